/*
 * Seek bar that jumps to the touched position and repeats each programmatic progress change to its
 * listener; it behaves like HomeNewSeekBar but draws no label.
 */
package com.mg.weather.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HomeSeekBar extends AppCompatSeekBar {

    private Drawable thumb;
    private OnSeekBarChangeListener seekBarListener;

    public HomeSeekBar(Context context) {
        super(context);
    }

    public HomeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    public Drawable getSeekBarThumb() {
        return thumb;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // After super updates the value, the listener is called again with fromUser false, unless
        // the value was clamped to the range.
        if (progress == getProgress() && seekBarListener != null) {
            seekBarListener.onProgressChanged(this, getProgress(), false);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(
            OnSeekBarChangeListener onSeekBarChangeListener) {
        seekBarListener = onSeekBarChangeListener;
        super.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress is the touch x as a percentage of the width, assuming max 100.
                // Consuming down, move and up skips the base tracking callbacks.
                int currentProgress = (int) (event.getX() * 100 / this.getWidth());
                super.setProgress(currentProgress);
                return true;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }
}
