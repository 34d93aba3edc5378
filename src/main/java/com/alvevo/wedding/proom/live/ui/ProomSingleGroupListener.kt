package com.alvevo.wedding.proom.live.ui

interface ProomSingleGroupListener {
    fun onClickSingleGroup()
}
