package com.alvevo.wedding.mission.model

/** A finished gift mission, as LiveGiftMissionDoneRequest returns it (its callers read no field). */
class LiveGiftMissionBean
