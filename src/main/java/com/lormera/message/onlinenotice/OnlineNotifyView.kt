package com.lormera.message.onlinenotice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.alvevo.wedding.databinding.ViewMessageOnlineNotifyBinding

/**
 * The "friends online" bar of the message tab (v_online_notify in fragment_message): bell, notice
 * text, online count and unread count, from view_message_online_notify.
 */
class OnlineNotifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {
    val binding = ViewMessageOnlineNotifyBinding.inflate(LayoutInflater.from(context), this)
}
