/*
 * Maps the data object of a free-plan reply onto one PackageInfo with the inherited gson instance.
 * getPackageInfo returns null until a reply with status 200, code "0" and an object-valued data
 * has been parsed.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FreePlanTask extends ApiResponse {
	PackageInfo packageInfo;
	public FreePlanTask(int callID, String userToken) {
		super(ApiMethod.freePlan, 0, callID, userToken);
	}
	
	public PackageInfo getPackageInfo() {
		return this.packageInfo;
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
					// optJSONObject yields null for a missing or non-object data, which leaves
					// packageInfo null while statusCode is already 0.
					if (data != null) {
						this.packageInfo = gson.fromJson(data.toString(), PackageInfo.class);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
