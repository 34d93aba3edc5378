/*
 * Snackbar layout with an avatar, an exclusive icon, a title, content, a time label, a cancel
 * button and an ok area that holds its own title and content. After the base view's
 * onFinishInflate calls initViews, callers fill in the text, choose which optional parts show,
 * attach click listeners and run the fade animations. Every accessor uses a safe call, so views
 * absent from the layout are skipped.
 */
package com.alvevo.wedding.baseui.snackbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.banyutj.tj.R
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.imageloader.FrescoImageLoader

class TSnackbarView(context: Context, attrs: AttributeSet?) : TSnackbarBaseView(context, attrs) {
    private var avatarView: SimpleDraweeView? = null
    private var exclusiveIcon: ImageView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var cancelButton: TextView? = null
    private var okView: View? = null
    private var okTitleView: TextView? = null
    private var okContentView: TextView? = null
    private var timeView: TextView? = null
    
    override fun animateIn(delay: Int, duration: Int) {
        titleView?.let {
            ViewCompat.setAlpha(it, 0f)
            ViewCompat.animate(it)
                .alpha(1f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        // A hidden ok area is left untouched, so call setOkVisible before animateIn; for example,
        // setOkVisible(false) followed by animateIn(0, 250) fades only the title in, over 250 ms.
        okView?.let {
            if (it.visibility == View.VISIBLE) {
                ViewCompat.setAlpha(it, 0f)
                ViewCompat.animate(it)
                    .alpha(1f)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong()).start()
            }
        }
    }

    override fun animateOut(delay: Int, duration: Int) {
        titleView?.let {
            ViewCompat.setAlpha(it, 1f)
            ViewCompat.animate(it)
                .alpha(0f)
                .setDuration(duration.toLong())
                .setStartDelay(delay.toLong()).start()
        }
        // Alpha is reset to 1 before fading, so the fade-out always starts from opaque.
        okView?.let {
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
        avatarView = findViewById(R.id.tips_avatar)
        exclusiveIcon = findViewById(R.id.tips_iv_exclusive)
        titleView = findViewById(R.id.tips_title)
        contentView = findViewById(R.id.tips_content)
        cancelButton = findViewById(R.id.tips_cancel)
        okView = findViewById(R.id.tips_ok)
        okTitleView = findViewById(R.id.tips_ok_title)
        okContentView = findViewById(R.id.tips_ok_content)
        timeView = findViewById(R.id.tips_time)
    }

    /**
     * The cancel and ok listeners go on different views; the ok listener is set on the ok
     * container, not on its title or content text.
     */
    override fun setCancelListener(listener: View.OnClickListener?) {
        cancelButton?.setOnClickListener(listener)
    }

    override fun setOkListener(listener: View.OnClickListener?) {
        okView?.setOnClickListener(listener)
    }

    /**
     * Exposes the icon so callers can set its image or visibility; it is null before initViews
     * runs or if the layout lacks it.
     */
    fun getExclusiveIcon(): ImageView? {
        return exclusiveIcon
    }


    /**
     * The visibility toggles use GONE, so hidden parts take no space in the layout.
     */
    fun setCancelVisible(show: Boolean) {
        cancelButton?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOkContentVisible(show: Boolean) {
        okContentView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setOkVisible(show: Boolean) {
        okView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setTimeVisible(show: Boolean) {
        timeView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Passes the avatar string, defaultRes and the tag "snack_avatar" to the shared
     * FrescoImageLoader instance.
     */
    fun setAvatar(avatar: String?, defaultRes: Int) {
        avatarView?.let {
            FrescoImageLoader.getInstance().loadImage(it, avatar, defaultRes, "snack_avatar")
        }
    }

    fun setContent(content: String?) {
        contentView?.text = content
    }

    /**
     * Only the text changes here; setOkContentVisible controls whether this line shows.
     */
    fun setOkContent(okContent: String?) {
        okContentView?.text = okContent
    }
    fun setOkTitle(okTitle: String?) {
        okTitleView?.text = okTitle
    }

    fun setTitleText(title: String?) {
        titleView?.text = title
    }

    override fun getLayoutId(): Int {
        return R.layout.tsnackbar_view_normal
    }
}
