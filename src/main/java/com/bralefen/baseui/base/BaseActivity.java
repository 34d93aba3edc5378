package com.bralefen.baseui.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bralefen.baseui.immerse.ImmerseConfig;
import com.bralefen.baseui.immerse.ImmerseUtil;

/**
 * Base of every screen: applies the screen's {@link #getImmerseConfig()} to the status bar in
 * onCreate and keeps it in {@link #immerseConfig} for subclasses.
 */
public class BaseActivity extends AppCompatActivity {

    protected ImmerseConfig immerseConfig;
    /** True from onStop until the next onStart. */
    public boolean isStop;
    private String pageName;

    /**
     * Screens override this to draw under the status bar or to colour it. The default is a white
     * bar with dark icons.
     */
    protected ImmerseConfig getImmerseConfig() {
        return new ImmerseConfig(false, true, Color.WHITE);
    }

    /** Whether this page is counted by page statistics. */
    protected boolean canStatistic() {
        return true;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName != null ? pageName : getClass().getSimpleName();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immerseConfig = getImmerseConfig();
        ImmerseUtil.apply(this, immerseConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
    }
}
