/*
 * Defines a fixed set of event-name strings as static final fields that the static block assigns
 * once, when the class is first used. Some names are public fields that callers read directly; the
 * others are private, and those that are exposed go through two parallel getter sets, one
 * upper-case and one camel-case, which return the same fields. The single instance holds no data,
 * since the class has no instance fields or instance methods.
 */
package com.bralefen.finder.event;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class FinderEvents {
    /**
     * Created in the static block; with no instance fields, the object carries no state.
     */
    @NotNull
    public static final FinderEvents instance;
    /**
     * Holds "banner_click", the same string as BANNER_CLICK, so the two are equal by value.
     */
    @NotNull
    private static final String HOME_BANNER_CLICK;
    /**
     * Public fields like this are read directly; no getter is provided for them.
     */
    @JvmField
    @NotNull
    public static final String TOPUP_PAGE_HALFSCREEN_EXPOSURE;
    @JvmField
    @NotNull
    public static final String IMPROVE_DATA_EXPOSURE;
    @JvmField
    @NotNull
    public static final String IMPROVE_DATA_CLICK;
    @JvmField
    @NotNull
    public static final String MESSAGE_LIST_EXPOSURE;
    @JvmField
    @NotNull
    public static final String BLACKMAIL_USERS_CLICK;
    @JvmField
    @NotNull
    public static final String START_PUSH_EXPOSURE;
    @JvmField
    @NotNull
    public static final String START_PUSH_CLICK;
    @JvmField
    @NotNull
    public static final String IM_CLICK;
    @JvmField
    @NotNull
    public static final String VIDEO_CALL_CLICK;
    @JvmField
    @NotNull
    public static final String CALL_CLICK;
    @JvmField
    @NotNull
    public static final String GIFT_CLICK;
    @JvmField
    @NotNull
    public static final String RECEIVE_SEND;
    @JvmField
    @NotNull
    public static final String RECEIVE_MESSAGES;
    @JvmField
    @NotNull
    public static final String INTIMACY_EXPOSURE;
    @JvmField
    @NotNull
    public static final String INTIMACY_COPYWRITING_CLICK;
    @JvmField
    @NotNull
    public static final String INTIMACY_POPUP_CLICK;
    @JvmField
    @NotNull
    public static final String REAL_IDENTIFY_EXPOSURE;
    /**
     * Assigned the same string as REAL_IDENTIFY_EXPOSURE, so equals between the two is true.
     */
    @JvmField
    @NotNull
    public static final String REAL_IDENTIFY_EXPOSURE_SECONDARY;
    /**
     * Private names from here down are visible outside only where a getter below returns them.
     */
    @NotNull
    private static final String POLYPHONIC_RINGTONE_CLICK;
    @NotNull
    private static final String POLYPHONIC_RINGTONE_RECORD_CLICK;
    @NotNull
    private static final String POLYPHONIC_RINGTONE_SUBMIT_CLICK;
    @NotNull
    private static final String POLYPHONIC_RINGTONE_RE_RECORD_CLICK;
    @NotNull
    private static final String FRIEND_CLICK;
    @NotNull
    private static final String HOME_BOTTOM_NAVIGATION_CLICK;
    @NotNull
    private static final String HOME_EXPOSURE;
    @NotNull
    private static final String IM_BANNER_EXPOSURE;
    @NotNull
    private static final String INVITATION_CLICK;
    @NotNull
    private static final String ONLINE_CLICK;
    @NotNull
    private static final String ONLINE_EXPOSURE;
    @NotNull
    private static final String PAGE_BROWSING;
    @NotNull
    private static final String PUSH_CLICK;
    @NotNull
    private static final String PUSH_EXPOSURE;
    @NotNull
    private static final String PROFILE_PAGE_EXPOSURE;
    @NotNull
    private static final String REGISTER_LOGIN_CLICK;
    @NotNull
    private static final String SHARE_SHARE;
    @NotNull
    private static final String SPECIAL_CHR_CLICK;
    @NotNull
    private static final String SPECIAL_CHR_SUCCESS;
    @NotNull
    private static final String USER_PORTRAIT_EXPOSURE;
    @NotNull
    private static final String CHARGE_CLICK;
    @NotNull
    private static final String HOME_ROOM_CLICK;
    @NotNull
    private static final String ROOM_CHAT_SUCCESS;
    @NotNull
    private static final String ROOM_CLOSE_CLICK;
    @NotNull
    private static final String ROOM_GIFT_SHOW;
    @NotNull
    private static final String ROOM_SEND_PRESENT_SUCCESS;
    @NotNull
    private static final String BANNER_CLICK;

    /**
     * The upper-case getters here and the camel-case getters at the end return the very same
     * fields, so getHOME_BANNER_CLICK() and getHomeBannerClick() both give "banner_click"; a
     * changed value in the static block reaches both.
     */
    @NotNull
    public static final String getHOME_BANNER_CLICK() {
        return HOME_BANNER_CLICK;
    }

    @NotNull
    public static final String getPOLYPHONIC_RINGTONE_CLICK() {
        return POLYPHONIC_RINGTONE_CLICK;
    }

    @NotNull
    public static final String getPOLYPHONIC_RINGTONE_RE_RECORD_CLICK() {
        return POLYPHONIC_RINGTONE_RE_RECORD_CLICK;
    }

    @NotNull
    public static final String getPOLYPHONIC_RINGTONE_RECORD_CLICK() {
        return POLYPHONIC_RINGTONE_RECORD_CLICK;
    }

    @NotNull
    public static final String getPOLYPHONIC_RINGTONE_SUBMIT_CLICK() {
        return POLYPHONIC_RINGTONE_SUBMIT_CLICK;
    }

    @NotNull
    public static final String getREGISTER_LOGIN_CLICK() {
        return REGISTER_LOGIN_CLICK;
    }

    @NotNull
    public static final String getFRIEND_CLICK() {
        return FRIEND_CLICK;
    }

    @NotNull
    public static final String getHOME_BOTTOM_NAVIGATION_CLICK() {
        return HOME_BOTTOM_NAVIGATION_CLICK;
    }

    @NotNull
    public static final String getHOME_EXPOSURE() {
        return HOME_EXPOSURE;
    }

    @NotNull
    public static final String getIM_BANNER_EXPOSURE() {
        return IM_BANNER_EXPOSURE;
    }

    @NotNull
    public static final String getINVITATION_CLICK() {
        return INVITATION_CLICK;
    }

    @NotNull
    public static final String getONLINE_CLICK() {
        return ONLINE_CLICK;
    }

    @NotNull
    public static final String getONLINE_EXPOSURE() {
        return ONLINE_EXPOSURE;
    }

    @NotNull
    public static final String getPAGE_BROWSING() {
        return PAGE_BROWSING;
    }

    @NotNull
    public static final String getPROFILE_PAGE_EXPOSURE() {
        return PROFILE_PAGE_EXPOSURE;
    }

    @NotNull
    public static final String getPUSH_CLICK() {
        return PUSH_CLICK;
    }

    @NotNull
    public static final String getPUSH_EXPOSURE() {
        return PUSH_EXPOSURE;
    }

    @NotNull
    public static final String getSHARE_SHARE() {
        return SHARE_SHARE;
    }

    @NotNull
    public static final String getSPECIAL_CHR_CLICK() {
        return SPECIAL_CHR_CLICK;
    }

    /**
     * Returns "special_chr_success", the counterpart of the "special_chr_click" that
     * getSPECIAL_CHR_CLICK returns.
     */
    @NotNull
    public static final String getSPECIAL_CHR_SUCCESS() {
        return SPECIAL_CHR_SUCCESS;
    }

    @NotNull
    public static final String getUSER_PORTRAIT_EXPOSURE() {
        return USER_PORTRAIT_EXPOSURE;
    }

    /**
     * Private, so only the static block below calls it within this class.
     */
    private FinderEvents() {
    }

    static {
        // The constructor reads no field, so creating instance before the strings are assigned is
        // harmless.
        instance = new FinderEvents();
        // Each blank static final field must be assigned exactly once in this block or compilation
        // fails; because none gets a constant initializer at its declaration, other classes read
        // them at run time instead of inlining copies, so a changed string takes effect without
        // recompiling callers.
        PROFILE_PAGE_EXPOSURE = "profile_page_expsure";
        BANNER_CLICK = "banner_click";
        ROOM_GIFT_SHOW = "room_gift_show";
        CHARGE_CLICK = "charge_click";
        REGISTER_LOGIN_CLICK = "register_login_click";
        ROOM_CHAT_SUCCESS = "room_chat_success";
        HOME_ROOM_CLICK = "home_room_click";
        ROOM_CLOSE_CLICK = "room_close_click";
        ROOM_SEND_PRESENT_SUCCESS = "room_send_present_success";
        TOPUP_PAGE_HALFSCREEN_EXPOSURE = "topuppage_halfscreen_exposure";
        IMPROVE_DATA_EXPOSURE = "improve_data_exposure";
        IMPROVE_DATA_CLICK = "improve_data_click";
        // Capitals in these strings are kept as written; String.equals is case-sensitive, so
        // "Message_list_expsure" and "message_list_expsure" differ.
        MESSAGE_LIST_EXPOSURE = "Message_list_expsure";
        BLACKMAIL_USERS_CLICK = "Blackmail_users_click";
        START_PUSH_EXPOSURE = "Start_push_expsure";
        START_PUSH_CLICK = "Start_push_click";
        IM_CLICK = "im_click";
        VIDEO_CALL_CLICK = "video_call_click";
        CALL_CLICK = "call_click";
        GIFT_CLICK = "gift_click";
        RECEIVE_SEND = "receive_send";
        RECEIVE_MESSAGES = "receive_messages";
        INTIMACY_EXPOSURE = "intimacy_expurse";
        INTIMACY_COPYWRITING_CLICK = "intimacy_Copywriting_click";
        INTIMACY_POPUP_CLICK = "intimacy_popup_click";
        REAL_IDENTIFY_EXPOSURE = "real_identify_exposure";
        REAL_IDENTIFY_EXPOSURE_SECONDARY = "real_identify_exposure";
        SPECIAL_CHR_CLICK = "special_chr_click";
        SPECIAL_CHR_SUCCESS = "special_chr_success";
        SHARE_SHARE = "share_share";
        INVITATION_CLICK = "invitation_click";
        USER_PORTRAIT_EXPOSURE = "user_portrait_exposure";
        HOME_BOTTOM_NAVIGATION_CLICK = "home_bottom_navigation_click";
        HOME_BANNER_CLICK = "banner_click";
        PUSH_EXPOSURE = "push_expore";
        PUSH_CLICK = "push_click";
        HOME_EXPOSURE = "home_exposure";
        ONLINE_EXPOSURE = "online_expurse";
        ONLINE_CLICK = "online_click";
        FRIEND_CLICK = "friend_click";
        // The ringtone names put "click_" first, while most other names here end in "_click".
        POLYPHONIC_RINGTONE_CLICK = "click_polyphonic_ringtone";
        POLYPHONIC_RINGTONE_RECORD_CLICK = "click_polyphonic_ringtone_record";
        POLYPHONIC_RINGTONE_SUBMIT_CLICK = "click_polyphonic_ringtone_submit";
        POLYPHONIC_RINGTONE_RE_RECORD_CLICK = "click_polyphonic_ringtone_re_record";
        PAGE_BROWSING = "page_browsing";
        IM_BANNER_EXPOSURE = "im_banner_exposure";
    }

    // Getters of the private names above.

    public static String getFriendClick() {
        // Unlike the upper-case getters these carry no @NotNull, yet each returns a field the
        // static block has set, so the value is non-null once the class is initialized.
        return FRIEND_CLICK;
    }

    public static String getHomeBannerClick() {
        return HOME_BANNER_CLICK;
    }

    public static String getHomeBottomNavigationClick() {
        return HOME_BOTTOM_NAVIGATION_CLICK;
    }

    /**
     * Returns "home_exposure", the same field as getHOME_EXPOSURE.
     */
    public static String getHomeExposure() {
        return HOME_EXPOSURE;
    }

    public static String getImBannerExposure() {
        return IM_BANNER_EXPOSURE;
    }

    public static String getInvitationClick() {
        return INVITATION_CLICK;
    }

    public static String getOnlineClick() {
        return ONLINE_CLICK;
    }

    public static String getOnlineExposure() {
        return ONLINE_EXPOSURE;
    }

    public static String getPageBrowsing() {
        return PAGE_BROWSING;
    }

    /**
     * Returns "click_polyphonic_ringtone", the same field as getPOLYPHONIC_RINGTONE_CLICK.
     */
    public static String getPolyphonicRingtoneClick() {
        return POLYPHONIC_RINGTONE_CLICK;
    }

    public static String getPolyphonicRingtoneReRecordClick() {
        return POLYPHONIC_RINGTONE_RE_RECORD_CLICK;
    }

    public static String getPolyphonicRingtoneRecordClick() {
        return POLYPHONIC_RINGTONE_RECORD_CLICK;
    }

    public static String getPolyphonicRingtoneSubmitClick() {
        return POLYPHONIC_RINGTONE_SUBMIT_CLICK;
    }

    /**
     * Returns "profile_page_expsure", the same field as getPROFILE_PAGE_EXPOSURE.
     */
    public static String getProfilePageExposure() {
        return PROFILE_PAGE_EXPOSURE;
    }

    public static String getPushClick() {
        return PUSH_CLICK;
    }

    /**
     * Returns "push_expore"; getPUSH_EXPOSURE gives the same object.
     */
    public static String getPushExposure() {
        return PUSH_EXPOSURE;
    }

    public static String getRegisterLoginClick() {
        return REGISTER_LOGIN_CLICK;
    }

    /**
     * Returns "share_share", the same field as getSHARE_SHARE.
     */
    public static String getShareShare() {
        return SHARE_SHARE;
    }

    public static String getSpecialChrClick() {
        return SPECIAL_CHR_CLICK;
    }

    public static String getSpecialChrSuccess() {
        return SPECIAL_CHR_SUCCESS;
    }

    /**
     * Returns "user_portrait_exposure", matching getUSER_PORTRAIT_EXPOSURE.
     */
    public static String getUserPortraitExposure() {
        return USER_PORTRAIT_EXPOSURE;
    }
}
