package com.lormera.message.tencentim.chat.holder;

import android.view.View;

import com.lormera.message.tencentim.chat.ICustomMessageViewGroup;

/**
 * The row of a custom message: CustomHelloTIMUIController draws the bubble content into it.
 */
public class MessageCustomHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    public MessageCustomHolder(View itemView) {
        super(itemView);
    }

    /**
     * A view that stands for the whole row: it takes the bubble's place and no avatar shows.
     */
    @Override
    public void addMessageItemView(View view) {
        addMessageContentView(view);
        leftUserIcon.setVisibility(View.GONE);
        rightUserIcon.setVisibility(View.GONE);
    }

    /**
     * The holder is reused, so the previous message's content is removed first.
     */
    @Override
    public void addMessageContentView(View view) {
        msgContentFrame.removeAllViews();
        msgContentFrame.addView(view);
    }
}
