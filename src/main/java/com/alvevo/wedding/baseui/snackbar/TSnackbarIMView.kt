/*
 * Snackbar layout with an avatar, a title, emoji-capable content and one action button. The base
 * view calls initViews after inflation to bind the four children. The setters and animations then
 * act on whichever of those views were found and do nothing for any that are missing.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.banyutj.tj.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader
import com.alvevo.wedding.input.EmojiTextView

class TSnackbarIMView(context: Context, attrs: AttributeSet?) : TSnackbarBaseView(context, attrs) {
    private var avatarView: SimpleDraweeView? = null
    private var titleView: TextView? = null
    private var contentView: EmojiTextView? = null
    private var okButton: TextView? = null

    /**
     * Fades the title and, only if it is currently visible, the ok button from transparent to
     * opaque after delay ms over duration ms; the avatar and content are not animated.
     */
    override fun animateIn(delay: Int, duration: Int) {
        titleView?.let {
            ViewCompat.setAlpha(it, 0f)
            ViewCompat.animate(it)
                .alpha(1f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        okButton?.let {
            if (it.visibility == View.VISIBLE) {
                ViewCompat.setAlpha(it, 0f)
                ViewCompat.animate(it)
                    .alpha(1f)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong()).start()
            }
        }
    }

    /**
     * Mirror of animateIn: resets the same views to opaque and fades them to transparent, again
     * skipping a hidden ok button.
     */
    override fun animateOut(delay: Int, duration: Int) {
        titleView?.let {
            ViewCompat.setAlpha(it, 1f)
            ViewCompat.animate(it)
                .alpha(0f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        okButton?.let {
            if (it.visibility == View.VISIBLE) {
                ViewCompat.setAlpha(it, 1f)
                ViewCompat.animate(it)
                    .alpha(0f)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong()).start()
            }
        }
    }

    override fun initViews() {
        avatarView = findViewById(R.id.im_avatar)
        titleView = findViewById(R.id.im_title)
        contentView = findViewById(R.id.im_content)
        okButton = findViewById(R.id.im_btn)
    }
    
    /**
     * This layout binds no cancel view, so the listener is ignored.
     */
    override fun setCancelListener(listener: View.OnClickListener?) {

    }

    override fun setOkListener(listener: View.OnClickListener?) {
        okButton?.setOnClickListener(listener)
    }
    
    fun setAvatar(avatar: String?, defaultRes: Int) {
        avatarView?.let {
            // The tag "snack_avatar" and defaultRes are passed to the shared loader instance as
            // given.
            FrescoImageLoader.getInstance().loadImage(it, avatar, defaultRes, "snack_avatar")
        }
    }

    fun setContent(content: String?) {
        // The content goes through setEmojiText, while the title is set as plain text.
        contentView?.setEmojiText(content)
    }

    fun setTitleText(title: String?) {
        titleView?.text = title
    }

    override fun getLayoutId(): Int {
        return R.layout.tsnackbar_view_im
    }
}
