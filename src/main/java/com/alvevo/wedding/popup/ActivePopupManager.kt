/*
 * Decides whether an H5 popup page is opened. Requests queued as message 1001 on a main-thread
 * handler pass through app-state and priority gates in tryShow. Only one popup is tracked at a
 * time, in currentPopup, until clearCurrentPopup forgets it. Replacing a popup posts
 * CloseActivePopup for the old URL before navigating to the new one.
 */
package com.alvevo.wedding.popup

import android.os.Looper
import android.os.Message
import com.bralefen.base.WeakHandler
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.JumpUtils
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.constants.ActivityConstants
import com.alvevo.wedding.home.model.SignDotService
import com.alvevo.wedding.home.model.SignDotType

/**
 * Manages the display of active H5 popups.
 * A new popup replaces the current one only if its priority is higher.
 */
object ActivePopupManager : WeakHandler.IHandler {

    /**
     * The popup last opened. While null, the next request skips the priority comparison entirely.
     */
    private var currentPopup: PopupBean? = null
    /**
     * Bound to the main looper, so queued requests are checked, and navigation is started, on the
     * UI thread.
     */
    private val handler = WeakHandler(this, Looper.getMainLooper())

    override fun handleMessage(msg: Message?) {
        // Only message 1001 carrying a PopupBean under "arg_popup_bean" reaches tryShow. Other
        // codes, or a bundle without that entry, are ignored.
        if (msg != null && msg.what == 1001) {
            msg.data?.getParcelable<PopupBean>("arg_popup_bean")?.let {
                tryShow(it)
            }
        }
    }

    fun cancelPendingShow() {
        // Drops every queued 1001 message, so those popups never reach tryShow. A popup already
        // opened stays open.
        handler.removeMessages(1001)
    }

    private fun tryShow(popup: PopupBean) {
        // The gates run in this order, and the first one that fails drops the popup outright;
        // nothing here queues it again.
        if (BaseApplication.mContext?.isBackground() == true) {
            LogManager.getInstance()
                .log("active_popup", "tryShow:$popup, but is in background")
            return
        }
        if (ActivityConstants.isPopupDisabled()) {
            return
        }
        if (ActivityConstants.isInNotShowList()) {
            LogManager.getInstance()
                .log("active_popup", "tryShow:$popup, but is in not show list")
            return
        }
        // Low priority popups (<100) are not shown in these states
        if (popup.priority < 100 && (ActivityConstants.isLowPriorityBlocked() || ActivityConstants.isLowPriorityBlockedByPage())) {
            return
        }

        if (currentPopup != null) {
            // Only interrupt if new popup has higher priority
            if (popup.priority > (currentPopup?.priority ?: 0L)) {
                // This reads the old URL, so it must be posted before currentPopup is overwritten.
                EventBusManager.getInstance().getBus().post(CloseActivePopup(currentPopup?.url))
                currentPopup = popup
                JumpUtils.PopupH5Inner.createPopup(popup.url).navigate()
                triggerSignDot(popup.url)
            }
        } else {
            currentPopup = popup
            JumpUtils.PopupH5Inner.createPopup(popup.url).navigate()
            triggerSignDot(popup.url)
        }
    }

    /**
     * 触发新人签到小红点
     */
    private fun triggerSignDot(url: String?) {
        // 从URL中提取dot_from参数
        val dotFrom = JumpUtils.getUrlParam(url, "dot_from")
        // 检查是否是新人签到相关的dot_from
        if (SignDotService.isNewComerDotFrom(dotFrom)) {
            // 调用新人签到小红点接口
            val signDotService = SignDotService()
            signDotService.signDot(SignDotType.NEW_COMER_SIGN_DOT_SYS_POP.code)
        }
    }

    /**
     * The url argument is not compared with the tracked popup. Any call forgets it, so the next
     * request opens without a priority contest.
     */
    fun clearCurrentPopup(url: String?) {
        if (currentPopup != null) {
            currentPopup = null
        }
    }
}
