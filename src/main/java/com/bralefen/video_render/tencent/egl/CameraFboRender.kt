package com.bralefen.video_render.tencent.egl

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import com.tencent.trtc.TRTCCloudDef
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLContext

/**
 * Draws the camera's external (OES) texture into an offscreen framebuffer of width x height,
 * turned by the model rotation, and reads each frame back as RGBA bytes for TRTC's custom capture.
 */
class CameraFboRender(
    private val context: Context,
    private val width: Int,
    private val height: Int,
    private val textureId: Int
) {
    interface VideoFrameReadListener {
        fun onVideoFrame(trtcVideoFrame: TRTCCloudDef.TRTCVideoFrame)
    }

    private var listener: VideoFrameReadListener? = null
    private val modelMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    private val texMatrix = FloatArray(16)
    private var program = 0
    private var framebuffer = 0
    private val vertices: FloatBuffer = floatBuffer(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
    private val texCoords: FloatBuffer = floatBuffer(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
    private val pixels: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4)

    fun setVideoFrameReadListener(listener: VideoFrameReadListener?) {
        this.listener = listener
    }

    fun resetRotation() {
        Matrix.setIdentityM(modelMatrix, 0)
    }

    fun rotate(angle: Float, x: Float, y: Float, z: Float) {
        Matrix.rotateM(modelMatrix, 0, angle, x, y, z)
    }

    /** Builds the shader program and the framebuffer with its colour texture; needs a current EGL context. */
    fun prepare() {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX))
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT))
        GLES20.glLinkProgram(program)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glGenFramebuffers(1, ids, 0)
        framebuffer = ids[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, ids[0], 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /** Takes the newest camera image, draws it into the framebuffer and hands its pixels to the listener. */
    fun drawFrame(eglContext: EGLContext?, surfaceTexture: SurfaceTexture) {
        surfaceTexture.updateTexImage()
        surfaceTexture.getTransformMatrix(texMatrix)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
        GLES20.glViewport(0, 0, width, height)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTexCoord")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uModel"), 1, false, modelMatrix, 0)
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false, texMatrix, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        pixels.clear()
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        val frame = TRTCCloudDef.TRTCVideoFrame()
        frame.width = width
        frame.height = height
        frame.data = ByteArray(pixels.capacity()).also { pixels.rewind(); pixels.get(it) }
        frame.timestamp = surfaceTexture.timestamp / 1_000_000
        listener?.onVideoFrame(frame)
    }

    private fun shader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    private fun floatBuffer(vararg values: Float): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(values).position(0) }

    private companion object {
        const val VERTEX = "attribute vec4 aPosition; attribute vec4 aTexCoord; uniform mat4 uModel; uniform mat4 uTex;" +
            " varying vec2 vCoord; void main() { gl_Position = uModel * aPosition; vCoord = (uTex * aTexCoord).xy; }"
        const val FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float; varying vec2 vCoord;" +
            " uniform samplerExternalOES sTexture; void main() { gl_FragColor = texture2D(sTexture, vCoord); }"
    }
}
