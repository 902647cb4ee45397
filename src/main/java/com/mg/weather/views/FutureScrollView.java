/*
 * Scrolls the chart horizontally and moves a text label with the scroll, so the label rides on the
 * hourly curve and shows the selected level. setChartView and setTextView must be called first.
 * Each scroll change calls updateMarkerPosition, which maps the scroll position to a label x, asks
 * the chart for the curve height and selection there, and moves the label through its
 * ConstraintLayout margins. setSelectedIndex defers a programmatic scroll to the next layout pass,
 * once the chart has a measured width.
 */
package com.mg.weather.views;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.erongdu.wireless.tools.log.Logger;
import com.mg.weather.utils.DeviceUtil;

public class FutureScrollView extends HorizontalScrollView {

    /**
     * Set to false on the first drag of each chart type; nothing in this class sets them back to
     * true.
     */
    public boolean dailyNotTouched = true;
    public boolean hourlyNotTouched = true;

    private Context context;
    FutureLineChartView chartView;
    TextView aqiTextView;
    ConstraintLayout.LayoutParams textLayoutParams;
    private int textWidth;
    private int textHeight;
    /**
     * Visible width: the screen width minus 30 dp.
     */
    private int contentWidth;
    private float scale;
    /**
     * -1 means no selection is waiting for onLayout.
     */
    private int pendingIndex = -1;

    public FutureScrollView(Context context) {
        super(context);
    }

    public FutureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        contentWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dp2px(context, 30.0F);
        scale = DeviceUtil.getDensity(context);
    }


    public FutureScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Sizes are read from the layout params, so the label needs fixed pixel sizes there;
     * WRAP_CONTENT or MATCH_PARENT would enter the position math as negative numbers.
     */
    public void setTextView(TextView textView) {
        aqiTextView = textView;
        textLayoutParams = (ConstraintLayout.LayoutParams) aqiTextView.getLayoutParams();
        textWidth = textLayoutParams.width;
        textHeight = textLayoutParams.height;
    }

    public void setChartView(FutureLineChartView chartView) {
        this.chartView = chartView;
    }

    /**
     * Selects point index once the chart is laid out: scrolls to where the label's travel lands
     * on that point (see updateMarkerPosition) and moves the label there.
     */
    public void setSelectedIndex(int index) {
        pendingIndex = index;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Waits until the chart has been measured, because its width sets the scroll range; until
        // then the pending index is kept.
        if (pendingIndex < 0 || chartView == null || chartView.getMeasuredWidth() == 0) {
            return;
        }
        int availScroll = chartView.getMeasuredWidth() - contentWidth;
        // Solves scrollX + 3 * contentWidth * scrollX / (4 * availScroll) = index * spacing, plus
        // one pixel against the integer rounding in updateMarkerPosition.
        int x = availScroll <= 0 ? 0 : (int) Math.ceil(4.0 * availScroll * pendingIndex * chartView.getPointSpacing()
                / (4.0 * availScroll + 3.0 * contentWidth)) + 1;
        pendingIndex = -1;
        scrollTo(x, 0);
        // Called directly because scrollTo may clamp x or leave it unchanged, and then
        // onScrollChanged would not fire.
        updateMarkerPosition(getScrollX());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (chartView != null) {
                    if (chartView.getType() == FutureLineChartView.TYPE_HOURLY) {
                        if (hourlyNotTouched) {
                            hourlyNotTouched = false;
                        }
                    } else {
                        if (dailyNotTouched) {
                            dailyNotTouched = false;
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateMarkerPosition(l);
    }

    public void updateMarkerPosition(int scrollX) {
        if (chartView == null) {
            return;
        }
        int availScroll = chartView.getMeasuredWidth() - contentWidth;
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollX > availScroll) {
            scrollX = availScroll;
        }
        Logger.e("wwwwwwwwwwwwwwwwwwwwww==>", "" + scrollX);
        if (chartView.getType() == FutureLineChartView.TYPE_HOURLY) {
            try {
                // As scrollX goes from 0 to availScroll, the label centre moves from one eighth to
                // seven eighths of contentWidth. Example: contentWidth 1020, availScroll 2355 and
                // scrollX 1000 give 3 * 1020 * 1000 / 9420 = 324 px of travel.
                int left = contentWidth / 8 + 3 * contentWidth * scrollX / (4 * availScroll) - textWidth / 2;
                // The first argument reduces to that travel, so the chart is sampled at scrollX +
                // travel; in the example, 1000 + 324 = 1324 selects index 9 at a spacing of 135.
                int y = chartView.getYForOffset(left - (contentWidth / 8 - textWidth / 2), scrollX);

                chartView.updateSelection();
                aqiTextView.setText(chartView.getAqiDesc());

                textLayoutParams.leftMargin = left - DeviceUtil.dp2px(getContext(), 24.0F);
                Logger.e("Margin Left----==>", "" + textLayoutParams.leftMargin);
                // Raising the label by its height, less 15 dp, puts its lower edge near the curve.
                textLayoutParams.topMargin = y - textHeight + DeviceUtil.dp2px(getContext(), 15.0F);
                aqiTextView.setLayoutParams(textLayoutParams);
            } catch (Exception e) {
                Logger.e("Margin error----==>", e.toString());
            }
        }
    }
}
