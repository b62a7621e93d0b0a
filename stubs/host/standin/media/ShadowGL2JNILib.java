package standin.media;

import com.zaldefen.gl.GL2JNILib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stands in for the native fisheye renderer behind GL2JNILib ("gl2jni"), which cannot be had.
 * init names the video size the lens picture is laid out for and the surface size; step draws the
 * I420 frame it is given onto a picture of the surface size (RGB, scaled to fill it), which tests
 * read as what the surface shows. The lens geometry is not drawn: no unrolling, zoom or cruise;
 * only the view mode last asked for (a rotation of 0 or more) is kept. The frame's size follows
 * from its length and the aspect of the video size.
 */
@Implements(GL2JNILib.class)
public class ShadowGL2JNILib {

    private static int videoWidth;
    private static int videoHeight;
    private static int surfaceWidth;
    private static int surfaceHeight;
    private static int model;
    private static int viewMode = -1;
    private static int[] picture;
    private static long frames;

    @Resetter
    public static synchronized void reset() {
        videoWidth = videoHeight = surfaceWidth = surfaceHeight = 0;
        model = 0;
        viewMode = -1;
        picture = null;
        frames = 0;
    }

    @Implementation
    protected static synchronized void init(int vWidth, int vHeight, int sWidth, int sHeight, int initialModel) {
        videoWidth = vWidth;
        videoHeight = vHeight;
        surfaceWidth = sWidth;
        surfaceHeight = sHeight;
        model = initialModel;
    }

    @Implementation
    protected static synchronized void step(int touchState, int x, int y, int rotation, int mirror, float zoomBase,
                                            float zoomCurrent, float zoomDelta, int renderDirect, byte[] i420, int displayMode) {
        if (rotation >= 0) {
            viewMode = rotation;
        }
        if (i420 == null || surfaceWidth <= 0 || surfaceHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int h = (int) Math.round(Math.sqrt(i420.length * 2 / 3.0 * videoHeight / videoWidth));
        if (h <= 0) {
            return;
        }
        int w = i420.length * 2 / 3 / h;
        int luma = w * h;
        int[] out = new int[surfaceWidth * surfaceHeight];
        for (int sy = 0; sy < surfaceHeight; sy++) {
            int fy = sy * h / surfaceHeight;
            for (int sx = 0; sx < surfaceWidth; sx++) {
                int fx = sx * w / surfaceWidth;
                int yy = i420[fy * w + fx] & 0xff;
                int u = (i420[luma + (fy / 2) * (w / 2) + fx / 2] & 0xff) - 128;
                int v = (i420[luma + luma / 4 + (fy / 2) * (w / 2) + fx / 2] & 0xff) - 128;
                out[sy * surfaceWidth + sx] = 0xff000000 | clamp(yy + 1.402 * v) << 16
                        | clamp(yy - 0.344 * u - 0.714 * v) << 8 | clamp(yy + 1.772 * u);
            }
        }
        picture = out;
        frames++;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }

    /** What the surface shows: surfaceWidth() x surfaceHeight() ARGB pixels, or null before a frame. */
    public static synchronized int[] picture() {
        return picture;
    }

    public static synchronized int surfaceWidth() {
        return surfaceWidth;
    }

    public static synchronized int surfaceHeight() {
        return surfaceHeight;
    }

    /** The mount given to init: -1 hoisted, 5 side. */
    public static synchronized int model() {
        return model;
    }

    /** The view mode last asked for, -1 when none was. */
    public static synchronized int viewMode() {
        return viewMode;
    }

    /** Frames drawn since the reset. */
    public static synchronized long frames() {
        return frames;
    }
}
