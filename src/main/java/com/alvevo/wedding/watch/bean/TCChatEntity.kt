package com.alvevo.wedding.watch.bean

/**
 * One row of a room's chat list. type picks the row layout (31 chat, 51 gift, 52 text, -200
 * single-group join, -201 matchmaker tip, ...); extra carries the bean a row was built from.
 */
class TCChatEntity {
    var type: Int = 0
    var uid: String? = null
    var content: CharSequence? = null
    var avatar: String? = null
    var avatarFrame: String? = null
    var gender: Int = 0
    var level: Int = 0
    var backgroundUrl: String? = null
    var bubbleUri: String? = null
    var bgType: Int = 0
    var bold: Boolean = false
    var msgType: Int = 0
    var extra: Any? = null

    /** The GiftBean of a gift or angel-crown row (ChatEntityUtil.fromGift/fromAngleCrown*). */
    var gift: Any? = null

    /** The privilege spans (icons before the nickname) applied over content. */
    var privilegeWrapper: Any? = null

    /** Builders name the content text. */
    var text: CharSequence?
        get() = content
        set(value) {
            content = value
        }

    fun getSpans(): Any? = privilegeWrapper

    fun getSenderUid(): String? = uid
}
