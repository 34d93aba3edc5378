/*
 * Wheel dialog for choosing a range with two wheels, for example a lower and an upper bound. Two
 * WheelBean arguments are unpacked in onCreate into item arrays and start indices, which
 * onViewCreated loads into the wheels. The submit button reports both selected indices to
 * OnOkClickListener.
 */
package com.alvevo.wedding.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;
import com.bralefen.baseui.dialog.DialogWheelSelectFragment;
import com.bralefen.baseui.dialog.WheelBean;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;

import java.io.Serializable;

public class DialogWheelSelectIntervalFragment extends DialogWheelSelectFragment {
    /**
     * Items and starting index for each wheel, copied from the WheelBeans; they stay null and 0
     * when the arguments are missing or not WheelBeans.
     */
    String[] fromStrings;
    int fromCurrent;
    String[] toStrings;
    int toCurrent;

    WheelView fromWheel;
    WheelView toWheel;

    private OnOkClickListener onOkListener;

    public interface OnOkClickListener {
        void onOk(int from, int to);
    }

    /**
     * Both beans go into the arguments as Serializable under from_bean and to_bean, which onCreate
     * reads back.
     */
    public static DialogWheelSelectIntervalFragment newInstance(String dialogTitle, WheelBean from, WheelBean to) {
        Bundle args = new Bundle();
        args.putString("DIALOG_TITLE", dialogTitle);
        args.putSerializable("from_bean", from);
        args.putSerializable("to_bean", to);
        DialogWheelSelectIntervalFragment fragment = new DialogWheelSelectIntervalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments() != null) {
            Serializable from = getArguments().getSerializable("from_bean");
            Serializable to = getArguments().getSerializable("to_bean");
            // Both arguments must be WheelBeans; if either is not, neither wheel's data is set.
            if (from instanceof WheelBean && to instanceof WheelBean) {
                WheelBean fromBean = (WheelBean) from;
                WheelBean toBean = (WheelBean) to;

                if (fromBean != null) {
                    this.fromStrings = fromBean.getStrings();
                    this.fromCurrent = fromBean.getCurrent();
                }
                if (toBean != null) {
                    this.toStrings = toBean.getStrings();
                    this.toCurrent = toBean.getCurrent();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fromWheel = view.findViewById(R.id.wheel3d);
        toWheel = view.findViewById(R.id.wheel3d2);
        // The second wheel is made visible because this dialog needs two wheels.
        toWheel.setVisibility(View.VISIBLE);
        fromWheel.setItems(fromStrings);
        toWheel.setItems(toStrings);
        fromWheel.setCurrentItem(fromCurrent);
        toWheel.setCurrentItem(toCurrent);

        TextView submitBtn = view.findViewById(R.id.dialog_wheel_submit);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onOkListener != null && fromWheel != null && toWheel != null) {
                    // Passes the selected positions, not the strings; the caller maps them back
                    // through its own arrays. The dialog dismisses even when no listener is set.
                    onOkListener.onOk(fromWheel.getCurrentItem(), toWheel.getCurrentItem());
                }
                dismiss();
            }
        });
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        onOkListener = listener;
    }
}
