package com.alvevo.wedding.party.ui;

import org.jetbrains.annotations.NotNull;

public interface PartyBottomListener {
    void onClickMic();
    void onClickInvite();
    void onClickGift();
    void onMuteChanged(boolean muted);

    /**
     * content is declared non-null, so implementations need no null check.
     */
    void onSendMessage(@NotNull String content);

    void onClickChat();
    void onClickMore();
    void onClickClose();

}
