/*
 * Backs the voice greeting settings list like the text view model, but with the VOICE type.
 * refresh loads the list, deleteGreet removes one greeting, and each reply replaces pageList
 * through pageOnResult.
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

class GreetVoiceSettingViewModel(application: Application) : RlwViewModel<GreetInfoBean>(application) {
    private val greetService = GreetService()

    private fun map(r: GreetListBean): ArrayList<GreetInfoBean> {
        val list: ArrayList<GreetInfoBean> = ArrayList()
        // A null infos yields an empty list rather than null.
        val info = r.infos ?: return list
        list.addAll(info)
        return list
    }

    private fun pageOnResult(either: Either<Failure.FailureCodeMsg, GreetListBean>, type: PageListType) {
        // more always returns false and loadMore does nothing, so the whole list comes from one
        // refresh request.
        pageEither(either, type, map = fun(r): ArrayList<GreetInfoBean> {
            val list = map(r)
            when (type) {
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

    fun deleteGreet(id: String) {
        // The list returned after deleting replaces the shown list, so no extra refresh call is
        // needed.
        greetService.delete(GreetType.VOICE.ordinal, id) { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }

    override fun loadMore() {
    }

    override fun refresh() {
        greetService.getGreetList(GreetType.VOICE.ordinal) { either ->
            pageOnResult(either, PageListType.REFRESH)
        }
    }
}
