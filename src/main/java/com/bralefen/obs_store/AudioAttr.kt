/*
 * Holds an audio file's duration, channel description and sample rate.
 */
package com.bralefen.obs_store

data class AudioAttr(
	/**
	 * 时长
	 */
	val duration: Int,
	/**
	 * 声道
	 */
	val audioChannel: String,
	/**
	 * 采样率
	 */
	val sampleRate: Float
)
