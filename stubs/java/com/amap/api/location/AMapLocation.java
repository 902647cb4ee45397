// Stand-in for the AMap location SDK's AMapLocation: one fix, or a failure with its error code.
package com.amap.api.location;

import org.json.JSONException;
import org.json.JSONObject;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private final String errorInfo;
    private final String province, city, district, adCode;
    private final double latitude, longitude;
    private final long time = System.currentTimeMillis();

    AMapLocation(int errorCode, String errorInfo, String province, String city, String district, String adCode,
                 double latitude, double longitude) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** 0 for a fix; otherwise getErrorInfo says why there is none. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The district's administrative code, e.g. "110105". */
    public String getAdCode() {
        return adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The fix as JSON (keys errorCode, errorInfo, province, city, district, adcode, lat, lon, time). */
    public String toStr() {
        try {
            return new JSONObject().put("errorCode", errorCode).put("errorInfo", errorInfo).put("province", province)
                    .put("city", city).put("district", district).put("adcode", adCode)
                    .put("lat", latitude).put("lon", longitude).put("time", time).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
