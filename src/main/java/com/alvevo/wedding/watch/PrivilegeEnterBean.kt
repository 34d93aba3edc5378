/*
 * Bundles the user, the gift and the optional effect text for one privilege entrance animation.
 */
package com.alvevo.wedding.watch

import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.gift.model.GiftBean

data class PrivilegeEnterBean(val userBean: UserOperatorPrivilegeBean, val giftBean: GiftBean, val effectText: String?)
