package com.alvevo.wedding.home.ui;

/**
 * Callbacks for taps on a feed header's avatar and title.
 */
public interface FeedHeaderClickListener {
    void onAvatarClick();
    void onTitleClick();
}
