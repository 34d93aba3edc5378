package com.lormera.message.tencentim.conversation2

import com.lormera.message.MsgUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Description: 给全部 会话 填入 用户 信息
 * @param filterUnReply 是否需要过滤掉未聊天会话
 * @param onResult 主线程返回
 */
fun List<WDConversationInfo>.mergeUserInfo(filterUnReply: Boolean, onResult: () -> Unit) =
    GlobalScope.launch {
        // isReplied is set on every item, even on those filtered out below.
        this@mergeUserInfo.forEach { info ->
            info.isReplied = WDConversationManager.isReplied(info)
        }

        val curList = if (filterUnReply) this@mergeUserInfo.filter { it.isReplied } else this@mergeUserInfo
        // Even with nothing to fetch, onResult still runs, on the main thread.
        if (curList.isEmpty()) {
            GlobalScope.launch(Dispatchers.Main) {
                onResult()
            }
            return@launch
        }

        val ids = curList.mapNotNull {
            it.id
        }.toCollection(ArrayList()).apply {
            // Special UIDs are never requested, so their items keep their existing title and
            // avatar.
            this.removeAll { id ->
                MsgUtil.isSpecialUID(id)
            }
        }

        // withContext 协程适配及大括号 禁止格式化
        // @formatter:off
        withContext(Dispatchers.Main){
            // Items missing from the result, or a failed request, leave fields unchanged; onResult
            // runs either way.
            WDConversationManager.getUserList(ids) { result ->
                result?.infos?.let { infoMap ->
                    curList.forEach { info ->
                        val user = infoMap[info.id]
                        user?.apply {
                            info.title = this.nickname
                            info.avatar = this.avatar
                            info.sweet_oc = this.intimacy
                            info.onlineStatus = this.onlineStatus ?: 0
                            info.isMale = this.isMale()
                            info.targetUser = this.toOperatorBean()
                        }
                    }
                }

                onResult()
            }
        }
        // @formatter:on
    }
