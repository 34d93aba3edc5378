package com.lormera.message.tencentim.conversation2

class ConversationTopWeightComparator : Comparator<WDConversationInfo> {
    /**
     * Sorts by higher topWeight first, then by newer lastMessageTime, with nulls last. For
     * example, weight 1 at time 100 comes before weight 0 at time 500.
     */
    override fun compare(o1: WDConversationInfo?, o2: WDConversationInfo?): Int {
        if (o1 == null) {
            return 1
        }
        if (o2 == null) {
            return -1
        }
        if (o1.topWeight > o2.topWeight) {
            return -1
        } else if (o1.topWeight < o2.topWeight) {
            return 1
        }
        return if (o1.lastMessageTime > o2.lastMessageTime) {
            -1
        } else if (o1.lastMessageTime == o2.lastMessageTime) {
            0
        } else {
            1
        }
    }
}
