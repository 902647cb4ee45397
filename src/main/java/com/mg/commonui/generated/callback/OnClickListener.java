/*
 * Turns a View click into Listener.onItemClick and passes the sourceId fixed at construction, so
 * one Listener can serve several views and still tell them apart.
 */
package com.mg.commonui.generated.callback;

import android.view.View;

/**
 * Forwards clicks to a {@link Listener} together with a fixed id.
 */
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener listener;
    final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(sourceId, view);
    }

    public interface Listener {
        void onItemClick(int sourceId, View view);
    }
}
