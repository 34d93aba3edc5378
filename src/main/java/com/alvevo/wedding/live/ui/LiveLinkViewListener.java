package com.alvevo.wedding.live.ui;

/**
 * Each callback receives only a raw int state; no named states are defined here.
 */
public interface LiveLinkViewListener{
    void onLinkStateA(int state);
    void onLinkStateB(int state);
    void onLinkStateE(int state);
    void onLinkStateF(int state);
    void onLinkStateG(int state);
    void onLinkStateH(int state);
    void onLinkStateI(int state);
    void onLinkStateJ(int state);
}
