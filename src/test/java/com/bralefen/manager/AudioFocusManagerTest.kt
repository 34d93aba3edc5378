package com.bralefen.manager

import android.media.MediaPlayer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AudioFocusManagerTest {

    /** The hang-up sound (CPActivity.playHangUpVoice) plays again at the next hang-up after a playback error. */
    @Test
    fun hangUpSoundPlaysAgainAfterAPlaybackError() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // as on a device: a call in a state that does not allow it throws IllegalStateException
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val app = RuntimeEnvironment.getApplication()
        val manager = AudioFocusManager.getInstance()
        manager.playHangUpVoice(app)
        val first = ReflectionHelpers.getField<MediaPlayer>(manager, "mediaPlayer")
        shadowOf(first).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        manager.playHangUpVoice(app)
        assertTrue(ReflectionHelpers.getField<MediaPlayer>(manager, "mediaPlayer").isPlaying)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // it plays to its end and is released, as after a call
    }
}
