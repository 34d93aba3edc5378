package com.lormera.message.tencentim.chat.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.banyutj.tj.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lormera.message.model.MessageInfo2;
import com.lormera.message.tencentim.chat.MessageBaseHolder;

/**
 * A message row of message_adapter_item: the peer's avatar on the left, the user's own on the
 * right and the bubble (msgContentFrame) between them.
 */
public abstract class MessageContentHolder extends MessageBaseHolder {

    public SimpleDraweeView leftUserIcon;
    public SimpleDraweeView rightUserIcon;
    public FrameLayout msgContentFrame;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        msgContentFrame = itemView.findViewById(R.id.msg_content_container);
    }

    /**
     * Shows the avatar on the sender's side only: the right one for the user's own messages.
     */
    @Override
    public void layoutViews(MessageInfo2 msg, int position) {
        boolean self = msg != null && msg.isSelf();
        leftUserIcon.setVisibility(self ? View.GONE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.GONE);
    }
}
