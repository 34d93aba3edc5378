package com.alvevo.wedding.user.ui;

import com.lormera.greet.bean.CupidExtendInfoBean;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for a gallery's video items: playing a video by URL, opening extend info, or adding a
 * new item.
 */
public interface GalleryVideoItemClickListener {
    void onVideoClick(@NotNull String url);

    void onExtendInfoClick(@NotNull CupidExtendInfoBean extendInfoBean);

    void onAddClick();
}
