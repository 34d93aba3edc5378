package com.bralefen.baseui.views.widget.wheel.age;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** A {@link WheelView} whose rows shrink and fade towards the edges, as if on a drum. */
public class Wheel3DView extends WheelView {

    public Wheel3DView(Context context) {
        super(context);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Wheel3DView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float distance) {
        float scale = (float) Math.cos(Math.min(distance, 1f) * Math.PI / 2 * 0.8);
        canvas.save();
        canvas.scale(1f, scale, x, y);
        textPaint.setAlpha((int) (255 * Math.max(0.3f, scale)));
        super.drawItem(canvas, text, x, y, distance);
        textPaint.setAlpha(255);
        canvas.restore();
    }
}
