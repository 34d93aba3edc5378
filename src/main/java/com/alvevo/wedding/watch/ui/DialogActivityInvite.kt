package com.alvevo.wedding.watch.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.banyutj.tj.R
import com.lormera.message.msgbean.MsgLinkInviteBean
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.baseui.BaseDialogActivity
import com.alvevo.wedding.config.GlobalConfigService
import com.alvevo.wedding.databinding.DialogLinkConfirmBinding
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.meetroom.watch.MeetRoomWatchActivity
import com.alvevo.wedding.proom.watch.ProomWatchActivity
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.watch.WatchDetailActivity2
import com.alvevo.wedding.watch.request.LinkRejectRequest
import com.zenredex.lib.net.HttpEngineFactory

/**
 * An invitation shown over any screen (started as a dialog activity): who invites, to what, and
 * accept / refuse. Accepting opens the invited room with the invite (the watch screen then links
 * with its ticket); refusing tells the server. At most one invitation shows at a time.
 */
abstract class DialogActivityInvite : BaseDialogActivity() {

    private lateinit var binding: DialogLinkConfirmBinding
    protected lateinit var invite: MsgLinkInviteBean

    /** Title and content lines, and the accept button's word. */
    protected abstract fun texts(inviter: String): Triple<String, String, String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bean: MsgLinkInviteBean? = intent.getParcelableExtra(KEY_INVITE)
        if (bean == null) {
            finish()
            return
        }
        invite = bean
        showing = true
        binding = DialogLinkConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFinishOnTouchOutside(false)

        val operator = bean.operate_by
        val isMale = operator?.isMale ?: false
        val inviter = (if (isMale) "月老" else "红娘") + (operator?.nickname ?: "")
        val (title, content, sure) = texts(inviter)
        binding.title.text = title
        binding.content.text = content
        binding.sure.text = sure
        binding.cancel.text = "拒绝"
        binding.level.setImageResource(UserManager.getMedalTitleIcon(operator?.matchmaker_level, isMale))
        FrescoImageLoader.getInstance().loadImage(
            binding.avatar, operator?.avatar, UserManager.getDefaultAvatarResByFlag(isMale), "invite_dialog"
        )
        binding.sure.setOnClickListener {
            enterRoom(this, bean)
            finish()
        }
        binding.cancel.setOnClickListener {
            refuse(bean)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        showing = false
    }

    override fun onBackPressed() {
        refuse(invite)
        super.onBackPressed()
    }

    private fun refuse(bean: MsgLinkInviteBean) {
        val http = HttpEngineFactory.createOkHttpEngine()
        http.request(LinkRejectRequest(mapOf("live_id" to (bean.live_id ?: ""), "ticket_id" to (bean.ticket_id ?: ""), "by_user" to true)))
        http.start()
    }

    companion object {
        const val KEY_INVITE = "key_invite"

        /** True while an invitation is on screen. */
        var showing = false

        /** Opens the invited room: 7-person rooms by id, meet rooms and 3-person rooms with the invite. */
        fun enterRoom(context: Context, bean: MsgLinkInviteBean) {
            when (bean.live_type) {
                LiveTypeBean.LIVE_TYPE_MULTIPLE.value,
                LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value,
                LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value -> ProomWatchActivity.start(context, bean.live_id, bean.live_type)
                LiveTypeBean.LIVE_TYPE_MEET.value -> MeetRoomWatchActivity.startByInvite(context, bean)
                else -> WatchDetailActivity2.startWithInvite(context, bean)
            }
        }

        /** Starts [cls] for [bean]; false when another invitation is already showing. */
        fun show(context: Context, cls: Class<out DialogActivityInvite>, bean: MsgLinkInviteBean): Boolean {
            if (showing) return false
            showing = true
            context.startActivity(Intent(context, cls).putExtra(KEY_INVITE, bean))
            return true
        }
    }
}

/** A host invites the viewer onto a seat in the host's room. */
class DialogActivityAnchorInvite : DialogActivityInvite() {
    override fun texts(inviter: String) = Triple("${inviter}邀请你上麦", "TA觉得你很不错，想了解一下", "接受")

    companion object {
        fun show(context: Context, bean: MsgLinkInviteBean): Boolean =
            DialogActivityInvite.show(context, DialogActivityAnchorInvite::class.java, bean)
    }
}

/** The host accepted the viewer's application to an exclusive date. */
class DialogActivityExclusiveApplyInvite : DialogActivityInvite() {
    override fun texts(inviter: String): Triple<String, String, String> {
        val voice = invite.live_type == LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value
        val price = if (voice) GlobalConfigService.getVoiceExclusivePrice() else GlobalConfigService.getVideoExclusivePrice()
        return Triple(
            "${inviter}同意了你的${if (voice) "语音" else "视频"}专属相亲申请",
            "上麦后将消耗${price}${StringUtils.getString(R.string.common_cost_per_minute)}",
            "立即进入"
        )
    }

    companion object {
        fun show(context: Context, bean: MsgLinkInviteBean): Boolean =
            DialogActivityInvite.show(context, DialogActivityExclusiveApplyInvite::class.java, bean)
    }
}

/** A host invites the viewer into a 7-person room. */
class DialogActivityProomInvite : DialogActivityInvite() {
    override fun texts(inviter: String) = Triple("${inviter}邀请你进入交友房", "快来一起聊聊吧", "去看看")

    companion object {
        fun show(context: Context, bean: MsgLinkInviteBean): Boolean =
            DialogActivityInvite.show(context, DialogActivityProomInvite::class.java, bean)
    }
}
