/*
 * Dispatches the chat screen's top "more" menu by item id: 0 opens the peer's profile, 1 clears
 * the conversation, 2 reports, 3 toggles blocking, 4 revokes a report, and 5 sets a remark. The
 * branches read state from the fragment's view models and chat info, which may be null. Most
 * branches skip their action when a needed value is missing. Ids outside 0 to 5 do nothing.
 */
package com.lormera.message.ui

import android.text.TextUtils
import com.banyutj.tj.R
import com.lormera.message.im.IMManager
import com.lormera.user.UserProfileActivity
import com.lormera.user.profile.EnumUserProfileFrom
import com.lormera.user.violation.ViolationType
import com.lormera.user.violation.revoke.RevokeViolationActivity
import com.privelor.tj.friend.RemarksManager
import com.bralefen.constants.H5UrlConstants
import com.bralefen.kotlin.extension.safeLet
import com.bralefen.kotlin.extension.showToast
import com.bralefen.utils.StringUtils
import com.alvevo.wedding.base.CustomBottomDialogItem
import com.alvevo.wedding.base.CustomBottomDialogListener

class MoreDialogListener(val fragment: ChatFragment) : CustomBottomDialogListener{
    // 顶部更多弹出框监听器
    override fun onClick(item: CustomBottomDialogItem) {
        if (item.id == 2) {
            // 进入举报页面
            if (fragment.viewModel?.isReported == true) {
                // Once a report is submitted or being revoked, reporting again is refused and the
                // user is sent to the help page instead.
                StringUtils.getString(R.string.revoke_report_goto_kefu).showToast()
                fragment.jumpToH5(H5UrlConstants.getHelpKefuUrl(),false, false)
            } else if (!TextUtils.isEmpty(fragment.viewModel?.uid)) {
                fragment.showViolationDialog(fragment.viewModel?.uid!!)
            }
        } else if (item.id == 3){
            // 拉黑，取消拉黑操作
            if (fragment.chatActivityViewModel?.isBlocked() == true) {
                // Unblocking runs at once, while blocking goes through a confirmation dialog
                // first.
                fragment.viewModel?.cancelBlock() // 取消拉黑
            } else {
                fragment.showBlockConfirm() // 拉黑
            }
        } else if (item.id == 0){
            // 进入用户信息
            fragment.viewModel?.let { viewModelNotNull ->
                viewModelNotNull.uid?.let { uid->
                    fragment.activity?.let { act ->
                        UserProfileActivity.startProfileActivity(act, uid, EnumUserProfileFrom.Conversation)
                    }
                }
            }
        } else if (item.id == 1){
            // 清空聊天内容
            fragment.mChatInfo?.id?.let { id ->
                IMManager.clearMessage(id) { result ->
                    result.either({  }, {
                        // Only the success side clears the adapter, so a failure leaves the list
                        // untouched.
                        fragment.messageAdapter.clearList()

                    })
                }
            }
        } else if (item.id == 4) {
            // 撤销举报
            if (fragment.viewModel?.isReportRevoked == true) {
                // A report can be revoked only once, so after a revocation this branch just shows
                // a toast.
                StringUtils.getString(R.string.revoke_report_only_one_time).showToast()
            } else if (fragment.viewModel?.isRewardReason == true)
            {
                // Reward-reason reports open a dedicated revoke screen, and other reports get a
                // confirmation dialog.
                val uid = fragment.viewModel?.uid
                safeLet(uid, fragment.context) {uidNotNull, contextNotNull ->
                    RevokeViolationActivity.newInstance(contextNotNull, uidNotNull, ViolationType.Content_Type_IM.value)

                }
            }
            else {
                fragment.showRevokeReportConfirmDialog()
            }
        } else if (item.id == 5){
            // 设置备注
            RemarksManager.getInstance().showRemarkDialog(fragment.viewModel?.uid,fragment.activity)
        }
    }
}
