package com.alvevo.wedding.party.ui

import com.alvevo.wedding.party.model.RedPacketInfoBean

interface RedPacketBannerListener {
    fun onRedPacketClick(packet: RedPacketInfoBean)
}
