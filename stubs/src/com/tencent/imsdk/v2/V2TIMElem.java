// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): base of the message elements (text, custom, image, sound).
package com.tencent.imsdk.v2;

public abstract class V2TIMElem {

    /** Progress of a file transfer. */
    public static class V2ProgressInfo {
        final long current;
        final long total;

        V2ProgressInfo(long current, long total) {
            this.current = current;
            this.total = total;
        }
    }
}
