/*
 * Request carrying one PushMessage to store, tagged with the addPushMsg type and the caller's
 * request code.
 */
package com.zaldefen.ulifeplus.data.pushmsg.request;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class AddPushMsgRequest extends PushMsgRequest {

	protected PushMessage message;

	public AddPushMsgRequest(int requestCode, PushMessage message) {
		super(RequestType.addPushMsg, requestCode);
		this.message = message;
	}

	public PushMessage getMessage() {
		return message;
	}
}
