// Stand-in for the openglesrender library's source surface (com.openglesrender.SourceBaseSurface): a
// surface drawn onto target surfaces. The GL engine is not rebuilt, so it only keeps, per target,
// whether it is mirrored there and whether it is raised to the top.
package com.openglesrender;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SourceBaseSurface extends BaseSurface {
    private final Map<BaseSurface, Boolean> mirrored = new HashMap<>();
    private final Set<BaseSurface> topOf = new HashSet<>();

    public void setMirroredOnTarget(BaseSurface target, boolean mirror) {
        if (target != null) {
            mirrored.put(target, mirror);
        }
    }

    public void setZOrderAtTheTopOfTarget(BaseSurface target) {
        if (target != null) {
            topOf.add(target);
        }
    }
}
