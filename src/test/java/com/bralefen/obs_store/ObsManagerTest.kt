package com.bralefen.obs_store

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.TestServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ObsManagerTest {

    /** With no signed-in user the server refuses the upload targets: the HTTP status comes back. */
    @Test
    fun refusedUploadInfoFailsWithTheHttpStatus() {
        TestServer.ensure()
        val image = File.createTempFile("obs", ".png").apply { ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", this) }
        var result: Any? = null
        ObsManager.uploadImage(ObsScene.IM, image) { result = it }
        TestServer.until("answer") { result != null }
        assertEquals(401, ((result as Either.Left<*>).a as Failure.FailureCodeMsg).code)
    }
}
