/*
 * Turns a scanned device QR code into the shared AddDeviceInfo record and starts the next step of
 * adding the device. handleScanCode checks the code, records the id, the type and every supported
 * add method, then either binds a share-device code at once or asks pushManager for the bind
 * status. onResult shows the id, which enables the next button, or toasts the reason it can't; a
 * successful bind returns to the main screen. applyDevName must come after an accepted scan, since
 * it reads devUid and isShareAdd to bind or to open the add-way screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.content.Intent;
import android.goscam.qrcode.QRCodec;
import android.os.Handler;
import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.CheckBindStatusResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.wayn.AddWaySelectActivity;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import welmelor.zaldefen.com.loglib.LogUtil;

import java.util.List;

public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoContract.View> implements ScanDevInfoContract.Presenter {

    /**
     * Clears any unfinished add before showing the default name, so the record starts empty for
     * this scan.
     */
    public void showDefaultName() {
        //销毁当前未完成工作
        AddDeviceInfo.release();
        view.showDevName(nextDefaultName());
    }

    /**
     * 根据已有的 Camera 设备名称生成默认名称：
     * 取名称中最大的序号加一，没有则为 Camera
     */
    private String nextDefaultName() {
        List<Device> listDevice = DeviceManager.getInstance().getDevices();
        Integer codMax = null;
        for (Device device : listDevice) {
            String name = device.deviceName;
            if (!TextUtils.isEmpty(name) && name.startsWith("Camera")) {
                String subCode;
                if (TextUtils.equals(name, "Camera")) {
                    subCode = "0";
                } else {
                    subCode = name.substring(("Camera").length());
                }
                try {
                    Integer code = Integer.parseInt(subCode);
                    if (codMax == null || code > codMax) {
                        codMax = code;
                    }
                } catch (Exception e) {
                }
            }
        }
        if (codMax == null) {
            return "Camera";
        } else {
            return "Camera" + (codMax + 1);
        }
    }

    @Override
    public void onDevResult(String s, DevResult devResult) {

    }

    @Override
    public void onResult(ApiResponse response) {
        ApiResponse.ApiMethod richmonitorApiCode = response.getApiMethod();
        int code = response.getCode();
        /**
         * 处理接口请求结果
         */
        switch (richmonitorApiCode) {
            case bindSmartDevice: {
                //随身设备绑定
                if (AddDeviceInfo.getInfo().isShareAdd) {
                    super.hideScanning();
                    if (0 == code) {
                        showToast(activity.getString(R.string.bind_dev_success));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, MainActivityCM.class);
                                intent.putExtra("EXTRA_NEW_INTENT_TYPE", 1001);
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        }, 1000);  //跳转延迟弹出 提示绑定成功

                    } else {
                        showToast(ErrorMessages.getErrorMessage(response.getCode()));
                        activity.finish();
                    }
                }
            }
            break;
            case checkDevcieBindStatus: {
                super.hideScanning();
                CheckBindStatusResponse checkUidIsBind = (CheckBindStatusResponse) response;
                if (0 == response.getCode()) {
                    // Status 0 shows the stored id; 1 and 3 show it only when AppUtils allows
                    // rebinding and toast otherwise; 2 toasts; any other value changes nothing
                    // beyond hiding the progress.
                    switch (checkUidIsBind.getBindInfo().bindStatus) {
                        case 0:
                            //允许添加，显示设备UID
                            view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                            break;
                        case 1://当前用户已添加
                            if (!AppUtils.isRebindAllowed(activity)) {
                                showToast(activity.getString(R.string.dev_already_bind_yourself));
                            } else {
                                view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                            }
                            break;
                        case 2://当前用户已添加
                            showToast(activity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 3://其他用户已添加
                            if (!AppUtils.isRebindAllowed(activity)) {
                                showToast(activity.getString(R.string.dev_already_bind));
                            } else {
                                view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                            }
                            break;
                    }
                } else {
                    showToast(ErrorMessages.getErrorMessage(response.getCode()));
                }
            }
            break;
        }
    }

    /**
     * 判断扫描到的二维码类型
     *
     * @param code 扫描的设备二维码
     */
    public boolean handleScanCode(String code) {
        QRCodec qrCodec = QRCodec.newRecognizedQRC(code);
        LogUtil.debug("check_code", "qrCodec=" + qrCodec);
        boolean flag = true;
        //识别二维码才能走下来
        if (qrCodec != null && !TextUtils.isEmpty(qrCodec.szDevID) && !TextUtils.equals(qrCodec.szDevID, code) && (qrCodec.isFactoryProduction() || qrCodec.isIPCSharing()) && (qrCodec.szDevID.length() == 28 || qrCodec.szDevID.length() == 15)) {
            // eng is true when the locale language ends in zh; the A and Z checks below refuse an
            // id for the given server_type and locale, and clear the shown id.
            boolean eng = activity.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
            if (qrCodec.szDevID.startsWith("A") && ((!eng && activity.getResources().getInteger(R.integer.server_type) == 100) || activity.getResources().getInteger(R.integer.server_type) == 101)) {
                showToast(activity.getString(R.string.dev_not_support_en_app));
                view.showDeviceId(null);
                return false;
            }
            if (qrCodec.szDevID.startsWith("Z") && ((eng && activity.getResources().getInteger(R.integer.server_type) == 100) || activity.getResources().getInteger(R.integer.server_type) == 102)) {
                showToast(activity.getString(R.string.dev_not_support_cn_app));
                view.showDeviceId(null);
                return false;
            }
        } else {
            showQrError();
            view.showDeviceId(null);
            return false;
        }


        //记录设备类型及支持的添加方式
        if (flag) {
            // Every support flag is recorded before deciding which step follows.
            AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
            AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
            int deviceType = qrCodec.c_device_type;
            // 200 maps to devType 2, 300 to 3, and any other type to 1.
            if (deviceType == 200) {
                AddDeviceInfo.getInfo().devType = 2;
            } else if (deviceType == 300) {
                AddDeviceInfo.getInfo().devType = 3;
            } else {
                AddDeviceInfo.getInfo().devType = 1;
            }
            AddDeviceInfo.getInfo().isSupportWIFI = supportsWifi(qrCodec, code);
            AddDeviceInfo.getInfo().isSupportQR = supportsQr(qrCodec, code);
            AddDeviceInfo.getInfo().isSupportLAN = supportsLan(qrCodec, code);
            AddDeviceInfo.getInfo().isSupportAP = supportsAp(qrCodec);
            AddDeviceInfo.getInfo().isShareAdd = isShareAddCode(qrCodec);
            AddDeviceInfo.getInfo().isSupportVOICE = supportsVoice(qrCodec);

            //随身设备
            if (AddDeviceInfo.getInfo().isShareAdd) {
                super.showScanning();
                view.showDeviceId(AddDeviceInfo.getInfo().devUid);
                //随身设备直接绑定
                pushManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
                flag = true;
            }
            //检查UID状态 配网，有线，AP
            else if (AddDeviceInfo.getInfo().isSupportWIFI || AddDeviceInfo.getInfo().isSupportQR || AddDeviceInfo.getInfo().isSupportLAN || AddDeviceInfo.getInfo().isSupportAP || AddDeviceInfo.getInfo().isShareAdd || AddDeviceInfo.getInfo().isSupportVOICE) {
                //  检查设备绑定状态
                super.showScanning();
                pushManager.checkDeviceBindStatus(AddDeviceInfo.getInfo().devUid);
                flag = true;
            } else {
                view.showDeviceId(null);
                showQrError();
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 用户点击应用设备名称
     *
     * @param devName 用户输入的设备名称
     */
    public void applyDevName(String devName) {
        AddDeviceInfo.getInfo().devName = devName;
        // A share-device add binds again using the stored uid and type; any other add opens
        // AddWaySelectActivity, with the name already stored.
        if (AddDeviceInfo.getInfo().isShareAdd) {
            super.showScanning();
            pushManager.bindSmartDevice(AddDeviceInfo.getInfo().devUid, false, "", AddDeviceInfo.getInfo().devType);
        } else {
            startActivity(AddWaySelectActivity.class);
        }
    }

    /**
     * 提示二维码无效
     */
    private void showQrError() {
        showToast(activity.getString(R.string.add_dev_qr_error));
    }

    //检测是否支持扫码配网
    private boolean supportsQr(QRCodec qrCodec, String code) {
        // With the activity's isDevNameEditable returning true, this comes to hasScanQrConWifi and
        // not a share-device label; code is not used.
        if (qrCodec.hasScanQrConWifi() || !view.isDevNameEditable()) {
            return !qrCodec.isIPCSharing();
        }
        return false;
    }

    //检测是否支持有线添加
    private boolean supportsLan(QRCodec qrCodec, String code) {
        return qrCodec.hasEthernetSlot();
    }

    //检测是否支持 AP 添加
    private boolean supportsAp(QRCodec qrCodec) {
        return qrCodec.hasAp();
    }

    //检测是否支持 wifi 配网，只对出广地址码生效
    private boolean supportsWifi(QRCodec qrCodec, String code) {
        // Smart Wi-Fi counts only for factory labels; every other label gives false.
        if (qrCodec.isFactoryProduction()) {
            return qrCodec.hasSmartWifi();
        } else {
            return false;
        }
    }

    //检测是否为随身设备二维码
    private boolean isShareAddCode(QRCodec qrCodec) {
        return qrCodec.isIPCSharing();
    }

    //检测是否支持 VOICE 添加
    private boolean supportsVoice(QRCodec qrCodec) {
        return qrCodec.hasVoice();
    }
}
