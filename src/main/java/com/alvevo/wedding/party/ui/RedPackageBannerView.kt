/*
 * Vertical, horizontally centred banner with a fixed background, clipped to an outline from
 * TextureVideoViewOutlineProvider built with 8dp converted to pixels. A tap passes the current red
 * packet to a RedPacketBannerListener.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.banyutj.tj.R
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.baseui.NoDoubleClickListener
import com.alvevo.wedding.databinding.LayoutRedPackageBannerBinding
import com.alvevo.wedding.party.model.RedPacketInfoBean
import com.alvevo.wedding.watch.ui.TextureVideoViewOutlineProvider

class RedPackageBannerView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    private var packet: RedPacketInfoBean? = null
    private var packets: ArrayList<RedPacketInfoBean> = arrayListOf()
    private var listener: RedPacketBannerListener? = null
    /**
     * The context is cast to Activity, so the banner must be created with an Activity context or
     * construction throws.
     */
    private val binding = LayoutRedPackageBannerBinding.inflate(LayoutInflater.from(context as Activity), this)


    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        setBackgroundResource(R.drawable.common_icon_qunliao_kuaijierukou_hongbao)
        outlineProvider = TextureVideoViewOutlineProvider(DisplayUtils.dpToPx(8F))
        // Without clipToOutline the outline would affect only shadows; with it, drawing,
        // background included, is clipped to that shape.
        clipToOutline = true

        setOnClickListener(object: NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // A tap does nothing while packet or listener is still null.
                packet?.let { listener?.onRedPacketClick(it) }
            }
        })
    }
}
