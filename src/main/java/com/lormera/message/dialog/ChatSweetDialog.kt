/*
 * Shows a centered dialog with the intimacy value between a chat partner and the user from
 * CYUserManager.getMeBaseInfo(): both avatars, the current value, and the thresholds that unlock
 * voice calls, video calls and free chat. The constructor or newInstance stores the partner and
 * the value, initView looks up the views and wires the confirm button, and onCreate fills them, so
 * the view fields must be set before the data is shown.
 */
package com.lormera.message.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.user.CYUserManager
import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.bean.CYUserInfoBean
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.dialog.CenterShowDialog
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.StringUtils

/**
 * 聊天甜心度弹窗
 */
class ChatSweetDialog : CenterShowDialog, View.OnClickListener {

    private var img_sweet_avatar1: SimpleDraweeView? = null

    private var tv_sweet_value: TextView? = null

    private var img_sweet_avatar2: SimpleDraweeView? = null

    private var tv_sweet_permissions: TextView? = null

    private var btn_sweet_confirm: TextView? = null

    /**
     * Read once when the dialog is built, so a later change to that profile is not shown while
     * this dialog exists.
     */
    private val myUserInfo: CYUserInfoBean = CYUserManager.getMeBaseInfo()
    val user: CYUserAllInfoBean
    val intimacy: Int

    companion object {
        /**
         * Returns null instead of a dialog when no Activity is given, so callers must handle a
         * null result.
         */
        fun newInstance(
            context: Activity?, user: CYUserAllInfoBean, intimacy: Int
        ): ChatSweetDialog? {
            return if (context == null) {
                null
            } else ChatSweetDialog(context, user, intimacy)
        }
    }

    constructor(context: Context, user: CYUserAllInfoBean, intimacy: Int) : super(context) {
        this.user = user
        this.intimacy = intimacy
    }

    override fun initView() {
        img_sweet_avatar1 = findViewById(R.id.img_sweet_avatar1);
        img_sweet_avatar2 = findViewById(R.id.img_sweet_avatar2);
        tv_sweet_value = findViewById(R.id.tv_sweet_value);
        tv_sweet_permissions = findViewById(R.id.tv_sweet_permissions);
        btn_sweet_confirm = findViewById(R.id.btn_sweet_confirm);
        btn_sweet_confirm?.setOnClickListener(this)
    }

    /**
     * Only the confirm button is matched and it dismisses the dialog; any other id does nothing.
     */
    override fun onClick(view: View?) {
        view?.id?.let {
            when (view.id) {
                R.id.btn_sweet_confirm -> {
                    dismiss()
                }
            }
        }
    }

    /**
     * Fills the view fields that initView set; a null text view is skipped by the ?. call. The
     * permissions text has three lines, one threshold each from AppConfigService, so limits 10, 20
     * and 30 give lines starting 10°C, 20°C and 30°C.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FrescoImageLoader.getInstance().loadImage(
            img_sweet_avatar1,
            user.avatar,
            "chat_sweet_avatar"
        )

        tv_sweet_value?.text =
            StringUtils.getString2(R.string.current_im_intimacy, intimacy)

        FrescoImageLoader.getInstance().loadImage(
            img_sweet_avatar2,
            myUserInfo.avatar,
            "chat_sweet_avatar"
        )

        tv_sweet_permissions?.text =
            "${AppConfigService.getVoiceIntimacyLimit()}°C解锁语音通话\n" +
                    "${AppConfigService.getVideoIntimacyLimit()}°C解锁视频通话\n" +
                    "${AppConfigService.getChatIntimacyLimit()}°C解锁免费私聊"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_chat_sweet
    }
}
