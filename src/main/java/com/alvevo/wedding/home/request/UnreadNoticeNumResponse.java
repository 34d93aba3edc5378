/*
 * A value holder for an unread notice count. The count has no setter and starts at 0, and equality
 * and hashing depend on it alone.
 */
package com.alvevo.wedding.home.request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UnreadNoticeNumResponse {
    private long count;

    public final long getCount() {
        return this.count;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The result is true for the same instance or for another instance with an equal count;
        // null and other types give false.
        if (this != other) {
            if (other instanceof UnreadNoticeNumResponse) {
                UnreadNoticeNumResponse response = (UnreadNoticeNumResponse)other;
                if (count == response.count) {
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
        // XORs the high 32 bits into the low 32 bits, the same as Long.hashCode; for example,
        // count 5 gives 5.
        long value = count;
        return (int)(value ^ value >>> 32);
    }

    @Override
    @NotNull
    public String toString() {
        return "UnreadNoticeNumResponse(cnt=" + count + ")";
    }
}
