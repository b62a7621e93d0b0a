/*
 * The reply to a message query: a date and a list of messages, each with an id, a device, a stamp,
 * a time text, a type code and a url.
 */
package com.obravia.platform.api.response;

import java.util.List;

public class GetMsgResponse extends BaseResponse {
	public ResponseBody Body;

	public static class ResponseBody {
		public String Date;
		public List<Msg> Msgs;
	}

	public static class Msg {
		public int MsgId;
		public String DeviceId;
		public long Stamp;
		public String Time;
		public int Type;
		public String Url;
	}
}
