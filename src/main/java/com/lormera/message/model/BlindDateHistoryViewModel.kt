/*
 * Pages blind-date history records into the RlwViewModel list. refresh restarts from offset "0",
 * while loadMore continues from the offset returned by the last response. Both send the result
 * through pageOnResult, which gives pageEither a mapper and a has-more check. currentOffset
 * carries the paging position between calls, so each response's next value decides where the
 * following loadMore begins.
 */
package com.lormera.message.model

import android.app.Application

import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

class BlindDateHistoryViewModel(application: Application) : RlwViewModel<BlindDateRecordBean>(application) {

    private val blindDateHistoryService = BlindDateHistoryService()

    /**
     * Starts at "0", the same offset refresh resets to.
     */
    private var currentOffset: String = "0"

    private fun map(r: BlindDateRecordListBean, type: PageListType): List<BlindDateRecordBean> {
        // This writes currentOffset again, with the same next value pageOnResult has just stored.
        currentOffset = r.next
        // A null data list maps to an empty list, so an empty page still runs pageEither normally.
        return r.data?.toList() ?: mutableListOf()
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, BlindDateRecordListBean>,
        type: PageListType
    ) {
        pageEither(either, type, { r: BlindDateRecordListBean ->
            currentOffset = r.next
            val list = map(r, type)
            val p = pageList
            // For APPEND the new records are added onto pageList here. For example, 10 existing
            // records plus a page of 10 gives 20. REFRESH leaves pageList untouched at this point.
            when (type) {
                PageListType.APPEND -> {
                    pageList = p + list
                }
                else -> {
                }
            }
            list
        }, { r: BlindDateRecordListBean ->
            r.more
        })
    }

    override fun loadMore() {
        blindDateHistoryService.getBlindDateHistory(currentOffset) { result ->
            pageOnResult(result, PageListType.APPEND)
        }
    }

    override fun refresh() {
        currentOffset = "0"
        blindDateHistoryService.getBlindDateHistory("0") { result ->
            pageOnResult(result, PageListType.REFRESH)
        }
    }


    /**
     * Marks the one-to-one chat with chatId as read through the Tencent IM SDK and only logs the
     * outcome.
     */
    private fun markMessageAsRead(chatId: String) {
        V2TIMManager.getMessageManager()
            .markC2CMessageAsRead(chatId, object : V2TIMCallback {
                override fun onSuccess() {
                    LivingLog.log("BlindDateHistoryViewModel", "markMessageAsRead setReadMessage success")
                }

                override fun onError(code: Int, desc: String?) {
                    LogManager.getInstance().log("BlindDateHistoryViewModel","markMessageAsRead setReadMessage failed, code = $code, desc = $desc")
                }
            })
    }
}
