/*
 * Shows a permission-denied dialog built from an overridable layout and routes its buttons:
 * confirm opens the app's system settings page, and dismissal reports failure through the
 * callback. show() needs a live activity. It reads the requested orientation before showing the
 * dialog. In landscape it then resizes the content views of the shown dialog, so those views must
 * exist in the layout with the parent types the casts expect.
 */
package com.bralefen.baseui.permission.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bralefen.baseui.R;
import com.bralefen.baseui.dialog.CustomDialog;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.utils.DeviceUtils;

public class CameraPermissionDialog implements PermissionDialogInterface{
    private final Activity activity;
    private final PermissionManager.PermissionRequstCallBack callback;
    /**
     * Created fresh on each show() call and null until the first call.
     */
    private CustomDialog dialog;
    public CameraPermissionDialog(Activity activity, PermissionManager.PermissionRequstCallBack callback){
        this.activity = activity;
        this.callback = callback;
    }
    /**
     * Subclasses override this to reuse the same buttons and landscape sizing with a different
     * layout.
     */
    protected int getLayoutId() {
        return R.layout.dialog_camera_permission;
    }

    @Override
    public void show() {
        // Skips showing on a finishing activity, in which case no callback fires at all.
        if (activity.isFinishing()){
            return;
        }
        dialog=new CustomDialog(activity,R.style.DialogTheme,getLayoutId()) ;
        int orientation = activity.getRequestedOrientation();
        dialog.setDismissListener(new CustomDialog.DismissListener() {


            @Override
            public void onDismiss(Object obj) {
                // The callback may be null, and then dismissal is silent.
                if(null!=callback){
                    callback.onFail();
                }
            }

            @Override
            public void onConfirm() {
                if(activity!=null){
                    PermissionManager.openAppDetailsSettings(activity);
                }

            }

            @Override
            public void onClickCancel() {
            }
        });
        try {
            dialog.show();
        }catch (Exception e){

        }
        // 0 == landscape: shrink the dialog to fit the shorter screen
        if (orientation == 0) {
            // The casts assume the container sits in a FrameLayout and the root and the scroll
            // view sit in a RelativeLayout; any other parent type throws ClassCastException.
            View container = dialog.getContentView().findViewById(R.id.permission_container);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            params.height = DeviceUtils.dpToPx(activity,260);
            params.bottomMargin = DeviceUtils.dpToPx(activity,7);
            container.setLayoutParams(params);
            View dialogContainer = dialog.getContentView().findViewById(R.id.dialog_root);
            RelativeLayout.LayoutParams dialogRoot = (RelativeLayout.LayoutParams) dialogContainer.getLayoutParams();
            // -1 is MATCH_PARENT, so the dialog spans the full width minus the 7dp side margins.
            dialogRoot.width = -1;
            dialogRoot.bottomMargin = DeviceUtils.dpToPx(activity,0);
            dialogRoot.topMargin = DeviceUtils.dpToPx(activity,7);
            dialogRoot.leftMargin = DeviceUtils.dpToPx(activity,7);
            dialogRoot.rightMargin = DeviceUtils.dpToPx(activity,7);
            dialogContainer.setLayoutParams(dialogRoot);

            ScrollView mainTextScroll = (ScrollView) dialog.getContentView().findViewById(R.id.main_text_scroll);
            RelativeLayout.LayoutParams mainText = (RelativeLayout.LayoutParams) mainTextScroll.getLayoutParams();
            mainText.bottomMargin = DeviceUtils.dpToPx(activity,7);
            mainTextScroll.setLayoutParams(mainText);

        }
    }
}
