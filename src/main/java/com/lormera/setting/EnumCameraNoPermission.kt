/*
 * Int codes naming which flow opened CameraNoPermissionActivity, passed as its KEY_FROM extra.
 */
package com.lormera.setting

enum class EnumCameraNoPermission(val value: Int) {
    MEIYAN_NO_PERMISSION(0),
    VIDEO_RECORD_NO_PERMISSION(1)
}
