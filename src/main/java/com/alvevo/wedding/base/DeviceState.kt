package com.alvevo.wedding.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import com.bralefen.env.AppEnv

/** The phone's ringer mode (AudioManager: 0 silent, 1 vibrate, 2 normal), kept up to date as it changes. */
object DeviceState {

    private val ringerMode: MutableLiveData<Int?> by lazy {
        val context = AppEnv.getContext()
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val data = MutableLiveData<Int?>(audio.ringerMode)
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                data.postValue(audio.ringerMode)
            }
        }, IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION))
        data
    }

    fun getStateData(): MutableLiveData<Int?> = ringerMode
}
