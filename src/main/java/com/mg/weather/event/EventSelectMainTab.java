/*
 * Event object carrying the name of a main tab in its public tab field.
 */
package com.mg.weather.event;

public class EventSelectMainTab {
    public String tab;

    public EventSelectMainTab(String tab) {
        this.tab = tab;
    }
}
