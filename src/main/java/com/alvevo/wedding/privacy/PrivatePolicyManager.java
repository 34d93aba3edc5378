package com.alvevo.wedding.privacy;

import com.bralefen.manager.PreferenceManager;

/**
 * Remembers whether the user has agreed to the privacy policy; until then the splash screen shows
 * the consent dialogs and consent-bound SDKs stay off.
 */
public class PrivatePolicyManager {

    private static final String KEY_POLICY_AGREED = "key_private_policy_agreed";
    private static final PrivatePolicyManager instance = new PrivatePolicyManager();

    public static PrivatePolicyManager getInstance() {
        return instance;
    }

    public boolean needShowPolicy() {
        return !PreferenceManager.getBoolean(KEY_POLICY_AGREED, false);
    }

    public void agreePolicy() {
        PreferenceManager.putBoolean(KEY_POLICY_AGREED, true);
    }
}
