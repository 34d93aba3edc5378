/*
 * Shows two text views, one filling the full container and one the small container, and keeps
 * their "Play"/"Publish" labels in step with a count. The count arrives as a CPMiniEvent on the
 * main thread, is stored in the view model's LiveData, and the observer set up in initView writes
 * it to both views. The minimize button asks CPMinimizeHelper to show a floating window. When that
 * call returns true, the views are detached, handed to the helper and the task is moved to the
 * back. When the helper reports it is waiting for permission, a flag makes onResume retry once, or
 * else give up and turn off auto-minimize.
 */
package com.lormera.cp

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.bralefen.base.WeakHandler
import com.bralefen.env.AppEnv
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.BaseApplication
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivityCpMinimizeBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CPMinimizeActivity : SnackBarActivity(), WeakHandler.IHandler {
    private lateinit var binding: ActivityCpMinimizeBinding
    lateinit var viewModel: CPMinimizeViewModel
    private val mHandler = WeakHandler(this, Looper.getMainLooper())

    /**
     * Set only by the waitingForPermission callback and cleared on the next onResume, so each
     * permission request leads to at most one retry.
     */
    private var mWaitLiveFloatPermission = false
    /**
     * Null while the helper holds the views, between a successful minimize and the next initView.
     */
    private var playView: TextView? = null
    private var publishView: TextView? = null

    private fun initView() {
        // Reuses the view the floating window held, keeping its current text. Otherwise a new view
        // is built that starts at "Play 1" until a count arrives.
        playView = CPMinimizeHelper.getPlayView()
        if (null == playView) {
            playView = MinimizeTextView(BaseApplication.getContext(), null).also {
                it.text = "Play 1"
            }
        }
        publishView = CPMinimizeHelper.getPublishView()
        if (null == publishView) {
            publishView = MinimizeTextView(BaseApplication.getContext(), null).also {
                it.text = "Publish 1"
            }
        }

        // Views have been taken over from the floating window, release the helper's references
        CPMinimizeHelper.destroy()

        // -1 is MATCH_PARENT for both width and height, so each view fills its container.
        binding.cpFullVideoContainer.addView(playView, FrameLayout.LayoutParams(-1, -1))
        binding.cpSmallVideoContainer.addView(publishView, FrameLayout.LayoutParams(-1, -1))

        binding.minimizeTextBtn.setOnClickListener { view ->
            Tracker.onClick(view)
            minimize()
        }

        // initView runs again from onNewIntent. Without this removal, each call would add another
        // observer and every count change would update the views once per observer.
        viewModel.count.removeObservers(this)
        viewModel.count.observe(this, Observer {
            LivingLog.debug("cp_minimize", "observe in activity")
            // For example, a count of 3 gives "Play 3" and "Publish 3".
            playView?.text = "Play $it"
            publishView?.text = "Publish $it"
        })
    }

    private fun minimize() {
        val intent = Intent(this@CPMinimizeActivity, CPMinimizeActivity::class.java)
        // The body runs only when showFloatLive returns true. onCancel closes this screen, and
        // waitingForPermission leaves the screen up and defers the retry to onResume.
        if (CPMinimizeHelper.showFloatLive(this@CPMinimizeActivity, intent, false,
                        object : WatchesLiveFloatWindowPermissionListener {
                            override fun onCancel() {
                                LivingLog.debug("cp_minimize", "showFloatLive onCancel")
                                this@CPMinimizeActivity.finish()
                            }

                            override fun waitingForPermission() {
                                LivingLog.debug("cp_minimize", "showFloatLive waitingForPermission")
                                mWaitLiveFloatPermission = true
                            }
                        })) {

            // The views leave these containers before going to the helper, because an Android view
            // can have only one parent.
            binding.cpFullVideoContainer.removeAllViews()
            binding.cpSmallVideoContainer.removeAllViews()
            // Any exception from the helper is printed and swallowed, and the references below are
            // still cleared.
            try {
                val pView = this.playView
                val pubView = this.publishView
                if (null != pView && null != pubView) {
                    CPMinimizeHelper.addView(pView, pubView)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The helper now owns the views, and the next initView takes them back from it.
            playView = null
            publishView = null

            // true moves the task back even when this activity is not the task's root.
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LivingLog.debug("cp_minimize", "onCreate")
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.register(this)
        }
        // The view model must exist before initView, which attaches an observer to its count.
        viewModel =
                ViewModelProviders.of(this).get(CPMinimizeViewModel::class.java)
        binding = ActivityCpMinimizeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    override fun onDestroy() {
        if (EventBusManager.getInstance().eventBus.isRegistered(this)) {
            EventBusManager.getInstance().eventBus.unregister(this)
        }
        super.onDestroy()
        LivingLog.debug("cp_minimize", "onDestroy")

        playView = null
        publishView = null
    }

    /**
     * MAIN delivery puts this on the main thread, where LiveData's value setter may be called
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CPMiniEvent) {
        LivingLog.debug("cp_minimize", "onEventMainThread, ${event.count}")

        viewModel.count.value = event.count
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LivingLog.debug("cp_minimize", "onNewIntent")

        // Runs initView again to reclaim the views from the helper and put them back into the
        // containers. The new intent is not stored.
        initView()
    }

    override fun onPause() {
        super.onPause()
        LivingLog.debug("cp_minimize", "onPause")
    }

    override fun onResume() {
        super.onResume()
        LivingLog.debug("cp_minimize", "onResume")

        // Reached after the activity resumes following a waitingForPermission callback. The
        // permission is checked again, and only a granted permission retries minimize.
        if (mWaitLiveFloatPermission) {
            mWaitLiveFloatPermission = false
            val hasPermission = CPMinimizeHelper.hasFloatLivePermission()
            if (hasPermission) {
                minimize()
            } else {
                ToastUtils.showResToast(AppEnv.getContext(),
                        R.string.cp_float_refuse_permission_toast)
                // After a refusal, the "cp_auto_minimize" preference is turned off.
                PreferenceManager.setBoolean("cp_auto_minimize", false)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LivingLog.debug("cp_minimize", "onStart")
    }

    override fun onStop() {
        super.onStop()
        LivingLog.debug("cp_minimize", "onStop")
    }

    override fun handleMessage(msg: Message?) {}
}
