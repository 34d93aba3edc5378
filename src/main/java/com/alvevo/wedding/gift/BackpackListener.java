package com.alvevo.wedding.gift;

/**
 * The room screen of a gift panel: told when a backpack item was sent, so it reads the backpack again.
 */
public interface BackpackListener {
    void onBackpackSent();
}
