// Stand-in for the openglesrender library's background renderer (com.openglesrender.BackgroundBaseRender).
package com.openglesrender;

public class BackgroundBaseRender extends BaseRender {
}
