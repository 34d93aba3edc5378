package com.bralefen.album.adapter;

import android.view.View;

import com.bralefen.album.beans.PhotoItem;

/** Taps on a cell of the picker grid. */
public interface ViewClickListener {
    void onSelectClick(View view, PhotoItem item);

    void onPhotoClick(View view, PhotoItem item);

    void onVideoClick(View view, PhotoItem item);
}
