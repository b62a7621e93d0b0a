/*
 * Request of type queryForAllPushMsg that carries a list of PushMessage objects, given at
 * construction and returned unchanged by getMessages.
 */
package com.zaldefen.ulifeplus.data.pushmsg.request;

import com.zaldefen.ulifeplus.entity.PushMessage;

import java.util.List;

public class QueryAllPushMsgRequest extends PushMsgRequest {
	
	private List<PushMessage> messages ;

	public QueryAllPushMsgRequest(int requestCode,List<PushMessage> messages) {
		super(RequestType.queryForAllPushMsg, requestCode);
		this.messages = messages;
	}

	public List<PushMessage> getMessages() {
		return messages;
	}
}
