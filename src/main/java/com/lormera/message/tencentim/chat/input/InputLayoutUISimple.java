/*
 * Builds a lighter variant of the chat input bar. It inflates chat_input_layout_simple into this
 * LinearLayout, keeps only the text field, emoji button and more-options group, then calls the
 * abstract init() for subclass setup. Emoji visibility is governed by a flag, so subclasses toggle
 * the button through showEmojiInputButton without overriding a disable set by disableEmojiInput.
 */
package com.lormera.message.tencentim.chat.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;

abstract class InputLayoutUISimple extends LinearLayout implements IInputLayout {
    private static String TAG = InputLayoutUISimple.class.getSimpleName();
    protected TIMMentionEditText mTextInput;
    protected ImageView mEmojiInputButton;
    protected boolean mEmojiInputDisable;
    protected View mInputMoreView;

    protected abstract void init();

    public InputLayoutUISimple(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Attaching the layout to this view must happen before the findViewById calls below, which
        // search this view's children.
        inflate(getContext(), R.layout.chat_input_layout_simple, this);

        mInputMoreView = findViewById(R.id.more_groups);
        mEmojiInputButton = findViewById(R.id.face_btn);
        mTextInput = findViewById(R.id.chat_message_input);
        // Runs within the constructor after the three lookups, so subclass field initializers have
        // not run yet.
        init();
    }

    public InputLayoutUISimple(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public InputLayoutUISimple(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void disableEmojiInput(boolean disable){
        mEmojiInputDisable = disable;
        if (disable) {
            mEmojiInputButton.setVisibility(View.GONE);
        } else {

            mEmojiInputButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public EditText getInputText() {
        return mTextInput;
    }

    protected void showEmojiInputButton(int visibility) {
        // While emoji input is disabled any visibility request is ignored, so the button stays
        // GONE until disableEmojiInput(false) restores it.
        if (mEmojiInputDisable) return;
        mEmojiInputButton.setVisibility(visibility);
    }
}
