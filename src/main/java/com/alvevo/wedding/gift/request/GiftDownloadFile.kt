package com.alvevo.wedding.gift.request

import com.alvevo.wedding.gift.model.GiftResBean
import com.zenredex.lib.net.file.DownloadFile

/**
 * @param path ：下载后存放的真实路径
 */
class GiftDownloadFile(private val url: String, val tempPath: String, val path: String, val giftResBean: GiftResBean):
    DownloadFile(url, tempPath)
