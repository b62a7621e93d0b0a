/*
 * Reads an order's status string from the data object of a query reply into orderStatus; it is set
 * only after statusCode becomes 0 on code "0".
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrderTask extends ApiResponse {

	public QueryOrderTask(int callID, String userToken) {
		super(ApiMethod.queryOrder, 0, callID, userToken);
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.optString("code");
				if ("0".equals(code)) {
					this.statusCode = 0;
					JSONObject data = jsonObj.optJSONObject("data");
					// optString yields an empty string when status is absent, so an empty
					// orderStatus differs from the null left by a failed query.
					orderStatus = data.optString("status");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String orderStatus;

}
