package com.alvevo.wedding.live.model

/**
 * A blind-date room's state as feed cards show it (LiveInfoBean.miai_status): guests queuing for
 * the seat, the seat free and waiting, a date going on. 0 (or none) shows no state.
 */
enum class MiaiStatusBean(val value: Int) {
    MIAI_STATUS_QUEUING(1),
    MIAI_STATUS_WAITING(2),
    MIAI_STATUS_MEETING(3)
}
