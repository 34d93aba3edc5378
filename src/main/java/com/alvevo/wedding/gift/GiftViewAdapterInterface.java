/*
 * Lets callers ask a gift list adapter to clear the selection at a position.
 */
package com.alvevo.wedding.gift;

public interface GiftViewAdapterInterface {
    void clearSelect(int position);
}
