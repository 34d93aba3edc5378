// Stand-in for the openglesrender library's renderer base (com.openglesrender.BaseRender) with its
// display mode (CLIP, the one the app uses). The GL engine is not rebuilt.
package com.openglesrender;

public class BaseRender {
    public enum DisplayMode {
        CLIP
    }
}
