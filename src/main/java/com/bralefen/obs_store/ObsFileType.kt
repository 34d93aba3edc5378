/*
 * Sealed set of four file kinds, so a `when` over it can be exhaustive.
 */
package com.bralefen.obs_store

sealed class ObsFileType {
    object IMAGE: ObsFileType()
    object AUDIO: ObsFileType()
    /**
     * The audio flag is nullable and defaults to true when omitted.
     */
    data class VIDEO(val hasAudioChannel:Boolean? = true): ObsFileType()
    object FILE: ObsFileType()
}
