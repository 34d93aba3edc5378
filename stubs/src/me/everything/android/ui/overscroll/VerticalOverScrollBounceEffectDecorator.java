// Stand-in for the everything.me over-scroll library's vertical bounce
// (me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator). Constructing it
// attaches the effect: dragging past the list's top or bottom moves the list with the finger (at a
// third of the distance) and releasing springs it back. A null list gets no effect.
package me.everything.android.ui.overscroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

public class VerticalOverScrollBounceEffectDecorator implements View.OnTouchListener {
    private static final float DRAG_RATIO = 3f;
    private static final long BOUNCE_BACK_MS = 200;
    private final RecyclerViewOverScrollDecorAdapter adapter;
    private float startY;
    private boolean dragging;

    @SuppressLint("ClickableViewAccessibility")
    public VerticalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter adapter) {
        this.adapter = adapter;
        if (adapter.getView() != null) {
            adapter.getView().setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (adapter.isInAbsoluteStart() || adapter.isInAbsoluteEnd()) {
                        dragging = true;
                        startY = event.getY();
                    }
                    return false;
                }
                float offset = (event.getY() - startY) / DRAG_RATIO;
                // Only a pull beyond an edge the list is at moves it; the other way scrolls as usual.
                if ((offset > 0 && adapter.isInAbsoluteStart()) || (offset < 0 && adapter.isInAbsoluteEnd())) {
                    v.setTranslationY(offset);
                    return true;
                }
                v.setTranslationY(0);
                dragging = false;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (v.getTranslationY() != 0) {
                    v.animate().translationY(0).setDuration(BOUNCE_BACK_MS).start();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
