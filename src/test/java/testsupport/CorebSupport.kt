package testsupport

import org.json.JSONObject
import org.robolectric.shadows.ShadowToast

/** Shared set-up of the wallet, settings and profile tests: a signed-in user on the replacement server. */
object CorebSupport {
    fun call(path: String, json: String, token: String? = null): JSONObject {
        TestServer.ensure()
        return JSONObject(TestServer.post(path, json, token))
    }

    /** Starts the server, signs in (one-click ticket) and signs the app in as it does at launch (OtherSupport.appLogin). Returns the uid. */
    fun logIn(ticket: String): String {
        TestServer.ensure()
        val data = call("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"$ticket\"}").getJSONObject("data")
        com.bralefen.env.AppEnv.startupState = 1 // the start (SplashActivity) has run
        OtherSupport.appLogin(data.getString("token"))
        return data.getJSONObject("userInfo").getString("uid")
    }

    fun until(what: String, cond: () -> Boolean) = TestServer.until(what) { cond() }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast()?.view?.findViewById<android.widget.TextView>(com.bralefen.utils.R.id.toastMessage)?.text?.toString()
}

/** A small PNG file in the app's cache, as the album would hand one over. */
fun pictureFile(name: String): java.io.File {
    val f = java.io.File(org.robolectric.RuntimeEnvironment.getApplication().cacheDir, name)
    java.io.FileOutputStream(f).use {
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
    }
    return f
}

/** What the album returns to a picker's onActivityResult (PhotoPickActivity's result). */
fun albumResult(file: java.io.File): android.content.Intent = android.content.Intent().putExtra("from_type", "from_album")
    .putParcelableArrayListExtra("pending_publish", arrayListOf(com.bralefen.album.beans.PhotoItem("1", "b", android.net.Uri.fromFile(file), 1)))

/** The UploadPictureActivity that page started (album, then uCrop's square when asked) uploads file; page gets its result. */
fun uploadPicture(page: android.app.Activity, file: java.io.File) {
    org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val open = org.robolectric.Shadows.shadowOf(page).nextStartedActivityForResult
    val upload = org.robolectric.Robolectric.buildActivity(com.alvevo.wedding.upload.UploadPictureActivity::class.java, open.intent).setup().get()
    val shadow = org.robolectric.Shadows.shadowOf(upload)
    shadow.receiveResult(shadow.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, albumResult(file))
    shadow.nextStartedActivityForResult?.let { crop -> // uCrop writes the square to its output
        file.copyTo(java.io.File(crop.intent.getParcelableExtra<android.net.Uri>(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI)!!.path!!), overwrite = true)
        shadow.receiveResult(crop.intent, android.app.Activity.RESULT_OK, android.content.Intent())
    }
    TestServer.until("uploaded") { upload.isFinishing }
    org.robolectric.Shadows.shadowOf(page).receiveResult(open.intent, shadow.resultCode, shadow.resultIntent)
}
