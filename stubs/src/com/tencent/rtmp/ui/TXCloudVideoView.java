// Stand-in for Tencent LiteAV's video view (com.tencent.rtmp.ui.TXCloudVideoView). The LiteAV media
// libraries are native and cannot load here, so no video is drawn: it is a plain view container.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
