/*
 * Wraps one send as a Runnable. The constructor looks up the host and port for a server type once.
 * run then turns the request into JSON and passes it to the session's native send, with or without
 * the session's crypt key. Because the address is resolved at construction, a later change in
 * ServerSelector does not affect a sender that was already built.
 */
package com.obravia.platform.api.sender;

import android.text.TextUtils;

import com.obravia.platform.api.ServerSelector;
import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.Request;

/**
 * 封装发送请求的动作
 *
 */
public class RequestSender implements Runnable {
	protected Request request;
	protected String host;
	protected int port;
	protected PlatformSession session;
	protected int timeoutMs;
	protected int flags = 0;

	public RequestSender(PlatformSession session, int serverType, Request request, int timeout) {
		this.session = session;
		this.request = request;
		// If no server is found for the type, host is empty and port is 0 instead of failing here;
		// run still sends with those values.
		ServerAddress server = ServerSelector.getInstance().getServer(serverType);
		this.host = server == null ? "" : server.host;
		this.port = server == null ? 0 : server.port;
		this.timeoutMs = timeout;
	}

	@Override
	public void run() {
		// prepare data
		// 要发送的数据
		String data = request.toJSON();
		String key = session.cryptKey;

		// The key goes out only when all of these hold: the message type is none of the three
		// listed, the key is not empty, and ServerSelector.mockMode is set. Otherwise null and
		// length 0 are passed.
		if (!TextUtils.equals(request.MessageType, "AppGetBSAddressRequest")
				&& !TextUtils.equals(request.MessageType, "GetAppNewestFromUPSRequest")
				&& !TextUtils.equals(request.MessageType, "QueryNewerVersionUPSRequest")
				&& !TextUtils.isEmpty(key) && ServerSelector.mockMode) {
			// do encrypt
			// 发送
			session.NativeNetSend(host, port, data, data.length(), timeoutMs, key, key.length(), flags);
		} else {
			// do not encrypt
			// 发送
			session.NativeNetSend(host, port, data, data.length(), timeoutMs, null, 0, flags);
		}

	}
}
