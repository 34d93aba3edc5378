/*
 * Pairs a required link_id with a nullable is_masked flag, as a MsgIMBean.
 */
package com.lormera.cp.model

import com.lormera.message.msgbean.MsgIMBean

data class MsgIMLinkMaskBean(
    val link_id: String,
    val is_masked: Boolean?
) : MsgIMBean()
