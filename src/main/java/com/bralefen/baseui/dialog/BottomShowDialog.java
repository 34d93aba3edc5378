/*
 * Base for dialogs shown at the bottom of the screen. The constructor sets the content from a
 * subclass-supplied view or layout id, calls initDialogAttrs, and then lets the subclass bind its
 * views in initView. The width and gravity overrides make the window full width and pin it to the
 * bottom.
 */
package com.bralefen.baseui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.baseui.R;

/**
 * 显示在底部的dialog
 */
public abstract class BottomShowDialog extends CustomBaseDialog {

    public BottomShowDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        // These hooks run from the superclass constructor, so any subclass fields they read are
        // still unset.
        if(getContentView(context) != null) {
            setContentView(getContentView(context));
        } else if(getLayoutId()!= -1) {
            setContentView(getLayoutId());
        }

        initDialogAttrs(context);

        initView();
    }

    /**
     * 子类可重写此方法直接提供内容视图，返回null时使用getLayoutId()
     */
    protected View getContentView(Context context) {
        return null;
    }

    @Override
    protected boolean delayInitDialogAttrs() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
