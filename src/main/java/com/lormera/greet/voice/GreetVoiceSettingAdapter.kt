/*
 * Adapter for a grid of greeting voice clips in which at most one clip plays at a time through a
 * single shared player. A tap flips the item's isPlay flag and stops any current clip. It then
 * plays the tapped clip from a local file, or first downloads its data into a temp file named from
 * an MD5 of that data. The player callbacks, the download callbacks and stopCurrentSound all clear
 * currentSound and the item's isPlay, then redraw the list.
 */
package com.lormera.greet.voice

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetType
import com.lormera.greet.model.GreetVoiceSettingViewModel
import com.lormera.message.IMAudioPlayer
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.env.AppEnv
import com.bralefen.manager.LogManager
import com.bralefen.utils.FileUtils
import com.bralefen.utils.MD5Util
import com.bralefen.utils.ToastUtils
import java.io.File

class GreetVoiceSettingAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    context: Activity,
    val viewModel: GreetVoiceSettingViewModel
) : ListAdapter<GreetInfoBean>(loadingClickListener, context), GreetItemListener {
    /**
     * One player serves every item, so starting any clip must first stop the previous one.
     */
    private val audioPlayer = IMAudioPlayer()
    ;

    init {
        audioPlayer.setOnPrepareListener {
        }
        // Only an item still marked playing is reset, so a clip already stopped by a tap is not
        // redrawn twice.
        audioPlayer.setOnCompletionListener {
            if (currentSound?.isPlay == true) {
                currentSound?.isPlay = false
                currentSound = null
                notifyDataSetChanged()
            }
        }
        audioPlayer.setOnErrorListener { mp, what, extra ->
            if (currentSound?.isPlay == true) {
                currentSound?.isPlay = false
                currentSound = null
                notifyDataSetChanged()
            }
            false
        }
    }

    /**
     * The item that is playing or still downloading, or null when idle; download callbacks compare
     * against it by identity to drop stale results.
     */
    private var currentSound: GreetInfoBean? = null

    override fun getDataItemViewType(position: Int): Int {
        // Every data row has the same view type, so onCreateDataViewHolder always builds a voice
        // item holder.
        return GreetType.VOICE.ordinal
    }

    override fun onBindDataViewHolder(holder: BaseViewHolder, position: Int) {
        val data = list[position]
        if (holder is GreetVoiceItemViewHolder) {
            holder.update(data)
        }
    }

    override fun onCreateDataViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        return GreetVoiceItemViewHolder.create(parent, viewModel, this)
    }

    override fun onItemClick(info: GreetInfoBean) {
        // For example, with A playing, tapping B clears A through stopCurrentSound, sets B true
        // and plays B; tapping A again only stops it.
        if (info.isPlay == true) {
            info.isPlay = false
            stopCurrentSound()
        } else {
            stopCurrentSound()
            info.isPlay = true
            startPlay(info)
        }
        notifyDataSetChanged()
    }

    fun release() {
        audioPlayer.release()
        audioPlayer.setOnPrepareListener(null)
        audioPlayer.setOnErrorListener(null)
        audioPlayer.setOnCompletionListener(null)
    }

    private fun startPlay(info: GreetInfoBean?) {
        if (info == null) {
            ToastUtils.showShortToast(AppEnv.getContext(), "没有语音数据")
            return
        }
        // Set before the file check so that a download started below can tell on return whether
        // another item took over.
        currentSound = info
        var path = info.path
        // The derived path is stored on the item, so a later tap finds the cached file and skips
        // the download.
        if (TextUtils.isEmpty(path)) {
            // local cache file named after the MD5 of the voice data
            path = FileUtils.getTempDir() + MD5Util.getMD5(info.data)
            info.path = path
        }
        if (path != null && File(path).exists()) {
            audioPlayer.playAudio(path)
        } else {
            // Reaching this point needs non-null data on the item; path is already filled in by
            // the branch above.
            val download = CustomAudioDownload(info.data!!, path!!)
            download.download(object : CustomAudioDownloadListener {
                override fun success(path: String) {
                    // If the user moved on, the downloaded file is not played but stays cached for
                    // a later tap.
                    if (currentSound === info) {
                        audioPlayer.playAudio(path)
                    }
                }

                override fun failed() {
                    LogManager.getInstance().log("custom_audio", "download failed")
                    if (currentSound === info) {
                        info.isPlay = false
                        currentSound = null
                        notifyDataSetChanged()
                    }
                }

            })
        }
    }

    /**
     * Returns true when an item was current, whether playing or still downloading, and false when
     * idle; the player is stopped only if that item has a path.
     */
    fun stopCurrentSound(): Boolean {
        var isPlaying = false
        if (currentSound != null) {
            isPlaying = true
            currentSound?.isPlay = false
            if (currentSound?.path != null) {
                audioPlayer.stopAudio(currentSound?.path!!)
            }
            currentSound = null
        }
        return isPlaying
    }
}
