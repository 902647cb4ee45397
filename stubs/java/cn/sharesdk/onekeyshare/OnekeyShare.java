// Stand-in for ShareSDK's OnekeyShare (nothing is shared anywhere, no sign-in and no edit page):
// show() logs the content and shares it through the Platform stand-in named by setPlatform, which
// reports completion to the callback on the main looper.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String title, titleUrl, imageUrl, platform;
    private boolean silent, sso = true;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        sso = false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Log.d("OnekeyShare", platform + " title=" + title + " titleUrl=" + titleUrl + " image=" + imageUrl
                + " silent=" + silent + " sso=" + sso);
        Platform target = ShareSDK.getPlatform(platform);
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
