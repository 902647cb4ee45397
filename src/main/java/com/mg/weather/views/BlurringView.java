package com.mg.weather.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred, dimmed copy of another view (the background animation) under its own bounds.
 * The blur is a cheap one: the view is drawn into a bitmap at 1/8 scale and stretched back with
 * bitmap filtering. Without a blurred view only the dimming layer is drawn.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE = 8;
    private static final int OVERLAY_COLOR = Color.parseColor("#33000000");

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();
    private View blurredView;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null && blurredView.getWidth() > 0 && blurredView.getHeight() > 0) {
            int w = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
            int h = Math.max(1, blurredView.getHeight() / DOWNSAMPLE);
            if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
            }
            bitmap.eraseColor(Color.TRANSPARENT);
            bitmapCanvas.save();
            bitmapCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            blurredView.draw(bitmapCanvas);
            bitmapCanvas.restore();
            // The copy is placed where the blurred view sits relative to this view.
            int[] mine = new int[2];
            int[] theirs = new int[2];
            getLocationInWindow(mine);
            blurredView.getLocationInWindow(theirs);
            int left = theirs[0] - mine[0];
            int top = theirs[1] - mine[1];
            dst.set(left, top, left + blurredView.getWidth(), top + blurredView.getHeight());
            canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
            // The blurred view animates, so the copy is refreshed about 20 times a second.
            postInvalidateDelayed(50);
        }
        canvas.drawColor(OVERLAY_COLOR);
    }
}
