package com.alvevo.wedding.span.spanbean;

/** Where an icon sits in its span: offsets from the span's left and the line's top, and its size (px). */
public class LiveImageSpanDrawableParmas {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public LiveImageSpanDrawableParmas(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
