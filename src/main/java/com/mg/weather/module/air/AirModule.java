/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.mg.weather.module.air;

public class AirModule {
}
