/*
 * Handles a tap on a recommended greeting voice clip in one of two ways, chosen by
 * AppConfigService.getShenHeSwitch(). When the switch is on, the clip is sent as an IM sound
 * message from a local file, downloaded first if it is not cached. Otherwise a sayHi request asks
 * the server to send the greeting by id, and a successful response clears the view model's
 * firstAudio flag.
 */
package com.lormera.message.ui

import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.voice.CustomAudioDownload
import com.lormera.greet.voice.CustomAudioDownloadListener
import com.lormera.message.buildSoundMessage
import com.bralefen.manager.LogManager
import com.bralefen.request.HttpRequestBuilder
import com.bralefen.request.SimpleModelRequestListener
import com.bralefen.utils.FileUtils
import com.bralefen.utils.JSONUtils
import com.bralefen.utils.MD5Util
import com.bralefen.utils.NumberUtils
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.home.main.sayhi.data.SayhiRequestBean
import com.alvevo.wedding.home.main.sayhi.data.SayhiResultBean
import java.io.File

class RecommendListener(private val fragment: ChatFragment) : IMRecommendListener {

    override fun onClickAudio(greet: GreetInfoBean) {
        if (AppConfigService.getShenHeSwitch()) {
            // The cache path is the temp dir plus the MD5 of greet.data. It is stored back on
            // greet, so later taps reuse the same file.
            var path = greet.path
            if (TextUtils.isEmpty(path)) {
                val temp = MD5Util.md5(greet.data)
                path = FileUtils.getTempDir() + temp
                greet.path = path
            }
            // A cached file is sent at once; otherwise it is downloaded to path and sent from the
            // success callback.
            if (File(path).exists()) {
                fragment.context?.let {
                    fragment.viewModel?.sendIMMessage(it, buildSoundMessage(greet.path!!, greet.duration), false)
                }
            } else {
                // greet.data must be non-null here, or the assertion throws.
                val download = CustomAudioDownload(greet.data!!, path!!)
                download.download(object : CustomAudioDownloadListener {
                    override fun failed() {
                        // A failed download is only logged; the user gets no feedback.
                        LogManager.getInstance().log("firstVoice", "download failed" + greet.data)
                    }

                    override fun success(path: String) {
                        fragment.context?.let {
                            // greet.path equals the path the download wrote to, because it was
                            // either already set or assigned above.
                            fragment.viewModel?.sendIMMessage(it, buildSoundMessage(greet.path!!, greet.duration), false)
                        }
                    }
                })
            }
            // Skips the network request once the local send path has run.
            return
        }
        val listener = object : SimpleModelRequestListener<SayhiResultBean>() {
            override fun onFailure(errCode: Int, errMsg: String?) {
                ToastUtils.showShortAppToast(
                    if (TextUtils.isEmpty(errMsg)) StringUtils.getString(R.string.network_disabled) else errMsg
                )
            }

            override fun onResponse(response: SayhiResultBean) {
                // firstAudio is only ever cleared here, so observers see at most one change from
                // true to false.
                if (fragment.viewModel?.firstAudio?.value == true) {
                    fragment.viewModel?.firstAudio?.value = false
                }
            }
        }
        val requestBean = SayhiRequestBean()
        requestBean.entry = 2
        requestBean.random = 0
        // Ids that fail to parse become 0, both here and in the single-entry uids list.
        requestBean.voiceId = NumberUtils.toLongOr(greet.id, 0)
        val uids = ArrayList<Long>()
        uids.add(NumberUtils.toLongOr(fragment.viewModel?.uid, 0))
        requestBean.uids = uids
        val json = JSONUtils.toJson(requestBean)
        // The bean is posted as a raw JSON body to the sayHi path, and the listener handles both
        // outcomes.
        HttpRequestBuilder.create()
            .setPath("/gw/bizMain/greet/sayHi")
            .setResponseClass(SayhiResultBean::class.java)
            .setRawParamJson(json)
            .listener(listener)
            .execute()
    }
}
