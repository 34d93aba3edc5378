/*
 * Text view that cuts its content to a line limit at draw time and ends it with "...". Spans are
 * kept because the retained part is a subSequence of the original text. The limit is 3 unless
 * setMaxLines has been called.
 */
package com.alvevo.wedding.home.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 支持 span 以及省略的 TextView
 */

public class SpannableEllipsizeTextView extends AppCompatTextView {
    public SpannableEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // maxLinesSet has no field initializer, so a setMaxLines call made inside the superclass
        // constructor survives; only when no such call happened does the limit fall back to 3.
        if (!maxLinesSet) {
            maxLines = 3;
        }
    }

    public SpannableEllipsizeTextView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        if (!maxLinesSet) {
            maxLines = 3;
        }
    }

    private int maxLines;
    private boolean maxLinesSet;
    /**
     * One builder is reused for every cut and cleared before each use.
     */
    private SpannableStringBuilder ellipsizedText = new SpannableStringBuilder();

    @Override
    protected void onDraw(Canvas canvas) {
        if (getLayout() != null && getLayout().getLineCount() > maxLines){
            CharSequence text = getText();
            // Gives the character offset just past the last visible character of the last allowed
            // line; with maxLines 3 that is line index 2.
            int index = getLayout().getLineVisibleEnd(maxLines - 1);
            if (text.length() > index){
                ellipsizedText.clear();
                // Drops two more characters to make room for the dots; with index 50 it keeps
                // characters 0 to 47 and appends "...".
                ellipsizedText.append(text.subSequence(0, index - 2))
                        .append("...");
                // Replaces the view's text, so the full original text is no longer held by the
                // view.
                setText(ellipsizedText);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        // Recorded so that onDraw cuts at the same limit the layout uses.
        this.maxLines = maxLines;
        this.maxLinesSet = true;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }
}
