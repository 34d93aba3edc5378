/*
 * Shows quick-reply text rows in a RecyclerView. Each row displays the bean's msg; a tap is logged
 * with Tracker and then passes the row's bound bean to callback.
 */
package com.privelor.tj.message.tencentim.chat.fastchat.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.privelor.tj.message.tencentim.chat.fastchat.bean.ImFastChatBean
import com.bralefen.baseui.base.BaseRVAdapter

class ImFastChatAdapter : BaseRVAdapter<ImFastChatBean>() {
    /**
     * When this is null, taps are still tracked, but nothing else happens.
     */
    var callback: FastChatAdapterCallback? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FastChatViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.im_fast_chat_item, parent, false))
    }


    inner class FastChatViewHolder(view: View?) :
        BaseRVAdapter<ImFastChatBean>.BaseViewHolder<ImFastChatBean>(view), View.OnClickListener {
        private var textView: TextView? = null
        private var item: ImFastChatBean? = null

        init {
            view?.setOnClickListener(this)
            textView = findView(R.id.tv_fast_text)
        }

        override fun bind(item: ImFastChatBean?, position: Int) {
            // The item is stored before the null check, so a null bind makes later taps report
            // null while the old text stays on screen.
            this.item = item
            if (item == null) {
                return
            }
            item?.let {
                textView?.text = it?.msg
            }

        }

        override fun onClick(v: View?) {
            Tracker.onClick(v)
            callback?.onFastChatClick(item)
        }
    }

    interface FastChatAdapterCallback {
        fun onFastChatClick(bean: ImFastChatBean?)
    }
}
