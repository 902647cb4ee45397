// Stand-in for the SwipeToLoadLayout library's SwipeTrigger: a header told how the pull goes.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A pull or a programmatic refresh is starting from rest. */
    void onPrepare();

    /** The header is now shown yScrolled px; isComplete while the finished refresh slides away. */
    void onMove(int yScrolled, boolean isComplete, boolean automatic);

    /** The refresh finished. */
    void onComplete();

    /** The header is fully hidden again. */
    void onReset();
}
