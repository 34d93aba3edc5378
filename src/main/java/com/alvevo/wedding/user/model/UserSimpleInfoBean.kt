package com.alvevo.wedding.user.model

/** /xitang/v1/account/simple_info: the account state (2 banned, 5 closed) and whether the two users have talked before. */
class UserSimpleInfoBean {
    var uid: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var status: Int? = null
    var first_relation: Boolean? = null
}
