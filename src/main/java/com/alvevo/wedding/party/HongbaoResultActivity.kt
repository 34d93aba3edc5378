/*
 * Shows a red packet result screen. The companion start() packs group id, packet id, title, status
 * and sender into intent extras, and onCreate reads them back under the same keys. When the four
 * nullable values are all present, onCreate adds a HongbaoResultFragment built from them to the
 * layout's container; otherwise the activity finishes at once. The fragment is added only on a
 * fresh creation, so after recreation the fragment manager's restored copy is kept.
 */
package com.alvevo.wedding.party

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.banyutj.tj.R
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.party.ui.HongbaoResultFragment
import com.alvevo.wedding.user.model.UserItemBean

/**
 * 红包结果页面 Activity
 */
class HongbaoResultActivity : SnackBarActivity() {

    /**
     * Filled from the extras in onCreate; showFragment's non-null assertions rely on the check in
     * onCreate that these nullable fields are set.
     */
    private var groupId: String? = null
    private var packetId: String? = null
    private var title: String? = null
    /**
     * Defaults to 0 when the extra is absent, so status takes no part in the completeness check.
     */
    private var status: Int = 0
    private var sender: UserItemBean? = null

    override fun getImmerseConfig(): ImmerseConfig? {
        // The colour is read through the application context from AppEnv, not through this
        // activity.
        return ImmerseConfig(
            false,
            false,
            AppEnv.getContext().resources.getColor(R.color.color_red_e55a1a)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 获取传递的数据
        intent?.let { intent ->
            groupId = intent.getStringExtra("key_group_id")
            packetId = intent.getStringExtra("key_packet_id")
            title = intent.getStringExtra("key_title")
            status = intent.getIntExtra("key_status", 0)
            // Read as a Parcelable, so start() must store the sender under this same key.
            sender = intent.getParcelableExtra("key_sender")
        }

        // The layout is set before the check so the container exists when showFragment adds to it.
        setContentView(R.layout.activity_hongbao_result)

        if (groupId != null && packetId != null && title != null && sender != null) {
            // On recreation the fragment manager restores the earlier fragment, so adding again
            // would stack a second copy.
            if (savedInstanceState == null) {
                showFragment()
            }
        } else {
            finish()
        }
    }

    private fun showFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = HongbaoResultFragment.newInstance(
            groupId!!,
            packetId!!,
            title!!,
            status,
            sender!!
        )
        transaction.add(R.id.hongbao_result_container, fragment, "hongbao_result_fragment")
        // Lets the commit go through even after state has been saved, at the cost of losing it if
        // that saved state is later restored.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        /**
         * The extra keys here must match those read in onCreate.
         */
        @JvmStatic
        fun start(context: Context, groupId: String, packetId: String, title: String, status: Int, sender: UserItemBean) {
            val intent = Intent(context, HongbaoResultActivity::class.java)
            intent.putExtra("key_group_id", groupId)
            intent.putExtra("key_packet_id", packetId)
            intent.putExtra("key_title", title)
            intent.putExtra("key_status", status)
            intent.putExtra("key_sender", sender)
            context.startActivity(intent)
        }
    }
}
