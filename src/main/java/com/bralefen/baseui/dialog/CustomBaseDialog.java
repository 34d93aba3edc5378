package com.bralefen.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog whose window size and gravity come from {@link #getWidth()}, {@link #getHeight()} and
 * {@link #getGravity()}. With {@link #delayInitDialogAttrs()} they are applied when the dialog
 * shows, after the content is in place.
 */
public class CustomBaseDialog extends Dialog {

    public CustomBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // the screen it is shown over, which getOwnerActivity() gives the subclasses (popups, settings they open)
        if (context instanceof android.app.Activity) {
            setOwnerActivity((android.app.Activity) context);
        }
    }

    protected void initDialogAttrs(Context context) {
        if (!delayInitDialogAttrs()) {
            applyDialogAttrs();
        }
    }

    protected boolean delayInitDialogAttrs() {
        return false;
    }

    private void applyDialogAttrs() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getWidth();
        lp.height = getHeight();
        lp.gravity = getGravity();
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (delayInitDialogAttrs()) {
            applyDialogAttrs();
        }
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getGravity() {
        return Gravity.CENTER;
    }
}
