// Stand-in for the dk floating-view library's window (com.dk.floatingview.FloatWindow), which shows a
// view in an application overlay window. The tree only ever calls dismiss and never shows one, so
// there is never a window to remove.
package com.dk.floatingview;

public class FloatWindow {
    public static void dismiss() {
    }
}
