/*
 * Shows one fixed success toast; the Boolean it receives is never read, so false still shows it.
 */
package com.alvevo.wedding.meetroom.live.model

import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils

internal object LinkKickSuccessToast: (Boolean) -> Unit {
    override fun invoke(success : Boolean) {
        ToastUtils.showShortToast(AppEnv.getContext(), "已成功抱下麦")
    }
}
