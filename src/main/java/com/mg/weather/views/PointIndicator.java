/*
 * Sizes itself to fit count dots in a row and draws them centred. setCount clamps the current
 * index and asks for a new layout, while setCurrentIndex only redraws. Dot radius and gap are
 * fixed in dp at construction.
 */
package com.mg.weather.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, centred, with the current one drawn opaque.
 */
public class PointIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float gap;
    private int count;
    private int currentIndex;

    public PointIndicator(Context context) {
        this(context, null);
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
    }

    public void setCount(int count) {
        this.count = count;
        // With 5 dots and index 4, setCount(3) moves the index to 2; with count 0 it becomes 0.
        if (currentIndex >= count) {
            currentIndex = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        // Not range-checked: an index outside 0..count-1 leaves every dot dim.
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots at density 2 (radius 6, gap 12), this gives 36 + 24 = 60 px plus padding.
        // resolveSize lets an exact or at-most spec from the parent override or cap it.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = count * 2 * radius + Math.max(0, count - 1) * gap;
        // x starts at the centre of the first dot, with the row centred in the full view width;
        // padding is not taken into account when drawing.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
