package com.alvevo.wedding.home.ui;

/**
 * Callback asking the implementer to refresh after a tap; it takes no arguments.
 */
public interface TapRefreshListener {
    void onTapRefresh();
}
