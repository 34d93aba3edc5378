package com.alvevo.wedding.mission

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.banyutj.tj.R
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.model.MatchmakerInfoBean

/**
 * A room's gift mission for the viewer: once the room's host is known the mission is read from the
 * server; while one is open (and the viewer is not on a seat) the mission tag shows; the viewer's
 * gift to the host reports it done, and the finished mission hides the tag.
 */
class LiveGiftMissionViewModel : ViewModel() {

    private val service = LiveGiftMissionService()
    private var listener: LiveGiftMissionListener? = null
    private var missionView: View? = null
    private var anchorId: String? = null
    private var liveId: String? = null
    private var bound = false
    private var boundOwner: LifecycleOwner? = null

    /** Mission results update the tag for as long as [owner] lives. */
    fun bindLifecycle(owner: LifecycleOwner) {
        if (bound && boundOwner === owner) return
        bound = true
        boundOwner = owner
        service.missionInfoLiveData.observe(owner, Observer { info ->
            missionView?.visibility =
                if (info != null && listener?.isLinked() != true) View.VISIBLE else View.GONE
        })
        service.giftMissionLiveData.observe(owner, Observer { done ->
            if (done != null) missionView?.visibility = View.GONE
        })
    }

    fun initMission(matchmakerInfo: MatchmakerInfoBean?, anchorId: String, liveId: String?, parentView: View, lifecycleOwner: LifecycleOwner) {
        this.anchorId = anchorId
        this.liveId = liveId
        missionView = parentView.findViewById(R.id.gift_mission_view)
        bindLifecycle(lifecycleOwner)
    }

    fun setMissionListener(listener: LiveGiftMissionListener?) {
        this.listener = listener
    }

    fun checkMission() {
        if (anchorId == null) return
        service.loadMissionInfo()
    }

    /** A gift arrived in the room: the viewer's own gift to the host finishes the open mission. */
    fun onGift(senderUid: String?, receiverUid: String?) {
        val info = service.missionInfoLiveData.value ?: return
        val host = anchorId ?: return
        if (service.giftMissionLiveData.value != null || senderUid != UserUtils.getUid() || receiverUid != host) return
        service.sendGiftMissionDone(host, info.level.orEmpty())
    }

    fun clearMission() {
        missionView?.visibility = View.GONE
        missionView = null
        anchorId = null
        liveId = null
    }
}
