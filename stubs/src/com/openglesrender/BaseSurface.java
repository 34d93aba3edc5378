// Stand-in for the openglesrender library's render surface (com.openglesrender.BaseSurface). The GL
// render engine is not rebuilt here: a surface is a plain object that draws nothing.
package com.openglesrender;

public class BaseSurface {
}
