package com.alvevo.wedding.home.ui;

import android.view.View;

/**
 * Static binding adapters the generated data-binding classes call.
 */
public class BindingAdapters {

    /** Shows the view, or removes it from the layout (GONE). */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
