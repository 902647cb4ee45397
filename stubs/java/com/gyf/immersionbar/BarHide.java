// Stand-in for the ImmersionBar library's BarHide: which system bars to hide.
package com.gyf.immersionbar;

public enum BarHide {
    /** Hide both the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
