package com.bralefen.baseui.views.widget.wheel.age;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A vertical picker wheel: the items scroll under a fixed centre row, a fling settles on the
 * nearest item, and the listeners hear each change of the selected index.
 */
public class WheelView extends View {

    protected static final int VISIBLE_ITEMS = 5;

    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final List<CharSequence> items = new ArrayList<>();
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private OnWheelChangedListener onWheelChangedListener;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    protected int itemHeight;
    /** Scroll offset in px; the selected index is offset / itemHeight rounded. */
    protected int offset;
    private float lastY;
    private int currentIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
    }

    public void setItems(CharSequence[] values) {
        setItems(values == null ? null : Arrays.asList(values));
    }

    public void setItems(List<? extends CharSequence> values) {
        items.clear();
        if (values != null) {
            items.addAll(values);
        }
        int index = Math.max(0, Math.min(currentIndex, items.size() - 1));
        currentIndex = index;
        scroller.forceFinished(true);
        offset = index * itemHeight;
        invalidate();
    }

    public void setEntries(CharSequence... values) {
        setItems(values);
    }

    public int getCurrentItem() {
        return currentIndex;
    }

    /** Selects {@code index} without notifying the listeners. */
    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            currentIndex = Math.max(0, index);
            return;
        }
        currentIndex = Math.max(0, Math.min(index, items.size() - 1));
        scroller.forceFinished(true);
        offset = currentIndex * itemHeight;
        invalidate();
    }

    public int getCurrentPos() {
        return getCurrentItem();
    }

    public void setCurrentPos(int index) {
        setCurrentItem(index);
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    public void setCurrentIndex(int index) {
        setCurrentItem(index);
    }

    /** The text of the selected item, or null when the wheel is empty. */
    public CharSequence getSelectedItem() {
        return currentIndex < items.size() ? items.get(currentIndex) : null;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        onWheelChangedListener = listener;
    }

    private void updateIndex() {
        if (items.isEmpty()) {
            return;
        }
        int index = Math.round(offset / (float) itemHeight);
        index = Math.max(0, Math.min(index, items.size() - 1));
        if (index != currentIndex) {
            int old = currentIndex;
            currentIndex = index;
            for (OnWheelChangedListener l : new ArrayList<>(listeners)) {
                l.onChanged(this, old, index);
            }
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onChanged(this, old, index);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        int first = Math.max(0, offset / itemHeight - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(items.size() - 1, offset / itemHeight + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            float dy = i * itemHeight - offset;
            drawItem(canvas, items.get(i), centerX, centerY + dy, Math.abs(dy) / (getHeight() / 2f));
        }
    }

    /** Draws one item at ({@code x}, {@code y}); {@code distance} is 0 at the centre and 1 at the edge. */
    protected void drawItem(Canvas canvas, CharSequence text, float x, float y, float distance) {
        int alpha = textPaint.getAlpha();
        textPaint.setColor(distance < 0.2f ? Color.BLACK : Color.GRAY);
        textPaint.setAlpha(alpha);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text.toString(), x, y - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollTo(offset + (int) (lastY - event.getY()));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int vy = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int max = (items.size() - 1) * itemHeight;
                scroller.fling(0, offset, 0, -vy, 0, 0, 0, max);
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.setFinalY(Math.max(0, Math.min(target, max)));
                invalidate();
                break;
        }
        return true;
    }

    private void scrollTo(int newOffset) {
        int max = (items.size() - 1) * itemHeight;
        offset = Math.max(0, Math.min(newOffset, max));
        updateIndex();
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
        }
    }
}
