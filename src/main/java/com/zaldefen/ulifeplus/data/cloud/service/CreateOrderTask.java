/*
 * Extracts the orderNo string from the data object of a create-order reply into a public field,
 * which stays null unless statusCode was 200 and the code field read "0".
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrderTask extends ApiResponse {

	public CreateOrderTask(int callID, String userToken) {
		super(ApiMethod.createOrder, 0, callID, userToken);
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
					// optString gives an empty string, not null, when data has no orderNo.
					orderNo = data.optString("orderNo");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String orderNo;
}
