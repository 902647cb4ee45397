/*
 * Integer ids of the bindable names, which setVariable and notifyPropertyChanged compare against,
 * with _all (0) standing for every property.
 */
package com.mg.weather;

/** Ids of the bindable properties, as the data-binding compiler generates them. */
public class BR {
  public static final int _all = 0;
  public static final int airCtr = 1;
  public static final int aqi = 13;
  public static final int cancel = 3;
  public static final int content = 9;
  public static final int content_icon = 12;
  public static final int isDistrict = 7;
  public static final int ok = 15;
  public static final int parent = 4;
  public static final int rainWaringCtr = 2;
  /**
   * The id that ActivityAirRankingBindingImpl.setVariable matches for its controller.
   */
  public static final int rankingCtr = 6;
  public static final int rec = 5;
  public static final int title = 8;
  public static final int today = 10;
  public static final int warning = 5;
  public static final int weatherDayItem = 11;
  public static final int yesterday = 14;
}
