/*
 * Anti-fraud warning bar. It inflates its layout, fills the tip with the configured warning
 * message, and starts the text scrolling as a marquee 2000 ms after the view is attached. The
 * close icon is exposed so the host can handle dismissal.
 */
package com.lormera.message.tencentim.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.banyutj.tj.R;
import com.lormera.common.AppConfigService;
import com.bralefen.kotlin.extension.TextViewKt;
import com.bralefen.utils.ThreadUtils;

/**
 * 防诈骗
 */
public class AvoidFraudLayout extends LinearLayout {

    private ImageView iVAvoidFraudClose;
    private TextView tvAvoidMsg;

    public AvoidFraudLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.chat_avoid_fraud_layout, this);
        iVAvoidFraudClose = findViewById(R.id.iv_avoid_fraud_close);
        tvAvoidMsg = findViewById(R.id.tv_avoid_fraud_tip);
        // The message is read once, at construction, so a later change to the configured text is
        // not shown unless the host sets it again.
        tvAvoidMsg.setText(AppConfigService.getWarningMsg());
    }

    /**
     * Returns the close icon; this class attaches no click handling to it.
     */
    public ImageView getCloseBtn() {
        return iVAvoidFraudClose;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on each attach, so detaching and re-attaching the view schedules the marquee start
        // again after another 2000 ms.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextViewKt.setMarqueeText(tvAvoidMsg);
            }
        }, 2000);
    }

    public AvoidFraudLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AvoidFraudLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }
}
