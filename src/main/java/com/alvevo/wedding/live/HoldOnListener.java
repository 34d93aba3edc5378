package com.alvevo.wedding.live;

/**
 * What HoldOnManager asks and tells its owner: whether a link is running, that the screen went to
 * the background (hold on), that the hold-on ran out (the host's live ends) and that the user left
 * the screen while linked.
 */
public interface HoldOnListener {
    boolean isLinking();

    void onHoldOn();

    default void onHoldOnTimeout() {
    }

    default void onLeave() {
    }
}
