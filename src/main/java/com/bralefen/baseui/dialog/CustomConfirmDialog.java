/*
 * Single-button confirmation dialog on the CustomDialogStyle theme. The constructor inflates
 * custom_confirm_dialog and binds the confirm button and the message text. Clicking confirm calls
 * the listener's onCLickOk and then dismisses, and every dismiss reports Trigger(null) to the
 * listener first. Showing swallows any exception, so a failed show leaves no dialog instead of
 * crashing.
 */
package com.bralefen.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;

public class CustomConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Callbacks for the dialog; onBackPressed is optional and empty by default.
     */
    public abstract static class DismissListener {
        public abstract void Trigger(Object value);
        public abstract void onCLickOk();
        public void onBackPressed() {

        }
    }
    public TextView confirmButton;
    public TextView messageView;
    private DismissListener dismissListener = null;
    private Context context;
    private String message;
    private boolean interceptBack;
    private String confirmText;

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void bindViews() {
        confirmButton = findViewById(R.id.dialog_confirm);
        messageView =  findViewById(R.id.dialog_title);
        confirmButton.setOnClickListener(this);
        // Replays the cached text into the views. During construction both values are still null,
        // so the message is hidden and the layout's own button text stays.
        setMessage(message);
        setConfirmText(confirmText);
    }

    public CustomConfirmDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        init();
    }

    public void init() {
        setContentView(R.layout.custom_confirm_dialog);
        bindViews();
    }


    public void setConfirmText(String text) {
        // Empty or null text is ignored, so the previous label stays.
        if(!TextUtils.isEmpty(text)) {
            this.confirmText = text;
            confirmButton.setText(confirmText);
        }
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.Trigger(null);
        }
        super.dismiss();
    }

    public void setMessage(String message) {
        if(messageView == null) {
            return;
        }
        this.message = message;
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Without interception the platform handles back; with it, the dialog stays open and only
        // the listener is told.
        if(!interceptBack) {
            super.onBackPressed();
        } else if(dismissListener != null) {
            dismissListener.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.dialog_confirm) {
            if (dismissListener != null) {
                dismissListener.onCLickOk();
            }
            // dismiss runs after onCLickOk, so the listener sees onCLickOk and then Trigger(null).
            dismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }
}
