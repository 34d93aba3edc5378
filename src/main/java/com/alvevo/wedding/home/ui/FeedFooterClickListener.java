package com.alvevo.wedding.home.ui;

/**
 * Callbacks a feed footer fires for expand, collapse and more taps.
 */
public interface FeedFooterClickListener {
    void onExpandClick();
    void onCollapseClick();
    void onClickMore();
}
