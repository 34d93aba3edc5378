/*
 * Base row for system messages that inflates the shared item layout into itself at full width,
 * then has each subclass fill it through addContentView.
 */
package com.lormera.message.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alvevo.wedding.databinding.SystemMsgBaseItemBinding

abstract class SystemMessageView(context: Context) : RelativeLayout(context) {

    var binding: SystemMsgBaseItemBinding

    init {
        binding = SystemMsgBaseItemBinding.inflate(LayoutInflater.from(context), this)
        binding.root.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Runs inside this constructor, before any subclass property initializers.
        addContentView()
    }

    abstract fun addContentView()

}
