/*
 * Builds a per-device cloud service list at construction time from a device list and a response
 * text. Each owned device that supports cloud gets an entry up front, so it appears even without a
 * service record. Every other device's id goes into an exclusion set. Each service record in data
 * is then attached to the entry with the same device id. A record whose id has no entry gets a new
 * entry, and its status is set to "7".
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.entity.Device;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCloudServiceListTask extends ApiResponse {

	public DeviceCloudServiceListTask(int callID, List<Device> devices, String responseText) {
		super(ApiMethod.getAllDevicesSetMenuInfo, 0, callID, null);
		this.responseText = responseText;
		this.devices = devices;
		this.parseResponse(responseText);
	}

	public List<DeviceCloudServiceInfo> getDeviceCloudServices() {
		return deviceCloudServices;
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200 && !TextUtils.isEmpty(response)) {
			try {
				JSONObject result = new JSONObject(response);
				int code = -1;
				if (result.has("code")) {
					code = result.getInt("code");
				}
				if (code == 0) {
					this.statusCode = 0;
					deviceCloudServices = new ArrayList<>();
					// Holds the ids of devices that are not owned or lack cloud support; records
					// for these ids are ignored below.
					Set<String> tempOtherDeviceIds = new HashSet<>();
					for (Device device : devices) {
						if (device.isOwn && device.isSuportCloud) {
							deviceCloudServices.add(new DeviceCloudServiceInfo(device.deviceUid, device.deviceName, device.isOnline));
						} else {
							tempOtherDeviceIds.add(device.deviceUid);
						}
					}
					JSONArray data = null;
					if (result.has("data")) {
						data =  result.getJSONArray("data");
					}
					if (data != null && data.length() > 0) {
						for (int i = 0; i < data.length(); i++) {
							JSONObject itemJson = data.getJSONObject(i);
							CloudSetMenuInfo cloudSetMenuInfo = gson.fromJson(itemJson.toString(), CloudSetMenuInfo.class);
							String deviceId = cloudSetMenuInfo.getDeviceId();
							if (!TextUtils.isEmpty(deviceId) && !tempOtherDeviceIds.contains(deviceId)) {
								DeviceCloudServiceInfo deviceCloudService = null;
								// Linear search by device id. A later record for the same id is
								// passed to setCloudSetMenuInfo again on the same entry.
								for (DeviceCloudServiceInfo tempDeviceCloudService : deviceCloudServices) {
									if (TextUtils.equals(tempDeviceCloudService.getDeviceId(), deviceId)) {
										deviceCloudService = tempDeviceCloudService;
										break;
									}
								}
								// Example: own cloud device X and shared device Y, with records
								// for X, Y and Z, give entry X with its record and a new entry Z
								// with status "7"; Y's record is dropped.
								if (deviceCloudService == null) {
									deviceCloudService = new DeviceCloudServiceInfo();
									deviceCloudService.setDeviceId(deviceId);
									deviceCloudServices.add(deviceCloudService);
									cloudSetMenuInfo.setStatus("7");
								}
								deviceCloudService.setCloudSetMenuInfo(cloudSetMenuInfo);
							}
						}
					}
				} else {
					this.statusCode = code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected List<Device> devices;
	protected List<DeviceCloudServiceInfo> deviceCloudServices;

}
