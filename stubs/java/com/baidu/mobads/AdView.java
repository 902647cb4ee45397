// Stand-in for the Baidu Mobads SDK's AdView (no ad network is reached): a placeholder ad reading
// "广告" with a close mark. After construction it reports ready and shown (or failed for an empty
// place id) on the main looper; a tap reports a click, the close mark a close.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends FrameLayout {
    private final String placeId;
    private AdViewListener listener;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(info());
        });
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setPadding(24, 0, 24, 0);
        close.setOnClickListener(v -> {
            if (listener != null) listener.onAdClose(info());
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(placeId)) {
                listener.onAdFailed("empty ad place id");
            } else {
                listener.onAdReady(this);
                listener.onAdShow(info());
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private JSONObject info() {
        try {
            return new JSONObject().put("placeId", placeId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
