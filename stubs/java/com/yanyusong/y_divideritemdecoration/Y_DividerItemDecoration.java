// Stand-in for the Y_DividerItemDecoration library's Y_DividerItemDecoration: each item gets the
// divider getDivider(position) returns; its side lines take item offsets and are drawn in their colour.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition());
        // Offsets and drawing here cover only the right and bottom lines, while the library also
        // handles left and top lines.
        outRect.set(0, 0, divider.rightSideLine == null ? 0 : px(divider.rightSideLine.widthDp),
                divider.bottomSideLine == null ? 0 : px(divider.bottomSideLine.widthDp));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Y_Divider divider = getDivider(lp.getViewLayoutPosition());
            Y_Divider.SideLine right = divider.rightSideLine, bottom = divider.bottomSideLine;
            if (right != null) {
                int left = child.getRight() + lp.rightMargin;
                paint.setColor(right.color);
                c.drawRect(left, child.getTop() - lp.topMargin + px(right.startPaddingDp), left + px(right.widthDp),
                        child.getBottom() + lp.bottomMargin - px(right.endPaddingDp), paint);
            }
            if (bottom != null) {
                int top = child.getBottom() + lp.bottomMargin;
                paint.setColor(bottom.color);
                c.drawRect(child.getLeft() - lp.leftMargin + px(bottom.startPaddingDp), top,
                        child.getRight() + lp.rightMargin - px(bottom.endPaddingDp), top + px(bottom.widthDp), paint);
            }
        }
    }
}
