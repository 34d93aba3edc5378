package com.bralefen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS: tells the listener when the Home key was pressed.
 */
public class HomeKeyEventBroadCastReceiverLite extends BroadcastReceiver {

    public interface Listener {
        void onHome();
    }

    private final Listener listener;

    public HomeKeyEventBroadCastReceiverLite(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason")) && listener != null) {
            listener.onHome();
        }
    }
}
