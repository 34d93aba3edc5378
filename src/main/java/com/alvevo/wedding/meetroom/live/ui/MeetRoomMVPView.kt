package com.alvevo.wedding.meetroom.live.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.alvevo.wedding.user.model.UserInfoBean

/** The round's MVP; a tap opens their card. Hidden while there is none. */
class MeetRoomMVPView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    private var mvp: UserInfoBean? = null
    private var listener: MeetRoomMvpListener? = null

    init {
        visibility = View.GONE
        setOnClickListener { mvp?.let { listener?.onMvpClick(it) } }
    }

    fun setMvpListener(listener: MeetRoomMvpListener) {
        this.listener = listener
    }

    fun updateMvp(mvp: UserInfoBean?) {
        this.mvp = mvp
        text = mvp?.let { "MVP ${it.nickname ?: ""}" }
        visibility = if (mvp == null) View.GONE else View.VISIBLE
    }
}
