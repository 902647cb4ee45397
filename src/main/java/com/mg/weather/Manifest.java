package com.mg.weather;

/* Class containing permissions defined for this project.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Prefixed with the app package so the permission name stays unique.
     */
    public static final String JPUSH_MESSAGE="com.mg.weather.permission.JPUSH_MESSAGE";
  };
}
