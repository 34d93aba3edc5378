package com.lormera.cp.ui

import com.lormera.cp.model.CPCallBean
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 视频通话接口
 */
interface ICPCallView {
    /**
     * 更新数据
     */
    fun updateCallData(bgView: SimpleDraweeView, callBean: CPCallBean)

    /**
     * 更新静音数据
     */
    fun updateMute(mute: Boolean)
    /**
     * 最大剩余通话时长
     */
    fun updateLeftTime(leftTimeMillis: Long)

    /**
     * 更新提示
     */
    fun updateCallTips(text: String?)
}
