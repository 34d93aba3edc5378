/*
 * Holds the signed-in user's state in one process-wide object: the detail last loaded into memory,
 * and accessors that read the profile kept in preferences through UserUtils. saveUserDetail is the
 * write path. It replaces userDetail, posts UserChangeEvent when it replaces an earlier detail,
 * and copies the fields into UserUtils, which getters such as localUserDetail, isLogin and isMale
 * then read. loginIM and logoutIM drive the Tencent IM session: a flag blocks overlapping logins,
 * and any other logged-in session is logged out before the new login. The remaining members map
 * stored profile codes to picker wheel indexes and back, pick medal and avatar drawables, format
 * short profile text and read the review switch from AppConfigService.
 */
package com.alvevo.wedding.user

import android.text.TextUtils
import android.view.View
import com.banyutj.tj.R
import com.lormera.message.im.IMManager
import com.lormera.message.tencentim.TIMKit
import com.privelor.tj.friend.RemarksManager
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.apmlibrary.VlogManager
import com.bralefen.finder.Finder
import com.bralefen.imageloader.FrescoImageLoader
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.LogManager
import com.bralefen.utils.BirthdayToAgeUtil
import com.bralefen.utils.LivingLog
import com.bralefen.utils.UserUtils
import com.alvevo.wedding.live.model.LiveTypeBean
import com.alvevo.wedding.user.model.Gender
import com.alvevo.wedding.user.model.UserChangeEvent
import com.alvevo.wedding.user.model.UserDetailBean
import com.alvevo.wedding.user.model.UserItemBean
import com.lormera.common.AppConfigService
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import kotlin.jvm.JvmStatic

object UserManager {
    /**
     * Changed only by saveUserDetail and clearUserDetail. While it is null, isNewbie, isNotDisturb
     * and isMember return false, and getUserDetail falls back to localUserDetail.
     */
    var userDetail: UserDetailBean? = null
        private set
    /**
     * Set by loginIM just before its logout-then-login chain and reset only in the two
     * TIMKit.login callbacks. While it is true, later loginIM calls return without doing anything.
     */
    private var loginInProgress = false
    /**
     * Stored education code to wheel index: code 1 gives index 0, and code -1 gives index 4.
     * educationIndexes returns it, and educationCodeMapAlt below is its exact inverse.
     */
    val educationCodeMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        -1 to 4
    )
    /**
     * Wheel index to stored code, the inverse of educationCodeMap: index 4 gives -1.
     */
    val educationCodeMapAlt = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to -1
    )
    /**
     * Returned as the same array instance by educationLabels and educationNames, so writing into
     * it changes it for every caller.
     */
    val educationOptions = arrayOf("小学", "初中", "中专", "高中", "大专", "本科", "双学士", "硕士", "博士")
    val educationExtraOptions = arrayOf("大专以下")
    val incomeCodeMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        0 to 5
    )
    /**
     * Returned by incomeIndexes: code -1 sits at index 5, the slot that incomeNames fills by
     * appending incomeExtraOptions to the five incomeOptions.
     */
    val incomeCodeMapAlt = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        -1 to 5
    )
    /**
     * Inverse of incomeCodeMapAlt, returned by incomeValues: index 5 gives -1 and index 0 gives 1.
     */
    val incomeMapExtra = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 5,
        5 to -1
    )
    /**
     * Five entries; incomeNames appends incomeExtraOptions, which gives six wheel positions,
     * indexes 0 to 5.
     */
    val incomeOptions = arrayOf("10万元以下", "10万-20万", "20万-30万", "30万-50万", "50万-100万")
    val incomeExtraOptions = arrayOf("4千元以下")
    /**
     * Returned by marriageIndexByValue: codes 1 to 4 land on indexes 0 to 3 of marriageOptions,
     * and code 0 lands on 4.
     */
    val marriageCodeMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        0 to 4,
        5 to 0
    )
    /**
     * Returned by marriageValueByIndex and getUserMarriageValues: indexes 0 to 3 give codes 1 to
     * 4, and index 4 gives 0.
     */
    val marriageCodeMapShort = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 0
    )
    val marriageOptions = arrayOf("未婚", "离异", "离异带子女", "丧偶")
    val marriageMapExtra = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        6 to 0
    )
    /**
     * Wheel index to stored housing code (indexes 0 to 4 give 1 to 5, and 5 gives 0).
     * houseIndexByValue builds its inverse on each read.
     */
    val housingCodeMap = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 5,
        5 to 0
    )
    val housingOptions = arrayOf("有房", "没房", "购房与父母同住", "租房", "其它")
    val propertyMap = mapOf(
        1 to 0,
        2 to 1,
        0 to 2
    )
    /**
     * Exact inverse of propertyMap: index 2 gives code 0.
     */
    val propertyMapAlt = mapOf(
        0 to 1,
        1 to 2,
        2 to 0
    )
    /**
     * Stored car code to index, where -1 gives index 2. It is shared by carIndexByValue and
     * carIndexes.
     */
    val carStatusMap = mapOf(
        1 to 0,
        2 to 1,
        -1 to 2
    )
    /**
     * Index to stored code, where index 2 gives -1. It is shared by carValueByIndex,
     * getUserHasCarValues and carValues.
     */
    val carRequirementMap = mapOf(
        0 to 1,
        1 to 2,
        2 to -1
    )
    val carStatusOptions = arrayOf("已购车", "未购车")
    val carRequirementOptions = arrayOf("必须买车", "可以没车", "不限")
    /**
     * Code to index for the partner house requirement, returned by houseIndexes; -1 gives index 2.
     */
    val houseRequirementMap = mapOf(
        1 to 0,
        2 to 1,
        -1 to 2
    )
    /**
     * Inverse of houseRequirementMap, returned by houseValues.
     */
    val houseRequirementMapAlt = mapOf(
        0 to 1,
        1 to 2,
        2 to -1
    )
    val houseRequirementOptions = arrayOf("必须买房", "可以没房", "不限")
    val ageCodeMap = mapOf(
        1 to 0,
        2 to 1,
        3 to 2,
        4 to 3,
        5 to 4,
        6 to 5
    )
    /**
     * Inverse of ageCodeMap: each index gives its code plus one.
     */
    val ageCodeMapAlt = mapOf(
        0 to 1,
        1 to 2,
        2 to 3,
        3 to 4,
        4 to 5,
        5 to 6
    )
    /**
     * The intent value of each entry is its position plus one; intentValueByIndex and
     * intentIndexByValue below derive both directions from this array's size.
     */
    val intentOptions = arrayOf("找对象", "交朋友", "闲聊", "求安慰", "求知己", "寻刺激")
    /**
     * Follows the gender stored in UserUtils, not userDetail, so it changes only after
     * saveUserDetail has written the gender.
     */
    val defaultAvatarRes: Int
        get() = if (isMale) R.drawable.common_default_avatar_man else R.drawable.common_default_avatar_woman

    /**
     * 是否为男性
     */
    val isMale: Boolean
        get() = UserUtils.getGender() == Gender.MALE.ordinal

    /**
     * IM是否登录
     */
    @JvmStatic
    fun isImLoggedIn(): Boolean {
        // Only the LOGINED status counts; a session still in LOGINING reads as not logged in.
        return V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED
    }

    /**
     * 获取本地用户信息
     */
    val localUserDetail: UserDetailBean
        get() = UserDetailBean(
            uid = UserUtils.getUserUid(),
            nickname = UserUtils.getNickname(),
            avatar = UserUtils.getAvatar(),
            signature = UserUtils.getSignature(),
            age = UserUtils.getCurrentAge(),
            height = UserUtils.getUserHeight().toIntOrNull(),
            location = UserUtils.getSelfLocation(),
            hometown = UserUtils.getHometown(),
            profession = UserUtils.getProfession(),
            birthday = UserUtils.getUserBirthday().let { text -> text.toLongOrNull() ?: BirthdayToAgeUtil.stringToDate(text, "yyyy-MM-dd")?.time }, // the lormera profile stores "" or a date text here
            gender = UserUtils.getGender(),
            education = UserUtils.getEdu(),
            marriage = UserUtils.getMarriage(),
            income = UserUtils.getIncome(),
            property = UserUtils.getProperty(),
            car = UserUtils.getCar(),
            mobile_bind = UserUtils.isMobileBind(),
            name_verified = UserUtils.isNameVerified(),
            people_verified = UserUtils.isPeopleVerified(),
            id_verified = UserUtils.isIdVerified(),
            is_matchmaker = UserUtils.isMatchmaker(),
            matchmaker_level = UserUtils.getMatchmakerLevel(),
            selection = null,
            character = null,
            hobby = null,
            companions = null,
            show_wall = null,
            status = null,
            avatar_status = null,
            certified_characters = null,
            is_vip = null,
            intimacy_level = null,
            intimacy_target = null,
            is_followee = null,
            reviewing_avatar = UserUtils.getReviewingAvatar(),
            video_cover = null,
            avatar_frame = UserUtils.getAvatarFrame(),
            card_frame = UserUtils.getCardFrame(),
            intent = UserUtils.getIntent()
        )

    /**
     * 是否已登录并设置了性别
     */
    val isProfileComplete: Boolean
        get() = (!TextUtils.isEmpty(UserUtils.getToken())
                && UserUtils.getGender() != Gender.GENDER_UNSPECIFIED.ordinal)

    /**
     * 是否为未指定性别
     */
    val isUnspecifiedGender: Boolean
        get() = userDetail?.unSpecifiedGender() ?: false

    /**
     * 是否为新手
     */
    val isNewbie: Boolean
        get() {
            // Reads only the in-memory detail, so it stays false until saveUserDetail has run,
            // even when preferences hold a profile.
            return userDetail?.newbie ?: false
        }

    /**
     * 是否为免打扰
     */
    val isNotDisturb: Boolean
        get() {
            // False when either the detail or its chat_setting is null.
            return userDetail?.chat_setting?.not_disturb ?: false
        }

    val defaultAgeText: String
        get() {
            // The getter recomputes the text on every read, so DEFAULT_BIRTHDAY below is not a
            // fixed constant.
            return BirthdayToAgeUtil.getBirthdayByAge(40)
        }

    /** The birthday a profile without one starts from (the date wheel's first date). */
    val DEFAULT_BIRTHDAY: String
        get() = defaultAgeText

    /**
     * Returns early for an empty uid, an SDK login still under way, the same uid already logged
     * in, or a login of its own still pending; otherwise it logs out any current session and then
     * logs in with the stored TIM sign.
     */
    fun loginIM(uid: String?) {
        if (TextUtils.isEmpty(uid)) {
            return
        }
        // Read once and used for both SDK checks below, so both tests see the same status.
        val loginStatus = V2TIMManager.getInstance().loginStatus
        LogManager.getInstance().log("UserManager", "loginIM, loginStatus $loginStatus")
        if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINING) {
            return
        }
        // A different uid that is logged in falls through; it is logged out by logoutIM before the
        // new login.
        if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED
            && TextUtils.equals(V2TIMManager.getInstance().loginUser, uid)
        ) {
            return
        }
        // Covers the gap between setting the flag and the login callback, when the SDK status
        // alone may still show the old session or none.
        if (loginInProgress) {
            LogManager.getInstance().log("UserManager", "loginIM, request logining")
            return
        }
        loginInProgress = true
        // A session for the same uid has already returned above. Any other logged-in session is
        // ended here, and the login request goes out once that logout has finished.
        logoutIM {
            LivingLog.e("UserManager", "imLogin uid=" + uid)
            // Read inside the logout callback, so it picks up whatever sign is stored when that
            // callback runs, not when loginIM was called.
            val userSig = UserUtils.getUserTimSign()
            LogManager.getInstance().log("UserManager", "loginIM, request login")
            TIMKit.login(uid, userSig, object : V2TIMCallback {
                override fun onSuccess() {
                    // Reset on both outcomes, so a later loginIM can try again; nothing here
                    // retries on its own.
                    loginInProgress = false
                    LogManager.getInstance().log("UserManager", "imLogin success data = success")
                    // IM preparation and the remarks sync run only after a successful login, in
                    // this order.
                    IMManager.prepare()
                    RemarksManager.getInstance().syncRemarks()
                }

                override fun onError(errorCode: Int, errorInfo: String?) {
                    // A failed login is only logged, and the caller must call loginIM again.
                    loginInProgress = false
                    VlogManager.logDebug(
                        "UserManager",
                        "imLogin errorCode = " + errorCode + ", errorInfo = " + errorInfo
                    )
                }
            })
        }
    }

    /** [onDone] runs once the logout has finished, either way, or at once when no session is logged in. */
    fun logoutIM(onDone: (() -> Unit)? = null) {
        // Only LOGINED triggers TIMKit.logout. Any other status, LOGINING included, runs onDone at
        // once on the caller's thread. Both logout callbacks run onDone, so a chained login still
        // goes ahead after a failed logout.
        if (V2TIMManager.getInstance().loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            TIMKit.logout(object : V2TIMCallback {
                override fun onSuccess() {
                    onDone?.invoke()
                }

                override fun onError(errorCode: Int, errorInfo: String?) {
                    onDone?.invoke()
                }
            })
        } else {
            onDone?.invoke()
        }
    }

    fun formatAgeDesc(age: Int?, desc: String?): String {
        // Example: age 25 with desc "北京" gives "25岁 | 北京"; an empty or null desc gives "25岁".
        return if (TextUtils.isEmpty(desc)) {
            "${age}岁"
        } else {
            "${age}岁 | $desc"
        }
    }

    fun formatGenderLabel(gender: Int?, desc: String?): String {
        // Any value other than MALE's ordinal, including null and the unspecified gender, gets the
        // female label.
        val genderLabel =
            if (gender == Gender.MALE.ordinal) {
                "男"
            } else {
                "女"
            }
        return if (!TextUtils.isEmpty(desc)) {
            // Example: MALE with "28岁" gives "男 | 28岁".
            String.format("%s | %s", genderLabel, desc)
        } else {
            genderLabel
        }
    }

    /**
     * Example: (30, "本科", 175) gives "30岁 | 本科 | 175cm". A height of 0 or null drops the last
     * part, and an empty desc drops the middle one.
     */
    fun formatProfileDesc(age: Int?, desc: String?, height: Int?): String {
        val sb = StringBuilder()
        sb.append("${age}岁")
        if (!TextUtils.isEmpty(desc)) {
            sb.append(" | $desc")
        }
        if (height != null && height > 0) {
            sb.append(" | ${height}cm")
        }
        return sb.toString()
    }

    /**
     * Levels 5, 10, 20 and 30 show the level 1 to 4 medals, and 40 or higher shows the honour
     * medal. Any other value hides the view, including null (read as 0) and values between the
     * steps such as 15.
     */
    fun setMedalBackground(view: View, matchmakerLevel: Int?) {
        when (matchmakerLevel ?: 0) {
            5 -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.common_icon_medal_level1_n)
                return
            }

            10 -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.common_icon_medal_level2_n)
                return
            }

            20 -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.common_icon_medal_level3_n)
                return
            }

            30 -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.common_icon_medal_level4_n)
                return
            }

            40 -> {
                view.visibility = View.VISIBLE
                view.setBackgroundResource(R.drawable.common_icon_medal_rongyaoshifu)
                return
            }

            else -> {
                // Elvis binds tighter than the comparison, so this reads (matchmakerLevel ?: 0) >
                // 40.
                if (matchmakerLevel ?: 0 > 40) {
                    view.visibility = View.VISIBLE
                    view.setBackgroundResource(R.drawable.common_icon_medal_rongyaoshifu)
                } else {
                    view.visibility = View.GONE
                }
                return
            }
        }
    }

    /**
     * Uses the flag passed in, not the stored gender. getDefaultAvatar, getFeedDefaultAvatar and
     * defaultAvatarFor all delegate here.
     */
    fun getDefaultAvatarResByFlag(isMale: Boolean): Int {
        return if (isMale) {
            R.drawable.common_default_avatar_man
        } else {
            R.drawable.common_default_avatar_woman
        }
    }

    val isSpecialRole: Boolean
        get() {
            // Compares against the avatar status stored in preferences, which saveUserDetail
            // writes from avatar_status and sets to 0 when that is missing.
            return UserUtils.getAvatarStatus() == 2
        }

    val isNotSupported: Boolean
        get() {
            return false
        }

    /**
     * Same level steps as setMedalBackground. The white theme takes the _m drawables and the other
     * theme the _w ones, and both share the honour icon from level 40 up. It returns 0 when no
     * title applies, so callers must test for 0 before using the value as a drawable.
     */
    fun getMedalTitleIcon(level: Int?, isWhiteTheme: Boolean): Int {
        if (isWhiteTheme) {
            when (level ?: 0) {
                5 -> {
                    return R.drawable.common_icon_title_level1_m
                }
                10 -> {
                    return R.drawable.common_icon_title_level2_m
                }
                20 -> {
                    return R.drawable.common_icon_title_level3_m
                }
                30 -> {
                    return R.drawable.common_icon_title_level4_m
                }
                40 -> {
                    return R.drawable.common_icon_title_rongyaoshifu
                }
                else -> {
                    if (level ?: 0 > 40) {
                        return R.drawable.common_icon_title_rongyaoshifu
                    }
                    return 0
                }
            }
        }
        // Reached only when isWhiteTheme is false, because every case of the white-theme branch
        // returns.
        when (level ?: 0) {
            5 -> {
                return R.drawable.common_icon_title_level1_w
            }
            10 -> {
                return R.drawable.common_icon_title_level2_w
            }
            20 -> {
                return R.drawable.common_icon_title_level3_w
            }
            30 -> {
                return R.drawable.common_icon_title_level4_w
            }
            40 -> {
                return R.drawable.common_icon_title_rongyaoshifu
            }
            else -> {
                if (level ?: 0 > 40) {
                    return R.drawable.common_icon_title_rongyaoshifu
                }
                return 0
            }
        }
    }

    /**
     * Returns the drawable that setMedalBackground would set, or 0 when that method would hide the
     * view. getMatchmakerLevelIcon calls it and ignores its isMale argument.
     */
    fun getMedalIcon(level: Int?): Int {
        when (level ?: 0) {
            5 -> {
                return R.drawable.common_icon_medal_level1_n
            }
            10 -> {
                return R.drawable.common_icon_medal_level2_n
            }
            20 -> {
                return R.drawable.common_icon_medal_level3_n
            }
            30 -> {
                return R.drawable.common_icon_medal_level4_n
            }
            40 -> {
                return R.drawable.common_icon_medal_rongyaoshifu
            }
            else -> {
                if (level ?: 0 > 40) {
                    return R.drawable.common_icon_medal_rongyaoshifu
                }
                return 0
            }
        }
    }

    /**
     * The in-memory detail is swapped first. UserChangeEvent is posted only when an earlier detail
     * existed, so the first save after start-up or after clearUserDetail posts none. The fields
     * are then copied to preferences.
     */
    fun saveUserDetail(userDetailBean: UserDetailBean, preUid: String?) {
        val oldDetail = userDetail
        userDetail = userDetailBean
        if (oldDetail != null) {
            EventBusManager.getInstance().getEventBus().post(UserChangeEvent())
        }

        // The token is what isLogin and isProfileComplete test.
        UserUtils.setToken(userDetailBean.secret?.token)
        UserUtils.setTimSign(userDetailBean.secret?.sign)

        // The same uid goes to both UserUtils and Finder.
        UserUtils.setUid(userDetailBean.uid)
        Finder.setUserId(userDetailBean.uid)

        UserUtils.setNickname(userDetailBean.nickname)
        // Missing numbers are stored as 0 and missing texts as empty strings, so a partial detail
        // overwrites earlier stored values. The birthday is the exception: it is written only when
        // present, formatted in the device's default time zone.
        UserUtils.setGender(userDetailBean.gender ?: 0)
        UserUtils.setAge(userDetailBean.age ?: 0)
        UserUtils.setEdu(userDetailBean.education ?: 0)
        UserUtils.setSelfLocation(userDetailBean.location ?: "")
        UserUtils.setAvatar(userDetailBean.avatar ?: "")
        UserUtils.setSignature(userDetailBean.signature ?: "")
        UserUtils.setProfession(userDetailBean.profession ?: "")
        // the profile keeps the birthday as a date text (ModifyUserBaseInfoView, CYUserManager); the detail has epoch ms
        userDetailBean.birthday?.let { UserUtils.setBirthday(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(java.util.Date(it))) }
        UserUtils.setIncome(userDetailBean.income ?: 0)
        UserUtils.setHometown(userDetailBean.hometown ?: "")
        UserUtils.setMarriage(userDetailBean.marriage ?: 0)
        UserUtils.setProperty(userDetailBean.property ?: 0)
        UserUtils.setCar(userDetailBean.car ?: 0)
        UserUtils.setHeight(userDetailBean.height?.toString())
        // Unlike the other numbers, a missing status and a missing matchmaker level both default
        // to 1. Level 1 matches no medal step, so no medal shows for it.
        UserUtils.setStatus(userDetailBean.status ?: 1)
        UserUtils.setAvatarStatus(userDetailBean.avatar_status ?: 0)
        UserUtils.setIsMatchmaker(userDetailBean.is_matchmaker ?: false)
        UserUtils.setMatchmakerLevel(userDetailBean.matchmaker_level ?: 1)
        UserUtils.setIsMobileBind(userDetailBean.mobile_bind ?: false)
        UserUtils.setIsPeopleVerified(userDetailBean.people_verified ?: false)
        UserUtils.setIsNameVerified(userDetailBean.name_verified ?: false)
        UserUtils.setIsIdVerified(userDetailBean.id_verified ?: false)

        UserUtils.setReviewingAvatar(userDetailBean.reviewing_avatar)
        UserUtils.setAvatarFrame(userDetailBean.avatar_frame)
        UserUtils.setCardFrame(userDetailBean.card_frame)
        UserUtils.setIntent(userDetailBean.intent ?: 0)

        UserUtils.setAccompanyLevel(userDetailBean.accompany_level ?: 0)
        // The partner requirements are written only when a selection is present; otherwise the
        // values stored earlier stay.
        userDetailBean.selection?.let { selection ->
            UserUtils.setSeLocation(selection.location ?: "")
            UserUtils.setSeMinEducation(selection.minimum_education ?: 0)

            UserUtils.setSeAgeFrom(selection.age_from ?: 0)
            UserUtils.setSeAgeTo(selection.age_to ?: 0)
            UserUtils.setSeHeightFrom(selection.height_from ?: 0)
            UserUtils.setSeHeightTo(selection.height_to ?: 0)

            UserUtils.setSeIncome(selection.income ?: 0)
            UserUtils.setSeProperty(selection.property ?: 0)
            UserUtils.setSeCar(selection.car ?: 0)
        }

        // Only a non-empty preUid is stored. updateUserDetail passes null, so it never changes
        // this key.
        if (!TextUtils.isEmpty(preUid)) {
            UserUtils.setKeyUserDetail(preUid)
        }
    }

    /**
     * Both counters start at 3 for items that are always counted. basicComplete adds one for each
     * of ten profile items, so 13 means all of them are set. complete also adds the avatar, every
     * show-wall item and up to seven selection items. Example: avatar, signature and height set,
     * with no wall and no selection, gives complete 6 and basicComplete 5.
     */
    fun computeProfileCompleteness(detail: UserDetailBean): UserCompleteInfo {
        // basicComplete does not count the avatar or the show wall; 13 means all basic items are filled
        var basicComplete = 3
        var complete = 3

        // The avatar counts once, whether the live avatar or the one under review is set.
        if (!TextUtils.isEmpty(detail.avatar) || !TextUtils.isEmpty(detail.reviewing_avatar)) {
            complete += 1
        }

        if (!TextUtils.isEmpty(detail.signature)) {
            complete += 1
            basicComplete += 1
        }

        // Elvis binds tighter than >, so a null height counts as 0 and as not set.
        if (detail.height ?: 0 > 0) {
            complete += 1
            basicComplete += 1
        }

        if (detail.education ?: 0 > 0) {
            complete += 1
            basicComplete += 1
        }

        if (!TextUtils.isEmpty(detail.profession)) {
            complete += 1
            basicComplete += 1
        }

        if (detail.income ?: 0 > 0) {
            complete += 1
            basicComplete += 1
        }

        if (!TextUtils.isEmpty(detail.hometown)) {
            complete += 1
            basicComplete += 1
        }

        if (detail.marriage ?: 0 > 0) {
            complete += 1
            basicComplete += 1
        }

        if (detail.intent ?: 0 > 0) {
            complete += 1
            basicComplete += 1
        }

        // Each show-wall item adds one to complete only; basicComplete ignores the wall.
        complete += detail.show_wall?.size ?: 0

        if (detail.character?.hasData() == true) {
            complete += 1
            basicComplete += 1
        }

        if (detail.hobby?.hasData() == true) {
            complete += 1
            basicComplete += 1
        }

        var completeSelection = 0
        detail.selection?.let { selection ->
            if (!TextUtils.isEmpty(selection.location)) {
                complete += 1
                completeSelection += 1
            }
            // Selection fields count when they are not 0, so negative codes such as the -1 used by
            // the maps above count as set, unlike the profile fields, which need a value above 0.
            if (selection.minimum_education ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            }
            // The age range adds at most one, whether from, to or both are set; the height range
            // works the same way.
            if (selection.age_from ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            } else if (selection.age_to ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            }
            if (selection.height_from ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            } else if (selection.height_to ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            }
            if (selection.income ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            }
            if (selection.property ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            }
            if (selection.car ?: 0 != 0) {
                complete += 1
                completeSelection += 1
            }
        }
        // The first argument is always 25. The flags are true only at exactly 13 basic items and
        // exactly 7 selection items.
        return UserCompleteInfo(25, complete, basicComplete == 13, completeSelection == 7)
    }

    fun loadLiveTypeBadge(
        imageView: SimpleDraweeView,
        badgeUri: String?,
        liveType: Int?
    ): Boolean {
        // badgeUri only decides whether the badge shows; the image loaded is always a local
        // drawable chosen by liveType.
        if (TextUtils.isEmpty(badgeUri)) {
            imageView.visibility = View.GONE
            return false
        }
        imageView.visibility = View.VISIBLE
        when (liveType) {
            LiveTypeBean.LIVE_TYPE_EXCLUSIVE.value -> {
                FrescoImageLoader.getInstance().loadImage(imageView, R.drawable.common_icon_userlive_homepage_exclusive)
            }

            LiveTypeBean.LIVE_TYPE_EXCLUSIVE_VOICE.value -> {
                FrescoImageLoader.getInstance().loadImage(imageView, R.drawable.common_icon_userlive_homepage_yuyinzhuanshu)
            }

            else -> {
                // A null or unknown liveType gets the ordinary live icon.
                FrescoImageLoader.getInstance().loadImage(imageView, R.drawable.common_icon_userlive_homepage_ordinary)
            }
        }
        return true
    }

    fun clearUserDetail() {
        // Only the in-memory detail is dropped. Preferences and the IM session stay, so isLogin
        // and localUserDetail still reflect the last saved user.
        userDetail = null
    }

    /**
     * Same mapping as getDefaultAvatarResByFlag and the two methods below.
     */
    fun getDefaultAvatarResBySex(isMale: Boolean): Int {
        return if (isMale) R.drawable.common_default_avatar_man else R.drawable.common_default_avatar_woman
    }

    fun getDefaultAvatarResByGender(isMale: Boolean): Int {
        return if (isMale) R.drawable.common_default_avatar_man else R.drawable.common_default_avatar_woman
    }

    fun getDefaultAvatarResByState(isMale: Boolean): Int {
        return if (isMale) {
            R.drawable.common_default_avatar_man
        } else {
            R.drawable.common_default_avatar_woman
        }
    }

    /**
     * 获取月老/红娘称谓
     */
    fun getMatchmakerTitle(isMale: Boolean): String {
        // getRoleTitle delegates here.
        return if (isMale) {
            "月老"
        } else {
            "红娘"
        }
    }

    /** Default avatar drawable of a man or a woman (any list, card or call screen). */
    @JvmStatic
    fun getDefaultAvatar(isMale: Boolean): Int = getDefaultAvatarResByFlag(isMale)

    fun getFeedDefaultAvatar(isMale: Boolean): Int = getDefaultAvatarResByFlag(isMale)

    fun defaultAvatarFor(isMale: Boolean): Int = getDefaultAvatarResByFlag(isMale)

    /** Stores a user detail the server returned after a change; error is the response's error text. */
    fun updateUserDetail(userDetailBean: UserDetailBean, error: Any?) {
        // The error is only logged; the detail is saved either way, without a preUid.
        if (error != null) {
            LogManager.getInstance().log("UserManager", "updateUserDetail error:$error")
        }
        saveUserDetail(userDetailBean, null)
    }

    /** Shows the matchmaker level medal of a level above 0, hides it otherwise. */
    fun showMatchmakerLevel(view: View, matchmakerLevel: Int?) {
        // setMedalBackground then sets the visibility again, and its value is the one that stays:
        // a level of 15 ends hidden even though it is above 0.
        view.visibility = if ((matchmakerLevel ?: 0) > 0) View.VISIBLE else View.GONE
        setMedalBackground(view, matchmakerLevel)
    }

    fun setMatchmakerLevel(view: View, matchmakerLevel: Int?) = showMatchmakerLevel(view, matchmakerLevel)

    /** 他 or 她. */
    fun getGenderName(isMale: Boolean): String = if (isMale) "他" else "她"

    /**
     * This check and the three below read preference flags written by saveUserDetail, not
     * userDetail.
     */
    fun isIdVerified(): Boolean = UserUtils.isIdVerified()

    fun isNameVerified(): Boolean = UserUtils.isNameVerified()

    fun isZhenrenVerified(): Boolean = UserUtils.isPeopleVerified()

    fun isMatchmaker(): Boolean = UserUtils.isMatchmaker()

    /**
     * Reads only the in-memory detail, so it is false before the first save even for a member.
     */
    fun isMember(): Boolean = userDetail?.is_vip == true

    val hasVip: Boolean
        get() = isMember()

    /** Signed in: a token is stored. */
    val isLogin: Boolean
        get() = !TextUtils.isEmpty(UserUtils.getToken())

    /** Men get the 1v1 (CP) recommendation feed, women the live feed. */
    fun useCpRecommend(): Boolean = isMale

    // Names the profile editors use for the option arrays and code maps above.
    val educationLabels get() = educationOptions
    /**
     * These getters return the same array and map instances as the fields above, not copies.
     */
    val incomeLabels get() = incomeOptions
    val marriageLabels get() = marriageOptions
    val marriageIndexByValue get() = marriageCodeMap
    val marriageValueByIndex get() = marriageCodeMapShort
    val houseLabels get() = housingOptions
    val houseValueByIndex get() = housingCodeMap
    /**
     * A new map is built on each read by swapping each index and code: code 0 gives index 5, and
     * code 1 gives index 0.
     */
    val houseIndexByValue: Map<Int, Int> get() = housingCodeMap.entries.associate { (index, code) -> code to index }
    val carLabels get() = carStatusOptions
    val carIndexByValue get() = carStatusMap
    val carValueByIndex get() = carRequirementMap
    val intentLabels get() = intentOptions
    /** Intent values are the 1-based wheel position. */
    val intentValueByIndex: Map<Int, Int> get() = intentOptions.indices.associateWith { it + 1 }
    /**
     * Value 1 gives index 0, and value 6 gives index 5.
     */
    val intentIndexByValue: Map<Int, Int> get() = intentOptions.indices.associateBy { it + 1 }

    /**
     * toList makes a new list on each call, so callers can change it without touching the arrays.
     */
    fun getUserEducations(): List<String> = educationOptions.toList()
    fun getUserIncomes(): List<String> = incomeOptions.toList()
    fun getUserMarriages(): List<String> = marriageOptions.toList()
    fun getUserMarriageValues(): Map<Int, Int> = marriageCodeMapShort
    fun getUserProperties(): List<String> = housingOptions.toList()
    fun getUserPropertyValues(): Map<Int, Int> = housingCodeMap
    fun getUserHasCars(): List<String> = carStatusOptions.toList()
    fun getUserHasCarValues(): Map<Int, Int> = carRequirementMap
    fun getUserIntents(): List<String> = intentOptions.toList()

    // Partner requirements: names, stored code to index, index to stored code.
    fun educationNames(): Array<String> = educationOptions
    fun educationIndexes(): Map<Int, Int> = educationCodeMap
    fun educationValues(): Map<Int, Int> = educationCodeMapAlt
    /**
     * A new six-element array on each call, where index 5 is the extra label matching code -1 in
     * incomeIndexes.
     */
    fun incomeNames(): Array<String> = incomeOptions + incomeExtraOptions
    fun incomeIndexes(): Map<Int, Int> = incomeCodeMapAlt
    fun incomeValues(): Map<Int, Int> = incomeMapExtra
    fun houseNames(): Array<String> = houseRequirementOptions
    fun houseIndexes(): Map<Int, Int> = houseRequirementMap
    fun houseValues(): Map<Int, Int> = houseRequirementMapAlt
    fun carNames(): Array<String> = carRequirementOptions
    fun carIndexes(): Map<Int, Int> = carStatusMap
    fun carValues(): Map<Int, Int> = carRequirementMap

    /** This user's detail, or the one kept in preferences before the first load. */
    @JvmName("userDetailOrLocal")
    fun getUserDetail(): UserDetailBean = userDetail ?: localUserDetail

    /** This user as a list row (the gift panel's receiver when no one is on the mic). */
    fun getMyUserItem(): UserItemBean {
        // The gender is folded to MALE or FEMALE through isMale, so an unspecified stored gender
        // becomes FEMALE.
        val item = UserItemBean()
        item.uid = UserUtils.getUid()
        item.nickname = UserUtils.getNickname()
        item.avatar = UserUtils.getAvatar()
        item.gender = if (isMale) Gender.MALE.ordinal else Gender.FEMALE.ordinal
        return item
    }

    /**
     * Both wrappers give the same text as formatGenderLabel.
     */
    fun getUserDesc(gender: Int?, simple: String?): String = formatGenderLabel(gender, simple)

    fun getSimpleDesc(gender: Int?, simple: String?): String = formatGenderLabel(gender, simple)

    fun getRoleTitle(isMale: Boolean): String = getMatchmakerTitle(isMale)

    fun getGuestTitle(isMale: Boolean): String = if (isMale) "男嘉宾" else "女嘉宾"

    fun getMatchmakerLevelIcon(level: Int?, isMale: Boolean): Int = getMedalIcon(level)

    /** Men pay for exclusive rooms and calls; matchmakers host them. */
    fun isChargeUser(): Boolean = isMale && !isMatchmaker()

    /**
     * This and shouldShowNoMoneyCall give the same answer as isChargeUser.
     */
    fun isExclusiveUser(): Boolean = isChargeUser()

    fun shouldShowNoMoneyCall(): Boolean = isChargeUser()

    /**
     * The opposite of the three hiding checks below: all four follow the same review switch.
     */
    fun isRechargeEnabled(): Boolean = !AppConfigService.getShenHeSwitch()

    /** Only matchmakers open blind-date rooms; other hosts open the party room. */
    fun isProomOnly(): Boolean = !isMatchmaker()

    /** The store-review switch hides banners, greetings and locations. */
    fun isBannerHidden(): Boolean = AppConfigService.getShenHeSwitch()

    fun isSayhiDisabled(): Boolean = AppConfigService.getShenHeSwitch()

    fun isLocationHidden(): Boolean = AppConfigService.getShenHeSwitch()

    /** Women must be real-person verified to send; men pay per message instead. */
    fun canSendWithoutVerify(): Boolean = isMale
}
