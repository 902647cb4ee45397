// Stand-in for the Baidu Mobads SDK's AdViewListener: banner / card ad events.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    /** The ad rotated to another creative (the stand-in never rotates). */
    void onAdSwitch();

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdReady(AdView adView);
}
