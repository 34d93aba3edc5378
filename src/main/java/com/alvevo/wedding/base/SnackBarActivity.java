/*
 * Adds in-app banners to every screen built on it: IM message snackbars, toast snackbars, live
 * notices, ban dialogs and automatic entry into a room after an accepted exclusive-date apply.
 * setContentView places an overlay container over the page, and banners can only appear once it
 * exists. onCreate subscribes the screen to the EventBus and to WedChatManager, and onDestroy
 * removes both. The EventBus handlers then filter each event by settings, the screen's position
 * and the live state before showSnackbar, showNotice or the ban dialog runs. Clicking an IM banner
 * goes through onClickIMMsg to a chat or to the system message list.
 */
package com.alvevo.wedding.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.lormera.message.im.ChatHelperKt;
import com.lormera.message.model.MessageInfo;
import com.lormera.message.msgbean.MsgBannedDialogBean;
import com.lormera.message.msgbean.MsgIMBean;
import com.lormera.message.msgbean.MsgIMGiftBean;
import com.lormera.message.msgbean.MsgLinkInviteBean;
import com.lormera.message.MsgUtil;
import com.lormera.message.WedChatListener;
import com.lormera.message.WedChatManager;
import com.lormera.message.msgbean.MsgType;
import com.alvevo.wedding.watch.WatchMessageListener;
import com.lormera.message.msgbean.MsgToastBean;
import com.lormera.message.msgbean.UserOperatorBean;
import com.lormera.message.ui.DialogUserBanned;
import com.lormera.message.ui.SystemMessageActivity;
import com.privelor.tj.friend.RemarksManager;
import com.bralefen.baseui.base.BaseActivity;
import com.bralefen.baseui.immerse.PaddingWindowInsets;
import com.bralefen.baseui.permission.PermissionManager;
import com.bralefen.env.AppEnv;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.VibrateUtils;
import com.alvevo.wedding.BaseApplication;
import com.alvevo.wedding.baseui.snackbar.TSnackbar;
import com.alvevo.wedding.baseui.snackbar.TSnackbarIMView;
import com.alvevo.wedding.baseui.snackbar.TSnackbarToastView;
import com.alvevo.wedding.constants.ActivityConstants;
import com.alvevo.wedding.dispatch.model.ClosePlayEvent;
import com.alvevo.wedding.dispatch.model.PlayEventType;
import com.alvevo.wedding.live.model.LiveTypeBean;
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity;
import com.alvevo.wedding.notice.MsgNotificationBean;
import com.alvevo.wedding.notice.NoticeManager;
import com.alvevo.wedding.notice.NotificationDisplay;
import com.alvevo.wedding.notice.TNotice;
import com.alvevo.wedding.proom.watch.ProomWatchActivity;
import com.alvevo.wedding.setting.model.PrivacyViewModel;
import com.alvevo.wedding.statistics.EventManager;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.utils.LiveTypeUtilKt;
import com.alvevo.wedding.watch.EnterLiveCallback;
import com.alvevo.wedding.watch.EnterLiveHelper;
import com.alvevo.wedding.watch.WatchDetailActivity2;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for screens that should receive banners; subclasses change its behavior through
 * canShowSnack, canShowNotice and by implementing WatchMessageListener.
 */
public class SnackBarActivity extends BaseActivity {

    public static final int DURATION_INVITE = 15000;
    public static final int DURATION_TOAST = 5000;
    public static final int DURATION_IM = 2000;
    public static final int DURATION_SYSTEM_INVITE = 30000;
    /**
     * Holds the most recently made snackbar; each showSnackbar call replaces it, and the click
     * listeners read this field when clicked, not the instance they were attached to.
     */
    public TSnackbar snackbar;
    /**
     * Overlay added as the last child of the content root, so banners draw above the page; it
     * stays null until setContentView runs, and while it is null showSnackbar and the notice
     * handler drop their events.
     */
    public ViewGroup snackbsrLayout;
    /**
     * Last notice created by showNotice; it is released when the window detaches.
     */
    public TNotice notice;
    private boolean linkAction = false;
    public CountDownTimer countDownTimer;

    /**
     * Hook for subclasses; by default snackbars follow the user's notification privacy setting,
     * though a SnackBean whose getTotalShow() is true bypasses this check.
     */
    protected boolean canShowSnack() {
        return PrivacyViewModel.isNotificationEnabled();
    }

    /**
     * Hook for subclasses to suppress live notices; the default allows them.
     */
    protected boolean canShowNotice() {
        return true;
    }

    /**
     * Asks EnterLiveHelper whether the live can be entered, then picks the watch screen by live
     * type. Before each start it posts a ClosePlayEvent carrying the matching PlayEventType
     * ordinal so other playback can close. Invite types are tested first, so a type that is both
     * an invite type and normal goes to startWithInvite. A failed check, a type rejected by
     * canEnterLive, or a type matching no branch does nothing.
     */
    private void checkAndEnterLive(final MsgLinkInviteBean inviteBean) {
        EnterLiveHelper helper = new EnterLiveHelper(this);
        helper.checkAndEnterInviteLiveWithCallback(inviteBean.getLive_id(), inviteBean.getLive_type(), new EnterLiveCallback() {
            @Override
            public void onResult(boolean success) {
                if (success) {
                    int liveType = inviteBean.getLive_type();
                    if (LiveTypeUtilKt.canEnterLive(liveType)) {
                        if (LiveTypeUtilKt.isInviteLiveType(liveType)) {
                            EventBusManager.getInstance().getBus().post(new ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal()));
                            WatchDetailActivity2.Companion.startWithInvite(SnackBarActivity.this, inviteBean);
                        } else if (liveType == LiveTypeBean.LIVE_TYPE_NORMAL.getValue()) {//普通直播间
                            EventBusManager.getInstance().getBus().post(new ClosePlayEvent(PlayEventType.TYPE_NORMAL.ordinal()));
                            WatchDetailActivity2.Companion.start(SnackBarActivity.this, inviteBean.getLive_id(), inviteBean.getLive_type());
                        } else if (liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.getValue()
                                || liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.getValue()
                                || liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.getValue()) {//多人直播间
                            EventBusManager.getInstance().getBus().post(new ClosePlayEvent(PlayEventType.TYPE_MULTI.ordinal()));
                            ProomWatchActivity.start(SnackBarActivity.this, inviteBean.getLive_id(), inviteBean.getLive_type());
                        } else if (liveType == LiveTypeBean.LIVE_TYPE_MEET.getValue()) {
                            EventBusManager.getInstance().getBus().post(new ClosePlayEvent(PlayEventType.TYPE_MEET.ordinal()));
                            MeetRoomWatchActivity.startByLiveId(SnackBarActivity.this, inviteBean.getLive_id(), inviteBean.getLive_type());
                        }
                    }
                }
            }
        });
    }

    private void doInviteTimer(final TextView textView) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(DURATION_SYSTEM_INVITE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 1000 && textView != null) {
                    textView.setText("去上麦 " + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (snackbar != null) {
                    snackbar.dismiss();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (notice != null) {
            notice.release();
        }
    }

    /**
     * android.R.id.content is the frame that holds the page's layout; findViewById returns null if
     * the activity has no such view.
     */
    private static ViewGroup getRootView(Activity context) {
        return (ViewGroup) (context.findViewById(android.R.id.content));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the app did not finish starting up, it is reinitialised and this screen closes before
        // registering anything; onDestroy's isRegistered check covers that case.
        if (AppEnv.startupState != 1) {
            LivingLog.e("SnackBarActivity", "reInitApp:" + this);
            BaseApplication.reInitApp();
            finish();
            return;
        }
        // The guard is needed because greenrobot EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBusManager.getInstance().getBus().isRegistered(SnackBarActivity.this)) {
            EventBusManager.getInstance().getBus().register(this);
        }
        // Every instance of this class registers the same kind of listener, so the filter inside
        // it decides which screen acts.
        WedChatManager.INSTANCE.addMsgListener(applyAcceptedListener);
    }

    /** The host took this user's exclusive-date apply (203, applied) while a screen outside the rooms is in front: it is entered. */
    private final WedChatListener applyAcceptedListener = bean -> {
        // Ignores messages other than link invites, screens implementing WatchMessageListener, and
        // screens not recorded as current, so background screens do not react.
        if (bean == null || bean.getType() != MsgType.TYPE_LINK_INVITE || this instanceof WatchMessageListener
                || !ActivityConstants.isCurrentActivity(getClass().getName())) return;
        MsgLinkInviteBean invite = MsgUtil.INSTANCE.parseBean(bean, MsgLinkInviteBean.class);
        // parseBean may give null, and getApplied() must be exactly Boolean.TRUE; a null flag
        // counts as not applied.
        if (invite != null && Boolean.TRUE.equals(invite.getApplied()) && LiveTypeUtilKt.isExclusiveLiveType(invite.getLive_type())) {
            checkAndEnterLive(invite);
        }
    };

    @Override
    protected void onDestroy() {
        // Both subscriptions are removed before super.onDestroy so no event reaches a screen that
        // is being torn down.
        WedChatManager.INSTANCE.removeMsgListener(applyAcceptedListener);
        if (EventBusManager.getInstance().getBus().isRegistered(SnackBarActivity.this)) {
            EventBusManager.getInstance().getBus().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SnackBean event) {
        // The snackbar is shown either when this screen allows snackbars or when the event forces
        // display; showSnackbar applies its own checks afterwards.
        if (canShowSnack() || event.getTotalShow()) {
            showSnackbar(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgNotificationBean event) {
        if (!canShowNotice()) {
            return;
        }
        // A notice needs the overlay to exist and this screen to be the current one; the event is
        // dropped otherwise.
        if (event != null && snackbsrLayout != null && ActivityConstants.isCurrentActivity(this.getClass().getName())) {
            showNotice(event);
        }
    }

    /** The IM refused a banned account's message (WDMessageManager, 120006): the screen in front shows the ban notice. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgBannedDialogBean event) {
        if (ActivityConstants.isCurrentActivity(this.getClass().getName())) {
            DialogUserBanned.Companion.show(this, event);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Inflating with a null parent drops the XML root's layout params, so addView applies the
        // content root's default params.
        snackbsrLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.coordinglayout, null);
        if (getRootView(this) != null) {
            int childCount = getRootView(this).getChildCount();
            // Adding at index childCount appends the overlay after the page, so it is drawn on
            // top; calling setContentView again adds a further overlay and repoints the field to
            // it.
            getRootView(this).addView(snackbsrLayout, childCount);
        }
        // In immersive mode the overlay must be padded by the window insets, or banners would sit
        // under the status bar.
        if (this.immerseConfig.isImmersive()) {
            makSnackImmersive();
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        snackbsrLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.coordinglayout, null);
        if (getRootView(this) != null) {
            int childCount = getRootView(this).getChildCount();
            getRootView(this).addView(snackbsrLayout, childCount);
        }
        if (this.immerseConfig.isImmersive()) {
            makSnackImmersive();
        }
    }

    /**
     * Does nothing unless this activity tops the task. MessageInfo data gives an IM-style snackbar
     * (style 1), MsgToastBean data gives a toast-style one (style 2), and other data types are
     * ignored.
     */
    protected void showSnackbar(final SnackBean bean) {
        if (bean != null && snackbsrLayout != null && isTopActivity()) {
            final Object data = bean.getData();
            if (data instanceof MessageInfo) {
                // The snackbar is created before the hidden-conversation check below, so when that
                // check returns, the field already holds a snackbar that is never shown.
                snackbar = TSnackbar.make(getApplicationContext(), this.snackbsrLayout, bean.getDuration(), 1);
                TSnackbarIMView view = (TSnackbarIMView) snackbar.getView();
                MessageInfo messageInfo = (MessageInfo) data;
                int imType = messageInfo.getType();
                MsgIMBean imBean = messageInfo.getImBean();
                if (imBean != null) {
                    if (imBean.getHidden() != null && imBean.getHidden().getHideConversation()) {
                        return;
                    }
                }
                V2TIMMessage timMessage = messageInfo.getTimMessage();
                final String opUid;
                // Without an operator, opUid is the empty string and the avatar and title are left
                // unset; a click then passes "" to onClickIMMsg.
                UserOperatorBean operatorBean = imBean != null ? imBean.getOperate_by() : null;
                if (operatorBean != null) {
                    opUid = operatorBean.getUid();
                    view.setAvatar(operatorBean.getAvatar(), UserManager.INSTANCE.getDefaultAvatarResByState(operatorBean.isMale()));
                    view.setTitleText(RemarksManager.getDisplayName(operatorBean.getNickname(), opUid));
                } else {
                    opUid = "";
                }
                // Only text, image, sound and gift types set the content; a text message without a
                // text element, a gift whose bean is not MsgIMGiftBean, or any other type leaves
                // it blank.
                if (imType == MsgType.TYPE_IM_TEXT) {
                    if (timMessage != null && timMessage.getTextElem() != null) {
                        view.setContent(timMessage.getTextElem().getText());
                    }
                } else if (imType == MsgType.TYPE_IM_IMAGE) {
                    view.setContent(StringUtils.getString(R.string.conversation_pic));
                } else if (imType == MsgType.TYPE_IM_SOUND) {
                    view.setContent(StringUtils.getString(R.string.conversation_sound));
                } else if(imType == MsgType.TYPE_IM_GIFT){
                    if(imBean instanceof MsgIMGiftBean){
                        view.setContent(StringUtils.getString(R.string.conversation_gift,
                                ((MsgIMGiftBean)imBean).getGift().getGiftname()));
                    }
                }
                // The button and the banner body perform the same action: they open the
                // conversation, then dismiss the banner.
                view.setOkListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        onClickIMMsg(opUid, (MessageInfo) data);
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                    }
                });
                snackbar.setContentClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        onClickIMMsg(opUid, (MessageInfo) data);
                        if (snackbar != null) {
                            snackbar.dismiss();
                        }
                    }
                });
                // Ties vibration to the banner's life: it starts when the banner is shown and is
                // cancelled when it is dismissed.
                snackbar.setCallback(new TSnackbar.Callback() {
                    @Override
                    public void onDismissed(TSnackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        onSnackBarHide();
                    }

                    @Override
                    public void onShown(TSnackbar snackbar) {
                        super.onShown(snackbar);
                        onSnackBarShown();
                    }
                });
                snackbar.show();
            } else if (data instanceof MsgToastBean) {
                // A toast with null or empty text shows nothing, and the field keeps the snackbar
                // made before this one.
                String message = ((MsgToastBean) data).getText();
                if (!TextUtils.isEmpty(message)) {
                    // Toast snackbars get no click listener or callback, so showing one does not
                    // vibrate.
                    snackbar = TSnackbar.make(getApplicationContext(), this.snackbsrLayout, bean.getDuration(), 2);
                    TSnackbarToastView view = (TSnackbarToastView) snackbar.getView();
                    view.setMessage(message);
                    snackbar.show();
                }
            }
        }
    }

    /**
     * getRunningTasks(1) returns at most one task, the most recent; on newer Android versions it
     * reports only the caller's own tasks. It returns null when the list is null or empty.
     */
    public ActivityManager.RunningTaskInfo getTopTask() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
            return runningTaskInfos.get(0);
        }

        return null;
    }

    /**
     * Matches only when both the package and the class of the task's top activity equal the
     * arguments; a null task gives false.
     */
    public boolean isTopActivity(ActivityManager.RunningTaskInfo runningTaskInfo, String packageName, String className) {
        if (runningTaskInfo != null) {
            ComponentName topComponent = runningTaskInfo.topActivity;
            if (topComponent.getPackageName().equals(packageName) &&
                    topComponent.getClassName().equals(className)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean isTopActivity() {
        // Compares the top activity with this class's canonical name, so a subclass instance
        // matches only when that subclass itself is on top.
        if (isTopActivity(getTopTask(), this.getPackageName(), getClass().getCanonicalName())) {
            LivingLog.debug("zs", this.getPackageName() + "  \n     SimpleName====" + this.getClass().getSimpleName() + "\n     name===" + this.getClass().getName());
            return true;
        }
        return false;
    }

    protected void makSnackImmersive() {
        // Window-insets listeners exist from API 20 (KITKAT_WATCH); older devices keep the overlay
        // unpadded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            if (snackbsrLayout != null) {
                snackbsrLayout.setFitsSystemWindows(true);
                ViewCompat.setOnApplyWindowInsetsListener(snackbsrLayout, new PaddingWindowInsets());
            }
        }
    }

    public void onSnackBarShown() {
        // The pattern plays only when vibration is enabled in the privacy settings, and
        // onSnackBarHide cuts it short if the banner is dismissed first.
        if (PrivacyViewModel.isVibrateEnabled()) {
            long[] pattern = {266, 160, 266, 160};
            VibrateUtils.vibratePattern(pattern, -1, true);
        }
    }

    /**
     * Checked against the same setting as onSnackBarShown, so a cancel is only sent when a
     * vibration could have started.
     */
    public void onSnackBarHide() {
        if (PrivacyViewModel.isVibrateEnabled()) {
            VibrateUtils.cancelVibration();
        }
    }

    /**
     * Chat-type messages open the conversation with opUid, tagged with a source label, and then
     * log a click event named after the content. Text and say-hi share a label, and type 174 opens
     * the chat without logging an event. System messages open the system message list, and other
     * types do nothing.
     */
    public void onClickIMMsg(String opUid, MessageInfo messageInfo) {
        int imType = messageInfo.getType();
        switch (imType) {
            case MsgType.TYPE_IM_GIFT:
            case 174:
            case MsgType.TYPE_IM_SAY_HI:
            case MsgType.TYPE_IM_TEXT:
            case MsgType.TYPE_IM_IMAGE:
            case MsgType.TYPE_IM_SOUND:
                ChatHelperKt.startChat(opUid, 0, "站内通知");
                if (imType == MsgType.TYPE_IM_TEXT || imType == MsgType.TYPE_IM_SAY_HI) {
                    EventManager.onEvent("message_head_man_click", "文字");
                } else if (imType == MsgType.TYPE_IM_IMAGE) {
                    EventManager.onEvent("message_head_man_click", "图片");
                } else if (imType == MsgType.TYPE_IM_GIFT) {
                    EventManager.onEvent("message_head_man_click", "赠送礼物");
                } else if (imType == MsgType.TYPE_IM_SOUND) {
                    EventManager.onEvent("message_head_man_click", "语音");
                }
                break;
            case MsgType.TYPE_IM_SYSTEM:
                SystemMessageActivity.Companion.startActivity(this);
                break;
            default:
                break;
        }
    }

    private void vibrate() {
        PermissionManager manager = new PermissionManager();
        manager.requestPermission(this, "android.permission.VIBRATE", new PermissionManager.PermissionRequstCallBack() {
            @Override
            public void onSuccess() {
                try {
                    VibrateUtils.vibrate(500, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void showAlert() {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            AssetFileDescriptor localAssetFileDescriptor = AppEnv.getContext().getResources().getAssets().openFd("im_push.mp3");
            mediaPlayer.setDataSource(localAssetFileDescriptor.getFileDescriptor(), localAssetFileDescriptor.getStartOffset(), localAssetFileDescriptor.getLength());
            localAssetFileDescriptor.close();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The notice's display mode is matched against the current live state. ALL always shows.
     * SQUARE shows only when neither watching nor hosting. LIVE shows only when watching or
     * hosting. SINGLE shows only when the notice's live_id equals the live being watched or
     * hosted. For example, a SINGLE notice for live "a" shows while watching "a", but while
     * hosting "b" it falls to the else branch.
     */
    private void showNotice(MsgNotificationBean noticeEvent) {
        boolean canShowNotice = false;
        int display = noticeEvent.getDisplay();
        if (display == NotificationDisplay.NOTICE_DISPLAY_ALL.getValue()) {
            canShowNotice = true;
        } else if (display == NotificationDisplay.NOTICE_DISPLAY_SQUARE.getValue()) {
            if (!ActivityConstants.isWatchingLive() && !ActivityConstants.isHostingLive()) {
                canShowNotice = true;
            }
        } else if (display == NotificationDisplay.NOTICE_DISPLAY_LIVE.getValue()) {
            if (ActivityConstants.isWatchingLive() || ActivityConstants.isHostingLive()) {
                canShowNotice = true;
            }
        } else if (display == NotificationDisplay.NOTICE_DISPLAY_SINGLE.getValue()) {
            String liveId = noticeEvent.getLive_id();
            if (!TextUtils.isEmpty(liveId)) {
                if ((ActivityConstants.isWatchingLive() && TextUtils.equals(liveId, ActivityConstants.getWatchingLiveId()))
                        || (ActivityConstants.isHostingLive() && TextUtils.equals(liveId, ActivityConstants.getHostingLiveId()))) {
                    canShowNotice = true;
                }
            }
        }
        // A notice that fails its display rule, including one with an unknown display value or an
        // empty live_id, clears the manager's notice instead.
        if (canShowNotice) {
            // The new notice replaces the field and is drawn in the same overlay as the snackbars;
            // the earlier notice is not released here.
            notice = TNotice.Companion.create(SnackBarActivity.this, SnackBarActivity.this.snackbsrLayout, noticeEvent);
            notice.show();
            NoticeManager.INSTANCE.onNoticeShown(notice);
        } else {
            NoticeManager.INSTANCE.clearNotice();
        }
    }
}
