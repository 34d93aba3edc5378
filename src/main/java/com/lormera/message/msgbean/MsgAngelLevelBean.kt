/*
 * Carries a live id, a level and the angel's uid and nickname; only the nickname may be null.
 */
package com.lormera.message.msgbean

data class MsgAngelLevelBean(val live_id: String, val level: Int, val angel_uid: String,
                                  val angel_nickname: String?) : BaseCustomMsgBean()
