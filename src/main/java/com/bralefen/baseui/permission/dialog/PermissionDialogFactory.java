/*
 * Maps a dialog type name to a permission dialog bound to the given activity and callback.
 */
package com.bralefen.baseui.permission.dialog;

import android.app.Activity;

import com.bralefen.baseui.permission.PermissionManager;

public class PermissionDialogFactory {

    public static PermissionDialogInterface createDialog(String dialogType, Activity activity, PermissionManager.PermissionRequstCallBack callBack){
        PermissionDialogInterface dialog = null;
        // Names must match exactly. Any other string yields null, which callers must check, and a
        // null name throws NullPointerException in the String switch.
        switch (dialogType) {
            case "CameraPermissionDialog":
                dialog = new CameraPermissionDialog(activity,callBack);break;
            case "MicrophonePermissionDialog":
                dialog = new MicrophonePermissionDialog(activity,callBack);break;
            default:break;
        }
        return dialog;
    }
}
