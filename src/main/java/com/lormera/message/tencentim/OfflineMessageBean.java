package com.lormera.message.tencentim;

/**
 * Offline push payload: the sender uid, nickname and content, sent as JSON in the push ext.
 */
public class OfflineMessageBean {
    public String sender;
    public String nickname;
    public String content;
}
