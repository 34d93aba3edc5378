/*
 * Carries a required link_id with an optional tip text as a MsgIMBean.
 */
package com.lormera.cp.model

import com.lormera.message.msgbean.MsgIMBean

data class MsgIMLinkIncomeBean(
    val link_id: String,
    val tip: String?
) : MsgIMBean()
