package com.mg.weather.utils;

public class Arith {

    /**
     * Drops trailing zeros of a decimal number and then a trailing point, e.g. "12.50" gives "12.5"
     * and "3.00" gives "3"; text without a point is returned as it is.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return s;
    }
}
