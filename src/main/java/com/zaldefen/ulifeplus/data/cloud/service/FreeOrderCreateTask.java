/*
 * Reads orderNo from a free-order creation reply, available through getOrderNo. It stays null
 * unless statusCode was 200, code read "0" and data was an object.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeOrderCreateTask extends ApiResponse {
	String orderNo;

	public FreeOrderCreateTask(int callID, String userToken) {
		super(ApiMethod.freeOrderCreate, 0, callID, userToken);
	}
	
	public String getOrderNo() {
		return this.orderNo;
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
					// Checking for a missing data object keeps statusCode 0 and leaves orderNo
					// null instead of throwing.
					if (data != null) {
						this.orderNo = data.optString("orderNo");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
