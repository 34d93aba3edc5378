/*
 * Shows a privacy consent dialog whose layout and views are set up inside the constructor. The
 * content text carries two clickable policy links, and the deny button is hidden unless showDeny
 * is true. Agree and deny taps notify the DismissListener, log an analytics event and close the
 * dialog; dismissing calls onDismiss(null) when a listener is set and clears the content text.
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

public class PrivatePolicyDialogWelcome extends Dialog implements View.OnClickListener{

    /**
     * A button tap calls onConfirm or onClickCancel first, then dismiss calls onDismiss with a
     * null cookie.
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
     * May stay null; every call site checks for null before using it.
     */
    private DismissListener dismissListener = null;

    private boolean showDeny = false;
    private boolean canTouchOutside = true;

    public PrivatePolicyDialogWelcome(Context context, boolean showDeny, boolean canTouchOutside) {
        super(context, R.style.CustomDialog);
        this.showDeny = showDeny;
        this.canTouchOutside = canTouchOutside;
        LivingLog.debug("PrivatePolicyDialog", "showDeny:" + showDeny + ",canTouchOutSide:" + canTouchOutside);
        // The cancel listener is attached only when outside touches may cancel, since
        // onBackPressed ignores the back key.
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
        // Views exist once construction ends, which the three-argument constructor relies on when
        // it sets the title.
        setupContentView();
    }

    /**
     * The splash screen's form: the title and the closing line come from PrivacyConfig; the deny
     * button shows (refusing leads on to the next step) and an outside touch does nothing.
     */
    public PrivatePolicyDialogWelcome(Context context, String title, String content) {
        this(context, true, false);
        titleView.setText(title);
        // append keeps the linked text built in initViews and adds the caller's line after it.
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

        // Text order: an opening resource string, a first link title, a joining word, a second
        // link title, a fixed closing sentence and newline, then another resource string; each
        // link opens its own H5 page with sharing off.
        SpannableStringBuilder ssb = SpannableStringUtils.of(StringUtils.getString2((R.string.privacy_policy_dialog_hello)))
            .append( getContext().getString(R.string.private_agree_dlg_msg2))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Only the color is set and super is skipped, so the link is drawn blue
                        // without the default underline.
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
                }).append("，点击同意即表示您已阅读并同意接受我们的服务，感谢您的信任！\n")
            .append( getContext().getString(R.string.private_agree_dlg_msg5))
                .build();

        // LinkMovementMethod lets the ClickableSpans receive taps; highlight color 0 is
        // transparent, so a tapped link shows no background.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(0);
        contentView.setText(ssb);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);
        if (!this.showDeny) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public void setupContentView() {
        setContentView(R.layout.dialog_askpermission_welcome);
        initViews();
    }

    /**
     * The listener is told first, then the text is cleared, which releases the spans before the
     * window closes.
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
     * Swallows the back key so it neither cancels nor dismisses the dialog.
     */
    @Override
    public void onBackPressed(){  }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int vid = v.getId();
        if (vid == R.id.tv_sure) {
            // Agree order: onConfirm, the secret_popup_agree event, then dismiss, which calls
            // onDismiss(null) last; deny follows the same order with onClickCancel and
            // secret_popup_reject.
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
        // Logged only after super.show has put the dialog on screen.
        EventManager.onEvent("secret_popup_show");
    }
}
