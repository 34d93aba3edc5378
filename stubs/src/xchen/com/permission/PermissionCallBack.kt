// Stand-in for the xchen runtime-permission library (xchen.com.permission): told what the user granted
// or denied. shouldShowRationale returning true means the caller explains itself and no prompt follows.
package xchen.com.permission

interface PermissionCallBack {
    fun onGranted(list: List<String>)

    fun shouldShowRationale(list: List<String>): Boolean

    fun onDenied(list: List<String>)
}
