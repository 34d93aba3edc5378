/*
 * Pages the user's follow list on top of the base paging view model. refresh resets the cursor to
 * "0" and replaces the list, and loadMore asks from the stored cursor and appends. Each response
 * goes through pageEither: its success lambda keeps the next cursor and returns the new members,
 * and the second lambda hands over the response's more flag. Unfollowing goes through the service,
 * whose result live data is exposed as cancelResult. removeUser then drops that uid from the local
 * list.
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

class FollowListViewModel(application: Application) : RlwViewModel<FriendInfoBean>(application) {

    /**
     * Cursor sent with the next list request; refresh puts it back to "0" before asking for the
     * first page.
     */
    private var nextCursor: String = "0"
    private var service: FollowListService = FollowListService()
    private var loading: MutableLiveData<Boolean> = MutableLiveData()

    val cancelResult: MutableLiveData<Either<Failure.FailureCodeMsg, String>> =
        service.getResultLiveData();

    private fun toMemberList(bean: FriendListBean, type: PageListType): List<FriendInfoBean> {
        nextCursor = bean.next
        // A null members field yields an empty list, so that page adds no rows.
        return bean.members?.toList() ?: arrayListOf()
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, FriendListBean>,
        type: PageListType
    ) {
        pageEither(
            either,
            type,
            {
                nextCursor = it.next;
                val list = toMemberList(it, type)
                when (type) {
                    PageListType.REFRESH -> pageList = list
                    // APPEND concatenates onto the rows already loaded; any other type leaves
                    // pageList alone but still returns the page.
                    PageListType.APPEND -> pageList = pageList.plus(list)
                    else -> {}
                }
                list
            },
            { it.more }
        )
    }

    /**
     * 删除关注
     */
    fun cancel(uid: String) {
        service.cancel(uid)
    }

    /**
     * 删除关注后，删除列表中的此关注
     */
    fun removeUser(uid: String) {
        // Every entry whose uid matches is dropped, not only the first one.
        val newList = ArrayList<FriendInfoBean>()
        pageList.forEach {
            if (!TextUtils.equals(it.uid, uid)) {
                newList.add(it)
            }
        }
        pageList = newList
        // Republishes as a REFRESH and keeps the previous hasMore, falling back to false when
        // nothing has been published yet.
        observableList.value = PageList(pageList, observableList.value?.hasMore ?: false, PageListType.REFRESH)
    }

    override fun loadMore() {
        service.getFollowList(nextCursor) {
            pageOnResult(it, PageListType.APPEND)
        }
    }

    override fun refresh() {
        // Reset first so a refresh after paging does not continue from the old cursor.
        nextCursor = "0"
        service.getFollowList(nextCursor) {
            pageOnResult(it, PageListType.REFRESH)
        }
    }
}
