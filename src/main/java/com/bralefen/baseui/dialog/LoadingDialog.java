/*
 * Full-screen loading overlay on the LoadingDialogStyle theme, showing a BlackBGViewLoading from
 * loading_dialog. The immersive flag must be set before the first show. onCreate, which the
 * platform runs during that first show, reads it to extend the window into a display cutout and
 * make the status bar translucent, and show reads it to make the window non-focusable. Exceptions
 * from show are swallowed.
 */
package com.bralefen.baseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;
import com.bralefen.baseui.immerse.ImmerseUtil;
import com.bralefen.baseui.views.common.BlackBGViewLoading;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class LoadingDialog extends Dialog implements View.OnClickListener {
    public interface Listener {
        void onBackPressed();
    }

    private BlackBGViewLoading loadingView;
    private Context context;
    private Listener listener;
    private boolean immersive = false;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        this.context = context;
        init();
    }

    public void init() {
        setContentView(R.layout.loading_dialog);
        loadingView = (BlackBGViewLoading) findViewById(R.id.loading_view);
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public void setMessage(String message) {
        // Does nothing if the layout lacks loading_view.
        if (loadingView == null) {
            return;
        }
        loadingView.setMessage(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; then the listener, if any, is told.
        super.onBackPressed();
        if(listener != null) {
            listener.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // Cutout mode exists only from Android P on, hence the version check.
        if (immersive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Both dimensions match the parent, so the overlay covers the whole screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);

        if (immersive) {
            ImmerseUtil.setStatusBarColor(window, Color.WHITE);
            QMUIStatusBarHelper.translucent(window);
            lp.dimAmount = 0f;
        }
    }
    @Override
    public void show() {
        try {
            if(immersive) {
                // A non-focusable window does not take input focus from the window beneath it.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }

            super.show();

        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Only records the click for analytics; there is no other handling.
        Tracker.onClick(v);
    }

}
