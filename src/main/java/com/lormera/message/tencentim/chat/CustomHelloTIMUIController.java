/*
 * Static helpers that render each kind of chat message body. Each one inflates a layout with no
 * root and hands it to the ICustomMessageViewGroup through addMessageContentView, then fills it
 * from a message bean. Methods that resize their view do so only after that add. Plain text goes
 * through FaceManager for emoji, and system content goes through MsgUtil.buildContentText. Images
 * load through FrescoImageLoader, and tappable bodies open an in-app H5 page, a user profile, a
 * live room or a call. Calls share no mutable state.
 */
package com.lormera.message.tencentim.chat;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.lormera.cp.CPActivity;
import com.lormera.cp.CPCallHelperKt;
import com.lormera.cp.model.CPCallBean;
import com.lormera.message.CustomLinkMovementMethod;
import com.lormera.message.MsgUtil;
import com.lormera.message.db.User;
import com.lormera.message.msgbean.MsgIMGiftBean;
import com.lormera.message.msgbean.MsgIMImageBean;
import com.lormera.message.msgbean.MsgIMSystemBean;
import com.lormera.message.msgbean.MsgIMTextBean;
import com.lormera.message.msgbean.UserOperatorBean;
import com.lormera.message.tencentim.face.FaceManager;
import com.lormera.message.ui.ChatMessageListListener;
import com.lormera.user.UserProfileActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.env.AppEnv;
import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.JumpUtils;
import com.bralefen.utils.ScreenUtil;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.WDImageURLKt;
import com.alvevo.wedding.constants.KotlinFunKt;
import com.alvevo.wedding.notice.TextElementBean;
import com.alvevo.wedding.statistics.EventManager;
import com.alvevo.wedding.user.UserManager;
import com.alvevo.wedding.user.ui.SexAgeTextView;

import java.util.List;

public class CustomHelloTIMUIController {

    private final static String TAG = "CustomHelloTIMUIController";

    /**
     * Plain text bubble. When the text is null, the TextView keeps whatever the layout gives it.
     */
    public static void onDraw(ICustomMessageViewGroup parent, MsgIMTextBean data) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_text, null, false);
        parent.addMessageContentView(view);

        TextView textView = view.findViewById(R.id.custom_message_text_tv);
        // The width cap is the screen width minus 138 dp. For example, if the screen is 1080 px
        // and dip2px(138) gives 414, text wraps at 666 px.
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dip2px(138.0f));
        if (data.getText() != null) {
            FaceManager.handlerEmojiText(textView, data.getText(), false);
        }
    }

    /**
     * System message shown as a fixed-width bubble with optional tap-through to a web page.
     */
    public static void onDraw(ICustomMessageViewGroup parent, MsgIMSystemBean data) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_text, null, false);
        parent.addMessageContentView(view);

        // A view inflated with a null root has no layout params until it is added. This read
        // therefore relies on addMessageContentView having placed it in a FrameLayout, which is
        // what makes the cast valid.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int margin = DisplayUtils.dip2px(68.0f);
        // The width is the screen width less 68 dp on each side. For example, with a 1080 px
        // screen and dip2px(68) giving 204, the width is 1080 - 408 = 672 px.
        params.width = DisplayUtils.getScreenWidth() - margin * 2;

        TextView textView = view.findViewById(R.id.custom_message_text_tv);
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dip2px(138.0f));
        List<TextElementBean> content = data.getContent();
        // A non-empty content list takes precedence over plain text. If content is empty and text
        // is null, the TextView keeps its layout text.
        if (content != null && content.size() > 0) {
            CharSequence sp = MsgUtil.INSTANCE.buildContentText(data.getContent(), true);
            textView.setText(sp);
            textView.setMovementMethod(CustomLinkMovementMethod.INSTANCE);
        } else if (data.getText() != null) {
            FaceManager.handlerEmojiText(textView, data.getText(), false);
        }

        if (!TextUtils.isEmpty(data.getAction())) {
            // A tap first reports the click to Tracker. It then opens the action URL as an in-app
            // H5 page carrying the current user's uid.
            view.setOnClickListener(v -> {
                Tracker.onClick(v);
                JumpUtils.createH5InnerFromUrl(data.getAction())
                        .setRandomEnabled(true)
                        .setUserId(UserUtils.getUid())
                        .openAdaptive(AppEnv.getContext());
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    /**
     * Image bubble. The image URL passes through reflectImageUrl before Fresco loads it under the
     * "IM_Image" tag. Unlike the other draw methods, this one returns the view to its caller.
     */
    public static View onDraw(ICustomMessageViewGroup parent, MsgIMImageBean data) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_image, null, false);
        parent.addMessageContentView(view);

        SimpleDraweeView sdv_pic = view.findViewById(R.id.sdv_pic);
        FrescoImageLoader.getInstance().loadImage(sdv_pic, WDImageURLKt.reflectImageUrl(data.getImage()), "IM_Image");
        return view;
    }

    /**
     * Gift card drawn at the same fixed width as the system bubble. isSender chooses between the
     * send_ta_gift and send_you_gift titles, and both are formatted with the gift name. The
     * subtitle formats the gift amount through gift_value.
     */
    public static void onDrawGiftCard(ICustomMessageViewGroup parent, MsgIMGiftBean data, boolean isSender) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_gift_card, null, false);
        parent.addMessageContentView(view);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int margin = DisplayUtils.dip2px(68.0f);
        params.width = DisplayUtils.getScreenWidth() - margin * 2;

        SimpleDraweeView sdv_gift_pic = view.findViewById(R.id.sdv_gift_pic);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_subtitle = view.findViewById(R.id.tv_subtitle);

        // With no gift attached, the icon and both texts stay as the layout defines them.
        if (data.getGift() != null) {
            String imgUrl = data.getGift().getIcon();
            FrescoImageLoader.getInstance().loadImage(sdv_gift_pic, imgUrl, "im_gift");
            if (isSender) {
                tv_title.setText(StringUtils.getString2(R.string.send_ta_gift, data.getGift().getGiftname()));
            } else {
                tv_title.setText(StringUtils.getString2(R.string.send_you_gift, data.getGift().getGiftname()));
            }
            tv_subtitle.setText(StringUtils.getString2(R.string.gift_value, data.getGift().getAmount()));
        }
    }

    /**
     * Notice line that spans the full screen width and is centred horizontally.
     */
    public static void onDrawNotification(ICustomMessageViewGroup parent, String text) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_notification, null, false);
        parent.addMessageContentView(view);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(AppEnv.getContext());
        params.gravity = Gravity.CENTER_HORIZONTAL;

        TextView textView = view.findViewById(R.id.custom_message_text_tv);
        textView.setText(text);
    }

    /**
     * Uses the same layout, sizing and text handling as onDrawNotification.
     */
    public static void onDrawUnSupportMsg(ICustomMessageViewGroup parent, String text) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_notification, null, false);
        parent.addMessageContentView(view);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = ScreenUtil.getScreenWidth(AppEnv.getContext());
        params.gravity = Gravity.CENTER_HORIZONTAL;

        TextView textView = view.findViewById(R.id.custom_message_text_tv);
        textView.setText(text);
    }

    /**
     * System card made of an image, an optional title and rich content. It is tappable when an
     * action URL exists, and it is inflated from the application context.
     */
    public static void onDrawSystemCard(Context context, ICustomMessageViewGroup parent, MsgIMSystemBean data) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_systerm_card, null, false);
        parent.addMessageContentView(view);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        int margin = com.bralefen.utils.DisplayUtils.dip2px(24.0f);
        // The card is the screen width less 24 dp per side. For example, 1080 - 2 × 72 = 936 px.
        params.width = com.bralefen.utils.DisplayUtils.getScreenWidth() - margin * 2;

        SimpleDraweeView image = view.findViewById(R.id.sdv_pic);

        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        if (layoutParams != null) {
            // The image height follows the card width at 146:343. For example, 936 × 146 / 343 =
            // 398.4, which truncates to 398 px. This step is skipped when the image has no layout
            // params.
            layoutParams.height = (int) (params.width * 146f / 343f);
        }


        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);

        // The title shows only when toast is non-empty. Otherwise it is set to GONE so it takes no
        // space.
        if (TextUtils.isEmpty(data.getToast())) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(data.getToast());
        }

        if (TextUtils.isEmpty(data.getToast())) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(data.getToast());
        }

        tv_content.setMaxLines(2);
        // Content is always built through buildContentText here; unlike the system bubble, there
        // is no plain-text fallback.
        CharSequence sp = MsgUtil.INSTANCE.buildContentText(data.getContent(), true);
        tv_content.setText(sp);
        tv_content.setMovementMethod(CustomLinkMovementMethod.INSTANCE);


        if (!TextUtils.isEmpty(data.getAction())) {
            view.setOnClickListener(v -> {
                Tracker.onClick(v);
                JumpUtils.createH5InnerFromUrl(data.getAction())
                        .setRandomEnabled(true)
                        .setUserId(UserUtils.getUid())
                        .openAdaptive(AppEnv.getContext());
            });
        } else {
            view.setOnClickListener(null);
        }

    }

    /**
     * User card for operate_by, showing avatar, nickname, gender and age badge, and the
     * assembleSimple summary. A live badge is added when liveId is non-empty. If operate_by is
     * null, the card is still added but left unfilled and gets no click handler.
     */
    public static void onDrawUserCard(Context context, ICustomMessageViewGroup parent, MsgIMTextBean data, String liveId, int liveType, ChatMessageListListener listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_user_card, null, false);
        parent.addMessageContentView(view);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = DisplayUtils.dip2px(48.0f);
        params.rightMargin = DisplayUtils.dip2px(48.0f);
        int margin = DisplayUtils.dip2px(60.6f);
        // The card has 48 dp side margins. Its width is the screen width less 60.6 dp converted by
        // dip2px on each side.
        params.width = DisplayUtils.getScreenWidth() - margin * 2;

        SimpleDraweeView sdv_avatar = view.findViewById(R.id.sdv_avatar);
        TextView tv_nickname = view.findViewById(R.id.tv_nickname);
        SexAgeTextView tv_sex_age = view.findViewById(R.id.tv_sex_age);
        TextView tv_simple = view.findViewById(R.id.tv_simple);

        SimpleDraweeView living_right_icon = view.findViewById(R.id.living_right_icon);
        TextView living_right_text = view.findViewById(R.id.living_right_text);

        if (data.getOperate_by() != null) {
            String avatarUrl = WDImageURLKt.identityImageUrl(data.getOperate_by().getAvatar());
            // While the avatar URL loads, the placeholder is UserManager's default avatar for the
            // user's gender.
            FrescoImageLoader.getInstance().loadImageWithPlaceholder(sdv_avatar, avatarUrl,
                    UserManager.INSTANCE.getDefaultAvatar(data.getOperate_by().isMale()), "");
            tv_nickname.setText(data.getOperate_by().getNickname());
            // Age stays null when unknown, so showGenderAge receives null rather than a string.
            String age = null;
            if (data.getOperate_by().getAge() != null) {
                age = data.getOperate_by().getAge().toString();
            }
            tv_sex_age.showGenderAge(data.getOperate_by().getGender(), age);
            tv_simple.setText(assembleSimple(data.getOperate_by()));

            if (TextUtils.isEmpty(liveId)) {
                living_right_icon.setVisibility(View.GONE);
                living_right_text.setVisibility(View.GONE);
            } else {
                living_right_icon.setVisibility(View.VISIBLE);
                living_right_text.setVisibility(View.VISIBLE);
                FrescoImageLoader.getInstance().loadDrawable(living_right_icon, R.drawable.list_item_living);
            }

            // A tap goes to listener.onEnterLive and stops when isEmptyOrInvalid rejects liveId
            // and a listener exists. Otherwise it falls through to the profile. The profile opens,
            // and logs enter_personal, only when context is an Activity.
            view.setOnClickListener(v -> {
                Tracker.onClick(v);
                if (!KotlinFunKt.isEmptyOrInvalid(liveId)) {
                    if (listener != null) {
                        listener.onEnterLive(liveId, liveType);
                        return;
                    }
                }
                if (context instanceof Activity) {
                    UserProfileActivity.startActivity(context, data.getOperate_by().getUid());
                    EventManager.onEvent("enter_personal", "personal_dating_data");
                }
            });
        }
    }

    /**
     * Call bubble that shows toast. Tapping it requests a call through linkApply and starts
     * CPActivity with the result.
     */
    public static void onDrawLink(Activity context, ICustomMessageViewGroup parent, boolean send, boolean isVoice, String toast, User user) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.custom_message_link, null, false);
        parent.addMessageContentView(view);

        TextView textView = view.findViewById(R.id.custom_link_text_tv);
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dip2px(138.0f));
        textView.setText(toast);

        // When send is true the icon sits left of the text, otherwise right; isVoice chooses
        // between the two icons for that side.
        if (send) {
            if (isVoice) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_chatbox_dialog_duifang_yuyin, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_icon_chatbox_dialog_duifang_shipin, 0, 0, 0);
            }
        } else {
            if (isVoice) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_chatbox_dialog_wo_yuyin, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_icon_chatbox_dialog_wo_shipin, 0);
            }
        }

        view.setOnClickListener(v -> {
            Tracker.onClick(v);
            // With a null user, the tap does nothing beyond tracking.
            if (user != null) {
                CPCallHelperKt.linkApply(context, user.getUid(), isVoice, "old", it -> {
                    // Only the right-hand value of the result is used. It becomes the call item in
                    // a CPCallBean built from the user's uid, nickname, avatar and gender, and the
                    // left-hand value is dropped. The lambdas return null to match the Kotlin
                    // callback types.
                    it.either(l -> null, item -> {
                        CPActivity.startCall(v.getContext(), false,
                                new CPCallBean(user.getUid(), user.getNickname(),
                                        user.getAvatar(), user.isMale(), item,
                                        isVoice, true, false, null, null), null);
                        return null;
                    });
                    return null;
                });
            }

        });
    }

    /**
     * Joins age with its unit suffix, location, profession, height in cm, and hometown, in that
     * order, using " | " and skipping missing parts. userOperatorBean must be non-null. For
     * example, age 25, no location, profession Teacher, height 170 and hometown Springfield gives
     * "25岁 | Teacher | 170cm | Springfield".
     */
    public static String assembleSimple(UserOperatorBean userOperatorBean) {
        boolean hasArea = false;
        StringBuilder simple = new StringBuilder();
        if (userOperatorBean.getAge() != null) {
            simple.append(userOperatorBean.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(userOperatorBean.getLocation())) {
            hasArea = true;
            simple.append(" | ").append(userOperatorBean.getLocation());
        }

        if (!TextUtils.isEmpty(userOperatorBean.getProfession())) {
            simple.append(" | ").append(userOperatorBean.getProfession());
        }

        Integer height = userOperatorBean.getHeight();
        // Height is skipped when it is null or not positive.
        if (height != null && height > 0) {
            simple.append(" | ").append(height + "cm");
        }

        // Hometown is shown only when no location is present
        if (!hasArea && !TextUtils.isEmpty(userOperatorBean.getHometown())) {
            simple.append(" | ").append(userOperatorBean.getHometown());
        }

        String result = simple.toString();
        // Without an age, the text begins with a separator, so one leading " | " is cut. For
        // example, only location Paris gives " | Paris", which becomes "Paris". With every field
        // missing the result is empty.
        return result.startsWith(" | ") ? result.substring(3) : result;
    }

    /**
     * Fallback bubble sized like a text bubble that shows the not_support_message string.
     */
    public static void onDrawUnSupportMessage(ICustomMessageViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(AppEnv.getContext());
        View view = layoutInflater.inflate(R.layout.custom_message_text, null, false);
        parent.addMessageContentView(view);

        TextView textView = view.findViewById(R.id.custom_message_text_tv);
        textView.setMaxWidth(ScreenUtil.getScreenWidth(AppEnv.getContext()) - DisplayUtils.dip2px(138.0f));
        textView.setText(StringUtils.getString2(R.string.not_support_message));
    }
}
