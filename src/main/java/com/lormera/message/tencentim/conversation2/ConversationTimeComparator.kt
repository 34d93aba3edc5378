package com.lormera.message.tencentim.conversation2

class ConversationTimeComparator : Comparator<WDConversationInfo> {

    /**
     * Sorts by newest lastMessageTime first, with nulls last. For example, times 300, 100, 200
     * sort as 300, 200, 100.
     */
    override fun compare(o1: WDConversationInfo?, o2: WDConversationInfo?): Int {
        if (o1 == null) {
            return 1
        }
        if (o2 == null) {
            return -1
        }
        var ret: Int
        ret = if (o1.lastMessageTime > o2.lastMessageTime) {
            -1
        } else if (o1.lastMessageTime == o2.lastMessageTime) {
            0
        } else {
            1
        }
        return ret
    }
}
