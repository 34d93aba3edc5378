/*
 * Serves app switches, prices, durations and notice texts, most read from PreferenceManager under
 * fixed keys with a built-in default, and a few fixed at false. Nothing is cached here: every
 * getter, and every alias that delegates to one, reads the stored value again on each call, so a
 * value written to the preferences shows at the next read. The two private flags start false and
 * are read only by the two flag methods, and the later block gives the same values under other
 * names.
 */
package com.alvevo.wedding.config

import com.bralefen.env.AppEnv
import com.bralefen.manager.PreferenceManager

object GlobalConfigService {

        private var liveFlag: Boolean = false

        private var linkFlag: Boolean = false

        fun isLiveFlagOn(): Boolean {
            return linkFlag
        }

        fun isVoiceRoomEnabled(): Boolean = false

        fun isLinkFlagOnAndAppReady(): Boolean {
            // Both parts must hold, so while liveFlag is false the result is false whatever the
            // channel check returns.
            return liveFlag && AppEnv.isHuaweiChannel()
        }

        fun isRandomMatchEnabled(): Boolean = false

        fun isGiftPanelEnabled(): Boolean = false

        fun isShowPk(): Boolean {
            // Defaults to true, so PK shows until a stored false hides it.
            return PreferenceManager.getBoolean(
                "key_show_pk",
                true
            )
        }

        fun isNewInviteDialogShown(): Boolean {
            return PreferenceManager.getBoolean(
                "key_new_invite_dialog",
                true
            )
        }

        //连麦实名
        fun isLinkRealname(): Boolean {
            return PreferenceManager.getBoolean(
                "key_link_realname",
                false
            )
        }

        /**
         * Defaults to 9000 when nothing is stored under the key.
         */
        fun getAngelDuration(): Long {
            return PreferenceManager.getLong(
                "key_angel_duration",
                9000L
            )
        }

        fun getSafeMsgNormal(): String {
            return PreferenceManager.getString(
                "key_safe_msg_normal",
                "提倡积极阳光交友，严禁涉黄，涉政，涉恐，低俗，辱骂等不文明行为。发现违规行为将被禁封。保护网络绿色环境，从你我做起！"
            )
        }

        fun getSafeMsgExclusive(): String {
            return PreferenceManager.getString(
                "key_safe_msg_exclusive",
                "提倡积极阳光交友，严禁涉黄，涉政，涉恐，低俗，辱骂等不文明行为。发现违规行为将被禁封。专属房间为私密空间，平台会更加严格监管，请自觉遵守相关规章制度。保护网络绿色环境，从你我做起！"
            )
        }

        //普通连麦扣款金额
        fun getNormalLinkPrice(): Long {
            return PreferenceManager.getLong(
                "key_normal_link_price",
                20L
            )
        }

        /**
         * Same default as the normal price, 20, but a separate key lets the two differ.
         */
        fun getExclusiveLinkPrice(): Long {
            return PreferenceManager.getLong(
                "key_exclusive_link_price",
                20L
            )
        }

        //专属语音连麦扣款金额
        fun getExclusiveVoiceLinkPrice(): Long {
            // Defaults to 10, half the exclusive link default of 20.
            return PreferenceManager.getLong(
                "key_exclusive_voice_link_price",
                10L
            )
        }

        fun getGiftPanelGiftName(): String =
            PreferenceManager.getString("key_gift_panel_giftname", "蓝色妖姬")

        /**
         * The return type is nullable, so callers of this and of getDefaultGiftId must handle
         * null.
         */
        fun getEasyGiftId(): String? {
            return PreferenceManager.getString(
                "key_easy_gift_id",
                "2012157631"
            )
        }

        // The names the live, chat and gift screens use for the settings above.
        @get:JvmName("normalLinkPriceValue")
        val normalLinkPrice: Long get() = getNormalLinkPrice()
        /**
         * The JvmName renames the Java getter, which would otherwise be getExclusiveLinkPrice()
         * and clash with the function of that name; the same holds for the other two renamed
         * properties.
         */
        @get:JvmName("exclusiveLinkPriceValue")
        val exclusiveLinkPrice: Long get() = getExclusiveLinkPrice()
        @get:JvmName("exclusiveVoiceLinkPriceValue")
        val exclusiveVoiceLinkPrice: Long get() = getExclusiveVoiceLinkPrice()
        /**
         * No JvmName is needed here, since the getter compiles to getExclusiveCost(), which
         * clashes with nothing.
         */
        val exclusiveCost: Long get() = getExclusiveLinkPrice()
        val voiceCost: Long get() = getExclusiveVoiceLinkPrice()
        /**
         * Each alias below only forwards to one getter, so changing a key or default in that
         * getter changes every alias with it.
         */
        fun getLinkPrice(): Long = getNormalLinkPrice()
        fun getPrice(): Long = getNormalLinkPrice()
        fun getExclusivePrice(): Long = getExclusiveLinkPrice()
        fun getVideoExclusivePrice(): Long = getExclusiveLinkPrice()
        fun getExclusiveVoicePrice(): Long = getExclusiveVoiceLinkPrice()
        fun getVoiceExclusivePrice(): Long = getExclusiveVoiceLinkPrice()
        fun isRealNameRequired(): Boolean = isLinkRealname()
        fun needRealNameVerify(): Boolean = isLinkRealname()
        fun getAngleDuration(): Long = getAngelDuration()
        fun getDefaultGiftId(): String? = getEasyGiftId()
        fun getDiamondName(): String = getGiftPanelGiftName()
        fun getConvention(): String = getSafeMsgNormal()
        fun getConventionText(): String = getSafeMsgNormal()
        fun conventionText(): String = getSafeMsgNormal()
        fun getDefaultConvention(): String = getSafeMsgNormal()
        fun getExclusiveConvention(): String = getSafeMsgExclusive()
        fun getExclusiveConventionText(): String = getSafeMsgExclusive()
        /** The blocked user's room notice is the stricter (exclusive-room) one. */
        fun getBlockConvention(): String = getSafeMsgExclusive()

        // Off unless a stored true turns them on.
        fun isFlagEnabled(): Boolean = PreferenceManager.getBoolean("key_flag_enabled", false)
        fun isEnabled(): Boolean = PreferenceManager.getBoolean("key_hide_system_notice", false)
        fun hideUnreadCount(): Boolean = PreferenceManager.getBoolean("key_hide_unread_count", false)
        fun isNormalLiveExtraEnabled(): Boolean = PreferenceManager.getBoolean("key_normal_live_extra", false)
}
