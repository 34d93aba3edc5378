/*
 * Declares the app id that uploadFile sends with each parameter request.
 */
package com.bralefen.obs_store

const val HUAWEI_APPID = "10"
