// Stand-in for the Tencent GDT SDK's SplashADListener: splash ad events.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(AdError error);

    void onADPresent();

    void onADClicked();

    /** Time left before the ad closes itself. */
    void onADTick(long millisUntilFinished);

    void onADExposure();
}
