/*
 * Data holder pairing a track's operator with its type and title.
 */
package com.alvevo.wedding.popup

import com.lormera.message.msgbean.UserOperatorBean

data class UserTraceBean(
    val operate_by:UserOperatorBean?,
    val type:Int,
    val title: String)
