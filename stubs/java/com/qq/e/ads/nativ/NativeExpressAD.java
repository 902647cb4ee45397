// Stand-in for the Tencent GDT SDK's NativeExpressAD (no ad network is reached): loadAD(count) delivers
// count placeholder NativeExpressADViews of the requested size on the main looper, or onNoAD when the
// app id or position id is empty.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final String appId;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String appId, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty app id or position id"));
                return;
            }
            float density = context.getResources().getDisplayMetrics().density;
            List<NativeExpressADView> views = new ArrayList<>();
            // Exactly count placeholder views are built on every call, whereas the real SDK
            // delivers at most count ads and may deliver fewer.
            for (int i = 0; i < count; i++) {
                NativeExpressADView view = new NativeExpressADView(context, listener);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        size.width == ADSize.FULL_WIDTH ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (size.width * density),
                        size.height == ADSize.AUTO_HEIGHT ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (size.height * density)));
                views.add(view);
            }
            listener.onADLoaded(views);
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
