package com.alvevo.wedding.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.banyutj.tj.R

/**
 * Bound while a live room or call screen is in the background: it keeps the process in the
 * foreground with a notification telling what is going on, and leaves it when the screen unbinds.
 */
open class LivePlayerService : Service() {
    private var userName: String? = null
    private var isVoice = false
    private var isWaiting = false

    override fun onBind(intent: Intent?): IBinder {
        userName = intent?.getStringExtra(KEY_USER_NAME) ?: intent?.getStringExtra(KEY_NICKNAME)
        isVoice = intent?.getBooleanExtra(KEY_IS_LINK_VOICE, false) ?: false
        isWaiting = intent?.getBooleanExtra(KEY_IS_WAITING_ANSWER, false) ?: false
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getNotificationContent())
            .build()
        startForeground(NOTIFICATION_ID, notification)
        return Binder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        @Suppress("DEPRECATION") stopForeground(true)
        return super.onUnbind(intent)
    }

    /** The notification's text: who and what the background screen is busy with. */
    open fun getNotificationContent(): String {
        val what = if (isWaiting) "等待接听" else if (isVoice) "语音通话中" else "直播进行中"
        return if (userName.isNullOrEmpty()) what else "$userName $what"
    }

    companion object {
        const val KEY_USER_NAME = "user_name"
        const val KEY_NICKNAME = "nickname"
        const val KEY_IS_LINK_VOICE = "is_link_voice"
        const val KEY_IS_WAITING_ANSWER = "is_waiting_answer"
        private const val CHANNEL_ID = "live_player"
        private const val NOTIFICATION_ID = 1201
    }
}
