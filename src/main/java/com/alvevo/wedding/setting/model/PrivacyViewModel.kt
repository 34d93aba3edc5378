/*
 * Keeps three switches, for the suggested feed, notifications and vibration, in LiveData backed by
 * stored booleans. Each setter updates its LiveData and writes the preference. The companion
 * readers let other code read the same keys without a ViewModel, and each returns true when
 * nothing was saved. refresh must be called to fill the LiveData at first.
 */
package com.alvevo.wedding.setting.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bralefen.manager.PreferenceManager
import com.bralefen.utils.VibrateUtils

class PrivacyViewModel : ViewModel() {
	val suggestFeedEnabled = MutableLiveData<Boolean>()
	val notificationEnabled = MutableLiveData<Boolean>()
	val vibrateEnabled = MutableLiveData<Boolean>()

	private fun loadSettings() {
		suggestFeedEnabled.value = isSuggestFeedEnabled()
		notificationEnabled.value = isNotificationEnabled()
		vibrateEnabled.value = isVibrateEnabled()
	}

	fun setNotificationEnabled(enabled: Boolean) {
		notificationEnabled.value = enabled
		saveNotificationEnabled(enabled)
	}

	fun setSuggestFeedEnabled(enabled: Boolean) {
		suggestFeedEnabled.value = enabled
		// This writes the same key that isSuggestFeedEnabled reads, directly rather than through a
		// companion helper.
		PreferenceManager.putBoolean("key_open_suggest_feed", enabled)
	}

	fun setVibrateEnabled(enabled: Boolean) {
		vibrateEnabled.value = enabled
		saveVibrateEnabled(enabled)
		// VibrateUtils.enabled is set as well as the stored value, so both agree after this call.
		VibrateUtils.enabled = enabled
	}

	fun refresh() {
		loadSettings()
	}

	companion object {
        @JvmStatic
		fun isVibrateEnabled(): Boolean {
			return PreferenceManager.getBoolean("key_vibrate", true)
		}

        @JvmStatic
		fun isNotificationEnabled(): Boolean {
			return PreferenceManager.getBoolean("key_open_notification", true)
		}

        @JvmStatic
		fun isSuggestFeedEnabled(): Boolean {
			return PreferenceManager.getBoolean("key_open_suggest_feed", true)
		}

        @JvmStatic
		fun saveNotificationEnabled(enabled: Boolean) {
			PreferenceManager.putBoolean("key_open_notification", enabled)
		}

        @JvmStatic
		fun saveVibrateEnabled(enabled: Boolean) {
			PreferenceManager.putBoolean("key_vibrate", enabled)
		}
	}
}
