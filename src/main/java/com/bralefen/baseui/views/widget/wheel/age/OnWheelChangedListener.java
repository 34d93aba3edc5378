package com.bralefen.baseui.views.widget.wheel.age;

public interface OnWheelChangedListener {
    /** Called when the selected index of {@code wheel} moves from {@code oldValue} to {@code newValue}. */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
