package com.alvevo.wedding.home.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.dispatch.OfflineDispatchManager
import com.alvevo.wedding.base.SnackBarActivity
import com.alvevo.wedding.home.model.MainViewModel
import com.banyutj.tj.R
import com.bralefen.baseui.immerse.ImmerseConfig
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.manager.LogManager
import com.lormera.message.tencentim.conversation2.ConversationUnreadListener
import com.lormera.message.tencentim.conversation2.WDConversationInfo
import com.lormera.message.tencentim.conversation2.WDConversationManager

/**
 * The home screen: a bottom bar switching between the home feed (MainFragment), the conversations
 * (MessageFragment: conversations, call records, who viewed me) and the user's own page (MineFragment). While it lives,
 * AppEnv.isTrackingEnabled tells deep links that the main screen is in the task. Its base SnackBarActivity shows the in-app banners and notices over it.
 */
class MainActivity : SnackBarActivity() {

    private lateinit var viewModel: MainViewModel
    private val tabViews = HashMap<Int, TextView>()
    private var currentTab = -1

    override fun getImmerseConfig(): ImmerseConfig? = ImmerseConfig(false, true, Color.WHITE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppEnv.setTrackingEnabled(true)
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        // unread conversations go to the home tab's newest-conversation entry through the view model
        WDConversationManager.setUnreadConversationListener(object : ConversationUnreadListener {
            override fun onUnreadConversationChange(infos: List<WDConversationInfo>) {
                viewModel.getConversations().postValue(infos.toList())
            }
        })
        tabViews[TAB_HOME] = findViewById(R.id.main_tab_home)
        tabViews[TAB_MINE] = findViewById(R.id.main_tab_mine)
        tabViews[TAB_MESSAGE] = findViewById(R.id.main_tab_message)
        tabViews.forEach { (tab, view) -> view.setOnClickListener { showTab(tab) } }
        showTab(intent.getIntExtra(KEY_TAB, TAB_HOME))
        OfflineDispatchManager.dispatchPending(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { showTab(it.getIntExtra(KEY_TAB, currentTab)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEnv.setTrackingEnabled(false)
        WDConversationManager.setUnreadConversationListener(null)
    }

    private fun showTab(tab: Int) {
        val target = if (tabViews.containsKey(tab)) tab else TAB_HOME
        if (target == currentTab) {
            (supportFragmentManager.findFragmentByTag(tagOf(target)) as? TapRefreshListener)?.onTapRefresh()
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        tabViews.keys.filter { it != target }.forEach { key -> supportFragmentManager.findFragmentByTag(tagOf(key))?.let { transaction.hide(it) } }
        val fragment = supportFragmentManager.findFragmentByTag(tagOf(target))
        if (fragment == null) {
            transaction.add(R.id.main_container, createTab(target), tagOf(target))
        } else {
            transaction.show(fragment)
        }
        transaction.commitAllowingStateLoss()
        currentTab = target
        viewModel.setTabIndex(target)
        tabViews.forEach { (tab, view) -> view.isSelected = tab == target }
    }

    private fun createTab(tab: Int): Fragment = when (tab) {
        TAB_MINE -> MineFragment.newInstance(null, null)
        TAB_MESSAGE -> MessageFragment.newInstance(arrayListOf(getString(R.string.message_tab_chat), getString(R.string.message_tab_call), getString(R.string.message_tab_be_watched)))
        else -> MainFragment.newInstance(arrayListOf(getString(R.string.main_tab_recommend)))
    }

    private fun tagOf(tab: Int) = "main_tab_$tab"

    companion object {
        const val TAB_HOME = 0
        const val TAB_MINE = 4
        const val TAB_MESSAGE = 5
        private const val KEY_TAB = "key_tab"

        /** Opens the main screen on the home tab, reusing the one in the task. */
        @JvmStatic
        fun startMe(context: Context) = startMeToTab(context, TAB_HOME)

        /** Opens the main screen from outside an activity (deep link, WeChat callback). */
        @JvmStatic
        fun start(context: Context?) {
            context ?: return
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun startMeToTab(context: Context, tab: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(KEY_TAB, tab)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        /** Result of the "takes part in the theme event" query; it is only logged. */
        @JvmStatic
        fun onIsPartakeThemeResult(result: Either<*, *>) {
            LogManager.getInstance().log("MainActivity", "isPartakeTheme: $result")
        }
    }
}
