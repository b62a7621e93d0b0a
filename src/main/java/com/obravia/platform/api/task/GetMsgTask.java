/*
 * Parses a getMsg response body into a list of SubDevice entries, one per message. Each entry
 * takes the message's fields plus the date shared by the whole body.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.SubDevice;
import com.obravia.platform.api.response.GetMsgResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析getMsg方法返回的消息包
 *
 */
public class GetMsgTask extends ApiResponse {

	/**消息列表**/
	protected List<SubDevice> msgList;

	public GetMsgTask(int reqId, int headSeq, String bodyData) {
		super(ApiMethod.getMsg, reqId, headSeq, bodyData);
	}

	@Override
	protected void parseResponse(String bodyData) {
		GetMsgResponse getMsgResp = JsonUtil.fromJson(bodyData, GetMsgResponse.class);
		// msgList stays null unless the body parses with ResultCode 0 and a non-null Body. With a
		// Body but no Msgs, it becomes an empty list.
		if(getMsgResp != null && getMsgResp.ResultCode == 0 && getMsgResp.Body != null){
			msgList = new ArrayList<SubDevice>();
			for(int i=0;getMsgResp.Body.Msgs != null && i<getMsgResp.Body.Msgs.size();i++){
				SubDevice subDev = new SubDevice();
				GetMsgResponse.Msg msg = getMsgResp.Body.Msgs.get(i);
				subDev.msgId = msg.MsgId;
				subDev.deviceId = msg.DeviceId;
				subDev.stamp = msg.Stamp;
				subDev.time = msg.Time;
				subDev.type = msg.Type;
				subDev.url = msg.Url;
				// Each entry gets the same date, taken from the body rather than from its own
				// message.
				subDev.date = getMsgResp.Body.Date;
				msgList.add(subDev);
			}
		}
	}
}
