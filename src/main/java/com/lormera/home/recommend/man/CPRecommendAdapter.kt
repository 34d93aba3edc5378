/*
 * Shows recommended feeds in a list. User feeds get a CPRecommendViewHolder that reports taps back
 * here through CPRecommendClickListener, and other feed types get a placeholder item. A profile
 * tap opens the user's profile. A video-call tap either starts a call at once or first asks
 * linkApply for a ticket, offering recharge when balance is short, while isCalling blocks repeat
 * taps. Appended pages are filtered against uids already listed, and refreshes notify the optional
 * RecommendRefreshListener.
 */
package com.lormera.home.recommend.man

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.cp.CPActivity
import com.lormera.cp.linkApply
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkTicketBean
import com.lormera.finder.FinderEventsManager
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.live.bean.CYFeedBean
import com.lormera.live.bean.CYFeedType
import com.lormera.live.bean.UserFeedBean
import com.lormera.message.ui.DialogListener
import com.lormera.message.ui.showBalanceNotEnoughDialog
import com.lormera.user.UserProfileActivity
import com.lormera.user.profile.EnumUserProfileFrom
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ThreadUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.CpRecommendUserItemBinding
import com.alvevo.wedding.databinding.UnknownFeedItemBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.wallet.HalfRechargeActivity

class CPRecommendAdapter(loadingClickListener: AdapterLoadingView.Listener, context:Context, val from:String?, val refreshListner:RecommendRefreshListener?): ListAdapter<CYFeedBean>(loadingClickListener,context), CPRecommendClickListener {
    /**
     * Set on the first call tap, cleared at once on the direct path or one second after linkApply
     * answers; taps while it is set are ignored.
     */
    private var isCalling = false

    override fun getDataItemViewType(position: Int): Int {
        // The feed's type value doubles as the view type that onCreateDataViewHolder matches
        // against CYFeedType.FEED_TYPE_USER.value.
        return this.list.get(position).type
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val feed = list?.get(position)
        // Binding needs both a user feed and the matching holder; otherwise the item stays as
        // inflated.
        if(feed is UserFeedBean){
            if(holder is CPRecommendViewHolder)
                holder.update(feed,position)
        }
    }

    override fun onClick(feedBean:UserFeedBean?) {
        feedBean?.userInfo?.let {
            FinderEventsManager.onUserPortraitExposureClick("个人资料页")
            UserProfileActivity.startProfileActivity(mContext,it.uid, EnumUserProfileFrom.HomeRecommend)
        }

    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder:BaseViewHolder? = null
        if(viewType == CYFeedType.FEED_TYPE_USER.value){
            val binding = CpRecommendUserItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            // Passing this adapter lets the holder call onClick and onVideoCallClick.
            holder = CPRecommendViewHolder(binding,this)


        }else{
            holder = BaseViewHolder(UnknownFeedItemBinding.inflate(LayoutInflater.from(parent.context),parent,false).root)
        }
        return holder
    }

    override fun onVideoCallClick(userFeedBean: UserFeedBean?) {
        if (isCalling) {
            return
        }
        isCalling = true
        var userInfo = userFeedBean?.userInfo!!

        // With AppConfigService.getShenHeSwitch() on, the call starts with a locally built ticket
        // and skips linkApply, so the guard is released right away.
        if (AppConfigService.getShenHeSwitch()) {
            CPActivity.startCall(
                mContext,
                false,
                CPCallBean(
                    userInfo.uid,
                    userInfo.nickname,
                    userInfo.avatar,
                    userInfo.isMale,
                    CPLinkTicketBean.buildCPLinkTicketBean(),
                    false,
                    true,
                    null,
                    null,
                    ""
                ),
                "home"
            )
            isCalling = false
            return
        }

        linkApply(
            mContext as Activity, userInfo?.uid ?: "", isVoice = false, from = "home"
        ) {
            // Failure code 2000 with recharge enabled shows the balance dialog, whose OK opens
            // HalfRechargeActivity; any other failure only releases the guard.
            it.either({fail->
                if (fail?.code == 2000 && UserManager.isRechargeEnabled()) {
                    val activity = mContext as Activity
                    showBalanceNotEnoughDialog(activity, StringUtils.getString(R.string.link_balance_lack_dialog_title),StringUtils.getString(R.string.link_balance_lack_dialog_content),object:DialogListener{
                        override fun clickOK() {
                            HalfRechargeActivity.startHalfRechargeWithCallee(activity, SpecialReChargeFrom.FROM_IM.value,StringUtils.getString(R.string.recharge_title_im),true,false,UserUtils.getUid())
                        }

                        override fun clickCancel() {
                        }

                    })
                }
                // The one-second delay stops a quick second tap from starting another call right
                // after the result.
                ThreadUtils.postDelayed({
                    isCalling = false
                }, 1000)

            }) { ticket ->
                CPActivity.startCall(
                    mContext as Activity,
                    false,
                    CPCallBean(
                        userInfo.uid,
                        userInfo.nickname,
                        userInfo.avatar,
                        userInfo.isMale,
                        ticket!!,
                        false,
                        true,
                        null
                    ),
                    "home"
                )
                ThreadUtils.postDelayed({
                    isCalling = false
                }, 1000)
            }
        }


    }

    /**
     * Keeps each incoming feed except user feeds whose non-empty uid is already in mDataList;
     * non-user feeds and uid-less user feeds always pass, and duplicates within the incoming page
     * are kept. Example: listed uids {a, b} and incoming [a, c, non-user feed] give [c, non-user
     * feed].
     */
    private fun removeReduplicate(mDataList:List<CYFeedBean>?, blindDateFeeds:List<CYFeedBean>):List<CYFeedBean>{
        val uList = HashSet<String?>()
        for (i in mDataList!!){
            if(i is UserFeedBean){
                i.userInfo?.uid?.let {
                    uList.add(it)
                }
            }
        }
        val list = ArrayList<CYFeedBean>()
        for (i in blindDateFeeds){
            if (i is UserFeedBean && !TextUtils.isEmpty(i.userInfo?.uid)) {
                 if (!(uList.contains(i.userInfo?.uid))) {
                     list.add(i)

                }
            }else{
                list.add(i)
            }
        }
        return list
    }

    override fun processDataAdd(f: List<CYFeedBean>?) {
        if (f == null) {
            return
        }
        val list = removeReduplicate(this.list, f)
        val start = this.list.size
        // Example: 10 items listed and 3 survivors give start 10, so rows 10 to 12 are inserted.
        this.list = this.list + list

        notifyItemRangeInserted(start, list.size)
    }

    override fun processDataRefresh(h: List<CYFeedBean>?) {
        // Refreshed pages skip the duplicate filter and go to the base class before the listener
        // hears of success.
        super.processDataRefresh(h)
        refreshListner?.onRefreshSuccess()
    }
}
