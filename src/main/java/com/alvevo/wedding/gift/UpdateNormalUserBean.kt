package com.alvevo.wedding.gift

/** What GiftPanelManager.updateNormalUsers found: success when a receiver is set, hasJoinUsers when the host was added. */
data class UpdateNormalUserBean(val success: Boolean, val hasJoinUsers: Boolean)
