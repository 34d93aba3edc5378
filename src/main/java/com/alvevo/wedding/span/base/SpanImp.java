package com.alvevo.wedding.span.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.alvevo.wedding.span.span.LiveImageSpanTextParmas;
import com.alvevo.wedding.span.spanbean.LiveImageSpanDrawableParmas;

/**
 * One icon kind of a chat line (role, level ...): whether it shows for a SpanBean, its image
 * (a bitmap, else a drawable), where it sits and the texts drawn on it.
 */
public abstract class SpanImp {
    protected Bitmap cachedBitmap;

    public abstract Bitmap getBitmap(SpanBean spanBean);

    public abstract boolean shouldShow(SpanBean spanBean);

    public abstract LiveImageSpanDrawableParmas getDrawableParams(SpanBean data);

    public abstract LiveImageSpanTextParmas[] getTextParams(SpanBean data);

    public abstract Drawable getDrawable(SpanBean spanBean);

    public void drawExtra(Canvas canvas, Paint mPaint) {
    }

    public LiveImageSpanDrawableParmas getOverlayDrawableParams(SpanBean data) {
        return null;
    }

    public String getOverlayUrl(SpanBean data) {
        return null;
    }

    /** The width the icon takes in the line; 0 takes it from the drawable params. */
    public int getSpanWidth() {
        return 0;
    }

    /** A remote image to load into LiveSpanBitmapCache, or null. */
    public String getImageUrl(SpanBean spanBean) {
        return null;
    }

    public boolean isEmpty(SpanBean spanBean) {
        return !shouldShow(spanBean);
    }
}
