/*
 * Names five upload scene categories as plain constants without extra data.
 */
package com.bralefen.obs_store

enum class ObsScene {
    AVATAR,
    IM,
    OTHER,
    VIDEO_CRBT,
    THUMB
}
