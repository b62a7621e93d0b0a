/*
 * Reports the outcome of a server-side pay call only through statusCode, which becomes 0 only when
 * a reply with status 200 has code "0". Other codes keep the status at 200.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalServerPayTask extends ApiResponse {
	
	public PaypalServerPayTask(int callID, String userToken) {
		super(ApiMethod.paypalServerPay, 0, callID, userToken);
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.optString("code");
				if ("0".equals(code)) {
					this.statusCode = 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
