/*
 * Builds the rows of a red packet result screen in one refresh. With both ids present, the info
 * request returns either a failure or a GroupRedPacketInfoBean. The rows are, in order: a sender
 * header, the caller's own amount when it is positive, a received-of-total row, then the receiver
 * entries. On failure the message is toasted and only the header row is shown. Each path publishes
 * a REFRESH PageList with the flag set to false.
 */
package com.alvevo.wedding.party.ui

import android.app.Application
import com.bralefen.baseui.feed.rlw.PageList
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.party.model.GroupRedPacketInfoBean
import com.alvevo.wedding.party.model.HongbaoBaseBean
import com.alvevo.wedding.party.model.HongbaoGOTBean
import com.alvevo.wedding.party.model.HongbaoMyResultBean
import com.alvevo.wedding.party.model.HongbaoUserBean
import com.alvevo.wedding.party.model.PartyRedPackageService
import com.alvevo.wedding.user.model.UserItemBean

class HongbaoResultViewModel(application: Application) :
    RlwViewModel<HongbaoBaseBean>(application) {
    private val service = PartyRedPackageService()


    /**
     * These are set by HongbaoResultFragment.onCreate from its arguments, before refresh runs.
     */
    var groupId: String? = null
    var packetId: String? = null
    var title: String? = null
    var status = 0
    var sender: UserItemBean? = null

    override fun refresh() {
        val gId = groupId
        val pId = packetId
        // If either id is missing, no request is made and an empty list is published.
        if (gId == null || pId == null) {
            observableList.value = PageList(
                ArrayList<HongbaoBaseBean>(), false,
                PageListType.REFRESH
            )
        } else {
            service.getInfo(gId, pId, { result ->
                result.either(
                    { error: Failure.FailureCodeMsg ->
                        ToastUtils.showShortToast(AppEnv.getContext(), error.message)
                        val allMsg: MutableList<HongbaoBaseBean> = ArrayList()
                        // The property is copied to a local so it can be smart-cast. With no
                        // sender, no header row is added.
                        val sender = sender
                        if (sender != null) {
                            // A null title falls back to a default blessing.
                            allMsg.add(HongbaoUserBean(sender, title ?: "大吉大利，恭喜发财"))
                        }
                        observableList.value =
                            PageList(allMsg, false, PageListType.REFRESH)
                    },
                    { resultBean: GroupRedPacketInfoBean ->
                        val allMsg: MutableList<HongbaoBaseBean> = ArrayList()
                        val sender = sender
                        if (sender != null) {
                            allMsg.add(HongbaoUserBean(sender, title ?: "大吉大利，恭喜发财"))
                        }
                        // A null my_amount counts as 0. For example, 0 adds no amount row, while
                        // 500 adds HongbaoMyResultBean(500).
                        val amount = resultBean.my_amount ?: 0L
                        if (amount > 0) {
                            allMsg.add(HongbaoMyResultBean(amount))
                        }
                        val dataList = resultBean.list
                        // The received count is the size of the returned list. For example, 3
                        // entries and count 10 give the row HongbaoGOTBean(3, 10). This row is
                        // added even when nobody has received yet.
                        val receiveCount = dataList?.size ?: 0
                        val totalCount = resultBean.count

                        allMsg.add(HongbaoGOTBean(receiveCount, totalCount))
                        if (receiveCount > 0) {
                            // The list is non-null here, because receiveCount is above zero only
                            // when it exists.
                            allMsg.addAll(dataList!!)
                        }
                        observableList.value =
                            PageList(allMsg, false, PageListType.REFRESH)
                    })
            })
        }
    }

    /**
     * Nothing is paged; the whole result comes from refresh.
     */
    override fun loadMore() {
    }
}
