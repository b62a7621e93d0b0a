/*
 * Marks a QueryMsgInfo reply; no fields are parsed, so only the code is exposed.
 */
package com.obravia.platform.api.task;

/**
 * QueryMsgInfo reply.
 */
public class QueryMsgInfoResponse extends ApiResponse {

	public QueryMsgInfoResponse(int eventType, int code, String data) {
		super(ApiMethod.queryMsgInfo, eventType, code, data);
	}
}
