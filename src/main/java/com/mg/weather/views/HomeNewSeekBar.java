/*
 * Seek bar that draws a text label from valueList above the track and maps touches directly to
 * progress. Touches set progress from the finger's x as a percentage of the view width. Each
 * onDraw picks the label for the current progress in updateLabel and places it along the track,
 * keeping it inside near the ends. setProgress also reports to the stored listener when called
 * from code.
 */
package com.mg.weather.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.erongdu.wireless.tools.utils.TextUtil;
import com.mg.weather.R;

import java.util.List;

public class HomeNewSeekBar extends AppCompatSeekBar {
    private Drawable thumb;
    private OnSeekBarChangeListener seekBarListener;

    /**
     * 标题内容
     */
    private String currentLabel = "";

    /**
     * 标题内容颜色
     */
    private int textColor = Color.WHITE;

    /**
     * 标题内容大小
     */
    private float textSize = 15f;

    /**
     * 内容界限宽
     */
    private Rect progressBounds;

    /**
     * 画笔
     */
    private Paint textPaint;

    private float labelWidth;
    private Paint.FontMetrics fontMetrics;
    private List<String> valueList;


    public HomeNewSeekBar(Context context) {
        this(context, null);
    }

    public HomeNewSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewSeekBar(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Replaces any top padding from XML with 70 px.
        setPadding(getPaddingLeft(),70,getPaddingRight(),getPaddingBottom());
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.custom_seekBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        // Only attributes actually set are iterated, so absent ones keep the field defaults.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.custom_seekBar_seekTextColor:
                    // 默认颜色设置为白色
                    textColor = a.getColor(attr, Color.WHITE);
                    break;
                case R.styleable.custom_seekBar_seekTextSize:
                    // 默认设置为15px
                    textSize = a.getDimension(attr, 15f);
                    break;
            }
        }
        a.recycle();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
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
        // Reports once more, with fromUser false, even when the value did not change. A value
        // outside the range, such as 150 with max 100, reads back as 100, fails the test and gets
        // no extra call.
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
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress is the touch x as a percentage of the view width, so x 270 on a 540 px
                // bar gives 50; this assumes max 100. Returning true skips the base touch
                // handling, including its start and stop tracking callbacks, and super.setProgress
                // bypasses the extra listener call in this class's setProgress.
                int currentProgress = (int) (event.getX() * 100 / this.getWidth());
                super.setProgress(currentProgress);
                return true;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateLabel();
        progressBounds = getProgressDrawable().getBounds();
        // Uses integer math: track width plus left padding, times progress over max, so (600 + 30)
        // * 50 / 100 = 315.
        float labelX = (progressBounds.width() + getPaddingLeft()) * getProgress() / getMax();
        float labelY = progressBounds.height() + getResources().getDimension(R.dimen.y15);


        if (!TextUtil.isEmpty(currentLabel)) {
            // Near the left end the label starts at labelX. If centring would push it past the
            // track's right end, it ends at labelX instead. Otherwise it is centred, so 315 with a
            // width of 40 gives 295.
            if (!(labelX - labelWidth / 2 <= 0)) {
                if (labelWidth / 2 + labelX > progressBounds.width()) {
                    labelX -= labelWidth;
                } else {
                    labelX -= labelWidth / 2;
                }
            }
            canvas.drawText(currentLabel, labelX, labelY, textPaint);
        }
    }

    private void updateLabel() {
        fontMetrics = textPaint.getFontMetrics();
        if (valueList != null && valueList.size() > 0) {
            double count = valueList.size();
            // Each of count labels gets an equal slice of 0 to 100; ceil minus one picks the
            // slice, and 0 maps to the first label. With 12 labels, progress 50 gives ceil(50 /
            // 8.33) = 6, so index 5, and progress 100 gives index 11.
            int position = (int) Math.ceil(getProgress() / (100.0d / count));
            if (position != 0) {
                position--;
            }
            currentLabel = valueList.get(position);
            Rect monthRect = new Rect();
            labelWidth = textPaint.measureText(currentLabel);
            textPaint.getTextBounds(currentLabel, 0, 1, monthRect);

        }
    }


    public List<String> getValueList() {
        return valueList;
    }

    /**
     * Until a non-empty list is set, currentLabel keeps its last value, which starts empty, so no
     * label is drawn at first.
     */
    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }
}
