// Stand-in for the Y_DividerItemDecoration library's Y_Divider: the lines one item draws on its
// right and bottom sides.
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {
    final SideLine rightSideLine;
    final SideLine bottomSideLine;

    Y_Divider(SideLine rightSideLine, SideLine bottomSideLine) {
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    /** One side's line: width and paddings in dp. */
    static class SideLine {
        final int color;
        final float widthDp, startPaddingDp, endPaddingDp;

        SideLine(int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
