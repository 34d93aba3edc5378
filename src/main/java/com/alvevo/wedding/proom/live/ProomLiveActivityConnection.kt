package com.alvevo.wedding.proom.live

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

/** The binding to the live player service that keeps a backgrounded live running; nothing is exchanged over it. */
internal class ProomLiveActivityConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {}

    override fun onServiceDisconnected(name: ComponentName?) {}
}
