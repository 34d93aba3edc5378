// Stand-in for the xchen runtime-permission library (xchen.com.permission): starts a permission request.
package xchen.com.permission

import android.content.Context
import xchen.com.permission.request.RequestInterface

class RequestPermission {
    fun with(context: Context): RequestInterface = RequestInterface(context)
}
