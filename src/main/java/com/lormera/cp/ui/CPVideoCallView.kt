/*
 * Shows one side of a one-to-one video call invitation: the caller's waiting screen or the
 * callee's accept/reject screen, chosen per CPCallBean in updateCallData. The chosen mode is kept
 * in isCall, which the two action buttons read when clicked to decide whether to hang up, mute or
 * answer through callListener. The stored bean lets updateAge refresh the gender and age badge
 * later. updateLeftTime rewrites the bottom countdown text with the seconds part in red.
 */
package com.lormera.cp.ui

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.banyutj.tj.R
import com.lormera.cp.model.CPCallBean
import com.privelor.tj.friend.RemarksManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutCpVideoCallBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.Gender

class CPVideoCallView(context: Context, var callListener: CPCallListener?) :
    RelativeLayout(context),
    ICPCallView {
    /**
     * True in outgoing mode and false in incoming mode; both click listeners read it at click
     * time.
     */
    private var isCall: Boolean = false;
    private val binding = LayoutCpVideoCallBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Last bean passed to updateCallData, kept only so updateAge can redraw the badge; null until
     * the first update.
     */
    private var callBean: CPCallBean? = null

    private fun showAsCall(bean: CPCallBean) {
        isCall = true
        FrescoImageLoader.getInstance().loadAvatar(
            binding.cpAvatar,
            bean.avatar,
            UserManager.getDefaultAvatar(bean.isMale),
            ""
        )
        binding.cpSexAge.visibility = View.VISIBLE
        binding.cpSexAge.showGenderAge(
            (if (bean.isMale) Gender.MALE else Gender.FEMALE).ordinal, bean.age?.toString()
        )
        binding.cpVideoNickname.text =
            RemarksManager.getDisplayName(bean.nickname, bean.uid)
        binding.cpVideoCallTips.text =
            StringUtils.getString2(R.string.link_waiting_for_answer)
        binding.cpVideoCallTips.visibility = View.VISIBLE
        // The caller's screen has no right-hand action, and the reject button reads as hang-up.
        binding.cpVideoCallActionRight.visibility = View.GONE
        binding.tvVideoCallReject.text = StringUtils.getString2(R.string.link_hang_up)
    }

    private fun showAsReceive(bean: CPCallBean) {
        isCall = false
        FrescoImageLoader.getInstance().loadAvatar(
            binding.cpAvatar,
            bean.avatar,
            UserManager.getDefaultAvatar(bean.isMale),
            ""
        )
        binding.cpSexAge.visibility = View.VISIBLE
        binding.cpSexAge.showGenderAge(
            (if (bean.isMale) Gender.MALE else Gender.FEMALE).ordinal, bean.age?.toString()
        )
        // Missing ticket fields count as zero. isSelf is true when the current user's uid matches
        // the ticket's outUid.
        val freeNum = bean.linkTicket?.inviterFreeNum ?: 0L
        val payFreeNum = bean.linkTicket?.payerFreeNum ?: 0L;
        val isSelf = TextUtils.equals(UserUtils.getUid(), bean.linkTicket?.outUid)
        val unitBean = bean.linkTicket?.unitBean ?: 0L
        val payFree = payFreeNum > 0 && isSelf
        // If the ticket is not for this user, or freeNum or unitBean is not positive, the accept
        // button shows the plain label, with a free tip only when payFree holds. Otherwise the
        // label includes unitBean as the price. For example, isSelf, freeNum 2, unitBean 10 and
        // payFreeNum 1 give a price label struck through at half opacity beside a tip for 1. With
        // payFreeNum 0 the strike is cleared and full opacity is restored.
        if (!isSelf || freeNum <= 0 || unitBean <= 0) {
            if (payFree) {
                binding.videoCallFreeIcon.visibility = View.VISIBLE
                binding.videoCallFreeIcon.text =
                    StringUtils.getString2(R.string.link_free_tip, payFreeNum)
            } else {
                binding.videoCallFreeIcon.visibility = View.GONE
            }
            binding.tvVideoCallAccept.text =
                StringUtils.getString2(R.string.link_accept)
        } else {
            if (payFree) {
                binding.videoCallFreeIcon.visibility = View.VISIBLE
                binding.videoCallFreeIcon.text =
                    StringUtils.getString2(R.string.link_free_tip, payFreeNum)
                binding.tvVideoCallAccept.paintFlags =
                    binding.tvVideoCallAccept.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.tvVideoCallAccept.alpha = 0.5f
            } else {
                binding.videoCallFreeIcon.visibility = View.GONE
                // The strike flag is cleared with a mask so the view's other paint flags keep
                // their state.
                binding.tvVideoCallAccept.paintFlags =
                    binding.tvVideoCallAccept.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.tvVideoCallAccept.alpha = 1.0f
            }
            binding.tvVideoCallAccept.text =
                StringUtils.getString2(R.string.link_video_accept_price, unitBean)
        }
        binding.cpVideoNickname.text =
            RemarksManager.getDisplayName(bean.nickname, bean.uid)
        binding.cpVideoCallTips.text =
            StringUtils.getString2(R.string.link_invited_by_video)
        binding.cpVideoCallTips.visibility = View.VISIBLE
        binding.tvVideoCallReject.text = StringUtils.getString2(R.string.link_reject)
    }

    fun updateAge() {
        // Does nothing before updateCallData has stored a bean.
        val bean = callBean ?: return
        binding.cpSexAge.showGenderAge(
            (if (bean.isMale) Gender.MALE else Gender.FEMALE).ordinal, bean.age?.toString()
        )
    }

    override fun updateCallData(
        bgView: SimpleDraweeView,
        bean: CPCallBean
    ) {
        // The background view is hidden in both modes.
        bgView.visibility = View.GONE
        this.callBean = bean
        if (bean.isCall) {
            showAsCall(bean)
        } else {
            showAsReceive(bean)
        }
    }

    override fun updateCallTips(text: String?) {

    }

    override fun updateLeftTime(leftTimeMillis: Long) {
        // Integer division truncates, so 15300 ms shows as 15s. Only those leading characters are
        // coloured red, and EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the
        // colour too.
        val leftTimeText = "${leftTimeMillis / 1000}s"
        val text =
            leftTimeText + StringUtils.getString2(R.string.cp_hangup_lefttime_suffix)
        val spanBuilder = SpannableStringBuilder(text)
        spanBuilder.setSpan(
            ForegroundColorSpan(DisplayUtils.getColor(R.color.color_red_ff4266)),
            0,
            leftTimeText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        binding.cpVideoCallBottomTips.text = spanBuilder;
    }

    init {
        //拨打是 isCall = true,接听是 isCall = false
        binding.cpVideoCallActionLeft.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Passes the current mode with the hang-up so outgoing and incoming cases can be
                // told apart.
                callListener?.hangup(isCall)
            }
        })
        binding.cpVideoCallActionRight.setOnClickListener(object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // In outgoing mode the right button mutes; in incoming mode it answers.
                if (isCall) callListener?.mute() else callListener?.answer()
            }
        })
    }

    override fun updateMute(mute: Boolean) {
    }

}
