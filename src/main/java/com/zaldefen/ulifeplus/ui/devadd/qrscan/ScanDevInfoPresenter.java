/*
 * Checks a scanned device QR code against the add method already chosen in AddDeviceInfo and moves
 * the flow on through ScanDevInfoContract.View. handleScanCode parses the text, refuses ids that
 * don't suit the region settings, stores the id and Wi-Fi module, then hands off to one handler
 * per add method, and each handler calls routeAddDevice when it accepts the code. routeAddDevice
 * keeps the uid, type and add type in fields and either opens the config page at once or asks
 * pushManager for the bind status. onResult later reads those fields to open the config page or to
 * show why it can't. For share-device codes the scan also starts binding, and onResult reports the
 * outcome of that bind.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.goscam.qrcode.QRCodec;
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
import welmelor.zaldefen.com.loglib.LogUtil;

import java.util.List;

/**
 * Presenter for the scan step whose handling depends on AddDeviceInfo.addType: 1 Wi-Fi config, 2
 * AP, 3 wired, 4 share-device code, 6 hotspot, 7 sound.
 */
public class ScanDevInfoPresenter extends BasePresenter<ScanDevInfoContract.View> implements ScanDevInfoContract.Presenter {
    /**
     * devUid, devType and addType are written only by routeAddDevice and read in onResult when a
     * reply arrives, so they must be set before the request that reply answers.
     */
    private String devUid;  // 用于暂存 扫码结果中 设备UID
    private int devType;  // 用于暂存 扫码结果中 设备类型
    private int addType;  // 用于暂存 针对扫码结果的下一步操作

    /**
     * 声明一个方法启动下一步操作
     *
     * @param devUid  扫码结果中 设备UID
     * @param devType 扫码结果中 设备类型
     * @param addType 针对扫码结果的下一步操作
     */
    private void routeAddDevice(String devUid, int devType, int addType) {
        this.devUid = devUid;
        this.devType = devType;
        this.addType = addType;
        /**
         * 随身设备或 user_type 为 3、4 时直接进入配置页面，
         * 其他情况先检查设备绑定状态
         */
        if (4 != addType) {
            // When the user_type resource is 3 or 4 the bind check is skipped and the config page
            // opens straight away, so no checkDevcieBindStatus reply follows for this scan.
            int intexferType = this.activity.getResources().getInteger(R.integer.user_type);
            if (3 == intexferType ||
                    4 == intexferType) {
                this.view.openConfigPage(devUid, devType, addType);
            } else {
                // 检查设备绑定状态
                showScanning();
                pushManager.checkDeviceBindStatus(devUid);
            }
        } else {
            // Share-device codes (addType 4) open the config page directly; handleScanCode then
            // also starts binding for them.
            view.openConfigPage(devUid, devType, addType);
        }

    }

    /**
     * 1.在配网标识地址码，和扫好后的地址码一样，直接过。
     * 2.不一样，看是不是出广地址码。不是，报错。
     * 3.是，看是否支持二维码配网，不是，报错。是，进来。
     */
    private boolean handleWifiCode(QRCodec qrCodec, String code, int addType) {
        boolean result = true;
        // TextUtils.equals compares the parsed id with the raw scanned text, so this branch is
        // taken when the code holds nothing but the id.
        if (TextUtils.equals(qrCodec.szDevID, code)) {

            routeAddDevice(qrCodec.szDevID, qrCodec.c_device_type, addType);
        } else if (!qrCodec.isFactoryProduction()) {
            showQrError();
            result = false;
        } else {
            if (qrCodec.hasSmartWifi()) {
                routeAddDevice(qrCodec.szDevID, qrCodec.c_device_type, addType);
            } else {
                showQrError();
                result = false;
            }
        }
        return result;
    }

    /**
     * 根据已有的 Camera 设备名称生成默认名称：
     * 取名称中最大的序号加一，没有则为 Camera
     */
    private String nextDefaultName() {
        // Only names beginning with Camera count: plain Camera counts as 0, and a suffix that
        // won't parse as an integer is skipped by the empty catch. Example: Camera, Camera3 and
        // CameraX give a highest number of 3, so the result is Camera4; with no matching names the
        // result is Camera.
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

    /**
     * 1.在配网标识地址码，和扫好后的地址码一样且不是出广地址码，报错。
     * 2.否则直接检查，有支持就过，没有就报错
     */
    private boolean handleApCode(QRCodec qrCodec, String code, int addType) {
        boolean result = true;
        // The checks run in order and the first match wins: a bare id that is not a factory label
        // is invalid; then a device without scan-QR Wi-Fi is refused, with its own toast, only if
        // the view rejects such devices; then a share-device label is invalid; anything left is
        // routed.
        if (TextUtils.equals(qrCodec.szDevID, code) && !qrCodec.isFactoryProduction()) {
            showQrError();
            result = false;
        }  else if (!qrCodec.hasScanQrConWifi() && view.isQrUnsupported()) {
            showToast(activity.getString(R.string.dev_not_support_qr));
            result = false;
        } else if (qrCodec.isIPCSharing()) {
            showQrError();
            result = false;
        } else {
            routeAddDevice(qrCodec.szDevID, qrCodec.c_device_type, addType);
        }
        return result;
    }

    /**
     * 提示二维码无效
     */
    private void showQrError() {
        showToast(activity.getString(R.string.add_dev_qr_error));
    }

    /**
     * 1.在配网标识地址码，和扫好后的地址码一样，直接过。
     * 2.不一样，看是不是出广地址码。不是，报错。
     * 3.是，看是否支持有线配网二维码，不是，报错。是，进来。
     */
    private boolean handleLanCode(QRCodec qrCodec, String code, int addType) {
        boolean result = true;
        if (TextUtils.equals(qrCodec.szDevID, code)) {
            routeAddDevice(qrCodec.szDevID, qrCodec.c_device_type, addType);
        } else if (!qrCodec.isFactoryProduction()) {
            showQrError();
            result = false;
        } else {
            // A factory label passes when the device has an Ethernet slot, or whatever the slot
            // when the view does not reject wired-unsupported devices.
            if (qrCodec.hasEthernetSlot() || !view.isLanUnsupported()) {
                routeAddDevice(qrCodec.szDevID, qrCodec.c_device_type, addType);
            } else {
                showQrError();
                result = false;
            }
        }
        return result;
    }

    /**
     * 是随身设备二维码，进来；不是，报错。
     */
    private boolean handleShareCode(QRCodec qrCodec, String code, int addType) {
        boolean result = true;
        // Only the share-device flag decides here; code is not compared, so a bare id is refused.
        if (qrCodec.isIPCSharing()) {
            routeAddDevice(qrCodec.szDevID, qrCodec.c_device_type, addType);
        } else {
            showQrError();
            result = false;
        }
        return result;
    }

    /**
     * 根据添加方式显示提示信息及默认设备名称
     */
    public void showAddTip() {
        // add_type 1：配网，２：ＡＰ，３：有线，４：扫描随身设备二维码
        int isharetype = AddDeviceInfo.getInfo().addType;
        // addType 4 gets the share tip with no title and an empty message; 1, 2, 6 and 7 get the
        // scan tip and 3 the wired tip, each with the next default name as the message; any other
        // value shows nothing.
        if (4 == isharetype) {
            this.view.showTip(true, null, "");
        } else {
            if (1 == isharetype || 2 == isharetype || 6 == isharetype || 7 == isharetype) {
                this.view.showTip(false, activity.getString(R.string.add_dev_qr_scan_ti_shi), nextDefaultName());
            } else if (3 == isharetype) {
                this.view.showTip(false, activity.getString(R.string.add_dev_lan_ti_shi), nextDefaultName());
            }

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
                if (4 == addType) {
                    super.hideScanning();
                    if (0 == code) {
                        showToast(activity.getString(R.string.bind_dev_success));
                        view.showLoading();
                    } else {
                        showToast(ErrorMessages.getErrorMessage(response.getCode()));
                        view.finishView();
                    }
                }
            }
            break;
            case checkDevcieBindStatus: {
                super.hideScanning();
                CheckBindStatusResponse checkUidIsBind = (CheckBindStatusResponse) response;
                if (0 == response.getCode()) {
                    // Status 0 opens the config page with the stored fields; 1 and 2 only toast; 3
                    // opens it only when AppUtils allows rebinding; any other status just hides
                    // the progress.
                    switch (checkUidIsBind.getBindInfo().bindStatus) {
                        case 0:
                            view.openConfigPage(devUid, devType, addType);
                            break;
                        case 1://当前用户已添加
                            showToast(activity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 2://当前用户已添加
                            showToast(activity.getString(R.string.dev_already_bind_yourself));
                            break;
                        case 3://其他用户已添加
                            if (!AppUtils.isRebindAllowed(activity)) {
                                showToast(activity.getString(R.string.dev_already_bind));
                            } else {
                                view.openConfigPage(devUid, devType, addType);
                            }
                            break;
                    }
                } else {
                    // A non-zero code shows the mapped error message and keeps the user on this
                    // screen.
                    showToast(ErrorMessages.getErrorMessage(response.getCode()));
                }
            }
            break;
        }
    }

    /**
     * 保存设备信息并打开绑定界面
     *
     * @param devId      设备UID
     * @param cacheDevId 设备名称
     * @param deviceType 设备类型
     */
    public void saveDeviceAndAdd(String devId, String cacheDevId, int deviceType) {
        // An empty id always stops here; an empty name stops only when addType is not 4, so a
        // share-device add can go on without a name.
        if (TextUtils.isEmpty(devId)) {
            showToast(activity.getString(R.string.device_uid_empty));
        } else {
            int addType = AddDeviceInfo.getInfo().addType;
            if (TextUtils.isEmpty(cacheDevId) && (addType != 4)) {
                showToast(activity.getString(R.string.device_name_empty));
            } else {
                AddDeviceInfo.getInfo().devUid = devId;
                // Concatenating with an empty string turns a null name, which only addType 4 lets
                // through, into the text null.
                AddDeviceInfo.getInfo().devName = cacheDevId + "";
                // Device type 200 maps to devType 2, 300 to 3, and any other value, 0 included, to
                // 1.
                if (deviceType == 200) {
                    AddDeviceInfo.getInfo().devType = 2;
                } else if (deviceType == 300) {
                    AddDeviceInfo.getInfo().devType = 3;
                } else {
                    AddDeviceInfo.getInfo().devType = 1;
                }
                // openBindPage receives the raw name argument, not the string just stored.
                view.openBindPage(devId, cacheDevId, AddDeviceInfo.getInfo().addType);

            }
        }
    }

    /**
     * 判断扫描到的二维码类型
     *
     * @param code 扫描的设备二维码
     */
    public boolean handleScanCode(String code) {
        boolean flag = false;
        QRCodec qrCodec = QRCodec.newRecognizedQRC(code);
        LogUtil.debug("check_code", "qrCodec=" + qrCodec);

        // A code is accepted only if it parses, has a non-empty id and that id is exactly 28
        // characters long; anything else shows the invalid-code toast and returns false.
        if (qrCodec != null && !TextUtils.isEmpty(qrCodec.szDevID) && qrCodec.szDevID.length() == 28) {
            // eng is true when the locale language ends in zh. An id starting with A is refused
            // when server_type is 101, or 100 with eng false; one starting with Z when server_type
            // is 102, or 100 with eng true. Both refusals toast and return false.
            boolean eng = activity.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
            if (qrCodec.szDevID.startsWith("A") && ((!eng && activity.getResources().getInteger(R.integer.server_type) == 100) || activity.getResources().getInteger(R.integer.server_type) == 101)) {
                showToast(activity.getString(R.string.dev_not_support_en_app));
            } else if (qrCodec.szDevID.startsWith("Z") && ((eng && activity.getResources().getInteger(R.integer.server_type) == 100) || activity.getResources().getInteger(R.integer.server_type) == 102)) {
                showToast(activity.getString(R.string.dev_not_support_cn_app));
            } else {
                // The id and Wi-Fi module are stored before the add-type handler runs, so they
                // stay in AddDeviceInfo even when that handler refuses the code.
                AddDeviceInfo.getInfo().devUid = qrCodec.szDevID;
                AddDeviceInfo.getInfo().smartWifiModule = qrCodec.getSmartWifiModule();
                int addType = AddDeviceInfo.getInfo().addType;
                // An addType outside 1 to 4, 6 and 7 returns false with no message.
                switch (addType) {
                    case 1:
                        flag = handleWifiCode(qrCodec, code, addType);
                        break;
                    case 2:
                        flag = handleApCode(qrCodec, code, addType);
                        break;
                    case 3:
                        flag = handleLanCode(qrCodec, code, addType);
                        break;
                    case 6:
                    case 7:
                        // Hotspot (6) and sound (7): a bare id, or a factory label of a device that
                        // can be set up that way.
                        flag = TextUtils.equals(qrCodec.szDevID, code) || qrCodec.isFactoryProduction()
                                && (6 == addType ? qrCodec.hasAp() : qrCodec.hasVoice());
                        // Because && binds tighter than ||, a bare id passes without any
                        // capability check; a factory label needs AP for 6 and voice for 7.
                        if (flag) {
                            routeAddDevice(qrCodec.szDevID, qrCodec.c_device_type, addType);
                        } else {
                            showQrError();
                        }
                        break;
                    case 4:
                        flag = handleShareCode(qrCodec, code, addType);
                        if (flag) {
                            //随身设备直接绑定
                            super.showScanning();
                            // Binding starts after routeAddDevice has already opened the config
                            // page; its reply is handled in onResult under bindSmartDevice, and
                            // the last argument is fixed at 1 here.
                            pushManager.bindSmartDevice(qrCodec.szDevID, false, "", 1);
                        }
                        break;
                }
            }
        } else {
            showQrError();
        }

        return flag;
    }
}
