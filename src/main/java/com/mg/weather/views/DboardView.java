/*
 * setAqiValue either sets shownValue at once or animates it toward the new value. onDraw reads
 * only shownValue, so the arc length, the arc colour and the number move together while it
 * animates. The gauge is a circle centred in the padded area and sized to its shorter side.
 */
package com.mg.weather.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mg.weather.R;

/**
 * AQI dial: a 270° track for 0..500 with the value's arc drawn over it in its level colour, the
 * value in the middle and the centre text below it.
 */
public class DboardView extends View {
    /**
     * The arc is full at this value; onDraw clamps shownValue to 0..500 before working out the
     * sweep.
     */
    private static final float MAX_AQI = 500f;
    /**
     * Canvas angles run clockwise from the positive x-axis, so the track runs from 135° (lower
     * left) through the top to 405° (lower right), leaving a 90° gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float density;

    private boolean needAniSmooth;
    private float aqiValue;
    /**
     * The value being drawn; it follows aqiValue through an animation when needAniSmooth is set.
     */
    private float shownValue;
    private String centerText = "";
    private ValueAnimator animator;

    public DboardView(Context context) {
        this(context, null);
    }

    public DboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are 8 dp scaled by density; at density 3 that is 24 px.
        density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
        valuePaint.setStrokeWidth(8 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setNeedAniSmooth(boolean needAniSmooth) {
        this.needAniSmooth = needAniSmooth;
    }

    public float getAqiValue() {
        return aqiValue;
    }

    public void setAqiValue(float aqiValue) {
        this.aqiValue = aqiValue;
        // Cancelling first stops two animators from writing shownValue at once. A new animation
        // then starts from wherever the old one stopped.
        if (animator != null) {
            animator.cancel();
        }
        if (needAniSmooth) {
            // Runs from the value on screen, not from the previous aqiValue, e.g. 90→120 over 800
            // ms. needAniSmooth must be set before this call for it to take effect.
            animator = ValueAnimator.ofFloat(shownValue, aqiValue);
            animator.setDuration(800);
            animator.addUpdateListener(a -> {
                shownValue = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shownValue = aqiValue;
            invalidate();
        }
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        // On a 200×300 view with no padding, size is 200 and the centre is (100, 150).
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Leaves a full stroke width of margin, more than the half stroke the arc needs, so the
        // round caps stay inside. With size 200 and stroke 24, the radius is 76.
        float radius = size / 2f - stroke;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);

        // E.g. a value of 250 gives a fraction of 0.5 and a 135° sweep. Negative values give no
        // sweep, and values above 500 give the full 270°.
        float fraction = Math.max(0f, Math.min(shownValue, MAX_AQI)) / MAX_AQI;
        valuePaint.setColor(levelColor(shownValue));
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE * fraction, false, valuePaint);

        textPaint.setTextSize(radius * 0.55f);
        // The number is rounded (120.6 → 121). Moving the baseline down by a third of the text
        // size roughly centres the digits vertically.
        canvas.drawText(String.valueOf(Math.round(shownValue)), cx, cy + textPaint.getTextSize() / 3, textPaint);
        if (centerText != null) {
            textPaint.setTextSize(radius * 0.2f);
            // Drawn smaller, 0.55 radius below the centre. A null centerText skips this line only.
            canvas.drawText(centerText, cx, cy + radius * 0.55f, textPaint);
        }
    }

    /**
     * The six AQI levels: 优 0-50, 良 51-100, 轻度 101-150, 中度 151-200, 重度 201-300, 严重 above,
     * in the pollutant grid's colours.
     */
    private int levelColor(float aqi) {
        // The bounds are inclusive, so 50 takes the first colour and 50.5 the second. Because the
        // colour is taken from shownValue, it changes partway through an animation.
        int res;
        if (aqi <= 50) {
            res = R.color.color_FF00C61E;
        } else if (aqi <= 100) {
            res = R.color.color_FFFFD319;
        } else if (aqi <= 150) {
            res = R.color.color_FFFF8F36;
        } else if (aqi <= 200) {
            res = R.color.color_FFFF3B3B;
        } else if (aqi <= 300) {
            res = R.color.color_FFFF3BD2;
        } else {
            res = R.color.color_FF9D330C;
        }
        return getResources().getColor(res);
    }
}
