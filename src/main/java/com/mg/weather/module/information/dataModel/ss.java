/*
 * Declares an empty class with no fields or methods.
 */
package com.mg.weather.module.information.dataModel;

public class ss {
}
