// Stand-in for the Tencent GDT SDK's SplashAD (no ad network is reached): fetchAndShowIn(container)
// shows a placeholder ad reading "广告", reports it presented and exposed, then ticks each second for
// 5 s and reports it dismissed; a tap reports a click, a tap on the skip view dismisses at once.
// onNoAD comes instead when the app id or position id is empty. Events come on the main looper and
// stop when the ad leaves the window.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MS = 5000;
    private final Activity activity;
    private final View skipContainer;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private long left = SHOW_MS;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipContainer = skipContainer;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(left);
            left -= 1000;
            main.postDelayed(this, 1000);
        }
    };

    private void dismiss() {
        main.removeCallbacks(tick);
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }

    public void fetchAndShowIn(final ViewGroup container) {
        main.post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty app id or position id"));
                return;
            }
            TextView ad = new TextView(activity);
            ad.setText("广告");
            ad.setTextSize(32);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setOnClickListener(v -> listener.onADClicked());
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    main.removeCallbacks(tick);
                }
            });
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (skipContainer != null) skipContainer.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            listener.onADExposure();
            tick.run();
        });
    }
}
