package com.bralefen.video_render.base;

import android.app.Activity;

import com.openglesrender.FaceUBaseSurface;

import java.util.Map;

/** The camera controls a camera render item offers its widget: beauty, switching, face and gesture data. */
public interface IBaseCameraControl {
    interface ISwitchCamemaListener {
        void onSwitchCamera();
    }

    void setActivity(Activity activity);

    void setBeauty(float beautyStrength, float whiteStrength, float ruddyStrength, float slimStrength,
                   float eyeEnlarge, Map<String, Float> makeupParams, int faceBeautyLevel);

    void switchCamera(ISwitchCamemaListener listener);

    String getFuface();

    boolean getFacePointF(FaceUBaseSurface.FaceUFaceInfo[] ufaces, boolean landmarks);

    String getGesture(boolean isEn);
}
