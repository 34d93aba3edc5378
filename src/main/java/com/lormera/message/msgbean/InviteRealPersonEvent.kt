/*
 * A plain class rather than a data class, so two events with the same uid are not equal.
 */
package com.lormera.message.msgbean

class InviteRealPersonEvent(val uid: String)
