package com.lormera.message.msgbean

import com.alvevo.wedding.meetroom.live.model.MeetRoomGameBean

/**
 * Type 74: the meet room's game state (step, seats' picks, mvp) pushed to the room's viewers.
 */
data class MsgMeetGameSyncBean(
    val live_id: String?,
    val match_info: MeetRoomGameBean?
) : BaseCustomMsgBean()
