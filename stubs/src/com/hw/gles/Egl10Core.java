// Stand-in for the EGL 1.0 helper com.hw.gles.Egl10Core. There is no EGL on this host: no context or
// surface is created, the surfaces and context are null, and making one current does nothing.
package com.hw.gles;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLSurface;

public class Egl10Core {
    private final EGLContext sharedContext;
    private final int flags;
    private boolean released;

    public Egl10Core(EGLContext sharedContext, int flags) {
        this.sharedContext = sharedContext;
        this.flags = flags;
    }

    public EGLSurface createOffscreenSurface(int width, int height) {
        return null;
    }

    public void makeCurrent(EGLSurface surface) {
    }

    public EGLContext getEglContext() {
        return null;
    }

    public void release() {
        released = true;
    }
}
