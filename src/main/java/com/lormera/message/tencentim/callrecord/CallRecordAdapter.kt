/*
 * Binds call-history rows into a paged list and turns taps into actions. Each view holder gets the
 * adapter itself as its CallRecordListener, so a row tap opens a chat and a call tap requests a
 * call through linkApply. An isCalling flag, shared by both result branches, blocks repeated call
 * requests until one second after a result arrives. Refresh and append results set the no-more
 * footer before the ListAdapter base applies the list.
 */
package com.lormera.message.tencentim.callrecord

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.lormera.cp.CPActivity
import com.lormera.cp.linkApply
import com.lormera.cp.model.CPCallBean
import com.lormera.message.im.startChat
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.ThreadUtils
import com.alvevo.wedding.databinding.LayoutCallRecordItemBinding
import com.alvevo.wedding.user.UserManager

class CallRecordAdapter(loadingClickListener: AdapterLoadingView.Listener, val activity: FragmentActivity) :
    ListAdapter<CallRecordItemBean>(loadingClickListener, activity), CallRecordListener {
    /**
     * Guards onClickCall and is cleared only one second after either linkApply result branch runs.
     */
    private var isCalling = false
    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CallRecordViewHolder(
            LayoutCallRecordItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun getDataItemViewType(position: Int): Int {
        // Every data row uses the same view type, so onCreateDataViewHolder ignores viewType.
        return 1
    }

    /**
     * The cast assumes list holds CallRecordItemBean entries. Passing this routes the holder's
     * clicks back to onClickItem and onClickCall.
     */
    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        (holder as CallRecordViewHolder).update(list[position] as CallRecordItemBean, this)
    }

    override fun onClickItem(item: CallRecordItemBean) {
        // Opens a chat with the record's user, with toOperatorBean supplying the profile fields
        // and the same source label the call paths use.
        startChat(item.uid, item.nickname, item.toOperatorBean(), "通话记录")
    }

    override fun onClickCall(item: CallRecordItemBean) {
        // Drops taps while an earlier request is pending or within its one-second cooldown.
        if (isCalling) {
            return
        }
        isCalling = true
        // The Either is split: the first lambda handles the failure value, and the second receives
        // the success value that goes into CPCallBean.
        linkApply(activity, item.uid, false, "通话记录", { either ->
            either.either({
                // failure code 120004 opens the no-money call page when the user manager allows it
                if (it != null && it.code == 120004 && UserManager.shouldShowNoMoneyCall()) {
                    CPActivity.startNoMoneyCall(
                        activity,
                        false,
                        CPCallBean(
                            item.uid,
                            item.nickname,
                            item.avatar,
                            item.isMale,
                            null,
                            false,
                            true
                        ),
                        "通话记录"
                    )
                }
                // The reset is delayed, not immediate, so the guard stays up for one more second
                // after a failure.
                ThreadUtils.postDelayed(object : Runnable {
                    override fun run() {
                        isCalling = false
                    }
                }, 1000)
            }, {
                // it!! throws if the success branch gets null. That value fills the fifth
                // CPCallBean argument, which the failure path leaves null.
                CPActivity.startCall(
                    activity, false, CPCallBean(
                        item.uid,
                        item.nickname,
                        item.avatar,
                        item.isMale,
                        it!!,
                        false,
                        true,
                        null
                    ), "通话记录"
                )
                ThreadUtils.postDelayed(object : Runnable {
                    override fun run() {
                        isCalling = false
                    }
                }, 1000)
            })
        })
    }

    override fun onDataRefresh(
        list: List<CallRecordItemBean>?,
        success: Boolean,
        hasMoreData: Boolean
    ) {
        // showNoMore is the inverse of hasMoreData and is set before the base class handles the new list.
        setShowNoMore(!hasMoreData)
        super.onDataRefresh(list, success, hasMoreData)
    }

    override fun onDataAdded(
        list: List<CallRecordItemBean>?,
        success: Boolean,
        hasMoreData: Boolean
    ) {
        // Uses the same footer-then-base ordering as onDataRefresh, applied to appended pages.
        setShowNoMore(!hasMoreData)
        super.onDataAdded(list, success, hasMoreData)
    }
}
