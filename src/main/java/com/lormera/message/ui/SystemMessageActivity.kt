/*
 * Hosts a SystemMessageFragment in fl_container under a top bar titled with the system
 * notification string. The companion's startActivity is the entry point and launches it with a
 * plain intent.
 */
package com.lormera.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.banyutj.tj.R
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.databinding.ActivitySystemMessageBinding

class SystemMessageActivity : SnackBarActivity() {
    private var mBinding: ActivitySystemMessageBinding? = null
    
    /**
     * Uses the same tag that onCreate checks. commitAllowingStateLoss lets the commit proceed even
     * after state has been saved, at the cost of losing this change if the activity is restored.
     */
    private fun showFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.fl_container, SystemMessageFragment(), "system_message_fragment")
        transaction.commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySystemMessageBinding.inflate(layoutInflater)
        setContentView(mBinding?.root)
        mBinding?.topBar?.setTitle(StringUtils.getString(R.string.system_notification))
        // A new fragment is added only when none was restored.
        if (supportFragmentManager.findFragmentByTag("system_message_fragment") == null) {
            showFragment()
        }
    }
    
    companion object {
        
        /**
         * Sends no extras, so the screen needs nothing from its caller.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, SystemMessageActivity::class.java)
            context.startActivity(intent)
        }
    }
}
