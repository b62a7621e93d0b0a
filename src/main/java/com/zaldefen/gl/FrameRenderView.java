/*
 * Shows video frames through a GLSurfaceView whose renderer passes a shared packed YUV array,
 * along with the current touch, zoom, rotation, mirror and display-mode state, to GL2JNILib on
 * every draw. Callers push frames through queueFrame. A change of frame size reallocates the
 * buffers and starts a fresh RenderThread. Queued frames wait in a bounded queue that this thread
 * drains into the packed array, or into separate Y, U and V planes when nativeFrame is false. When
 * nativeFrame is set, immediate frames only update the static state. Most of that state is static,
 * so it is shared by every instance, the render thread and the GL thread.
 */
package com.zaldefen.gl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class FrameRenderView extends GLSurfaceView {
    private static String logTag = "GL2JNIView";
    
    /**
     * VrVideoView writes the pinch values. zoomBase is the distance between two pointers when the
     * second one goes down, zoomCurrent is the distance during a two-finger move, and zoomDelta is
     * their difference; for example, 500 then 600 gives 100.
     */
    public static float zoomBase;
    public static float zoomCurrent;
    public static float zoomDelta;

    /**
     * VrVideoView sets the touch codes: 0, 1 and 2 for a single pointer's down, move and up, and
     * 3, 4 and 5 for a second pointer going down, a two-finger move and a second pointer going up.
     */
    public static int touchState;
    public static int touchX;
    public static int touchY;
    public static int rotation;
    /**
     * While this is true, the render thread skips copying queued frames into packedFrame, and step
     * receives 1.
     */
    public static boolean renderDirect = false;
    public static boolean mirror = false;
    public static int displayMode;
    private int defaultWidth = 1280;
    private int defaultHeight = 960;
    /**
     * These stay -1 until a size is set and return to -1 after stop(), so the next queueFrame of
     * any size counts as a size change.
     */
    private int frameWidth = -1;
    private int frameHeight = -1;
    /**
     * The field is static so the static FrameRenderer can hand it to native code on the GL thread;
     * setFrameSize sizes it at width * height * 3 / 2.
     */
    private static byte[] packedFrame;
    private ByteBuffer yBuffer, uBuffer, vBuffer;
    private byte[] yBytes, uBytes, vBytes;
    private byte[] spareFrame;
    private volatile boolean running = true;
    private volatile RenderThread renderThread;
    private static Object lock = new Object();
    
    private BlockingQueue<FrameData> frameQueue;

    public static int initialModel = -1;
    /**
     * When true, each queued frame is copied whole into packedFrame; when false, it is split into
     * the Y, U and V buffers instead.
     */
    public boolean nativeFrame = true;



    /**
     * 内部类，队列
     */
    class FrameData{
        public ByteBuffer buffer;
        public float zoom;
        public int rotation;
        boolean immediate;
        public int touchX;
        public int touchY;
        public boolean mirror;
        public int touchState;
        /**
         * The buffer must be array-backed, because array() throws for a buffer without an
         * accessible array; wrap shares that array rather than copying it.
         */
        public FrameData(ByteBuffer buffer, boolean immediate,int touchState, int touchX, int touchY, int rotation, boolean mirror,float zoomBase, float zoomCurrent, float zoomDelta) {
            this.touchState = touchState;
            this.touchX = touchX;
            this.touchY = touchY;
            this.rotation = rotation;
            this.mirror = mirror;
            this.immediate = immediate;
            this.zoom = zoomBase;
            this.zoom = zoomCurrent;
            this.zoom = zoomDelta;
            this.buffer = ByteBuffer.wrap(buffer.array());
        }
    }

    public FrameRenderView(Context context) {
        super(context);
        // The queue holds at most 8 frames, and because queueFrame uses offer, further frames are
        // dropped while it is full.
        frameQueue = new LinkedBlockingQueue<FrameData>(8);
        // This sets up an opaque surface with no depth or stencil buffer, so the chooser looks for
        // an exact 5-6-5 RGB config with no alpha.
        setupEgl(false, 0, 0);

    }
    /**
     * OPENGL相关处理
     *
     * @param translucent
     * @param depth
     * @param stencil
     */

    private void setupEgl(boolean translucent, int depth, int stencil) {
        if (translucent) {
            this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        // GLSurfaceView accepts the context factory and the config chooser only before
        // setRenderer, so this order must stay.
        setEGLContextFactory(new ContextFactory());
        setEGLConfigChooser(translucent ? new ConfigChooser(8, 8, 8, 8, depth, stencil)
                : new ConfigChooser(5, 6, 5, 0, depth, stencil));
        setRenderer(new FrameRenderer());
    }

    private static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        private static int contextClientVersion = EGL14.EGL_CONTEXT_CLIENT_VERSION;

        @Override
        public javax.microedition.khronos.egl.EGLContext createContext(EGL10 egl,
                                                                       javax.microedition.khronos.egl.EGLDisplay display,
                                                                       javax.microedition.khronos.egl.EGLConfig config) {
            Log.w(logTag, "creating OpenGL ES 2.0 context");
            checkEglError("Before eglCreateContext", egl);
            int[] attrib_list = {contextClientVersion, 2, EGL10.EGL_NONE};

            javax.microedition.khronos.egl.EGLContext context = egl.eglCreateContext(display, config,
                    EGL10.EGL_NO_CONTEXT, attrib_list);
            checkEglError("After eglCreateContext", egl);
            return context;
        }

        @Override
        public void destroyContext(EGL10 egl,
                EGLDisplay display,
                                   javax.microedition.khronos.egl.EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }

    /**
     * Logs every pending EGL error; each eglGetError call clears the error it returns, so the loop
     * ends at EGL_SUCCESS.
     */
    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(logTag, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

        private static int renderableTypeEs2 = EGL14.EGL_OPENGL_ES2_BIT;
        private static int[] configSpec = {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, renderableTypeEs2,
                EGL10.EGL_NONE
        };

        protected int redSize;
        protected int blueSize;
        protected int greenSize;
        protected int alphaSize;
        protected int depthSize;
        protected int stencilSize;

        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            depthSize = depth;
            stencilSize = stencil;
        }

        @Override
        public javax.microedition.khronos.egl.EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            // The first call passes a null array only to count the matching configs, and the
            // second call fills an array of that size.
            egl.eglChooseConfig(display, configSpec, null, 0, num_config);

            int numConfigs = num_config[0];

            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            javax.microedition.khronos.egl.EGLConfig[] configs = new javax.microedition.khronos.egl.EGLConfig[numConfigs];
            egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);

            return findMatchingConfig(egl, display, configs);
        }

        /**
         * Returns the first config whose depth and stencil sizes are at least the requested ones
         * and whose red, green, blue and alpha sizes match exactly, or null if no config
         * qualifies.
         */
        public javax.microedition.khronos.egl.EGLConfig findMatchingConfig(
                EGL10 egl,
                javax.microedition.khronos.egl.EGLDisplay display,
                javax.microedition.khronos.egl.EGLConfig[] configs) {

            javax.microedition.khronos.egl.EGLConfig chosenConfig = null;

            for (javax.microedition.khronos.egl.EGLConfig config : configs) {
                int depth = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int stencil = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

                if ((depth >= depthSize) && (stencil >= stencilSize)) {
                    int red = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
                    int green = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int blue = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
                    int alpha = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);

                    if ((red == redSize) && (green == greenSize) && (blue == blueSize) && (alpha == alphaSize)) {
                        chosenConfig = config;
                        break;
                    }
                }
            }

            return chosenConfig;
        }

        private int getConfigAttrib(EGL10 egl,
                                    EGLDisplay display,
                                    EGLConfig config, int attribute, int defValue) {
            // Yields defValue, which is 0 at every call here, when the attribute query fails.
            return egl.eglGetConfigAttrib(display, config, attribute, attribValue) ? attribValue[0] : defValue;
        }

        private int[] attribValue = new int[1];

    }

    public void stop() {
        // The render thread is interrupted so its loop ends. With packedFrame null, onDrawFrame
        // stops calling native code.
        running = false;
        packedFrame = null;
        spareFrame = null;
        // With the size reset, the next queueFrame reallocates the arrays, sets running back to
        // true and starts a new RenderThread.
        frameWidth = -1;
        frameHeight = -1;
        if (renderThread != null) {
            renderThread.interrupt();
        }

    }

    /**
     * 设置帧尺寸并分配YUV缓冲区
     *
     * @param width
     * @param height
     */
    public void setFrameSize(int width, int height) {

        if (width <= 0 || height <= 0)
            return;

        if (defaultWidth > 0 && defaultHeight > 0) {
            float screenRatio = defaultHeight * 1.0f / defaultWidth;
            ;
            float ratio = height * 1.0f / width;

            if (ratio == screenRatio) {
            } else if (ratio < screenRatio) {
                float rate = ratio / screenRatio;
            } else {
                float rate = screenRatio / ratio;
            }
        }

        // Buffers are reallocated only when the size changes; a repeated size keeps the current
        // arrays and their contents.
        if (width != frameWidth || height != frameHeight) {
            frameWidth = width;
            frameHeight = height;
            int frameSize = frameWidth * frameHeight;

            // Each chroma plane is a quarter of the luma plane, rounded down. At 1280 x 720 this
            // gives 921600 Y bytes, 230400 bytes each for U and V, and 1382400 packed bytes.
            int subFrameSize = frameSize / 4;

            synchronized (this) {
                yBuffer = ByteBuffer.allocate(frameSize);
                uBuffer = ByteBuffer.allocate(subFrameSize);
                vBuffer = ByteBuffer.allocate(subFrameSize);
                yBytes = new byte[frameSize];
                uBytes = new byte[subFrameSize];
                vBytes = new byte[subFrameSize];
                packedFrame = new byte[frameSize + subFrameSize * 2];
                spareFrame = new byte[frameSize + subFrameSize * 2];
            }
        }
        System.gc();
    }

    /**
     * @param buffer
     * @param width
     * @param height
     * @param immediate
     */
    public void queueFrame(ByteBuffer buffer, int width, int height,int touchState, int touchX, int touchY, int rotation, boolean mirror, float zoomBase, float zoomCurrent, float zoomDelta, boolean immediate, int mode) {
        // start rendering loop
        if (width != frameWidth || height != frameHeight) {
            // Each size change reallocates the buffers and replaces the RenderThread.
            setFrameSize(width, height);
            // running may have been cleared by stop(). The old thread leaves its loop because
            // renderThread no longer points to it. This branch also runs for immediate calls, so
            // an immediate call with a new size restarts the thread too.
            running = true;
            if (renderThread != null) {
                renderThread.interrupt();
            }
            renderThread = new RenderThread();
            renderThread.start();
        }
        // A queued frame is offered without blocking, and when 8 frames are already waiting the
        // offer fails and this frame is dropped.
        if (!immediate) {
            frameQueue.offer(new FrameData(buffer, immediate, touchState, touchX, touchY, rotation, mirror,zoomBase, zoomCurrent, zoomDelta));
        } else if (nativeFrame){
            renderDirect = immediate;
            this.touchState = touchState;
            this.touchX = touchX;
            this.touchY = touchY;
            this.rotation = rotation;
            this.mirror = mirror;
            this.zoomBase = zoomBase;
            this.zoomCurrent = zoomCurrent;
            this.zoomDelta = zoomDelta;
            FrameRenderView.displayMode = mode;
        }
    }
    /**
     * 渲染队列线程
     */
    class RenderThread extends Thread{
        private FrameData frame;

        public void run() {
            // take blocks until a frame arrives or the thread is interrupted. An interrupt is
            // logged, then running and whether this is still the current thread are rechecked.
            while (running && renderThread == this) {
                try {
                    frame = frameQueue.take();
                    // The packed copy happens only while renderDirect is false; otherwise the
                    // taken frame is discarded.
                    if (nativeFrame) {
                        frame.buffer.limit();
                        if (!renderDirect) {
                            // Reading the field into a local means a concurrent stop() or
                            // setFrameSize cannot swap the array between the length check and the
                            // copy.
                            byte[] target = packedFrame;
                            if (target != null && frame.buffer.limit() >= target.length) {
                                frame.buffer.position(0);
                                // Frames shorter than width * height * 3 / 2 bytes are skipped.
                                // Position returns to 0 so the shared array can be read again.
                                frame.buffer.get(target, 0, target.length);
                                frame.buffer.position(0);
                            }
                        }
                    } else {
                        // 拆分YUV分量
                        if (yBuffer != null && uBuffer != null && vBuffer != null) {
                            // The planes are read in the order Y, U, V from offset 0, so the
                            // buffer must hold all three; a shorter one makes get throw
                            // BufferUnderflowException.
                            frame.buffer.position(0);
                            frame.buffer.get(yBytes, 0, yBytes.length);
                            frame.buffer.get(uBytes, 0, uBytes.length);
                            frame.buffer.get(vBytes, 0, vBytes.length);
                            /* fix the buffer pointer */
                            frame.buffer.position(0);
                            // clear only resets position and limit, so each put overwrites its
                            // plane from index 0.
                            yBuffer.clear();
                            uBuffer.clear();
                            vBuffer.clear();
                            yBuffer.put(yBytes, 0, yBytes.length);
                            uBuffer.put(uBytes, 0, uBytes.length);
                            vBuffer.put(vBytes, 0, vBytes.length);
                        }
                    }
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }

    private static class FrameRenderer implements GLSurfaceView.Renderer {

        /**
         * Runs on the GL thread for each frame. Nothing is drawn until setFrameSize has created
         * packedFrame, and the booleans reach native code as 1 or 0.
         */
        public void onDrawFrame(GL10 gl) {
            if (packedFrame != null) {
                GL2JNILib.step(touchState,touchX, touchY, rotation, mirror?1:0, zoomBase, zoomCurrent, zoomDelta, renderDirect?1:0, packedFrame, displayMode);
            }
        }

        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // Runs on each surface size change and passes fixed 1920 and 1080 values together with
            // the new surface size and initialModel, which stays -1 unless it is set.
            GL2JNILib.init(1920, 1080, width, height, initialModel);
            
        }

        public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
            // Do nothing.
        }
    }


}
