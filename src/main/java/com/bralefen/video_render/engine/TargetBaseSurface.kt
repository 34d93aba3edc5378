/*
 * Holds a target surface's widgets in a TreeSet ordered by z-order, then by sub-z-order, so
 * iterating visits lower layers first.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget
import com.openglesrender.BackgroundBaseRender
import java.util.TreeSet

abstract class TargetBaseSurface {
    val renderer: BackgroundBaseRender? = null

    private val widgetComparator = Comparator<IWidget> { o1, o2 ->
        if (o1.getZOrder() == o2.getZOrder()) {
            if (o1.getSubZOrder() == o2.getSubZOrder()) {
                // When both orders tie, hashCode decides. Two widgets with equal hashCode compare
                // as equal, and the set keeps only one of them.
                return@Comparator o1.hashCode().compareTo(o2.hashCode())
            } else {
                return@Comparator o1.getSubZOrder().compareTo(o2.getSubZOrder())
            }
        } else {
            return@Comparator o1.getZOrder().compareTo(o2.getZOrder())
        }
    }

    val widgets = TreeSet<IWidget>(widgetComparator)
}
