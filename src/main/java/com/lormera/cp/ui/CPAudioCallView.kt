/*
 * Draws the screen for a one-to-one voice call, either as the caller or as the one being called,
 * based on a CPCallBean passed to updateCallData. updateCallData stores the bean and picks which
 * layout to show. The left button calls hangup on the listener and passes whether this side placed
 * the call; the right button calls answer. For an incoming call, the link ticket decides whether
 * the accept button shows a price, a free-ticket badge, or plain accept text. updateLeftTime shows
 * the countdown with the seconds in red, and updateMute and updateCallTips do nothing.
 */
package com.lormera.cp.ui

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkTicketBean
import com.privelor.tj.friend.RemarksManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutCpAudioCallBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

/**
 * callListener can be swapped or set to null at any time; while it is null, both buttons do
 * nothing.
 */
class CPAudioCallView(context: Context, var callListener: CPCallListener?) :
    RelativeLayout(context), ICPCallView {
    private val binding = LayoutCpAudioCallBinding.inflate(LayoutInflater.from(context), this)

    private var callBean: CPCallBean? = null
    private val bgBlurRadius = 20
    /**
     * Set to true by showAsCall and false by showAsReceive, and passed to hangup so the listener
     * knows which side placed the call.
     */
    private var isCall = false

    init {
        binding.cpAudioCallActionLeft.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                this@CPAudioCallView.callListener?.hangup(isCall)
            }
        })
        binding.cpAudioCallActionRight.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                this@CPAudioCallView.callListener?.answer()
            }
        })
    }

    private fun showAsCall(bean: CPCallBean) {
        isCall = true
        FrescoImageLoader.getInstance().loadImage(binding.cpAudioAvatar, bean.avatar, UserManager.getDefaultAvatar(bean.isMale), "")
        val gender = if (bean.isMale) Gender.MALE else Gender.FEMALE
        binding.cpSexAge.showGenderAge(gender.ordinal, bean.age?.toString())
        binding.cpAudioNickname.text = RemarksManager.getDisplayName(bean.nickname, bean.uid)
        binding.cpAudioCallTips.text = StringUtils.getString(R.string.link_waiting_for_answer)
        binding.cpAudioCallTips.visibility = View.VISIBLE
        // The answer button is hidden for outgoing calls, leaving only hang up; showAsReceive
        // shows it again, so one view can switch between the two directions.
        binding.cpAudioCallActionRight.visibility = View.GONE
        binding.tvAudioCallReject.text = StringUtils.getString(R.string.link_hang_up)
    }

    private fun showAsReceive(bean: CPCallBean) {
        isCall = false
        FrescoImageLoader.getInstance().loadImage(binding.cpAudioAvatar, bean.avatar, UserManager.getDefaultAvatar(bean.isMale), "")
        val gender = if (bean.isMale) Gender.MALE else Gender.FEMALE
        binding.cpSexAge.showGenderAge(gender.ordinal, bean.age?.toString())
        binding.cpAudioNickname.text = RemarksManager.getDisplayName(bean.nickname, bean.uid)
        binding.cpAudioCallTips.text = StringUtils.getString(R.string.link_invited_by_voice)
        binding.cpAudioCallTips.visibility = View.VISIBLE
        binding.tvAudioCallReject.text = StringUtils.getString(R.string.link_reject)

        binding.cpAudioCallActionRight.visibility = View.VISIBLE
        val ticket: CPLinkTicketBean? = bean.linkTicket
        // A missing ticket or missing fields count as zero, which sends the code into the
        // free-answer branch below.
        val coinFreeTicket = ticket?.inviterFreeNum ?: 0L
        val partnerFreeTicket = ticket?.payerFreeNum ?: 0L
        val outUid = ticket?.outUid
        // Uses TextUtils.equals, which accepts nulls, to compare the current uid with the ticket's
        // outUid.
        val isPayer = TextUtils.equals(UserUtils.getUid(), outUid)
        val payForInviter = ticket?.unitBean ?: 0L
        // Free tickets count only for the payer. For example, payerFreeNum 3 with a different
        // outUid gives hasFreeTicket false, so no badge is shown.
        val hasFreeTicket = partnerFreeTicket > 0 && isPayer
        // Paid answering needs all three: the user is the payer, inviterFreeNum > 0 and unitBean >
        // 0. For example, a payer with inviterFreeNum 2 and unitBean 50 sees the price text filled
        // in with 50. With unitBean 0 the plain accept text is shown.
        if (isPayer && coinFreeTicket > 0 && payForInviter > 0) {
            // 付费接听的场景
            if (hasFreeTicket) {
                binding.audioCallFreeIcon.visibility = View.VISIBLE
                binding.audioCallFreeIcon.text =
                    StringUtils.getString(R.string.link_free_tip, partnerFreeTicket)
                // The paint flags are OR-ed here and masked off in the other branches. This keeps
                // the other flags and clears a strike-through left by an earlier bean.
                binding.tvAudioCallAccept.paintFlags = binding.tvAudioCallAccept.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                // Every other path sets the alpha back to 1.0, so the faded look does not carry
                // over to a later bean.
                binding.tvAudioCallAccept.alpha = 0.5f
            } else {
                binding.audioCallFreeIcon.visibility = View.GONE
                binding.tvAudioCallAccept.paintFlags = binding.tvAudioCallAccept.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.tvAudioCallAccept.alpha = 1.0f
            }
            binding.tvAudioCallAccept.text =
                StringUtils.getString(R.string.link_video_accept_price, payForInviter)
        } else {
            // 免费接听的场景
            if (hasFreeTicket) {
                binding.audioCallFreeIcon.visibility = View.VISIBLE
                binding.audioCallFreeIcon.text =
                    StringUtils.getString(R.string.link_free_tip, partnerFreeTicket)
            } else {
                binding.audioCallFreeIcon.visibility = View.GONE
            }
            binding.tvAudioCallAccept.paintFlags = binding.tvAudioCallAccept.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.tvAudioCallAccept.alpha = 1.0f
            binding.tvAudioCallAccept.text = StringUtils.getString(R.string.link_accept)
        }
    }

    /**
     * Redraws only the gender and age badge from the stored bean; it does nothing before
     * updateCallData has run.
     */
    fun updateAge() {

        callBean?.let { bean ->
            val gender = if (bean.isMale) Gender.MALE else Gender.FEMALE
            binding.cpSexAge.showGenderAge(gender.ordinal, bean.age?.toString())

        }
    }

    override fun updateMute(mute: Boolean) {
    }

    override fun updateCallData(bgView: SimpleDraweeView, bean: CPCallBean) {
        // The background view belongs to the caller and is restyled here on every update: it is
        // made visible and given a dark translucent color.
        bgView.visibility = VISIBLE
        bgView.setActualImageResource(0)
        bgView.setBackgroundColor(context.resources.getColor(R.color.color_000000_alpha80))
        callBean = bean
        if (bean.isCall) {
            showAsCall(bean)
        } else {
            showAsReceive(bean)
        }
    }

    override fun updateCallTips(text: String?) {
    }

    override fun updateLeftTime(leftTimeMillis: Long) {
        // Integer division drops the fraction, so 4999 ms shows as 4s. The red span covers only
        // the seconds text; for example, "4s" is characters 0 to 2, and SPAN_EXCLUSIVE_INCLUSIVE
        // lets text inserted at its end also turn red.
        val left = leftTimeMillis / 1000
        val leftStr = left.toString() + "s"
        val tips = leftStr + StringUtils.getString(R.string.cp_hangup_lefttime_suffix)
        val spanStr = SpannableStringBuilder(tips)
        val rcol = ForegroundColorSpan(DisplayUtils.getColor(R.color.color_red_ff4266))
        spanStr.setSpan(rcol, 0, leftStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.cpAudioCallTimeoutTips.text = spanStr
    }
}
