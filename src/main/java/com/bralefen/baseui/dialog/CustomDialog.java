/*
 * Generic two-button dialog whose theme and layout are chosen by the caller. The layout is
 * inflated and bound only in onCreate, which the platform runs on the first show, so
 * getContentView and confirmButton return null until then. The btn_confirm and btn_cancel buttons
 * are both optional. Each button that is found calls its listener callback and then dismisses, and
 * every dismiss reports onDismiss(null).
 */
package com.bralefen.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;

public class CustomDialog extends Dialog implements View.OnClickListener
{
    public static interface DismissListener
    {
        public void onClickCancel();
        public void onConfirm();
        public void onDismiss(Object value);
    }

    public TextView confirmButton;
    View cancelButton;
    Context context;
    int layoutId;
    private View contentView;
    private DismissListener dismissListener = null;

    /**
     * layoutId must name a layout resource; it is not read until onCreate.
     */
    public CustomDialog(Context context, int theme,int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void bindViews() {
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        // A layout may omit either button, hence the null checks.
        if(confirmButton != null){
            confirmButton.setOnClickListener(this);
        }
        cancelButton = findViewById(R.id.btn_cancel);
        if(cancelButton != null){
            cancelButton.setOnClickListener(this);
        }
    }

    public View getContentView()
    {
        return contentView;
    }

    @Override
    public void dismiss() 
    {
        if (dismissListener != null) {
            dismissListener.onDismiss(null);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) 
    {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (dismissListener != null) {
                dismissListener.onConfirm();
            }
            // The order is onConfirm, then onDismiss(null) from dismiss.
            dismiss();
        } else if (id == R.id.btn_cancel) {
            if (dismissListener != null) {
                dismissListener.onClickCancel();
            }
            dismiss();
        } 
    }



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent means the root view's layout_ attributes are not applied.
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        bindViews();
        
    }

}
