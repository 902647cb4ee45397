// Stand-in for the Y_DividerItemDecoration library's Y_DividerBuilder: builds a Y_Divider side by side.
package com.yanyusong.y_divideritemdecoration;

import android.support.annotation.ColorInt;

/**
 * This stub has only right and bottom lines; the library's builder also offers left and top lines.
 */
public class Y_DividerBuilder {
    private Y_Divider.SideLine right, bottom;

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = isHave ? new Y_Divider.SideLine(color, widthDp, startPaddingDp, endPaddingDp) : null;
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(right, bottom);
    }
}
