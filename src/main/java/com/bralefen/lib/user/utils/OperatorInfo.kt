package com.bralefen.lib.user.utils

/** The carrier's terms for one-key login, by the operator code the SDK reports (CM, CU, CT). */
class OperatorInfo(operator: String?) {
    val protocolName: String
    val protocolUrl: String

    init {
        when (operator) {
            "CM" -> { protocolName = "《中国移动认证服务条款》"; protocolUrl = "https://wap.cmpassport.com/resources/html/contract.html" }
            "CU" -> { protocolName = "《联通统一认证服务条款》"; protocolUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html" }
            "CT" -> { protocolName = "《天翼账号服务与隐私协议》"; protocolUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true" }
            else -> { protocolName = ""; protocolUrl = "" }
        }
    }
}
