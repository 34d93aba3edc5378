/*
 * Holds an image's width and height as two integers, with no range checks.
 */
package com.bralefen.obs_store

data class ImageAttr(val width:Int,val height:Int)
