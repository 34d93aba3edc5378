/*
 * Single-column wheel picker. newInstance packs a title and a WheelBean into the arguments,
 * onCreate unpacks the bean into the value array and start index, and onViewCreated loads them
 * into the 3D wheel and wires the submit button. Submit passes the wheel's current index and its
 * string to the OK listener, if one is set, and always dismisses. The listener is dropped when the
 * view is destroyed.
 */
package com.bralefen.baseui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;
import com.bralefen.baseui.views.widget.wheel.age.OnWheelChangedListener;
import com.bralefen.baseui.views.widget.wheel.age.Wheel3DView;
import com.bralefen.baseui.views.widget.wheel.age.WheelView;

public class DialogWheelSelectOneItemFragment extends DialogWheelSelectFragment implements OnWheelChangedListener {
    protected String [] values;
    /**
     * The start index comes from the bean; onChanged keeps it updated as the wheel turns.
     */
    protected int currentIndex;

    private Wheel3DView wheelView;

    public static DialogWheelSelectOneItemFragment newInstance(String title, WheelBean wheelBean){
        DialogWheelSelectOneItemFragment fragment = new DialogWheelSelectOneItemFragment();
        Bundle args = new Bundle();
        args.putString(DIALOG_TITLE,title);
        // WheelBean travels as a Serializable, so its contents survive when the fragment is
        // recreated from its arguments.
        args.putSerializable("wheel_values",wheelBean);
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpData(){
        if (values!=null){
            wheelView.setEntries(values);
        }
        // The index is applied even when no values were given.
        wheelView.setCurrentIndex(currentIndex);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.currentIndex = newValue;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null && getArguments().getSerializable("wheel_values") instanceof WheelBean){
            WheelBean wheelBean = (WheelBean) getArguments().getSerializable("wheel_values");
            if (wheelBean != null){
                values = wheelBean.getStrings();
                currentIndex = wheelBean.getCurrent();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the listener is cleared here, a recreated fragment has none until
        // setOnOkClickListener is called again.
        okClickListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        wheelView = view.findViewById(R.id.wheel3d);
        setUpData();
        wheelView.addChangingListener(this);
        TextView textView = view.findViewById(R.id.dialog_wheel_submit);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (okClickListener!=null && wheelView!=null && values!=null){
                    // The index is read straight from the wheel: with values {"A","B","C"} and the
                    // wheel on index 2, the listener gets (2, "C").
                    int index = wheelView.getCurrentIndex();
                    okClickListener.onOkClick(index,values[index]);
                }
                dismiss();
            }
        });
    }

    private OnOkClickListener okClickListener;

    public void setOnOkClickListener(OnOkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    public interface OnOkClickListener{
        void onOkClick(int index,String value);
    }
}
