/*
 * Holds the viewed user's info and a blocked flag. Block, unblock and block-check calls for that
 * user's uid are forwarded to a private BlockService, and that service's result LiveData is
 * exposed for observers. Each action does nothing when userInfo or its uid is null.
 */
package com.lormera.cp.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lormera.setting.blacklist.BlockService
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.live.model.FeedUserInfoBean

class CPVideoViewModel : ViewModel() {

    val userInfo: MutableLiveData<FeedUserInfoBean> = MutableLiveData()

    /**
     * Only updateBlocked changes this flag; block() and cancelBlock() leave it as it is.
     */
    var isBlocked: Boolean = false
    private val blockService: BlockService = BlockService()

    fun block() {
        userInfo.value?.let {
            it.uid?.let { uid ->
                blockService.block(uid)
            }
        }
    }

    fun cancelBlock() {
        userInfo.value?.let {
            it.uid?.let { uid ->
                blockService.cancelBlock(uid)
            }
        }
    }

    fun checkBlocked() {
        userInfo.value?.let {
            it.uid?.let { uid ->
                blockService.checkBlock(arrayListOf(uid))
            }
        }
    }

    fun observeBlockResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> =
        blockService.observerBlockResult

    fun observeCancelBlockResult(): MutableLiveData<Either<Failure.FailureCodeMsg, String>> =
        blockService.observerCancelBlockResult

    fun observeCheckBlockRequest(): MutableLiveData<Either<Failure.FailureCodeMsg, Map<String, Boolean>>> =
        blockService.observerCheckBlockResult

    /**
     * Reads this user's entry from a check result, and a missing uid counts as not blocked; for
     * example, {"u2": true} with uid "u1" gives false.
     */
    fun updateBlocked(blocked: Map<String, Boolean>) {
        userInfo.value?.let {
            it.uid?.let { uid ->
                isBlocked = blocked[uid] ?: false
            }
        }
    }
}
