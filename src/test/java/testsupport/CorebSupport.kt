package testsupport

import com.bralefen.utils.UserUtils
import org.json.JSONObject
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** Shared set-up of the wallet, settings and profile tests: a signed-in user on the replacement server. */
object CorebSupport {
    fun call(path: String, json: String, token: String? = null): JSONObject {
        TestServer.ensure()
        val c = URL("https://localhost:" + Integer.getInteger("server.port", 443) + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        if (token != null) c.setRequestProperty("token", token)
        c.outputStream.use { it.write(json.toByteArray()) }
        val s = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JSONObject(s.readBytes().toString(Charsets.UTF_8))
    }

    /** Starts the server and signs in (one-click ticket) as the app does: token and uid in UserUtils. Returns the uid. */
    fun logIn(ticket: String): String {
        TestServer.ensure()
        val data = call("/gw/bizUser/auth/oneClickLogin", "{\"token\":\"$ticket\"}").getJSONObject("data")
        val uid = data.getJSONObject("userInfo").getString("uid")
        UserUtils.setToken(data.getString("token"))
        UserUtils.setUid(uid)
        com.bralefen.env.AppEnv.startupState = 1 // the start (SplashActivity) has run
        return uid
    }

    /** Runs the main looper until cond holds (10 s at most); fails with what was awaited. */
    fun until(what: String, cond: () -> Boolean) {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (cond()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out: $what")
    }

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
