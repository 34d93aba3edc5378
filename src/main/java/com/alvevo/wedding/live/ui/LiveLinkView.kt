package com.alvevo.wedding.live.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.contribution.model.ContributionsBean
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.live.model.LinkSeat
import com.alvevo.wedding.live.model.LiveTypeBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.video_render.views.RenderTextureView
import com.facebook.drawee.view.SimpleDraweeView
import com.lormera.message.msgbean.MsgEmotionBean
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * One seat of the 3-person room (seat 0 the host, 1 and 2 the guests): the seat's video, or the
 * user's avatar when there is no video (voice rooms, camera off, empty seat), the user's name and
 * contribution, an apply button on an empty guest seat and the user's emotions and speaking wave.
 * Taps are told to the listener with the seat position.
 */
class LiveLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val videoView = TXCloudVideoView(context)
    private val renderView = RenderTextureView(context)
    private val avatarView = UserAvatarView(context, null)
    private val nameView = TextView(context)
    private val contributionView = TextView(context)
    private val applyView = TextView(context)
    private val followView = TextView(context)
    private val waveView = TextView(context)
    private val emotionView = SimpleDraweeView(context)

    private var config = LinkViewConfig(false, 0, false)
    private var isMaster = false
    private var isFirstGuest = false
    private var listener: LiveLinkViewListener? = null
    private var liveType = LiveTypeBean.LIVE_TYPE_NORMAL.value
    private var seat: LinkSeat? = null
    private var myUid: String? = null
    private var previewing = false
    private var exclusive = false
    private var userStates: Map<String, Boolean> = emptyMap()
    private var beautyParams: Map<String, Float>? = null

    init {
        setBackgroundColor(0xFF2B2B3A.toInt())
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(renderView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val size = DisplayUtils.dip2px(56)
        addView(avatarView, LayoutParams(size, size, Gravity.CENTER))
        emotionView.visibility = View.GONE
        addView(emotionView, LayoutParams(size, size, Gravity.CENTER))
        val bottom = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(8, 4, 8, 4)
        }
        for (text in arrayOf(nameView, contributionView, waveView)) {
            text.setTextColor(Color.WHITE)
            text.textSize = 11f
            bottom.addView(text)
        }
        waveView.text = "说话中"
        waveView.visibility = View.GONE
        addView(bottom, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
        applyView.setTextColor(Color.WHITE)
        applyView.setBackgroundColor(0xFFFF4F7F.toInt())
        applyView.setPadding(16, 8, 16, 8)
        setApplyState(false, true) // LinkWatchManager sets the state of the viewer's own seat only; the other empty seat applies too
        addView(applyView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        followView.text = "关注"
        followView.setTextColor(Color.WHITE)
        followView.setBackgroundColor(0xFF4F8BFF.toInt())
        followView.setPadding(12, 4, 12, 4)
        addView(followView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))

        applyView.setOnClickListener { listener?.onApplyClick(config.pos) }
        followView.setOnClickListener { listener?.onFollowClick(config.pos) }
        avatarView.setOnClickListener { listener?.onAvatarClick(config.pos) }
        nameView.setOnClickListener { listener?.onUserInfoClick(config.pos) }
        setOnClickListener {
            if (seat?.user_info?.uid == myUid && myUid != null) listener?.onSelfOperateClick(config.pos) else listener?.onGiftClick(config.pos)
        }
        setOnLongClickListener {
            if (seat?.user_info?.uid == myUid && myUid != null) listener?.onBeautyClick(config.pos) else listener?.onSettingClick(config.pos)
            true
        }
        refreshState()
    }

    /** isMaster: the host's seat; isFirstGuest: the first guest seat. */
    fun setup(config: LinkViewConfig, isMaster: Boolean, isFirstGuest: Boolean, listener: LiveLinkViewListener?) {
        this.config = config
        this.isMaster = isMaster
        this.isFirstGuest = isFirstGuest
        this.listener = listener
        refreshState()
    }

    fun setLiveType(liveType: Int) {
        this.liveType = liveType
    }

    fun showExclusiveMode() {
        exclusive = true
        refreshState()
    }

    fun showNormalMode() {
        exclusive = false
        refreshState()
    }

    fun bindSeat(seat: LinkSeat?, myUid: String?) {
        this.seat = seat
        this.myUid = myUid
        val user = seat?.user_info
        if (user != null) {
            avatarView.bindAvatar(UserAvatarBean(identityImageUrl(user.avatar), user.gender == 1, false, 0, false, user.avatar_frame))
        }
        nameView.text = user?.nickname ?: ""
        refreshState()
    }

    /** uid -> followed (true): the follow button shows for a user not yet followed. */
    fun updateUserStates(states: Map<String, Boolean>) {
        userStates = states
        refreshState()
    }

    fun setApplyState(applied: Boolean, enabled: Boolean) {
        applyView.text = if (applied) "已申请" else "申请上麦"
        applyView.isEnabled = enabled && !applied
    }

    fun setMatchmakerInfo(level: Int, isMale: Boolean) {
        contributionView.text = "Lv$level"
        avatarView.bindAvatar(UserAvatarBean(null, isMale, false, 0, false, null))
    }

    fun setContributions(contributions: ContributionsBean?) {
        val uid = seat?.user_info?.uid ?: return
        contributionView.text = (contributions?.of(uid) ?: 0L).toString()
    }

    fun setBeautyParams(params: Map<String, Float>?) {
        beautyParams = params
    }

    fun getVideoView(): TXCloudVideoView = videoView

    /** Where the host's own camera is drawn on the host's seat. */
    fun getRenderView(): RenderTextureView = renderView

    fun startPreview() {
        previewing = true
        refreshState()
    }

    fun stopPreview() {
        previewing = false
        refreshState()
    }

    fun isVideoShowing(): Boolean = videoView.visibility == View.VISIBLE || renderView.visibility == View.VISIBLE

    fun showVoiceWave() {
        waveView.visibility = View.VISIBLE
        removeCallbacks(hideWave)
        postDelayed(hideWave, 1500L)
    }

    private val hideWave = Runnable { waveView.visibility = View.GONE }

    private val hideEmotion = Runnable { emotionView.visibility = View.GONE }

    fun showEmotion(emotion: MsgEmotionBean) {
        if (!emotion.isValid()) return
        emotionView.visibility = View.VISIBLE
        FrescoImageLoader.getInstance().loadImage(emotionView, emotion.url, true, "link-emotion")
        removeCallbacks(hideEmotion)
        postDelayed(hideEmotion, 3000L)
    }

    fun reset() {
        seat = null
        previewing = false
        nameView.text = ""
        contributionView.text = ""
        waveView.visibility = View.GONE
        emotionView.visibility = View.GONE
        refreshState()
    }

    /** Shows video or avatar, the apply button on an empty guest seat and the follow button. */
    fun refreshState() {
        val user = seat?.user_info
        val voice = liveType == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        val hasVideo = user != null && !voice && seat?.camera_off != true && (previewing || user.uid != myUid)
        val ownCamera = isMaster && config.isHost && previewing && !voice
        videoView.visibility = if (hasVideo && !ownCamera) View.VISIBLE else View.GONE
        renderView.visibility = if (ownCamera) View.VISIBLE else View.GONE
        avatarView.visibility = if (user != null && !hasVideo && !ownCamera) View.VISIBLE else View.GONE
        applyView.visibility = if (user == null && !isMaster && !config.isHost && !exclusive) View.VISIBLE else View.GONE
        followView.visibility = if (user != null && user.uid != myUid && userStates[user.uid] == false) View.VISIBLE else View.GONE
    }
}
