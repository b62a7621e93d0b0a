/*
 * Marks a QuerySubDevReport reply; the report body is left as unparsed text.
 */
package com.obravia.platform.api.task;

/**
 * QuerySubDevReport reply.
 */
public class QuerySubDevReportResponse extends ApiResponse {

	public QuerySubDevReportResponse(int eventType, int code, String data) {
		super(ApiMethod.querySubDevReport, eventType, code, data);
	}
}
