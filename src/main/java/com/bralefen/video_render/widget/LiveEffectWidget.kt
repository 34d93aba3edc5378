/*
 * Holds child effect widgets in a set sorted by render order and passes stop, layout and surface
 * queries on to them, together with its own handling. Each removal is queued onto the engine
 * thread and then the render thread, where both the child set and the engine's widgets are
 * changed.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.graphics.Rect
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.openglesrender.SourceBaseSurface
import java.util.TreeSet

open class LiveEffectWidget(
    renderItemInfo: RenderItemInfo,
    isVideo: Boolean,
    needAudio: Boolean,
    zOrder: Int
) :
    LiveWidget(renderItemInfo, isVideo, needAudio, zOrder) {
    private var zOrder: Int = zOrder
    private val logTag = "LiveEffectWidget"
    /**
     * Widgets with the same render order are ordered by hashCode, so distinct widgets are kept;
     * two with both the same order and the same hash count as one, and only the first stays.
     */
    private val effectWidgets = TreeSet<IWidget>(object : Comparator<IWidget> {
        override fun compare(left: IWidget, right: IWidget): Int {
            val comparison: Int = if (left.getRenderOrder() == right.getRenderOrder()) {
                left.hashCode().compareTo(right.hashCode())
            } else {
                left.getRenderOrder().compareTo(right.getRenderOrder())
            }
            return comparison
        }
    })

    fun removeAllWidget(release: Boolean) {
        LivingLog.trace(logTag, "removeAllWidget $release", Exception("log"))
        VideoRenderEngine.runOnEngineThread {
            VideoRenderEngine.runOnRenderThread {
                // A copy is taken first, so the loop still sees every child after a release clears
                // the set; without release the set keeps its members.
                val set = TreeSet<IWidget>(effectWidgets)
                if (release) {
                    effectWidgets.clear()
                }
                for (iWidget in set) {
                    VideoRenderEngine.removeWidget(iWidget, release) { }
                }
            }
        }
    }

    open fun setActivity(activity: Activity) {
        this@LiveEffectWidget.getCamera().setActivity(activity)
    }

    fun removeWidget(widget: IWidget, flag: Boolean = true) {
        LivingLog.trace(logTag, "removeWidget $widget, $flag", Exception("log"))
        VideoRenderEngine.runOnEngineThread {
            VideoRenderEngine.runOnRenderThread {
                // The flag decides both whether the child leaves the set and whether the engine
                // releases it.
                if (flag) {
                    effectWidgets.remove(widget)
                }
                VideoRenderEngine.removeWidget(widget, flag) { }
            }
        }
    }


    override fun getZOrder(): Int = zOrder

    override fun stopWidgets() {
        super.stopWidgets()
        // Children are stopped in ascending render order, after the parent.
        for (iWidget in effectWidgets) {
            iWidget.stopWidgets()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun destroy() {
        // Release of every child is queued through the engine and render threads before the parent
        // teardown runs.
        removeAllWidget(true)
        super.destroy()
    }

    override fun getSurfaces(): Array<SourceBaseSurface?>? {
        // Surfaces come out in render order; a child without a surface leaves a null entry, and an
        // empty set gives an empty array.
        val widgets: Array<IWidget> = effectWidgets.toTypedArray()
        val size = effectWidgets.size
        val sets: Array<SourceBaseSurface?> = arrayOfNulls(size)
        for (i in 0 until size) {
            sets[i] = widgets[i].getSurface()
        }
        return sets
    }

    override fun layoutWidgets(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {
        // Children are laid out first, in render order, then the widget itself.
        for (iWidget in effectWidgets) {
            VideoRenderEngine.layoutWidget(iWidget, viewLayout, targetScreenSurface, mode)
        }
        super.layoutWidgets(targetScreenSurface, viewLayout, mode)
    }
}
