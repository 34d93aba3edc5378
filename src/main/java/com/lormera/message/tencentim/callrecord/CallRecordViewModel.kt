/*
 * Pages call records into the RlwViewModel list. refresh resets the offset to "0" and replaces
 * pageList, while loadMore requests from the stored offset and appends. Both kinds of response
 * pass through pageEither. Its map step stores the server's next offset for the following
 * loadMore, and its more step reports whether further pages exist.
 */
package com.lormera.message.tencentim.callrecord

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class CallRecordViewModel(application: Application) : RlwViewModel<CallRecordItemBean>(application) {
    private val callRecordService = CallRecordService()
    /**
     * Holds the server-supplied cursor as a string, where "0" requests the first page.
     */
    private var offset = "0"


    override fun loadMore() {
        callRecordService.getCallRecord(offset) {
            pageOnResult(it,PageListType.APPEND)
        }
    }

    override fun refresh() {
        offset = "0"
        callRecordService.getCallRecord(offset) {
            pageOnResult(it, PageListType.REFRESH)
        }
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, CallRecordBean>,
        type: PageListType
    ) {
        pageEither(
            either = either,
            type = type,
            map = { CallRecordBean ->
                offset = CallRecordBean.next
                val list =  map(CallRecordBean,type)
                when (type) {
                    PageListType.REFRESH -> {
                        pageList = list
                    }
                    PageListType.APPEND -> {
                        pageList += list
                    }
                    else -> {}
                }
                list
            },
            more = { CallRecordBean -> CallRecordBean.more }
        )
    }

    private fun map(r: CallRecordBean, type: PageListType): List<CallRecordItemBean> {
        offset = r.next
        // A null history yields an empty page.
        return r.history.orEmpty().toMutableList()
    }
}
