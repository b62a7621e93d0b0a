/*
 * Keeps the app-wide cache of Device objects in a singleton list. updateDevices merges each server
 * list into the cache: matching devices are updated in place, missing ones are dropped with their
 * connection closed, and new ones are appended. Per-device push flags live in PrefUtils under a
 * key built from the user name, server URL and uid, and read as enabled when unset. Removing a
 * device resets its flag to enabled. Channel counts are saved under a separate per-user key.
 */
package com.zaldefen.ulifeplus.manager;

import android.text.TextUtils;

import com.obravia.platform.api.ServerSelector;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * 设备缓存管理类
 */
public class DeviceManager {
    private static DeviceManager INSTANCE = new DeviceManager();

    /**
     * synchronizedList guards single calls, while iteration relies on the manager's synchronized
     * methods; getDevices returns this live list, so callers iterating it need to hold its lock.
     */
    private List<Device> devices = Collections.synchronizedList(new ArrayList<Device>());

    private DeviceManager() {
    }

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置该设备是否开启推送消息
     *
     * @param uid
     * @param isPushEnable 是否开启推送功能. true 开启, false关闭
     */
    public static void setPushEnabled(String uid, boolean isPushEnable) {
        PrefUtils.put(getPushKey(uid), isPushEnable);
        LogUtil.printError("lm1025 updatePushEnable", "device.deviceUid===>" + uid + " , isPushEnable===>" + isPushEnable);
    }

    /**
     * 是否开启了该设备的推送消息
     *
     * @param uid
     * @return true 开启, false 关闭
     */
    public static boolean isPushEnabled(String uid) {
        // The default true means a device whose flag was never written counts as push-enabled.
        return PrefUtils.get(getPushKey(uid), true);
    }

    /**
     * For user "u1", server URL "S" and uid "D9" the key is "u1_SPUSH:D9". Without userInfo it
     * falls back to the stored user name and server URL, so the key can still be built after
     * userInfo is gone.
     */
    private static String getPushKey(String uid) {
        String userParams;
        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        if (userInfo != null) {
            userParams = userInfo.userName + "_" + ServerSelector.getInstance().getCurrentUrl();
        } else {
            userParams = PrefUtils.get(PrefUtils.PrefKey.USERNAME, null) + "_" + PrefUtils.get(PrefUtils
                    .PrefKey.SERVER_URL, null);
        }
        return userParams + "PUSH:" + uid;
    }

    /**
     * 同步设备list, 更新已缓存设备的名称、在线状态、分享状况等, 移除已不存在的设备
     *
     * @param newDevices 新的设备列表, 未缓存的设备会被加入
     * @return 缓存的设备列表
     */
    public synchronized List<Device> updateDevices(List<Device> newDevices) {
        // Example: the cache holds {A,B} and the new list holds {B,C}. A is dropped, B is updated
        // in place, and C is appended, giving {B,C}. Fields not copied here, such as
        // hasDevNewUpdate and createChn, keep their cached values.
        Iterator<Device> iterator = devices.iterator();
        while (iterator.hasNext()) {
            Device cacheDevice = iterator.next();
            boolean isCacheContinue = false;

            for (Device newDevice : newDevices) {
                if (TextUtils.equals(newDevice.deviceUid, cacheDevice.deviceUid)) {
                    cacheDevice.deviceName = newDevice.deviceName;
                    cacheDevice.setPlatDevOnline(newDevice.isPlatDevOnline());
                    cacheDevice.setConnType(newDevice.getConnType());
                    cacheDevice.isOwn = newDevice.isOwn;
                    cacheDevice.deviceSfwVer = newDevice.deviceSfwVer;
                    cacheDevice.deviceHdwVer = newDevice.deviceHdwVer;
                    LogUtil.printError("lm1022", "next.hasDevNewUpdate===>" + cacheDevice.hasDevNewUpdate);
                    LogUtil.printError("lm1022", "u.hasDevNewUpdate===>" + newDevice.hasDevNewUpdate);
                    cacheDevice.subDevList = newDevice.subDevList;
                    // Removing the match shrinks the caller's list so only unseen devices remain
                    // for addAll; the break right after avoids a ConcurrentModificationException
                    // from the enclosing for-each.
                    newDevices.remove(newDevice);
                    isCacheContinue = true;
                    break;
                }
            }

            if (!isCacheContinue) {
                // The dropped device's push flag goes back to enabled before its connection is
                // closed and it leaves the cache.
                setPushEnabled(cacheDevice.deviceUid, true);
                cacheDevice.getConnection().close();
                iterator.remove();
            }
        }

        devices.addAll(newDevices);
        // Every cached device, old or new, gets getConnection called and its push flag reloaded
        // from preferences.
        for (Device device : devices) {
            device.getConnection();
            boolean isPushEnable = isPushEnabled(device.deviceUid);
            LogUtil.printError("lm1025 初始化推送信息","device.deviceUid===>"+device.deviceUid+" , isPushEnable===>"+isPushEnable);
            device.setPushMsgOpen(isPushEnable);
        }

        return this.devices;
    }

    public synchronized void removeDevice(Device device) {
        devices.remove(device);
        if (device != null) {
            setPushEnabled(device.deviceUid, true);
            // The connection is disabled before it is closed.
            device.getConnection().setEnabled(false);
            device.getConnection().close();
        }
    }

    public synchronized Device findDeviceById(String deviceId) {
        LogUtil.printError("findDeviceById lm1017", "findDeviceById: deviceList.size==> " + devices.size());
        for (Device device : devices) {
            if (TextUtils.equals(deviceId, device.deviceUid))
                return device;
        }
        return null;
    }

    public List<Device> getDevices() {
        return devices;
    }

    private String getChannelKey(String deviceUid) {
        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        // With no logged-in user the fixed prefix "zaldefen" is used, so keys stay well-formed.
        String userId = userInfo == null ? "zaldefen" : userInfo.userName;
        return userId + "CHN:" + deviceUid;
    }

    public void saveChannelInfo(Device device) {
        if (device == null)
            return;
        PrefUtils.put(getChannelKey(device.deviceUid), device.createChn);
    }

    public synchronized void clear() {
        devices.clear();
    }
}
