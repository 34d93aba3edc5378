/*
 * Coordinates a gift panel view with the room gift and backpack send services. Seat data picks the
 * recipient, the price is checked against the view's balance, an optional bind check may swap the
 * gift or ask for confirmation, and the send result's balance is written back to the view. The
 * recipient (currentUser), the room ids and a repeat key guarded by a lock are shared across these
 * steps; the key is cleared by a one-second timer. bindRoom must run before any send, since
 * sendGift and onBackpackClick return early while liveId is null. The view's clicks come back
 * through the GiftViewListener overrides.
 */
package com.alvevo.wedding.gift

import android.app.Activity
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.SpecialReChargeFrom
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.manager.LogManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.ConfirmDialog
import com.alvevo.wedding.baseui.ConfirmDialogListener
import com.alvevo.wedding.constants.generateGiftToken
import com.alvevo.wedding.constants.generateGiftTokenWithSender
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.BackpackSendService
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.gift.model.GiftCategoryItem
import com.alvevo.wedding.gift.model.GiftSendResultBean
import com.alvevo.wedding.gift.model.GiftSendRoomService
import com.alvevo.wedding.gift.model.bindCheckConfirmType
import com.alvevo.wedding.gift.model.bindCheckToastType
import com.alvevo.wedding.gift.ui.GiftTopUserBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.wallet.HalfRechargeActivity

/**
 * Holds panel state for one root view. A null activity makes sendGift skip the recharge screen and
 * the confirm dialog.
 */
class GiftPanelManager(
    private var rootView: View,
    private var activity: Activity?,
    private val roomMode: Boolean? = null
) : GiftViewListener {

    private var sendRoomService = GiftSendRoomService()
    private var backpackSendService = BackpackSendService()

    private var giftView: GiftView? = null
    /**
     * Captured once at construction; updateProomUsers reads the uid again instead of using this
     * field.
     */
    private var myUid: String = (UserUtils.getUid())
    private var showing = false
    private var platform: String = ""

    /**
     * Stays null until bindRoom; sendGift and onBackpackClick do nothing while it is null.
     */
    private var liveId: String? = null
    private var authorId: String? = null

    /**
     * Recipient of gift and backpack sends, set only through onUserClick; onGiftClick ignores
     * clicks while it is null.
     */
    private var currentUser: UserInfoBean? = null
    /**
     * Mirrors the view's onVisibilityChanged flag; while true, refreshSendEnabled hides the top
     * tips.
     */
    private var locked = false

    private var panelListener: GiftPanelListener? = null
    private var backpackListener: BackpackListener? = null
    /**
     * Both values are consumed by the next showBackpack call and reset there, so each one applies
     * to a single load.
     */
    private var backpackFlag = false
    private var pendingGiftId: String? = null

    private var repeatTimer: CountDownTimer? = null
    /**
     * Shared between the send path and the timer callback, so every read and write goes through
     * lock.
     */
    private var repeatKey: String? = null
    private var repeatGiftId: String? = null
    private val lock = Any()

    init {
        // Tapping the gift view itself hides the panel; the view reports gift, user and backpack
        // clicks back here.
        giftView = rootView.findViewById(R.id.live_gift_view)
        giftView?.setOnClickListener {
            Tracker.onClick(it)
            setShowing(false)
        }
        giftView?.setListener(this)
    }

    /**
     * Sends the given giftId, which may be a replacement from the bind check, while the amount and
     * the dcsn token still come from the original gift.
     */
    private fun sendRepeatGift(
        giftId: String,
        gift: GiftBean,
        user: UserInfoBean,
        selectAfterSend: Boolean
    ) {
        sendRoomService.sendGift(
            relate_id = liveId!!,
            receiver = user.uid,
            gift_id = giftId,
            amount = gift.amount,
            dcsn = generateGiftToken(myUid, gift.giftid),
            platform = platform,
            repeatId = obtainRepeatKey(user, gift)
        ) {
            onSendResult(it, gift, selectAfterSend)
        }
    }

    /**
     * Sends the gift exactly as selected; used when no bind check is needed.
     */
    private fun doSendGift(gift: GiftBean, user: UserInfoBean, selectAfterSend: Boolean) {
        sendRoomService.sendGift(
            relate_id = liveId!!,
            receiver = user.uid,
            gift_id = gift.giftid,
            amount = gift.amount,
            dcsn = generateGiftToken(myUid, gift.giftid),
            platform = platform,
            repeatId = obtainRepeatKey(user, gift)
        ) {
            onSendResult(it, gift, selectAfterSend)
        }
    }

    /**
     * Reuses the current key while it is set and the gift id is unchanged. For example, sending
     * gift A twice within a second yields the same key, and switching to B makes a new one. A
     * change of recipient alone does not regenerate it. Callers must hold lock.
     */
    private fun buildRepeatKey(user: UserInfoBean, gift: GiftBean): String? {
        if (repeatKey == null || !TextUtils.equals(repeatGiftId, gift.giftid)) {
            repeatKey = generateGiftTokenWithSender(myUid, user.uid, gift.giftid)
            repeatGiftId = gift.giftid
        }
        return repeatKey
    }

    /**
     * Returns null for non-repeat gifts. For repeat gifts, each send restarts the one-second
     * timer, so the key lives as long as sends keep arriving less than a second apart.
     */
    private fun obtainRepeatKey(user: UserInfoBean, gift: GiftBean): String? {
        if (!gift.isRepeatGift()) return null
        val key: String?
        synchronized(lock) {
            key = buildRepeatKey(user, gift)
        }
        startRepeatTimer()
        return key
    }

    /**
     * On failure, shows the failure message as a toast. On success, pushes the returned balance to
     * the view and, if requested, marks the gift as selected both in the view and in
     * GiftDataSource for later panel loads.
     */
    private fun onSendResult(
        either: Either<Failure, GiftSendResultBean>,
        gift: GiftBean,
        selectAfterSend: Boolean
    ) {
        either.either({ fail ->
            ToastUtils.showShortToast(AppEnv.getContext(), (fail as Failure.FailureCodeMsg).message)
        }) { result ->
            giftView?.setBalance(result.balanceBean)
            if (selectAfterSend) {
                giftView?.setSelectGiftId(gift.giftid)
                GiftDataSource.setLastSelectGiftId(gift.giftid)
            }
        }
    }

    // Clears the repeat key once no repeat gift was sent for a second
    private fun startRepeatTimer() {
        // Cancelling the previous countdown ensures only the latest send's timer clears the key;
        // the 50 ms ticks do nothing.
        repeatTimer?.cancel()
        repeatTimer = object : CountDownTimer(1000L, 50L) {
            override fun onFinish() {
                cancel()
                // Same lock as obtainRepeatKey, so a send cannot read the key while it is being
                // cleared.
                synchronized(lock) {
                    LivingLog.e("repeat_count", "finished, $repeatKey")
                    repeatKey = null
                }
            }

            override fun onTick(millisecond: Long) {
            }
        }
        repeatTimer?.start()
    }

    /**
     * Tips show only when the panel is not locked and the listener reports a gift as available for
     * the current uid. A missing listener counts as unavailable, and a missing user is passed as
     * an empty uid.
     */
    fun refreshSendEnabled() {
        giftView?.setTopTipsVisible(!locked && panelListener?.isGiftAvailable(currentUser?.uid ?: "") == true)
    }

    fun bindRoom(liveId: String, authorId: String) {
        this.liveId = liveId
        this.authorId = authorId
        // The view receives the same ids so its own requests target this room.
        giftView?.setIds(liveId, authorId)
    }

    /**
     * Builds the recipient list from seats 0, 1 and 2 of the map, skipping the local user, and
     * selects whoever matches the author's uid, or the current user when the author has no uid.
     * Example: seats 0 and 2 hold other users and seat 2 is the author, so the list is [seat0,
     * seat2] with index 1 selected. If no seat matches and the author is someone else, the author
     * is appended and hasJoinUsers becomes true.
     */
    fun updateNormalUsers(
        authorModel: UserInfoBean?,
        leaderMap: HashMap<Int, LinkSeat>?
    ): UpdateNormalUserBean {
        var hasJoinUsers = false
        var onMic = false

        val validTopUserInfo: ArrayList<GiftTopUserBean> = ArrayList()
        var selectUid: String? = currentUser?.uid
        val uid = authorModel?.uid
        if (!TextUtils.isEmpty(uid)) {
            selectUid = uid
        }
        var selectUserInfoBean: UserInfoBean? = null
        var selectIndex = -1
        // Starts at -1 so the first added seat gets index 0.
        var topCount = -1

        // seats 0, 1 and 2 of the link map
        val seat1 = leaderMap?.get(0)?.user_info
        if (seat1 != null && !TextUtils.equals(myUid, seat1.uid)) {
            topCount++
            val pos = if (seat1.isMale) "" else ""
            validTopUserInfo.add(GiftTopUserBean(pos, seat1.toInfoBean()))
            if (TextUtils.equals(selectUid, seat1.uid)) {
                selectUserInfoBean = seat1.toInfoBean()
                selectIndex = topCount
            }
        }

        val seat2 = leaderMap?.get(1)?.user_info
        if (seat2 != null && !TextUtils.equals(myUid, seat2.uid)) {
            topCount++
            validTopUserInfo.add(GiftTopUserBean("", seat2.toInfoBean()))
            if (TextUtils.equals(selectUid, seat2.uid)) {
                selectUserInfoBean = seat2.toInfoBean()
                selectIndex = topCount
            }
        }
        val seat3 = leaderMap?.get(2)?.user_info
        if (seat3 != null && !TextUtils.equals(myUid, seat3.uid)) {
            topCount++
            validTopUserInfo.add(GiftTopUserBean("", seat3.toInfoBean()))
            if (TextUtils.equals(selectUid, seat3.uid)) {
                selectUserInfoBean = seat3.toInfoBean()
                selectIndex = topCount
            }
        }

        var targetUserInfoBean = authorModel
        // A matched seat wins; otherwise the author is added last, unless the author is missing or
        // is the local user. In that case the target is the matched seat bean, which may be null.
        if (selectIndex == -1 && authorModel != null && !TextUtils.equals(myUid, authorModel.uid)) {
            selectIndex = topCount + 1
            targetUserInfoBean = authorModel
            validTopUserInfo.add(GiftTopUserBean("", targetUserInfoBean))
            hasJoinUsers = true
        } else {
            targetUserInfoBean = selectUserInfoBean
        }

        // With no target, the first listed user is selected. With an empty list, the local user
        // becomes the recipient and the top row is cleared. onMic is true in both branches.
        if (validTopUserInfo.size > 0) {
            var joinUser = targetUserInfoBean
            var selectedIndex =  selectIndex
            if (joinUser == null) {
                joinUser = validTopUserInfo[0].userInfo
                selectedIndex = 0
            }
            giftView?.setTopUsers(validTopUserInfo, selectedIndex)
            joinUser?.also {
                onUserClick(it)
            }
            onMic = true
        } else {
            onUserClick(UserManager.getMyUserItem().toInfoBean())
            giftView?.clearTopUsers()
            onMic = true
        }
        return UpdateNormalUserBean(onMic, hasJoinUsers)
    }

    fun showBackpack(
        backpackBean: BackpackBean,
        giftList: List<GiftCategoryItem>
    ) {
        giftView?.also {
            // A pending gift id takes precedence over the last selected id stored in
            // GiftDataSource.
            it.setSelectGiftId(pendingGiftId ?: GiftDataSource.getLastSelectGiftId())
            it.hideLoading()
            it.bindGiftData(backpackBean, giftList, backpackFlag)
            backpackFlag = false
            pendingGiftId = null
        }
    }

    /**
     * Lists the other mic users sorted by seat_id and selects by index in that sorted list.
     * Example: seat ids 3 and 1 sort to [1, 3], and selecting seat 3's user gives index 1. If any
     * seat's user converts to null, this logs and returns false before touching the view.
     */
    fun updateProomUsers(
        authorModel: UserInfoBean?,
        micList: MutableList<LinkSeat>?,
        carousel_mode: String?
    ): Boolean {
        val validTopUserInfo: ArrayList<GiftTopUserBean> = ArrayList()
        var selectUid: String? = currentUser?.uid
        val uid = authorModel?.uid
        if (!TextUtils.isEmpty(uid)) {
            selectUid = uid
        }
        var targetUserInfoBean: UserInfoBean? = null
        var selectIndex = -1

        val myUid = UserUtils.getUid()
        var onMic = false
        if (micList != null) {
            val seats = micList.filter { seat -> seat.user_info != null && !TextUtils.equals(seat.user_info?.uid, myUid) }
            seats.sortedBy { it.seat_id }.forEachIndexed { index, seat ->
                val it = seat.user_info?.toInfoBean();
                if (it == null) {
                    LogManager.getInstance().log("gift-panel", "proom seat user is null, seat:$seat")
                    return false
                }
                if (TextUtils.equals(seat.user_info?.uid, selectUid)) {
                    selectIndex = index
                    targetUserInfoBean = it
                }
                // A user whose uid equals carousel_mode gets the fixed label; everyone else is
                // labelled with their seat id.
                val position = if (TextUtils.equals(seat.user_info?.uid, carousel_mode)) {
                    ""
                } else {
                    "${seat.seat_id}"
                };
                validTopUserInfo.add(GiftTopUserBean(position, it))
            }
        }
        var joinUser = targetUserInfoBean;
        if (selectIndex == -1 && authorModel != null && !TextUtils.equals(myUid, authorModel.uid)) {
            if (TextUtils.equals(myUid, authorModel.uid)) {
                joinUser = authorModel
            } else {
                // The author goes after all seated users, so the selected index equals the list
                // size before the add.
                selectIndex = validTopUserInfo.size
                joinUser = authorModel
                validTopUserInfo.add(GiftTopUserBean("", joinUser))
            }
        }

        if (validTopUserInfo.size > 0) {
            var selectedIndex =  selectIndex
            if (joinUser == null) {
                joinUser = validTopUserInfo[0].userInfo
                selectedIndex = 0
            }
            giftView?.setTopUsers(validTopUserInfo, selectedIndex)
            joinUser?.also {
                onUserClick(it)
            }
            // onUserClick above already refreshes; this extra refresh covers the branch where
            // joinUser stays null.
            refreshSendEnabled()
            onMic = true
        } else {
            onUserClick(UserManager.getMyUserItem().toInfoBean())
            giftView?.clearTopUsers()
            onMic = true
        }
        return onMic
    }

    override fun onVisibilityChanged(visible: Boolean) {
        // The view's visibility flag doubles as the lock that hides the send tips.
        locked = visible
        refreshSendEnabled()
    }

    override fun onGiftClick(giftBean: GiftBean) {
        currentUser?.also {
            sendGift(it, giftBean, true)
        }
    }

    override fun onUserClick(userInfoBean: UserInfoBean) {
        // The selection is kept here and echoed to the view, so later gift and backpack clicks
        // target this user.
        this.currentUser = userInfoBean
        giftView?.setSelectUid(userInfoBean.uid)
        refreshSendEnabled()
    }

    fun getActivity(): Activity? {
        return activity
    }

    fun isShowing(): Boolean {
        return showing
    }

    /**
     * The amount is parsed as a Long, and non-numeric amounts count as 0. With too little balance,
     * it shows a toast, opens the half recharge screen for the room author and stops. If giftView
     * is null, the balance check is skipped. Gifts needing a bind check wait for the server's
     * answer: the toast type only shows content, the confirm type sends after OK (or at once if
     * there is no content), and other types are only logged.
     */
    fun sendGift(userBean: UserInfoBean, giftBean: GiftBean, selectAfterSend: Boolean) {
        liveId ?: return
        val price = NumberUtils.toLongOr(giftBean.amount, 0L)
        giftView?. also {
            if(!it.hasEnoughBalance(price)){
                ToastUtils.showResToast(AppEnv.getContext(), R.string.balance_not_enough)
                activity?.also { act ->
                    val sourceType =  SpecialReChargeFrom.FROM_OTHER.value
                    val source = StringUtils.getString(R.string.recharge_title_gift)
                    HalfRechargeActivity.startHalfRechargeWithCallee(act, sourceType, source, false, false, authorId)
                }
                return
            }
        }

        if (giftBean.shouldBindCheck()) {
            sendRoomService.bindCheck(userBean.uid, giftBean.giftid) { resultEither ->
                resultEither.either({ fail ->
                    ToastUtils.showShortToast(
                        AppEnv.getContext(),
                        fail.message
                    )
                }) { resultBean ->
                    when (resultBean.type) {
                        bindCheckToastType() -> {
                            if (!TextUtils.isEmpty(resultBean.content)) {
                                ToastUtils.showShortToast(AppEnv.getContext(), resultBean.content)
                            }
                        }

                        bindCheckConfirmType() -> {
                            if (!TextUtils.isEmpty(resultBean.content)) {
                                // use the replacement gift id when one is given
                                val giftid = if (TextUtils.isEmpty(resultBean.re_gift_id)) {
                                    giftBean.giftid
                                } else {
                                    resultBean.re_gift_id!!
                                }
                                // parent may be null
                                activity?.also {
                                    val listener = object : ConfirmDialogListener {
                                        override fun onClickOk() {
                                            // Sending only after OK means cancelling the dialog
                                            // drops the gift.
                                            sendRepeatGift(giftid, giftBean, userBean, selectAfterSend)                                        }

                                        override fun onClickCancel() {
                                        }

                                    }
                                    ConfirmDialog(it, listener).apply {
                                        setTitle("")
                                        setCancel("")
                                        setSure("")
                                        // content is non-empty here because of the check above, so
                                        // the non-null assertion holds.
                                        setContent(resultBean.content!!)
                                        show()
                                    }
                                }
                            } else {
                                // use the replacement gift id when one is given
                                val giftid = if (TextUtils.isEmpty(resultBean.re_gift_id)) {
                                    giftBean.giftid
                                } else {
                                    resultBean.re_gift_id!!
                                }
                                // With no confirmation text, the gift is sent at once, possibly as
                                // the replacement id.
                                sendRepeatGift(giftid, giftBean, userBean, selectAfterSend)
                            }
                        }

                        else -> {
                            LogManager.getInstance()
                                .log("gift-send", "check failed, type: ${resultBean.type}")
                        }
                    }
                }
            }
        } else {
            // directly
            doSendGift(giftBean, userBean, selectAfterSend)
        }
    }

    override fun onBackpackClick(relateId: String) {
        // Needs both a selected recipient and a bound room; the token is derived from the backpack
        // item's relateId. On success, only the backpack listener is told; the balance is not
        // updated here.
        val user = currentUser ?: return
        backpackSendService.sendBackpack(liveId ?: return, user.uid, relateId, generateGiftToken(myUid, relateId)) { either ->
            either.either({ ToastUtils.showShortToast(AppEnv.getContext(), it.message) }) { backpackListener?.onBackpackSent() }
        }
    }

    fun setBackpackListener(listener: BackpackListener) {
        backpackListener = listener
    }

    fun setPanelListener(panelListener: GiftPanelListener) {
        this.panelListener = panelListener
    }

    fun setPendingGiftId(id: String?) {
        pendingGiftId = id
    }

    fun setPlatform(platform: String) {
        this.platform = platform
    }

    fun setBackpackFlag(flag: Boolean) {
        backpackFlag = flag
    }

    fun setShowing(visible: Boolean) {
        // Visibility and the showing flag change before any listener callback runs.
        giftView?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        showing = visible
        if (visible) {
            // Opening calls onPanelClose and then onPanelRefresh, then shows the loading state
            // until showBackpack hides it. Closing restores the view's selection, and
            // onPanelVisibilityChanged fires in both cases.
            panelListener?.onPanelClose()
            panelListener?.onPanelRefresh()
            giftView?.showLoading()
        } else {
            giftView?.restoreSelection()
        }
        panelListener?.onPanelVisibilityChanged(visible)
    }

    fun setGiftActivity(bean: GiftActivityBean?) {
        giftView?.setActiveBean(bean)
    }

    fun setBalance(balance: Long) {
        // Replaces the displayed balance that hasEnoughBalance checks in sendGift.
        giftView?.setBalance(balance)
    }
}
