/*
 * Vertical panel that inflates its layout, lists entries in a vertical RecyclerView backed by a
 * PartyMaixuAdapter, and passes taps on its button to an optional click listener.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.alvevo.wedding.databinding.LayoutPartyMaixuBinding

class PartyMaixuView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    /**
     * The context is cast to Activity, so this view must be created with an Activity context or
     * the cast throws during construction.
     */
    private val binding = LayoutPartyMaixuBinding.inflate(LayoutInflater.from(context as Activity), this)
    private val adapter: PartyMaixuAdapter = PartyMaixuAdapter()

    private val indexMap: MutableMap<String?, Int?> = HashMap()

    init {
        orientation = VERTICAL
        binding.maixuList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.maixuList.adapter = adapter
        binding.maixuButton.setOnClickListener {
            listener?.onMaixuButtonClick()
        }
    }

    /**
     * Null by default, so button taps do nothing until a listener is assigned; the init lambda
     * reads this field only when a tap happens.
     */
    private var listener: PartyMaixuClickListener? = null
}
