/*
 * Turns a verification reply into the verified flag: true with statusCode 0 when code reads "0",
 * false for any other code.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyAliOrderTask extends ApiResponse {
	
	public VerifyAliOrderTask(int callID, String userToken) {
		super(ApiMethod.verifyAliOrder, 0, callID, userToken);
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.optString("code");
				if ("0".equals(code)) {
					this.statusCode = 0;
					verified = true;
				} else {
					verified = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stays false when the status is not 200 or the response fails to parse, since neither path
	 * assigns it.
	 */
	public boolean verified = false;
	
}
