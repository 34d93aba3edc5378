/*
 * Keeps a minimized call running behind the floating window. It listens to CPLinkCore, hands the
 * core's local and remote video views to whichever floating view is attached, and tears the call
 * down when the remote user leaves or the link is reported invalid. After a connection recovers,
 * it asks CPLinkService for the link state, one request at a time. leaveRoom releases the engine,
 * views and manager, then notifies the listener.
 */
package com.alvevo.wedding.floatwindow

import android.os.Bundle
import android.text.TextUtils
import com.lormera.cp.manager.CPManager
import com.lormera.cp.model.CPCallBean
import com.lormera.cp.model.CPLinkInfoBean
import com.lormera.cp.model.CPLinkService
import com.lormera.cp.model.isCPLinkedInvalid

class CPFloatWrapper constructor(
    private val callBean: CPCallBean,
    private val linkCore: CPLinkCore
) : CPLinkCoreListener {

    var ready = false
    var isLinking = false
    var linkId: String? = null
    var isConnected = false
    var isVideoEnabled = false
    private var videoView: CPFloatVideoView? = null
    private var audioView: CPFloatAudioView? = null
    private var isAudio = false
    private var listener: CPFloatWrapperListener? = null
    private val linkService: CPLinkService = CPLinkService()
    private var linkRequesting = false

    init {
        // From construction on, core callbacks come to this wrapper.
        linkCore.setListener(this)
    }

    fun callBean(): CPCallBean {
        return callBean
    }

    fun clearViews() {
        videoView?.clearAllViews()
        audioView?.clearVideoViews()
        videoView = null
        audioView = null
    }

    fun requestLinkInfo() {
        // Without a link id there is nothing to query; linkRequesting lets only one request run
        // and is cleared on both failure and success.
        val id = linkId ?: return
        if (linkRequesting) {
            return
        }
        linkRequesting = true
        linkService.getLinkedInfo(id) { either ->
            either.either({ it ->
                linkRequesting = false
            }, { infoBean: CPLinkInfoBean ->
                if (isCPLinkedInvalid(infoBean.status)) {
                    leaveRoom()
                }
                linkRequesting = false
            })
        }
    }

    /**
     * Order: stop the engine, free the widget and remote stream, empty the floating views, then
     * release the render view and the manager. The listener is told once and then dropped, so a
     * repeated call does not notify it again.
     */
    fun leaveRoom() {
        linkCore.stopLiveEngine()
        linkCore.releaseWidget()
        linkCore.stopRemoteUser(callBean.uid)
        clearViews()
        linkCore.releaseRenderView()
        CPManager.getInstance().release()
        listener?.onWrapperEvent()
        listener = null
    }

    fun onStart() {
        if (isAudio.not()) {
            videoView?.getPubContainer()?.let {
                linkCore.attachRenderView(it) {

                }
            }
        }
    }

    /**
     * Only video calls have a local preview; onStart puts it back into the pub container.
     */
    fun detachVideo() {
        if (isAudio.not()) {
            linkCore.releaseWidget()
            videoView?.clearPubContainer()
        }
    }

    fun attachAudioView(view: CPFloatAudioView?) {
        isAudio = true
        audioView = view
        audioView?.addVideoView(linkCore.getCloudVideoView())
        audioView?.setAvatarAndGender(callBean.avatar, callBean.isMale)
    }

    fun attachVideoView(view: CPFloatVideoView?) {
        isAudio = false
        videoView = view
        videoView?.setVideoViews(linkCore.getRenderTextureView(), linkCore.getCloudVideoView())
    }

    fun setListener(listener: CPFloatWrapperListener?) {
        this.listener = listener
    }

    override fun onCloudError(code: Int, errorMsg: String?, extraInfo: Bundle?) {
        //ignore
    }

    override fun onEnterRoomSuccess() {
        //ignore
    }

    override fun onSetDefaultBeauty() {
        //ignore
    }

    /**
     * Only reason 1 for this call's own peer ends the call; other users or reasons are ignored.
     */
    override fun onRemoteUserLeaveRoom(reason: Int, uid: String?) {
        if (reason == 1 && TextUtils.equals(uid, callBean.uid)) {
            leaveRoom()
        }
    }

    override fun onExitRoomSuccess(holding: Int) {
        CPManager.getInstance().simulateLinkDisconnect(holding)
    }

    override fun onConnectionRecovery() {
        requestLinkInfo()
    }

}
