/*
 * Callback that reports which gallery thumbnail, by index, was clicked.
 */
package com.alvevo.wedding.user.ui;

public interface GalleryThumbClickListener {
    void onClickThumb(int index);
}
