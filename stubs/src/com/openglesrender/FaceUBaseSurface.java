// Stand-in for the openglesrender library's face-effect surface (com.openglesrender.FaceUBaseSurface)
// with its face-info record and listener. No face effect is rendered here.
package com.openglesrender;

public class FaceUBaseSurface extends SourceBaseSurface {

    /** One tracked face as the face-effect surface asks for it. */
    public static class FaceUFaceInfo {
    }

    public abstract static class FaceUBaseSurfaceListener {
        public abstract void onFaceUStateChanged(FaceUBaseSurface surface, int state, int error);

        public abstract int onGetFaceInfo(FaceUFaceInfo[] infos, long frameTime);

        public abstract String onGetFaceUInstructions(String instructions);
    }
}
