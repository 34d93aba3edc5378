package com.alvevo.wedding.proom.live.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.lormera.message.msgbean.MsgEmotionBean
import com.tencent.rtmp.ui.TXCloudVideoView
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveTypeBean

/**
 * One seat of a multi room (seat 0: the host): the guest's video, or the avatar while on voice, the name, the seat's
 * contribution and mic state; an empty seat offers "apply". Taps go to the ProomLinkViewListener.
 */
class ProomLinkView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** What an empty seat shows: the host sees a free seat, a viewer an apply entry. */
    enum class EmptyStatus { EMPTY_LIVE, EMPTY_WATCH }

    private val videoView = TXCloudVideoView(context)
    private val avatarView = UserAvatarView(context, null)
    private val nameText = TextView(context)
    private val infoText = TextView(context)
    private val micText = TextView(context)
    private val emptyText = TextView(context)
    private val bottom = LinearLayout(context)

    private var seatId = 0
    private var isLive = false
    private var seat: LinkSeat? = null
    private var listener: ProomLinkViewListener? = null
    private var liveType = LiveTypeBean.LIVE_TYPE_MULTIPLE.value
    private var emptyStatus = EmptyStatus.EMPTY_WATCH.ordinal
    private var matchmakerLevel = 1
    private var beauty: Map<String, Float>? = null
    private var showEmpty = true

    init {
        setBackgroundColor(Color.parseColor("#33222244"))
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(avatarView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        emptyText.setTextColor(Color.WHITE)
        addView(emptyText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // the seat's line on a dark band (white texts read over a light camera picture): the name (cut short), then
        // the info and the mic apart from it
        val gap = (4 * resources.displayMetrics.density).toInt()
        bottom.gravity = Gravity.CENTER_VERTICAL
        bottom.setBackgroundColor(Color.parseColor("#99000000"))
        bottom.setPadding(gap, 0, gap, 0)
        nameText.setSingleLine()
        nameText.ellipsize = TextUtils.TruncateAt.END
        listOf(nameText, infoText, micText).forEach {
            it.setTextColor(Color.WHITE)
            val named = it === nameText
            bottom.addView(it, LinearLayout.LayoutParams(if (named) 0 else LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, if (named) 1f else 0f)
                .apply { if (!named) marginStart = gap })
        }
        addView(bottom, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setOnClickListener {
            if (seat?.user_info == null) listener?.onSeatInvited(seatId) else listener?.onSeatClicked(seatId)
        }
        // the host takes a guest off the seat with a long tap
        setOnLongClickListener {
            val guest = isLive && seatId > 0 && seat?.user_info != null
            if (guest) listener?.onSeatKicked(seatId)
            guest
        }
        micText.setOnClickListener { listener?.onMicStateChanged(seatId) }
        nameText.setOnClickListener { listener?.onCameraStateChanged(seatId) }
        bindSeat(null, "")
    }

    /** isLive: the host's screen; showEmpty: an empty seat shows its empty state (seat 0 never is). */
    fun setup(isLive: Boolean, seatId: Int, showEmpty: Boolean, listener: ProomLinkViewListener) {
        this.seatId = seatId
        this.isLive = isLive
        this.listener = listener
        this.showEmpty = showEmpty
        setEmptyStatus(if (isLive) EmptyStatus.EMPTY_LIVE.ordinal else EmptyStatus.EMPTY_WATCH.ordinal)
        emptyText.visibility = if (showEmpty && seat == null) View.VISIBLE else View.GONE
        // the host's own seat is hers before the first seat sync binds it
        if (isLive && seatId == 0 && seat == null) nameText.text = "我".also { bottom.visibility = View.VISIBLE }
    }

    fun setEmptyStatus(status: Int) {
        emptyStatus = status
        emptyText.text = if (status == EmptyStatus.EMPTY_WATCH.ordinal) "申请上麦" else "${seatId}号麦"
    }

    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }

    fun setMatchmakerLevel(level: Int, isMale: Boolean) {
        matchmakerLevel = level
        if (seatId == 0) {
            infoText.text = (if (isMale) "月老" else "红娘") + " Lv$level"
            bottom.visibility = View.VISIBLE
        }
    }

    /** Shows who holds the seat (null: empty). */
    fun bindSeat(seat: LinkSeat?, myUid: String) {
        this.seat = seat
        val user = seat?.user_info
        if (user == null) {
            avatarView.visibility = View.GONE
            videoView.visibility = View.GONE
            nameText.text = ""
            micText.text = ""
            bottom.visibility = View.GONE
            setEmptyStatus(emptyStatus)
            emptyText.visibility = if (seatId == 0 || !showEmpty) View.GONE else View.VISIBLE
            return
        }
        emptyText.visibility = View.GONE
        bottom.visibility = View.VISIBLE
        nameText.text = if (user.uid == myUid) "我" else user.nickname
        micText.text = if (seat.muted == true) "静音" else "麦"
        avatarView.bindAvatar(UserAvatarBean(user.avatar, user.isMale, false, liveType, true, user.avatar_frame))
        if (seat.camera_off == true) showAudio() else showVideo()
    }

    fun videoView(): TXCloudVideoView = videoView

    /** The guest left the seat. */
    fun resetSeat() {
        stopVideo()
        bindSeat(null, "")
    }

    /** The guest on the seat is speaking: the mic mark lights briefly. */
    fun showSpeaking() {
        micText.isActivated = true
        micText.postDelayed({ micText.isActivated = false }, 500L)
    }

    fun showVideo() {
        videoView.visibility = View.VISIBLE
        avatarView.visibility = View.GONE
    }

    /** Voice only: the avatar stands for the guest. */
    fun showAudio() {
        videoView.visibility = View.GONE
        avatarView.visibility = if (seat?.user_info != null) View.VISIBLE else View.GONE
    }

    fun stopVideo() {
        videoView.removeAllViews()
        showAudio()
    }

    /** The beauty settings the seat's own stream is published with. */
    fun updateBeauty(beauty: Map<String, Float>?) {
        this.beauty = beauty
    }

    fun updateContributions(bean: ContributionsBean) {
        val value = bean.of(seat?.user_info?.uid)
        infoText.text = if (value > 0) value.toString() else ""
    }

    fun showEmotion(emotionMsg: MsgEmotionBean) {
        infoText.text = emotionMsg.result ?: infoText.text
    }
}
