package com.bralefen.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout parameter helpers.
 */
public class ViewUtils {

    public static void setLeftMargin(View view, int leftMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.leftMargin = leftMargin;
            view.setLayoutParams(lp);
        }
    }
}
