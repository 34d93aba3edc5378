// Stand-in for the openglesrender library's animated filter renderer (com.openglesrender.ToffeeFilterBaseRender).
// The GL engine is not rebuilt: it keeps the filter clock and draws nothing.
package com.openglesrender;

public class ToffeeFilterBaseRender extends BaseRender {
    private float currentTime;

    public void setCurrentTime(float seconds) {
        currentTime = seconds;
    }

    /** One filter layer of the renderer. */
    public static class ToffeeFilterInfo {
    }
}
