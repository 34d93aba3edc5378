package com.lormera.cp.model

/**
 * Reasons a match session ends; PhoneRinging also exists in CPRejectReason.
 */
enum class CPQuit {
    ApplyCancelQuit,                    //UI上取消申请
    AcceptFailedQuit,                   //接受失败退出
    RejectQuit,                         //拒绝取消
    DisconnectQuit,                     //取消退出
    ConnectFailedQuit,                  //连接失败退出
    ApplyFailedQuit,                    //申请失败退出
    LinkInvalidQuit,                      //链接失效退出
    PhoneRinging,                       //电话来电
    AnswerTimeOut,                      //接听超时
    NetworkUnAvailable,                 //网络不可用
    IncomeInvalidQuit,                  //收益无效
    PermissionFailure                   //权限失败
}
