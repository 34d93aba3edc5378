/*
 * The bottom bar of the party screen. It forwards taps on input, gift, mic, share, more and the
 * toggle button to PartyBottomListener. It also serves as the click listener of its horizontal
 * quick-reply list, so a tapped phrase is logged and then forwarded as a quick reply. Two flags,
 * for the more panel and the quick-reply panel, decide what the toggle does.
 */
package com.alvevo.wedding.party.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bralefen.utils.DisplayUtils
import com.alvevo.wedding.databinding.LayoutPartyBottomBinding
import com.alvevo.wedding.statistics.EventManager

class PartyBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    PartyQuickClickListener {

    private val binding: LayoutPartyBottomBinding
    private val quickAdapter = PartyQuickHorizontalAdapter(this)
    /**
     * Pixel heights converted from dp. currentHeight starts collapsed and returns to collapsed in
     * hideQuickMenu.
     */
    private val collapsedHeight = DisplayUtils.dpToPx(48f)
    private val expandedHeight = DisplayUtils.dpToPx(98f)

    var listener: PartyBottomListener? = null
    private var quickReplyVisible = false
    private var moreVisible = false

    private var currentHeight = collapsedHeight


    init {
        // The context is cast to Activity, so the bar must be built with an activity context.
        binding = LayoutPartyBottomBinding.inflate(LayoutInflater.from(context as Activity), this)

        orientation = VERTICAL

        binding.partyBottomQuickClose.setOnClickListener {
            hideQuickMenu()
        }
        binding.partyBottomQuickList.run {
            adapter = quickAdapter
            // The items are spaced 8dp apart, with 10dp of padding on the left and 8dp on the
            // right.
            addItemDecoration(
                PartyQuickItemDecoration(
                    hSpacing = DisplayUtils.dpToPx(8f),
                    paddingLeft = DisplayUtils.dpToPx(10f), paddingRight = DisplayUtils.dpToPx(8f)
                )
            )
        }
        binding.partyBottomInput.setOnClickListener {
            listener?.onClickInput()
        }
        binding.partyBottomGift.setOnClickListener {
            listener?.onClickGift()
        }
        binding.partyBottomToggle.setOnClickListener {
            // The more panel takes precedence. If neither flag is set, the toggle does nothing.
            if (moreVisible) {
                listener?.onToggleMore()
            } else if (quickReplyVisible) {
                listener?.onToggleQuickReply()
            }
        }

        binding.partyBottomMicClose.setOnClickListener {
            // The close button reports false and the open button reports true, so the listener
            // receives the desired mic state.
            listener?.onClickMic(false)
        }
        binding.partyBottomMicOpen.setOnClickListener {
            listener?.onClickMic(true)
        }
        binding.partyBottomShare.setOnClickListener {
            listener?.onClickShare()
        }
        binding.partyBottomMore.setOnClickListener {
            listener?.onClickMore()
        }
    }

    companion object {
    }

    override fun onQuickClick(text: String) {
        // The event is recorded before the text is handed to the listener.
        EventManager.onEvent("party_quickreply", "嗨聊页面")
        listener?.onQuickReply(text)
    }

    /**
     * Only the panel's visibility and the stored height change; the visibility flags are left as
     * they are.
     */
    fun hideQuickMenu() {
        binding.partyBottomQuick.visibility = View.GONE
        currentHeight = collapsedHeight

    }

}
