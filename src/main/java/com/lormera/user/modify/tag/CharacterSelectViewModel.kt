/*
 * Holds state for a tag selection screen. It loads labels from the server, turns them into
 * selectable ProfileTagItem entries, counts and submits the selected ones, and relays a chosen
 * list to collectors. getCharacter fills characterBean and tagBean, and count and updateCharacter
 * then read tagBean, so both see nothing until tagBean has been set. Submission goes through
 * UserService, and its result holder is exposed as observableUserUpdate. updateLocalCharacter
 * feeds labelList, a hot flow that is separate from the LiveData fields.
 */
package com.lormera.user.modify.tag

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.env.AppEnv
import com.bralefen.utils.ToastUtils
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.user.model.ProfileTagItem
import com.alvevo.wedding.user.model.UpdateAccountResult
import com.alvevo.wedding.user.model.UserService
import com.alvevo.wedding.user.model.getDefaultTagStyle
import com.alvevo.wedding.user.model.getPrimaryTagStyle
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.IHttpEngine
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
CharacterSelectViewModel хранит и управляет данными экрана выбора тегов
*/
class CharacterSelectViewModel : ViewModel() {
    /*
    selectCount количество выбранных тегов
    characterBean данные которые вытягиваем с сервера
    tagBean список тегов с отметкой выбора
    */

    private val _labelList =
        MutableSharedFlow<List<String>>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    /**
     * With replay 0, a new collector gets no earlier list. Extra capacity 1 with DROP_OLDEST lets
     * tryEmit always succeed and keeps only the newest list for a slow collector. A list emitted
     * while nobody collects is lost.
     */
    val labelList = _labelList as Flow<List<String>>

    val selectCount = MutableLiveData<Int>()
    val characterBean = MutableLiveData<UserTagLabelResponse>()
    val tagBean = MutableLiveData<ArrayList<ProfileTagItem>>()
    val updateResult = MutableLiveData<Boolean>()
    val userService = UserService()
    val observableUserUpdate: MutableLiveData<UpdateAccountResult>
        /**
         * Casts UserService's updateAccountResult to MutableLiveData<UpdateAccountResult> on every
         * read, and the element type is not checked at runtime.
         */
        @Suppress("UNCHECKED_CAST") get() = userService.updateAccountResult as MutableLiveData<UpdateAccountResult>

    fun count() {
        var count = 0
        // A null tagBean counts as zero; with three items, two of them selected, selectCount
        // becomes 2.
        tagBean.value?.let {
            it.forEach { item ->
                if (item.isSelected)
                    count++
            }
        }
        selectCount.value = count
    }

    //getCharacter получение всех тегов
    fun getCharacter() {
        val request = GetUserLabelRequest()
        val okHttpEngine: IHttpEngine = HttpEngineFactory.createOkHttpEngineExt()
        okHttpEngine.request(request)
        okHttpEngine.requestListener = object : RequestListener {
            override fun onResponse(request: IRequest, response: IResponse) {
                if (response.code == 0) {
                    val res = response.data as UserTagLabelResponse
                    // The raw response is stored even when its list is null.
                    characterBean.value = res
                    ArrayList<ProfileTagItem>().also { labelTags ->
                        res.list?.let { labels ->
                            labels.forEach { label ->
                                labelTags.add(
                                    ProfileTagItem(
                                        label.name, getPrimaryTagStyle(), getDefaultTagStyle(), label.check,
                                    )
                                )
                            }
                            tagBean.value = labelTags
                        }
                    }
                } else {
                    // On failure only a short toast with the server message appears, and
                    // characterBean and tagBean keep their earlier values.
                    val toast = response.toFailureCodeMsg()
                    ToastUtils.showShortToast(AppEnv.getContext(), toast.message)
                }
            }
        }
        okHttpEngine.start()
    }

    //обновление тегов
    fun updateCharacter() {
        val labelList = ArrayList<String>()
        // Keeps the text of selected items in tagBean order; a null tagBean yields an empty list.
        tagBean.value?.let {
            it.forEach { item ->
                if (item.isSelected)
                    labelList.add(item.text)
            }
        }
        HashMap<String, Any>().also { params ->
            if (labelList.size > 0)
                params["labelList"] = labelList
            userService.modifyUserPageInfo(params)
        }
    }

    //передача выбранных меток подписчикам labelList
    fun updateLocalCharacter(label: List<String>) {
        // Does not suspend, so it can be called without a coroutine; see labelList for what
        // happens to a list that nobody collects.
        _labelList.tryEmit(label)
    }
}
