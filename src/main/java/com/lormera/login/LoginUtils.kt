/*
 * Runs the post-login steps in order: log in to IM with the current uid, initialize
 * CPFreeTimesManager, then refresh the unread notice count for non-male users only.
 */
package com.lormera.login

import com.lormera.message.onlinenotice.UnreadNoticeNumUtils
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.user.UserManager
import com.lormera.cp.freetimes.CPFreeTimesManager

object LoginUtils {
    /**
     * 登录成功，统一进行处理事务
     */
    fun onLoginSuccess() {
        UserManager.loginIM(UserUtils.getUid())
        CPFreeTimesManager.getInstance().initialize()
        //请求一个未读消息数
        if (!UserUtils.isMale()) {
            //请求一个未读消息数
            UnreadNoticeNumUtils.upgradeUnreadNoticeNum()
        }
    }
}
