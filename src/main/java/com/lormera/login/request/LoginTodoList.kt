package com.lormera.login.request

/**
 * todoList 后需要 做的事情
 */
enum class LoginTodoList(val value: Int) {
    NoAction(0),  // 没有 action
    BindMobile(1), // 绑定手机号
    RegisterInfo(2), // 设置 用户信息
    RealZhenRen(3), // 真人认证
}
