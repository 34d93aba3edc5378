/*
 * Data source that a message adapter is given. It adds messages (with a fromHeader flag), updates,
 * deletes and returns MessageInfo2 lists.
 */
package com.lormera.message.tencentim.chat;

import com.lormera.message.model.MessageInfo2;

import java.util.List;

public interface IChatProvider {

    void setAdapter(MessageListAdapter adapter);

    boolean addMessageList(List<MessageInfo2> msg, boolean fromHeader);

    boolean updateMessageList(List<MessageInfo2> messages);

    boolean deleteMessageList(List<MessageInfo2> msgList);

    List<MessageInfo2> getDataSource();
}
