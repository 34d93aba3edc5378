/*
 * Drives real-person verification: getFaceId loads and compresses the stored avatar, then asks
 * TencentFaceService for a face ID. authFaceID reports the result. Replies arrive through the
 * service's LiveData returned by the observe methods, and UI state moves separately through
 * verifyState.
 */
package com.lormera.setting.realzhenren

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormera.setting.faceverify.FaceAuditInfoBean
import com.lormera.setting.faceverify.TencentFaceIDBean
import com.lormera.setting.faceverify.TencentFaceService
import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.bralefen.utils.UserUtils
import com.bralefen.utils.ImageUtilsKt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class VerifyZhenrenViewModel : ViewModel() {

    private val TAG = VerifyZhenrenViewModel::class.java.simpleName

    private var tencentFaceService = TencentFaceService()

    /**
     * With no replay, collectors only see states emitted after they subscribe. With one buffered
     * slot and DROP_OLDEST, tryEmit never suspends and a newer state replaces an unread one.
     */
    private val _verifyState =
        MutableSharedFlow<ZhenrenVerifyState>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val verifyState: Flow<ZhenrenVerifyState> get() = _verifyState

    fun updateVerifyState(state: ZhenrenVerifyState) {
        _verifyState.tryEmit(state)
    }

    /**
     * Runs in viewModelScope, so clearing the ViewModel cancels it. A null compressed result is
     * sent as "".
     */
    fun getFaceId() {
        viewModelScope.launch {
            val base64 = UserUtils.getAvatar()

            val result =  ImageUtilsKt.loadCompressedBase64(base64)

            tencentFaceService.getRealPersonFaceId(result.orEmpty())
        }
    }

    fun observeAuth(): MutableLiveData<Either<Failure.FailureCodeMsg, FaceAuditInfoBean>> {
        return tencentFaceService.observableVerifyResult
    }

    fun observeTencentFaceId(): MutableLiveData<Either<Failure.FailureCodeMsg, TencentFaceIDBean>> {
        return tencentFaceService.observerTencentFaceId
    }

    /**
     * Passes the fixed value 1 where the real-name flow passes 2.
     */
    fun authFaceID(order_id: String, result: Boolean) {
        tencentFaceService.authFaceId(order_id, result, 1)
    }
}
