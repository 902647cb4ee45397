/*
 * Draws a horizontally scrollable chart of air quality index values, hourly or daily, as a smooth
 * coloured curve over a grid, with time labels below and a dot for each value. setHourData or
 * setDayData stores the list, sets chartType and rebuilds valuePoints; buildSmoothPoints then
 * derives midpoints and Bézier control points from them. onMeasure sizes the width to the list
 * length, and onDraw paints the grid, labels, curve and dots from those shared lists. A scrolling
 * container calls getYForOffset to get the curve height under a moving marker, which also moves
 * the selection, and then calls updateSelection, which redraws only when the selected hour
 * changed.
 */
package com.mg.weather.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.mg.weather.R;
import com.mg.weather.module.air.dataModel.Daily;
import com.mg.weather.module.air.dataModel.Hourly;
import com.mg.weather.utils.DeviceUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FutureLineChartView extends RelativeLayout {

    public final static int MODE_OTHER = 3;
    /**
     * Value of chartType before any data is set; onMeasure and drawCurve then take their daily
     * branches.
     */
    public final static int NO_VALUE = -1;
    public static final int TYPE_HOURLY = 0;
    public static final int TYPE_DAILY = TYPE_HOURLY + 1;
    /**
     * hours and hourlyAqi are parallel arrays built from this list by buildHourlyPoints; index i
     * in them and in valuePoints refers to the same hour.
     */
    private List<Hourly> hourlyList = new ArrayList<>();
    private String[] hours;
    private int hourlyAqi[];
    /**
     * dailyAqi and timestamps are parallel arrays filled from this list by buildDailyPoints.
     */
    private List<Daily.DailyList> dailyList = new ArrayList<>();
    private int dailyAqi[];
    private int currentAir;
    private int chartType = NO_VALUE;
    private long timestamps[];

    /**
     * Holds the hour selected before the latest selection change; updateSelection compares it with
     * selectedHour to decide whether to redraw.
     */
    private String lastSelectedHour;
    private String selectedHour;
    /**
     * AQI of the selected point, read by getAqiDesc and getAqiIndexBg; each new data set starts
     * with its first value selected.
     */
    private int selectedAqi;

    private Paint gridPaint = new Paint();
    private float gridStrokeWidth = 0.8f;
    private int primaryTextColor = Color.parseColor("#ffffffff");
    private int selectedTextColor = Color.parseColor("#ffffffff");
    private int gridColor = Color.parseColor("#0dffffff");

    private Paint curvePaint = new Paint();
    private Paint linePaint = new Paint();
    private float strokeWidth = 2;
    private Paint pointPaint = new Paint();
    /**
     * Point i sits at x = (i + 1) * pointSpacing, and its y is plotBottom minus aqiToY of its AQI.
     */
    private List<Point> valuePoints = new ArrayList<Point>();
    /**
     * With n value points there are n - 1 midpoints between neighbours, n - 2 midpoints of those,
     * and 2 * (n - 2) control points, two around each interior value point.
     */
    private List<Point> midPoints = new ArrayList<Point>();
    private List<Point> secondMidPoints = new ArrayList<Point>();
    private List<Point> controlPoints = new ArrayList<>();
    /**
     * Pixel distance between neighbouring points; unlike the other sizes, the constructor does not
     * multiply it by scale.
     */
    private int pointSpacing;
    private float pointRadius = 2.5f;

    private Paint labelPaint;
    private Paint selectedLabelPaint;
    private Paint levelTextPaint;

    /**
     * These sizes are in dp until the constructor multiplies them by scale; levelCount grid lines
     * enclose levelCount - 1 rows.
     */
    private int rowHeight = 30;
    private int topPadding = 20;
    private int bottomPadding = 25;
    private float headerHeight = 23;
    private float bottomMargin = 10;
    private int levelCount = 4;
    /**
     * The span from plotBottom up to plotTop is split into this many unitHeight bands, and aqiToY
     * maps AQI 500 to the top of the sixth band, which is plotTop.
     */
    private int segmentCount = 6;

    // 每个等级段的高度
    private float unitHeight;
    /**
     * Y of the time axis: tick marks rise from it and the time labels are drawn just below it.
     */
    private float baseline;
    /**
     * AQI 0 lands on plotBottom and AQI 500 on plotTop.
     */
    private float plotBottom;
    private float plotTop;

    private float scale; // 当前屏幕密度

    /**
     * When true, the axis sits at twice topPadding instead of under the grid rows.
     */
    private boolean fixedWidth = false;
    private boolean showLevelLabels = false;

    public FutureLineChartView(Context context) {
        this(context, null);
    }

    private int screenWidth;

    /**
     * Reads the styled attributes, converts the dp sizes to pixels, derives the plot geometry and
     * creates the paints.
     */
    public FutureLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        screenWidth = DeviceUtil.getScreenWidth(context);
        scale = DeviceUtil.getDensity(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.futureLineChartView);
        primaryTextColor = typedArray.getColor(R.styleable.futureLineChartView_primaryTextColor,
                Color.parseColor("#ffffffff"));
        selectedTextColor = typedArray.getColor(R.styleable.futureLineChartView_selectedTextColor,
                Color.parseColor("#ffffffff"));
        gridColor = typedArray.getColor(R.styleable.futureLineChartView_gridColor,
                Color.parseColor("#0dffffff"));
        strokeWidth = typedArray.getDimension(R.styleable.futureLineChartView_lineStrokeWidth, 2);
        // The default spacing of one eighth of the screen width matches onMeasure, which gives n
        // points a width of n + 1 eighths, leaving one spacing of room after the last point.
        pointSpacing = typedArray.getInteger(R.styleable.futureLineChartView_pointSpacing, screenWidth / 8);
        rowHeight = typedArray.getInteger(R.styleable.futureLineChartView_rowHeight, 30);
        fixedWidth = typedArray.getBoolean(R.styleable.futureLineChartView_fixedWidth, false);
        showLevelLabels = typedArray.getBoolean(R.styleable.futureLineChartView_showLevelLabels, false);
        typedArray.recycle();

        chartType = NO_VALUE;
        // From here on the sizes are pixels, so baseline, plotBottom, plotTop and unitHeight must
        // be computed after this scaling. The int cast truncates: pointRadius 2.5 at scale 3 gives
        // 7.5, then 7.
        topPadding = (int) (topPadding * scale);
        bottomPadding = (int) (bottomPadding * scale);
        pointRadius = (int) (pointRadius * scale);
        rowHeight = (int) (rowHeight * scale);
        gridStrokeWidth = gridStrokeWidth * scale;
        strokeWidth = strokeWidth * scale;
        // A layout skips onDraw by default, so without this call the chart would never paint.
        setWillNotDraw(false);
        headerHeight = headerHeight * scale;
        bottomMargin = bottomMargin * scale;

        if (fixedWidth) {
            baseline = topPadding * 2;
        } else {
            baseline = topPadding + rowHeight * (levelCount - 1);
        }

        // At scale 2, topPadding 40 and rowHeight 60 give baseline 40 + 60 * 3 = 220. Then
        // plotBottom = 220 - 20 = 200, plotTop = 40 + 46 = 86, and unitHeight = (200 - 86) / 6 =
        // 19.
        plotBottom = baseline - bottomMargin;
        plotTop = topPadding + headerHeight;
        unitHeight = (plotBottom - plotTop) / segmentCount;

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(primaryTextColor);

        labelPaint.setTextSize(11 * scale);

        selectedLabelPaint = new Paint();
        selectedLabelPaint.setAntiAlias(true);
        selectedLabelPaint.setColor(selectedTextColor);
        selectedLabelPaint.setTextSize(12 * scale);

        gridPaint.setAntiAlias(true);
        curvePaint.setAntiAlias(true);
        curvePaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        linePaint = new Paint();
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);

        levelTextPaint = new Paint();
        levelTextPaint.setTextSize(12 * scale);
        levelTextPaint.setColor(context.getResources().getColor(R.color.white50));
        levelTextPaint.setAntiAlias(true);
    }

    public FutureLineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        chartType = NO_VALUE;
    }

    public int getType() {
        return chartType;
    }

    public int getPointSpacing() {
        return pointSpacing;
    }

    /**
     * Rebuilds the points first, then selects the first hour. The lookup is wrapped because the
     * arrays can be null or empty, in which case the previous selection stays. requestLayout is
     * needed because onMeasure takes the width from the list size.
     */
    public void setHourData(List<Hourly> data) {
        hourlyList = data;
        chartType = TYPE_HOURLY;
        buildHourlyPoints();
        try {
            selectedAqi = hourlyAqi[0];
            // Keeping the previous hour lets updateSelection see the change and redraw.
            lastSelectedHour = selectedHour;
            selectedHour = hours[0];
        } catch (Exception ignore) {
        }
        requestLayout();
    }

    public void setCurrentAir(int curr) {
        currentAir = curr;
    }

    /**
     * Errors from a date or AQI string that fails to parse are swallowed here; requestLayout still
     * runs, so onMeasure picks up the new list size.
     */
    public void setDayData(List<Daily.DailyList> data) {
        dailyList = data;
        chartType = TYPE_DAILY;
        try {
            buildDailyPoints();
            selectedAqi = dailyAqi[0];
        } catch (Exception ignore) {
        }
        requestLayout();
    }

    private void buildDailyPoints() throws ParseException {
        List<Daily.DailyList> dailyList = this.dailyList;
        int size = dailyList.size();
        for (int i = 0; i < size; i++) {
            if (dailyList.get(i) == null) {
                dailyList.remove(i);
                i--;
            }
        }
        int areaSize = dailyList.size();
        timestamps = new long[areaSize];
        dailyAqi = new int[areaSize];
        valuePoints.clear();
        int offset = 0;
        for (int j = 0; j < areaSize; j++) {
            // Dates must be yyyyMMddHHmmss strings; anything else raises ParseException, which
            // propagates out of this method.
            timestamps[j] = new SimpleDateFormat("yyyyMMddHHmmss").parse(dailyList.get(j).getDate()).getTime();
            dailyAqi[j] = Integer.valueOf(dailyList.get(j).getAqi());
            // offset grows before it is used, so the first point sits one pointSpacing in from the
            // left edge, not at 0.
            offset += pointSpacing;
            valuePoints.add(new Point(offset, (int) (plotBottom - aqiToY(dailyAqi[j]))));
        }
        buildSmoothPoints();
    }

    /**
     * Fewer than three value points leave secondMidPoints empty, so no control points are built.
     * Example: values (100,50), (200,10) and (300,50) give midpoints (150,30) and (250,30) and one
     * second midpoint, (200,30).
     */
    private void buildSmoothPoints() {
        midPoints.clear();
        for (int i = 1; i < valuePoints.size(); i++) {
            Point p0 = valuePoints.get(i - 1);
            Point p1 = valuePoints.get(i);
            midPoints.add(new Point((p0.x + p1.x) / 2, (p0.y + p1.y) / 2));
        }
        secondMidPoints.clear();
        for (int i = 1; i < midPoints.size(); i++) {
            Point p0 = midPoints.get(i - 1);
            Point p1 = midPoints.get(i);
            secondMidPoints.add(new Point((p0.x + p1.x) / 2, (p0.y + p1.y) / 2));
        }
        buildControlPoints(valuePoints, midPoints, secondMidPoints);
    }

    /**
     * A null list hides both this view and its parent. An empty list returns before anything is
     * rebuilt, so the earlier points stay. Exceptions, such as a missing parent or a non-numeric
     * AQI, are printed and end the build.
     */
    private void buildHourlyPoints() {
        try {
            View parentView = (View) getParent();
            if (hourlyList != null) {
                if (hourlyList.size() != 0) {
                    parentView.setVisibility(VISIBLE);
                    setVisibility(VISIBLE);
                } else {
                    return;
                }
            } else {
                parentView.setVisibility(GONE);
                setVisibility(GONE);
                return;
            }

            List<Hourly> data = hourlyList;
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if (data.get(i) == null) {
                    data.remove(i);
                    i--;
                }
            }
            int areaSize = data.size();
            hours = new String[areaSize];
            hourlyAqi = new int[areaSize];
            valuePoints.clear();
            int offset = 0;
            for (int j = 0; j < areaSize; j++) {
                hours[j] = data.get(j).getHour();
                hourlyAqi[j] = Integer.valueOf(hourlyList.get(j).getAqi());
                offset += pointSpacing;
                valuePoints.add(new Point(offset, (int) (plotBottom - aqiToY(hourlyAqi[j]))));
            }
            buildSmoothPoints();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Piecewise linear: each 50 AQI up to 200 takes one unitHeight, 200 to 300 takes one more, and
     * 300 to 500 one more, so 500 reaches six units. With unitHeight 19: AQI 100 gives 38, AQI 250
     * gives 76 + 9.5, truncated to 85, and AQI 400 gives 95 + 9.5, truncated to 104. Values above
     * 500 rise past plotTop.
     */
    public int aqiToY(int aqi) {
        int level = aqiLevel(aqi);
        float y = 0f;
        if (level <= 4) {
            y = unitHeight / 50f * aqi;   // [0, 4)
        } else if (level == 5) {
            y = unitHeight * (level - 1) + unitHeight / 100f * (aqi - 200);  // [4, 5)
        } else if (level == 6) {
            y = unitHeight * (level - 1) + unitHeight / 200f * (aqi - 300);  // [5, 6)
        }
        return (int) y;
    }

    /**
     * Up to 200, bands of 50 give levels 1 to 4. Subtracting one half before the cast puts each
     * band's upper bound inside that band: 50 gives (int) 49.5 / 50 + 1 = 1, and 51 gives 50 / 50
     * + 1 = 2. AQI 201 to 300 is level 5, and anything higher is level 6.
     */
    public int aqiLevel(int aqi) {
        if (aqi <= 200) {
            return (int) (aqi - 1. / 2) / 50 + 1;
        } else {
            return aqi <= 300 ? 5 : 6;
        }
    }

    /**
     * The same colour resource is returned for every AQI. With a null context it returns -1, which
     * as an ARGB int is opaque white.
     */
    public static int getAqiColor(Context context, int aqi) {
        return context == null ? -1 : context.getResources().getColor(R.color.color_ffd319);
    }


    /**
     * 绘制界面
     */
    @Override
    public void onDraw(Canvas canvas) {
        //绘制网格线
        gridPaint.setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(gridColor);
        // Lines are drawn rowHeight apart from topPadding down. With levelCount 4 the last one
        // lies at topPadding + 3 * rowHeight, which equals baseline unless fixedWidth is set.
        int posTop = topPadding;
        canvas.drawLine(0, posTop, getMeasuredWidth(), posTop, gridPaint);
        posTop += rowHeight;
        for (int i = 0; i < levelCount - 1; i++) {
            canvas.drawLine(0, posTop, getMeasuredWidth(), posTop, gridPaint);
            if (showLevelLabels) {
                String label = "";
                switch (i) {
                    case 0:
                        label = "大";
                        break;
                    case 1:
                        label = "中";
                        break;
                    case 2:
                        label = "小";
                        break;
                }
                // Each label is centred vertically in the row above its line: half a row up, plus
                // half the text size to lower the text baseline.
                canvas.drawText(label, 0, posTop - rowHeight / 2 + levelTextPaint.getTextSize() / 2, levelTextPaint);
            }
            posTop += rowHeight;
        }

        // Before any data is set the AQI arrays are null, so drawCurve throws and only the grid is
        // drawn; the catch keeps bad data from breaking the rest of the frame.
        try {
            drawCurve(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDraw(canvas);
    }

    /**
     * Draws three passes in order: tick marks with time labels, curve segments, then dots. Each
     * pass reads the shared valuePoints and the AQI array of the current type.
     */
    private void drawCurve(Canvas canvas) throws ParseException {
        int[] aqi = null;
        if (chartType == TYPE_HOURLY) {
            aqi = hourlyAqi;
        } else {
            aqi = dailyAqi;
        }

        Calendar calendar = Calendar.getInstance();

        // 绘制坐标
        int offsetX = 0;
        // Ticks reuse gridPaint with a thicker stroke; onDraw restores the grid stroke width at
        // the start of each frame.
        gridPaint.setStrokeWidth((int) (1.5 * scale));
        labelPaint.setColor(primaryTextColor);
        for (int i = 0; i < aqi.length; i++) {
            offsetX += pointSpacing;
            canvas.drawLine(offsetX, baseline, offsetX, baseline - 10, gridPaint);
            Paint paint;
            if (chartType == TYPE_HOURLY) {
                // Single-digit hours get a leading zero, so 7 becomes 07, and the first entry is
                // labelled as the current hour instead.
                String hour = hours[i].length() < 2 ? "0" + hours[i] : "" + hours[i];
                if (i == 0) {
                    hour = "当前";
                }
                if (TextUtils.equals(selectedHour, hours[i])) {
                    paint = selectedLabelPaint;
                } else {
                    paint = labelPaint;
                }
                canvas.drawText(hour, offsetX - labelPaint.measureText(hour) / 2, baseline + 17 * scale, paint);
            } else {
                calendar.setTimeInMillis(timestamps[i]);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Calendar months start at 0, hence the + 1; month 3, day 5 is shown as 3/5. The
                // first day always gets the highlighted today label.
                int month = calendar.get(Calendar.MONTH) + 1;
                String dailyDate = month + "/" + day;
                paint = labelPaint;
                if (i == 0) {
                    dailyDate = "今日";
                    paint = selectedLabelPaint;
                }
                canvas.drawText(dailyDate, offsetX - labelPaint.measureText(dailyDate) / 2, baseline + 17 * scale, paint);
            }
        }

        Path path = new Path();

        // Segment 0 and the last segment are quadratic, and the segments in between are cubic
        // using control points 2i - 1 and 2i. Exactly two points leave controlPoints empty, so
        // their one segment is drawn as a straight line.
        for (int i = 0; i < valuePoints.size() - 1; i++) {
            // When both ends share a colour the segment is drawn plain; otherwise a gradient along
            // the segment blends the two colours.
            int startColor = getAqiColor(getContext(), aqi[i]);
            int endColor = getAqiColor(getContext(), aqi[i + 1]);
            if (startColor == endColor) {
                linePaint.setShader(null);
                linePaint.setColor(startColor);
            } else {
                linePaint.setShader(new LinearGradient(valuePoints.get(i).x, valuePoints.get(i).y,
                        valuePoints.get(i + 1).x, valuePoints.get(i + 1).y,
                        startColor, endColor, Shader.TileMode.MIRROR));
            }
            if (valuePoints.get(i) != null) {
                path.moveTo(valuePoints.get(i).x, valuePoints.get(i).y);
            }
            if (i == 0) {
                path.moveTo(valuePoints.get(i).x, valuePoints.get(i).y);
                if (controlPoints.isEmpty()) {
                    path.lineTo(valuePoints.get(i + 1).x, valuePoints.get(i + 1).y);
                } else {
                    path.quadTo(controlPoints.get(i).x, controlPoints.get(i).y,
                            valuePoints.get(i + 1).x, valuePoints.get(i + 1).y);
                }

                canvas.drawPath(path, linePaint);
                path.reset();
            } else if (i < valuePoints.size() - 2) {
                path.moveTo(valuePoints.get(i).x, valuePoints.get(i).y);
                path.cubicTo(controlPoints.get(2 * i - 1).x, controlPoints.get(2 * i - 1).y,
                        controlPoints.get(2 * i).x, controlPoints.get(2 * i).y,
                        valuePoints.get(i + 1).x, valuePoints.get(i + 1).y);
                canvas.drawPath(path, linePaint);
                path.reset();
            } else if (i == valuePoints.size() - 2) {
                path.moveTo(valuePoints.get(i).x, valuePoints.get(i).y);
                path.quadTo(controlPoints.get(controlPoints.size() - 1).x, controlPoints.get(controlPoints.size() - 1).y,
                        valuePoints.get(i + 1).x, valuePoints.get(i + 1).y);
                canvas.drawPath(path, linePaint);
                path.reset();
            }
            canvas.drawPath(path, linePaint);
            path.reset();
        }

        // The axis labels above take primaryTextColor again on every frame.
        labelPaint.setColor(Color.parseColor("#a6ffffff"));
        for (int i = 0; i < valuePoints.size(); i++) {
            int color = getAqiColor(getContext(), aqi[i]);
            String aqiLevel = getAqiLevelText(aqi[i]);
            pointPaint.setColor(color);
            if (i == 0 && chartType == TYPE_DAILY) {
                // The first day gets a translucent halo (alpha 89 of 255) with radius pointRadius
                // + 5 * scale, under a solid dot slightly larger than the others.
                pointPaint.setAlpha(89);
                canvas.drawCircle(valuePoints.get(i).x, valuePoints.get(i).y, pointRadius + 5 * scale, pointPaint);
                pointPaint.setAlpha(255);
                curvePaint.setColor(Color.parseColor("#bfffffff"));
                curvePaint.setStrokeWidth(scale / 2);
                canvas.drawCircle(valuePoints.get(i).x, valuePoints.get(i).y, pointRadius + scale, pointPaint);
            } else if (chartType == TYPE_HOURLY && (i == 0 || hours[i].equals("00"))) {
                curvePaint.setColor(Color.parseColor("#bfffffff"));
                curvePaint.setStrokeWidth(scale / 2);
                canvas.drawCircle(valuePoints.get(i).x, valuePoints.get(i).y, pointRadius, pointPaint);
            } else {
                canvas.drawCircle(valuePoints.get(i).x, valuePoints.get(i).y, pointRadius, pointPaint);
            }
            if (chartType == TYPE_DAILY) {
                // Daily charts also print the AQI level name 10 * scale above each dot.
                canvas.drawText(aqiLevel, valuePoints.get(i).x - labelPaint.measureText(aqiLevel) / 2, valuePoints.get(i).y - 10 * scale, selectedLabelPaint);
            }
        }
    }

    /**
     * Both methods reflect selectedAqi as last set by the data setters or by getYForOffset.
     */
    public String getAqiDesc() {
        return "" + getAqiLevelText(selectedAqi);
    }

    public int getAqiIndexBg() {
        return getAqiColor(getContext(), selectedAqi);
    }

    /**
     * Returns the curve height at chart x = leftMargin + offset and selects the point at index x /
     * pointSpacing. The height is interpolated on the straight line to the next point, not on the
     * drawn curve. With spacing 135, x 200 gives index 1 and remainder 65; with y values 100 and
     * 60 the result is 100 + 65 * (-40) / 135 = 100 - 19 = 81. An x past the last point throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getYForOffset(int leftMargin, int offset) {

        // With zero or one point there is nothing to interpolate, and the selection is left
        // unchanged.
        if (valuePoints.size() <= 1) {
            return 0;
        }

        offset += leftMargin;

        int index = offset / pointSpacing;
        if (chartType == TYPE_HOURLY) {
            selectedAqi = hourlyAqi[index];
            lastSelectedHour = selectedHour;
            selectedHour = hours[index];
        } else {
            selectedAqi = dailyAqi[index];
        }

        // The last point has no right neighbour, so its own y is returned.
        if (index > valuePoints.size() - 2) {
            return valuePoints.get(index).y;
        }

        return valuePoints.get(index).y + (offset % pointSpacing) * (valuePoints.get(index + 1).y - valuePoints.get(index).y) / (valuePoints.get(index + 1).x - valuePoints.get(index).x);
    }

    /**
     * Call this after getYForOffset. It redraws only when the selected hour changed, so the
     * highlighted label follows the marker without a redraw on every scroll step. Daily data never
     * changes selectedHour, so daily charts are not redrawn here.
     */
    public void updateSelection() {
        if (!TextUtils.equals(lastSelectedHour, selectedHour)) {
            invalidate();
            lastSelectedHour = selectedHour;
        }
    }

    /**
     * 计算绘制曲线的控制点
     */
    private void buildControlPoints(List<Point> values, List<Point> mids, List<Point> secondMids) {
        // For each interior value point i + 1, the segment joining its two neighbouring midpoints
        // is shifted in y by the gap between the value and that segment's midpoint, so the shifted
        // segment passes through the value point. Its two ends become the control points before
        // and after the value point. Because they lie on one line with it, the curve has the same
        // slope on both sides. Example: value (200,10), midpoints (150,30) and (250,30), second
        // midpoint (200,30); a shift of -20 gives (150,10) and (250,10).
        controlPoints.clear();
        for (int i = 0; i < secondMids.size(); i++) {
            Point p1 = new Point();
            Point p2 = new Point();

            p1.x = mids.get(i).x;
            p1.y = mids.get(i).y + values.get(i + 1).y - secondMids.get(i).y;

            p2.x = mids.get(i + 1).x;
            p2.y = mids.get(i + 1).y + values.get(i + 1).y - secondMids.get(i).y;

            controlPoints.add(p1);
            controlPoints.add(p2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width grows with the data only from seven entries on: n entries give n + 1 eighths of
        // the screen, so 24 hours on a 1080 px screen give 25 * 1080 / 8 = 3375 px. The height
        // covers the grid rows plus both paddings, for example 180 + 40 + 50 = 270 px at scale 2.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = DeviceUtil.getScreenWidth(getContext());
        if (chartType == TYPE_HOURLY) {
            if (hourlyList.size() >= 7) {
                width = (hourlyList.size() + 1) * width / 8;
            }
        } else {
            if (dailyList.size() >= 7) {
                width = (dailyList.size() + 1) * width / 8;
            }
        }
        int height = rowHeight * (levelCount - 1) + topPadding + bottomPadding;
        setMeasuredDimension(width, height);
    }

    /**
     * Returns level names for AQI bands with upper bounds 50, 100, 150, 200, 300 and 500, and one
     * more name for anything higher; negative values fall in the first band.
     */
    public static String getAqiLevelText(int aqi) {
        if (aqi < 0 || aqi <= 50) {
            return "优";
        } else if (aqi <= 100) {
            return "良";
        } else if (aqi <= 150) {
            return "轻度";
        } else if (aqi <= 200) {
            return "中度";
        } else if (aqi <= 300) {
            return "重度";
        } else if (aqi <= 500) {
            return "严重";
        }
        return "爆表";
    }
}
