// Stand-in for the xchen runtime-permission library (xchen.com.permission): one request, made through
// Android's own runtime-permission API. Permissions already granted are reported at once; the rest
// are asked for from a headless fragment of the calling FragmentActivity, and the answer goes to the
// callback (granted ones to onGranted when all are granted, else the denied ones to onDenied). A
// context that is no FragmentActivity cannot show the prompt, so the missing ones count as denied.
package xchen.com.permission.request

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import xchen.com.permission.PermissionCallBack

class RequestInterface(private val context: Context) {
    private var permissions: List<String> = emptyList()
    private var callback: PermissionCallBack? = null

    fun permission(vararg permissions: String): RequestInterface {
        this.permissions = permissions.toList()
        return this
    }

    fun callback(callback: PermissionCallBack): RequestInterface {
        this.callback = callback
        return this
    }

    /** The permissions of this request that the app does not hold. */
    fun checkDenied(): List<String> = permissions.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }

    fun request() {
        val cb = callback ?: return
        val denied = checkDenied()
        if (denied.isEmpty()) {
            cb.onGranted(permissions)
            return
        }
        val activity = context as? FragmentActivity
        if (activity == null) {
            cb.onDenied(denied)
            return
        }
        val rationale = denied.filter { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (rationale.isNotEmpty() && cb.shouldShowRationale(rationale)) {
            return
        }
        val fragment = PermissionFragment()
        fragment.pending = denied
        fragment.onResult = { stillDenied ->
            if (stillDenied.isEmpty()) cb.onGranted(permissions) else cb.onDenied(stillDenied)
        }
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    /** Asks for the pending permissions once it is attached, reports, and removes itself. */
    class PermissionFragment : Fragment() {
        internal var pending: List<String> = emptyList()
        internal var onResult: ((List<String>) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (onResult == null) {
                // Recreated by the system without its request: nothing to report.
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(pending.toTypedArray(), REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val denied = permissions.filterIndexed { i, _ ->
                i >= grantResults.size || grantResults[i] != PackageManager.PERMISSION_GRANTED
            }
            val result = onResult
            onResult = null
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            result?.invoke(if (permissions.isEmpty()) pending else denied)
        }
    }

    private companion object {
        const val TAG = "xchen.permission"
        const val REQUEST_CODE = 0x5043
    }
}
