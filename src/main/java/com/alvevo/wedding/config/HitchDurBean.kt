package com.alvevo.wedding.config

/**
 * The female "frequent DM" cap: at most [times] new chat partners within [seconds], with the
 * [toast] shown when it is reached.
 */
data class HitchDurBean(var times: Int? = null, var seconds: Long? = null, var toast: String? = null)
