package com.zaldefen.ulifeplus.data;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.service.AliOrderInfoTask;
import com.zaldefen.ulifeplus.data.cloud.service.CloudstoreServiceListTask;
import com.zaldefen.ulifeplus.data.cloud.service.CreateOrderTask;
import com.zaldefen.ulifeplus.data.cloud.service.CreateWeixinOrderTask;
import com.zaldefen.ulifeplus.data.cloud.service.DeviceCloudServiceListTask;
import com.zaldefen.ulifeplus.data.cloud.service.FreeOrderCreateTask;
import com.zaldefen.ulifeplus.data.cloud.service.PaypalServerPayTask;
import com.zaldefen.ulifeplus.data.cloud.service.PaypalTokenTask;
import com.zaldefen.ulifeplus.data.cloud.service.QueryOrderTask;
import com.zaldefen.ulifeplus.entity.Device;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The orders and cloud services of the cloud server: orders, their payment by WeChat, Alipay or
 * PayPal, the pay-result query, the free trial, a device's services and moving them to another
 * device. The replies come to PlatformModule's callbacks on the main thread, as its own do.
 */
public class DataManager {

    private static DataManager instance;
    private final PlatformModule platform = PlatformModule.getInstance();

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * Orders count plans for the device at the total price; the reply (createOrder) carries the
     * order number.
     */
    public void createOrder(String deviceId, String planId, String count, String total) {
        platform.requestCloud("cloud/order", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new CreateOrderTask(status, body);
            }
        }, "deviceId", deviceId, "planId", planId, "count", count, "total", total);
    }

    /**
     * The WeChat payment data of the order (createWeixinOrder).
     */
    public void requestWxPayOrder(String outTradeNo, String payVersion) {
        platform.requestCloud("cloud/wxorder", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new CreateWeixinOrderTask(status, body);
            }
        }, "outTradeNo", outTradeNo, "payVersion", payVersion);
    }

    /**
     * The signed Alipay order string of the order (getAliOrderInfo).
     */
    public void createAlipayOrder(String outTradeNo) {
        platform.requestCloud("cloud/aliorder", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new AliOrderInfoTask(status, body);
            }
        }, "outTradeNo", outTradeNo);
    }

    /**
     * A Braintree client token for paying the order with PayPal (getPaypalToken).
     */
    public void requestBraintreeToken(String outTradeNo) {
        platform.requestCloud("cloud/paypaltoken", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new PaypalTokenTask(status, body);
            }
        }, "outTradeNo", outTradeNo);
    }

    /**
     * Has the server settle the order with the PayPal nonce that Braintree gave (paypalServerPay).
     */
    public void payWithPaypalNonce(String nonce, String amount, String outTradeNo) {
        platform.requestCloud("cloud/paypalpay", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new PaypalServerPayTask(status, body);
            }
        }, "nonce", nonce, "amount", amount, "outTradeNo", outTradeNo);
    }

    /**
     * Whether the order is paid (queryOrder; status "1" paid).
     */
    public void queryPayResult(String outTradeNo) {
        platform.requestCloud("cloud/queryorder", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new QueryOrderTask(status, body);
            }
        }, "outTradeNo", outTradeNo);
    }

    /**
     * Creates the free order of the device's trial (freeOrderCreate); PlatformModule.
     * queryCloudStatus settles it.
     */
    public void activateFreeTrial(String planId, String deviceId) {
        platform.requestCloud("cloud/freeorder", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new FreeOrderCreateTask(status, body);
            }
        }, "planId", planId, "deviceId", deviceId);
    }

    /**
     * The cloud services the device holds (getCloudstoreService).
     */
    public void getCloudstoreService(String deviceId) {
        platform.requestCloud("cloud/services", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new CloudstoreServiceListTask(status, body);
            }
        }, "deviceId", deviceId);
    }

    /**
     * The devices with the cloud services they hold (getAllDevicesSetMenuInfo).
     */
    public void getAllDevicesSetMenuInfo(final List<Device> devices) {
        StringBuilder deviceIds = new StringBuilder();
        for (Device device : devices) {
            deviceIds.append(deviceIds.length() == 0 ? "" : ",").append(device.deviceUid);
        }
        platform.requestCloud("cloud/services", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new DeviceCloudServiceListTask(status, devices, body);
            }
        }, "deviceId", deviceIds.toString());
    }

    /**
     * Moves the cloud service of deviceId to targetDeviceId (transferCloudService).
     */
    public void transferCloudService(String deviceId, String targetDeviceId) {
        platform.requestCloud("cloud/transfer", new PlatformModule.CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new ApiResponse(ApiResponse.ApiMethod.transferCloudService, 0, status, body) {
                    @Override
                    protected void parseResponse(String response) {
                        // The cloud tasks' reply: {"code": 0 or an error}.
                        if (statusCode == 200) {
                            try {
                                statusCode = new JSONObject(response).optInt("code", -1);
                            } catch (JSONException e) {
                                statusCode = -1;
                            }
                        }
                    }
                };
            }
        }, "deviceId", deviceId, "targetDeviceId", targetDeviceId);
    }
}
