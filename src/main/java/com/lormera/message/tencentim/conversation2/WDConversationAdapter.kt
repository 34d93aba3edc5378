/*
 * Shows conversation rows by binding each WDConversationInfo to a WDConversationViewHolder, and
 * the adapter itself receives that holder's avatar and row taps. A long press opens a bottom menu
 * that pins or unpins the row by its topWeight, which is saved and the list re-sorted, or that
 * deletes it. Deletion either hides the conversation locally or removes it through
 * WDConversationManager, then tells adapterListener. Read, send and user-card events patch the
 * matching items in place and redraw. Paging results set the footer flags before the base list
 * applies them.
 */
package com.lormera.message.tencentim.conversation2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.banyutj.tj.R
import com.lormera.common.AppConfigService
import com.lormera.message.MessageReadBean
import com.lormera.message.MessageSendBean
import com.lormera.message.MsgUtil
import com.lormera.message.im.startChat
import com.lormera.message.model.BaseConversationInfo
import com.lormera.message.ui.SystemMessageActivity
import com.lormera.message.ui.WDNoReplyConversationActivity
import com.lormera.user.UserProfileActivity
import com.lormera.user.profile.EnumUserProfileFrom
import com.bralefen.baseui.dialog.CustomDialogNew
import com.bralefen.baseui.feed.AdapterLoadingView
import com.bralefen.baseui.feed.ListAdapter
import com.bralefen.baseui.views.adapter.BaseViewHolder
import com.bralefen.finder.Finder
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.base.CustomBottomDialog
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener
import com.alvevo.wedding.databinding.LayoutConversationItemBinding
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserMiniCardBean
import com.alvevo.wedding.watch.EnterLiveHelper

import java.util.ArrayList
import java.util.Collections

class WDConversationAdapter(
    loadingClickListener: AdapterLoadingView.Listener,
    val activity: FragmentActivity,
    val adapterListener: WDConversationAdapterListener,
    val isDialog: Boolean,
    val showSweet: Boolean,
    val canDelete: Boolean
) : ListAdapter<BaseConversationInfo>(
    loadingClickListener, activity
), WDConversationListener {
    /**
     * Holds the most recent bottom menu; each long press replaces it with a new dialog.
     */
    private var mMoreDialog: CustomBottomDialog? = null
    private val enterLiveHelper = EnterLiveHelper(activity)
    /**
     * Read once when the adapter is built, then passed to every bound holder.
     */
    private val isMale = UserManager.isMale

    /**
     * Hides rather than deletes: unread messages are cleared by user id, a hidden flag is saved
     * under conversationId, and the host drops the row. A null info does nothing.
     */
    private fun fakeDelete(info: WDConversationInfo?) {
        if (info == null) {
            return
        }
        // Marking as read is skipped when there is nothing unread.
        if (info.unRead > 0) {
            WDConversationManager.markMessageAsRead(info.id ?: "")
        }
        WDConversationManager.saveConversationHideStatus(info.conversationId, true)
        adapterListener.onDeleteInfo(info)
    }

    private fun showDeleteConversationDialog(info: WDConversationInfo) {
        // A null sweet_oc counts as 0. For example, with a limit of 3, a value of 5 takes the hide
        // path and 2 takes the real delete.
        val isSweet = (info.sweet_oc ?: 0) >= AppConfigService.getVisibleLevelLimit()
        val dialog = CustomDialogNew(activity)
        dialog.setTitleText(StringUtils.getString2(R.string.hint))
        if (isSweet) {
            dialog.setMessage(StringUtils.getString2(R.string.delete_conversation_sweet_hint))
        } else {
            dialog.setMessage(StringUtils.getString2(R.string.delete_conversation_hint))
        }
        dialog.confirmButton.text = StringUtils.getString2(R.string.chat_delete)
        dialog.setDismissListener(object : CustomDialogNew.DismissListener() {
            override fun onClickCancel() {}
            override fun onCLickOk() {
                if (isSweet) {
                    fakeDelete(info)
                } else {
                    // The row and its cache entry are removed only when the callback reports true.
                    // On false the list stays unchanged.
                    WDConversationManager.deleteConversation(info.conversationId) { b ->
                        if (b) {
                            adapterListener.onDeleteInfo(info)
                            WDConversationManager.deleteCacheConversation(info)
                        }
                    }
                }
            }

            override fun Trigger(obj: Any?) {

            }
        })
        dialog.show()
    }

    private fun showMoreDialog(info: WDConversationInfo, canDelete: Boolean) {
        val listener = object : CustomBottomDialogListener {
            override fun onClick(item: CustomBottomDialogItem) {
                // The ids match the items built below: 0 toggles pinning and 1 asks to delete.
                if (item.id == 0) {
                    if (info.topWeight > 0) {
                        info.topWeight = 0L
                    } else {
                        // Pinning stores the current time as a positive weight and unpinning
                        // stores 0, matching the > 0 checks used for the label and the toggle.
                        info.topWeight = System.currentTimeMillis()
                    }
                    WDConversationManager.saveConversationTopWeight(
                        info.conversationId!!,
                        info.topWeight
                    )
                    // The whole list is re-sorted so the changed row moves to its new place, then
                    // every row is redrawn.
                    Collections.sort(
                        list as ArrayList<WDConversationInfo>,
                        ConversationTopWeightTimeComparator()
                    )
                    notifyDataSetChanged()
                } else if (item.id == 1) {
                    showDeleteConversationDialog(info)
                }
            }
        }
        // A new dialog and listener are made for each long press, so the listener always acts on
        // the row that was pressed.
        mMoreDialog = CustomBottomDialog(activity, listener)
        val list = ArrayList<CustomBottomDialogItem>()
        val topStr = if (info.topWeight > 0) "取消置顶" else "置顶"
        list.add(CustomBottomDialogItem(0, topStr, true, true, false))
        // Without canDelete the menu offers only the pin toggle.
        if (canDelete) {
            list.add(CustomBottomDialogItem(1, "删除", true, true, false))
        }
        mMoreDialog?.setItems(list)
        mMoreDialog?.show()
    }


    /**
     * The type comes from the item itself. onCreateDataViewHolder ignores it and inflates the same
     * layout for every type.
     */
    override fun getDataItemViewType(position: Int): Int {
        val item = list[position]
        return item.viewType
    }

    override fun onBindDataViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
        val item = list[position]
        if (baseViewHolder is WDConversationViewHolder) {
            if (item is WDConversationInfo) {
                baseViewHolder.update(item, showSweet, isMale)
                // view types 2 and 3 get no long-press menu
                if (!MsgUtil.isSpecifiedUID(item.id) && item.conversationViewType != 2 && item.conversationViewType != 3) {
                    baseViewHolder.itemView.setOnLongClickListener {
                        showMoreDialog(item, canDelete)
                        // Returning false reports the long press as not consumed.
                        false
                    }
                } else {
                    // Holders are recycled, so a row without a menu must clear any listener left
                    // from an earlier binding.
                    baseViewHolder.itemView.setOnLongClickListener(null)
                }
            }
        }
    }

    override fun onCreateDataViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val binding =
            LayoutConversationItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        // Passing this makes the holder's taps land in onClickAvatar and onClickItem.
        return WDConversationViewHolder(binding, this)
    }

    /**
     * A row is matched by user id, and its red marker is cleared only when the receipt names that
     * row's latest message. Receipts for older messages are ignored.
     */
    fun onReadChanged(readBean: MessageReadBean) {
        val uid = readBean.uid
        list.forEach {
            if (it is WDConversationInfo) {
                if (TextUtils.equals(it.id, uid)) {
                    if (TextUtils.equals(it.lastMsgId, readBean.msgId)) {
                        it.redDesc = false
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * The same match is used: the status is copied only when the send event is for the row's
     * latest message.
     */
    fun onSendChanged(sendBean: MessageSendBean) {
        val uid = sendBean.uid
        list.forEach {
            if (it is WDConversationInfo) {
                if (TextUtils.equals(it.id, uid)) {
                    if (TextUtils.equals(it.lastMsgId, sendBean.msgId)) {
                        it.lastMsgStatus = sendBean.status
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Only the user id is matched, so every row for that user gets the new plates.
     */
    fun onUserChanged(userBean: UserMiniCardBean) {
        val uid = userBean.uid
        list.forEach {
            if (it is WDConversationInfo) {
                if (TextUtils.equals(it.id, uid)) {
                    it.level_plate = userBean.level_plate
                    it.nameplate = userBean.name_plate
                    notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * The specified-uid check runs first and opens system messages. View type 2 opens the no-reply
     * list. Any other row opens the profile, and a null id does nothing.
     */
    override fun onClickAvatar(info: WDConversationInfo) {
        if (MsgUtil.isSpecifiedUID(info.id)) {
            SystemMessageActivity.startActivity(activity)
            return
        }
        if (info.conversationViewType == 2) {
            WDNoReplyConversationActivity.startActivity(activity)
        } else {
            info.id?.let {
                UserProfileActivity.startProfileActivity(activity, it, EnumUserProfileFrom.MESSAGE_LIST)
            }
        }
    }

    override fun onClickItem(info: WDConversationInfo) {
        if (MsgUtil.isSpecifiedUID(info.id)) {
            SystemMessageActivity.startActivity(activity)
            return
        }

        if (info.conversationViewType == 2) {
            WDNoReplyConversationActivity.startActivity(activity)
            Finder.onEvent("click_no_reply")
        } else {
            // A null id falls back to "0" instead of skipping the chat.
            startChat(info.id ?: "0", 0, "消息")
        }
    }

    override fun onDataAdded(
        dataList: List<BaseConversationInfo>?,
        success: Boolean,
        hasMore: Boolean
    ) {
        // Both footer flags are set from hasMore before the base class applies the page.
        setShowNoMore(!hasMore)
        setShowErrorMore(hasMore)
        super.onDataAdded(dataList, success, hasMore)
    }

    override fun onDataRefresh(
        dataList: List<BaseConversationInfo>?,
        success: Boolean,
        hasMore: Boolean
    ) {
        setShowNoMore(!hasMore)
        // This is the same footer setup as for an appended page, applied here to a refreshed first
        // page.
        setShowErrorMore(hasMore)
        super.onDataRefresh(dataList, success, hasMore)
    }
}
