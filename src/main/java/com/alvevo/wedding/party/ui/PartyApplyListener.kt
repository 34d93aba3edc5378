package com.alvevo.wedding.party.ui

interface PartyApplyListener {
    fun onApply()
    fun onCancelApply(accepted: Boolean)
    fun onHangUp()
}
