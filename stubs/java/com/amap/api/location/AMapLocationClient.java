// Stand-in for the AMap location SDK's AMapLocationClient (no positioning service is used): the fix
// comes from settings, so a run chooses the place or a failure. System properties: amap.adCode,
// amap.province, amap.city, amap.district, amap.latitude, amap.longitude, and amap.errorCode (default 0
// when amap.adCode is set, else 12). Without a granted location permission the error is always 12.
// Fixes are delivered on the main looper right after startLocation and then every 2 s until stopLocation.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class AMapLocationClient {
    private static final long INTERVAL_MS = 2000;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            main.postDelayed(this, INTERVAL_MS); // first, so a listener that stops the client cancels it
            if (listener != null) listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(deliver);
        main.post(deliver);
    }

    public void stopLocation() {
        main.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        boolean permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        String adCode = System.getProperty("amap.adCode");
        int code = !permitted ? AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
                : Integer.getInteger("amap.errorCode", TextUtils.isEmpty(adCode) ? AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION : AMapLocation.LOCATION_SUCCESS);
        if (code != AMapLocation.LOCATION_SUCCESS) {
            String info = permitted ? "定位失败 (amap.adCode not set or amap.errorCode given)" : "缺少定位权限";
            return new AMapLocation(code, info, null, null, null, null, 0, 0);
        }
        return new AMapLocation(code, "success", System.getProperty("amap.province"), System.getProperty("amap.city"),
                System.getProperty("amap.district"), adCode, Double.parseDouble(System.getProperty("amap.latitude", "0")),
                Double.parseDouble(System.getProperty("amap.longitude", "0")));
    }
}
