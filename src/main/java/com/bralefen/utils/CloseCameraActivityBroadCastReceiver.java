package com.bralefen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

/**
 * Only one camera screen may be open: a new one broadcasts its tag, and every other registered
 * camera screen (another tag) is told to close.
 */
public class CloseCameraActivityBroadCastReceiver extends BroadcastReceiver {

    private static final String ACTION = "com.bralefen.action.CLOSE_CAMERA_ACTIVITY";
    private static final String EXTRA_TAG = "tag";

    public interface Listener {
        void closeActivity();
    }

    private String tag;
    private Listener listener;

    public static void sendCloseBroadcast(Context context, String tag) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TAG, tag);
        context.sendBroadcast(intent);
    }

    public void register(Context context, String tag, Listener listener) {
        this.tag = tag;
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregister(Context context) {
        listener = null;
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && !TextUtils.equals(tag, intent.getStringExtra(EXTRA_TAG))) {
            listener.closeActivity();
        }
    }
}
