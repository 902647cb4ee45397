// Stand-in for the erongdu views library's ToolBar: a vertical LinearLayout whose first child (index 0)
// is a TitleBar; the children declared in the layout follow from index 1 on.
package com.erongdu.wireless.views.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ToolBar extends LinearLayout {
    private final TitleBar titleBar;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBar(context);
        addView(titleBar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(String title) {
        titleBar.setTitle(title);
    }

    public void setLeftImage(Drawable drawable) {
        titleBar.setLeftImage(drawable);
    }

    public void setLeftListener(OnClickListener listener) {
        titleBar.setLeftListener(listener);
    }

    public void addAction(TitleBar.ImageAction action) {
        titleBar.addAction(action);
    }

    public void addActions(TitleBar.ActionList actions) {
        titleBar.addActions(actions);
    }
}
