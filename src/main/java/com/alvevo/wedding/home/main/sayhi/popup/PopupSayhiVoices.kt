/*
 * Supplies a SayhiVoicesAdapter to the text popup and keeps a typed reference to it, so the
 * adapter can be released after each dismissal.
 */
package com.alvevo.wedding.home.main.sayhi.popup

import android.content.Context
import com.alvevo.wedding.home.main.sayhi.adapter.SayhiTextsAdapter
import com.alvevo.wedding.home.main.sayhi.adapter.SayhiVoicesAdapter

class PopupSayhiVoices(context: Context): PopupSayhiTexts(context) {

    private var voicesAdapter: SayhiVoicesAdapter? = null
    override fun createAdapter(): SayhiTextsAdapter {
        val adapter = SayhiVoicesAdapter()
        this.voicesAdapter = adapter
        return adapter
    }

    /**
     * The outer dismiss listener runs first, and then the voice adapter is released.
     */
    override fun onDismissed() {
        super.onDismissed()
        voicesAdapter?.release()
    }
}
