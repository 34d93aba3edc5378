package com.alvevo.wedding.upgrade;

/**
 * Follows a forced upgrade: the download's progress (percent) and how the install went (true: the
 * app waits for the user to allow installs; false: the installer was launched or failed).
 */
public interface ForceUpgradeListener {
    void onProgress(int progress);

    void onInstallResult(boolean installing);
}
