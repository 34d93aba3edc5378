/*
 * Binds one image slot of a RecyclerView list to a ModifyAvatarView, re-attaching the click
 * listener on every bind.
 */
package com.lormera.user.violation.revoke

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import com.lormera.user.bean.PhotoWall
import com.lormera.user.modify.avatar.ModifyAvatarView

class RevokeViolationVH(val view: ModifyAvatarView, val listener: RevokeViolationClickListener) :
    RecyclerView.ViewHolder(view) {

    fun update(image: String?, position: Int) {
        view.setMModifyGalleryListener(listener)
        val photo = if (TextUtils.isEmpty(image)) {
            null
        } else {
            // A null or empty image shows an empty slot; otherwise the list position becomes the
            // PhotoWall id, e.g. position 2 gives 2L.
            PhotoWall(position.toLong(), image, 0)
        }

        view.updateView(photo)
    }
}
