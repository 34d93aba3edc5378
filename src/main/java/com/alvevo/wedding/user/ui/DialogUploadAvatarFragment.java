/*
 * Bottom-anchored dialog showing example avatar photos, with close and pick-from-local actions.
 * The showMan flag travels through the fragment arguments and is read in onCreate. onViewCreated
 * uses it to pick the images, and onStart sizes the window.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.utils.UserUtils;

public class DialogUploadAvatarFragment extends DialogFragment {
    /**
     * Read from the arguments in onCreate; it stays false when no arguments were set.
     */
    private boolean showMan = false;

    /**
     * Putting the flag in the arguments Bundle keeps it when the framework recreates the fragment,
     * unlike a constructor parameter.
     */
    public static DialogUploadAvatarFragment newInstance(boolean showMan) {
        DialogUploadAvatarFragment fragment = new DialogUploadAvatarFragment();
        Bundle args = new Bundle();
        args.putBoolean("show_man", showMan);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog);

        Bundle bundle = getArguments();
        if (bundle != null) {
            showMan = bundle.getBoolean("show_man");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upload_gallery, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is made full width, content height and pinned to the bottom with no y offset,
        // and the changed attributes are pushed back to the dialog.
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
        // The male example images load when the current user is male or showMan is set; otherwise
        // the images from the layout stay.
        if (UserUtils.isMale() || showMan) {
            com.bralefen.imageloader.FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) view.findViewById(R.id.sdv_example_0), R.drawable.common_upload_male_0);

            com.bralefen.imageloader.FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) view.findViewById(R.id.sdv_example_1), R.drawable.common_upload_male_1);

            com.bralefen.imageloader.FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) view.findViewById(R.id.sdv_example_2), R.drawable.common_upload_male_2);

            com.bralefen.imageloader.FrescoImageLoader.getInstance().loadResource((SimpleDraweeView) view.findViewById(R.id.sdv_example_3), R.drawable.common_upload_male_3);
        }

        view.findViewById(R.id.upload_gallery_close).setOnClickListener(v ->
                onCloseClick(v));
        view.findViewById(R.id.upload_gallery_local).setOnClickListener(v ->
                onLocalClick(v));
    }

    private void onCloseClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        dismiss();
    }

    private void onLocalClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // UploadPicDialog is shown before dismiss while getActivity() is still attached, because
        // after dismissal the fragment may no longer have an activity.
        UploadPicDialog.show(getActivity());
        dismiss();
    }
}
