/*
 * Backs a RecyclerView chat screen with a list of MessageInfo2 items shown below a fixed header at
 * adapter position 0, so every data index is the adapter position minus one. The insert, resend,
 * update and status methods edit that list, skip duplicates, and report through
 * notifyDataSourceChanged, which runs the RecyclerView notification and any scroll to the end
 * later on the UI thread. Binding hands each holder to its layoutViews and, for custom IM
 * messages, decodes the payload by its numeric type and draws it with CustomHelloTIMUIController.
 * Bubble, avatar and labels are chosen by whether the current user sent the message. The peer User
 * and ChatInfo2 are supplied from outside and read during binding.
 */
package com.lormera.message.tencentim.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.banyutj.tj.R;
import com.bytedance.applog.tracker.Tracker;
import com.lormera.cp.model.MsgIMLinkCloseBean;
import com.lormera.cp.model.MsgIMLinkTicketBean;
import com.lormera.message.MsgUtil;
import com.lormera.message.db.User;
import com.lormera.message.model.ChatInfo2;
import com.lormera.message.model.ChatViewModel;
import com.lormera.message.model.MessageInfo2;
import com.lormera.message.msgbean.BaseCustomMsgBean;
import com.lormera.message.msgbean.MsgIMBean;
import com.lormera.message.msgbean.MsgIMGiftBean;
import com.lormera.message.msgbean.MsgIMImageBean;
import com.lormera.message.msgbean.MsgIMSystemBean;
import com.lormera.message.msgbean.MsgIMTextBean;
import com.lormera.message.tencentim.chat.holder.MessageContentHolder;
import com.lormera.message.tencentim.chat.holder.MessageCustomHolder;
import com.lormera.message.tencentim.chat.holder.MessageHeaderHolder;
import com.lormera.message.ui.BaseFragment;
import com.lormera.message.ui.ChatMessageListListener;
import com.lormera.message.ui.ImagePreviewActivity;
import com.lormera.user.UserProfileActivity;
import com.lormera.user.profile.EnumUserProfileFrom;
import com.bralefen.imageloader.FrescoImageLoader;
import com.bralefen.manager.LogManager;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ThreadUtils;
import com.bralefen.utils.TimeUtils;
import com.bralefen.utils.UserUtils;
import com.alvevo.wedding.WDImageURLKt;
import com.alvevo.wedding.constants.KotlinFunKt;
import com.alvevo.wedding.user.UserManager;
import com.lormera.user.bean.CYGender;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Raw adapter type, so holders are cast to MessageBaseHolder and its subclasses according to the
 * view type while binding.
 */
public class MessageListAdapter extends RecyclerView.Adapter {
    private static final String TAG = "MessageListAdapter";

    /**
     * View type reported only for position 0, where the header holder shows the mLoading state.
     */
    public static final int MSG_TYPE_HEADER_VIEW = -99;

    /**
     * Change kinds passed to notifyDataSourceChanged. DELETE has no branch there, so it only
     * clears mLoading. REFRESH's value 0 is also used there as the header position.
     */
    public static final int DATA_CHANGE_TYPE_REFRESH = 0;
    public static final int DATA_CHANGE_TYPE_LOAD = 1;
    public static final int DATA_CHANGE_TYPE_ADD_FRONT = 2;
    public static final int DATA_CHANGE_TYPE_ADD_BACK = 3;
    public static final int DATA_CHANGE_TYPE_UPDATE = 4;
    public static final int DATA_CHANGE_TYPE_DELETE = 5;

    /**
     * Starts true, so the header shows loading until the first notifyDataSourceChanged task runs;
     * showLoading sets it back to true.
     */
    private boolean mLoading = true;

    /**
     * A message counts as present only when id, uniqueId and the string form of extra all match
     * one stored item. The scan runs from the last item and stops at the first match; a null info
     * returns false.
     */
    private boolean checkExist(MessageInfo2 info) {
        boolean result = false;
        if (info != null) {
            String id = info.getId();
            for (int i = mDataSource.size() - 1; i >= 0; i--) {
                // 根据 id、uniqueId 和 extra 过滤去重
                if (mDataSource.get(i).getId().equals(id) && mDataSource.get(i).getUniqueId() == info.getUniqueId()
                        && TextUtils.equals(mDataSource.get(i).getExtra().toString(), info.getExtra().toString())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Receives live-room entry from avatar taps and is passed on to user-card drawing. When it is
     * null, a peer avatar tap opens the profile instead.
     */
    private ChatMessageListListener listListener;


    /**
     * Attaches a one-time tip. Only a text bean with a positive point type and a non-empty point
     * string for myUid qualifies, and only the first such message of each point type gets setTip.
     * Example: two messages with pointType 2 arrive; the first gets the tip and the second is left
     * as it is.
     */
    private void checkTip(MessageInfo2 info) {
        MsgIMBean customBean = info.getCustomImBean();
        if (customBean != null && customBean instanceof MsgIMTextBean) {
            MsgIMTextBean textMessageBean = (MsgIMTextBean) customBean;
            int tipType = textMessageBean.getPointType();
            String tipStr = textMessageBean.getPointStr(myUid);
            if (!TextUtils.isEmpty(tipStr) && tipType > 0 && !tipShownArray.get(tipType, false)) {
                tipShownArray.put(tipType, true);
                info.setTip(tipStr);
            }
        }
    }

    /**
     * Point types that have already produced a tip. Nothing clears it, clearChat included, so each
     * type yields at most one tip for the adapter's lifetime.
     */
    private SparseBooleanArray tipShownArray = new SparseBooleanArray();

    /**
     * Appends one message. A null info only re-binds the header (LOAD with size 0). A duplicate
     * returns true and sends no notification. Unlike the list methods, this path does not run
     * checkTip.
     */
    public boolean addMessageInfo(MessageInfo2 info) {
        if (info == null) {
            notifyDataSourceChanged(DATA_CHANGE_TYPE_LOAD, 0);
            return true;
        }
        if (checkExist(info)) {
            return true;
        }
        boolean success = mDataSource.add(info);
        notifyDataSourceChanged(DATA_CHANGE_TYPE_ADD_BACK, 1);
        return success;
    }

    /**
     * Appends a batch. Null returns false, and an empty list only re-binds the header. A message
     * already present is not added again; its send status is copied onto the stored item instead.
     * The rest get tips and go to the back with one ADD_BACK, which still refreshes everything and
     * scrolls even when every message was a duplicate.
     */
    public boolean addMessageInfoList(List<MessageInfo2> infoList) {
        if (infoList == null) {
            return false;
        }
        if (infoList.size() == 0) {
            notifyDataSourceChanged(DATA_CHANGE_TYPE_LOAD, 0);
            return true;
        }
        List<MessageInfo2> list = new ArrayList<>();
        for (MessageInfo2 messageInfo : infoList) {
            if (checkExist(messageInfo)) {
                updateTIMMessageStatus(messageInfo); // 更新消息发送状态
            } else {
                checkTip(messageInfo);
                list.add(messageInfo);
            }
        }
        boolean success = mDataSource.addAll(list);
        notifyDataSourceChanged(DATA_CHANGE_TYPE_ADD_BACK, list.size());
        return success;
    }

    /**
     * Like addMessageInfoList, but duplicates are simply dropped with no status update. With front
     * set, the new messages are inserted at index 0 in their given order. If nothing new remains,
     * ADD_FRONT with size 0 only re-binds the header.
     */
    public boolean addMessageList(List<MessageInfo2> infoList, boolean front) {
        List<MessageInfo2> list = new ArrayList<>();
        for (MessageInfo2 messageInfo : infoList) {
            if (checkExist(messageInfo)) continue;
            checkTip(messageInfo);
            list.add(messageInfo);
        }
        boolean success;
        if (front) {
            success = mDataSource.addAll(0, list);
            notifyDataSourceChanged(DATA_CHANGE_TYPE_ADD_FRONT, list.size());
        } else {
            success = mDataSource.addAll(list);
            notifyDataSourceChanged(DATA_CHANGE_TYPE_ADD_BACK, list.size());
        }
        return success;
    }

    /**
     * Removes the first item with the same id and re-adds resend through addMessageInfo, so the
     * message moves to the end of the list. When no id matches, the list is unchanged and false is
     * returned.
     */
    public boolean resendMessageInfo(MessageInfo2 resend) {
        boolean flag = false;
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getId().equals(resend.getId())) {
                mDataSource.remove(i);
                flag = true;
                break;
            }
        }
        if (!flag) {
            return false;
        }
        return addMessageInfo(resend);
    }

    /**
     * Replaces the first item with a matching id in place. It passes the data index i, which
     * notifyDataSourceChanged shifts by one to skip the header.
     */
    public boolean updateMessageInfo(MessageInfo2 update) {
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getId().equals(update.getId())) {
                mDataSource.remove(i);
                mDataSource.add(i, update);
                notifyDataSourceChanged(DATA_CHANGE_TYPE_UPDATE, i);
                return true;
            }
        }
        return false;
    }

    /**
     * Empties the list and notifies right away, with no delay and no scroll; tipShownArray keeps
     * its entries.
     */
    public void clearChat() {
        mDataSource.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the status onto the first stored item with the same id whose status differs. It
     * returns false and sends nothing when no item matches or the status is already equal.
     */
    public boolean updateTIMMessageStatus(MessageInfo2 messageInfo) {
        boolean success = false;
        for (int i = 0; i < mDataSource.size(); i++) {
            if (mDataSource.get(i).getId().equals(messageInfo.getId()) && mDataSource.get(i).getStatus() != messageInfo.getStatus()) {
                mDataSource.get(i).setStatus(messageInfo.getStatus());
                success = true;
                notifyDataSourceChanged(DATA_CHANGE_TYPE_UPDATE, i);
                break;
            }
        }
        return success;
    }

    /**
     * Read once when the adapter is constructed. linkIsMe and checkTip compare against this copy,
     * so a later change in UserUtils is not seen.
     */
    private String myUid = UserUtils.getUid();

    /**
     * Peer profile set by the ChatViewModel observer. While it is null, peer avatars are not
     * loaded and onDrawLink receives null.
     */
    private User user;
    /**
     * Set by setChatInfo. A valid roomId makes a peer avatar tap enter the room, and roomId and
     * roomType are passed to user-card drawing.
     */
    private ChatInfo2 chatInfo;

    /**
     * Uses TextUtils.equals, so a null fromId matches only when myUid is also null.
     */
    private boolean linkIsMe(String fromId) {
        return TextUtils.equals(fromId, myUid);
    }

    private void setAvatar(MessageCustomHolder holder, boolean isSelf, MsgIMBean baseBean) {
        // The current user's avatar comes from UserUtils and the other side's from user. If user
        // is not loaded yet, the peer avatar is left as it was and gets no click listener.
        if (isSelf) {
            String headUrl = WDImageURLKt.identityImageUrl(UserUtils.getAvatar());
            boolean isMale = UserUtils.getGender() == CYGender.MALE.ordinal();
            int defaultResId = UserManager.INSTANCE.getDefaultAvatar(isMale);
            FrescoImageLoader.getInstance().loadImage(holder.rightUserIcon, headUrl, defaultResId, "");
        } else if (user != null) {
            String headUrl = WDImageURLKt.identityImageUrl(user.getAvatar());
            boolean isMale = user.getGender() == CYGender.MALE.ordinal();
            int defaultResId = UserManager.INSTANCE.getDefaultAvatar(isMale);
            FrescoImageLoader.getInstance().loadImage(holder.leftUserIcon, headUrl, defaultResId, "");
            holder.leftUserIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // A tap enters the chat's room when roomId is valid and a listener is set.
                    // Otherwise it opens the peer profile, but only when context is an Activity.
                    if (chatInfo != null && !KotlinFunKt.isEmptyOrInvalid(chatInfo.roomId) && listListener != null) {
                        listListener.onEnterLive(chatInfo.roomId, chatInfo.roomType);
                    } else {
                        if (context instanceof Activity) {
                            UserProfileActivity.startProfileActivity(context, user.getUid(), EnumUserProfileFrom.Conversation);
                        }
                    }
                }
            });
        }
    }

    /**
     * Own messages and the other side's messages use two different bubble drawables.
     */
    private void setBackground(boolean isSelf, MessageCustomHolder holder) {
        if (isSelf) {
            holder.msgContentFrame.setBackgroundResource(R.drawable.common_icon_chatbox_dialog_wo_android);
        } else {
            holder.msgContentFrame.setBackgroundResource(R.drawable.common_icon_chatbox_dialog_duifang_android);
        }
    }

    /**
     * Draws msg as a notification row and hides both avatars, whatever the sender.
     */
    private void drawNotificationMsg(MessageCustomHolder customHolder, String msg) {
        CustomHelloTIMUIController.onDrawNotification(customHolder, msg);
        customHolder.leftUserIcon.setVisibility(View.GONE);
        customHolder.rightUserIcon.setVisibility(View.GONE);
    }

    /**
     * Renders a custom IM message into a custom holder. It returns without touching the holder
     * when the info, its TIM message or a custom element is missing, or when no bean can be
     * obtained. The bean cached on the info is preferred, and the element data is parsed only when
     * that is null.
     */
    private void updateView(ICustomMessageViewGroup customMessageViewGroup, MessageInfo2 needFaceMsgInfo, int position, String roomId, int roomType) {
        if (needFaceMsgInfo == null || needFaceMsgInfo.getTimMessage() == null || needFaceMsgInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }

        BaseCustomMsgBean customImBean = needFaceMsgInfo.getCustomImBean();
        BaseCustomMsgBean baseCustomMsgBean = null;
        if (customImBean == null) {
            V2TIMCustomElem customElem = needFaceMsgInfo.getTimMessage().getCustomElem();
            baseCustomMsgBean = MsgUtil.INSTANCE.parseCustomMsg(customElem.getData());
        } else {
            baseCustomMsgBean = customImBean;
        }
        if (baseCustomMsgBean == null) {
            return;
        }
        boolean isParse = true;
        // Read here only for the log line written when parsing fails.
        V2TIMCustomElem customElem = needFaceMsgInfo.getTimMessage().getCustomElem();
        if (customMessageViewGroup instanceof MessageCustomHolder) {
            MessageCustomHolder customHolder = (MessageCustomHolder) customMessageViewGroup;
            // Holders are recycled, and types 195 and 196 can collapse a row to height 1 and GONE.
            // Each bind therefore restores visibility and wrap_content height first.
            customHolder.rootView.setVisibility(View.VISIBLE);
            customHolder.rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Cleared first because setAvatar sets this listener only for the peer when user is
            // loaded. Otherwise a recycled holder would keep an earlier tap target.
            customHolder.leftUserIcon.setOnClickListener(null);
            // Each branch builds its typed bean, some reusing the cached bean when its class
            // matches. A null bean sets isParse to false and leads to the error row below.
            if (baseCustomMsgBean.getType() == 502) {
                // 图片消息
                MsgIMImageBean imageMessage = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMImageBean.class);
                if (imageMessage != null) {
                    setAvatar(customHolder, imageMessage.isSelf(), imageMessage);
                    final String image = imageMessage.getImage();
                    // onDraw returns the view that opens the image preview with the URL captured
                    // at bind time.
                    CustomHelloTIMUIController.onDraw(customMessageViewGroup, imageMessage)
                            .setOnClickListener(v -> {
                                Tracker.onClick(v);
                                ImagePreviewActivity.startActivity(context, image);
                            });
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 501) {
                // 文本消息
                MsgIMTextBean textMessageBean;
                if (customImBean != null && customImBean instanceof MsgIMTextBean) {
                    textMessageBean = (MsgIMTextBean) customImBean;
                } else {
                    textMessageBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMTextBean.class);
                }
                if (textMessageBean != null) {
                    boolean isSelf = textMessageBean.isSelf();

                    setBackground(isSelf, customHolder);

                    setAvatar(customHolder, isSelf, textMessageBean);

                    CustomHelloTIMUIController.onDraw(customMessageViewGroup, textMessageBean);
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 199) {
                // 系统消息
                MsgIMSystemBean systemMessageBean;
                if (customImBean != null && customImBean instanceof MsgIMSystemBean) {
                    systemMessageBean = (MsgIMSystemBean) customImBean;
                } else {
                    systemMessageBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMSystemBean.class);
                }
                if (systemMessageBean != null) {
                    // System messages always use the peer bubble and a fixed icon instead of
                    // setAvatar, so the icon gets no tap listener.
                    setBackground(false, customHolder);

                    FrescoImageLoader.getInstance().loadDrawableRes(customHolder.leftUserIcon, R.drawable.common_icon_message_xitong);

                    CustomHelloTIMUIController.onDraw(customMessageViewGroup, systemMessageBean);
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 194) {
                // Drawn the same way as type 501, but always parsed again from the base bean
                // rather than taken from the cached bean.
                MsgIMTextBean textMessageBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMTextBean.class);
                if (textMessageBean != null) {
                    boolean isSelf = textMessageBean.isSelf();

                    setBackground(isSelf, customHolder);

                    setAvatar(customHolder, isSelf, textMessageBean);

                    CustomHelloTIMUIController.onDraw(customMessageViewGroup, textMessageBean);
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 195) {
                // 用户卡片，只对对方显示
                MsgIMTextBean textMessageBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMTextBean.class);
                if (textMessageBean != null) {
                    boolean isSelf = textMessageBean.isSelf();
                    // When the current user sent the card, the row is collapsed to height 1 and
                    // hidden.
                    if (isSelf) {
                        customHolder.rootView.getLayoutParams().height = 1;
                        customHolder.rootView.setVisibility(View.GONE);
                    } else {
                        // The other side's card is drawn with the room id and type and the
                        // listener, and the left avatar is hidden.
                        CustomHelloTIMUIController.onDrawUserCard(context,customMessageViewGroup, textMessageBean,roomId,roomType,listListener);
                        customHolder.leftUserIcon.setVisibility(View.GONE);
                    }
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 1) {
                // 礼物消息
                MsgIMGiftBean giftMessageBean = MsgIMGiftBean.Companion.parseFromBaseMsgBean(baseCustomMsgBean, needFaceMsgInfo.getId());
                if (giftMessageBean != null) {
                    boolean isSelf = giftMessageBean.isSelf();
                    if (isSelf) {
                        customHolder.msgContentFrame.setBackgroundResource(R.drawable.common_icon_chatbox_dialog_duifang_android_reverse);
                    } else {
                        customHolder.msgContentFrame.setBackgroundResource(R.drawable.common_icon_chatbox_dialog_duifang_android);
                    }

                    setAvatar(customHolder, isSelf, giftMessageBean);

                    CustomHelloTIMUIController.onDrawGiftCard(customMessageViewGroup, giftMessageBean, isSelf);
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 196) {
                // 只对自己显示的提示
                MsgIMTextBean textMessageBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMTextBean.class);
                if (textMessageBean != null) {
                    // Shown only when isSelf is true; for the other side the row is collapsed the
                    // same way as own user cards.
                    if (textMessageBean.isSelf()) {
                        drawNotificationMsg(customHolder, textMessageBean.getText());
                    } else {
                        customHolder.rootView.getLayoutParams().height = 1;
                        customHolder.rootView.setVisibility(View.GONE);
                    }
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 197) {
                // 提示消息
                MsgIMTextBean textMessageBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMTextBean.class);
                if (textMessageBean != null) {
                    drawNotificationMsg(customHolder, textMessageBean.getText());
                } else {
                    isParse = false;
                }
            } else if (baseCustomMsgBean.getType() == 1001) {
                // 连线邀请
                MsgIMLinkTicketBean invitationTicketBean;
                if (customImBean != null && customImBean instanceof MsgIMLinkTicketBean) {
                    invitationTicketBean = (MsgIMLinkTicketBean) customImBean;
                } else {
                    invitationTicketBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMLinkTicketBean.class);
                }
                if (invitationTicketBean != null) {
                    // The inviting side is the user whose id equals source_id. That side gets the
                    // own bubble and avatar and passes false as onDrawLink's third argument; the
                    // other side passes true.
                    boolean isMeInvite = linkIsMe(invitationTicketBean.getSource_id());

                    setBackground(isMeInvite, customHolder);

                    setAvatar(customHolder, isMeInvite, invitationTicketBean);
                    // A reason of 3 picks one pair of labels, and any other reason, null included,
                    // picks the other pair. Within each pair, the label depends on who invited.
                    if (invitationTicketBean.getReason() != null && invitationTicketBean.getReason() == 3) {
                        if (isMeInvite) {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, false, invitationTicketBean.isVoice(), "对方未应答", user);
                        } else {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, true, invitationTicketBean.isVoice(), "未应答", user);
                        }
                    } else {
                        if (isMeInvite) {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, false, invitationTicketBean.isVoice(), "已取消", user);
                        } else {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, true, invitationTicketBean.isVoice(), "对方已取消", user);
                        }
                    }
                } else {
                    isParse = false;
                }

            } else if (baseCustomMsgBean.getType() == 1003) {
                // 连线拒绝
                MsgIMLinkTicketBean refuseBean;
                if (customImBean != null && customImBean instanceof MsgIMLinkTicketBean) {
                    refuseBean = (MsgIMLinkTicketBean) customImBean;
                } else {
                    refuseBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMLinkTicketBean.class);
                }
                if (refuseBean != null) {
                    // For this type the label depends only on which side sent the invitation.
                    boolean isMeInvite = linkIsMe(refuseBean.getSource_id());

                    setBackground(isMeInvite, customHolder);

                    setAvatar(customHolder, isMeInvite, refuseBean);

                    if (isMeInvite) {
                        //我发出的邀请被拒绝
                        CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, false, refuseBean.isVoice(), "对方已拒绝", user);
                    } else {
                        CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, true, refuseBean.isVoice(), "已拒绝", user);
                    }
                } else {
                    isParse = false;
                }

            } else if (baseCustomMsgBean.getType() == 1004) {
                // 连线结束
                MsgIMLinkCloseBean linkCloseBean;
                if (customImBean != null && customImBean instanceof MsgIMLinkCloseBean) {
                    linkCloseBean = (MsgIMLinkCloseBean) customImBean;
                } else {
                    linkCloseBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMLinkCloseBean.class);
                }
                if (linkCloseBean != null) {
                    boolean isMeInvite = linkIsMe(linkCloseBean.getSource_id());

                    setBackground(isMeInvite, customHolder);

                    setAvatar(customHolder, isMeInvite, linkCloseBean);

                    // isUser chooses between two pairs of text prefixes. Both pairs add
                    // getDuration formatted by TimeUtils.formatClock(false, …), and the voice flag
                    // picks the prefix within each pair.
                    boolean isAudio = linkCloseBean.isVoice();
                    if (linkCloseBean.isUser()) {
                        String detail = "";
                        if (isAudio) {
                            detail = "通话时长 " + TimeUtils.formatClock(false, linkCloseBean.getDuration());
                        } else {
                            detail = "视频时长 " + TimeUtils.formatClock(false, linkCloseBean.getDuration());
                        }
                        if (isMeInvite) {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, false, isAudio, detail, user);
                        } else {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, true, isAudio, detail, user);
                        }
                    } else {
                        String detail = "";
                        if (isAudio) {
                            detail = "通话中断 " + TimeUtils.formatClock(false, linkCloseBean.getDuration());
                        } else {
                            detail = "视频中断 " + TimeUtils.formatClock(false, linkCloseBean.getDuration());
                        }
                        if (isMeInvite) {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, false, linkCloseBean.isVoice(), detail, user);
                        } else {
                            CustomHelloTIMUIController.onDrawLink((Activity) context, customMessageViewGroup, true, linkCloseBean.isVoice(), detail, user);
                        }
                    }
                } else {
                    isParse = false;
                }

            } else {
                // Any other type is parsed as text only to place the bubble and avatar; the
                // content itself is drawn as an unsupported message.
                MsgIMTextBean textMessageBean = MsgUtil.INSTANCE.parseBean(baseCustomMsgBean, MsgIMTextBean.class);
                if (textMessageBean != null) {
                    boolean isSelf = textMessageBean.isSelf();

                    setBackground(isSelf, customHolder);

                    setAvatar(customHolder, isSelf, textMessageBean);

                    CustomHelloTIMUIController.onDrawUnSupportMessage(customMessageViewGroup);

                } else {
                    isParse = false;
                }
            }
            // A failed parse replaces the content with the localized parse-error row. It also logs
            // the raw custom data, decoded with the platform default charset.
            if (!isParse) {
                drawNotificationMsg(customHolder, StringUtils.getString2(R.string.message_parse_error));
                LogManager.getInstance().log("IM", "不能解析" + new String(customElem.getData()));
            }
        }
    }

    /**
     * Backing list, where adapter position p > 0 maps to index p - 1. setDataSource can replace it
     * with the provider's list.
     */
    private List<MessageInfo2> mDataSource = new ArrayList<>();

    private Context context;
    private RecyclerView mRecycleView;

    /**
     * With this constructor nothing in the shown code assigns user, so peer avatars are not
     * loaded.
     */
    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public MessageListAdapter(Context context, ChatViewModel model, BaseFragment fragment) {
        this.context = context;

        // The observer follows the fragment's lifecycle. Each non-null user is stored and triggers
        // a full re-bind so avatars and link rows pick it up; null values are ignored.
        model.getObserverUser().observe(fragment, user -> {
            if (user != null) {
                this.user = user;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when the list is empty.
        if (position == 0) {
            return MSG_TYPE_HEADER_VIEW;
        }

        return getItem(position).getMsgType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The reference is kept for scrollToEnd, and up to 5 off-screen holders are cached.
        mRecycleView = recyclerView;
        mRecycleView.setItemViewCacheSize(5);
    }

    /**
     * Maps an adapter position to a data index, e.g. position 3 → mDataSource.get(2). The header
     * position or an empty list yields null.
     */
    public MessageInfo2 getItem(int position) {
        if (position == 0 || mDataSource.size() == 0) {
            return null;
        }
        return mDataSource.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the count is never below 1.
        return mDataSource.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The factory picks the holder class from viewType and receives this adapter.
        return MessageBaseHolder.Factory.getInstance(parent, this, viewType);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clears the bubble background of a recycled content holder; updateView sets it again in
        // the branches that call setBackground.
        if (holder instanceof MessageContentHolder) {
            ((MessageContentHolder) holder).msgContentFrame.setBackground(null);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Null for the header row.
        MessageInfo2 msg = getItem(position);
        MessageBaseHolder baseHolder = (MessageBaseHolder) holder;

        if (getItemViewType(position) == MSG_TYPE_HEADER_VIEW) {
            MessageHeaderHolder messageHeaderHolder = (MessageHeaderHolder) baseHolder;
            messageHeaderHolder.setLoadingStatus(mLoading);
        }

        // Runs for every holder, the header included with a null msg, before any custom drawing.
        baseHolder.layoutViews(msg, position);
        // 自定义消息
        if (getItemViewType(position) == 128) {
            MessageCustomHolder customHolder = (MessageCustomHolder) holder;
            // Type 128 rows get custom rendering; without chatInfo, a null room and room type 0
            // are passed.
            if (chatInfo != null)
                updateView(customHolder, msg, position, chatInfo.roomId, chatInfo.roomType);
            else
                updateView(customHolder, msg, position, null, 0);
        }
    }

    /**
     * 刷新数据
     */
    public void notifyDataSourceChanged(int changeType, int size) {

        // Posts the work to the UI thread after 100 ms, and every change type first clears
        // mLoading. The meaning of size depends on the type: a count for ADD_BACK (unused), LOAD
        // and ADD_FRONT, and a data index for UPDATE.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {

                mLoading = false;
                if (changeType == DATA_CHANGE_TYPE_REFRESH) {
                    notifyDataSetChanged();
                    scrollToEnd();
                } else if (changeType == DATA_CHANGE_TYPE_ADD_BACK) {
                    notifyDataSetChanged();
                    scrollToEnd();
                } else if (changeType == DATA_CHANGE_TYPE_UPDATE) {
                    // Converts a data index to an adapter position, e.g. index 4 → item 5.
                    notifyItemChanged(size + 1);
                } else if (changeType == DATA_CHANGE_TYPE_LOAD || changeType == DATA_CHANGE_TYPE_ADD_FRONT) {
                    if (size == 0) {
                        // The constant 0 serves as a position here, so only the header is re-bound
                        // and now shows mLoading as false.
                        notifyItemChanged(DATA_CHANGE_TYPE_REFRESH);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            }
        }, 100);
    }


    /**
     * Null clears the current list. Otherwise the adapter adopts the list returned by the provider
     * and registers itself with the provider. REFRESH then re-binds everything and scrolls to the
     * end.
     */
    public void setDataSource(IChatProvider provider) {
        if (provider == null) {
            mDataSource.clear();
        } else {
            mDataSource = provider.getDataSource();
            provider.setAdapter(this);
        }
        notifyDataSourceChanged(DATA_CHANGE_TYPE_REFRESH, getItemCount());

    }

    public void scrollToEnd() {
        // Runs after a further 50 ms and reads getItemCount then, so it targets the last row at
        // that moment. Because the count is at least 1, only a missing RecyclerView skips the
        // scroll.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecycleView != null && getItemCount() > 0) {
                    mRecycleView.scrollToPosition(getItemCount() - 1);
                }
            }
        }, 50L);
    }

    public void showLoading() {
        // Returns early while already loading, so repeated calls re-bind the header once; the next
        // notifyDataSourceChanged task clears the flag.
        if (mLoading)
            return;
        mLoading = true;
        notifyItemChanged(0);
    }

    /**
     * Does not trigger a re-bind; the new value is used from the next bind on.
     */
    public void setChatInfo(ChatInfo2 chatInfo) {
        this.chatInfo = chatInfo;
    }


    public void setListListener(ChatMessageListListener listListener) {
        this.listListener = listListener;
    }
}
