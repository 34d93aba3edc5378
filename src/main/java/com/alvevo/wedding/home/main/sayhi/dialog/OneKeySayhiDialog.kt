/*
 * A centered dialog for greeting several members at once: the user ticks members in a three-column
 * grid, picks one text greeting and one voice greeting, and sends them in a single request.
 * onCreate binds the views, then starts two greeting-list fetches and a member-list fetch. The
 * member-list result, held in listResult, drives the grid, the empty view and a countdown. While
 * that countdown runs, a time-limit tip replaces the send button. Selections gate the send button,
 * a successful send refetches the member list, and only one chooser popup is open at a time.
 */
package com.alvevo.wedding.home.main.sayhi.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.lormera.greet.GreetSettingActivity
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetListBean
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetService
import com.lormera.message.insertLocalSoundMessage
import com.lormera.message.insertLocalTextMessage
import com.bralefen.baseui.dialog.CenterShowDialog
import com.bralefen.baseui.recyclerview.GridItemDecoration
import com.bralefen.finder.Finder
import com.bralefen.request.HttpRequestBuilder
import com.bralefen.request.SimpleModelRequestListener
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.FrequencyHelper
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.TimeUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.home.main.sayhi.adapter.SayhiMemberAdapter
import com.alvevo.wedding.home.main.sayhi.data.SayhiListResultBean
import com.alvevo.wedding.home.main.sayhi.data.SayhiMember
import com.alvevo.wedding.home.main.sayhi.data.SayhiRequestBean
import com.alvevo.wedding.home.main.sayhi.data.SayhiResultBean
import com.alvevo.wedding.home.main.sayhi.popup.PopupSayhiTexts
import com.alvevo.wedding.home.main.sayhi.popup.PopupSayhiVoices
import org.json.JSONException
import org.json.JSONObject

/**
 * The dialog is its own click listener, so onClick dispatches every registered view by id.
 */
class OneKeySayhiDialog(context: Context) : CenterShowDialog(context), View.OnClickListener {
    private var blankView: View? = null
    private var memberRecycler: RecyclerView? = null
    private var memberAdapter: SayhiMemberAdapter? = null
    private var membersEmptyView: View? = null
    private var voiceContainer: ViewGroup? = null
    private var voiceIcon: ImageView? = null
    private var voiceText: TextView? = null
    private var voiceArrow: ImageView? = null
    private var textContainer: ViewGroup? = null
    private var textView: TextView? = null
    private var textArrow: ImageView? = null
    private var limitTipContainer: ViewGroup? = null
    private var limitTimeText: TextView? = null
    private var sendButton: ViewGroup? = null
    private var countDownTimer: CountDownTimer? = null
    private var voiceGreetList: GreetListBean? = null
    private var textGreetList: GreetListBean? = null
    private var textPopup: PopupSayhiTexts? = null
    private var voicePopup: PopupSayhiVoices? = null
    /**
     * Null means nothing is chosen yet. A non-null value can be a real greeting or one of the
     * synthetic entries flagged isRandom or isChooseNone that the chooser popups add.
     */
    private var selectedTextInfo: GreetInfoBean? = null
    private var selectedVoiceInfo: GreetInfoBean? = null
    private val greetService = GreetService()
    /**
     * Receives each member-list result fetched by requestSayhiList, before the dialog refreshes
     * its own views.
     */
    var dialogListener: SayhiDialogListener? = null
    /**
     * Can be set before the dialog is shown: refreshList in onCreate renders it right away, and
     * requestSayhiList replaces it when its response arrives.
     */
    var listResult: SayhiListResultBean? = null
    /**
     * Ticking or unticking a member only re-evaluates whether sending is allowed.
     */
    private val memberAdapterListener: SayhiMemberAdapter.AdapterListener = object : SayhiMemberAdapter.AdapterListener {
        override fun onMemberSelected(member: SayhiMember?) {
            updateSendButton()
        }
    }
    private val frequencyHelper: FrequencyHelper = FrequencyHelper.newInstance()
    /**
     * Puts the text chooser's arrow back to pointing down whenever its popup closes, whether by a
     * tap outside or by a toggle.
     */
    private val textDismissListener: PopupWindow.OnDismissListener =
        object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val textArrow = textArrow
                if (textArrow != null) {
                    textArrow.setImageResource(R.drawable.sayhi_downarrow)
                }
            }
        }
    private val voiceDismissListener: PopupWindow.OnDismissListener =
        object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val voiceArrow = voiceArrow
                if (voiceArrow != null) {
                    voiceArrow.setImageResource(R.drawable.sayhi_downarrow)
                }
            }
        }
    /**
     * Routes the item picked in the text popup to selectText. The voice listener below does the
     * same for selectVoice.
     */
    private val textChooseListener: PopupSayhiTexts.SayhiChooseListener = object : PopupSayhiTexts.SayhiChooseListener {
        override fun onGreetChosen(info: GreetInfoBean?) {
            selectText(info)
        }
    }
    private val voiceChooseListener: PopupSayhiTexts.SayhiChooseListener = object : PopupSayhiTexts.SayhiChooseListener {
        override fun onGreetChosen(info: GreetInfoBean?) {
            selectVoice(info)
        }
    }

    override fun initView() {}
    override fun getLayoutId(): Int {
        return R.layout.dialog_onekey_sayhi
    }

    /**
     * Views are bound before the three loads start, because their callbacks write straight into
     * these views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blankView = findViewById(R.id.v_blank)
        blankView?.setOnClickListener(this)
        // The container gets a listener but has no branch in onClick. Taps on it are therefore
        // consumed and do nothing, while only v_blank dismisses.
        findViewById<View>(R.id.onekey_dialog_container)?.setOnClickListener(this)
        memberRecycler = findViewById(R.id.rv_sayhi_members)
        val manager = GridLayoutManager(context, 3)
        memberRecycler?.layoutManager = manager
        memberRecycler?.addItemDecoration(GridItemDecoration(0, 0, DisplayUtils.dip2px(4f), 0))
        memberAdapter = SayhiMemberAdapter()
        memberAdapter?.setListener(memberAdapterListener)
        memberRecycler?.adapter = memberAdapter
        membersEmptyView = findViewById(R.id.members_empty)
        voiceContainer = findViewById(R.id.choose_sayhi_voice)
        voiceContainer?.setOnClickListener(this)
        voiceIcon = findViewById(R.id.img_sayhi_voice_icon)
        voiceText = findViewById(R.id.tv_sayhi_voice)
        voiceArrow = findViewById(R.id.img_sayhi_voice_arrow)
        textContainer = findViewById(R.id.choose_sayhi_text)
        textContainer?.setOnClickListener(this)
        textView = findViewById(R.id.tv_sayhi_text)
        textArrow = findViewById(R.id.img_sayhi_text_arrow)
        limitTipContainer = findViewById(R.id.sayhi_limit_tip)
        limitTimeText = findViewById(R.id.tv_sayhi_limit_lefttime)
        sendButton = findViewById(R.id.btn_onkey_sayhi)
        sendButton?.setOnClickListener(this)
        loadGreetLists()
        refreshList()
        requestSayhiList()
    }

    /**
     * Cancelling here stops onFinish from running after detach. The popup references are dropped
     * without calling dismiss.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelCountdown()
        textPopup = null
        voicePopup = null
    }

    private fun updateCountdownState() {
        // With no result, -1 is used, so the send button shows and the limit tip stays hidden.
        val countdown = if ((listResult != null)) listResult!!.countdown else -1L
        if (countdown <= 0) {
            cancelCountdown()
            sendButton?.visibility = View.VISIBLE
            limitTipContainer?.visibility = View.GONE
        } else {
            sendButton?.visibility = View.GONE
            limitTipContainer?.visibility = View.VISIBLE
            val now = System.currentTimeMillis()
            val start: Long = if ((listResult != null)) listResult!!.localStartTime else now
            // The countdown is in seconds, counted from localStartTime. For example, countdown 60
            // with a start 15000 ms ago gives 60000 - 15000 = 45000 ms left on the timer.
            startCountdown(countdown * 1000 - (now - start))
        }
    }

    /**
     * Runs after every member-list result. The empty view shows for a null or empty list, and the
     * countdown and send-button state are then recomputed.
     */
    private fun refreshList() {
        if (memberAdapter != null) {
            memberAdapter!!.items = listResult?.list
        }
        if (membersEmptyView != null) {
            val list = listResult?.list
            membersEmptyView!!.visibility =
                if (list != null && list.isNotEmpty()) View.GONE else View.VISIBLE
        }
        updateCountdownState()
        updateSendButton()
    }

    private fun refreshTextGreet() {
        applyTextGreetList(this.textGreetList)
    }

    private fun refreshVoiceGreet() {
        applyVoiceGreetList(this.voiceGreetList)
    }

    private fun sendSayhi() {
        // A send is silently dropped whenever tryAcquire(1000) refuses, before any other check.
        if (!frequencyHelper.tryAcquire(1000)) {
            return
        }
        val listener: SimpleModelRequestListener<SayhiResultBean> =
            object : SimpleModelRequestListener<SayhiResultBean>() {
                override fun onResponse(result: SayhiResultBean) {
                    ToastUtils.showShortAppToast(
                        StringUtils.getString2(R.string.main_onekey_sayhi_success)
                    )
                    // store the greetings as local chat messages for the returned users
                    val list = result.unAllowedUser
                    if (list != null && list.isNotEmpty()) {
                        for (bean in list) {
                            if (!TextUtils.isEmpty(bean.textMsg)) {
                                insertLocalTextMessage(bean.uid, bean.textMsg)
                            }
                            if (bean.VoiceMsg != null) {
                                if (!TextUtils.isEmpty(bean.VoiceMsg?.url)) {
                                    insertLocalSoundMessage(bean.uid,
                                        bean.VoiceMsg?.url,
                                        (bean.VoiceMsg?.duration ?: 0))
                                }
                            }
                        }
                    }
                    // Refetching after success refreshes the members and can start a new limit
                    // countdown.
                    requestSayhiList()
                }

                override fun onFailure(errno: Int, msg: String?) {
                    // An empty server message falls back to the network-disabled string.
                    ToastUtils.showShortAppToast(if (TextUtils.isEmpty(msg)) StringUtils.getString2(
                        R.string.network_disabled) else msg)
                }
            }
        val request = SayhiRequestBean()
        // Both a text choice and a voice choice must exist. These checks repeat the send-button
        // gate in case the click arrives anyway.
        if (selectedTextInfo == null) {
            return
        }
        if (selectedVoiceInfo == null) {
            return
        }
        request.entry = 0
        val isRandomText = if (this.selectedTextInfo != null) this.selectedTextInfo!!.isRandom else false
        val isRandomVoice = if (this.selectedVoiceInfo != null) this.selectedVoiceInfo!!.isRandom else false
        // Maps the two random flags to one code: both random gives 2, neither gives 0, random text
        // with a fixed voice gives 3, and a fixed text with random voice gives 1.
        if (isRandomText && isRandomVoice) {
            request.random = 2
        } else if (!isRandomText && !isRandomVoice) {
            request.random = 0
        } else if (isRandomText) {
            request.random = 3
        } else if (isRandomVoice) {
            request.random = 1
        } else {
            request.random = 0
        }

        // A greeting id is sent only for a concrete choice. Random or choose-none leaves textId as
        // SayhiRequestBean created it, and a non-numeric id becomes 0.
        if (!isRandomText) {
            if (selectedTextInfo?.isChooseNone != true) {
                request.textId = NumberUtils.toLongOr(this.selectedTextInfo?.id, 0)
            }
        }
        if (!isRandomVoice) {
            if (selectedVoiceInfo?.isChooseNone != true) {
                request.voiceId = NumberUtils.toLongOr(this.selectedVoiceInfo?.id, 0)
            }
        }
        // Members whose uid does not parse are sent as 0.
        request.uids = this.selectedUids
        val json = JSONUtils.toJson(request)

        HttpRequestBuilder.create().setPath("/gw/bizMain/greet/sayHi")
            .setResponseClass(SayhiResultBean::class.java)
            .setRawParamJson(json)
            .listener(listener)
            .execute()
        // The analytics event fires as soon as the request is queued, without waiting for its
        // outcome.
        reportChatUserClick(request.uids)
    }

    private fun selectText(info: GreetInfoBean?) {
        this.selectedTextInfo = info
        // Clearing the choice restores the placeholder label and arrow via applyTextGreetList. For
        // a non-null choice, the choose-none entry shows its "none" text like any other.
        if (info == null) {
            refreshTextGreet()
        } else {
            this.textView?.setText(info.data)
            updateSendButton()
        }
    }

    private fun selectVoice(info: GreetInfoBean?) {
        this.selectedVoiceInfo = info
        if (info == null) {
            refreshVoiceGreet()
        } else if (info.isChooseNone) {
            selectVoice(null)
        } else {
            this.voiceIcon?.visibility = View.VISIBLE
            this.voiceText?.text = info.name
            updateSendButton()
        }
    }

    /**
     * The list is always stored for the choosers, but the label changes only while nothing is
     * selected. This keeps a reload from overwriting a visible choice.
     */
    private fun applyTextGreetList(list: GreetListBean?) {
        this.textGreetList = list
        val infos = list?.infos
        if (this.selectedTextInfo != null) {
            return
        }
        // With no saved greetings, the label prompts the user to record one and shows a right
        // arrow, since tapping then opens the settings screen.
        if (infos == null || infos.isEmpty()) {
            this.textView?.text = StringUtils.getString2(R.string.main_onkey_sayhi_record_text)
            this.textArrow?.setImageResource(R.drawable.sayhi_rightarrow)
        } else {
            this.textView?.text = StringUtils.getString2(R.string.main_onkey_sayhi_choose_text)
            this.textArrow?.setImageResource(R.drawable.sayhi_downarrow)
        }
    }

    private fun applyVoiceGreetList(list: GreetListBean?) {
        this.voiceGreetList = list
        val infos = list?.infos
        if (this.selectedVoiceInfo != null) {
            return
        }
        // The voice icon appears only once a concrete voice is picked in selectVoice.
        this.voiceIcon?.visibility = View.GONE
        if (infos == null || infos.isEmpty()) {
            this.voiceText?.text = StringUtils.getString2(R.string.main_onkey_sayhi_record_voice)
            this.voiceArrow?.setImageResource(R.drawable.sayhi_rightarrow)
        } else {
            this.voiceText?.text = StringUtils.getString2(R.string.main_onkey_sayhi_choose_voice)
            this.voiceArrow?.setImageResource(R.drawable.sayhi_downarrow)
        }
    }

    /**
     * The interval is in milliseconds, with one tick per second.
     */
    private fun startCountdown(interval: Long) {
        // a running or finished timer is cancelled before the new one starts
        if (this.countDownTimer != null) {
            cancelCountdown()
        }
        this.countDownTimer = object : CountDownTimer(interval, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The tick value is converted to whole seconds before formatting. For example,
                // 45000 ms shows as the formatted form of 45 seconds.
                this@OneKeySayhiDialog.limitTimeText?.text =
                    TimeUtils.formatHms(false, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                this@OneKeySayhiDialog.sendButton?.visibility = View.VISIBLE
                this@OneKeySayhiDialog.limitTipContainer?.visibility = View.GONE
                // Marking the countdown as -1 makes any later refreshList keep the send button
                // visible, even before a new list arrives.
                this@OneKeySayhiDialog.listResult?.countdown = -1
                // A refetch happens only while the dialog is visible, so a dismissed dialog makes
                // no request.
                if (this@OneKeySayhiDialog.isShowing) {
                    this@OneKeySayhiDialog.requestSayhiList()
                }
            }
        }
        this.countDownTimer?.start()
    }

    /**
     * Safe to call repeatedly: the field always ends up null, which lets startCountdown tell
     * whether a timer exists.
     */
    private fun cancelCountdown() {
        if (this.countDownTimer != null) {
            this.countDownTimer!!.cancel()
        }
        this.countDownTimer = null
    }

    /**
     * Sending needs at least one ticked member plus both a text and a voice selection. A
     * choose-none text counts as a selection.
     */
    private fun updateSendButton() {
        val hasSelectedUser = this.hasSelectedMember()
        val hasSelectedTextGreet: Boolean = this.selectedTextInfo != null
        val hasSelectedVoiceGreet: Boolean = this.selectedVoiceInfo != null
        this.sendButton?.isEnabled = hasSelectedUser && hasSelectedTextGreet && hasSelectedVoiceGreet
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.v_blank -> dismiss()
            // With no saved text greetings, the tap goes to the settings screen with type 1.
            // Otherwise the chooser popup toggles.
            R.id.choose_sayhi_text -> {
                val textGreetList = textGreetList?.infos
                if (textGreetList == null || textGreetList.isEmpty()) {
                    this.openGreetSetting(1)
                } else {
                    this.onChooseTextClicked()
                }
            }

            R.id.choose_sayhi_voice -> {
                val voiceGreetList = voiceGreetList?.infos
                if (voiceGreetList == null || voiceGreetList.isEmpty()) {
                    this.openGreetSetting(0)
                } else {
                    this.onChooseVoiceClicked()
                }
            }

            R.id.btn_onkey_sayhi -> sendSayhi()
            else -> {}
        }
    }

    /**
     * Opening this chooser dismisses the voice popup first, so only one popup is open at a time.
     */
    private fun onChooseTextClicked() {
        if (this.voicePopup != null) {
            this.voicePopup!!.dismiss()
        }
        // A second tap while the popup is showing acts as a toggle: it closes the popup and drops
        // the popup reference.
        if (this.textPopup != null && this.textPopup!!.isShowing()) {
            this.textPopup!!.dismiss()
            this.textPopup = null
            return
        }
        val textGreet = textGreetList?.infos
        if (textGreet == null || textGreet.isEmpty()) {
            this.openGreetSetting(1)
            return
        }
        // Without an owner activity, no popup is built and the tap does nothing.
        val context = this.getOwnerActivity()
        if (context == null) {
            return
        }
        this.textPopup = PopupSayhiTexts(context)
        this.textPopup?.setDismissListener(this.textDismissListener)
        this.textPopup?.chooseListener = this.textChooseListener
        // Two synthetic entries with empty ids come first: "none" at index 0 and "random" at index
        // 1, followed by the saved greetings in their fetched order.
        val list = ArrayList<GreetInfoBean>()
        val chooseNone = GreetInfoBean("", null, null, null, 0)
        chooseNone.isChooseNone = true
        chooseNone.data = StringUtils.getString2(R.string.main_onkey_sayhi_none_text)
        list.add(chooseNone)
        val randomInfo = GreetInfoBean("", null, null, null, 0)
        randomInfo.isRandom = true
        randomInfo.data = StringUtils.getString2(R.string.main_onkey_sayhi_random_text)
        list.add(randomInfo)
        list.addAll(textGreet)
        this.textPopup?.showAbove(this.textView)
        this.textPopup?.setData(list)
        // The arrow flips up here, and textDismissListener flips it back down when the popup
        // closes.
        this.updateTextArrowUp()
    }

    private fun onChooseVoiceClicked() {
        if (this.textPopup != null) {
            this.textPopup!!.dismiss()
        }
        if (this.voicePopup != null && this.voicePopup!!.isShowing()) {
            this.voicePopup!!.dismiss()
            this.voicePopup = null
            return
        }
        val voiceGreet = voiceGreetList?.infos
        if (voiceGreet == null || voiceGreet.isEmpty()) {
            this.openGreetSetting(0)
            return
        }
        val context = this.getOwnerActivity()
        if (context == null) {
            return
        }
        this.voicePopup = PopupSayhiVoices(context)
        this.voicePopup?.setDismissListener(this.voiceDismissListener)
        this.voicePopup?.chooseListener = this.voiceChooseListener
        // The voice chooser offers only a random entry ahead of the saved voices, with no "none"
        // entry.
        val list = ArrayList<GreetInfoBean>()
        val randomInfo = GreetInfoBean("", null, null, null, 0)
        randomInfo.isRandom = true
        randomInfo.name = StringUtils.getString2(R.string.main_onkey_sayhi_random_audio)
        list.add(randomInfo)
        list.addAll(voiceGreet)
        this.voicePopup?.showAbove(this.voiceText)
        this.voicePopup?.setData(list)
        this.setVoiceArrowUp()
    }

    /**
     * Sends uids as one comma-joined string plus their count. For example, [12, 34] gives send_uid
     * "12,34" and send_number 2. An empty selection reports nothing.
     */
    private fun reportChatUserClick(uids: ArrayList<Long>?) {
        if (uids == null || uids.isEmpty()) {
            return
        }
        val ids = uids.joinToString(separator = ",")
        val params = JSONObject()
        try {
            params.put("send_uid", ids)
            params.put("send_number", uids.size)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Finder.onEventWithParams("chat_user_click", params)
    }

    /**
     * Fetch failures are ignored, which keeps any previously stored list and label. Each success
     * goes through the apply method, and that method does not touch a label that already shows a
     * selection.
     */
    private fun loadGreetLists() {
        greetService.getGreetList(GreetType.VOICE.ordinal) { result ->
            result.either({}, { data ->
                this@OneKeySayhiDialog.applyVoiceGreetList(data)
            })
        }
        greetService.getGreetList(GreetType.TEXT.ordinal) { result ->
            result.either({}, { data ->
                this@OneKeySayhiDialog.applyTextGreetList(data)
            })
        }
    }

    /**
     * Reruns both greeting fetches, so the choosers get fresh lists while any current selection
     * keeps its label.
     */
    fun reloadGreetLists() {
        loadGreetLists()
    }

    /**
     * On failure, the previous listResult and the views stay as they are.
     */
    private fun requestSayhiList() {
        val listener: SimpleModelRequestListener<SayhiListResultBean> =
            object : SimpleModelRequestListener<SayhiListResultBean>() {
                override fun onResponse(result: SayhiListResultBean) {
                    this@OneKeySayhiDialog.listResult = result
                    if (this@OneKeySayhiDialog.dialogListener != null) {
                        dialogListener!!.onListResult(this@OneKeySayhiDialog.listResult)
                    }
                    refreshList()
                }

                override fun onFailure(errno: Int, msg: String?) {
                }
            }
        HttpRequestBuilder.create().setPath(
            "/gw/bizMain/greet/sayHiList").setResponseClass(
            SayhiListResultBean::class.java)
            .listener(listener).execute()
    }

    /**
     * Builds a new list on every read. Null members are skipped, and ticked members are collected
     * in adapter order.
     */
    private val selectedUids: ArrayList<Long>
        get() {
            val result = ArrayList<Long>()
            val list = memberAdapter?.items
            if (list == null || list.isEmpty()) {
                return result
            }
            for (member in list) {
                if (member == null) {
                    continue
                }
                if (member.selected) {
                    result.add(NumberUtils.toLongOr(member.uid, 0))
                }
            }
            return result
        }

    /**
     * Nothing happens when the dialog has no owner activity.
     */
    private fun openGreetSetting(type: Int) {
        val context = this.getOwnerActivity()
        if (context != null) {
            GreetSettingActivity.startActivity(context, type)
        }
    }

    /**
     * Stops at the first ticked member it finds, skipping null entries. A null or empty adapter
     * list counts as no selection.
     */
    private fun hasSelectedMember(): Boolean {
        val list = memberAdapter?.items
        if (list == null || list.isEmpty()) {
            return false
        }
        for (member in list) {
            if (member == null) {
                continue
            }
            if (member.selected) {
                return true
            }
        }
        return false
    }

    private fun updateTextArrowUp() {
        this.textArrow?.setImageResource(R.drawable.sayhi_uparrow)
    }

    private fun setVoiceArrowUp() {
        this.voiceArrow?.setImageResource(R.drawable.sayhi_uparrow)
    }

    interface SayhiDialogListener {
        fun onListResult(result: SayhiListResultBean?)
    }

    companion object {
        /**
         * Returns null for a null activity, so callers must handle a missing dialog.
         */
        fun create(context: Activity?): OneKeySayhiDialog? {
            if (context == null) {
                return null
            }
            return OneKeySayhiDialog(context)
        }
    }
}
