/*
 * Appeal-grid click callbacks, taken unchanged from ModifyGalleryListener.
 */
package com.lormera.user.violation.revoke

import com.lormera.user.modify.avatar.ModifyAvatarView

interface RevokeViolationClickListener : ModifyAvatarView.ModifyGalleryListener {

}
