// Stand-in for the Baidu Mobads SDK's SplashAd (no ad network is reached): puts a placeholder ad
// reading "广告" into the container inside an XAdView and reports it presented; a tap reports a click
// and then the dismissal. An empty ad place id fails instead. Events come on the main looper.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mobads.component.XAdView;

public class SplashAd {
    public SplashAd(Context context, ViewGroup container, final SplashLpCloseListener listener, String adPlaceId, boolean canClick) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(adPlaceId)) {
            main.post(() -> listener.onAdFailed("empty ad place id"));
            return;
        }
        XAdView adView = new XAdView(context);
        ImageView placeholder = new ImageView(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(getResources().getDisplayMetrics().density * 32);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("广告", getWidth() / 2f, getHeight() / 2f, paint);
            }
        };
        placeholder.setBackgroundColor(Color.LTGRAY);
        if (canClick) {
            placeholder.setOnClickListener(v -> {
                listener.onAdClick();
                listener.onAdDismissed();
            });
        }
        adView.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(listener::onAdPresent);
    }
}
