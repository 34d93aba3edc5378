package com.alvevo.wedding.mission.model

/** The live room's gift mission, as LiveGiftMissionRequest returns it: its level, which the done report names. */
class LiveMissionInfoBean(val level: String? = null)
