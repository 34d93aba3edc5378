package com.lormera.user.bean

/**
 * Raw integer states are compared with value, so each number must stay as it is.
 */
enum class CommonAuditState(val value: Int){
    AuditNone(0),

    //审核中
    Auditing(1),

    //通过
    AuditPass(2),

    //拒绝
    AuditReject(3),

    //忽略审核结果
    AuditIgnore(4)
}
