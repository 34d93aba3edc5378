package com.lormera.message.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.base.SnackBarActivity
import com.banyutj.tj.R
import com.lormera.message.model.ChatActivityViewModel

/**
 * The 1:1 chat screen: hosts ChatFragment, which reads the intent extras (chatInfo, chatAction,
 * key_from, key_save_send, key_first_audio) as its arguments. Closes when the fragment asks.
 */
class ChatActivity : SnackBarActivity() {

    companion object {
        /** Set while a recharge-retention prompt is owned by the chat, so the recharge page posts none. */
        @JvmStatic
        var rechargeDetain: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        val viewModel = ViewModelProviders.of(this).get(ChatActivityViewModel::class.java)
        viewModel.startTime = System.currentTimeMillis()
        viewModel.close.observe(this, Observer { close ->
            if (close == true) {
                finish()
            }
        })
        if (savedInstanceState == null) {
            val fragment = ChatFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction()
                .add(R.id.chat_activity_container, fragment, ChatFragment.TAG)
                .commitAllowingStateLoss()
        }
    }
}
