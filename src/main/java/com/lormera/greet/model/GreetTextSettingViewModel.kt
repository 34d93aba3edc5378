/*
 * Backs the text greeting settings list. refresh loads TEXT greetings from GreetService and cancel
 * deletes one by id. Both replies go through pageOnResult, which hands them to pageEither and
 * stores the mapped list in pageList.
 */
package com.lormera.greet.model

import android.app.Application
import com.lormera.greet.bean.GreetInfoBean
import com.lormera.greet.bean.GreetListBean
import com.lormera.greet.bean.GreetType
import com.bralefen.baseui.feed.rlw.PageListType
import com.bralefen.baseui.feed.rlw.RlwViewModel
import com.bralefen.baseui.feed.rlw.pageEither
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure

class GreetTextSettingViewModel(application: Application) : RlwViewModel<GreetInfoBean>(application) {
    private val greetService = GreetService()

    private fun map(r: GreetListBean): ArrayList<GreetInfoBean> {
        val list: ArrayList<GreetInfoBean> = ArrayList()
        // A null infos yields an empty list rather than null.
        val info = r.infos ?: return list
        list.addAll(info)
        return list
    }

    private fun pageOnResult(either: Either<Failure.FailureCodeMsg, GreetListBean>, type: PageListType) {
        pageEither(either, type, map = fun(r): ArrayList<GreetInfoBean> {
            val list = map(r)
            when (type) {
                // Only REFRESH writes pageList, while DIFF and other types just return the mapped
                // list.
                PageListType.REFRESH -> pageList = list
                PageListType.DIFF -> {}
                else -> {}
            }
            return list
        }, more = {
            false
        }
        )
    }

    fun cancel(id: String) {
        // The delete reply is handled as a refresh, so the list it returns replaces the one on
        // screen.
        greetService.delete(GreetType.TEXT.ordinal, id) { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
    }

    override fun refresh() {
        greetService.getGreetList(GreetType.TEXT.ordinal) { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }
}
