package com.bralefen.album.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bralefen.album.beans.PhotoItem;

/** A cell view of the picker grid that shows one item. */
public abstract class RecyclerViewController extends FrameLayout {

    public RecyclerViewController(Context context) {
        super(context);
    }

    public RecyclerViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void bindItem(PhotoItem item, String showMode);
}
