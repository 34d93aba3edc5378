// Stand-in for Tencent LiteAV's constants (com.tencent.rtmp.TXLiveConstants): the Bundle key of an
// event's description.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final String EVT_DESCRIPTION = "EVT_MSG";
}
