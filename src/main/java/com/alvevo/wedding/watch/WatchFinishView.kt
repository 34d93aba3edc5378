/*
 * Shows the overlay that appears when a watched live stream ends, then recommends up to two other
 * live rooms and opens the one the user taps. showFinish or show makes the overlay visible, styles
 * it and calls loadFinishFeed, which fills FinishAdapter from the live-end feed list. A tap on a
 * card goes from FinishAdapter through OnClickFeedListener to handleFeedClick. That method may
 * first ask for a room password, then calls checkAndEnter, which fetches the room's info and picks
 * the screen to open from its live type. The liveType saved by showFinish decides whether moving
 * from a normal room to another normal room hides this overlay or finishes the current activity.
 */
package com.alvevo.wedding.watch

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgLiveFinishBean
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.databinding.BlindDateFeedItemBinding
import com.alvevo.wedding.databinding.LayoutWatchFinishBinding
import com.alvevo.wedding.home.model.FeedsService
import com.alvevo.wedding.home.ui.BlindDateItemDecoration
import com.alvevo.wedding.live.model.FeedTab
import com.alvevo.wedding.live.model.LiveFeedBean
import com.alvevo.wedding.live.model.LiveInfoService
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.MiaiStatusBean
import com.alvevo.wedding.live.ui.DialogLivePassword
import com.alvevo.wedding.live.ui.DialogLivePasswordListener
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity
import com.alvevo.wedding.proom.watch.ProomWatchActivity
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.utils.isExclusiveLiveType
import com.alvevo.wedding.utils.isSupportedLiveType
import com.alvevo.wedding.utils.setLiveTypeIcon
import com.alvevo.wedding.watch.model.WatchDetailViewModel

/**
 * The hosting context must be a FragmentActivity, because the init block and several callbacks
 * cast it and call finish on it.
 */
class WatchFinishView(
    context: Context?,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs) {
    private val binding: LayoutWatchFinishBinding
    private val feedsService = FeedsService()
    private val viewModel: WatchDetailViewModel
    private val adapter: FinishAdapter
    /**
     * Set by showFinish and read only in checkAndEnter; show leaves it unchanged.
     */
    private var liveType: Int? = 0

    /**
     * Gives FinishAdapter a way to report the tapped room's id and live type back to the view.
     */
    interface OnClickFeedListener {
        fun onFeedClick(relateId: String, liveType: Int?)
    }

    init {
        binding = LayoutWatchFinishBinding.inflate(LayoutInflater.from(context), this)
        val activity = context as FragmentActivity
        // The view model is taken from the activity, so this view shares the instance that other
        // users of the same activity get.
        viewModel = ViewModelProviders.of(activity).get(WatchDetailViewModel::class.java)
        // Card taps are sent to handleFeedClick, which keeps adapter items unaware of passwords
        // and navigation.
        adapter = FinishAdapter(activity, object : OnClickFeedListener {
            override fun onFeedClick(relateId: String, liveType: Int?) {
                handleFeedClick(relateId, liveType)
            }
        })
        
        setBackgroundResource(R.drawable.common_pic_live_putong_jieshu_bg)
        binding.finishRecycleView.adapter = adapter
        binding.finishRecycleView.addItemDecoration(BlindDateItemDecoration())
        // Setting a click listener makes the overlay clickable, so taps land on it and do not
        // reach the views underneath.
        setOnClickListener { 
            Tracker.onClick(it)
        }
    }

    /**
     * Asks LiveInfoService for the room and acts when the callback returns. On failure a toast
     * appears only for FailureCodeMsg, and other failures are ignored. On success the branch is
     * chosen by the room's live_type, not by the liveType passed in.
     */
    private fun checkAndEnter(liveId: String?, liveType: Int?, livePwd: String?) {
        LiveInfoService().requestLiveInfo(liveId, livePwd) { liveInfoResult ->
            liveInfoResult.either({ failure: Failure ->
                if (failure is Failure.FailureCodeMsg) {
                    ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                }
            }) { liveInfo ->
                context?.let { _ ->
                    val type = liveInfo.live_type
                    // Unsupported room types close the whole activity and open nothing.
                    if (!isSupportedLiveType(type)) {
                        (context as FragmentActivity).finish()
                    } else if (isExclusiveLiveType(type)) {
                        // Exclusive rooms cannot be entered directly. Cancel closes the activity,
                        // and OK requests a link ticket, finishes the activity as soon as the
                        // request returns, then shows a toast for the result.
                        val dialog  = ConfirmDialog(context, object : ConfirmDialogListener {
                            override fun onClickCancel() {
                                (context as FragmentActivity).finish()
                            }

                            override fun onClickOk() {
                                viewModel.requestLinkTicket(liveInfo.live_id) {
                                    (context as FragmentActivity).finish()
                                    it.either({ failure: Failure.FailureCodeMsg ->
                                        ToastUtils.showShortToast(AppEnv.getContext(), failure.message)
                                    }) {
                                        ToastUtils.showShortToast(AppEnv.getContext(), "申请成功")
                                    }
                                }
                            }
                        })
                        dialog.setTitle("专属相亲只允许申请后上台")
                        // Only exclusive users see a cost line. It uses voiceCost for any type
                        // other than LIVE_TYPE_EXCLUSIVE_VOICE and exclusiveCost for that type.
                        // Other users see the fixed free-of-charge text.
                        if (UserManager.isExclusiveUser()) {
                            val cost = if (LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value != type) {
                                GlobalConfigService.voiceCost
                            } else {
                                GlobalConfigService.exclusiveCost
                            }
                            dialog.setContent("上麦后将消耗"+ cost + StringUtils.getString2(R.string.common_cost_per_minute))
                        } else {
                            dialog.setContent("本次相亲免费")
                        }
                        dialog.setSure("立即申请")
                        dialog.show()
                    }
                    else {
                        when {
                            type == LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                                // Going from a normal room to a normal room only hides this
                                // overlay and keeps the activity. Any other ended type finishes
                                // the activity before the new detail screen starts.
                                when (this@WatchFinishView.liveType) {
                                    LiveTypeBean.LIVE_TYPE_NORMAL.value -> {
                                        hide()
                                    }
                                    else -> {
                                        (context as FragmentActivity).finish()
                                    }
                                }
                                WatchDetailActivity2.start(context, liveInfo.live_id, liveInfo.live_type ?: 0)
                            }
                            type == LiveTypeBean.LIVE_TYPE_MULTIPLE.value
                                    || type == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value
                                    || type == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                                (context as FragmentActivity).finish()
                                // Stores the room id and password before starting
                                // ProomWatchActivity, so the password from handleFeedClick reaches
                                // the multi-person screen this way.
                                ActivityConstants.setEnterParam(liveInfo.live_id, livePwd)
                                ProomWatchActivity.start(context, liveInfo.live_id, liveInfo.live_type)
                            }
                            type == LiveTypeBean.LIVE_TYPE_MEET.value -> {
                                (context as FragmentActivity).finish()
                                // A null live_id leaves the let block without starting the
                                // meet-room screen.
                                MeetRoomWatchActivity.startByLiveId(context, liveInfo.live_id ?: return@let, liveInfo.live_type)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only encrypted multi-person rooms ask for a password. Every other type goes straight to
     * checkAndEnter with a null password.
     */
    private fun handleFeedClick(relateId: String, liveType: Int?) {
        if (liveType != LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value) {
            checkAndEnter(relateId, liveType, null)
        } else {
            // alert
            val dialog = DialogLivePassword(context)
            dialog.setPasswordListener(object : DialogLivePasswordListener {
                override fun onPasswordConfirmed(password: String) {
                    // The dialog is closed before the room request starts. Cancelling closes the
                    // whole activity instead of going back to the overlay.
                    dialog.dismiss()
                    checkAndEnter(relateId, liveType, password)
                }

                override fun clickCancel() {
                    (context as FragmentActivity).finish()
                }
            })
            dialog.show()
        }
    }

    /**
     * Requests the first page of the live tab, ten items from offset 0. The tab parameter is the
     * enum ordinal sent as text.
     */
    private fun loadFinishFeed() {
        val map = HashMap<String, String>()
        map["tab"] = FeedTab.FEED_TAB_LIVE.ordinal.toString()
        map["offset"] = "0"
        map["count"] = "10"
        feedsService.getLiveEndList(map) { result ->
            result.either({ _: Failure ->
                adapter.update(ArrayList())
                setRecommendVisible(false)
            }) { feedsBean ->
                val feedList: MutableList<LiveFeedBean> = ArrayList()
                val feeds = feedsBean.feeds
                if (feeds != null) {
                    // keep at most two live feeds
                    var i = 0
                    // Only LiveFeedBean entries are counted, and other feed kinds are skipped. For
                    // example, [live A, other B, live C, live D] adds A (i=1), skips B, adds C
                    // (i=2), then breaks at D, which gives [A, C].
                    for (feed in feeds) {
                        if (feed is LiveFeedBean) {
                            if (i > 1) {
                                break
                            }
                            feedList.add(feed)
                            i++
                        }
                    }
                }
                // The header appears only when at least one card will be shown.
                setRecommendVisible(feedList.size > 0)
                adapter.update(feedList)
            }
        }
    }

    private fun setRecommendVisible(show: Boolean) {
        binding.watchFinishRecommend.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only hides the view. The adapter contents, texts and saved liveType stay as they are.
     */
    fun hide() {
        visibility = View.GONE
    }

    /**
     * Resets the normal background and reloads recommendations. It leaves the title, host info and
     * liveType as they were.
     */
    fun show() {
        visibility = View.VISIBLE
        setBackgroundResource(R.drawable.common_pic_live_putong_jieshu_bg)
        loadFinishFeed()
    }

    /**
     * Records the ended room's type for later navigation, picks the background for that type and
     * fills the host row from the finish message.
     */
    fun showFinish(finishBean: MsgLiveFinishBean, liveType: Int?) {
        visibility = View.VISIBLE
        this.liveType = liveType
        // The title text is set only for the meet and multi-person types. Exclusive,
        // exclusive-voice and normal types keep whatever text the title already holds.
        when {
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value == liveType -> {
                setBackgroundResource(R.drawable.common_pic_live_yuyinzhuanshu_bg)
            }
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value == liveType -> {
                setBackgroundResource(R.drawable.common_pic_live_zhuanshu_jieshu_bg)
            }
            LiveTypeBean.LIVE_TYPE_MEET.value == liveType -> {
                setBackgroundResource(R.drawable.common_pic_live_yujian_bg)
                binding.watchFinishTitle.text = "本场直播结束"
            }
            else -> {
                setBackgroundResource(R.drawable.common_pic_live_putong_jieshu_bg)
                when(liveType) {
                    LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                    LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                    LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> {
                        binding.watchFinishTitle.text = "本场直播结束"
                    }
                }
            }
        }

        // When operate_by is null, the avatar, level icon and nickname keep their previous
        // content. A gender of 1 counts as male for the default avatar and level icon.
        finishBean.operate_by?.let { operateBy ->
            val isMale = operateBy.gender == 1
            FrescoImageLoader.getInstance().display(
                binding.watchFinishAvatar,
                identityImageUrl(operateBy.avatar), UserManager.getDefaultAvatar(isMale),
                "watch_finish"
            )
            val level = operateBy.matchmaker_level
            binding.watchFinishLevel.setImageResource(UserManager.getMatchmakerLevelIcon(level, isMale))
            binding.watchFinishNickname.text = operateBy.nickname
        }

        loadFinishFeed()
    }

    /**
     * Pushes the placeholder down by the status bar height. It does nothing if the holder has no
     * layout params or they are not RelativeLayout params.
     */
    fun applyStatusBarHeight(statusBarHeight: Int) {
        binding.watchFinishImmerseHolder.layoutParams?.let {
            if (it is RelativeLayout.LayoutParams) {
                it.topMargin = statusBarHeight
            }
        }
    }

    /**
     * Binds one recommendation card, and its cover is sized once when the holder is created.
     */
    class FinishViewHolder(val binding: BlindDateFeedItemBinding) : BaseViewHolder(binding.root) {

        init {
            // Two columns share the screen width minus 40dp. For example, 1080px wide with 40dp =
            // 120px gives (1080 - 120) / 2 = 480px per side, and the cover is made square.
            val width = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(40f)) / 2
            binding.cvTop.layoutParams?.apply {
                this.width = width
                this.height = width 
            }
        }

        /**
         * A missing cover_user shows age 0, no location and the non-male default avatar, because a
         * null gender never equals MALE.ordinal.
         */
        fun bindFeed(feedInfoBean: LiveFeedBean) {
            val liveInfo = feedInfoBean.live
            val coverUser = liveInfo.cover_user
            val age = coverUser?.age ?: 0
            binding.tvAge.text = StringUtils.getString2(R.string.age, age)
            binding.tvLocation.text = coverUser?.location
            val isMale = coverUser?.gender == Gender.MALE.ordinal
            FrescoImageLoader.getInstance().display(
                binding.sdvFeedBg,
                coverUser?.avatar,
                UserManager.getFeedDefaultAvatar(isMale),
                "feeds"
            )

            val nickname = coverUser?.nickname
            // The empty case writes an explicit empty string because holders are recycled, and
            // otherwise the previous card's nickname would remain.
            if (!TextUtils.isEmpty(nickname)) {
                binding.tvNickname.text = nickname
            } else {
                binding.tvNickname.text = ""
            }
            val matchmakerInfo = liveInfo.matchmaker_info
            // The role title depends on the matchmaker's gender, and a missing matchmaker counts
            // as non-male. The avatar is bound only when matchmaker_info exists.
            val isGuideMale = matchmakerInfo?.gender == Gender.MALE.ordinal
            binding.tvName.text = UserManager.getRoleTitle(isGuideMale) + liveInfo.matchmaker_info?.nickname
            matchmakerInfo?.let {
                binding.sdvAvatar.bindAvatar(UserAvatarBean(
                    identityImageUrl(matchmakerInfo.avatar),
                    matchmakerInfo.gender == Gender.MALE.ordinal,
                    false,
                    0,
                    false,
                    matchmakerInfo.avatar_frame
                ))
            }
            // A null miai_status becomes 0 and is then compared like any other value. Queuing
            // shows only the living icon, waiting and meeting add a text label, and any other
            // value hides the whole status block.
            val miaiStatus = liveInfo.miai_status ?: 0
            if (miaiStatus == MiaiStatusBean.MIAI_STATUS_QUEUING.value) {
                binding.lvLiveStatus.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().setImageResource(binding.sdvLiveStatus, R.drawable.blind_date_list_living)
                binding.tvLiveStatus.visibility = View.GONE
            } else if (miaiStatus == MiaiStatusBean.MIAI_STATUS_WAITING.value) {
                binding.lvLiveStatus.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().setImageResource(binding.sdvLiveStatus, R.drawable.blind_date_list_living)
                binding.tvLiveStatus.apply {
                    visibility = View.VISIBLE
                    text = "虚位以待"
                }
            } else if (miaiStatus == MiaiStatusBean.MIAI_STATUS_MEETING.value) {
                binding.lvLiveStatus.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().setImageResource(binding.sdvLiveStatus, R.drawable.blind_date_list_living)
                binding.tvLiveStatus.apply {
                    visibility = View.VISIBLE
                    text = "相亲中"
                }
            } else {
                binding.lvLiveStatus.visibility = View.GONE
            }

            val cornerIcon = liveInfo.corner_icon
            // Exactly one of the two icons is used. With no corner_icon URL the live-type icon is
            // set, and otherwise the type icon is hidden and the URL is loaded.
            if(TextUtils.isEmpty(cornerIcon)) {
                binding.sdvCornerIcon.visibility = View.GONE
                binding.ivExclusive.setLiveTypeIcon(liveInfo.live_type)
            } else {
                binding.ivExclusive.visibility = View.GONE
                binding.sdvCornerIcon.visibility = View.VISIBLE
                FrescoImageLoader.getInstance().displayUrl(binding.sdvCornerIcon, cornerIcon, "")
            }
        }
    }

    /**
     * Holds the recommendation cards and passes taps to clickFeedListener. Its activity parameter
     * is not used by the shown members.
     */
    class FinishAdapter(private val activity: FragmentActivity, val clickFeedListener: OnClickFeedListener) :
        RecyclerView.Adapter<FinishViewHolder>() {
        /**
         * Elements may be null by type, but update only adds non-null beans, and binding skips any
         * null slot.
         */
        private val feeds: MutableList<LiveFeedBean?> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): FinishViewHolder {
            val itemBinding = BlindDateFeedItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FinishViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: FinishViewHolder, i: Int) {
            val feed = feeds[i] ?: return
            // The listener is replaced on every bind, so a recycled holder always reports the feed
            // it currently shows. A null live_id ignores the tap.
            holder.binding.root.setOnClickListener {
                Tracker.onClick(it)
               clickFeedListener.onFeedClick(feed.live.live_id ?: return@setOnClickListener, feed.live.live_type)
            }
            holder.bindFeed(feed)
        }

        override fun getItemCount(): Int {
            return feeds.size
        }

        /**
         * Replaces the whole list and redraws every item, so an empty list clears the cards.
         */
        fun update(feedList: List<LiveFeedBean>) {
            feeds.clear()
            feeds.addAll(feedList)
            notifyDataSetChanged()
        }
    }
}
