package com.alvevo.wedding.home.ui

import com.bralefen.manager.PreferenceManager

/**
 * The floating IM recommend card; H5 pages set its cool-down (cold_time, seconds): the card stays
 * away until that time has passed.
 */
object IMFloatRecommendView {

    private const val KEY_SHOW_AFTER = "im_float_recommend_show_after"

    @JvmStatic
    fun updateRecommendCard(coldTime: Long) {
        PreferenceManager.putLong(KEY_SHOW_AFTER, System.currentTimeMillis() + coldTime * 1000)
    }
}
