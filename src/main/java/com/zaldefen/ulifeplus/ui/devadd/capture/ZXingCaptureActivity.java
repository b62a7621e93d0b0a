/*
 * Scans a QR code from the live preview of the first back-facing camera with ZXing's QRCodeReader.
 * The camera is opened and its preview started in onResume, then released in onPause, so it is
 * held only while the screen is in front. A failure to open or attach the camera ends the screen
 * with a toast. Each preview frame goes to onPreviewFrame, which either finishes with the decoded
 * text or waits for the next frame.
 */
package com.zaldefen.ulifeplus.ui.devadd.capture;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.io.IOException;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Scans a QR code with the phone's camera: each preview frame (NV21) goes to ZXing until one holds
 * a code, whose text comes back as the result in "EXTRA_CODE".
 */
public class ZXingCaptureActivity extends BaseActivity implements Camera.PreviewCallback {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.preview_view)
    SurfaceView mPreviewView;

    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zxing_capture;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.scan_qr_code);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when the device has no back-facing camera, and the check
            // below covers that case.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // In use by another app, or no permission.
            LogUtil.error("camera: ", e);
            camera = null;
        }
        if (camera == null) {
            showToast(getString(R.string.camera_unavailable));
            finish();
            return;
        }
        try {
            camera.setPreviewDisplay(mPreviewView.getHolder());
        } catch (IOException e) {
            LogUtil.error("preview: ", e);
            // camera is still set here, so onPause, which follows finish, releases it.
            showToast(getString(R.string.camera_unavailable));
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame reaches
            // onPreviewFrame with a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so that a second onPause skips the release.
            camera = null;
        }
        super.onPause();
    }

    @OnClick(R.id.back_img)
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame starts with a full width×height luminance plane, so the source covers the
        // whole frame from 0,0 without mirroring; a 640×480 preview, for example, reads the first
        // 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_CODE", text));
            finish();
        } catch (ReaderException e) {
            // No code in this frame: the next one is tried.
        } finally {
            // Reset after every attempt so that nothing from one frame carries into the next.
            reader.reset();
        }
    }
}
