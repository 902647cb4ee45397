package com.mg.weather.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a content view in a popup just above a grid cell. A tap outside closes it. The activity
 * is the one the cell belongs to; the anchor's window carries the popup.
 */
public class PopWindHelper {
    private final View content;

    public PopWindHelper(Activity activity, View content) {
        this.content = content;
    }

    /**
     * pos is the cell's grid column: 1 aligns the popup's left edge with the cell's, 2 centres it
     * over the cell and 3 aligns the right edges, so a popup never runs off the screen side.
     */
    public void showPopup(View anchor, int width, int height, int pos) {
        PopupWindow popupWindow = new PopupWindow(content, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        int xoff;
        switch (pos) {
            case 1:
                xoff = 0;
                break;
            case 3:
                xoff = anchor.getWidth() - width;
                break;
            default:
                xoff = (anchor.getWidth() - width) / 2;
                break;
        }
        popupWindow.showAsDropDown(anchor, xoff, -(anchor.getHeight() + height));
    }
}
