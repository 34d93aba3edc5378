package com.alvevo.wedding.span.span;

import android.graphics.Typeface;

/** A text drawn on an icon: colour, size in sp, bold, the x of its centre from the icon's left (px), typeface. */
public class LiveImageSpanTextParmas {
    public final String text;
    public final int color;
    public final int textSizeSp;
    public final boolean bold;
    public final int centerX;
    public final Typeface typeface;

    public LiveImageSpanTextParmas(String text, int color, int textSizeSp, boolean bold, int centerX, Typeface typeface) {
        this.text = text;
        this.color = color;
        this.textSizeSp = textSizeSp;
        this.bold = bold;
        this.centerX = centerX;
        this.typeface = typeface;
    }
}
