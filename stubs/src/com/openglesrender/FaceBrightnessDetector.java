// Stand-in for the openglesrender library's face-brightness detector surface (com.openglesrender.FaceBrightnessDetector).
package com.openglesrender;

public class FaceBrightnessDetector extends BaseSurface {
}
