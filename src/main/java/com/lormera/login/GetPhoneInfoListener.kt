package com.lormera.login

/**
 * 获取联通电信等等运营商
 * */
interface GetPhoneInfoListener {
    /**
     * onResult
     * @param success 是否成功
     * @param result 结果
     * @see PhoneInfoBean
     * */
    fun onResult(success: Boolean, result: String?)
}
