package com.alvevo.wedding.meetroom.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.banyutj.tj.R
import com.bralefen.baseui.base.BaseDialogFragment
import com.alvevo.wedding.meetroom.live.model.MeetRoomSetNoticeService

/**
 * The meet-room host edits the room notice; saving sends it and closes the sheet once the server took it.
 */
class DialogMeetRoomSetNotice : BaseDialogFragment() {

    private val service = MeetRoomSetNoticeService()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_meet_room_set_notice, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.meet_notice_input)
        input.setText(arguments?.getString(KEY_CONTENT))
        view.findViewById<TextView>(R.id.meet_notice_save).setOnClickListener {
            val liveId = arguments?.getString(KEY_LIVE_ID) ?: return@setOnClickListener
            service.setNotice(liveId, input.text.toString()) { ok -> if (ok) dismissAllowingStateLoss() }
        }
    }

    companion object {
        private const val KEY_LIVE_ID = "live_id"
        private const val KEY_CONTENT = "content"

        @JvmStatic
        fun newInstance(liveId: String, content: String?): DialogMeetRoomSetNotice = DialogMeetRoomSetNotice().apply {
            arguments = Bundle().apply {
                putString(KEY_LIVE_ID, liveId)
                putString(KEY_CONTENT, content)
            }
        }
    }
}
