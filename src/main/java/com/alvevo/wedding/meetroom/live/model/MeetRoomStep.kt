package com.alvevo.wedding.meetroom.live.model

/**
 * Steps of the meet-room matching game; the server and the views carry the ordinal.
 * UNDEFINED: no step known yet; NORMAL: no game; STEP_1..STEP_4: the game's rounds (STEP_3 shows the pairs).
 */
enum class MeetRoomStep {
    UNDEFINED, NORMAL, STEP_1, STEP_2, STEP_3, STEP_4
}
