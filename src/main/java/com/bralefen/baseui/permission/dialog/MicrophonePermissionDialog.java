/*
 * Same dialog behaviour as the camera version, differing only in the layout it inflates.
 */
package com.bralefen.baseui.permission.dialog;

import android.app.Activity;

import com.bralefen.baseui.R;
import com.bralefen.baseui.permission.PermissionManager;

public class MicrophonePermissionDialog extends CameraPermissionDialog{

    public MicrophonePermissionDialog(Activity activity, PermissionManager.PermissionRequstCallBack callback) {
        super(activity, callback);
    }

    /**
     * Read by the inherited show(), so this layout gets the same landscape adjustments and must
     * contain the same view ids.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_microphone_permission;
    }
}
