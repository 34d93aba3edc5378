/*
 * Listener that receives the user feed bean, never null, of a clicked related item.
 */
package com.alvevo.wedding.home.ui;

import com.alvevo.wedding.live.model.UserFeedBean;

import org.jetbrains.annotations.NotNull;

public interface RelatedClickListener {
    void onRelatedClick(@NotNull UserFeedBean userFeedBean);
}
