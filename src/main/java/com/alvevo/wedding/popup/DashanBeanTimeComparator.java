/*
 * Orders track beans newest first by comparing timestamps in descending order, with a null bean
 * sorted after any non-null one.
 */
package com.alvevo.wedding.popup;

import com.lormera.message.msgbean.MsgUserTrack2Bean;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

public final class DashanBeanTimeComparator implements Comparator<MsgUserTrack2Bean> {
    public int compare(@Nullable MsgUserTrack2Bean o1, @Nullable MsgUserTrack2Bean o2) {
        if (o1 == null) {
            return 1;
        } else if (o2 == null) {
            return -1;
        } else {
            // For example, timestamps 9 and 5 give -1, so the bean at 9 comes first.
            return o1.getTimestamp() > o2.getTimestamp() ? -1 : (o1.getTimestamp() == o2.getTimestamp() ? 0 : 1);
        }
    }
}
