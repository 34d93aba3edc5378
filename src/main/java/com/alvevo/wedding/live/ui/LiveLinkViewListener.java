package com.alvevo.wedding.live.ui;

/**
 * Taps on a link seat view; each callback gets the seat position (LinkViewConfig.pos).
 */
public interface LiveLinkViewListener{
    void onSelfOperateClick(int pos);
    void onGiftClick(int pos);
    void onBeautyClick(int pos);
    void onFollowClick(int pos);
    void onUserInfoClick(int pos);
    void onAvatarClick(int pos);
    void onSettingClick(int pos);
    void onApplyClick(int pos);
}
