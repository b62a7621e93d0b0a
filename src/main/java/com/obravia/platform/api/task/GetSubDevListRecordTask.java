/*
 * Parses a getSubDevListRecord response into the device id, the device name and a list of
 * DeviceRecord entries, one per sub-device channel.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.DeviceRecord;
import com.obravia.platform.api.response.GetSubDevListRecordResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析GetSubDevListRecord方法返回的消息包
 *
 */
public class GetSubDevListRecordTask extends ApiResponse{

	public String deviceId; // 设备id

	public String deviceName; // 设备名称

	public List<DeviceRecord> subDevList; // 子设备通道列表

	public GetSubDevListRecordTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.getSubDevListRecord, reqId, headSeq, bodyData);
	}

	@Override
	protected void parseResponse(String bodyData) {
		GetSubDevListRecordResponse resp = JsonUtil.fromJson(bodyData, GetSubDevListRecordResponse.class);
		// Success is judged by the inherited resultCode field, which must already be set when this
		// runs.
		if(resultCode == 0 && resp.Body != null){
			this.deviceId = resp.Body.DeviceId;
			this.deviceName = resp.Body.DeviceName;
			// An empty or missing SubDevList leaves subDevList null while deviceId and deviceName
			// are still filled in.
			if(resp.Body.SubDevList != null && resp.Body.SubDevList.size() != 0){
				subDevList = new ArrayList<DeviceRecord>();
				List<GetSubDevListRecordResponse.Sub> list = resp.Body.SubDevList;
				for(GetSubDevListRecordResponse.Sub info : list){
					DeviceRecord subDevRecordInfo = new DeviceRecord();
					// Each record gets the parent device id from the body, not from its own entry,
					// so all records share it.
					subDevRecordInfo.deviceId = resp.Body.DeviceId;
					subDevRecordInfo.subDevId = info.SubDevId;
					subDevRecordInfo.chanName = info.ChanName;

					subDevList.add(subDevRecordInfo);
				}
			}
		}
	}

}
