/*
 * Wraps one send as a Runnable: on run it turns the request into JSON and passes it to the
 * session's native platform send with the port, host and timeout stored when the sender was built.
 */
package com.obravia.platform.api.sender;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;

/**
 * 封装发送请求的动作
 *
 */
public class PlatformRequestSender implements Runnable {
	protected PlatformSession session;
	protected Request request;
	protected String host;
	protected int port;

	public PlatformRequestSender(PlatformSession session, Request request, int port, String host) {
		this.session = session;
		this.request = request;
		this.port = port;
		this.host = host;
	}

	@Override
	public void run() {
		String data = request.toJSON();
		// Port comes before host in this native call, the reverse of NativeNetSend, and the
		// timeout argument is the product 30*1000 = 30000.
		session.NativeNetSendPlat(port, host, data, 30*1000);
	}
}
