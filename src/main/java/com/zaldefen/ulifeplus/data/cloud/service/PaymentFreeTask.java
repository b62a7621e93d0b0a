/*
 * Reports the outcome of a payment-free call only through statusCode, which becomes 0 when a reply
 * with status 200 carries code "0". Any other code leaves the status unchanged, and nothing else
 * is read.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFreeTask extends ApiResponse {
	public PaymentFreeTask(int callID, String userToken) {
		super(ApiMethod.paymentFree, 0, callID, userToken);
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
