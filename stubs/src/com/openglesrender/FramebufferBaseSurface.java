// Stand-in for the openglesrender library's off-screen source surface (com.openglesrender.FramebufferBaseSurface).
package com.openglesrender;

public class FramebufferBaseSurface extends SourceBaseSurface {
}
