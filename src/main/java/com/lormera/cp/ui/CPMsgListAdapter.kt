/*
 * Feeds a RecyclerView with chat messages kept in an in-memory list that only grows at the end and
 * drops its oldest entries past a cap. Each message's type picks one of four holder classes in
 * onCreateViewHolder. onBindViewHolder then hands the message to that holder's update, which fills
 * the row through the shared setPreSpan and, for gift and emotion rows, setChatBg. Gift and
 * no-money rows make links in their text clickable, the no-money row opens a half-screen recharge
 * page on tap, and the emotion row plays its effect once per message.
 */
package com.lormera.cp.ui

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.finder.SpecialReChargeFrom
import com.lormera.message.msgbean.MsgEmotionBean
import com.lormera.message.msgbean.MsgGiftBean
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.databinding.ItemMsgEmotionChatBinding
import com.alvevo.wedding.databinding.ItemMsgGiftBinding
import com.alvevo.wedding.databinding.ItemMsgNomoneyBinding
import com.alvevo.wedding.databinding.ItemMsgTextBinding
import com.alvevo.wedding.party.ui.BaseChatViewHolder
import com.alvevo.wedding.party.ui.ChatMsgBean
import com.alvevo.wedding.reflectImageUrl
import com.alvevo.wedding.statistics.EventManager
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.wallet.HalfRechargeActivity

class CPMsgListAdapter(activity: FragmentActivity) : RecyclerView.Adapter<BaseChatViewHolder>() {
    /**
     * Backing list for every row. Positions index straight into it, so it must only change on the
     * UI thread and be followed by a notify call.
     */
    private val chatList = mutableListOf<ChatMsgBean>()

    //数据源修改方法,需要修改视图，必须在UI线程使用
    fun addMsg(msgBean: ChatMsgBean) {
        //如果数据太多，先移除一部分
        if (chatList.size > 1000) {
            while (chatList.size > 900) {
                chatList.removeAt(0)
            }
        }
        chatList.add(msgBean)
        // A full refresh is used because both the trimmed head and the new tail shift positions at
        // once.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item: ChatMsgBean = chatList[position]
        return item.type
    }

    override fun onBindViewHolder(holder: BaseChatViewHolder, position: Int) {
        val item: ChatMsgBean = chatList[position]
        holder.update(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatViewHolder {
        // Type 51 gets the gift row, 50 the emotion row and -204 the no-money row; any other value
        // falls back to the plain text row.
        return when (viewType) {
            51 -> {
                GiftViewHolder(
                    ItemMsgGiftBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
            50 -> {
                ChatEmotionViewHolder(
                    ItemMsgEmotionChatBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            -204 -> {
                NoMoneyViewHolder(
                    ItemMsgNomoneyBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
            else -> {
                TextViewHolder(
                    ItemMsgTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                )
            }
        }
    }

    class TextViewHolder(private val binding: ItemMsgTextBinding) :
        BaseChatViewHolder(binding.root) {
        override fun update(chatBean: ChatMsgBean) {
            setPreSpan(chatBean, binding.tvContent, R.id.tv_content)
        }
    }

    class GiftViewHolder(private val binding: ItemMsgGiftBinding) : BaseChatViewHolder(binding.root) {
        init {
            // Set once per holder rather than per bind, so that clickable spans produced by
            // setPreSpan react to taps.
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun update(chatBean: ChatMsgBean) {
            setPreSpan(chatBean, binding.tvContent, R.id.tv_content)
            setChatBg(chatBean, binding.root)
            val msgGiftBean = chatBean.msgBean
            // The icon is loaded only when the payload really is a gift bean; a null gift gives a
            // null icon URL.
            if (msgGiftBean is MsgGiftBean) {
                FrescoImageLoader.getInstance().loadImage(binding.ivGift, msgGiftBean.gift?.icon, "")
            }
        }
    }

    class ChatEmotionViewHolder(private val binding: ItemMsgEmotionChatBinding) :
        BaseChatViewHolder(binding.root) {
        override fun update(chatBean: ChatMsgBean) {
            val emotionBean = chatBean.msgBean

            if (emotionBean is MsgEmotionBean) {
                // The avatar is bound only when the emotion carries operate_by. Gender maps to the
                // male flag by comparing with Gender.MALE's ordinal.
                emotionBean.operate_by?.let {
                    val avatarUrl = reflectImageUrl(it.avatar)
                    binding.avatarView.bindAvatar(
                        UserAvatarBean(
                            avatarUrl,
                            it.gender == Gender.MALE.ordinal,
                            false,
                            0,
                            false,
                            it.avatar_frame
                        )
                    )
                }

                if (emotionBean.hasResult()) {
                    // The displayed flag on the message stops the effect from replaying when
                    // RecyclerView rebinds the row. The first bind with a result plays it and sets
                    // the flag, and later binds show the final result; a null flag counts as not
                    // shown.
                    if (chatBean.displayed == true) {
                        binding.emotionEffect.showResult(emotionBean)
                    } else {
                        binding.emotionEffect.playEffect(emotionBean, false, false)
                        chatBean.displayed = true
                    }
                } else {
                    // Without a result the row shows the pending state and displayed stays unset,
                    // so a later bind with a result still plays the effect.
                    binding.emotionEffect.showPending(emotionBean)
                }
            }
            setPreSpan(chatBean, binding.tvContent, R.id.tv_content)
            setChatBg(chatBean, binding.root)

        }
    }

    class NoMoneyViewHolder(private val binding: ItemMsgNomoneyBinding) :
        BaseChatViewHolder(binding.root) {
        init {
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        }

        override fun update(chatBean: ChatMsgBean) {
            setPreSpan(chatBean, binding.tvContent, R.id.tv_content)
            // The listener is replaced on every bind so it captures the current message rather
            // than one from a recycled row.
            binding.root.setOnClickListener {
                Tracker.onClick(it)
                // The click is reported only when the message carries a from value.
                chatBean.from?.let { from ->
                    EventManager.report(
                        "1v1_invest_tips_click",
                        from
                    )
                }
                HalfRechargeActivity.startHalfRecharge(
                    it.context,
                    SpecialReChargeFrom.FROM_OTHER.value, "通话即将结束"
                )
            }
        }
    }
}
