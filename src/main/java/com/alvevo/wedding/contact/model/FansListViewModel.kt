/*
 * Pages the fans list for RlwViewModel: refresh restarts from cursor "0", loadMore continues from
 * the cursor stored from the last page, and each response passes through pageEither to update
 * pageList. Unfollow and follow-back go straight to FansListService, and removeMember drops a row
 * locally without a server call.
 */
package com.alvevo.wedding.contact.model

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.friends.model.FriendInfoBean
import com.alvevo.wedding.friends.model.FriendListBean

class FansListViewModel(application: Application) : RlwViewModel<FriendInfoBean>(application) {

    private val service = FansListService()
    private val resultLiveData = service.getResultLiveData()
    private var listener: FansListViewListener? = null
    /**
     * Cursor for the next page, replaced by each successful page's next value.
     */
    private var nextCursor: String = "0"

    fun cancel(uid: String) {
        service.cancel(uid)
    }

    fun backStar(uid: String, onResult: (flag: Boolean) -> Unit) {
        service.backStar(uid, onResult)
    }

    fun getResultLiveData(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> {
        return resultLiveData
    }

    override fun refresh() {
        nextCursor = "0"
        val offset = nextCursor
        service.getFansList(
            offset = offset,
            onResult = {
                pageOnResult(it, PageListType.REFRESH)
            })
    }

    override fun loadMore() {
        val offset = nextCursor
        service.getFansList(
            offset = offset,
            onResult = {
                pageOnResult(it, PageListType.APPEND)
            })
    }

    // The first lambda turns a page into items and updates the list, the second tells whether more pages exist
    private fun pageOnResult(either: Either<Failure.FailureCodeMsg, FriendListBean>, type: PageListType) {
        // REFRESH replaces pageList and APPEND concatenates: with 10 rows shown and a 10-row page
        // arriving, APPEND gives 20.
        pageEither(either, type, { bean ->
            nextCursor = bean.next
            val list = extractMembers(bean, type)
            when (type) {
                PageListType.REFRESH -> pageList = list
                PageListType.APPEND -> pageList = pageList + list
                else -> {
                }
            }
            list
        }, { it.more })
    }

    private fun extractMembers(bean: FriendListBean, type: PageListType): List<FriendInfoBean> {
        nextCursor = bean.next
        // A page whose members is null counts as empty, so APPEND leaves the list unchanged.
        return bean.members?.toMutableList() ?: mutableListOf()
    }

    fun removeMember(uid: String) {
        val newList = mutableListOf<FriendInfoBean>()
        pageList.forEach {
            // Every row with a matching uid is dropped, so duplicates go too; an unknown uid
            // leaves the rows as they were but still republishes them.
            if (!TextUtils.equals(it.uid, uid)) {
                newList.add(it)
            }
        }
        // hasMore is carried over from the currently published page, or false if nothing has been
        // published yet.
        pageList = newList
        // Republished as REFRESH (as the follow list does), so the adapter, which holds its own rows, drops the row.
        observableList.value = PageList(pageList, observableList.value?.hasMore ?: false, PageListType.REFRESH)
    }

    fun setListener(contactViewListener: FansListViewListener) {
        listener = contactViewListener
    }

    fun notifyListener() {
        // Does nothing until setListener has been called.
        listener?.onShowUploadAvatar()
    }
}
