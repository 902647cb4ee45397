// Stand-in for the Tencent GDT SDK's UnifiedBannerView (no ad network is reached): loadAD() shows a
// placeholder banner reading "广告" with a close mark and reports it received and exposed on the main
// looper (or onNoAD when the app id or position id is empty); a tap reports a click, the close mark a close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String appId;
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty app id or position id"));
                return;
            }
            removeAllViews();
            TextView ad = new TextView(getContext());
            ad.setText("广告");
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.LTGRAY);
            ad.setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setPadding(24, 0, 24, 0);
            close.setOnClickListener(v -> {
                if (listener != null) listener.onADClosed();
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /** Drops the content; no further events are reported. */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
