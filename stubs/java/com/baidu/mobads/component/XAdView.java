// Stand-in for the Baidu Mobads SDK's XAdView: the frame the splash ad is shown in.
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

public class XAdView extends FrameLayout {
    public XAdView(Context context) {
        super(context);
    }
}
