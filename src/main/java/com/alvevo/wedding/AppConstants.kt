package com.alvevo.wedding

/**
 * App-wide keys of outside services.
 */
object AppConstants {
    /** WeChat OpenSDK app id (login, share, pay, mini programs). */
    const val WX_APP_ID = "wx0000000000000000"
}
