/*
 * Loads pages of users for one live room from ProomVipService and sends link invites through
 * LinkInviteService. refresh starts again from cursor "0", and loadMore continues from the `next`
 * cursor of the last page received. pageOnResult stores that cursor and updates pageList, and each
 * response's `more` flag tells the paging base whether another page exists. Nothing is loaded or
 * sent until setLiveId receives a non-null id.
 */
package com.alvevo.wedding.proom.live.ui

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.LinkInviteResultBean
import com.alvevo.wedding.live.model.LinkInviteService
import com.alvevo.wedding.proom.watch.model.ProomVipService
import com.alvevo.wedding.proom.watch.model.VipListBean
import com.alvevo.wedding.user.model.UserItemBean

class ProomUsersViewModel(application: Application) : RlwViewModel<UserItemBean>(application) {
    private var liveId: String? = null
    /**
     * This is the paging cursor from the server. A null value makes loadMore start again from "0".
     */
    private var next: String? = "0"
    private val rows: String = "20"
    private val proomVipService = ProomVipService()

    private val linkInviteService = LinkInviteService()

    private fun vipListToUserItemBeans(
        success: VipListBean,
        type: PageListType
    ): List<UserItemBean> {
        next = success.next
        // A null data field becomes an empty page instead of an error.
        return success.data?.toList() ?: ArrayList()
    }

    private fun pageOnResult(
        either: Either<Failure, VipListBean>,
        type: PageListType
    ) {
        pageEither(
            either, type,
            { response ->
                next = response.next
                val list = vipListToUserItemBeans(response, type)
                when (type) {
                    // REFRESH replaces the list and APPEND concatenates onto it. Any other page
                    // type leaves pageList unchanged.
                    PageListType.REFRESH -> pageList = list
                    PageListType.APPEND -> pageList = pageList + list
                    else -> {}
                }
                list
            },
            { response -> response.more }
        )
    }

    /** The user of the last invite sent (its result names only the ticket). */
    var invitedUid: String? = null
        private set

    fun inviteUser(uid: String, isMulti: Boolean) {
        liveId?.let {
            // The uid is stored before the request, so the result observer can read it. Only the
            // most recent uid is kept, and nothing is stored when liveId is null.
            invitedUid = uid
            linkInviteService.invite(it, null, uid, null, null, isMulti)
        }
    }

    /**
     * The LiveData belongs to the service and is returned as is, so observers see every result the
     * service posts.
     */
    fun getInviteResult(): MutableLiveData<Either<Failure, LinkInviteResultBean>> = linkInviteService.getInviteResult()

    override fun loadMore() {
        liveId?.let { id ->
            proomVipService.getMaixuList(id, next ?: "0", rows) { result ->
                pageOnResult(result, PageListType.APPEND)
            }
        }
    }

    override fun refresh() {
        // Resetting the cursor keeps a later loadMore from continuing the list that was there
        // before the refresh.
        next = "0"
        liveId?.let { id ->
            proomVipService.getMaixuList(id, "0", rows) { result ->
                pageOnResult(result, PageListType.REFRESH)
            }
        }
    }

    fun setLiveId(liveId: String?) {
        this.liveId = liveId
    }
}
