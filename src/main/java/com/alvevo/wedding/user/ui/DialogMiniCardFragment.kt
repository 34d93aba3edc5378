package com.alvevo.wedding.user.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.facebook.drawee.view.SimpleDraweeView
import com.lormera.user.UserProfileActivity
import com.bralefen.env.AppEnv
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.kotlin.Failure
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.model.RoomService
import com.alvevo.wedding.user.model.UserInfoBean
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.user.model.UserService

/**
 * A room's card of the user clickUid: avatar, name and id with gift, @, private chat and profile
 * actions (handed to callback); the room's master (masterUid) also gets mute and kick.
 */
class DialogMiniCardFragment(
    private val clickUid: String,
    private val masterUid: String,
    private val liveId: String?,
    private val callback: MiniCardCallback,
    private val liveType: Int?
) : DialogFragment() {

    /** Used by the system when it recreates the fragment; such an instance is closed in [onCreate]. */
    constructor() : this("", "", null, object : MiniCardCallback {
        override fun onUserInfoAction(user: UserInfoBean) {}
        override fun onUserInfoClick(user: UserInfoBean) {}
        override fun onUserIdClick(userId: String) {}
        override fun onMiniCardClick(user: UserMiniCardBean) {}
    }, null)

    private val userService = UserService()
    private var miniCard: UserMiniCardBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.UserMiniDialog)
        // A recreated card has lost its host's callback, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_mini_card, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val wlp = window.attributes
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
            wlp.gravity = Gravity.BOTTOM
            window.attributes = wlp
        }
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val isSelf = clickUid == UserUtils.getUid()
        val isMaster = masterUid == UserUtils.getUid() && !isSelf && liveId != null
        view.findViewById<TextView>(R.id.mini_card_id).text = "ID:$clickUid"
        view.findViewById<View>(R.id.mini_card_actions).visibility = if (isSelf) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.mini_card_manage).visibility = if (isMaster) View.VISIBLE else View.GONE
        click(view, R.id.mini_card_gift) { callback.onUserInfoClick(it) }
        click(view, R.id.mini_card_at) { callback.onUserIdClick(it.nickname ?: "") }
        click(view, R.id.mini_card_chat) { callback.onMiniCardClick(it) }
        view.findViewById<View>(R.id.mini_card_profile).setOnClickListener {
            Tracker.onClick(it)
            UserProfileActivity.startActivity(requireContext(), clickUid)
            dismiss()
        }
        view.findViewById<View>(R.id.mini_card_silence).setOnClickListener {
            Tracker.onClick(it)
            RoomService().silence(clickUid, liveId!!)
            dismiss()
        }
        view.findViewById<View>(R.id.mini_card_kick).setOnClickListener {
            Tracker.onClick(it)
            RoomService().kick(clickUid, liveId!!)
            dismiss()
        }
        userService.miniCardResult.observe(viewLifecycleOwner) { result ->
            result.either({ failure ->
                ToastUtils.showShortToast(AppEnv.getContext(), (failure as? Failure.FailureCodeMsg)?.message)
            }, { card ->
                miniCard = card
                FrescoImageLoader.getInstance().loadImage(view.findViewById<SimpleDraweeView>(R.id.mini_card_avatar), card.avatar, "mini_card")
                view.findViewById<TextView>(R.id.mini_card_nickname).text = card.nickname
                view.findViewById<TextView>(R.id.mini_card_desc).text = card.age?.let { "${it}岁" } ?: ""
            })
        }
        userService.loadUserMiniCard(clickUid, liveId)
    }

    /** An action on the loaded card; before the card has loaded it does nothing. */
    private fun click(view: View, id: Int, action: (UserMiniCardBean) -> Unit) {
        view.findViewById<View>(id).setOnClickListener {
            Tracker.onClick(it)
            miniCard?.let { card ->
                action(card)
                dismiss()
            }
        }
    }
}
