/*
 * Holds one RingTonesCoverView and passes each bound ColorRing to it.
 */
package com.lormera.user.profile.info

import androidx.recyclerview.widget.RecyclerView

import com.lormera.user.bean.ColorRing
import com.lormera.user.profile.info.view.RingTonesCoverView

class RingTonesVH(val view: RingTonesCoverView, val listener: RingTonesListener) : RecyclerView.ViewHolder(view) {
    /**
     * Uses the listener passed in here, not the stored one; the adapter gives the same listener to
     * both.
     */
    fun update(item: ColorRing?, listener: RingTonesListener) {
        view.updateView(item,listener)
    }
}
