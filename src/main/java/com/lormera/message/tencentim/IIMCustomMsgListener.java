/*
 * Callback that receives each newly arrived custom IM message as a BaseCustomMsgBean.
 */
package com.lormera.message.tencentim;

import com.lormera.message.msgbean.BaseCustomMsgBean;

public interface IIMCustomMsgListener {
    //来了新的消息
    void onRecvNewMessage(BaseCustomMsgBean msgBean);
}
