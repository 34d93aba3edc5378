/*
 * Shows or collapses the load-more header row of a message list. setLoadingStatus only stores a
 * flag. The row's size and visibility change only when layoutViews next runs, so the flag must be
 * set before the holder is bound again.
 */
package com.lormera.message.tencentim.chat.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormera.message.model.MessageInfo2;
import com.lormera.message.tencentim.chat.MessageBaseHolder;

/**
 * 加载更多消息
 */
public class MessageHeaderHolder extends MessageBaseHolder {
    private boolean mLoading;

    public MessageHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void layoutViews(MessageInfo2 msg, final int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        if (mLoading) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setVisibility(View.VISIBLE);
        } else {
            // With zero width and height plus GONE, the row takes no space in the RecyclerView
            // while nothing is loading.
            layoutParams.height = 0;
            layoutParams.width = 0;
            rootView.setVisibility(View.GONE);
        }
        rootView.setLayoutParams(layoutParams);
    }

    public void setLoadingStatus(boolean loadingStatus) {
        mLoading = loadingStatus;
    }
}
