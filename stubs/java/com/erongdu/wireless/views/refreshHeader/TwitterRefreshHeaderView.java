// Stand-in for the erongdu views library's TwitterRefreshHeaderView: the SwipeToLoadLayout refresh
// header, built in code: a status line that follows the pull and a line with the last update time.
package com.erongdu.wireless.views.refreshHeader;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;

public class TwitterRefreshHeaderView extends LinearLayout implements SwipeRefreshTrigger, SwipeTrigger {
    private final TextView status;
    private final TextView time;

    public TwitterRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setText("下拉刷新");
        addView(status);
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setTextSize(12);
        time.setVisibility(GONE);
        addView(time);
    }

    /** Shows the text as given under the status line; null or empty hides the line. */
    public void setLastUpdateTime(@Nullable String lastUpdateTime) {
        time.setText(lastUpdateTime);
        time.setVisibility(TextUtils.isEmpty(lastUpdateTime) ? GONE : VISIBLE);
    }

    @Override
    public void onRefresh() {
        status.setText("正在刷新...");
    }

    @Override
    public void onPrepare() {
        status.setText("下拉刷新");
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        if (!isComplete && !automatic) status.setText(yScrolled >= getHeight() ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onComplete() {
        status.setText("刷新完成");
    }

    @Override
    public void onReset() {
        status.setText("下拉刷新");
    }
}
