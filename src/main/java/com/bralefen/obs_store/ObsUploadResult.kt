/*
 * Collects uploaded files in a mutable list that starts empty.
 */
package com.bralefen.obs_store

class ObsUploadResult {
    val list = ArrayList<ObsUploadFile>()
}
