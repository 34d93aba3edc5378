package com.lormera.user.modify.avatar

/**
 * Where a ModifyAvatarView picture comes from: the profile photo wall (audited, so it shows the
 * audit badge) or the pictures of a report appeal (never audited).
 */
sealed class SealUploadPictureFrom {
    object PhotoWall : SealUploadPictureFrom()
    object RevokeReport : SealUploadPictureFrom()
}
