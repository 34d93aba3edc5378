/*
 * Adds an image's dimensions to FileInfo as a single ImageAttr value.
 */
package com.bralefen.obs_store

data class ImageInfo(val image:ImageAttr):FileInfo()
