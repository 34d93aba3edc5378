/*
 * Reads and writes the signed-in user's profile, verification flags, session values and a
 * user_se_* group of codes, each under a fixed key through PreferenceManager. Int getters default
 * to 0 and boolean getters to false; string getters return whatever PreferenceManager.getString
 * yields for the key. Setters for uid, token, tim sign and nickname ignore empty strings, so
 * clearUserPrefs is how those values get erased. copyText alone touches the clipboard and shows
 * toasts through ToastUtils. The members at the end are alternative names that forward to the
 * accessors above.
 */
package com.bralefen.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;

import com.bralefen.env.AppEnv;
import com.bralefen.manager.PreferenceManager;

public class UserUtils {

	/**
	 * user_income_year holds a String and is a separate key from the int user_income behind
	 * getIncome; writing one leaves the other unchanged.
	 */
	public static String getIncomeYear() {
		return PreferenceManager.getString("user_income_year");
	}

	public static void setIncome(int i) {
		PreferenceManager.setInt("user_income", i);
	}

	public static String getIntro() {
		return PreferenceManager.getString("user_intro");
	}

	public static void setIncomeYear(String str) {
		PreferenceManager.setString("user_income_year", str);
	}

	public static int getIntroStatus() {
		return PreferenceManager.getInt("user_intro_status", 0);
	}

	public static void setIntro(String str) {
		PreferenceManager.setString("user_intro", str);
	}

	public static String getJob() {
		return PreferenceManager.getString("user_job");
	}

	public static void setIntroStatus(int i) {
		PreferenceManager.setInt("user_intro_status", i);
	}

	/**
	 * Returned exactly as stored, as one string; nothing in this class splits it into separate
	 * labels.
	 */
	public static String getLabelStrings() {
		return PreferenceManager.getString("user_label_strings");
	}

	public static void setJob(String str) {
		PreferenceManager.setString("user_job", str);

	}

	public static String getLocation() {
		return PreferenceManager.getString("user_location");
	}

	public static void setLabelStrings(String str) {
		PreferenceManager.setString("user_label_strings", str);
	}

	/**
	 * Marriage, property, car and income are kept as int codes, and 0 is also what comes back for
	 * a key that was never written.
	 */
	public static int getMarriage() {
		return PreferenceManager.getInt("user_marriage", 0);
	}

	public static void setLocation(String str) {
		PreferenceManager.setString("user_location", str);
	}

	public static String getMobilePhone() {
		return PreferenceManager.getString("user_mobile_phone");
	}

	public static void setMarriage(int i) {
		PreferenceManager.setInt("user_marriage", i);
	}

	public static String getNickname() {
		return PreferenceManager.getString("user_nickname");
	}

	/**
	 * Shares the user_matchmaker key with isMatchmaker; the level is stored separately under
	 * user_matchmaker_level.
	 */
	public static void setMatchmaker(boolean z) {
		PreferenceManager.setBoolean("user_matchmaker", z);
	}

	public static int getNicknameStatus() {
		return PreferenceManager.getInt("user_nickname_status", 0);
	}

	/**
	 * mobile_bind, name_verified, people_verified and id_verified carry no user_ prefix;
	 * clearUserPrefs removes them under these exact names.
	 */
	public static void setMobileBind(boolean z) {
		PreferenceManager.setBoolean("mobile_bind", z);

	}

	public static String getProfession() {
		return PreferenceManager.getString("user_profession");
	}

	/**
	 * Stored as given, with no empty check, unlike setUid or setToken.
	 */
	public static void setMobilePhone(String str) {
		PreferenceManager.setString("user_mobile_phone", str);

	}

	public static int getProperty() {
		return PreferenceManager.getInt("user_property", 0);
	}

	/**
	 * name_verified is read only by the deprecated isNameVerified. isRealNameVerify reads the
	 * different key user_real_name_verify, so a value written here does not change it.
	 */
	public static void setNameVerified(boolean z) {
		PreferenceManager.setBoolean("name_verified", z);
	}

	public static boolean isRealNameVerify() {
		return PreferenceManager.getBoolean("user_real_name_verify", false);
	}

	public static void setNickname(String str) {
		// A null or empty nickname is ignored and the stored one kept; for example setNickname("")
		// after setNickname("A") still leaves "A".
		if (!TextUtils.isEmpty(str)) {
			PreferenceManager.setString("user_nickname", str);
		}
	}

	public static boolean isRealPersonAuditing() {
		boolean z = PreferenceManager.getBoolean(
				"user_real_person_auditing", false);
		return z;
	}

	public static void setNicknameStatus(int i) {
		PreferenceManager.setInt("user_nickname_status", i);
	}

	public static boolean isRealPersonVerify() {
		return PreferenceManager.getBoolean("user_real_person_verify", false);
	}

	/**
	 * Read back only by the deprecated isPeopleVerified; isRealPersonVerify uses
	 * user_real_person_verify instead.
	 */
	public static void setPeopleVerified(boolean z) {
		PreferenceManager.setBoolean("people_verified", z);
	}

	public static String getReviewingAvatar() {
		return PreferenceManager.getString("user_reviewing_avatar");
	}

	public static void setProfession(String str) {
		PreferenceManager.setString("user_profession", str);

	}

	public static String getSignature() {
		return PreferenceManager.getString("user_signature");
	}

	public static void setProperty(int i) {
		PreferenceManager.setInt("user_property", i);

	}

	public static String getTimSign() {
		return PreferenceManager.getString("user_tim_sign");
	}

	public static void setRealNameVerify(boolean z) {
		PreferenceManager.setBoolean("user_real_name_verify", z);
	}

	public static String getToken() {
		// setToken never overwrites this with an empty value, so a token stays until
		// clearUserPrefs removes it.
		return PreferenceManager.getString("user_token");
	}

	public static void setRealPersonAuditing(boolean z) {
		PreferenceManager.setBoolean("user_real_person_auditing", z);
	}

	public static String getUid() {
		return PreferenceManager.getString("user_uid");
	}

	/** Whether a user is signed in. */
	public static boolean checkUser() {
		// True when user_uid holds a non-empty string. Since setUid refuses empty input, no setter
		// here can turn this back to false; clearUserPrefs removes the key instead.
		return !TextUtils.isEmpty(getUid());
	}

	public static void setRealPersonVerify(boolean z) {
		PreferenceManager.setBoolean("user_real_person_verify", z);
	}

	public static boolean isMale() {
		// Gender code 1 counts as male; any other code, including the default 0 for an unset key,
		// gives false.
		return PreferenceManager.getInt("user_gender", 0) == 1;
	}

	public static void setReviewingAvatar(String str) {
		// user_reviewing_avatar is kept apart from user_avatar; nothing here copies one into the
		// other.
		PreferenceManager.setString("user_reviewing_avatar", str);
	}

	public static boolean isIdVerified() {
		return PreferenceManager.getBoolean("id_verified", false);
	}

	public static void setSignature(String str) {
		PreferenceManager.setString("user_signature", str);
	}

	public static boolean isMatchmaker() {
		return PreferenceManager.getBoolean("user_matchmaker", false);
	}

	public static void setStatus(int i) {
		PreferenceManager.setInt("user_status", i);
	}

	public static boolean isMobileBind() {
		return PreferenceManager.getBoolean("mobile_bind", false);
	}

	public static void setTimSign(String str) {
		// Like setToken and setUid, null or empty input is dropped and the stored value kept.
		if (!TextUtils.isEmpty(str)) {
			PreferenceManager.setString("user_tim_sign", str);

		}
	}

	@Deprecated
	public static boolean isNameVerified() {
		return PreferenceManager.getBoolean("name_verified", false);
	}

	public static void setToken(String str) {
		if (!TextUtils.isEmpty(str)) {
			PreferenceManager.setString("user_token", str);
		}
	}

	@Deprecated
	public static boolean isPeopleVerified() {
		return PreferenceManager.getBoolean("people_verified", false);
	}

	public static void setUid(String str) {
		if (!TextUtils.isEmpty(str)) {
			PreferenceManager.setString("user_uid", str);
		}
	}

	/**
	 * Each listed key is removed through PreferenceManager.removeKey. Every key that a setter in
	 * this class writes is in the list, including the unprefixed verification flags and the
	 * session keys user_uid, user_token and user_tim_sign.
	 */
	public static void clearUserPrefs() {
		PreferenceManager.removeKey("user_age");
		PreferenceManager.removeKey("user_edu");
		PreferenceManager.removeKey("user_location");
		PreferenceManager.removeKey("user_signature");
		PreferenceManager.removeKey("user_profession");
		PreferenceManager.removeKey("user_income");
		PreferenceManager.removeKey("user_hometown");
		PreferenceManager.removeKey("user_marriage");
		PreferenceManager.removeKey("user_property");
		PreferenceManager.removeKey("user_car");
		PreferenceManager.removeKey("user_status");
		PreferenceManager.removeKey("user_matchmaker");
		PreferenceManager
				.removeKey("mobile_bind");
		PreferenceManager
				.removeKey("name_verified");
		PreferenceManager
				.removeKey("people_verified");
		PreferenceManager.removeKey("id_verified");

		PreferenceManager.removeKey("user_matchmaker_level");
		PreferenceManager.removeKey("user_reviewing_avatar");
		PreferenceManager.removeKey("user_avatar_frame");
		PreferenceManager.removeKey("user_card_frame");
		PreferenceManager.removeKey("user_intent");
		PreferenceManager.removeKey("user_accompany_level");

		PreferenceManager.removeKey("key_user_detail");

		PreferenceManager.removeKey("user_se_location");
		PreferenceManager.removeKey("user_se_min_education");
		PreferenceManager.removeKey("user_se_age_from");
		PreferenceManager
				.removeKey("user_se_age_to");
		PreferenceManager
				.removeKey("user_se_height_from");
		PreferenceManager
				.removeKey("user_se_height_to");
		PreferenceManager.removeKey("user_se_income");
		PreferenceManager
				.removeKey("user_se_property");
		PreferenceManager.removeKey("user_se_car");
		PreferenceManager.removeKey("user_avatar_frame");
		PreferenceManager.removeKey("user_card_frame");
		PreferenceManager.removeKey("key_user_detail");

		PreferenceManager.removeKey("user_uid");
		PreferenceManager.removeKey("user_tim_sign");
		PreferenceManager.removeKey("user_token");

		PreferenceManager.removeKey("user_gender");
		PreferenceManager.removeKey("user_avatar");
		PreferenceManager.removeKey("user_avatar_status");
		PreferenceManager.removeKey("user_nickname");
		PreferenceManager
				.removeKey("user_nickname_status");
		PreferenceManager.removeKey("user_birthday");
		PreferenceManager.removeKey("user_job");
		PreferenceManager.removeKey("user_height");
		PreferenceManager
				.removeKey("user_education");
		PreferenceManager
				.removeKey("user_income_year");
		PreferenceManager.removeKey("user_intro");
		PreferenceManager.removeKey("user_intro_status");
		PreferenceManager
				.removeKey("user_label_strings");
		PreferenceManager
				.removeKey("user_real_person_verify");
		PreferenceManager
				.removeKey("user_real_person_auditing");
		PreferenceManager
				.removeKey("user_real_name_verify");
		PreferenceManager
				.removeKey("user_mobile_phone");
	}

	public static void setAccompanyLevel(int i) {
		PreferenceManager.setInt("user_accompany_level", i);
	}

	/**
	 * Copies only non-empty text, as a plain-text clip labelled with the clipboardLabel resource.
	 * On success the toast shows message when it is non-empty, else the copySucceeded resource.
	 * Null or empty text copies nothing and shows copyFailed.
	 */
	public static void copyText(String text, String message) {
        if (!TextUtils.isEmpty(text)) {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE; using the app context means
            // no Activity is needed for the copy itself.
            ClipboardManager clipboardManager = (ClipboardManager) AppEnv.getContext().getSystemService("clipboard");
            clipboardManager.setPrimaryClip(ClipData.newPlainText(StringUtils.getString2(R.string.clipboardLabel), text));
            if (!TextUtils.isEmpty(message)) {
                // Goes through showShortToast with the app context, so off the main thread the
                // toast appears only if that context is an Activity.
                ToastUtils.showShortToast(AppEnv.getContext(), message);
            } else {
                ToastUtils.showResToast(AppEnv.getContext(), R.string.copySucceeded);
            }
        } else {
            ToastUtils.showResToast(AppEnv.getContext(), R.string.copyFailed);
        }
    }

	public static void setIntent(int i) {
		PreferenceManager.setInt("user_intent", i);
	}

	public static int getIntent() {
		return PreferenceManager.getInt("user_intent", 0);
	}

	public static void setMatchmakerLevel(int i) {
		PreferenceManager.setInt(
				"user_matchmaker_level", i);
	}

	public static int getMatchmakerLevel() {
		return PreferenceManager.getInt("user_matchmaker_level", 0);
	}

	/**
	 * Each user_se_* key has one setter and one getter. All are int codes defaulting to 0 except
	 * user_se_location, a String. The from and to values are stored independently, and nothing
	 * here checks that from is not above to.
	 */
	public static void setSeAgeFrom(int code) {
		PreferenceManager.setInt("user_se_age_from", code);
	}

	public static int getSeAgeFrom() {
		return PreferenceManager.getInt("user_se_age_from", 0);
	}

	public static void setSeAgeTo(int code) {
		PreferenceManager.setInt("user_se_age_to", code);
	}

	public static int getSeAgeTo() {
		return PreferenceManager.getInt("user_se_age_to", 0);
	}

	public static void setSeCar(int code) {
		PreferenceManager.setInt("user_se_car", code);
	}

	public static int getSeCar() {
		return PreferenceManager.getInt("user_se_car", 0);
	}

	public static void setSeHeightFrom(int code) {
		PreferenceManager.setInt("user_se_height_from", code);
	}

	public static int getSeHeightFrom() {
		return PreferenceManager.getInt("user_se_height_from", 0);
	}

	public static void setSeHeightTo(int code) {
		PreferenceManager.setInt("user_se_height_to", code);
	}

	public static int getSeHeightTo() {
		return PreferenceManager.getInt("user_se_height_to", 0);
	}

	public static void setSeIncome(int code) {
		PreferenceManager.setInt(
				"user_se_income", code);
	}

	public static int getSeIncome() {
		return PreferenceManager.getInt("user_se_income", 0);
	}

	/**
	 * Takes a String despite the parameter name code, unlike the other user_se_* setters.
	 */
	public static void setSeLocation(String code) {
		PreferenceManager.setString(
				"user_se_location", code);
	}

	public static String getSeLocation() {
		return PreferenceManager.getString("user_se_location");
	}

	public static void setSeMinEducation(int code) {
		PreferenceManager.setInt("user_se_min_education", code);
	}

	public static int getSeMinEducation() {
		return PreferenceManager.getInt("user_se_min_education", 0);
	}

	public static void setSeProperty(int code) {
		PreferenceManager.setInt("user_se_property", code);
	}

	public static int getSeProperty() {
		return PreferenceManager.getInt("user_se_property", 0);
	}

	/**
	 * Age is an int key of its own; the String birthday is stored separately and neither is
	 * derived from the other here.
	 */
	public static void setAge(int code) {
		PreferenceManager.setInt("user_age", code);
	}

	public static int getAge() {
		return PreferenceManager.getInt("user_age", 0);
	}

	public static void setAvatar(String code) {
		PreferenceManager.setString("user_avatar", code);
	}

	public static String getAvatar() {
		return PreferenceManager.getString("user_avatar");
	}

	public static void setAvatarFrame(String code) {
		PreferenceManager.setString("user_avatar_frame", code);
	}

	public static String getAvatarFrame() {
		return PreferenceManager.getString("user_avatar_frame");
	}

	public static void setAvatarStatus(int code) {
		PreferenceManager.setInt("user_avatar_status", code);
	}

	public static int getAvatarStatus() {
		return PreferenceManager.getInt("user_avatar_status", 0);
	}

	public static void setBirthday(String code) {
		PreferenceManager.setString("user_birthday", code);
	}

	public static String getBirthday() {
		return PreferenceManager.getString("user_birthday");
	}

	public static void setCar(int code) {
		PreferenceManager.setInt("user_car", code);
	}

	public static int getCar() {
		return PreferenceManager.getInt("user_car", 0);
	}

	public static void setCardFrame(String code) {
		PreferenceManager.setString("user_card_frame", code);
	}

	public static String getCardFrame() {
		return PreferenceManager.getString("user_card_frame");
	}

	/**
	 * key_user_detail has a setter but no getter in this class; clearUserPrefs removes it.
	 */
	public static void setKeyUserDetail(String code) {
		PreferenceManager.setString("key_user_detail", code);
	}

	/**
	 * user_edu (int) and user_education (String) are separate keys, each set on its own.
	 */
	public static int getEdu() {
		return PreferenceManager.getInt("user_edu", 0);
	}

	public static void setEdu(int code) {
		PreferenceManager.setInt("user_edu", code);
	}

	public static String getEducation() {
		return PreferenceManager.getString("user_education");
	}

	public static void setEducation(String code) {
		PreferenceManager.setString("user_education", code);
	}

	public static int getGender() {
		return PreferenceManager.getInt("user_gender", 0);
	}

	public static void setGender(int code) {
		PreferenceManager.setInt("user_gender", code);
	}

	/**
	 * Height is stored as a String, unlike age, which is an int.
	 */
	public static String getHeight() {
		return PreferenceManager.getString("user_height");
	}

	public static void setHeight(String code) {
		PreferenceManager.setString("user_height", code);
	}

	public static String getHometown() {
		return PreferenceManager.getString("user_hometown");
	}

	public static void setHometown(String code) {
		PreferenceManager.setString("user_hometown", code);
	}

	public static int getIncome() {
		return PreferenceManager.getInt("user_income", 0);
	}

	public static void setIdVerified(boolean code) {
		PreferenceManager.setBoolean("id_verified", code);
	}

	// Names the callers use for the members above.

	public static String getUserUid() {
		// getUserUid, getUserId and currentUid all return the same user_uid value.
		return getUid();
	}

	public static String getUserId() {
		return getUid();
	}

	public static String currentUid() {
		return getUid();
	}

	public static String getUserTimSign() {
		return getTimSign();
	}

	public static String getUserNickname() {
		return getNickname();
	}

	public static int getUserGender() {
		return getGender();
	}

	public static String getUserBirthday() {
		return getBirthday();
	}

	public static String getUserHeight() {
		return getHeight();
	}

	public static int getCurrentAge() {
		return getAge();
	}

	public static String getSelfLocation() {
		return getLocation();
	}

	public static void setSelfLocation(String location) {
		setLocation(location);
	}

	/**
	 * Reads user_real_name_verify, not the name_verified key that setIsNameVerified writes.
	 */
	public static boolean isRealNameVerified() {
		return isRealNameVerify();
	}

	public static void setIsIdVerified(boolean verified) {
		setIdVerified(verified);
	}

	public static void setIsMatchmaker(boolean matchmaker) {
		setMatchmaker(matchmaker);
	}

	public static void setIsMobileBind(boolean bind) {
		setMobileBind(bind);
	}

	/**
	 * Writes name_verified, which only the deprecated isNameVerified reads back.
	 */
	public static void setIsNameVerified(boolean verified) {
		setNameVerified(verified);
	}

	public static void setIsPeopleVerified(boolean verified) {
		setPeopleVerified(verified);
	}
}
