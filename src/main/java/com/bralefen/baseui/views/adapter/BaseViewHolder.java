/*
 * Holds a list item view plus an optional tag and the time the holder was last attached.
 */
package com.bralefen.baseui.views.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final String tag;

    public BaseViewHolder(View itemView) {
        this(itemView,null);
    }
    private long viewAttachTime;
    public long getViewAttachTime() {
        return viewAttachTime;
    }

    /**
     * Not a RecyclerView callback itself; the adapter must call it, otherwise getViewAttachTime
     * returns 0.
     */
    public void onViewAttachedToWindow() {
        viewAttachTime = System.currentTimeMillis();
    }

    public BaseViewHolder(View itemView, String tag) {
        super(itemView);
        // This public field hides the inherited itemView and is set to the same view.
        this.itemView = itemView;
        this.tag = tag;
    }

    public View itemView;
}
