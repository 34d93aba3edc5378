/*
 * Shows a rounded-corner avatar image filling the layout, with a small online badge pinned to its
 * bottom-right corner. Both image views are built in code during construction, the avatar first so
 * the badge draws on top of it. setAvatar picks the image source and toggles the badge, and
 * setPlaceholder swaps in a resource image and hides the badge. The badge starts GONE and appears
 * only when setAvatar is called with isOnline true.
 */
package com.alvevo.wedding.avatar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.R
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.DisplayUtils

class RectAvatarView constructor(context: Context,
                                 attrs: AttributeSet?
)  : ConstraintLayout(context, attrs){
    private var avatarView:SimpleDraweeView? = null
    private var onlineView:SimpleDraweeView? = null
    init {
        val layoutId = id
        val fullParams = createFullParams(layoutId)
        addAvatarView(fullParams)
        addOnlineView(createBadgeParams(layoutId))
    }

    private fun createFullParams(rootId:Int): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.leftToLeft = rootId
        params.rightToRight = rootId
        params.topToTop = rootId
        params.bottomToBottom = rootId
        return params
    }

    private fun createBadgeParams(rootId:Int):LayoutParams{
        // The badge is an 8dp square, so it keeps the same physical size whatever size the avatar
        // is.
        val size = Resource.dpToPx(8)
        val params = LayoutParams(size,size)
        params.rightToRight = rootId
        params.bottomToBottom = rootId
        return params
    }

    private fun addAvatarView(lp:LayoutParams):Int{
        avatarView = SimpleDraweeView(context)
        val viewId = ViewCompat.generateViewId()
        avatarView?.id = viewId
        addView(avatarView,lp)

        val hierarchy = avatarView?.hierarchy
        hierarchy?.run {
            // An 8dp corner radius rounds the image. CENTER_CROP fills the whole area and crops
            // the overflow, so the image is not letterboxed.
            this.roundingParams = RoundingParams.fromCornersRadius(DisplayUtils.dip2px(8f).toFloat())
            actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
        }
        return viewId
    }

    private fun addOnlineView(lp:LayoutParams){
        onlineView = SimpleDraweeView(context)
        onlineView?.id = ViewCompat.generateViewId()
        addView(onlineView,lp)

        onlineView?.hierarchy?.run {
            roundingParams = RoundingParams.fromCornersRadius(DisplayUtils.dip2px(8f).toFloat())
        }
        // Hidden until setAvatar reports the user online.
        onlineView?.visibility = View.GONE
    }

    fun setAvatar(
        avatar:String?,
        isMale:Boolean,
        isOnline:Boolean,
        isLinking:Boolean? = null,
        not_disturb:Boolean? = null,
        noHolder:Boolean? = null,
        width:Int = -1,height:Int = -1
    ){
        val avatarRes = R.drawable.avatar_default_rect
        // There are three paths. A null or empty URL shows the bundled default directly, without
        // the loader. noHolder == true (null counts as false) uses the loader variant without a
        // placeholder. Anything else requests the URL at width x height, which stay -1 unless the
        // caller passes a size.
        if (TextUtils.isEmpty(avatar)){
            avatarView?.setActualImageResource(avatarRes)
        }else if (noHolder == true) {
            FrescoImageLoader.getInstance().loadImageNoHolder(avatarView,avatar
                ,avatarRes,"")
        }else {
            FrescoImageLoader.getInstance().loadImageWithSize(avatarView,avatar,avatarRes,width,height,"")
        }

        if (isOnline) {
            // The badge image is set each time the badge is shown, so showing it does not depend
            // on any earlier call.
            onlineView?.visibility = View.VISIBLE
            onlineView?.setActualImageResource(R.drawable.icon_online)
        } else {
            onlineView?.visibility = View.GONE
        }
    }

    fun setPlaceholder(res:Int){
        // Only resource images are passed; the URL argument is null. The badge is hidden so that a
        // placeholder never appears online.
        FrescoImageLoader.getInstance().loadImageWithResources(avatarView,R.drawable.avatar_placeholder,res,R.drawable.avatar_placeholder,null,"")
        onlineView?.visibility = View.GONE
    }
}
