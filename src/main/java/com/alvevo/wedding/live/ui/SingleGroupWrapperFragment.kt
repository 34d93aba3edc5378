package com.alvevo.wedding.live.ui

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.avatar.UserAvatarBean
import com.alvevo.wedding.avatar.UserAvatarView
import com.alvevo.wedding.identityImageUrl
import com.alvevo.wedding.singlegroup.model.SingleGroupWrapperViewModel
import com.alvevo.wedding.user.model.MatchmakerInfoBean
import com.bralefen.utils.DisplayUtils
import com.lormera.user.UserProfileActivity

/**
 * A host's single group as the host's room shows it (bottom sheet): how many members and the
 * members the server lists; a tap on a member opens the profile.
 */
class SingleGroupWrapperFragment() : DialogFragment() {
    /** The values travel in the arguments, so the sheet the system recreates keeps them. */
    constructor(masterUid: String, liveId: String?, liveType: Int?) : this() {
        arguments = Bundle().apply {
            putString("master_uid", masterUid)
            putString("live_id", liveId)
            liveType?.let { putInt("live_type", it) }
        }
    }

    private val masterUid: String get() = arguments?.getString("master_uid") ?: ""
    private val liveId: String? get() = arguments?.getString("live_id")
    private val liveType: Int? get() = arguments?.takeIf { it.containsKey("live_type") }?.getInt("live_type")

    private val members = ArrayList<MatchmakerInfoBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(0, DisplayUtils.dip2px(12), 0, DisplayUtils.dip2px(12))
        }
        val title = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(0xFF333333.toInt())
            text = "单身团"
        }
        root.addView(title)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = MemberAdapter()
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(360)))

        val viewModel = ViewModelProviders.of(this).get(SingleGroupWrapperViewModel::class.java)
        viewModel.getSingleUserData().observe(viewLifecycleOwner) { either ->
            either?.either({ title.text = "单身团" }, { data ->
                title.text = "单身团${data.total ?: "0"}人"
                members.clear()
                data.data?.let { members.addAll(it) }
                list.adapter?.notifyDataSetChanged()
            })
        }
        viewModel.loadSingleGroupInfo(masterUid, liveId, liveType)
        return root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    private inner class MemberAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(DisplayUtils.dip2px(16), DisplayUtils.dip2px(8), DisplayUtils.dip2px(16), DisplayUtils.dip2px(8))
                val size = DisplayUtils.dip2px(44)
                addView(UserAvatarView(parent.context, null), LinearLayout.LayoutParams(size, size))
                addView(TextView(parent.context).apply {
                    setTextColor(0xFF333333.toInt())
                    setPadding(DisplayUtils.dip2px(12), 0, 0, 0)
                })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun getItemCount(): Int = members.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val member = members[position]
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as UserAvatarView).bindAvatar(
                UserAvatarBean(identityImageUrl(member.avatar), member.isMale, false, 0, false, member.avatar_frame)
            )
            (row.getChildAt(1) as TextView).text = member.nickname
            row.setOnClickListener { UserProfileActivity.startActivity(it.context, member.uid) }
        }
    }
}
