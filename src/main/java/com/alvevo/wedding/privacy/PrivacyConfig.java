package com.alvevo.wedding.privacy;

import com.banyutj.tj.R;
import com.bralefen.utils.StringUtils;

/**
 * The privacy texts the splash screen shows, read from the app's strings when first used.
 */
public class PrivacyConfig {

    public static final PrivacyCommon privacyCommon = new PrivacyCommon(
            StringUtils.getString2(R.string.privacy_policy_dialog_title),
            StringUtils.getString2(R.string.privacy_policy_dialog_content));
}
