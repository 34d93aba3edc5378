package com.bralefen.obs_store

import com.bralefen.kotlin.Either
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ObsUploadTest {

    /** An image goes up in two steps: the upload targets from /storage/getUploadInfo, then a PUT of the file there. */
    @Test
    fun imageUploadLandsAtTheUrlItReturns() {
        TestServer.ensure()
        val image = File.createTempFile("obs", ".png").apply { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", this) }
        // the delegate the app's user module sets (not in the build yet): the signed-in user
        ObsService.setDelegate(object : ObsService {
            override fun getAndroid() = ""
            override fun getDeviceId() = ""
            override fun getOaidValue() = ""
            override fun getSdkM2Value() = ""
            override fun getUserId() = "10004"
        })
        var result: Any? = null
        ObsManager.uploadImage(ObsScene.IM, image) { result = it }
        assertTrue(TestServer.await { result != null })
        assertTrue("$result", result is Either.Right<*>)
        val url = ((result as Either.Right<*>).b as ObsUploadResult).list[0].url!!
        assertEquals(image.length(), java.net.URL(url).openStream().use { it.readBytes() }.size.toLong())
    }
}
