/*
 * Lists system messages in a RecyclerView. update() replaces the whole list and refreshes every
 * row. getItemViewType returns each MessageInfo's type, and onCreateViewHolder maps that to a time
 * row, a text system row or a card row. onBindViewHolder then picks the binding by holder class
 * and binds only when imBean has the matching bean type. Unknown types are logged and get a
 * MessageUpgradeViewHolder built from the time layout.
 */
package com.lormera.message.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lormera.message.CustomLinkMovementMethod
import com.lormera.message.MsgUtil
import com.lormera.message.model.MessageInfo
import com.lormera.message.model.MessageSubType
import com.lormera.message.msgbean.MsgIMCardNotifyBean
import com.lormera.message.msgbean.MsgIMSystemBean
import com.bytedance.applog.tracker.Tracker
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.DateTimeUtil
import com.bralefen.utils.JumpUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.ChatMsgTimeBinding
import com.alvevo.wedding.databinding.SystemMsgItemBinding

import java.util.ArrayList
import java.util.Date

class SystemMessageAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Owned by the adapter and changed only through update().
     */
    private val messages = ArrayList<MessageInfo>()

    /**
     * These values must match the cases in onCreateViewHolder, otherwise the row falls to the
     * logged fallback holder.
     */
    override fun getItemViewType(position: Int): Int {
        return messages[position].type
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to msgList are not seen
     * until update is called again.
     */
    fun update(msgList: List<MessageInfo>) {
        messages.clear()
        messages.addAll(msgList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val sendBean = messages[position]
        when (holder) {
            is MessageTimeViewHolder -> {
                // msgTime is treated as seconds and scaled to milliseconds for Date, e.g. 90
                // becomes 90000.
                holder.update(DateTimeUtil.getSimpleTime(Date(sendBean.msgTime * 1000)))
            }
            is SystemMessageViewHolder -> {
                // When imBean is of another type, the holder is left unbound for this position.
                if (sendBean.imBean is MsgIMSystemBean) {
                    holder.update(sendBean.imBean as MsgIMSystemBean)
                }
            }
            is SystemCardMessageViewHolder -> {
                if (sendBean.imBean is MsgIMCardNotifyBean) {
                    holder.update(sendBean.imBean as MsgIMCardNotifyBean)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            MessageSubType.TIME.value -> {
                return MessageTimeViewHolder(
                    ChatMsgTimeBinding.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), parent, false
                    )
                )
            }
            2 -> {
                return SystemMessageViewHolder(
                    SystemMsgItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            // The card row is a custom view built in code, with no binding inflated.
            4 -> {
                return SystemCardMessageViewHolder(
                    SystemMsgCardItemView(parent.context)
                )
            }
            else -> {
                // Unknown view types only log here and fall through to the fallback holder below.
                LogManager.getLogManager().log("im-no", "viewType:$viewType")
            }
        }
        return MessageUpgradeViewHolder(
            ChatMsgTimeBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    class SystemMessageViewHolder(val binding: SystemMsgItemBinding) :
        BaseViewHolder(binding.root) {

        fun update(bean: MsgIMSystemBean) {
            // Null content counts as size 0, so both null and empty content fall back to the plain
            // emoji text; non-empty content is built into rich text whose links respond through
            // CustomLinkMovementMethod.
            if ((bean.content?.size ?: 0) > 0) {
                bean.content.let {
                    binding.tvContent.setText(MsgUtil.buildContentText(it));
                    binding.tvContent.movementMethod = CustomLinkMovementMethod;
                }
            } else {
                binding.tvContent.setEmojiText(bean.text)
            }
            if (!TextUtils.isEmpty(bean.action)) {
                binding.tvContent.setOnClickListener {
                    Tracker.onClick(it)
                    // Opens the action URL as an in-app web page that carries the current uid.
                    JumpUtils.createH5InnerFromUrl(bean.action)
                        .setUserId(UserUtils.getUid())
                        .openAdaptive(AppEnv.getAppContext())
                }
            } else {
                // Clearing the listener keeps a recycled row from still opening a previous
                // message's action.
                binding.tvContent.setOnClickListener(null)
            }
        }
    }

    class SystemCardMessageViewHolder(private val cardView: SystemMsgCardItemView) :
        BaseViewHolder(cardView) {

        fun update(bean: MsgIMCardNotifyBean) {
            // All card rendering is delegated to the card view itself.
            cardView.update(bean)
        }

    }

}
