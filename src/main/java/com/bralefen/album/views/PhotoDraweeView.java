package com.bralefen.album.views;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/** A full-screen photo that keeps the loaded image's aspect ratio. */
public class PhotoDraweeView extends SimpleDraweeView {

    private boolean adjustEnabled;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sizes the view to the image's width/height ratio once the image is known. */
    public void updateImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            setAspectRatio(width * 1f / height);
        }
    }

    public void setAdjustEnabled(boolean enabled) {
        adjustEnabled = enabled;
    }

    /** Like updateImageSize, once setAdjustEnabled(true) was called (the video preview's cover). */
    public void adjustSize(int width, int height) {
        if (adjustEnabled) {
            updateImageSize(width, height);
        }
    }
}
