/*
 * Keeps the signed-in user's profile in two places: the last saved base and extend beans in
 * memory, and their fields copied one by one into UserUtils. The save methods write to both
 * places. getMeBaseInfo, getMeExtendInfo and meUserItem rebuild beans mostly from UserUtils. The
 * plain setters change only the in-memory beans, so those getters do not see what the setters
 * write. Labels, photo wall and color ring come only from mExtendInfoBean, so they are null until
 * extend info is saved or set.
 */
package com.lormera.user

import com.lormera.user.bean.CYUserAllInfoBean
import com.lormera.user.bean.CYUserExtendInfoBean
import com.lormera.user.bean.CYUserInfoBean
import com.lormera.user.bean.CommonAuditState
import com.lormera.user.me.ProfileMeState
import com.bralefen.apmlibrary.HuoshanConfig
import com.bralefen.finder.Finder
import com.bralefen.utils.UserUtils

object CYUserManager {
    private var mBaseInfo: CYUserInfoBean? = null
    /**
     * JvmField makes this a plain static field for Java callers, in addition to the getter and
     * setter methods below.
     */
    @JvmField
    var mExtendInfoBean: CYUserExtendInfoBean? = null

    fun saveUserBaseInfo(userInfoBean: CYUserInfoBean?) {
        // A null bean clears the in-memory copy but leaves the values already stored in UserUtils
        // untouched.
        mBaseInfo = userInfoBean
        if (userInfoBean != null) {
            // Null fields are stored as an empty string or 0 rather than skipped, so a partial
            // bean overwrites earlier values.
            UserUtils.setUid(userInfoBean.uid ?: "")
            // Finder receives the raw uid, which can be null, while UserUtils gets the
            // empty-string fallback.
            Finder.setUserId(userInfoBean.uid)
            UserUtils.setNickname(userInfoBean.nickname ?: "")
            UserUtils.setAvatar(userInfoBean.avatar ?: "")
            UserUtils.setGender(userInfoBean.gender ?: 0)
            // the login and the own profile carry the matchmaker flag and level (UserManager.isProomOnly reads them)
            userInfoBean.is_matchmaker?.let { UserUtils.setIsMatchmaker(it) }
            // Like the line above, a null level keeps the stored value instead of resetting it.
            userInfoBean.matchmaker_level?.let { UserUtils.setMatchmakerLevel(it) }
            // Reads the uid back from UserUtils, so it must run after setUid above.
            if (HuoshanConfig.instance.isUseCrash) {
                HuoshanConfig.setCustomConfig(UserUtils.getUserUid())
            }
        }
    }

    fun saveUserExtendInfo(userExtendInfoBean: CYUserExtendInfoBean?) {
        // A null bean clears only the in-memory copy; the UserUtils fields keep their last values.
        mExtendInfoBean = userExtendInfoBean
        if (userExtendInfoBean != null) {
            UserUtils.setBirthday(userExtendInfoBean.birthday ?: "")
            UserUtils.setJob(userExtendInfoBean.job ?: "")
            UserUtils.setHeight(userExtendInfoBean.height ?: "")
            UserUtils.setIncomeYear(userExtendInfoBean.incomeYear ?: "")
            UserUtils.setEducation(userExtendInfoBean.education ?: "")
            UserUtils.setHometown(userExtendInfoBean.hometown ?: "")
            UserUtils.setIntro(userExtendInfoBean.intro ?: "")
            // joinToString uses its default ", " separator, and a null list stores an empty
            // string.
            UserUtils.setLabelStrings(userExtendInfoBean.labelList?.joinToString() ?: "")
        }
    }

    fun saveUserAuditVerifyState(profileMeState: ProfileMeState?) {
        if (profileMeState != null) {
            UserUtils.setAvatarStatus(profileMeState.auditAvatar)
            UserUtils.setNicknameStatus(profileMeState.auditNickname)
            UserUtils.setIntroStatus(profileMeState.auditIntro)
            UserUtils.setRealPersonVerify(profileMeState.realPersonVerify)
            // Only the Auditing state maps to true; every other realPersonStatus stores false.
            UserUtils.setRealPersonAuditing(profileMeState.realPersonStatus == CommonAuditState.Auditing.value)
            UserUtils.setRealNameVerify(profileMeState.realNameVerify)
        }
    }

    /**
     * Reads UserUtils, not mBaseInfo, so setMBaseInfo alone does not change what this returns.
     */
    fun getMeBaseInfo(): CYUserInfoBean = CYUserInfoBean(
            UserUtils.getUserUid(),
            UserUtils.getNickname(),
            UserUtils.getAvatar(),
            UserUtils.getGender()
        )
    /**
     * The arguments are positional. Height is converted with toString, and two slots always get
     * empty strings, so those bean fields never carry saved data here.
     */
    fun getMeExtendInfo(): CYUserExtendInfoBean = CYUserExtendInfoBean(
            UserUtils.getBirthday(),
            UserUtils.getJob(),
            UserUtils.getHeight().toString(),
            "",
            UserUtils.getEducation(),
            UserUtils.getIncomeYear(),
            UserUtils.getIntro(),
            UserUtils.getHometown(),
            mExtendInfoBean?.labelList,
            mExtendInfoBean?.photoWall,
            "",
            mExtendInfoBean?.usingColorRing,
            mExtendInfoBean?.colorRingList
        )

    /**
     * Builds new beans on every access, so each caller gets a fresh snapshot rather than a shared
     * instance.
     */
    val meUserItem: CYUserAllInfoBean
        get() = CYUserAllInfoBean(getMeBaseInfo(), getMeExtendInfo())
    
    fun getMBaseInfo(): CYUserInfoBean? {
        return mBaseInfo
    }


    /**
     * Replaces only the in-memory bean; UserUtils and Finder are not updated.
     */
    fun setMBaseInfo(mBaseInfo: CYUserInfoBean?) {
        CYUserManager.mBaseInfo = mBaseInfo
    }

    fun getMExtendInfoBean(): CYUserExtendInfoBean? {
        return mExtendInfoBean
    }

    /**
     * Replaces only the in-memory bean; the UserUtils fields read by getMeExtendInfo stay as they
     * were.
     */
    fun setMExtendInfoBean(mExtendInfoBean: CYUserExtendInfoBean?) {
        CYUserManager.mExtendInfoBean = mExtendInfoBean
    }

    /**
     * Status 1 counts as auditing; any other stored value makes this false.
     */
    val isUserAvatarAuditing: Boolean
        get() = UserUtils.getAvatarStatus() == 1
    
    val isUserIntroAuditing: Boolean
        get() = UserUtils.getIntroStatus() == 1
    
    val isUserNicknameAuditing: Boolean
        get() = UserUtils.getNicknameStatus() == 1
}
