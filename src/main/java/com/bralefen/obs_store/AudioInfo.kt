/*
 * Extends FileInfo's name, size and path fields with audio attributes.
 */
package com.bralefen.obs_store

data class AudioInfo (
	val audio: AudioAttr
) : FileInfo()
