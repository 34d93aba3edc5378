package com.alvevo.wedding.live;

/**
 * Lets the caller ask whether to hold on and be told when a hold starts and ends.
 */
public interface HoldOnListener {
    boolean shouldHoldOn();
    void onHoldStart();
    void onHoldEnd();
}
