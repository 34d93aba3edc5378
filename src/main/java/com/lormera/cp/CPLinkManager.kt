/*
 * Runs a one-to-one video call through CPLinkCore, placing the local camera view and the remote
 * user's view into two containers from the activity layout. isFullPreview decides the layout: true
 * puts the local camera in the full container and the remote video in the small one, and
 * switchPreview, run by a click on the small container, swaps them. onActivityCreate must come
 * first, since initTxEngine and most methods read its lateinit containers and view model. Core
 * events go to the CPLinkListener, except the default beauty event, which is written to meiyanBean
 * and reaches the core again through the observer set in initTxEngine.
 */
package com.lormera.cp

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.banyutj.tj.R
import com.lormera.cp.model.CPViewModel
import com.faceunity.nama.repo.FaceBeautySource
import com.bralefen.utils.UserUtils
import com.bralefen.video_render.tencent.TXRoomInfo
import com.bralefen.video_render.tencent.TXVideoConfig
import com.alvevo.wedding.floatwindow.CPLinkCore
import com.alvevo.wedding.floatwindow.CPLinkCoreListener

class CPLinkManager : CPLinkCoreListener {

    var cpLinkCore: CPLinkCore? = null
    private lateinit var fullContainer: FrameLayout
    private lateinit var smallContainer: FrameLayout
    /**
     * True while the local camera owns the full container and the remote video the small one; the
     * attach and remove steps read it to pick a container.
     */
    var isFullPreview = true
    private var linkListener: CPLinkListener? = null
    private lateinit var viewModel: CPViewModel
    private var isPublishing = false
    private var isVideoMode = true
    private var isStop = false
    var cameraOpen = false

    /**
     * 开启视频连麦
     */
    fun startPublish(roomId: String, streamId: String, videoOpen: Boolean) {
        isVideoMode = videoOpen //是否支持视频
        // roomId must parse as an Int, or toInt throws NumberFormatException before the room is
        // entered.
        val info = TXRoomInfo(UserUtils.getUid(), roomId.toInt(), streamId, UserUtils.getUserTimSign(), 20, TXVideoConfig.CP_CONFIG, videoOpen)
        cpLinkCore?.enterRoom(info)
        isPublishing = true
    }

    /**
     * Leaves the engine and clears both views before releasing the render view, then drops the
     * listener so no later callback is relayed.
     */
    fun onRelease() {
        stopPublish()
        closeCamera()
        stopPlay()
        cpLinkCore?.releaseRenderView()
        linkListener = null
    }

    fun onActivityCreate(rootView: View, cpViewModel: CPViewModel) {
        this.viewModel = cpViewModel
        fullContainer = rootView.findViewById(R.id.cp_full_video_container)
        smallContainer = rootView.findViewById(R.id.cp_small_video_container)
    }

    private fun addSwitchPlayView() {
        // Picks the container opposite to addPlayView because switchPreview calls it before
        // flipping isFullPreview: with the flag true the remote view goes into the full container,
        // where it belongs after the swap.
        cpLinkCore?.attachCloudVideoPreview(if (isFullPreview) fullContainer else smallContainer)
    }

    private fun addPlayView() {
        cpLinkCore?.attachCloudVideoView(if (isFullPreview) smallContainer else fullContainer)
    }

    /**
     * 关闭摄像头
     */
    fun closeCamera() {
        cpLinkCore?.releaseWidget()
        if (isFullPreview) {
            fullContainer.removeAllViews()
        } else {
            smallContainer.removeAllViews()
        }
    }

    fun mute(mute: Boolean) {
        cpLinkCore?.setLocalAudioEnabled(mute)
    }

    fun switchCamera() {
        cpLinkCore?.switchCamera()
    }

    fun stopPublish() {
        cpLinkCore?.stopLiveEngine()
        closeCamera()
        isPublishing = false
    }

    fun startCamera() {
        // the start result is not used
        if (isFullPreview) {
            cpLinkCore?.attachRenderView(fullContainer) {
            }
        } else {
            cpLinkCore?.attachRenderView(smallContainer) {
            }
        }
    }

    fun startPlay(uid: String) {
        addPlayView()
        cpLinkCore?.startRemoteView(uid)
    }

    fun stopPlay() {
        // The remote uid comes from the view model's call record; if it is null no stream is
        // stopped, but the remote container is still cleared.
        val callBean = viewModel.callBean.value
        callBean?.uid?.let {
            cpLinkCore?.stopRemoteUser(it)
        }
        if (isFullPreview) {
            smallContainer.removeAllViews()
        } else {
            fullContainer.removeAllViews()
        }
    }

    fun switchPreview() {
        // Both containers are emptied first because each view is re-added to the other one below,
        // and Android will not add a view that still has a parent.
        fullContainer.removeAllViews()
        smallContainer.removeAllViews()
        //修改大小屏显示时，两边都显示
        if (isFullPreview) {
            val cloudVideoView = cpLinkCore?.getCloudVideoView()
            if (cloudVideoView != null) {
                fullContainer.addView(cloudVideoView, 0)
            } else {
                addSwitchPlayView()
                val callBean = viewModel.callBean.value
                callBean?.uid?.let {
                    cpLinkCore?.startRemoteView(it)
                }
            }
            cpLinkCore?.getRenderTextureView()?.let {
                smallContainer.addView(it, 0)
            }
        } else {
            cpLinkCore?.getRenderTextureView()?.let {
                fullContainer.addView(it, 0)
            }
            val cloudVideoView = cpLinkCore?.getCloudVideoView()
            if (cloudVideoView != null) {
                smallContainer.addView(cloudVideoView, 0)
            } else {
                addSwitchPlayView()
                val callBean = viewModel.callBean.value
                callBean?.uid?.let {
                    cpLinkCore?.startRemoteView(it)
                }
            }
        }
        // Flipped last so the branches above and addSwitchPlayView read the layout before the
        // swap; true on entry ends as false, with the remote video full and the camera small.
        isFullPreview = !isFullPreview
    }

    companion object {
        const val TAG = "CPLinkManager"
    }

    // 监听透传
    override fun onCloudError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        linkListener?.onCloudError(errCode, errMsg, extraInfo)
    }

    override fun onConnectionRecovery() {
        linkListener?.onConnectionRecovery()
    }

    override fun onSetDefaultBeauty() {
        viewModel.meiyanBean.value = FaceBeautySource.d()
    }

    override fun onRemoteUserLeaveRoom(reason: Int, uid: String?) {
        linkListener?.onRemoteUserLeaveRoom(reason, uid)
    }

    override fun onEnterRoomSuccess() {
        linkListener?.onEnterRoomSuccess()
    }

    override fun onExitRoomSuccess(reason: Int) {
        linkListener?.onExitRoom(reason)
    }

    fun initTxEngine(owner: LifecycleOwner, listener: CPLinkListener) {
        // The core is built and initialised once; later calls reuse it but register the listener,
        // activity, click handler and beauty observer again.
        if (cpLinkCore == null) {
            cpLinkCore = CPLinkCore()
            cpLinkCore?.initEngine()
        }
        cpLinkCore?.setListener(this)
        // The cast throws ClassCastException unless the container's context is an Activity.
        cpLinkCore?.setActivity(smallContainer.context as Activity)
        linkListener = listener
        isFullPreview = true
        smallContainer.setOnClickListener {
            switchPreview()
        }
        viewModel.meiyanBean.observe(owner) {
            cpLinkCore?.setBeautyParams(it)
        }
    }

    @JvmOverloads
    fun muteLocalVideo(mute: Boolean, streamType: Int = 0) {
        cpLinkCore?.setStreamProfile(mute, streamType)
        cpLinkCore?.getRenderTextureView()?.visibility = if (mute) View.INVISIBLE else View.VISIBLE
    }

    @JvmOverloads
    fun setVideoMuteImage(image: Bitmap?, fps: Int = 5) {
        cpLinkCore?.sendLocalImage(image, fps)
    }

    fun handFree(free: Boolean) {
        cpLinkCore?.setAudioRoute(free)
    }

    fun restoreFromMinimize(uid: String, fullPreview: Boolean, menglian: Boolean, videoOpen: Boolean) {
        isFullPreview = fullPreview
        isVideoMode = videoOpen
        isPublishing = true
        startPlay(uid)
        val renderView = cpLinkCore?.getRenderTextureView()
        // Added only when detached, since adding a view that already has a parent throws; index 0
        // places it under any other child of the container.
        if (renderView != null && renderView.parent == null) {
            val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            if (isFullPreview) {
                fullContainer.addView(renderView, 0, lp)
            } else {
                smallContainer.addView(renderView, 0, lp)
            }
        }
    }

    fun onFirstAudioFrame(uid: String?) {
        if (!TextUtils.equals(uid, UserUtils.getUid())) {
            startPlay(uid!!)
        }
    }

    /**
     * 最小化时移除视频窗口
     */
    fun removeMinimizeVideoViews() {
        smallContainer.removeAllViews()
        fullContainer.removeAllViews()
    }

    fun onStop() {
        // isStop makes onStop and onStart act once per pair, so repeated lifecycle calls do not
        // close or reopen the camera twice.
        if (isStop) return
        isStop = true
        closeCamera()
    }

    fun onStart() {
        if (!isStop) return
        isStop = false
        if (cameraOpen) {
            startCamera()
        }
    }
}
