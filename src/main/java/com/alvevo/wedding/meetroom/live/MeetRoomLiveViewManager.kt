/*
 * Connects the meet-room live screen's gift panel, gift effects, private tips banner and promotion
 * animation to an activity-scoped MeetRoomLiveViewModel. The constructor finds all views and
 * registers LiveData observers against the hosting FragmentActivity, so those observers follow
 * that activity's lifecycle. The backpack is shown only when both gift categories and backpack
 * data are present, and whichever LiveData arrives second triggers showBackpack. The public
 * methods forward requests from the activity: gift and promote messages go to GiftEffectManager,
 * panel state goes to GiftPanelManager, and private notices go to the tips banner.
 */
package com.alvevo.wedding.meetroom.live

import android.app.Activity
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.banyutj.tj.R
import com.bytedance.applog.tracker.Tracker
import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.MsgMeetPromoteBean
import com.lormera.message.msgbean.MsgPrivateInfoBean
import com.alvevo.ViewModelProviders
import com.alvevo.wedding.gift.BackpackListener
import com.alvevo.wedding.gift.BigGiftExtraListener
import com.alvevo.wedding.gift.GiftEffectManager
import com.alvevo.wedding.gift.GiftPanelListener
import com.alvevo.wedding.gift.GiftPanelManager
import com.alvevo.wedding.gift.model.BackpackBean
import com.alvevo.wedding.gift.model.GiftActivityBean
import com.alvevo.wedding.gift.model.GiftCategory
import com.alvevo.wedding.meetroom.live.model.MeetRoomLiveViewModel
import com.alvevo.wedding.meetroom.live.ui.MeetRoomCpPromoteAnimView
import com.alvevo.wedding.proom.live.model.ProomLiveViewListener
import com.alvevo.wedding.user.model.UserInfoBean

class MeetRoomLiveViewManager(
    private val rootView: View,
    private val liveViewListener: ProomLiveViewListener
) {
    private val viewModel: MeetRoomLiveViewModel
    private val giftPanelManager: GiftPanelManager
    private val giftEffectManager: GiftEffectManager

    private val privateTipsContainer: View
    private val privateTips: TextView

    private val promoteAnimView: MeetRoomCpPromoteAnimView

    /**
     * rootView.context must be a FragmentActivity, because each cast here throws
     * ClassCastException otherwise. The view model comes from the activity's provider, so it is
     * the same instance that other components of that activity get.
     */
    init {
        viewModel = ViewModelProviders.of(
            rootView.context as FragmentActivity
        )[MeetRoomLiveViewModel::class.java]
        giftPanelManager = GiftPanelManager(
            rootView,
            rootView.context as Activity,
            true
        )
        giftEffectManager = GiftEffectManager(rootView)

        privateTipsContainer = rootView.findViewById(R.id.live_private_tips_container)
        privateTips = rootView.findViewById(R.id.live_private_tips)

        promoteAnimView = rootView.findViewById(R.id.meet_room_promote_view)

        val fragmentActivity = rootView.context as FragmentActivity
        giftPanelManager.setPlatform("3")
        // Reacts when categories change, but showBackpack runs only if backpack data is already
        // present; otherwise the backpack observer below shows it later.
        viewModel.giftCategory.observe(fragmentActivity, object : Observer<GiftCategory> {
            override fun onChanged(category: GiftCategory?) {
                if (category!!.items == null) {
                    return
                }
                if (viewModel.backpackData.value == null) {
                    return
                }
                giftPanelManager ?: return
                giftPanelManager.showBackpack(viewModel.backpackData.value!!, category.items!!)
            }
        })
        // Works like the category observer. A null backpack, or categories without items, leaves
        // the panel untouched until both are present.
        viewModel.backpackData.observe(fragmentActivity, object : Observer<BackpackBean> {
            override fun onChanged(backPack: BackpackBean?) {
                if (backPack == null) {
                    return
                }
                if (viewModel.giftCategory.value?.items == null) {
                    return
                }
                giftPanelManager ?: return
                giftPanelManager.showBackpack(backPack, viewModel.giftCategory.value?.items!!)
            }
        })
        // Null balances are dropped, so the panel keeps showing its last balance.
        viewModel.balanceData.observe(fragmentActivity, object : Observer<Long> {
            override fun onChanged(balance: Long?) {
                if (balance == null) {
                    return
                }
                giftPanelManager?.setBalance(balance)
            }
        })
        // Unlike the balance observer, this passes every value on, including null.
        viewModel.giftActivityData.observe(fragmentActivity, object : Observer<GiftActivityBean?> {
            override fun onChanged(giftActivityBean: GiftActivityBean?) {
                giftPanelManager?.setGiftActivity(giftActivityBean)
            }
        })
        // Closing only hides the container and leaves the text in place. The next valid notice
        // sent to showPrivateTips makes it visible again.
        rootView.findViewById<View>(R.id.live_private_tips_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                Tracker.onClick(view)
                privateTipsContainer.visibility = View.GONE
            }
        })

        // Once a backpack gift is sent, the view model is asked to refresh the gift panel.
        giftPanelManager?.setBackpackListener(object : BackpackListener {
            override fun onBackpackSent() = viewModel.refreshGiftPanel()
        })
        // Only promotion messages drive the promotion animation: start shows it with the bean and
        // end hides it. Other big-gift objects are ignored here.
        giftEffectManager.setBigGiftListener(object : BigGiftExtraListener {
            override fun onBigGiftStart(obj: Any) {
                if (obj is MsgMeetPromoteBean) {
                    promoteAnimView.showPromote(obj)
                }
            }

            override fun onBigGiftEnd(obj: Any) {
                if (obj is MsgMeetPromoteBean) {
                    promoteAnimView.hidePromote()
                }
            }

        })
        // Lets long private tip text scroll inside the TextView instead of being cut off.
        privateTips.movementMethod = ScrollingMovementMethod.getInstance()
    }

    fun showGiftEffect(msgBean: MsgGiftBean) {
        giftEffectManager.onGift(msgBean)
    }

    fun showPromoteEffect(msgBean: MsgMeetPromoteBean) {
        // Promotions are converted to a gift bean so they play through the same onGift path as
        // ordinary gifts.
        giftEffectManager.onGift(msgBean.convertMsgGiftBean())
    }

    /**
     * Returns the panel's own isShowing value. The type is nullable only because of the safe call.
     */
    fun isGiftPanelShowing(): Boolean? {
        return giftPanelManager?.isShowing()
    }

    /**
     * Updates the panel with the current user, the view model's link seats and the matchmaker uid,
     * which is null while live info is not loaded. Only if updateProomUsers returns true is the
     * panel marked showing and given the backpack flag, and only then does the view model refresh
     * users and load gift data. If it returns false, nothing else happens.
     */
    fun refreshGiftPanel(mySelfBean: UserInfoBean?, isBackPack: Boolean) {
        giftPanelManager ?: return
        if (giftPanelManager.updateProomUsers(
                mySelfBean,
                viewModel.linkSeats,
                viewModel.liveInfoData.value?.matchmaker_info?.uid
            )
        ) {
            giftPanelManager.setShowing(true)
            giftPanelManager.setBackpackFlag(isBackPack)
            viewModel.refreshUsers()
            viewModel.loadGiftData()
        }
    }

    fun addGiftPanelListener(giftPanelListener: GiftPanelListener) {
        giftPanelManager?.setPanelListener(giftPanelListener)
    }

    /**
     * An invalid notice is ignored and does not hide a banner already showing. A valid one shows
     * the container and replaces the text.
     */
    fun showPrivateTips(privateInfoBean: MsgPrivateInfoBean) {
        if (privateInfoBean.isValid()) {
            privateTipsContainer.visibility = View.VISIBLE
            privateTips.text = privateInfoBean.text
        }
    }

    /**
     * Binds the gift panel to the given live room id and author id.
     */
    fun updateLiveInfo(liveId: String, authorId: String) {
        giftPanelManager?.bindRoom(liveId, authorId)
    }
}
