package com.alvevo.wedding.watch.ui

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.lormera.message.MsgUtil
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.lormera.message.tencentim.conversation2.MessageUnreadListener
import com.bralefen.baseui.base.BaseFragment
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.bralefen.base.WeakHandler
import com.bralefen.video_render.tencent.TXLiveCloudEngine
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.LayoutPortraitLiveBinding
import com.alvevo.wedding.gift.GiftDataSource
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.h5plugin.H5PluginManager
import com.alvevo.wedding.input.InputDialogListener
import com.alvevo.wedding.live.HoldOnManager
import com.alvevo.wedding.live.model.LiveInfoBean
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.ui.MiniCardCallback
import com.alvevo.wedding.watch.LinkWatchListener
import com.alvevo.wedding.watch.LinkWatchManager
import com.alvevo.wedding.watch.LinkWatchStatus
import com.alvevo.wedding.watch.WatchDeductManager
import com.alvevo.wedding.watch.WatchTimeTask
import com.alvevo.wedding.watch.bean.LiveBannerBean
import com.alvevo.wedding.watch.bean.LiveEnterBean
import com.alvevo.wedding.watch.bean.TCChatEntity
import com.alvevo.wedding.watch.model.WatchDetailViewModel
import com.alvevo.wedding.watch.model.WatchDetailWrapperViewModel
import com.alvevo.wedding.watch.popup.WatchPopupTips

class WatchDetailItemFragment : BaseFragment(), View.OnClickListener, InputDialogListener, TCChatMsgListAdapter.OnItemClickListener,
    LinkWatchListener, MiniCardCallback, WeakHandler.IHandler {

	private var pendingFlagSub = false
	private var anchorUid: String? = null
	private var liveId: String? = null
	private var liveEnterBean: LiveEnterBean? = null
	private var popupTips: WatchPopupTips? = null
	private var autoApply = false
	private var liveCloudEngine: TXLiveCloudEngine? = null
	private var giftPanelManager: GiftPanelManager? = null
	private var linkWatchManager: LinkWatchManager? = null
	private var giftEffectManager: GiftEffectManager? = null
	private var watchDeductManager: WatchDeductManager? = null
	private var holdOnManager: HoldOnManager? = null
	private var binding: LayoutPortraitLiveBinding? = null
	private var chatAdapter: TCChatMsgListAdapter? = null
	private var signStartDialog: DialogSignStart? = null
	private var viewModel: WatchDetailViewModel? = null
	private var wrapperViewModel: WatchDetailWrapperViewModel? = null
	private var hasLoaded = false
	private var linkInvite: MsgLinkInviteBean? = null
	private var linkTimeout = false
	private var liveSubtitle: String? = null
	private val watchTimeTask = WatchTimeTask()

	private val h5PluginManager = H5PluginManager()

	private var messageUnreadListener = object : MessageUnreadListener {
		override fun updateUnread(totalUnread: Long) {
			updateCustomerServiceUnread(totalUnread)
		}
	}

	private fun observeGiftData() {
		// Category and backpack can arrive in either order, so both observers check that the other
		// value is present, and the backpack is shown only once both exist.
		viewModel?.getGiftCategory()?.observe(this, Observer { category ->
			if (category.items != null && viewModel?.backpackData?.value != null) {
				giftPanelManager?.showBackpack(viewModel?.backpackData?.value!!, category.items!!)
			}
		})

		viewModel?.backpackData?.observe(this, Observer { backpack ->
			if (backpack != null && viewModel?.getGiftCategory()?.value?.items != null) {
				giftPanelManager?.showBackpack(backpack, viewModel?.getGiftCategory()?.value?.items!!)
			}
		})

		viewModel?.getGiftActivity()?.observe(this, Observer { activity ->
			giftPanelManager?.setGiftActivity(activity)
		})

		// The map's contents are not read; any change to the send state triggers a refresh.
		viewModel?.getGiftSendState()?.observe(this,
			Observer<Map<String, Boolean>> { _ -> giftPanelManager?.refreshSendEnabled() }
		)
	}


	/**
	 * Only a successful result is handled; a failure is ignored, and a success does nothing unless
	 * pendingFlagSub is set.
	 */
	private fun subscribeGetLiveInfo(data: LiveData<Either<Failure, LiveInfoBean>>?) {
		data?.observe(
			this,
			Observer<Either<Failure, LiveInfoBean>> { either ->
				either?.either({ }, { bean ->
					if (pendingFlagSub) {
						sendPendingLinkInvite(bean)
						bean.matchmaker_info?.uid?.let {
							inviteSingleGroup(it, bean.live_id)
						}
						// Writing the bean back into the view model's live info lets the banner
						// adapter read the live id, matchmaker uid and live type from it.
						viewModel?.getLiveInfo()?.value = bean
						if (bean.joined == false) {
							onLiveNotJoined()
						}

						if (autoApply) {
							linkWatchManager?.applyIfIdle()
						}


						if (("1" == liveId)) {
							handleClearUserInfo()
						} else if ("2" == liveId) {
							inviteClicked = true
							handleClearUserInfo()
						}

						// 大礼物只播放动画
						if (!TextUtils.isEmpty(anchorUid)) {
							GiftDataSource.findGiftById(anchorUid!!)?.takeIf {
								it.isBigGift()
							}?.let { giftBean ->
								val msgGiftBean = MsgGiftBean(null, null, null, giftBean, null)
								msgGiftBean.onlyAnim = true
								giftEffectManager?.onGift(msgGiftBean)
							}
						}
						// The flag is true only when live_type equals the exclusive voice value.
						viewModel?.getExclusiveVoice()?.value = (bean.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value)
						if (GlobalConfigService.isNormalLiveExtraEnabled()) {
							if (bean.live_type == LiveTypeBean.LIVE_TYPE_NORMAL.value) {
								viewModel?.loadNormalLiveExtra()
							}
						}
						// A new live info clears the link timeout and the cached title and
						// subtitle.
						linkTimeout = false
						liveTitle = null
						liveSubtitle = null
					}
				})
			}
		)
	}

	/**
	 * Only an accepted link is stopped; in any other state the stream is left alone.
	 */
	private fun forceCloseLinking() {
		linkWatchManager?.apply {
			if (isAccepted()) {
				LogManager.getInstance().log("WatchDetailItem2", "just in link accept, prepare linking, force close")
				stopLinkStream()
			}
		}

	}

	private fun observeKickRoom() {
		viewModel?.getKickRoom()?.observe(this, Observer { msgKickRoomBean ->
			msgKickRoomBean?.text?.let {
				ToastUtils.showShortToast(AppEnv.getContext(), it)
			}
			// Inside the room list the user leaves only this room; otherwise the whole activity is
			// closed.
			if (viewModel?.isInRoomList() == true) {
				exitRoom(true)
			} else {
				activity?.finish()
			}
		})
	}

	/**
	 * Any other live type, including null, counts as video.
	 */
	private fun getLiveTypeName() : String {
		val exclusiveVoiceStr = LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
		if (exclusiveVoiceStr == viewModel?.getLiveType()) return "语音"
		return "视频"
	}

	private fun observeLinkStatus() {
		viewModel?.getLinkStatus()?.observe(this, Observer { status ->
			// 女性
			if (UserUtils.getGender() == Gender.FEMALE.ordinal) {
				if (status == LinkWatchStatus.CONNECT) {
					if (viewModel?.isInRoomList() == false) {
						holdOnManager?.startHoldOn()
						holdOnManager?.setLinking(true)
					}
				} else {
					holdOnManager?.stopHoldOn()
					holdOnManager?.setLinking(false)
				}
			}
		})

		viewModel?.getHangUp()?.observe(this, Observer { isHangedUp ->
			if (UserUtils.getGender() == Gender.FEMALE.ordinal) {
				// A null hang-up value is skipped and leaves the hold-on state unchanged.
				if (isHangedUp != null) {
					holdOnManager?.setHangUp(isHangedUp)
				}
			}
		})
	}

	private fun appendWelcomeTip(block: Boolean) {
		// 欢迎消息只添加一次
		if (hasLoaded) return else hasLoaded = true
		val chatEntity = TCChatEntity()
		val message = if (block) {
			GlobalConfigService.getBlockConvention()
		} else {
			GlobalConfigService.getDefaultConvention()
		}
		chatEntity.setContent(
			MsgUtil.builderSpannableStringForConvention(
				message
			)
		)
		addChatMessage(chatEntity)
		// The view model is told that the welcome tip has already been added.
		viewModel?.setNeedWelcome(false)
	}

	private fun observeBanner() {
		viewModel?.getLiveBanner()?.observe(this@WatchDetailItemFragment, Observer<LiveBannerBean>
		{ bannerBean: LiveBannerBean? ->
			if (!UserManager.isBannerHidden() && bannerBean != null && bannerBean.list != null && !bannerBean.list.isEmpty()) {
				binding?.liveBanner?.apply {
					visibility = View.VISIBLE
					setAdapter(
						LiveBannerAdapter(
							bannerBean.list,
							viewModel?.getLiveInfo()?.value?.live_id ?: "",
							viewModel?.getLiveInfo()?.value?.matchmaker_info?.uid ?: "",
							false,
							viewModel?.getLiveInfo()?.value?.live_type
						)
					)
				}
			} else {
				// Scrolling is stopped before the banner is hidden.
				binding?.liveBanner?.stop()
				binding?.liveBanner?.visibility = View.GONE
			}
		})
	}

}
