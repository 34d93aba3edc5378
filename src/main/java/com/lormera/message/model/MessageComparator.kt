/*
 * Orders MessageInfo objects by ascending msgTime and breaks ties by comparing their id strings.
 */
package com.lormera.message.model

import kotlin.Comparator

/**
 * 消息比较章
 */
class MessageComparator : Comparator<MessageInfo> {
    override fun compare(o1: MessageInfo?, o2: MessageInfo?): Int {
        // A null message counts as time 0 in the less-than test. For example, times 100 and 200
        // give -1, and equal times fall back to the id string order.
        return if (o1?.msgTime == o2?.msgTime) {
            o1?.id?.compareTo(o2?.id ?: "") ?: 0
        } else {
            if ((o1?.msgTime ?: 0) < (o2?.msgTime ?: 0)) -1
            else 1
        }
    }

}
