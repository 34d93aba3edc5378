/*
 * Asks the server to delete the contact and reports the outcome through the caller's callback
 * instead of LiveData. A successful reply carries the updated user details, which go into
 * UserManager before the callback gets Right(true). Any other reply becomes Left, holding the
 * server's failure code and message.
 */
package com.alvevo.wedding.setting.model

import com.bralefen.kotlin.Either
import com.bralefen.kotlin.Failure
import com.alvevo.wedding.constants.toFailureCodeMsg
import com.alvevo.wedding.setting.request.DelContactRequest
import com.alvevo.wedding.user.UserManager
import com.alvevo.wedding.user.model.UserDetailBean
import com.zenredex.lib.net.HttpEngineFactory
import com.zenredex.lib.net.RequestListener
import com.zenredex.lib.net.request.IRequest
import com.zenredex.lib.net.response.IResponse

class DelContactService {
    fun deleteContact(onResult: (Either<Failure.FailureCodeMsg, Boolean>) -> Unit) {
        HttpEngineFactory.createOkHttpEngine().let {
            it.request(DelContactRequest())
            it.setRequestListener(object : RequestListener {
                override fun onResponse(request: IRequest, response: IResponse) {
                    if (response.code == 200 && response.data is UserDetailBean) {
                        val userDetailBean = response.data as UserDetailBean
                        // A bean without a uid is not stored, yet the result is still reported as
                        // success.
                        if (userDetailBean.uid != null) {
                            UserManager.updateUserDetail(userDetailBean, response.error)
                        }
                        onResult(Either.Right(true))
                    } else {
                        onResult(Either.Left(response.toFailureCodeMsg()))
                    }
                }
            })
            it.start()
        }
    }
}
