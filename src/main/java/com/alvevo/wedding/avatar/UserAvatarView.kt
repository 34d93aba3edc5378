/*
 * Draws a circular user avatar and layers optional extras around it: an animated live-state
 * background and badge, a decorative frame image and a status background. The support_live and
 * support_status attributes fix at construction which extras exist. Extras that are not created
 * stay null, and later calls on them are skipped through safe calls. Children are added in the
 * order background, avatar, badge, frame, status, so later ones draw over earlier ones. bindAvatar
 * stores the bean, sizes the avatar, loads the image, then updates live state, frame and status,
 * while setDefaultAvatar clears the bean and hides every extra.
 */
package com.alvevo.wedding.avatar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.R
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.utils.DisplayUtils

class UserAvatarView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object

    private var avatarView: SimpleDraweeView? = null
    private var liveBackground: View? = null
    private var liveBadge: SimpleDraweeView? = null
    private var avatarFrame: SimpleDraweeView? = null
    private var statusLayout: ConstraintLayout? = null

    private var liveEnabled: Boolean = false
    private var statusEnabled: Boolean = false
    /**
     * Read from attributes. bindAvatar consults it only when live support is off and the bean has
     * no frame.
     */
    private var percentWithoutFrame: Boolean = false
    /**
     * The last bound bean. refreshLiveState reads it on attach, so whatever is stored here decides
     * whether the live background comes back.
     */
    private var avatarBean: UserAvatarBean? = null
    private var liveAnimation: Animation? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatar)
        liveEnabled = typedArray.getBoolean(R.styleable.UserAvatar_support_live, false)
        statusEnabled = typedArray.getBoolean(R.styleable.UserAvatar_support_status, false)
        val liveWidth = typedArray.getDimensionPixelOffset(R.styleable.UserAvatar_live_width, DisplayUtils.dip2px(8f))
        val liveHeight = typedArray.getDimensionPixelOffset(R.styleable.UserAvatar_live_height, DisplayUtils.dip2px(4f))
        percentWithoutFrame = typedArray.getBoolean(R.styleable.UserAvatar_percent_without_frame, false)
        val avatarBorderWidth = typedArray.getDimensionPixelOffset(R.styleable.UserAvatar_border_width, 0)
        // The border colour defaults to -1, which as an ARGB int is opaque white. It is used only
        // if the border width is over 1px.
        val avatarBorderColor = typedArray.getColor(R.styleable.UserAvatar_border_color, -1)

        val rootId = id
        // The background is added before the avatar so it sits underneath. It fills the whole view
        // while the avatar is shrunk to 18/22, leaving a ring of background visible around the
        // circle.
        if (liveEnabled) {
            addLiveBackground(rootId)
            liveAnimation = AnimationUtils.loadAnimation(AppEnv.getContext(), R.anim.avatar_live_anim)
        }

        val avatarLayoutParams = createAvatarParams(rootId, liveEnabled)
        addAvatarView(avatarLayoutParams, avatarBorderWidth, avatarBorderColor)
        if (liveEnabled) {
            // The badge, and later the status layout, get copies of the avatar's LayoutParams,
            // so they cover the same area; applyAvatarLayout keeps those copies in step.
            addLiveBadge(LayoutParams(avatarLayoutParams))
        }

        // The frame is always full size, so when the avatar is shrunk the frame image surrounds
        // it.
        val frameLayoutParams = createAvatarParams(rootId, false)
        addAvatarFrame(frameLayoutParams)

        if (statusEnabled) {
            addStatusLayout(LayoutParams(avatarLayoutParams))
        }
        // Recycled only after every attribute has been read; the typed array must not be used
        // after this.
        typedArray.recycle()
    }

    /**
     * Decides from the stored bean rather than from arguments, so the attach listener can call it.
     * With no bean, or isLiving not true, the background is hidden.
     */
    private fun refreshLiveState() {
        if (avatarBean?.isLiving == true) {
            showLiveBackground(avatarBean?.liveType ?: 0)
        } else {
            hideLiveBackground()
        }
    }

    /**
     * With percent, the avatar is MATCH_CONSTRAINT at 18/22 (about 0.818) of the parent on both
     * axes. Being tied to all four sides, it stays centred: a 44px view gives a 36px avatar with a
     * 4px margin all round. Without percent, it fills the view.
     */
    private fun createAvatarParams(rootId: Int, percent: Boolean): LayoutParams {
        val size = if (percent) LayoutParams.MATCH_CONSTRAINT else LayoutParams.MATCH_PARENT
        val params = LayoutParams(size, size)
        params.leftToLeft = rootId
        params.rightToRight = rootId
        params.topToTop = rootId
        params.bottomToBottom = rootId
        if (percent) {
            params.matchConstraintPercentWidth = 18f / 22f
            params.matchConstraintPercentHeight = 18f / 22f
        }
        return params
    }

    private fun addAvatarView(lp: LayoutParams, borderWidth: Int, borderColor: Int): Int {
        avatarView = SimpleDraweeView(context)
        val viewId = ViewCompat.generateViewId()
        avatarView?.id = viewId
        addView(avatarView, lp)

        val hierarchy = avatarView?.hierarchy
        hierarchy?.run {
            roundingParams = RoundingParams.asCircle()
            // A border is added only above 1px, so the default width 0, or 1px, draws none. It is
            // set on the circle's RoundingParams, so it follows the round edge.
            if (borderWidth > 1) {
                roundingParams?.setBorder(borderColor, borderWidth.toFloat())
            }
            actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
        }
        return viewId
    }

    private fun addLiveBackground(rootId: Int) {
        liveBackground = View(context)
        val viewId = ViewCompat.generateViewId()
        liveBackground?.id = viewId
        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        lp.leftToLeft = rootId
        lp.rightToRight = rootId
        lp.topToTop = rootId
        lp.bottomToBottom = rootId
        addView(liveBackground, lp)
        liveBackground?.visibility = View.GONE

        // Registered only when live support is on. Detaching clears the animation and hides the
        // background, so attaching again rebuilds both from the stored bean.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                refreshLiveState()
            }

            override fun onViewDetachedFromWindow(v: View?) {
                hideLiveBackground()
            }
        })
    }

    private fun addLiveBadge(lp: LayoutParams) {
        liveBadge = SimpleDraweeView(context)
        liveBadge?.id = ViewCompat.generateViewId()
        addView(liveBadge, lp)
        // Starts hidden; setLiveBadge shows it while the user is living.
        liveBadge?.visibility = View.GONE
    }

    private fun addAvatarFrame(lp: LayoutParams) {
        avatarFrame = SimpleDraweeView(context)
        avatarFrame?.id = ViewCompat.generateViewId()
        addView(avatarFrame, lp)
        avatarFrame?.visibility = View.GONE
    }

    /**
     * Shares the avatar's bounds and shows status only through its background drawable, which
     * updateStatusBadge sets.
     */
    private fun addStatusLayout(lp: LayoutParams) {
        statusLayout = ConstraintLayout(context)
        val viewId = ViewCompat.generateViewId()
        statusLayout?.id = viewId
        addView(statusLayout, lp)
    }

    private fun setAvatarFrame(avatarFrameUrl: String?) {
        if (TextUtils.isEmpty(avatarFrameUrl)) {
            avatarFrame?.visibility = View.GONE
        } else {
            avatarFrame?.visibility = View.VISIBLE
            FrescoImageLoader.getInstance().loadImage(avatarFrame, avatarFrameUrl, "")
        }
    }

    /**
     * Known liveType values get their own icon, with 11 and 25 sharing one. Any other value,
     * including 0, gets the default icon.
     */
    private fun setLiveBadge(isLiving: Boolean, liveType: Int) {
        if (isLiving) {
            liveBadge?.visibility = View.VISIBLE
            when (liveType) {
                2 -> liveBadge?.setImageResource(R.drawable.icon_live_type_2)
                3 -> liveBadge?.setImageResource(R.drawable.icon_live_type_3)
                11, 25 -> liveBadge?.setImageResource(R.drawable.icon_live_type_11)
                16 -> liveBadge?.setImageResource(R.drawable.icon_live_type_16)
                21 -> liveBadge?.setImageResource(R.drawable.icon_live_type_21)
                23 -> liveBadge?.setImageResource(R.drawable.icon_live_type_23)
                else -> liveBadge?.setImageResource(R.drawable.icon_live_default)
            }
        } else {
            liveBadge?.visibility = View.GONE
        }
    }

    /**
     * Do-not-disturb wins over linking, which wins over online. Online shows only when the user is
     * not living, so a user who is both online and live gets no status here. Null flags count as
     * false.
     */
    private fun updateStatusBadge(support: Boolean, avatarBean: UserAvatarBean) {
        if (support) {
            if (avatarBean.not_disturb == true) {
                statusLayout?.visibility = View.VISIBLE
                statusLayout?.setBackgroundResource(R.drawable.bg_status_not_disturb)
            } else if (avatarBean.isLinking == true) {
                statusLayout?.visibility = View.VISIBLE
                statusLayout?.setBackgroundResource(R.drawable.bg_status_linking)
            } else if (avatarBean.isOnline && !avatarBean.isLiving) {
                statusLayout?.visibility = View.VISIBLE
                statusLayout?.setBackgroundResource(R.drawable.bg_status_online)
            } else {
                statusLayout?.visibility = View.GONE
            }
        } else {
            statusLayout?.visibility = View.GONE
        }
    }

    /**
     * 21 has its own badge icon in setLiveBadge but no case here, so it gets the default
     * background. The animation restarts on every call.
     */
    private fun showLiveBackground(liveType: Int) {
        liveBackground?.visibility = View.VISIBLE
        when (liveType) {
            2 -> liveBackground?.setBackgroundResource(R.drawable.bg_live_type_2)
            3 -> liveBackground?.setBackgroundResource(R.drawable.bg_live_type_3)
            11, 25 -> liveBackground?.setBackgroundResource(R.drawable.bg_live_type_11)
            16 -> liveBackground?.setBackgroundResource(R.drawable.bg_live_type_16)
            23 -> liveBackground?.setBackgroundResource(R.drawable.bg_live_type_23)
            else -> liveBackground?.setBackgroundResource(R.drawable.bg_live_default)
        }
        liveAnimation?.let {
            liveBackground?.startAnimation(it)
        }
    }

    private fun hideLiveBackground() {
        liveBackground?.clearAnimation()
        liveBackground?.visibility = View.GONE
    }

    /**
     * Mutates the avatar's params in place and reassigns them, which makes the view request a new
     * layout. The badge and status layout each get a fresh copy, so no two children share one
     * params object.
     */
    private fun applyAvatarLayout(lp: LayoutParams, percent: Boolean) {
        if (percent) {
            lp.width = LayoutParams.MATCH_CONSTRAINT
            lp.height = LayoutParams.MATCH_CONSTRAINT
            lp.matchConstraintPercentWidth = 18f / 22f
            lp.matchConstraintPercentHeight = 18f / 22f
        } else {
            lp.width = LayoutParams.MATCH_PARENT
            lp.height = LayoutParams.MATCH_PARENT
        }
        avatarView?.layoutParams = lp
        liveBadge?.layoutParams = LayoutParams(lp)
        statusLayout?.layoutParams = LayoutParams(lp)
    }

    /**
     * Unlike bindAvatar, this applies sizing whether or not live support is on.
     */
    fun setDefaultAvatar(res: Int, percent: Boolean) {
        // Cleared first so that a later attach finds no bean and keeps the live background hidden.
        avatarBean = null
        (avatarView?.layoutParams as? LayoutParams)?.let { lp ->
            applyAvatarLayout(lp, percent)
        }
        FrescoImageLoader.getInstance().loadImageWithResources(avatarView, R.drawable.avatar_placeholder, res, R.drawable.avatar_placeholder, null, "")
        setLiveBadge(false, 0)
        hideLiveBackground()
        avatarFrame?.visibility = View.GONE
        statusLayout?.visibility = View.GONE
    }

    fun bindAvatar(avatarBean: UserAvatarBean) {
        this.avatarBean = avatarBean
        val hasFrame = avatarBean.hasAvatarFrame()
        // The avatar size changes only without live support. With live support, the avatar keeps
        // the 18/22 size set in init, leaving room for the ring.
        if (!liveEnabled) {
            val lp = avatarView?.layoutParams
            if (lp != null) {
                // Equivalent to hasFrame || !percentWithoutFrame. For example, no frame with
                // percentWithoutFrame true gives full size, while any frame gives 18/22.
                val shouldPercent = if (hasFrame) true else !percentWithoutFrame
                (lp as? LayoutParams)?.let { params ->
                    applyAvatarLayout(params, shouldPercent)
                }
            }
        }

        // The gender default is set directly when there is no URL. Otherwise it is handed to the
        // loader together with the placeholder.
        val gender = if (avatarBean.isMale) R.drawable.avatar_default_male else R.drawable.avatar_default_female
        if (TextUtils.isEmpty(avatarBean.avatar)) {
            avatarView?.setActualImageResource(gender)
        } else {
            FrescoImageLoader.getInstance().loadImageWithResources(avatarView, R.drawable.avatar_placeholder, gender, R.drawable.avatar_placeholder, avatarBean.avatar, "")
        }

        // While living, an empty frame URL is passed, which takes the hide branch of
        // setAvatarFrame, so the frame and the live ring never show together.
        if (liveEnabled) {
            refreshLiveState()
            setLiveBadge(avatarBean.isLiving, avatarBean.liveType)
            if (!avatarBean.isLiving) {
                setAvatarFrame(avatarBean.avatar_frame)
            } else {
                setAvatarFrame("")
            }
        } else {
            setAvatarFrame(avatarBean.avatar_frame)
        }
        // Runs last. statusLayout is null unless statusEnabled, and the same flag is passed as
        // support.
        updateStatusBadge(statusEnabled, avatarBean)
    }
}
