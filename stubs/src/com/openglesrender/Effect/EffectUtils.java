// Stand-in for the openglesrender library's effect interfaces (com.openglesrender.Effect.EffectUtils):
// the FaceUnity makeup/beauty effect and its face-tracking listener.
package com.openglesrender.Effect;

import com.rendering.utils.EffectParams;

import java.util.Map;

public class EffectUtils {
    public interface OnTrackingListener {
        void onTrackingFace(boolean haveFace);
    }

    public interface MakeupEffectInterface {
        /** Opens the effect with the FaceUnity licence bytes; 0 means opened, anything else refused. */
        int openFUMakeup(String itemPath, byte[] authPack, OnTrackingListener listener);

        void setMakeupParameters(EffectParams params, Map makeupParams);

        void closeEffect();
    }
}
