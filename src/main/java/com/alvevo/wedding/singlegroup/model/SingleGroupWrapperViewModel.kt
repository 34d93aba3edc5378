package com.alvevo.wedding.singlegroup.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.live.model.SingleUserDataBean
import com.alvevo.wedding.singlegroup.request.GetSingleGroupRequest
import com.alvevo.wedding.singlegroup.request.ProomGetSingleGroupRequest
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener

/**
 * A host's single group as a room shows it: the member count (as text) and the first members.
 * The 7-person rooms (multi, angel, encrypted) ask for the group of the room's host by live id,
 * the other rooms for the group of the given host.
 */
open class SingleGroupWrapperViewModel : ViewModel() {

    private val singleGroupCount = MutableLiveData<String?>()
    private val singleUserData = MutableLiveData<Either<Failure, SingleUserDataBean>>()

    fun getSingleGroupCount(): MutableLiveData<String?> = singleGroupCount

    fun getSingleUserData(): LiveData<Either<Failure, SingleUserDataBean>> = singleUserData

    fun loadSingleGroupInfo(uid: String?, liveId: String?, liveType: Int?) {
        val params = HashMap<String, String>()
        uid?.let { params["author_id"] = it }
        liveId?.let { params["live_id"] = it }
        val multiple = liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE.value ||
                liveType == LiveTypeBean.LIVE_TYPE_MULTIPLE_ANGEL.value ||
                liveType == LiveTypeBean.LIVE_TYPE_ENCRYPT_MULTIPLE.value
        val request = if (multiple) ProomGetSingleGroupRequest(params) else GetSingleGroupRequest(params)
        HttpEngineFactory.createOkHttpEngine().apply {
            request(request)
            setRequestListener(RequestListener { _, response ->
                val data = response.data
                singleUserData.value = if (response.code == 200 && data is SingleUserDataBean) {
                    Either.Right(data)
                } else {
                    Either.Left(response.toFailureCodeMsg())
                }
            })
            release()
        }
    }
}
