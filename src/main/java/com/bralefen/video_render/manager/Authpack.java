package com.bralefen.video_render.manager;

/**
 * Holder of the FaceUnity licence key. No key is configured, so the beauty/makeup effect refuses
 * to open and the effects stay off.
 */
public class Authpack {
    private static final byte[] KEY = {};

    public static byte[] buildAuthBytes() {
        return KEY;
    }
}
