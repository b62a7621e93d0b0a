/*
 * Builds the provisioning QR code for AddQrActivity and routes the user on to the scan screen.
 * generateQrCode reads the pending device's UID, SSID and password, renders a square bitmap with a
 * QrCodeGenerator, and gets it back through onQrResult. The per-user tip preference is read here
 * and written by saveTipFlag.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.content.Context;
import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.WindowManager;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.helper.QrCodeGenerator;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AddQrPresenter extends BasePresenter<AddQrContract.AddQrView> implements QrCodeGenerator.QrResultListener, AddQrContract.AddQrPresenterBase {

    public void generateQrCode() {
        String curName = UlifeplusApp.instance.userInfo.userName;
        // The key is suffixed with the user name, so each account keeps its own choice; with
        // nothing stored, the default true shows the tip.
        if (PrefUtils.get(PrefUtils.PrefKey.SHOW_QR_TIP + curName, true)) {
            //弹出扫码提示对话框
            view.showTipDialog();
        }
        showScanStarting();
        String qrContent = QRCodec.getSmartCfgQRTextV1(AddDeviceInfo.getInfo().devUid, AddDeviceInfo.getInfo().ssid, AddDeviceInfo.getInfo().wifiPsw);

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);

        // The smaller screen side sets both dimensions; for example, a 1080 by 1920 display gives
        // a 1080 by 1080 code.
        int minSize = Math.min(outSize.x, outSize.y);
        QrCodeGenerator qrCodeGenerator = new QrCodeGenerator(qrContent, minSize, minSize, this);
        qrCodeGenerator.start();
    }


    @Override
    public void onQrResult(Bitmap bmp, boolean success) {

        // Paired with the showScanStarting call made before generation, and reached whether or not
        // generation succeeded.
        showScanning();

        // On failure or a null bitmap the view is never told, so its buttons stay disabled.
        if (success) {
            if (null != bmp) {
                view.showQrCode(bmp.getWidth(), bmp.getHeight(), bmp);
            }
        }
    }


    @Override
    public void onResult(ApiResponse response) {
        //接口结果
    }

    @Override
    public void onDevResult(String devUid, DevResult result) {
    }

    public void saveTipFlag(boolean isChecked) {
        String curName = UlifeplusApp.instance.userInfo.userName;
        PrefUtils.put(PrefUtils.PrefKey.SHOW_QR_TIP + curName, isChecked);
    }

    public void openScan() {
        int addType = AddDeviceInfo.getInfo().addType;
        if (addType == 2) {
            startActivity(AddQrScanActivityCM.class);
        } else if (addType == 5) {
            Intent intent = new Intent(activity, AddQrScanActivityCM.class);
            intent.putExtra("EXTRA_DEVICE_ID", AddDeviceInfo.getInfo().devUid);
            activity.startActivity(intent);
        }
    }
}
