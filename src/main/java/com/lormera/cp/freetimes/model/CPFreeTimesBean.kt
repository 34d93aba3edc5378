/*
 * Holds the audio and video free-use counts parsed from the response.
 */
package com.lormera.cp.freetimes.model

import com.bralefen.base.data.BaseDataInfo

class CPFreeTimesBean:BaseDataInfo() {
    /**
     "audioFreeNum": "语音免费次数",
     "videoFreeNum": "视频免费次数"
     */
    var audioFreeNum = 0L
    var videoFreeNum = 0L
}
