/*
 * Reads the signParam string from the data object of an order-info reply; statusCode becomes 0
 * only when the code field reads "0", and otherwise keeps its value.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class AliOrderInfoTask extends ApiResponse {
	
	public AliOrderInfoTask(int callID, String userToken) {
		super(ApiMethod.getAliOrderInfo, 0, callID, userToken);
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				// optString compares as text, so both a numeric 0 and the string "0" match.
				String code = jsonObj.optString("code");
				if ("0".equals(code)) {
					this.statusCode = 0;
					JSONObject data = jsonObj.optJSONObject("data");
					signParam = data.optString("signParam");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String signParam;
	
}
