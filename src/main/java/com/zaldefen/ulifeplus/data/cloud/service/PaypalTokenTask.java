/*
 * Takes the token from the data field of a successful reply as a plain string into the public
 * paypalToken field.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PaypalTokenTask extends ApiResponse {

	public PaypalTokenTask(int callID, String userToken) {
		super(ApiMethod.getPaypalToken, 0, callID, userToken);
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.optString("code");
				if ("0".equals(code)) {
					this.statusCode = 0;
					// optString turns a non-string data value into its text and returns an empty
					// string when data is absent.
					paypalToken = jsonObj.optString("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String paypalToken;
}
