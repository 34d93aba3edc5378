package com.lormera.message.tencentim;

/**
 * 数据层请求回调
 */
public interface IUIKitCallBack {
    /**
     * 请求成功后被调用
     *
     * @param data 请求结果
     */
    void onSuccess(Object data);

    /**
     * 请求失败后被调用
     *
     * @param module    模块名
     * @param errCode   错误码
     * @param errMsg    错误描述
     */
    void onError(String module, int errCode, String errMsg);
}
