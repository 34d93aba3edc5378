package com.alvevo.wedding.location

import android.Manifest
import android.app.Activity
import com.bralefen.baseui.permission.PermissionManager
import com.bralefen.location.LocationLite

/**
 * Asks for the fine location permission; the listener gets the cached fix when granted, or null
 * and false when denied.
 */
fun requestLocationPermission(activity: Activity, listener: LocationRequestListener) {
    PermissionManager().requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
        object : PermissionManager.PermissionRequstCallBack() {
            override fun onSuccess() {
                listener.onRequestLocationPermissionResult(
                    LocationInfo(LocationLite.getLatitude(), LocationLite.getLongitude()), true)
            }

            override fun onFail() {
                listener.onRequestLocationPermissionResult(null, false)
            }
        })
}
