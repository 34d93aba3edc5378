/*
 * Right branch of LinkKickResultHandler: shows one fixed success toast for any Boolean it
 * receives, false included.
 */
package com.alvevo.wedding.proom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal object LinkKickSuccessToast : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        ToastUtils.showShortToast(AppEnv.getAppContext(), "已成功抱下麦")
    }
}
