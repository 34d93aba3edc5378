/*
 * A RecyclerView adapter over a list of ChatVipBean users. A full bind hands each holder the click
 * listener, its position, the user, the current user's uid and the viewer's role. A bind with a
 * non-empty payload runs the full bind and then plays the voice animation.
 */
package com.alvevo.wedding.party.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.databinding.LayoutMaixuPartyItemBinding
import com.alvevo.wedding.party.model.ChatGroupRole
import com.alvevo.wedding.party.model.ChatVipBean

class PartyMaixuAdapter : RecyclerView.Adapter<PartyMaixuViewHolder>() {
    private var clickListener: PartyMaixuClickListener? = null
    private val users: MutableList<ChatVipBean> = mutableListOf()
    /**
     * The role defaults to the normal ordinal, and every holder receives it.
     */
    private var role: Int = ChatGroupRole.CHAT_GROUP_ROLE_NORMAL.ordinal
    /**
     * The uid is read once, when the adapter is created.
     */
    private val myUid = UserUtils.getUid()

    companion object {
    }


    override fun onBindViewHolder(holder: PartyMaixuViewHolder, position: Int, payloads: List<Any>) {
        // The default adapter implementation calls the two-argument bind, so the row is rebound
        // before any animation.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            holder.playVoiceAnim()
        }
    }

    override fun onBindViewHolder(holder: PartyMaixuViewHolder, position: Int) {
        holder.setListener(clickListener)
        val bean = users[position]
        holder.bind(position, bean, myUid, role)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartyMaixuViewHolder {
        val binding = LayoutMaixuPartyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PartyMaixuViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return users.size
    }

}
