package com.bralefen.baseui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A ConstraintLayout that inflates {@link #getLayoutId()} into itself and then calls {@link #initView()}. */
public abstract class CustomConstraint extends ConstraintLayout {

    public CustomConstraint(Context context) {
        this(context, null);
    }

    public CustomConstraint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomConstraint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
