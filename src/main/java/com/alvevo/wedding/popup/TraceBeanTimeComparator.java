/*
 * Same ordering for MsgUserTrackBean: the larger timestamp comes first, equal timestamps compare
 * as 0, and a null bean goes after any non-null one.
 */
package com.alvevo.wedding.popup;

import com.lormera.message.msgbean.MsgUserTrackBean;

import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

public final class TraceBeanTimeComparator implements Comparator<MsgUserTrackBean> {

    public int compare(@Nullable MsgUserTrackBean o1, @Nullable MsgUserTrackBean o2) {
        return o1 == null ? 1 : (o2 == null ? -1 : (o1.getTimestamp() > o2.getTimestamp() ? -1 : (o1.getTimestamp() == o2.getTimestamp() ? 0 : 1)));
    }
}
