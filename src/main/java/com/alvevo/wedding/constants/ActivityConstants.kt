package com.alvevo.wedding.constants

import android.text.TextUtils

/**
 * App-wide state of the screens the user is in: hosting or watching a live room, a mic link, a
 * 1v1 (CP) call, the recharge page, and which activities are alive. Popups and invites consult it
 * before showing. The Application feeds the activity stack through [onActivityCreated],
 * [onActivityResumed] and [onActivityDestroyed].
 */
object ActivityConstants {

    private const val CP_ACTIVITY = "com.lormera.cp.CPActivity"
    private const val CP_VIDEO_ACTIVITY = "com.lormera.cp.CPVideoActivity"

    /** Pages over which no popup is shown: start, login and registration. */
    private val notShowPages = setOf(
        "com.alvevo.wedding.SplashActivity",
        "com.lormera.login.OneKeyLoginActivity",
        "com.lormera.login.RegLoginActivity",
        "com.lormera.login.CompleteRegInfoActivity"
    )

    /** Pages over which low-priority popups are held back. */
    private val lowPriorityBlockPages = setOf(
        CP_ACTIVITY,
        CP_VIDEO_ACTIVITY,
        "com.alvevo.wedding.wallet.RechargeActivity",
        "com.alvevo.wedding.wallet.HalfRechargeActivity",
        "com.alvevo.wedding.live.LivePrepareActivity"
    )

    private val aliveActivities = mutableListOf<String>()
    private var currentActivity: String? = null

    private var living = false
    private var hostingLiveId: String? = null
    private var watching = false
    private var watchingLiveId: String? = null
    private var currentLiveId: String? = null
    private var linking = false
    private var cpLinking = false
    private var rechargeShowing = false
    private var enterLiveId: String? = null
    private var enterPassword: String? = null

    /** Whether the user sits on a mic in a meet room. */
    @JvmStatic
    var isConnectWheat = false

    internal fun onActivityCreated(name: String) {
        aliveActivities.add(name)
    }

    internal fun onActivityResumed(name: String) {
        currentActivity = name
    }

    internal fun onActivityDestroyed(name: String) {
        aliveActivities.remove(name)
        if (currentActivity == name) currentActivity = aliveActivities.lastOrNull()
    }

    @JvmStatic
    fun isCurrentActivity(name: String?): Boolean = TextUtils.equals(currentActivity, name)

    @JvmStatic
    fun isInNotShowList(): Boolean = currentActivity in notShowPages

    @JvmStatic
    fun isCPActivityShowing(): Boolean = aliveActivities.contains(CP_ACTIVITY)

    // live room hosted by this user
    @JvmStatic
    fun setLiving(living: Boolean) {
        this.living = living
    }

    @JvmStatic
    fun isLiving(): Boolean = living

    @JvmStatic
    fun setLiveId(liveId: String?) {
        hostingLiveId = liveId
    }

    @JvmStatic
    fun getHostingLiveId(): String? = hostingLiveId

    @JvmStatic
    fun isHostingLive(): Boolean = living || hostingLiveId != null

    // live room watched by this user
    @JvmStatic
    fun setWatching(watching: Boolean) {
        this.watching = watching
    }

    @JvmStatic
    fun setWatchingLive(watching: Boolean) = setWatching(watching)

    @JvmStatic
    fun isWatchingLive(): Boolean = watching

    @JvmStatic
    fun setWatchingLiveId(liveId: String?) {
        watchingLiveId = liveId
        currentLiveId = liveId
    }

    @JvmStatic
    fun getWatchingLiveId(): String? = watchingLiveId

    @JvmStatic
    fun setCurrentLiveId(liveId: String?) {
        currentLiveId = liveId
    }

    @JvmStatic
    fun setCurrentLive(liveId: String?) = setCurrentLiveId(liveId)

    @JvmStatic
    fun getCurrentLiveId(): String? = currentLiveId

    @JvmStatic
    fun isInLiveRoom(): Boolean = isHostingLive() || watching

    // mic link in a live room
    @JvmStatic
    fun setLinking(linking: Boolean) {
        this.linking = linking
    }

    @JvmStatic
    fun isLinking(): Boolean = linking

    // 1v1 call
    @JvmStatic
    fun setCPLinking(linking: Boolean) {
        cpLinking = linking
    }

    @JvmStatic
    fun isCPLinking(): Boolean = cpLinking

    @JvmStatic
    fun isInCp(): Boolean = cpLinking

    @JvmStatic
    fun isCpOngoing(): Boolean = cpLinking || isCPActivityShowing()

    @JvmStatic
    fun isInCall(): Boolean = cpLinking || linking || isConnectWheat

    @JvmStatic
    fun isCPFloatWindowEnabled(): Boolean = true

    @JvmStatic
    fun setRechargeShowing(showing: Boolean) {
        rechargeShowing = showing
    }

    // invites and popups
    @JvmStatic
    fun isInviteBlocked(): Boolean = living || cpLinking || linking || rechargeShowing

    @JvmStatic
    fun isBlockAnchorInvite(): Boolean = isInviteBlocked()

    @JvmStatic
    fun isBlockProomInvite(): Boolean = isInviteBlocked()

    @JvmStatic
    fun isPopupDisabled(): Boolean = cpLinking || isCPActivityShowing()

    @JvmStatic
    fun isLowPriorityBlocked(): Boolean = isInCall() || living || rechargeShowing

    @JvmStatic
    fun isLowPriorityBlockedByPage(): Boolean = currentActivity in lowPriorityBlockPages

    // password of an encrypted room, kept for re-entering the same room
    @JvmStatic
    fun setEnterParam(liveId: String?, password: String?) {
        enterLiveId = liveId
        enterPassword = password
    }

    @JvmStatic
    fun saveEnterPassword(liveId: String?, password: String?) = setEnterParam(liveId, password)

    @JvmStatic
    fun hasEnterPassword(liveId: String?): Boolean =
        !TextUtils.isEmpty(enterPassword) && TextUtils.equals(enterLiveId, liveId)

    @JvmStatic
    fun getEnterPassword(): String? = enterPassword
}
