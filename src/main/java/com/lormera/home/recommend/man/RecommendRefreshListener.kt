/*
 * Single no-argument callback, carrying no data about the refreshed page.
 */
package com.lormera.home.recommend.man

/**
 * 刷新成功回调
 */
interface RecommendRefreshListener {
    fun onRefreshSuccess()
}
