/*
 * Bottom-anchored picker dialog for choosing an image for IM from local storage or the camera. The
 * choice goes to a PickListener set by the caller, and every button dismisses the dialog. The
 * window setup matches DialogUploadAvatarFragment.
 */
package com.alvevo.wedding.user.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.banyutj.tj.R;
import com.bralefen.env.AppEnv;
import com.bralefen.utils.ToastUtils;
import com.alvevo.wedding.constants.ActivityConstants;

public class DialogUploadIMPicFragment extends DialogFragment {

    /**
     * Set only through setPickListener and not saved in the arguments, so a recreated fragment has
     * a null listener and its pick buttons just dismiss.
     */
    private PickListener listener;

    public interface PickListener {
        void onPickLocal();
        void onPickCamera();
    }

    public void setPickListener(PickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload_im_pic, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attr.y = 0;
            attr.gravity = Gravity.BOTTOM;
            getDialog().onWindowAttributesChanged(attr);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.upload_gallery_close).setOnClickListener(v ->
                onCloseClick(v));
        view.findViewById(R.id.upload_gallery_local).setOnClickListener(v ->
                onLocalClick(v));
        view.findViewById(R.id.upload_gallery_capture).setOnClickListener(v ->
                onCaptureClick(v));
    }

    private void onCloseClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        dismiss();
    }

    private void onLocalClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        if (listener != null) {
            listener.onPickLocal();
        }
        dismiss();
    }

    private void onCaptureClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // While ActivityConstants.isInCp() is true, a toast replaces the camera callback; the
        // dialog is dismissed in both cases.
        if (ActivityConstants.isInCp()) {
            ToastUtils.showResToast(AppEnv.getContext(), R.string.cp_ing_tip);
        } else if (listener != null) {
            listener.onPickCamera();
        }
        dismiss();
    }
}
