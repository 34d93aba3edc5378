package com.alvevo.wedding.constants

import com.bralefen.kotlin.Failure.FailureCodeMsg
import com.zenredex.lib.net.response.IResponse

/** The receiver form most callers use: `response.toFailureCodeMsg()`, same as toFailureCodeMsg(response). */
fun IResponse.toFailureCodeMsg(): FailureCodeMsg = toFailureCodeMsg(this)
