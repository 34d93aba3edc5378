/*
 * Integer codes that name kinds of message, from live-room events through link requests, PK,
 * private messages, local tips and group barrages. They are plain Int constants rather than an
 * enum, so nothing checks whether a received value is known or unique. Several numbers appear
 * twice across groups, so a code only means something next to the group it was read with.
 */
package com.lormera.message.msgbean

/**
 * Each member is a const val, so its value is inlined into every caller at compile time, and
 * changing a number means recompiling those callers.
 */
object MsgType {

    /**
     * 聊天室消息
     */
    const val TYPE_LIVE_START = 1
    const val TYPE_LIVE_FINISH = 2
    const val TYPE_LIVE_PUBLIC = 3
    const val TYPE_ROOM_NOTICE = 6
    /**
     * Declared after 6 but valued 5, so the order here does not follow the numbers.
     */
    const val TYPE_LIVE_FORCE_CLOSE = 5

    /**
     * 进入房间
     */
    const val TYPE_ENTER_ROOM = 21
    const val TYPE_QUIT_ROOM = 22
    const val TYPE_KICK_ROOM = 23
    const val TYPE_SILENCE_ROOM = 24

    const val TYPE_SWITCH_LIVE_TYPE = 25

    /**
     * Paired by name with TYPE_SILENCE_ROOM = 24, while 25 between them is taken by
     * TYPE_SWITCH_LIVE_TYPE.
     */
    const val TYPE_CANCEL_SILENCE_ROOM = 26

    /**
     * 聊天消息
     */
    const val TYPE_CHAT = 31

    /**
     * 房间自带的 palamos 好友/举报/反馈消息
     */
    const val TYPE_ROOM_FRIEND = 32

    /**
     * 欢迎xx来了
     */
    const val TYPE_SAY_HELLO = 33

    /**
     * 连麦成功
     */
    const val TYPE_LINK_SUCCESS = 34

    /**
     * 余额不足
     */
    const val TYPE_BALANCE_NO_ENOUGH = 35

    /**
     * 财富值同步
     */
    const val TYPE_CONTRIBUTION_SYNC = 38

    /**
     * 悬浮的系统消息
     */
    const val TYPE_SYSTEM_BARRAGE = 37

    /**
     * 单身Hood
     */
    const val TYPE_SINGLE_HOOD_JOIN = 41
    const val TYPE_SINGLE_HOOD_QUIT = 42

    /**
     * 礼物，各种消息
     */
    const val TYPE_GIFT = 51
    /**
     * Emotion is 50 and gift is 51, so this block is not in numeric order either.
     */
    const val TYPE_EMOTION = 50
    const val TYPE_ANGEL_CROWN = 52

    const val TYPE_ANGEL_LEVEL = 73

    /**
     *会面
     */
    const val TYPE_MEET_SYNC = 74
    const val TYPE_MEET_PROMOTE = 75

    /**
     * 转发h5消息
     */
    const val TYPE_MESSAGE_H5 = 1002
    const val TYPE_NOTIFICATION = 998
    const val TYPE_OLD_NOTIFICATION = 999

    /**
     * 1008 and 1009 are reused further down by TYPE_IM_LINK_BALANCE_WARNING and
     * TYPE_IM_LINK_VIOLATION, so they stay distinct only within their own group.
     */
    const val TYPE_MESSAGE_POPUP = 1008
    const val TYPE_MESSAGE_SCHEMA = 1009


    /**
     * At 10000 this sits far above every other code and outside each grouped range.
     */
    const val TYPE_CMD_LOG = 10000

    //连麦
    /**
     * 连麦请求、同步
     */
    const val TYPE_LINK_APPLY = 201
    /**
     * One-to-one link codes use odd numbers from 201 to 223. The multi-person (3xx) and meet (5xx)
     * blocks repeat the same last two digits, so kick is 209, 309 and 509.
     */
    const val TYPE_LINK_USER_REJECT = 205
    const val TYPE_LINK_SYNC = 207

    const val TYPE_LINK_KICK = 209

    /**
     * 主播连麦邀请
     */
    const val TYPE_LINK_INVITE = 203

    /**
     * 用户拒绝主播邀请
     */
    const val TYPE_LINK_REJECT = 221

    /**
     * 用户取消连麦申请
     */
    const val TYPE_LINK_USER_CANCEL = 223


    //多人视频
    const val TYPE_MULTI_LINK_APPLY = 301
    /**
     * Each value here is its single-link counterpart plus 100, for example 305 = 205 + 100.
     */
    const val TYPE_MULTI_LINK_USER_REJECT = 305
    const val TYPE_MULTI_LINK_SYNC = 307
    const val TYPE_MULTI_LINK_KICK = 309

    const val TYPE_MULTI_LINK_INVITE = 303

    const val TYPE_MULTI_LINK_REJECT = 321

    const val TYPE_MULTI_LINK_USER_CANCEL = 323

    /**
     * 同城约爱连麦
     */
    const val TYPE_MEET_LINK_APPLY = 501
    /**
     * These are the single-link values plus 300, for example 509 = 209 + 300. 501 is also
     * TYPE_IM_TEXT.
     */
    const val TYPE_MEET_LINK_USER_REJECT = 505
    const val TYPE_MEET_LINK_SYNC = 507
    const val TYPE_MEET_LINK_KICK = 509

    /**
     * 503 is also TYPE_IM_SOUND.
     */
    const val TYPE_MEET_LINK_INVITE = 503

    const val TYPE_MEET_LINK_REJECT = 521

    const val TYPE_MEET_LINK_USER_CANCEL = 523

    /**
     * 525 has no counterpart in the 2xx or 3xx blocks.
     */
    const val TYPE_MEET_LINK_ADMIN_MUTE = 525

    /**
     * 661 sits next to the user-track codes 662 and 663, while the older TYPE_SWEET_UPGRADE keeps
     * 600.
     */
    const val TYPE_SWEET_UPGRADE_NEW = 661

    const val TYPE_SWEET_UPGRADE = 600

    const val TYPE_USER_TRACK = 662

    const val TYPE_USER_TRACK2 = 663

    //普通最终开始pk
    const val TYPE_PK_START = 430
    /**
     * PK codes run from 430 to 436, with 433 and 434 not defined here.
     */
    const val TYPE_PK_SYNC = 431
    const val TYPE_PK_END = 432
    const val TYPE_PK_CANCEL = 435
    const val TYPE_PK_AUTO = 436

    const val TYPE_CP_NO_MONEY = 660

    /**
     * 游戏邀请观众参与
     */
    const val TYPE_INVITE_CHAT_RESULT = 550


    /**
     * Value 4 is also TYPE_IM_CARD_NOTIFY. In a when that lists both, only the first matching
     * branch runs.
     */
    const val TYPE_PRIVATE_TIP = 4

    /**
     * 未知类型消息
     */
    const val TYPE_IM_UNKNOWN = 404

    // 会话页 textElement
    const val TYPE_ONLINE_NOTICE_UNREAD = 402
    /**
     * 402 and 403 sit just below TYPE_IM_UNKNOWN = 404.
     */
    const val TYPE_ONLINE_NOTICE_FRIEND = 403

    /**
     * 私信消息队列
     */
    /**
     * 礼物消息
     */
    const val TYPE_IM_GIFT = 1

    /**
     * 包含各种富文本消息
     */
    const val TYPE_IM_RICH_TEXT = 2

    /**
     * 情侣关系变化
     *  subTyoe等于1代表情侣关系解除、subType等于2代表情侣关系绑定成功
     *  content是解除或者绑定显示给前端的文案
     */
    const val TYPE_IM_SWEET_LEVEL_CHANGED = 3

    /**
     * imCard 消息通知
     */
    const val TYPE_IM_CARD_NOTIFY = 4

    /**
     * 亲密度增长
     */
    const val TYPE_IM_INTIMACY_VALUE_CHANGED = 101

    /**
     * 详情页服务器做判断判断好了才追加到消息队列，内容一生一世的文案
     */
    const val TYPE_IM_SWEET_GIFT = 178

    /**
     * 大山送出男用礼物
     */
    const val TYPE_IM_DASHAN_GIFT_MALE = 176

    /**
     * 大山送出女用礼物
     */
    const val TYPE_IM_DASHAN_GIFT_FEMALE = 177

    // 连麦
    const val TYPE_IM_LINK_APPLY = 1000
    /**
     * The private-message link block spans 1000 to 1010 and skips 1002, which TYPE_MESSAGE_H5
     * holds, but it reuses 1008 and 1009 from the live group.
     */
    const val TYPE_IM_LINK_CANCEL = 1001
    const val TYPE_IM_LINK_REJECT = 1003
    const val TYPE_IM_LINK_DISCONNECT = 1004
    const val TYPE_IM_LINK_ACCEPT = 1005
    const val TYPE_IM_LINK_CLOSE = 1007
    const val TYPE_IM_LINK_INVITE_TIMEOUT = 1006
    /**
     * 188, 189 and 167 fall outside the 1000 range used by the other IM link codes.
     */
    const val TYPE_IM_LINK_INCOME = 188
    const val TYPE_IM_LINK_MASK = 189
    const val TYPE_IM_LINK_CONNECT = 167
    /**
     * Same number as TYPE_MESSAGE_SCHEMA.
     */
    const val TYPE_IM_LINK_VIOLATION = 1009
    const val TYPE_IM_LINK_NO_FACE = 1010
    /**
     * Same number as TYPE_MESSAGE_POPUP.
     */
    const val TYPE_IM_LINK_BALANCE_WARNING = 1008

    // 评价推送
    const val TYPE_IM_SAY_HI = 194


    /**
     * 活动页贴纸
     */
    const val TYPE_IM_GIFT_GUIDE = 701

    /**
     * 交友邀请「向TA发出交友邀请」
     */
    const val TYPE_IM_APPLY_FRIEND = 196

    /**
     * 对方交友成功「你和XX交朋友成功」
     */
    const val TYPE_IM_ADD_FRIEND = 197

    /**
     * 名片
     */
    const val TYPE_IM_USER_CARD = 195

    /**
     * Closes the 19x run of private-message codes, which covers 194 to 197 and 199 but not 198.
     */
    const val TYPE_IM_SYSTEM = 199

    /**
     * 图片
     */
    const val TYPE_IM_IMAGE = 502

    /**
     * 声音消息
     */
    const val TYPE_IM_SOUND = 503

    /**
     * 文字消息
     */
    const val TYPE_IM_TEXT = 501

    /**
     * 本地消息
     */
    const val TYPE_LOCAL_BACKPACK_TIPS = -201
    /**
     * Negative values keep local-only codes apart from every positive code above. They currently
     * run from -200 to -204.
     */
    const val TYPE_LOCAL_SINGLE_HOOD_TIPS = -200

    // 华丽变身引导提示
    const val TYPE_LOCAL_WARN = -202

    // 女用户限免
    const val TYPE_LOCAL_FEMALE_NO_MONEY = -203

    // 男用户限免
    const val TYPE_LOCAL_MALE_NO_MONEY = -204

    /**
     * 新手包充值活动消息提示
     */
    const val TYPE_IM_BEGINNER_PACKAGE = 2001

    /**
     * pub ==== > 群
     */

    /**
     * [TYPE_CHAT_GROUP_JOIN]、[TYPE_CHAT_GROUP_WELCOME]
     * [TYPE_CHAT_GROUP_BAN_PEER]
     *         "title": "群组", | "头像", | "title": 群组 |"全体禁言"
     *         "content": "用户 ”XX“ 被全体禁言", | "", |"" | 全员禁言已开,麦上的用户不会被禁言|全员禁言已解除
     *         BarrageText    Common
     */

    /**
     * 用户进场
     */
    const val TYPE_CHAT_GROUP_JOIN = 451

    /**
     * 欢迎语
     */
    const val TYPE_CHAT_GROUP_WELCOME = 450

    /**
     * [TYPE_CHAT_GROUP_BAN]
     * "title": "群组",
     * "content": "用户 ”XX“ 被禁言",
     * BarrageText    Common
     */
    const val TYPE_CHAT_GROUP_BAN = 452

    /**
     * 禁言
     */
    const val TYPE_CHAT_GROUP_SILENCE = 454

    /**
     * 解除禁言
     */
    const val TYPE_CHAT_GROUP_UN_SILENCE = 455

    /**
     * [TYPE_CHAT_GROUP_PUBLIC_RESET]
     * "title": "群组",
     * "content": "房间内所有心愿：1，有人想爆出",
     * "resource": {
     * "color": "#10D1D1"
     * },
     * BarrageText    Common
     */
    const val TYPE_CHAT_GROUP_PUBLIC_RESET = 457


    /**
     * 删除
     */
    const val TYPE_CHAT_GROUP_BARRAGE_DELETE = 458

    /**
     * 提示连麦成功下麦
     */
    const val TYPE_CHAT_GROUP_LINK_SUCCESS = 459

    /**
     * [TYPE_CHAT_GROUP_BAN_PEER]
     * "title": "群组",
     * "content": "用户 ”XX“ 被禁言",
     * BarrageText    Special
     */
    const val TYPE_CHAT_GROUP_BAN_PEER = 456

    /**
     * 申请连麦的用户被拉到麦下
     */
    const val TYPE_CHAT_GROUP_APPLY_CHANGE = 461

    /**
     * 红包
     */
    const val TYPE_CHAT_GROUP_RED_PACKAGE = 471

    /**
     * 弹幕表情
     */
    const val TYPE_CHAT_BARRAGE_EMOJI = 453

    /**
     * 免费送接听，上麦
     */
    const val TYPE_CHAT_GROUP_FREE_MIC = 463

}
