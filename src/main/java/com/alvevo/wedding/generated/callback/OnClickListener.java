/*
 * Adapts one shared click handler to many views: each click is first reported to the Tracker hook,
 * then forwarded to the Listener with the view id fixed at construction.
 */
package com.alvevo.wedding.generated.callback;

import android.view.View;

import com.bytedance.applog.tracker.Tracker;

public final class OnClickListener implements View.OnClickListener {
    final Listener listener;
    final int viewId;

    public interface Listener {
        void onViewClick(int viewId, View view);
    }

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        listener.onViewClick(viewId, view);
    }
}
