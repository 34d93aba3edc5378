package com.alvevo.wedding.home.ui

import android.content.Context
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.banyutj.tj.R
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import com.bralefen.base.WeakHandler
import com.bralefen.utils.LivingLog
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.baseui.MyDragListener
import com.alvevo.wedding.databinding.LayoutNewConversationBinding
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.statistics.EventManager

class NewConversationView : ConstraintLayout, MyDragListener.OnDragTouchCallback, WeakHandler.IHandler {

    private var binding: LayoutNewConversationBinding = LayoutNewConversationBinding.inflate(LayoutInflater.from(context), this)

    private val dragListener = MyDragListener(this)

    private val infoList: ArrayList<WDConversationInfo> = ArrayList()

    private var currentSuitIndex = -1

    private val handler = WeakHandler(this)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    init {
        setBackgroundResource(R.drawable.common_icon_homepage_xiaoxi)
        dragListener.setBoundsLimited(false)
        dragListener.setAdsorbEdge(true)
        dragListener.setOnDragTouchCallback(this)
        setOnTouchListener(dragListener)
        dragListener.setTopOverflowAllowed(true)
        dragListener.setBottomOverflowAllowed(true)
    }

    /**
     * Advances to the next conversation on each call, wrapping to the first. With three items the
     * index goes -1 → 0 → 1 → 2 → 0. With an empty list it becomes 0 and the bounds check below
     * returns without touching the views.
     */
    private fun updateAvatar() {
        // advance to the next conversation, wrapping back to the first one
        val size = infoList.size - 1
        if(currentSuitIndex >= size) {
            currentSuitIndex = 0
        }else{
            currentSuitIndex += 1
        }

        if(currentSuitIndex >= infoList.size){
            return
        }

        val conversationInfo = infoList[currentSuitIndex]
        conversationInfo?.let {
            binding.avatar.bindAvatar(UserAvatarBean(identityImageUrl(it.avatar),it.isMale,false,0,false,null))
            binding.title.text = it.title
            // The preview text prefers desc_min, then desc, then falls back to a fixed prompt.
            if(!TextUtils.isEmpty(it.desc_min)){
                binding.value.text = it.desc_min
            }else if(!TextUtils.isEmpty(it.desc)) {
                binding.value.text = it.desc
            }else{
                binding.value.text = "有新消息了"
            }
            LivingLog.e("MainRelatedView","updateAvatar, $it")

        }

    }

    /**
     * The unread conversations to rotate through, as MainFragment hands them on. The view shows
     * only while there is one, so an empty list hides it and stops the rotation.
     */
    fun setConversations(infos: List<WDConversationInfo>) {
        infoList.clear()
        infoList.addAll(infos)
        visibility = if (infoList.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onDragTouchDown() {

    }

    override fun onDragTouchUp() {
        EventManager.onEvent("float_button", "首页_新消息")
    }

    /**
     * Message 1001 refreshes the avatar and schedules itself again in 5000 ms. Removing any
     * pending 1001 first keeps at most one in the queue.
     */
    override fun handleMessage(msg: Message?) {
        if(msg?.what == 1001){
            updateAvatar()
            handler.removeMessages(1001)
            handler.sendEmptyMessageDelayed(1001,5000L)
        }
    }

    /**
     * Becoming visible starts the 5 s rotation, so the first change comes after the delay. Any
     * other visibility stops it.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if(visibility == View.VISIBLE){
            handler.removeMessages(1001)
            handler.sendEmptyMessageDelayed(1001,5000L)
        }else{
            handler.removeMessages(1001)
        }
    }

    companion object


}
