// Stand-in for the SwipeToLoadLayout library's SwipeToLoadLayout: pull-to-refresh only. Its children
// are found by id: the header @id/swipe_refresh_header (told of the pull if it implements SwipeTrigger /
// SwipeRefreshTrigger) sits above the content @id/swipe_target. Pulling the content down from its top
// past the header's height, or setRefreshing(true), starts a refresh and calls the OnRefreshListener.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.mg.weather.R;

public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATIO = 0.5f;
    private final int touchSlop;
    private View header, target;
    private OnRefreshListener listener;
    private boolean refreshing, dragging, refreshEnabled = true, loadMoreEnabled = true;
    private int offset; // px the content is pushed down, i.e. how much of the header shows
    private float downY;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.swipe_refresh_header);
        target = findViewById(R.id.swipe_target);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** true shows the header and calls the current OnRefreshListener at once; false hides the header. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || (refreshing && (!refreshEnabled || header == null))) return;
        this.refreshing = refreshing;
        if (refreshing) {
            if (offset == 0 && header instanceof SwipeTrigger) ((SwipeTrigger) header).onPrepare();
            if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
            if (header.getMeasuredHeight() > 0) animateTo(header.getMeasuredHeight(), false);
            else requestLayout(); // not measured yet: onLayout shows the header
            if (listener != null) listener.onRefresh();
        } else {
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onComplete();
            animateTo(0, true);
        }
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Load-more has no footer support here; the flag is only kept for callers that switch it off. */
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        if (header != null) measureChild(header, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (refreshing && !dragging && (animator == null || !animator.isRunning()) && header != null) {
            offset = header.getMeasuredHeight();
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft(), top = getPaddingTop() + offset;
        if (target != null) target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        if (header != null) header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
    }

    /** Moves the children by the change of offset; a layout here would leave their pending layouts undone. */
    private void setOffset(int offset, boolean isComplete) {
        int delta = offset - this.offset;
        this.offset = offset;
        if (target != null) target.offsetTopAndBottom(delta);
        if (header != null) header.offsetTopAndBottom(delta);
        if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onMove(offset, isComplete, !dragging);
    }

    private void animateTo(int to, final boolean isComplete) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(offset, to).setDuration(200);
        animator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue(), isComplete));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!refreshing && offset == 0 && header instanceof SwipeTrigger) ((SwipeTrigger) header).onReset();
            }
        });
        animator.start();
    }

    private boolean canPull() {
        return refreshEnabled && !refreshing && header != null && target != null && !target.canScrollVertically(-1);
    }

    /** Starts a drag once the finger has moved down past the touch slop while the content is at its top. */
    private void checkDragStart(MotionEvent ev) {
        if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
            dragging = true;
            downY = ev.getY();
            if (animator != null) animator.cancel();
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onPrepare();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) setOffset(Math.max(0, (int) ((ev.getY() - downY) * DRAG_RATIO)), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= header.getMeasuredHeight() && header.getMeasuredHeight() > 0) {
                        setRefreshing(true);
                    } else {
                        animateTo(0, false);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
