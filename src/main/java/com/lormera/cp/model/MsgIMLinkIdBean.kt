/*
 * Carries a required link_id and an optional is_masked flag as a MsgIMBean.
 */
package com.lormera.cp.model

import com.lormera.message.msgbean.MsgIMBean

data class MsgIMLinkIdBean(
    val link_id: String,
    val is_masked: Boolean?
) : MsgIMBean()
