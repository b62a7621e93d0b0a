/*
 * Maps the data object of a current-service reply onto one CloudSetMenuInfo with Gson. Parsing is
 * skipped for an empty response or a status other than 200, and currentService stays null when
 * data is absent.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentCloudServiceTask extends ApiResponse {

	public CurrentCloudServiceTask(int callID, String userToken) {
		super(ApiMethod.getCloudCurrentService, 0, callID, userToken);
	}
	
	public CloudSetMenuInfo getCurrentService() {
		return currentService;
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200 && !TextUtils.isEmpty(response)) {
			try {
				JSONObject result = new JSONObject(response);
				int code = -1;
				if (result.has("code")) {
					code = result.getInt("code");
				}
				if (code == 0) {
					this.statusCode = 0;
					JSONObject data = null;
					if (result.has("data")) {
						// getJSONObject throws if data is present but is not an object; the catch
						// logs it and statusCode stays 0.
						data =  result.getJSONObject("data");
					}
					if (data != null) {
						currentService = gson.fromJson(data.toString(), CloudSetMenuInfo.class);
					}
				} else {
					this.statusCode = code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected CloudSetMenuInfo currentService;

}
