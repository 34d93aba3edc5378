// Stand-in for the xchen runtime-permission library (xchen.com.permission): the permission sets the
// app asks for (launch = phone state, storage and location, asked one by one from the queue).
package xchen.com.permission.util

import android.Manifest

class PermissionValue {
    companion object {
        val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
        val microphonePermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val launchPermissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val launchPermissionQueue = launchPermissions
        val launchPermissionGroup = launchPermissions
    }
}
