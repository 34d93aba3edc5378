/*
 * Service connection that only logs connect and disconnect events under the cp_activity tag and
 * keeps no reference to the binder.
 */
package com.lormera.cp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.bralefen.utils.LivingLog

class CPActivityServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        LivingLog.log("cp_activity", "onServiceConnected")
    }

    override fun onServiceDisconnected(name: ComponentName) {
        LivingLog.log("cp_activity", "onServiceDisconnected")
    }
}
