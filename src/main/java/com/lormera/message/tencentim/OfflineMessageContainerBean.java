/*
 * Holder whose single public field carries an OfflineMessageBean.
 */
package com.lormera.message.tencentim;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
