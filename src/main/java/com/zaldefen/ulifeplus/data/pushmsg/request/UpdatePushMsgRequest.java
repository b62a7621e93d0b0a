/*
 * Request of type updatePushMsg holding a PushMessage and an enabled flag; the constructor always
 * overwrites the flag's default of true.
 */
package com.zaldefen.ulifeplus.data.pushmsg.request;

import com.zaldefen.ulifeplus.entity.PushMessage;

public class UpdatePushMsgRequest extends PushMsgRequest {

	protected boolean enabled = true;
	protected PushMessage message;

	public UpdatePushMsgRequest(int requestCode, PushMessage message, boolean enabled) {
		super(RequestType.updatePushMsg, requestCode);
		this.message = message;
		this.enabled = enabled;
	}
}
