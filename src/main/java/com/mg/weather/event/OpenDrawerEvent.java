/*
 * Event object with one package-private source string and no other members.
 */
package com.mg.weather.event;

public class OpenDrawerEvent {

    String source;
}
