/*
 * A sealed view-holder family for the watched-by list. Its one subclass holds a
 * BeWatchedUserItemView and binds each row by forwarding the row data and listener to that view.
 */
package com.lormera.message.tencentim.bewatched

import android.view.View
import com.lormera.message.tencentim.bewatched.view.BeWatchedUserItemView
import com.bralefen.baseui.views.adapter.BaseViewHolder

sealed class SealedBeWatchViewHolder(
    view: View
) : BaseViewHolder(view) {

    class BeWatchUserItemViewHolder(
        val beWatchedUserItemView: BeWatchedUserItemView
    ) : SealedBeWatchViewHolder(beWatchedUserItemView) {
        /**
         * Delegates the whole bind to updateView, which stores data and listener for later clicks.
         */
        fun update(data: SealedBeWatched.BeWatchedItemBean, listener: BeWatchedUserItemView.Listener) {
            beWatchedUserItemView.updateView(data, listener)
        }
    }
}
