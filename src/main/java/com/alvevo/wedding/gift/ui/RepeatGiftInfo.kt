/*
 * Treats gift messages with the same sender, receiver, repeat id and gift id as one object. It
 * queues the combo counts not yet played: enqueueUpTo fills in every count after the last one
 * queued, and pollRepeatIndex removes them in ascending order.
 */
package com.alvevo.wedding.gift.ui

import com.lormera.message.msgbean.MsgGiftBean
import com.lormera.message.msgbean.UserOperatorPrivilegeBean
import com.alvevo.wedding.gift.model.GiftBean
import com.alvevo.wedding.user.model.UserInfoBean

import java.util.LinkedList

/**
 * 相同发送因子的礼物信息作为同一个对象
 */
class RepeatGiftInfo(msgGiftBean: MsgGiftBean) {

    /**
     * The !! makes construction throw NullPointerException when the message lacks a sender or
     * receiver.
     */
    private val sender = msgGiftBean.sender!!
    private val receiver = msgGiftBean.receiver!!
    private val gift = msgGiftBean.gift
    /**
     * The parts are joined with no separator, so sender uid 1 with receiver uid 23 gives the same
     * prefix as uid 12 with uid 3.
     */
    private val key = StringBuilder()
        .append(sender.uid)
        .append(receiver.uid)
        .append(msgGiftBean.repeatId)
        .append(gift?.giftid).toString()

    private val repeatQueue = LinkedList<Int>()

    /**
     * 缓存连击次数
     * @param upTo 当前收到的连击次数
     */
    fun enqueueUpTo(upTo: Int) {
        if (repeatQueue.size == 0) {
            repeatQueue.add(upTo)
            return
        }
        // Counts at or below the last one queued are dropped. With 3 queued last, upTo 6 adds 4, 5
        // and 6, while upTo 2 adds nothing.
        val min = repeatQueue.peekLast() + 1
        if (min > upTo) {
            return
        }
        for (i in min..upTo) {
            repeatQueue.add(i)
        }
    }

    fun getGift(): GiftBean? {
        return gift
    }

    fun getKey(): String {
        return key
    }

    fun getReceiver(): UserInfoBean {
        return receiver
    }

    fun getSender(): UserOperatorPrivilegeBean {
        return sender
    }

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is RepeatGiftInfo) {
            other.getKey() == getKey()
        } else {
            false
        }
    }

    fun isQueueEmpty(): Boolean {
        return repeatQueue.size <= 0
    }

    /**
     * 获取连击礼物中未播放的最小次数 并从队列中删除
     */
    fun pollRepeatIndex(): Int? {
        return repeatQueue.poll()
    }
}
