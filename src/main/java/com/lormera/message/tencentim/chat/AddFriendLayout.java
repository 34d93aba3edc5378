/*
 * Compound view that inflates the add-friend notice layout into itself and exposes its content
 * text and action button, so the host sets the wording and the click handling.
 */
package com.lormera.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;

public class AddFriendLayout extends LinearLayout {
    private TextView mContentText;
    private TextView mOperateBtn;

    public AddFriendLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Each constructor calls this after super. Inflating with this as the root attaches the
     * children, so findViewById can then reach them.
     */
    private void init() {
        inflate(getContext(), R.layout.chat_add_friend_layout, this);
        mContentText = findViewById(R.id.notice_content);
        mOperateBtn = findViewById(R.id.tv_operate_btn);
    }

    public TextView getContent() {
        return mContentText;
    }

    /**
     * Gives the host the button view to set a label and click listener on.
     */
    public TextView getOperateBtn() {
        return mOperateBtn;
    }

    public AddFriendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AddFriendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
}
