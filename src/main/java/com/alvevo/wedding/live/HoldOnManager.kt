package com.alvevo.wedding.live

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps a live or a link going for a while when its screen goes to the background. Once armed
 * (startHoldOn), a stop of the attached activity while living or linking tells the listener to hold
 * on; if the activity is not back within HOLD_ON_TIMEOUT the listener hears onHoldOnTimeout. When
 * the activity is destroyed while a link runs, the listener hears onLeave.
 */
class HoldOnManager(private val listener: HoldOnListener) : LifecycleEventObserver {

    companion object {
        const val HOLD_ON_TIMEOUT = 60_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var enabled = true
    private var armed = false
    private var living = false
    private var linking = false
    private var hangUp = false
    private var holding = false

    private val timeout = Runnable {
        holding = false
        listener.onHoldOnTimeout()
    }

    fun attach(activity: FragmentActivity) {
        activity.lifecycle.addObserver(this)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun startHoldOn() {
        armed = true
    }

    /** Disarms and ends a running hold-on. */
    fun stopHoldOn() {
        armed = false
        holding = false
        handler.removeCallbacks(timeout)
    }

    fun setLiving(living: Boolean) {
        this.living = living
    }

    fun setLinking(linking: Boolean) {
        this.linking = linking
    }

    /** A hung-up link is already held: the background does not hold it again. */
    fun setHangUp(hangUp: Boolean) {
        this.hangUp = hangUp
    }

    /** The room status (1 living, 0 not) as the server reports it. */
    fun updateState(state: Int) {
        living = state == 1
    }

    private fun isActive() = living || linking || listener.isLinking()

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_STOP -> if (enabled && armed && !hangUp && !holding && isActive()) {
                holding = true
                listener.onHoldOn()
                handler.postDelayed(timeout, HOLD_ON_TIMEOUT)
            }
            Lifecycle.Event.ON_START -> {
                holding = false
                handler.removeCallbacks(timeout)
            }
            Lifecycle.Event.ON_DESTROY -> {
                handler.removeCallbacks(timeout)
                owner.lifecycle.removeObserver(this)
                if (enabled && (linking || listener.isLinking())) listener.onLeave()
            }
            else -> {}
        }
    }
}
