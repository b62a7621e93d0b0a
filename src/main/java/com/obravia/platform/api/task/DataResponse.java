/*
 * Reads the server-address reply into cryptKey and a list of ServerAddress entries while the base
 * constructor runs. Both are set only when the code is 0 and a Body is present; otherwise
 * getServers returns null and cryptKey stays null.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.ServerAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * AppGetBSAddress reply: Body{CryptKey, ServerList[{Type, Ip, Port}]}.
 */
public class DataResponse extends ApiResponse {

	public String cryptKey;
	protected List<ServerAddress> servers;

	public DataResponse(int eventType, int code, String data) {
		super(ApiMethod.appGetBSAddress, eventType, code, data);
	}

	@Override
	protected void parseResponse(String bodyData) {
		Reply reply = JsonUtil.fromJson(bodyData, Reply.class);
		if (resultCode == 0 && reply != null && reply.Body != null) {
			cryptKey = reply.Body.CryptKey;
			// Created before the loop, so a successful Body with no ServerList still yields an
			// empty list rather than null.
			servers = new ArrayList<ServerAddress>();
			// The null check sits in the loop condition, so a missing ServerList ends the loop
			// before any get call.
			for (int i = 0; reply.Body.ServerList != null && i < reply.Body.ServerList.size(); i++) {
				Server server = reply.Body.ServerList.get(i);
				// Each entry keeps Type, Ip and Port in that order; the fourth ServerAddress
				// argument is always null here.
				servers.add(new ServerAddress(server.Type, server.Ip, server.Port, null));
			}
		}
	}

	public List<ServerAddress> getServers() {
		return servers;
	}

	static class Reply {
		Body Body;
	}

	static class Body {
		String CryptKey;
		List<Server> ServerList;
	}

	static class Server {
		int Type;
		String Ip;
		int Port;
	}
}
