/*
 * Privacy consent dialog that inflates its own layout and builds its linked text during
 * construction, hiding the deny button unless showDeny is true. Agree and deny taps reach the
 * DismissListener, log an analytics event and close the dialog, and every dismiss clears the
 * content text. It follows PrivatePolicyDialogWelcome's flow; only the layout resource and the
 * wording around the two links differ.
 */
package com.alvevo.wedding.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.bralefen.constants.H5UrlConstants;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.SpannableStringUtils;
import com.bralefen.utils.StringUtils;
import com.alvevo.wedding.statistics.EventManager;

public class PrivatePolicyDialogWelcomeSecond extends Dialog implements View.OnClickListener{

    /**
     * On a button tap, onConfirm or onClickCancel arrives first, and onDismiss(null) follows from
     * dismiss.
     */
    public interface DismissListener{
        public void onDismiss(Object cookie);
        public void onConfirm();
        public void onClickCancel();
    }

    public TextView titleView;
    public TextView contentView;
    public TextView sureView;
    public TextView cancelView;
    /**
     * Optional; each use is guarded by a null check.
     */
    private DismissListener dismissListener = null;

    private boolean showDeny = false;
    private boolean canTouchOutside = true;

    public PrivatePolicyDialogWelcomeSecond(Context context, boolean showDeny, boolean canTouchOutside) {
        super(context, R.style.CustomDialog);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutside;
        LivingLog.debug("PrivatePolicyDialog", "showDeny:" + showDeny + ",canTouchOutSide:" + canTouchOutside);
        // A cancel listener is needed only when outside touches can cancel, because the back key
        // is swallowed below.
        this.setCanceledOnTouchOutside(canTouchOutside);
        if (canTouchOutside) {
            this.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LivingLog.debug("PrivatePolicyDialog", "onCancel");
                    if (dismissListener != null) {
                        dismissListener.onConfirm();
                    }
                    EventManager.onEvent("secret_popup_agree");
                }
            });
        }
        // Runs initViews, so the title and content views are ready before any constructor body
        // that follows.
        setupContentView();
    }

    /**
     * The splash screen's form: the title and the closing line come from PrivacyConfig; the deny
     * button shows (refusing leads on to the next step) and an outside touch does nothing.
     */
    public PrivatePolicyDialogWelcomeSecond(Context context, String title, String content) {
        this(context, true, false);
        titleView.setText(title);
        // Appends after the linked text instead of replacing it, so the links stay intact.
        contentView.append(content);
    }

    public void setDismissListener(DismissListener listener){
        this.dismissListener = listener;
    }

    public void initViews() {
        sureView = (TextView) findViewById(R.id.tv_sure);
        sureView.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tv_title);
        contentView = (TextView)findViewById(R.id.tv_content);

        // Text order: a fixed greeting, a first link title, a joining word, a second link title,
        // then a tip resource string with no newline before it; each span opens its own H5 page
        // with sharing off.
        SpannableStringBuilder ssb = SpannableStringUtils.of("您好，阅读并同意")
                .append( getContext().getString(R.string.private_agree_dlg_msg2))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Only the color changes; super is not called, so no underline is drawn.
                        ds.setColor(getContext().getResources().getColor(R.color.color_blue_4497f7));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner.create("https://h5.example/jimu/2389/index.html").setShare(false).navigate();
                    }
                }).append("和")
                .append( getContext().getString(R.string.private_agree_dlg_msg4)).setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(getContext().getResources().getColor(R.color.color_blue_4497f7));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        JumpUtils.H5Inner.create(H5UrlConstants.POLICY_URL).setShare(false).navigate();
                    }
                }).append(StringUtils.getString2(R.string.privacy_policy_dialog_tip))
                .build();

        // Without LinkMovementMethod the spans would not react to taps; color 0 makes the tap
        // highlight transparent.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(0);
        contentView.setText(ssb);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        // Hidden with GONE, so the deny button takes up no space.
        if (!this.showDeny) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public void setupContentView() {
        setContentView(R.layout.dialog_askpermission_welcome_second);
        initViews();
    }

    /**
     * Notifies the listener, then empties the content text and its spans before closing.
     */
    public void dismiss() {
        if(this.dismissListener != null){
            this.dismissListener.onDismiss(null);
        }
        if(this.contentView != null){
            this.contentView.setText("");
        }
        super.dismiss();
    }
    /**
     * The back key does nothing, so it cannot close the dialog.
     */
    @Override
    public void onBackPressed(){  }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int vid = v.getId();
        // Trace for agree: onConfirm, secret_popup_agree logged, then dismiss runs
        // onDismiss(null); deny runs onClickCancel, secret_popup_reject, then the same dismiss.
        if (vid == R.id.tv_sure) {
            if (this.dismissListener != null) {
                this.dismissListener.onConfirm();
            }
            EventManager.onEvent("secret_popup_agree");
            dismiss();
        } else if (vid == R.id.tv_cancel) {
            if (this.dismissListener != null) {
                this.dismissListener.onClickCancel();
            }
            EventManager.onEvent("secret_popup_reject");
            dismiss();
        }
    }

    public void show() {
        super.show();
        // The show event fires only once super.show has returned.
        EventManager.onEvent("secret_popup_show");
    }
}
