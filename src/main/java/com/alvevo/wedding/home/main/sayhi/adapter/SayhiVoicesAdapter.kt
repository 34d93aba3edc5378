/*
 * Extends the text greeting adapter to voice greetings and adds one IMAudioPlayer shared by all
 * rows. Tapping a row selects it through the inherited validation and listener, while tapping its
 * type icon starts or stops that item's audio. playingItem marks the single item shown as playing.
 * It changes on toggle, completion and error, and each change is followed by a full redraw so the
 * play and pause icons update. Owners call release when they are done.
 */
package com.alvevo.wedding.home.main.sayhi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.message.IMAudioPlayer

class SayhiVoicesAdapter : SayhiTextsAdapter() {
    private val audioPlayer = IMAudioPlayer()
    private var playingItem: GreetInfoBean? = null

    /**
     * Uses the parent's row layout but its own holder, because the icon here acts as a play
     * control.
     */
    inner class SayhiVoiceViewHolder(view: View?) : BaseViewHolder<GreetInfoBean>(view),
        View.OnClickListener {
        private var item: GreetInfoBean? = null

        private var typeIcon: ImageView? = null
        private var contentView: TextView? = findView<TextView>(R.id.tv_sayhi_content)
        private var nonAuditPassView: TextView? = findView<TextView>(R.id.tv_sayhi_non_auditpass)

        override fun bind(item: GreetInfoBean?, position: Int) {
            this.item = item
            if (item == null) {
                return
            }
            // The label shows the name, while data holds the audio source that is passed to the
            // player.
            contentView?.text = item.name
            if (item.isChooseNone || item.isRandom) {
                typeIcon?.visibility = View.VISIBLE
                if (item.isChooseNone) {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_none)
                } else if (item.isRandom) {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_random)
                } else {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_random)
                }
            } else {
                // A regular row shows pause if it is the playing item and play otherwise.
                if (item == playingItem) {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_pause)
                } else {
                    typeIcon?.setImageResource(R.drawable.sayhi_item_play)
                }
            }
            nonAuditPassView?.visibility = if (item.isAuditPassed()) View.GONE else View.VISIBLE
        }

        override fun onClick(v: View?) {
            Tracker.onClick(v)
            if (v == this.itemView) {
                item?.let {
                    if (!validateSelection(it)) {
                        return
                    }
                    getListener()?.onTextSelected(it)
                }
            }
            // The icon has its own click listener, so a tap on it arrives with the icon as v and
            // skips the row-selection branch above.
            if (v?.id == R.id.img_sayhi_type) {
                togglePlayback(item)
            }
        }

        init {
            view?.setOnClickListener(this)
            // The icon is looked up in init, and both the row and the icon use this holder as
            // their click listener.
            typeIcon = findView<ImageView>(R.id.img_sayhi_type)
            typeIcon?.setOnClickListener(this)
        }
    }

    init {
        audioPlayer.setOnPrepareListener {
        }
        // When playback finishes or fails, the marker is cleared and every row is redrawn, so the
        // icon goes back to play.
        audioPlayer.setOnCompletionListener {
            playingItem = null
            notifyDataSetChanged()
        }
        audioPlayer.setOnErrorListener { mp, what, extra ->
            playingItem = null
            notifyDataSetChanged()
            return@setOnErrorListener false
        }
    }

    private fun togglePlayback(item: GreetInfoBean?) {
        item ?: return
        val source = item.data ?: ""
        // Tapping the playing item stops it; tapping any other item starts it and moves the marker
        // there. A missing data value falls back to an empty string.
        if (item == playingItem) {
            audioPlayer.stopAudio(source)
            playingItem = null
            notifyDataSetChanged()
        } else {
            audioPlayer.playAudio(source)
            playingItem = item
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SayhiVoiceViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.sayhi_text_item,
                parent,
                false
            )
        )
    }

    /**
     * Stops the marked source, frees the player and drops its callbacks. audioPlayer is a val and
     * is not recreated here, so call this only when the adapter is finished with.
     */
    fun release() {
        val source = playingItem?.data ?: ""
        audioPlayer.stopAudio(source)
        audioPlayer.release()
        audioPlayer.setOnPrepareListener(null)
        audioPlayer.setOnErrorListener(null)
        audioPlayer.setOnCompletionListener(null)
    }
}
