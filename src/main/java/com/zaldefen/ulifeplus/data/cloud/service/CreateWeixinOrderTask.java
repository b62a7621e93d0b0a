/*
 * Keeps the whole data object of a successful create-order reply in weixinOrderData, without
 * picking out any fields.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWeixinOrderTask extends ApiResponse {

	public CreateWeixinOrderTask(int callID, String userToken) {
		super(ApiMethod.createWeixinOrder, 0, callID, userToken);
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.optString("code");
				if ("0".equals(code)) {
					this.statusCode = 0;
					// optJSONObject returns null when data is missing or is not an object, so
					// weixinOrderData can be null even with statusCode 0.
					weixinOrderData = jsonObj.optJSONObject("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public JSONObject weixinOrderData;
}
