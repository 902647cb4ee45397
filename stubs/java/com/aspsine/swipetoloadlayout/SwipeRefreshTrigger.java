// Stand-in for the SwipeToLoadLayout library's SwipeRefreshTrigger: a header told that refreshing began.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
