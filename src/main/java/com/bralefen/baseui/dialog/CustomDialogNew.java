/*
 * Dialog with a title, a message, and confirm and cancel buttons, on the CustomDialogStyle theme,
 * inflated and bound in the constructor. Each text setter caches its value in a field and pushes
 * it to the bound view, and bindViews replays those fields into the views. Confirm and cancel each
 * call their listener callback and then dismiss, and every dismiss reports Trigger(null).
 * setInterceptBack decides whether back closes the dialog or only notifies the listener.
 * Exceptions from show are swallowed.
 */
package com.bralefen.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;

public class CustomDialogNew extends Dialog implements View.OnClickListener {
    public abstract static class DismissListener {
        public abstract void Trigger(Object value);

        public abstract void onCLickOk();

        public abstract void onClickCancel();

        public void onBackPressed() {

        }
    }

    public TextView confirmButton;
    public TextView cancelButton;
    public TextView messageView;
    public TextView titleView;
    private DismissListener dismissListener = null;
    private Context context;
    private String title;
    private String message;
    private boolean interceptBack;
    private String confirmText;
    private String cancelText;

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void bindViews() {
        confirmButton = findViewById(R.id.dialog_confirm);
        cancelButton = findViewById(R.id.dialog_cancel);
        titleView = findViewById(R.id.dialog_title);
        messageView = findViewById(R.id.dialog_message);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // At construction every cached field is null, so the title and message start hidden and
        // both buttons keep the layout's text.
        setTitleText(title);
        setMessage(message);
        setConfirmText(confirmText);
        setCancelText(cancelText);
    }

    public CustomDialogNew(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        init();
    }

    public void init() {
        setContentView(R.layout.custom_dialog_new);
        bindViews();
    }

    /**
     * Set this true to keep the dialog open on back; the listener's onBackPressed runs instead.
     */
    public void setInterceptBack(boolean intercept) {
        this.interceptBack = intercept;
    }

    /**
     * GONE removes the cancel button from the layout, not just from sight.
     */
    public void setCancelVisible(boolean visible) {
        if (cancelButton != null) {
            cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCancelText(String text) {
        // Empty text is ignored, so passing "" cannot clear a label; the previous one stays.
        if (!TextUtils.isEmpty(text)) {
            this.cancelText = text;
            if (cancelButton != null) {
                cancelButton.setText(text);
            }
        }
    }

    /**
     * Unlike the button setters, empty input is stored and hides the view: setMessage("") gives
     * GONE, while setMessage("Saved") shows it.
     */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.confirmText = text;
            if (confirmButton != null) {
                confirmButton.setText(confirmText);
            }
        }
    }

    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Trigger(null) fires before the window is removed, for every dismissal that goes through this
     * method.
     */
    @Override
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.Trigger(null);
        }
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (!interceptBack) {
            super.onBackPressed();
        } else if (dismissListener != null) {
            dismissListener.onBackPressed();
        }
    }

    /**
     * Each button fires its own callback and then dismisses, so a confirm click gives onCLickOk
     * followed by Trigger(null).
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.dialog_confirm) {
            if (dismissListener != null) {
                dismissListener.onCLickOk();
            }
            dismiss();
        } else if (v.getId() == R.id.dialog_cancel) {
            if (dismissListener != null) {
                dismissListener.onClickCancel();
            }
            dismiss();
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * Any exception from showing is dropped, and the dialog stays unshown.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

}
