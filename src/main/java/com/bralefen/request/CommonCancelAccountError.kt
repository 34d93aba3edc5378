package com.bralefen.request

import androidx.annotation.Keep

/**
 * 注销状态错误信息的通用类
 */
@Keep
data class CommonCancelAccountError(
    val data: String
)
