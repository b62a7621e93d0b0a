/*
 * Renders text as a black-and-white QR code bitmap on a new background thread and hands the result
 * to a listener on the main thread. start spawns a thread that executes run, which encodes the
 * content with ZXing using UTF-8 and paints one ARGB pixel per matrix cell at the requested size.
 * run posts a QrResultTask to the main-looper handler from its finally block, so the listener
 * hears back once per start even on failure. A failure arrives as a null bitmap and false.
 */
package com.zaldefen.ulifeplus.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * 开一个线程在后台生成二维码
 */
public class QrCodeGenerator implements Runnable {

    //返回给主线程
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String content;
    private final int width;
    private final int height;

    final QrResultListener resultListener;

    public QrCodeGenerator(String content, int width, int height, QrResultListener listener) {
        this.content = content;
        this.width = width;
        this.height = height;
        resultListener = listener;
    }

    /**
     * Each call starts a separate thread, so calling start twice encodes twice and notifies the
     * listener twice.
     */
    public void start() {
        Thread thread = new Thread(this);
        thread.start();
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        boolean success = false;
        try {
            final QRCodeWriter codeWriter = new QRCodeWriter();
            LogUtil.debug("生成的文本：" + content);
            BitMatrix bm = codeWriter.encode(content, BarcodeFormat.QR_CODE, width, height);
            LogUtil.debug("w:" + bm.getWidth() + "h:" + bm.getHeight());
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Without this charset hint, non-Latin text such as Chinese would be encoded in the
            // library's default charset.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 二维码的汉字的编码
            BitMatrix matrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // Holds one int per output pixel in row-major order: pixel (x, y) sits at y * width +
            // x, so (3, 2) in a 100-wide image is index 203.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set cells become opaque black and unset cells opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            success = true;
        } catch (WriterException e) {
            LogUtil.error("er: ", e);
            e.printStackTrace();

        } catch (Exception e) {
            LogUtil.error("er: ", e);
            e.printStackTrace();
        } finally {

            // If any step above threw, these still hold null and false, and that is what the
            // listener receives.
            Bitmap finalBitmap = bitmap;
            boolean finalSuccess = success;
            handler.post(new QrResultTask(finalBitmap, finalSuccess) {
                @Override
                public void deliverResult(Bitmap bitmap, boolean success) {
                    resultListener.onQrResult(bitmap, success);
                }
            });
        }
    }


    /**
     * Carries a result from the worker thread inside a Runnable posted to the main thread; the
     * subclass decides where deliverResult sends it.
     */
    abstract class QrResultTask implements Runnable {
        private final Bitmap bitmap;
        private final boolean success;

        public QrResultTask(Bitmap bitmap, boolean success) {
            this.bitmap = bitmap;
            this.success = success;
        }

        public abstract void deliverResult(Bitmap bitmap, boolean success);

        @Override
        public void run() {
            deliverResult(bitmap, success);
        }
    }


    public interface QrResultListener {
        void onQrResult(Bitmap bitmap, boolean success);
    }
}
