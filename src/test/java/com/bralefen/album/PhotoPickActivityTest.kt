package com.bralefen.album

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.album.beans.PhotoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.TestServer

/** The album picker (S1, with the bucket chooser S2): the device's photos newest first, a capped selection, the picked list returned. */
@RunWith(RobolectricTestRunner::class)
class PhotoPickActivityTest {

    /** The device's media store: three photos in two albums. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                if ("images" in uri.pathSegments) {
                    addRow(arrayOf<Any>(1L, "cam", "Camera", 100L, 800, 600))
                    addRow(arrayOf<Any>(2L, "cam", "Camera", 300L, 800, 600))
                    addRow(arrayOf<Any>(3L, "shot", "Screenshots", 200L, 720, 1280))
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private fun cell(grid: RecyclerView, i: Int) = grid.getChildAt(i).findViewById<View>(R.id.tv_select)

    private fun openPicker(): Pair<PhotoPickActivity, RecyclerView> {
        Robolectric.setupContentProvider(Media::class.java, "media")
        // as the avatar/feedback/upload screens open it
        val intent = Intent(RuntimeEnvironment.getApplication(), PhotoPickActivity::class.java)
            .putExtra("INTENT_TYPE_SHOW", "INTENT_SHOW_PIC").putExtra("INTENT_LIMIT_PHOTO_NUM", 2)
        val picker = Robolectric.buildActivity(PhotoPickActivity::class.java, intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(TestServer.await { grid.childCount == 3 })
        return picker to grid
    }

    @Test
    fun picksUpToTheLimitAndReturnsThePickedPhotos() {
        val (picker, grid) = openPicker()

        cell(grid, 0).performClick()
        cell(grid, 1).performClick()
        cell(grid, 2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("最多只能选择2张", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastMessage).text.toString())
        assertEquals("2", (cell(grid, 1) as TextView).text.toString())

        // the album chooser lists both albums; choosing Screenshots shows its one photo
        picker.findViewById<View>(R.id.top_bar).performClick()
        val chooser = Robolectric.buildActivity(PhotoBucketSelectionActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        val albums = chooser.findViewById<RecyclerView>(R.id.n)
        assertEquals(3, albums.adapter!!.itemCount)
        albums.getChildAt(2).performClick()
        assertTrue(chooser.isFinishing)
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        assertTrue(TestServer.await { grid.childCount == 1 })

        val done = ArrayList<View>().also { picker.findViewById<View>(R.id.top_bar).findViewsWithText(it, "完成", View.FIND_VIEWS_WITH_TEXT) }
        done[0].performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals("from_album", result.getStringExtra("from_type"))
        // newest first: photo 2 (added at 300), then photo 3 (200)
        assertEquals(listOf("2", "3"), result.getParcelableArrayListExtra<PhotoItem>("pending_publish")!!.map { it.imageId })
    }

    /** S3: a photo opened large from the grid is picked there, and its "done" finishes the picker with it. */
    @Test
    fun photoPickedInThePreviewIsReturned() {
        val (picker, grid) = openPicker()
        grid.getChildAt(1).findViewById<View>(R.id.iv_thumbnail).performClick()
        val opened = shadowOf(picker).nextStartedActivityForResult
        val preview = Robolectric.buildActivity(PhotoPreViewActivity::class.java, opened.intent).setup().get()
        preview.findViewById<View>(R.id.layout_select).performClick()
        assertEquals("1", preview.findViewById<TextView>(R.id.tv_select_index).text.toString())
        preview.findViewById<View>(R.id.tv_done).performClick()
        shadowOf(picker).receiveResult(opened.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        assertTrue(picker.isFinishing)
        assertEquals(listOf("3"), shadowOf(picker).resultIntent.getParcelableArrayListExtra<PhotoItem>("pending_publish")!!.map { it.imageId })
    }
}
