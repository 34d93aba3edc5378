/*
 * Callback that receives the bean of a tapped recommendation row.
 */
package com.lormera.message.ui

import com.lormera.message.model.IMRecommendBean

interface IMRecommendClickListener {
    fun onClickRecommend(bean: IMRecommendBean)
}
