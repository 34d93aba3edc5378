/*
 * Callbacks that a party screen's bottom controls report to: button taps, mute toggles, sent text
 * and quick replies, with the passed strings declared non-null. There are two onClickMic
 * overloads, and the boolean one tells which mic button was used.
 */
package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyBottomListener {
    void onClickMic();
    void onClickInvite();
    void onClickGift();
    void onMuteChanged(boolean muted);

    void onSendMessage(@NotNull String content);

    void onClickChat();
    void onClickMore();
    void onClickClose();

    void onClickInput();
    void onToggleMore();
    void onToggleQuickReply();

    /** open: true from the mic-open button, false from the mic-close button. */
    void onClickMic(boolean open);
    void onClickShare();
    void onQuickReply(@NotNull String text);

}
