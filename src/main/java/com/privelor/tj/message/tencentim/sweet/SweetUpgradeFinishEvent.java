/*
 * Immutable event carrying an optional upgradeInfo string that may be null and has no accessor.
 */
package com.privelor.tj.message.tencentim.sweet;

import org.jetbrains.annotations.Nullable;

public final class SweetUpgradeFinishEvent {
    @Nullable
    private final String upgradeInfo;

    public SweetUpgradeFinishEvent(@Nullable String upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
