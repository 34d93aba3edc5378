/*
 * Routes the user after login using a list of pending task codes. The first code picks the next
 * screen, and the rest of the list is handed to that screen. MainActivity is the fallback.
 */
package com.lormera.login

import android.content.Context
import com.lormera.login.request.LoginTodoList
import com.lormera.setting.realzhenren.VerifyZhenrenActivity
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.home.ui.MainActivity

object LoginTodoListUtils {

    var randomNickname = ""

    var defaultAvatar = ""

    /**
     * 登录成功，根据未完成操作列表，去到对应页面
     */
    fun loginGoNextActivity(context: Context, todoList: ArrayList<Int>?) {
        if (todoList?.size ?: 0 > 0) {
            // 去除第一个，用来下个页面用
            val taskType = todoList?.removeAt(0)
            // The caller's list is changed in place. A null or empty list, or an unknown code,
            // opens MainActivity.
            if (taskType == LoginTodoList.RegisterInfo.value) { //完善信息
                CompleteRegInfoActivity.startActivity(context, todoList)
            } else if (taskType == LoginTodoList.RealZhenRen.value) { //真人认证
                // Real-person verification is shown only when UserUtils.isMale() is false.
                // Otherwise the remaining tasks are dropped and MainActivity opens.
                if (!UserUtils.isMale()) {
                    VerifyZhenrenActivity.startActivity(context, todoList)
                } else {
                    MainActivity.startMe(context)
                }
            } else { //其他
                MainActivity.startMe(context)
            }
        } else { //其他
            MainActivity.startMe(context)
        }
    }


}
