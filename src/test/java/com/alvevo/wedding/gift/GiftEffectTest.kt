package com.alvevo.wedding.gift

import android.widget.FrameLayout
import com.alvevo.wedding.gift.ui.RepeatGiftView
import com.banyutj.tj.R
import com.bralefen.video_render.views.RenderTextureView
import com.lormera.message.msgbean.BaseCustomMsgBean
import com.lormera.message.msgbean.MsgGiftBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** A room's big gifts (IM 51) play one at a time; one that comes without its video is skipped, not waited for. */
@RunWith(RobolectricTestRunner::class)
class GiftEffectTest {

    @Test
    fun aBigGiftWithoutItsVideoDoesNotHoldUpTheNext() {
        val context = RuntimeEnvironment.getApplication()
        val root = FrameLayout(context).apply {
            addView(RepeatGiftView(context).apply { id = R.id.repeat_gift_view_1 })
            addView(RenderTextureView(context).apply { id = R.id.gift_render })
        }
        val effects = GiftEffectManager(root)
        val ended = ArrayList<Any>()
        effects.setBigGiftListener(object : BigGiftExtraListener {
            override fun onBigGiftStart(obj: Any) {}
            override fun onBigGiftEnd(obj: Any) { ended.add(obj) }
        })
        fun bigGift(id: String, resource: String) = MsgGiftBean.parseFromBaseMsgBean(BaseCustomMsgBean().apply {
            type = 51
            data = "{\"live_id\":\"1\",\"receiver\":{\"uid\":\"10001\"},\"msg_id\":\"m$id\",\"gitNum\":1,\"gift\":{\"giftId\":\"$id\",\"typeId\":3$resource}}"
        })!!.apply { extraData = id }

        effects.onGift(bigGift("8", "")) // an H264 gift with no resource
        ShadowLooper.idleMainLooper()
        effects.onGift(bigGift("9", ",\"resource\":{\"url\":\"https://localhost/gift/9.mp4\"}"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any>("9"), ended) // played (its file not loaded here, so it ends at once)
    }
}
