package com.alvevo.wedding.gift;

/**
 * Marker interface with no methods; implementing it adds no callbacks.
 */
public interface BackpackListener {
}
