/*
 * Base bottom-sheet DialogFragment for wheel pickers. onCreate applies the bottom dialog style and
 * reads the title argument, and onCreateView inflates the shared dialog_wheel_select layout.
 * onViewCreated fills the title and wires the cancel button, and onStart stretches the window
 * across the bottom of the screen. Subclasses fill the wheel in their own onViewCreated after
 * calling super.
 */
package com.bralefen.baseui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;

public abstract class DialogWheelSelectFragment extends DialogFragment{
    protected static final String DIALOG_TITLE = "DIALOG_TITLE";
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,R.style.BottomDialogStyle);
        // Arguments are required: a fragment created without them fails here, which is why the
        // single-item subclass sets them in newInstance.
        title = getArguments().getString(DIALOG_TITLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wheel_select, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog window exists only after the
        // fragment creates its dialog.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.y = 0;
            attributes.gravity = Gravity.BOTTOM;
            getDialog().onWindowAttributesChanged(attributes);
        }
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView wheelTitle = view.findViewById(R.id.wheel_title);
        // A null title keeps the layout's default text.
        if (title!=null){
            wheelTitle.setText(title);
        }
        view.findViewById(R.id.wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismiss();
            }
        });
    }
}
