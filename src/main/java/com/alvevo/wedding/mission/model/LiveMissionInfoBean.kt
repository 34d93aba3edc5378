package com.alvevo.wedding.mission.model

/** The live room's gift mission, as LiveGiftMissionRequest returns it (its callers read no field). */
class LiveMissionInfoBean
