/*
 * Shows a one-tap greeting entry that slides in or out depending on a server flag and previews up
 * to three member avatars. A list request is sent on each window attach and on refresh, gated by
 * two switches and a 10-second throttle. The response goes through dispatchResult, and so does any
 * list the greeting dialog reports back; it toggles visibility with an animation and then fills
 * the avatar views. Tapping the animation view opens the dialog, and the view keeps that dialog
 * only until it detaches.
 */
package com.alvevo.wedding.home.main.sayhi.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.common.AppConfigService
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.baseui.base.CustomConstraint
import com.bralefen.baseui.base.SimpleAnimationListener
import com.bralefen.finder.Finder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.request.HttpRequestBuilder
import com.bralefen.request.SimpleModelRequestListener
import com.bralefen.utils.FrequencyHelper
import com.alvevo.wedding.home.main.sayhi.data.SayhiListResultBean
import com.alvevo.wedding.home.main.sayhi.dialog.OneKeySayhiDialog
import com.alvevo.wedding.user.UserManager
import org.json.JSONException
import org.json.JSONObject

class OneKeySayhiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CustomConstraint(context, attrs, defStyleAttr), View.OnClickListener {
    private var membersContainer: ViewGroup? = null
    private var avatar1: SimpleDraweeView? = null
    private var avatar2: SimpleDraweeView? = null
    private var avatar3: SimpleDraweeView? = null
    private var animView: SimpleDraweeView? = null
    private var lastResult: SayhiListResultBean? = null
    /**
     * The dialog from the latest tap; it is replaced on each tap and cleared on detach.
     */
    private var dialog: OneKeySayhiDialog? = null
    /**
     * Per-instance throttle, so each of these views gets its own 10-second window.
     */
    private val frequencyHelper: FrequencyHelper = FrequencyHelper.newInstance()

    /**
     * Filled at construction (MainFragment.onResume refreshes before the window attaches) and again
     * on every attach, in the fixed order avatar1, avatar2, avatar3. Index i of
     * randomAvatarList is shown in the i-th view.
     */
    private val avatarViews = mutableListOf<SimpleDraweeView?>()

    init {
        avatarViews.addAll(listOf(avatar1, avatar2, avatar3))
    }

    override fun getLayoutId(): Int = R.layout.main_onekey_sayhi

    override fun initView() {
        // Both the background and the animation view send clicks to onClick, but only the
        // animation view's id opens the dialog; a background tap is only tracked.
        findViewById<View?>(R.id.img_sayhi_bg)?.setOnClickListener(this)
        membersContainer = findViewById(R.id.sayhi_members_container)
        avatar1 = findViewById(R.id.img_sayhi_member_avatar1)
        avatar2 = findViewById(R.id.img_sayhi_member_avatar2)
        avatar3 = findViewById(R.id.img_sayhi_member_avatar3)
        animView = findViewById(R.id.img_sayhi_anim)
        animView?.setOnClickListener(this)
    }

    /**
     * Asks the open dialog to reload its greet lists rather than closing it; does nothing before
     * the first tap or after detach.
     */
    fun dismissDialog() {
        dialog?.reloadGreetLists()
    }

    /**
     * Routes lists the dialog loads through dispatchResult, so the entry's visibility and avatars
     * follow the dialog's data as well as this view's own requests.
     */
    private val dialogListener = object : OneKeySayhiDialog.SayhiDialogListener {
        override fun onListResult(bean: SayhiListResultBean?) {
            dispatchResult(bean)
        }
    }

    /**
     * Goes through the same gates and throttle as the attach request, so a refresh within 10
     * seconds of the last sent request is dropped.
     */
    fun refresh() {
        requestSayhiList()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cleared before re-adding so repeated attaches keep exactly three entries; without it the
        // list would grow and indices 0 to 2 would still point at the earliest entries.
        avatarViews.clear()
        avatarViews.add(avatar1)
        avatarViews.add(avatar2)
        avatarViews.add(avatar3)
        requestSayhiList()
    }

    override fun onClick(v: View?) {
        Tracker.onClick(v)
        if (v?.id == R.id.img_sayhi_anim) {
            reportChatClick()
            // A new dialog is built on each tap; the cast requires the view to live in an Activity
            // context.
            dialog = OneKeySayhiDialog.create(context as Activity?)
            dialog?.dialogListener = dialogListener
            dialog?.show()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels any slide still running when the view leaves the window.
        clearAnimation()
        dialog = null
    }

    private fun hide() {
        // Returns early when already gone so the slide-out is not replayed; the view becomes GONE
        // only when the 600 ms animation ends, so it stays VISIBLE until then.
        if (visibility == GONE) {
            return
        }
        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_out_right)
        anim.duration = 600
        anim.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                visibility = GONE
            }
        })
        startAnimation(anim)
    }

    private fun reportChatClick() {
        val obj = JSONObject()
        try {
            obj.put("is_success", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Sent even if put fails, in which case the event carries an empty object.
        Finder.onEventWithParams("chat_click", obj)
    }

    private fun reportChatExposure() {
        // exposed lives in the companion and is only ever set to true, so the exposure event is
        // sent at most once per process across all instances.
        if (exposed) {
            return
        }
        exposed = true
        val obj = JSONObject()
        try {
            obj.put("is_success", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Finder.onEventWithParams("chat_expurse", obj)
    }

    /**
     * 一键打招呼列表请求，10秒内最多请求一次
     * */
    private fun requestSayhiList() {
        // Both switches are checked before the throttle, so a call stopped by a switch never
        // reaches tryAcquire; the window is 10 * 1000 = 10000 ms.
        if (AppConfigService.getShenHeSwitch()) {
            return
        }
        if (UserManager.isSayhiDisabled()) {
            return
        }
        if (!frequencyHelper.tryAcquire(10 * 1000L)) {
            return
        }
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/greet/sayHiList")
            .setResponseClass(SayhiListResultBean::class.java)
            .listener(object :
                SimpleModelRequestListener<SayhiListResultBean>() {
                override fun onResponse(response: SayhiListResultBean) {
                    dispatchResult(response)
                }

                // Failures are ignored; the entry keeps whatever state the last result gave it.
                override fun onFailure(code: Int, msg: String?) {}
            })
            .execute()
    }

    private fun dispatchResult(bean: SayhiListResultBean?) {
        // When this switch is on, the entry is hidden at once, without animation, whatever the
        // bean holds.
        if(AppConfigService.getShenHeSwitch()){
            visibility = GONE
            return
        }
        lastResult = bean
        // A null bean leaves visibility and avatars untouched.
        if (bean == null) {
            return
        }
        if (bean.show) {
            show()
        } else {
            hide()
        }
        // Avatars are refreshed even while the entry slides out.
        showDefaultAvatars(bean.RandomAvatarList)
    }

    private fun showDefaultAvatars(defaultAvatars: ArrayList<String>?) {
        if (defaultAvatars.isNullOrEmpty()) {
            membersContainer?.visibility = GONE
            return
        }
        membersContainer?.visibility = VISIBLE
        // All three are hidden first so a shorter list does not leave old avatars showing: with 5
        // URLs count is 3 and all show; with 2 URLs only views 0 and 1 show and the third stays
        // GONE.
        avatarViews.forEach { it?.visibility = GONE }
        val count = defaultAvatars.size.coerceAtMost(3)
        for (i in 0 until count) {
            val view = avatarViews[i]
            // A null slot is skipped, leaving that position hidden.
            view?.let {
                val uri = defaultAvatars[i]
                it.visibility = VISIBLE
                FrescoImageLoader.getInstance().loadImage(it, uri, "sayhi_avatar")
            }
        }
    }

    private fun show() {
        if (visibility == VISIBLE) {
            return
        }
        // Made visible before animating so the slide-in is drawn; reportChatExposure runs on each
        // hidden-to-visible change, but only the first call sends.
        visibility = VISIBLE
        reportChatExposure()
        val anim: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right)
        anim.duration = 600
        anim.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                // The animated drawable is loaded only after the slide-in finishes.
                FrescoImageLoader.getInstance().loadDrawable(animView, R.drawable.onkey_sayhi_anim)
            }
        })
        startAnimation(anim)
    }

    companion object {
        private var exposed = false
    }
}
