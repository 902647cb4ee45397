package loan.util;

import android.view.View;
import android.view.ViewGroup;

import com.erongdu.wireless.tools.utils.DensityUtil;

import loan.BaseApplication;

/**
 * Status-bar helpers for screens that draw under a transparent status bar.
 */
public class StatusBarUtil {

    /**
     * Height of the system status bar in px, 0 when the system defines none.
     */
    public static int getStatusBarHeight() {
        return DensityUtil.getStatusBarHeight(BaseApplication.getInstance());
    }

    /**
     * Sizes a spacer view to the status bar, so the content below it starts under the bar; with
     * hide true the spacer collapses (full-screen pages with the bar hidden).
     */
    public static void setStatusBarSpace(View space, boolean hide) {
        ViewGroup.LayoutParams params = space.getLayoutParams();
        params.height = hide ? 0 : getStatusBarHeight();
        space.setLayoutParams(params);
    }
}
