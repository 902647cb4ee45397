package com.mg.weather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mg.weather.R;

/**
 * Vertical ticker: each showNext slides the next tip up from below while the current one leaves
 * at the top. Both children are inflated from item_tips_switcher (a TextView tv_content).
 */
public class TipsAutoViewSwitcher extends ViewSwitcher {

    public TipsAutoViewSwitcher(Context context) {
        this(context, null);
    }

    public TipsAutoViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Makes sure both children exist and clears the one getNextView returns, so it can be filled
     * before showNext.
     */
    public void prepareNextView() {
        while (getChildCount() < 2) {
            addView(LayoutInflater.from(getContext()).inflate(R.layout.item_tips_switcher, this, false));
        }
        TextView next = getNextView().findViewById(R.id.tv_content);
        next.setText(null);
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }
}
