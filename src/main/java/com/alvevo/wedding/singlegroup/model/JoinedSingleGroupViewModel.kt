/*
 * Drives a paged list of MatchmakerInfoBean entries from the joined-groups service and lets the
 * user quit a group. refresh restarts from offset "0", and loadMore continues from nextOffset,
 * which each successful page overwrites with the server's next value. pageOnResult then replaces
 * or extends pageList and reports whether more pages exist.
 */
package com.alvevo.wedding.singlegroup.model

import android.app.Application
import com.banyutj.tj.R
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.env.AppEnv
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.StringUtils
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.user.model.MatchmakerInfoBean

//红娘
class JoinedSingleGroupViewModel(application: Application) : RlwViewModel<MatchmakerInfoBean>(application) {
    private val service = JoinedSingleGroupService()
    private var nextOffset = "0"
    var quitGroupListener: OnQuitGroupListener? = null

    private fun toPageList(bean: JoinedSingleGroupBean): List<MatchmakerInfoBean> {
        // A missing data array yields an empty list, so such a page still counts as a successful
        // result.
        return bean.data?.let { it.toList() } ?: mutableListOf<MatchmakerInfoBean>()
    }

    fun quitGroup(authorId: String) {
        service.quitGroup(authorId) {
            it.either({
                ToastUtils.showShortToast(AppEnv.getContext(), it.message)
            }, {
                // The listener hears of the quit before the success toast shows, and a failure
                // only shows a toast.
                quitGroupListener?.onGroupQuit(it)
                ToastUtils.showShortToast(AppEnv.getContext(), StringUtils.getString2(R.string.quit_group_success))
            })
        }
    }

    override fun refresh() {
        // Resetting here makes a loadMore sent before this response arrives also start from the
        // first page.
        nextOffset = "0"
        service.getSingleGroupList("0") {
            pageOnResult(it, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
        service.getSingleGroupList(nextOffset) {
            pageOnResult(it, PageListType.APPEND)
        }
    }

    private fun pageOnResult(
        either: Either<Failure.FailureCodeMsg, JoinedSingleGroupBean>,
        type: PageListType,
    ) = pageEither(
        either,
        type,
        map = {
            nextOffset = it.next
            val list = toPageList(it)
            when (type) {
                PageListType.REFRESH -> {
                    pageList = list
                }

                PageListType.APPEND -> {
                    // For example, 10 loaded entries plus 10 returned make 20. Other page types
                    // leave pageList unchanged but still return the new page.
                    pageList = pageList.plus(list)
                }

                else -> {}
            }
            list
        },
        more = { it.more }
    )

}
