package com.alvevo.wedding.home.ui

/** The live room a quick match picked (/xitang/v1/feeds/quick_match_live); empty when none fits. */
data class RecommendLiveBean(val live_id: String? = null, val live_type: Int? = null) {
    fun isValid(): Boolean = !live_id.isNullOrEmpty()
}
