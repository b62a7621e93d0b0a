package standin.system;

import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

/**
 * Stands in for the phone's camera, on top of Robolectric's camera shadow: what the camera is
 * pointed at ({@link #pointAt}, a printed QR code) is what its preview frames show. Each frame goes
 * to the preview callback as NV21 of the preview size: the code, black on white, in the middle of
 * the picture, a third of its height.
 */
@Implements(Camera.class)
public class ShadowPhoneCamera extends ShadowCamera {

    private static ShadowPhoneCamera previewing;

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback callback) {
        super.setPreviewCallback(callback);
        synchronized (ShadowPhoneCamera.class) {
            previewing = callback == null ? null : this;
        }
    }

    @Override
    @Implementation
    protected void release() {
        synchronized (ShadowPhoneCamera.class) {
            if (previewing == this) {
                previewing = null;
            }
        }
        super.release();
    }

    /**
     * The phone's camera is pointed at a QR code with this text: the camera that shows a preview
     * hands one frame of it to its callback. False when no camera shows a preview.
     */
    public static boolean pointAt(String qrText) {
        ShadowPhoneCamera camera;
        synchronized (ShadowPhoneCamera.class) {
            camera = previewing;
        }
        if (camera == null || !camera.isPreviewing()) {
            return false;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        camera.invokePreviewCallback(frame(qrText, size.width, size.height));
        return true;
    }

    private static byte[] frame(String text, int width, int height) {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        // Held at a little distance: the code takes about a third of the picture's height.
        int scale = Math.max(2, Math.min(width, height) / (3 * code.getWidth()));
        int side = code.getWidth() * scale;
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, 0, width * height, (byte) 0xff);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 0x80);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x / scale, y / scale)) {
                    nv21[(top + y) * width + left + x] = 0;
                }
            }
        }
        return nv21;
    }
}
