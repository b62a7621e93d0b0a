/*
 * Parses a getPinPortStatus response into a list of PushState entries, each holding a device id,
 * pin port and that port's status.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.PushState;
import com.obravia.platform.api.response.GetPinPortStatusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析getPinPortStatus方法返回的消息包
 *
 */
public class GetPinPortStatusTask extends ApiResponse {

	/**端口状态列表**/
	public List<PushState> pinPortList;
	
	public GetPinPortStatusTask(int reqId, int headSeq, String bodyData){
		super(ApiMethod.getPinPortStatus, reqId, headSeq, bodyData);
	}
	
	@Override
	protected void parseResponse(String bodyData) {
		GetPinPortStatusResponse resp = JsonUtil.fromJson(bodyData, GetPinPortStatusResponse.class);
		if(resp != null && resp.ResultCode == 0 && resp.Body != null){
			List<GetPinPortStatusResponse.Data> getPinPortList = resp.Body.PinPortList;
			// An empty or missing PinPortList leaves pinPortList null rather than empty. Callers
			// therefore see null both on failure and when no ports are reported.
			if(getPinPortList != null && getPinPortList.size() > 0){
				pinPortList = new ArrayList<PushState>();
				for(GetPinPortStatusResponse.Data data : getPinPortList){
					PushState pushState = new PushState(); 
					pushState.deviceId = data.DeviceId;
					pushState.pinPort = data.PinPort;
					pushState.pinPortStatus = data.PinPortStatus;
					pinPortList.add(pushState);
				}
			}
		}
	}

}
