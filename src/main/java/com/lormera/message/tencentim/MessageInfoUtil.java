/*
 * Converts between IM SDK messages and MessageInfo2 in both directions. For sending, a text or
 * image bean is filled with the sender and receiver from a ChatInfo2. It is then wrapped in a JSON
 * envelope of data, type and timestamp, and buildCustomMessage turns that envelope into an SDK
 * custom message marked as the user's own. For display, createMessageInfo copies id, sender, time,
 * peer-read and self flags from the SDK message. For custom elements it parses the payload and
 * attaches a typed bean, then maps the send status of the user's own messages. The list helpers
 * call createMessageInfo and drop messages it rejects.
 */
package com.lormera.message.tencentim;

import android.text.TextUtils;

import com.lormera.cp.model.MsgIMLinkCloseBean;
import com.lormera.cp.model.MsgIMLinkTicketBean;
import com.lormera.message.MsgUtil;
import com.lormera.message.model.ChatInfo2;
import com.lormera.message.model.MessageInfo2;
import com.lormera.message.msgbean.BaseCustomMsgBean;
import com.lormera.message.msgbean.MsgIMBean;
import com.lormera.message.msgbean.MsgIMImageBean;
import com.lormera.message.msgbean.MsgIMSystemBean;
import com.lormera.message.msgbean.MsgIMTextBean;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.JSONUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.config.GlobalConfigService;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfoUtil {
    private static final String TAG = "MessageInfoUtil";

    /**
     * 从产生的消息构建数据源
     */
    public static List<MessageInfo2> TIMMessage2MessageInfo(V2TIMMessage message) {
        // A null message, status 4 or element type 0 gives null. A message that passes here but is
        // rejected by createMessageInfo gives an empty list instead.
        if (message == null || message.getStatus() == 4 || message.getElemType() == 0) {
            return null;
        }
        List<MessageInfo2> messageInfos = new ArrayList<>();
        MessageInfo2 messageInfo = createMessageInfo(message);
        if (messageInfo != null) {
            messageInfos.add(messageInfo);
        }
        return messageInfos;
    }

    /**
     * 从产生的消息构建数据源
     */
    public static List<MessageInfo2> TIMMessages2MessageInfos(List<V2TIMMessage> messages, boolean ordered) {
        // A null input list returns null, not an empty list.
        if (messages == null)
            return null;

        List<MessageInfo2> messageInfos = new ArrayList<>();

        // Each message adds at most one entry and rejected ones are skipped. The output keeps
        // input order but can be shorter than the input.
        for (int i = 0; i < messages.size(); i++) {
            List<MessageInfo2> ele = TIMMessage2MessageInfo(messages.get(i));
            if (ele != null) {
                messageInfos.addAll(ele);
            }
        }
        return messageInfos;
    }

    /**
     * 构造自定义消息数据源
     */
    public static MessageInfo2 buildCustomTextMessage(ChatInfo2 chatInfo2, String content) {
        // 501 is the type createMessageInfo parses back into a MsgIMTextBean.
        int type = 501;
        MsgIMBean msgBase = new MsgIMTextBean(content, null, null, null, null);
        // With a null chat, the bean is sent without operate_by or receiver.
        if (chatInfo2 != null) {
            msgBase.setOperate_by(chatInfo2.mySelf);
            msgBase.setReceiver(chatInfo2.userTarget);
        }

        // The final JSON has the form {"data": <bean JSON>, "type": 501, "timestamp": seconds}.
        // The timestamp is whole seconds, so 12345678 ms becomes 12345.
        String dataJson = JSONUtils.toJson(msgBase);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", new JSONObject(dataJson));
            jsonObject.put("type", type);
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000L);
            return buildCustomMessage(jsonObject.toString());
        } catch (JSONException e) {
            LogManager.getInstance().log("IM_Send", "err:" + e.getMessage());
        }
        return null;
    }

    /**
     * The string is turned into bytes with the platform default charset, the same one
     * createMessageInfo uses to decode it. The result keeps status NORMAL and its random UUID id,
     * and its time is in seconds.
     */
    public static MessageInfo2 buildCustomMessage(String json) {
        MessageInfo2 msg = new MessageInfo2();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(json.getBytes());
        msg.setSelf(true);
        msg.setTimMessage(v2TIMMessage);
        msg.setMsgTime(System.currentTimeMillis() / 1000);
        msg.setMsgType(MessageInfo2.MSG_TYPE_CUSTOM);
        msg.setFromUser(V2TIMManager.getInstance().getLoginUser());
        msg.setExtra("[自定义消息]");

        return msg;
    }

    /**
     * 从图片生成消息实例，用于发送
     */
    public static MessageInfo2 buildCustomImageMessage(final ChatInfo2 chatInfo2, String imgPath) {
        // createMessageInfo has no branch for 502. An incoming 502 therefore becomes
        // MSG_TYPE_CUSTOM with the raw JSON as extra but no parsed bean.
        int type = 502;
        // Width and height are sent as 0.
        MsgIMBean msgBase = new MsgIMImageBean(imgPath, 0, 0, null, null, 0);
        if (chatInfo2 != null) {
            msgBase.setOperate_by(chatInfo2.mySelf);
            msgBase.setReceiver(chatInfo2.userTarget);
        }

        String dataJson = JSONUtils.toJson(msgBase);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("data", new JSONObject(dataJson));
            jsonObject.put("type", type);
            jsonObject.put("timestamp", System.currentTimeMillis() / 1000L);
            return buildCustomMessage(jsonObject.toString());
        } catch (JSONException e) {
            LogManager.getInstance().log("IM_Send", "err:" + e.getMessage());
        }
        return null;
    }


    public static MessageInfo2 createMessageInfo(V2TIMMessage v2TIMMessage) {
        // Same rejection rule as TIMMessage2MessageInfo, which also lets this method be called
        // directly.
        if (v2TIMMessage == null || v2TIMMessage.getStatus() == 4 || v2TIMMessage.getElemType() == 0) {
            LivingLog.error(TAG, "ele2MessageInfo parameters error");
            return null;
        }

        MessageInfo2 msg = new MessageInfo2();
        // Despite its name, this holds the message's sender. Whether the message is the user's own
        // comes from comparing it with the SDK's logged-in user.
        String loginUser = v2TIMMessage.getSender();

        msg.setTimMessage(v2TIMMessage);
        msg.setId(v2TIMMessage.getMsgID());
        msg.setPeerRead(v2TIMMessage.isPeerRead());
        msg.setFromUser(loginUser);
        msg.setMsgTime(v2TIMMessage.getTimestamp());
        msg.setSelf(loginUser.equals(V2TIMManager.getInstance().getLoginUser()));

        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
            // The raw JSON is kept for extra and for the error log if parsing fails.
            String msgJson = new String(customElem.getData());
            try {
                BaseCustomMsgBean baseCustomMsgBean = MsgUtil.INSTANCE.parseCustomMsg(customElem.getData());
                if (baseCustomMsgBean != null) {
                    int type = baseCustomMsgBean.getType();
                    // When the config service is enabled, type 194 is dropped entirely, so callers
                    // get null here and an empty list from TIMMessage2MessageInfo.
                    if (type == 194 && GlobalConfigService.INSTANCE.isEnabled()) {
                        return null;
                    }
                    // Only type 199 and types 501 and above are marked custom and carry the raw
                    // JSON. Other types keep msgType 0.
                    if (type >= 501 || type == 199) {
                        // Only messages that reach this point become custom and carry the raw
                        // JSON. The typed branches below then attach a bean for the types they
                        // know.
                        msg.setMsgType(MessageInfo2.MSG_TYPE_CUSTOM);
                        msg.setExtra(msgJson);

                        if (type == 1001 || type == 1003) {
                            //申请连麦
                            MsgIMLinkTicketBean customImBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMLinkTicketBean.class);
                            // For link messages, isSelf is recomputed from source_id against the
                            // current uid and replaces the sender-based value. Because of this,
                            // the status mapping below follows the link source rather than the
                            // sender.
                            msg.setSelf(linkIsMe(customImBean.getSource_id()));
                            msg.setCustomImBean(customImBean);
                        } else if (type == 1004) {
                            //关闭连麦
                            MsgIMLinkCloseBean customImBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMLinkCloseBean.class);
                            msg.setSelf(linkIsMe(customImBean.getSource_id()));
                            msg.setCustomImBean(customImBean);
                        } else if (type == 194) {
                            if (GlobalConfigService.INSTANCE.isEnabled()) {
                                return null;
                            }
                        } else if (type == 501) {
                            MsgIMTextBean textBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMTextBean.class);
                            msg.setCustomImBean(textBean);
                        } else if (type == 199) {
                            //系统通知
                            MsgIMSystemBean systemBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMSystemBean.class);
                            msg.setCustomImBean(systemBean);
                        }
                    }

                }


            } catch (Exception e) {
                // Any parse failure is only logged. The message is still returned with whatever
                // fields were already set, possibly CUSTOM with raw JSON but no bean.
                LivingLog.error(TAG, "invalid json: " + msgJson + ", exception:" + e);
            }
        }


        // Only the user's own messages get a send status, and status 6 is skipped. Example: own
        // message with status 3 becomes SEND_FAIL. Any other status leaves MSG_STATUS_NORMAL.
        if (v2TIMMessage.getStatus() != 6 && msg.isSelf()) {
            if (v2TIMMessage.getStatus() == 3) {
                msg.setStatus(MessageInfo2.MSG_STATUS_SEND_FAIL);
            } else if (v2TIMMessage.getStatus() == 2) {
                msg.setStatus(MessageInfo2.MSG_STATUS_SEND_SUCCESS);
            } else if (v2TIMMessage.getStatus() == 1) {
                msg.setStatus(MessageInfo2.MSG_STATUS_SENDING);
            }
        }
        return msg;
    }

    private static boolean linkIsMe(String uid) {
        // TextUtils.equals also returns true when both values are null.
        return TextUtils.equals(uid, UserUtils.getUid());
    }
}
