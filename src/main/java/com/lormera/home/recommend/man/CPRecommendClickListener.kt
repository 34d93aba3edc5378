/*
 * Two callbacks CPRecommendAdapter implements: opening a profile and starting a video call.
 */
package com.lormera.home.recommend.man

import com.lormera.live.bean.UserFeedBean

interface CPRecommendClickListener {

    fun onClick(feedBean: UserFeedBean?)

    fun onVideoCallClick(feedBean:UserFeedBean?)
}
