/*
 * Centered dialog that tells the user the intimacy level needed to unlock a voice or video call,
 * and offers chat and gift buttons. The description text is filled in from the init block during
 * construction, while the buttons are looked up and bound in the initView override. A click on
 * either button calls the matching CenterDialogListener method and then dismisses the dialog. With
 * no listener set, the click only dismisses.
 */
package com.lormera.user.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.bralefen.baseui.dialog.CenterShowDialog

class UserProfileSweetDialog(
    context: Context,
    val uid: String,
    val isVoice: Boolean,
) :
    CenterShowDialog(context), View.OnClickListener {
    private var btn_go_gift: TextView? = null
    private var btn_chat_text: TextView? = null
    private var tv_user_sweet_desc: TextView? = null

    var listener: CenterDialogListener? = null

    /**
     * Runs after the base constructor; if the text view is not found, the safe call below skips
     * setting the text.
     */
    init {
        updateSweetDesc()
    }

    private fun updateSweetDesc() {
        tv_user_sweet_desc = findViewById(R.id.tv_user_sweet_desc)
        // isVoice picks the voice limit and call wording, otherwise the video ones; both versions
        // end with the same cost text from AppConfigService.
        val showDesc = if (isVoice) {
            "亲密度达到${AppConfigService.getVoiceIntimacyLimit()}度及以上\n" +
                    "才能解锁语音通话哦\n" +
                    AppConfigService.getIntimacyCostText()
        } else {
            "亲密度达到${AppConfigService.getVideoIntimacyLimit()}度及以上\n" +
                    "才能解锁视频通话哦\n" +
                    AppConfigService.getIntimacyCostText()
        }
        tv_user_sweet_desc?.setText(showDesc)
    }

    override fun initView() {
        btn_go_gift = findViewById(R.id.btn_go_gift)
        btn_go_gift?.setOnClickListener(this)
        btn_chat_text = findViewById(R.id.btn_chat_text)
        btn_chat_text?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view or any other id matches neither branch, so nothing is called and the dialog
        // stays open.
        when (v?.getId()) {
            R.id.btn_chat_text -> {
                listener?.showInput()
                dismiss()
            }
            R.id.btn_go_gift -> {
                listener?.showGift()
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_user_profile_sweet
    }

    companion object {
        /**
         * Returns null when there is no activity to attach the dialog to.
         */
        fun newInstance(
            context: Activity?,
            uid: String,
            isVoice: Boolean,
        ): UserProfileSweetDialog? {
            // The null check is the only guard; uid and isVoice pass through unchanged.
            if (context == null) {
                return null
            }

            val dialog = UserProfileSweetDialog(
                context, uid, isVoice
            )

            return dialog
        }
    }
}
