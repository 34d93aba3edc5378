package com.alvevo.wedding.proom.live

interface ProomJiaoyouClickListener {
    fun onClickJiaoyou()
}
