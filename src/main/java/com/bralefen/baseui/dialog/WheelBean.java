package com.bralefen.baseui.dialog;

import java.io.Serializable;

/** The entries of a picker wheel and the index selected at start. */
public class WheelBean implements Serializable {
    private final String[] strings;
    private final int current;

    public WheelBean(String[] strings, int current) {
        this.strings = strings;
        this.current = current;
    }

    public String[] getStrings() {
        return strings;
    }

    public int getCurrent() {
        return current;
    }
}
