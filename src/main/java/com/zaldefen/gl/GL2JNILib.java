package com.zaldefen.gl;

/**
 * The native fisheye renderer ("gl2jni"): it draws I420 frames of the lens on the GL surface that
 * is current on the calling thread, unrolled as the display mode asks. FrameRenderView calls init
 * when the surface changes size and step for every frame drawn.
 */
public class GL2JNILib {

    static {
        System.loadLibrary("gl2jni");
    }

    /**
     * @param videoWidth    size the lens picture is laid out for
     * @param videoHeight
     * @param surfaceWidth  size of the GL surface
     * @param surfaceHeight
     * @param initialModel  mount of the camera: -1 hoisted (ceiling), 5 side (wall)
     */
    public static native void init(int videoWidth, int videoHeight, int surfaceWidth, int surfaceHeight, int initialModel);

    /**
     * Draws one frame: the touch (0 down, 1 move, 2 up, 3-5 two-finger zoom) at x, y, the view
     * mode (rotation, -1 none), the cruise (mirror 1), the pinch zoom, renderDirect 1 when only
     * the touch state changed, the I420 picture and the display mode.
     */
    public static native void step(int touchState, int x, int y, int rotation, int mirror, float zoomBase,
                                   float zoomCurrent, float zoomDelta, int renderDirect, byte[] i420, int displayMode);
}
