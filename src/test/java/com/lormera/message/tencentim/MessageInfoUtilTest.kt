package com.lormera.message.tencentim

import com.lormera.message.model.MessageInfo2
import com.lormera.message.msgbean.MsgIMSystemBean
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.MessageSupport.signInMale

/** A system notice (custom type 199) is read as a custom message that carries its notice. */
@RunWith(RobolectricTestRunner::class)
class MessageInfoUtilTest {

    @Test
    fun systemNoticeIsReadAsACustomMessageWithItsNotice() {
        signInMale("u-${System.nanoTime()}")
        val json = "{\"type\":199,\"timestamp\":1,\"data\":{\"text\":\"notice\"}}"
        val notice = V2TIMManager.getMessageManager().createCustomMessage(json.toByteArray())
        val info = MessageInfoUtil.TIMMessage2MessageInfo(notice)!!.single()
        assertEquals(MessageInfo2.MSG_TYPE_CUSTOM, info.msgType)
        assertEquals("notice", (info.customImBean as MsgIMSystemBean).text)
    }
}
