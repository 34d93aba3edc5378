package com.bralefen.video_render.manager;

/** Events of a SimpleCamera. */
public interface LiveCameraManagerCallback {
    void onCameraPreviewSize(int width, int height, int scale);

    void onFlashOpen(boolean open);

    void onSwitchCameraClose();

    void onCloseCameraSuccess();

    void onOpenCameraSuccess();

    void onOpenCameraError();

    void onCameraFaceFront(boolean front);

    byte[] onCapYuv(byte[] data, int width, int height, long timeNS);

    void onRotate(int rotate);
}
