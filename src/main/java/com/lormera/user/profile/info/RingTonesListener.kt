/*
 * Gives the ring tone list a listener type that is the cover view's Listener.
 */
package com.lormera.user.profile.info

import com.lormera.user.profile.info.view.RingTonesCoverView

interface RingTonesListener : RingTonesCoverView.Listener
