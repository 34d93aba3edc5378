package com.alvevo.wedding.dispatch.model;

/**
 * Asks the screen showing a gift panel to open it (the app link giftPanel); type is the link's
 * "type" argument.
 */
public class OpenGiftPanelEvent {
    private final int type;

    public OpenGiftPanelEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
