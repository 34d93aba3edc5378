package com.lormera.cp

import android.os.Bundle

/**
 * Callbacks for the link room lifecycle; reason and error codes are passed through as plain
 * integers.
 */
interface CPLinkListener {

    /**
     * 加入连麦房间成功
     */
    fun onEnterRoomSuccess()

    /**
     * 退出连麦房间
     */
    fun onExitRoom(reason: Int)

    /**
     * 远端用户退出连麦房间
     */
    fun onRemoteUserLeaveRoom(reason: Int, uid: String?)



    /**
     * 连麦发生错误
     *
     * @param errCode int 错误码
     * @param errMsg  string 错误信息
     * @param extraInfo Bundle 扩展信息字段
     */
    fun onCloudError(errCode: Int, errMsg: String?, extraInfo: Bundle?)
    fun onConnectionRecovery()

}
