/*
 * Collects the uids of recommend feed users, dropping duplicates, and reports them as one home
 * exposure event. addLiveFeedItemInfo fills the filter set and the pending list. doUploadEvent
 * sends the batch only if it is not empty, then clears both collections and schedules
 * MSG_WHAT_RECOMMEND_EVENT on the handler after TIME_EXPOSURE.
 */
package com.lormera.home.recommend

import com.lormera.finder.FinderEventsManager
import com.lormera.live.bean.UserFeedBean
import com.bralefen.base.WeakHandler
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

import org.json.JSONException

class RecommendExposureUtils(val handler: WeakHandler) {
    companion object {
        val TAG: String = RecommendExposureUtils::class.java.simpleName
        /**
         * Ten seconds, in milliseconds.
         */
        val TIME_EXPOSURE = 10 * 1000L
        val MSG_WHAT_RECOMMEND_EVENT = 1000
    }

    // 下拉刷新次数
    var headerRefreshTimes = 0

    // 等待上报的列表uid
    val waitUploadEventUidList = CopyOnWriteArrayList<String?>()

    // 去重过滤uid
    val uidFilterSet = CopyOnWriteArraySet<String?>()

    var waitUploadEventGender: String? = null


    /**
     * 添加待上报非重复模型
     */
    fun addLiveFeedItemInfo(userFeedBean: UserFeedBean) {
        val uid = userFeedBean.userInfo?.uid
        // A null uid is filtered the same way, so it is queued at most once per window.
        val containsUid = uidFilterSet.contains(uid)


        LivingLog.log(TAG, "uid: $uid, containsUid: $containsUid")
        if (!containsUid) {
            uidFilterSet.add(uid)
            // Overwritten for each new uid and based on the current user's sex, so the batch
            // carries a single tag.
            waitUploadEventGender = if (UserUtils.isMale()) "mm" else "gg"
            waitUploadEventUidList.add(uid)
        }
    }

    /**
     * 上报事件
     */
    @Throws(JSONException::class)
    fun doUploadEvent() {
        LivingLog.log(TAG, "doUploadEvent, times:$headerRefreshTimes, uid: $waitUploadEventUidList, gender:$waitUploadEventGender")

        if (waitUploadEventUidList.size > 0) {
            FinderEventsManager.onHomeExposure(waitUploadEventGender?:"", waitUploadEventUidList, headerRefreshTimes)
        }

        // Both collections are cleared even when nothing was sent, so the next window starts
        // empty.
        waitUploadEventUidList.clear()
        uidFilterSet.clear()

        postDelayExposureEvent()
    }

    fun postDelayExposureEvent() {
        LivingLog.log(TAG, "postDelayExposureEvent")
        // Removing first keeps at most one pending message with this what value.
        removeRecommendEvent()
        handler.sendEmptyMessageDelayed(MSG_WHAT_RECOMMEND_EVENT, TIME_EXPOSURE)
    }

    fun removeRecommendEvent() {
        handler.removeMessages(MSG_WHAT_RECOMMEND_EVENT)
    }
}
