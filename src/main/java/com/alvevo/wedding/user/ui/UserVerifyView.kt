/*
 * Shows a single verification badge: either a grey unverified tag or a blue real-person tag, each
 * a TextView with a left icon on a rounded, tinted background. setRealVerified is the one switch:
 * it creates the needed badge if absent, makes it visible and hides the other. setVerifyStatus
 * only forwards its last argument. Badges are created once and kept, so the child order follows
 * which state was shown first, though only one is visible at a time.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.banyutj.tj.R
import com.facebook.drawee.drawable.RoundedColorDrawable
import com.bralefen.env.AppEnv
import com.bralefen.resources.utils.Resource
import com.bralefen.utils.DisplayUtils

class UserVerifyView constructor(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Both stay null until their state is first shown.
     */
    private var unverifiedView: TextView? = null
    private var realVerifiedView: TextView? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun hideUnverified() {
        unverifiedView?.visibility = View.GONE
    }

    private fun hideRealVerified() {
        realVerifiedView?.visibility = View.GONE
    }

    /**
     * This only reaches a badge that already exists, so it must be called after
     * setRealVerified(false) or after setVerifyStatus with realVerified false. Called earlier, it
     * does nothing and the listener is not remembered.
     */
    fun setUnverifiedClickListener(listener: OnClickListener) {
        unverifiedView?.setOnClickListener(listener)
    }

    private fun showUnverified() {
        if (unverifiedView == null) {
            unverifiedView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    // The 4dp left margin spaces the badge from the previous child in the row.
                    leftMargin = DisplayUtils.dpToPx(4f)
                }
                // Colours and icons are resolved through AppEnv.getContext() rather than through
                // the view's own context.
                setTextColor(ContextCompat.getColor(AppEnv.getContext(), R.color.color_gray_9d9d9d))
                // The text size is in sp, so unlike a dp size it follows the user's font scale.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                text = "未认证"
                Resource.let {
                    setPadding(it.dpToPx(8), it.dpToPx(5), it.dpToPx(8), it.dpToPx(5))
                }
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(AppEnv.getContext(), R.drawable.common_icon_tags_unverify),
                    null,
                    null,
                    null
                )
                compoundDrawablePadding = Resource.dpToPx(2)
                // A 20dp corner radius over the translucent grey gives the rounded tag background.
                background =
                    RoundedColorDrawable(Resource.dpToPx(20).toFloat(), ContextCompat.getColor(AppEnv.getContext(), R.color.color_gray_9d9d9d_alpha16))
                addView(this)
            }
        }
        unverifiedView?.visibility = View.VISIBLE
    }

    private fun showRealVerified() {
        if (realVerifiedView == null) {
            realVerifiedView = TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = DisplayUtils.dpToPx(4f)
                }
                setTextColor(ContextCompat.getColor(AppEnv.getContext(), R.color.color_blue_64c2f5))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                text = "真人认证"
                Resource.let {
                    setPadding(it.dpToPx(8), it.dpToPx(5), it.dpToPx(8), it.dpToPx(5))
                }
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(AppEnv.getContext(), R.drawable.common_icon_tags_zhenren),
                    null,
                    null,
                    null
                )
                compoundDrawablePadding = Resource.dpToPx(2)
                background = RoundedColorDrawable(Resource.dpToPx(20).toFloat(), ContextCompat.getColor(AppEnv.getContext(), R.color.color_blue_64c2f5_alpha10))
                addView(this)
            }
        }
        realVerifiedView?.visibility = View.VISIBLE
    }

    @Suppress("UNUSED_PARAMETER")
    fun setVerifyStatus(phoneVerified: Boolean, shimingVerified: Boolean, realVerified: Boolean) {
        //只根据真人认证状态显示，手机认证和实名认证参数不使用
        setRealVerified(realVerified)
    }

    fun setRealVerified(realVerified: Boolean) {
        // Exactly one of the two badges ends up visible after each call.
        if (realVerified){
            showRealVerified()
            hideUnverified()
        } else {
            showUnverified()
            hideRealVerified()
        }
    }
}
