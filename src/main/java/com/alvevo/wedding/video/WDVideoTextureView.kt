/*
 * Sizes a TextureView so the video keeps its aspect ratio inside the space the parent offers.
 * setVideoSize records the source size and requests layout. onMeasure then fits that size to the
 * measure specs, swapping the width and height specs when the view is turned by 90 or 270 degrees.
 * setRotation also requests layout, so a change of angle runs the fitting again.
 */
package com.alvevo.wedding.video

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class WDVideoTextureView(
    context: Context,
    attrs: AttributeSet?
) : TextureView(context, attrs) {

    /**
     * Source video size in pixels. While either side is 0, onMeasure skips aspect fitting and uses
     * getDefaultSize alone.
     */
    private var videoWidth = 0
    private var videoHeight = 0

    fun setVideoSize(width: Int, height: Int) {
        // Layout is requested only on a real change, so repeated calls with the same size do
        // nothing.
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width
            videoHeight = height
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rotation = rotation
        // At 90 or 270 degrees the content is measured unrotated and then turned, so the parent's
        // height limit applies to its width and the reverse.
        val widthSpec = if (rotation == 90f || rotation == 270f) {
            heightMeasureSpec
        } else {
            widthMeasureSpec
        }
        val heightSpec = if (rotation == 90f || rotation == 270f) {
            widthMeasureSpec
        } else {
            heightMeasureSpec
        }

        var width = getDefaultSize(videoWidth, widthSpec)
        var height = getDefaultSize(videoHeight, heightSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            val widthMode = MeasureSpec.getMode(widthSpec)
            val widthSize = MeasureSpec.getSize(widthSpec)
            val heightMode = MeasureSpec.getMode(heightSpec)
            val heightSize = MeasureSpec.getSize(heightSpec)

            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // With both sides fixed, cross-multiplying compares the aspect ratios without
                // division. Example: a 1920x1080 video in a 1080x1080 box gives 2073600 > 1166400,
                // so the next branch keeps width 1080 and sets height to 1080*1080/1920 = 607.
                if (videoWidth * heightSize < widthSize * videoHeight) {
                    width = videoWidth * heightSize / videoHeight
                    height = heightSize
                } else if (videoWidth * heightSize > widthSize * videoHeight) {
                    width = widthSize
                    height = videoHeight * widthSize / videoWidth
                } else {
                    width = widthSize
                    height = heightSize
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize
                height = videoHeight * width / videoWidth
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize
                    width = videoWidth * height / videoHeight
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                height = heightSize
                width = videoWidth * height / videoHeight
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize
                    height = videoHeight * width / videoWidth
                }
            } else {
                width = videoWidth
                height = videoHeight
                // With neither side fixed, it starts at the native size and then shrinks to each
                // AT_MOST limit in turn, recomputing the other side to keep the ratio.
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    height = heightSize
                    width = videoWidth * height / videoHeight
                }
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    width = widthSize
                    height = videoHeight * width / videoWidth
                }
            }
        }

        setMeasuredDimension(width, height)
    }

    override fun setRotation(rotation: Float) {
        // onMeasure reads rotation, so a new angle needs a new measure pass. An unchanged angle is
        // ignored.
        if (rotation != getRotation()) {
            super.setRotation(rotation)
            requestLayout()
        }
    }
}
