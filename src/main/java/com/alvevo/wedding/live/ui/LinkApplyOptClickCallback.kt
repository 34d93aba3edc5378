package com.alvevo.wedding.live.ui

import com.alvevo.wedding.live.model.LinkAppliesItemBean

/** The host's answer to a link apply (accept true). */
interface LinkApplyOptClickCallback {
    fun onOptClick(bean: LinkAppliesItemBean?, accept: Boolean)
}
