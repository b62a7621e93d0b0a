/*
 * Builds the sharing QR code. generateQrcode combines the device id with the signed-in user's name
 * and password into QR text, renders it with QrCodeGenerator and reports the bitmap and a success
 * flag to the view. showScanStarting is followed by showScanning on both paths before the view is
 * told.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.helper.QrCodeGenerator;
import welmelor.zaldefen.com.loglib.LogUtil;

public class SharePresenter extends BasePresenter<ShareContract.View> implements ShareContract.Presenter {

    @Override
    public void onDevResult(String devId, DevResult devResult) {

    }

    /**
     * 生成二维码
     */
    public void generateQrcode(String devId, int qrSize) {
        showScanStarting();
        UserInfo user = UlifeplusApp.instance.userInfo;
        // With no signed-in user, empty strings are passed for name and password, so QR text is
        // still requested.
        String userName = (user == null) ? "" : user.userName;
        String psw = (user == null) ? "" : user.psw;
        LogUtil.error("SharePresenter", "devID=" + devId);
        String qrText = QRCodec.getSharingQRTextV1(devId,userName, psw);//获取二维码内容
        LogUtil.error("SharePresenter", "mWidth=" + qrSize);
        if (!TextUtils.isEmpty(qrText)) {
            // The bitmap is requested at 1.5 times qrSize in both dimensions, truncated to int: a
            // qrSize of 401 gives 601 by 601.
            new QrCodeGenerator(qrText, (int) (qrSize * 1.5), (int) (qrSize * 1.5), new QrCodeGenerator.QrResultListener() {
                @Override
                public void onQrResult(Bitmap bm, boolean success) {
                    showScanning();
                    view.showQrcode(success, bm);
                }
            }).start();
        } else {
            // Empty QR text skips generation and reports failure with a null bitmap.
            showScanning();
            view.showQrcode(false, null);
        }
    }

    @Override
    public void onResult(ApiResponse ar) {

    }
}
