/*
 * Takes I420 frames from a decoder thread and draws them on the GL thread of a VideoView. render
 * copies a frame into a shared array under the object's lock and requests a render. onDrawFrame,
 * under the same lock, uploads the three planes to luminance textures only when the frame changed,
 * then draws a full-viewport quad whose shader turns YUV into RGB. Zoom (scale and offsets) is set
 * from the UI thread and read at draw time. GL objects are made in onSurfaceCreated and deleted on
 * the GL thread by release.
 */
package com.obravia.avplayer.util;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws I420 frames (Y plane, then U, then V) on a VideoView with GLES 2: three luminance
 * textures and a shader that turns them into RGB. The picture can be scaled and moved for zoom.
 */
public class GlRenderer implements GLSurfaceView.Renderer {

    /**
     * Scales the quad about the centre, then shifts it: at scale 2 the quad spans -2..2, and an
     * offset of 1 moves it to -1..3, so its left edge meets the viewport edge.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoord;\n"
                    + "uniform vec2 uScale;\n"
                    + "uniform vec2 uOffset;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = vec4(aPosition.xy * uScale + uOffset, 0.0, 1.0);\n"
                    + "  vTexCoord = aTexCoord;\n"
                    + "}\n";

    /**
     * Chroma is stored around 0.5, so 0.5 is subtracted before the full-range BT.601 weights turn
     * Y, U, V into red, green and blue.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "uniform sampler2D yTex;\n"
                    + "uniform sampler2D uTex;\n"
                    + "uniform sampler2D vTex;\n"
                    + "void main() {\n"
                    + "  float y = texture2D(yTex, vTexCoord).r;\n"
                    + "  float u = texture2D(uTex, vTexCoord).r - 0.5;\n"
                    + "  float v = texture2D(vTex, vTexCoord).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
                    + "}\n";

    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * The rows run opposite to the vertices: the bottom-left corner takes t = 1, so the first row
     * of the frame shows at the top.
     */
    private static final float[] TEX_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private final VideoView view;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texBuffer = floatBuffer(TEX_COORDS);

    private int program;
    private final int[] textures = new int[3];

    /**
     * Guarded by this: render writes these on the caller's thread and onDrawFrame reads them on
     * the GL thread.
     */
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;
    /**
     * Set when new pixels arrive or the surface is made again, so textures are uploaded only then
     * and not on each redraw that zoom asks for.
     */
    private boolean frameChanged;

    /**
     * Volatile because gestures set these on the UI thread while the GL thread reads them.
     */
    private volatile float scale = 1.0f;
    private volatile float offsetX;
    private volatile float offsetY;
    private boolean releaseMode;

    public GlRenderer(VideoView view) {
        this.view = view;
    }

    /**
     * A direct buffer in native byte order, 4 bytes per float, as glVertexAttribPointer reads it;
     * the position goes back to 0 so GL starts at the first value.
     */
    private static FloatBuffer floatBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Takes a copy of one I420 frame of width x height and asks the view to draw it.
     */
    public void render(ByteBuffer yuv, int width, int height) {
        // 12 bits per pixel: a 640 x 480 frame is 307200 Y bytes plus two chroma planes of 76800
        // bytes, 460800 bytes in all.
        int size = width * height * 3 / 2;
        // A frame with no size or too few bytes left is dropped, and the last picture stays.
        if (width <= 0 || height <= 0 || yuv.remaining() < size) {
            return;
        }
        synchronized (this) {
            // The array is reused while the size stays the same; a new one is made after a size
            // change or after clear.
            if (frame == null || frame.length != size) {
                frame = new byte[size];
            }
            // The copy runs under the lock so the GL thread never uploads a half-written frame; it
            // moves the buffer's position on by size.
            yuv.get(frame, 0, size);
            frameWidth = width;
            frameHeight = height;
            frameChanged = true;
        }
        view.requestRender();
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Scale 1 centres the picture again. Above 1 the offsets are pulled into the new range, so
        // going from 3x to 2x turns an offset of 1.8 into 1.0. Below 1 they are kept as they are.
        if (scale == 1.0f) {
            offsetX = 0;
            offsetY = 0;
        } else if (scale > 1.0f) {
            float limit = scale - 1.0f;
            offsetX = Math.max(-limit, Math.min(limit, offsetX));
            offsetY = Math.max(-limit, Math.min(limit, offsetY));
        }
        view.requestRender();
    }

    /**
     * Moves the zoomed picture by dx, dy in GL units, no further than its edges.
     */
    public void moveBy(float dx, float dy) {
        // The range is scale - 1 on each side, so at scale 1 it is 0 and the picture cannot move.
        float limit = scale - 1.0f;
        offsetX = Math.max(-limit, Math.min(limit, offsetX + dx));
        offsetY = Math.max(-limit, Math.min(limit, offsetY + dy));
        view.requestRender();
    }

    /**
     * Drops the current picture; the view shows black until the next frame.
     */
    public void clear() {
        synchronized (this) {
            frame = null;
            frameWidth = 0;
            frameHeight = 0;
        }
        view.requestRender();
    }

    /**
     * In release mode no frame is taken for drawing any more.
     */
    public void setReleaseMode(boolean releaseMode) {
        this.releaseMode = releaseMode;
    }

    /**
     * Drops the frame at once and queues the GL deletes to the GL thread, where the context is
     * current; with program at 0, onDrawFrame then only clears to black.
     */
    public void release() {
        synchronized (this) {
            frame = null;
        }
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (program != 0) {
                    GLES20.glDeleteTextures(3, textures, 0);
                    GLES20.glDeleteProgram(program);
                    program = 0;
                }
            }
        });
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        GLES20.glGenTextures(3, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // GLES 2 allows textures whose sides are not powers of two only with linear filtering
            // without mipmaps and with clamp to edge, as set here.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // The textures made just above are empty, so the kept frame has to be uploaded again on
        // the next draw.
        frameChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad fills the whole viewport, so the picture is stretched to the shape of the
        // surface.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing first means each early return below leaves a black surface.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int w;
        int h;
        synchronized (this) {
            if (frame == null || releaseMode || program == 0) {
                return;
            }
            w = frameWidth;
            h = frameHeight;
            if (frameChanged) {
                // For 640 x 480: Y starts at 0 and is 307200 bytes long, U starts at 307200 and V
                // at 384000, each 76800 bytes long; the chroma planes are half as wide and half as
                // high.
                uploadPlane(0, ByteBuffer.wrap(frame, 0, w * h), w, h);
                uploadPlane(1, ByteBuffer.wrap(frame, w * h, w * h / 4), w / 2, h / 2);
                uploadPlane(2, ByteBuffer.wrap(frame, w * h * 5 / 4, w * h / 4), w / 2, h / 2);
                frameChanged = false;
            }
        }
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uScale"), scale, scale);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uOffset"), offsetX, offsetY);
        String[] samplers = {"yTex", "uTex", "vTex"};
        // Binds texture i to unit i and points sampler i at it, in the order Y, U, V that
        // uploadPlane's index uses.
        for (int i = 0; i < 3; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void uploadPlane(int index, ByteBuffer data, int width, int height) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index]);
        // Rows are packed with no padding; with the default 4-byte alignment, a chroma width such
        // as 90 would be read wrongly.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, data);
    }
}
