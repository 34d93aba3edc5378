package com.bralefen.utils

import android.net.Uri
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException

/** Copying a picked media Uri into the app's own file: a copy that cannot be made is reported to the caller. */
@RunWith(RobolectricTestRunner::class)
class MediaStoreCompatTest {

    private val dir: File get() = RuntimeEnvironment.getApplication().cacheDir
    private val gone: Uri get() = Uri.fromFile(File(dir, "gone.jpg"))

    @Test
    fun copyOfAMissingSourceThrows() {
        assertThrows(IOException::class.java) { MediaStoreCompat.copyUriToFile(gone, File(dir, "copy.jpg")) }
    }

    /** The same copy as older releases make it. */
    @Test
    fun fileCopyOfAMissingSourceThrows() {
        assertThrows(IOException::class.java) { MediaStoreFileApi().writeToFile(gone, File(dir, "copy-old.jpg")) }
    }
}
