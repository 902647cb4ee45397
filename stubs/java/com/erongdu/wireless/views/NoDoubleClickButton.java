// Stand-in for the erongdu views library's NoDoubleClickButton: a Button whose click listener
// ignores clicks that come within 500 ms of the last one it handled.
package com.erongdu.wireless.views;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class NoDoubleClickButton extends Button {
    private static final long MIN_INTERVAL_MS = 500;
    private long lastClick = -MIN_INTERVAL_MS;

    public NoDoubleClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(listener == null ? null : v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - lastClick < MIN_INTERVAL_MS) return;
            lastClick = now;
            listener.onClick(v);
        });
    }
}
