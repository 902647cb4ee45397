// Stand-in for the Baidu Mobads SDK's SplashLpCloseListener: splash ad events.
package com.baidu.mobads;

public abstract class SplashLpCloseListener {
    public abstract void onAdPresent();

    public abstract void onAdDismissed();

    public abstract void onAdFailed(String reason);

    public abstract void onAdClick();

    /** The ad's landing page was closed (the stand-in opens none). */
    public abstract void onLpClosed();
}
