/*
 * Immutable value object for profile completion: total and done item counts plus two completion
 * flags. Only the two flags are exposed through getters. equals, hashCode and toString cover all
 * four fields.
 */
package com.alvevo.wedding.user;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 资料填写情况
 *
 * total基本信息项数量 + 了解需求项数量
 * count已完成的基本信息项数 + 已完成的了解需求项数
 * baseComplete基本信息项是否填写完成
 * requireComplete 了解需求项是否填写完成
 */
public final class UserCompleteInfo {
    private final int total;
    private final int count;
    private final boolean baseComplete;
    private final boolean requireComplete;

    public UserCompleteInfo(int total, int count, boolean baseComplete, boolean requireComplete) {
        this.total = total;
        this.count = count;
        this.baseComplete = baseComplete;
        this.requireComplete = requireComplete;
    }

    public final boolean isBaseComplete() {
        return baseComplete;
    }

    public final boolean isRequireComplete() {
        return requireComplete;
    }

    /**
     * Returns true for the same instance, and otherwise only when o is a UserCompleteInfo whose
     * four fields all match.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof UserCompleteInfo) {
                UserCompleteInfo other = (UserCompleteInfo)o;
                if (this.total == other.total && this.count == other.count && this.baseComplete == other.baseComplete && this.requireComplete == other.requireComplete) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31, booleans as 1 or 0. Example: total=3, count=2, base
        // true, require false gives (3*31+2)*31 = 2945, then (2945+1)*31 = 91326, plus 0 = 91326.
        int result = (this.total * 31 + this.count) * 31;
        int base = this.baseComplete ? 1 : 0;
        int partial = (result + base) * 31;
        int require = this.requireComplete ? 1 : 0;
        return partial + require;
    }

    @Override
    @NotNull
    public String toString() {
        return "UserCompleteInfo(total=" + this.total + ", count=" + this.count + ", baseComplete=" + this.baseComplete + ", requireComplete=" + this.requireComplete + ")";
    }
}
