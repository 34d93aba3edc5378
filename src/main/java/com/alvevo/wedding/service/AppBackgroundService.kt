/*
 * Builds the notification text for a LivePlayerService subclass by concatenating the app-name and
 * background-title string resources.
 */
package com.alvevo.wedding.service

import com.banyutj.tj.R
import com.bralefen.utils.StringUtils

class AppBackgroundService : LivePlayerService() {
    override fun getNotificationContent(): String {
        return StringUtils.getString2(R.string.app_name) + StringUtils.getString2(R.string.app_background_notification_title)
    }
}
