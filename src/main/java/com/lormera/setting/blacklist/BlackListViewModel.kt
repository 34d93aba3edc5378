/*
 * Pages blocked users from BlockService for the list framework and forwards unblock requests.
 * refresh restarts at offset zero and replaces pageList, while loadMore reuses the offset from the
 * last response and appends to it. Both send their responses through pageOnResult. The unblock
 * outcome is not handled here; it is exposed as the service's LiveData for the fragment to
 * observe.
 */
package com.lormera.setting.blacklist

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class BlackListViewModel(application: Application) : RlwViewModel<BlockedUserInfoBean>(application) {

    private val blockService: BlockService = BlockService()

    /**
     * This is the offset for the next request, taken from each successful response, so a loadMore
     * before any refresh starts at zero.
     */
    private var currentOffset: Int = 0

    override fun refresh() {
        currentOffset = 0
        blockService.getBlocked(currentOffset) { response ->
            pageOnResult(response, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
        blockService.getBlocked(currentOffset) { response ->
            pageOnResult(response, PageListType.APPEND)
        }
    }

    fun cancelBlock(uid: String) {
        blockService.cancelBlock(uid)
    }

    private fun pageOnResult(
        response: Either<Failure.FailureCodeMsg, BlockedBean>,
        type: PageListType
    ) {
        pageEither(response, type, { result ->
            currentOffset = result.offset
            val list = map(result, type)
            // Keep the accumulated page list in sync with the loaded page
            when (type) {
                PageListType.REFRESH -> pageList = list
                PageListType.APPEND -> pageList = pageList + list
                else -> {
                }
            }
            list
        }, {
            // This tells the paging helper whether more pages remain, using the response's more
            // flag.
            it.more
        })
    }

    private fun map(
        response: BlockedBean,
        type: PageListType
    ): List<BlockedUserInfoBean> {
        currentOffset = response.offset
        // A null data list yields an empty page instead of failing.
        return response.data?.toMutableList() ?: ArrayList()
    }

    fun observeCancelBlock(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> =
        blockService.observerCancelBlockResult

}
