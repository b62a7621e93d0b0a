/*
 * Converts each object in a plan-list reply's data array into a PackageInfo, in order, for
 * getPackageInfos. The list is created before parsing whenever the status is 200. A non-zero code
 * or a missing data array therefore yields an empty list, while any other status leaves it null.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.google.gson.Gson;
import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListTask extends ApiResponse {
	List<PackageInfo> packageInfos;

	public PlanListTask(int callID, String userToken) {
		super(ApiMethod.getPlan, 0, callID, userToken);
	}

	public List<PackageInfo> getPackageInfos() {
		return this.packageInfos;
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				this.packageInfos = new ArrayList<>();
				JSONObject jsonObj = new JSONObject(response);
				String code = jsonObj.optString("code");
				if ("0".equals(code)) {
					this.statusCode = 0;
					JSONArray data = jsonObj.optJSONArray("data");
					// The null check in the loop condition ends the loop at once when data is
					// missing or is not an array.
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject jsonData = data.optJSONObject(i);
						PackageInfo packageInfo = new Gson().fromJson(jsonData.toString(), PackageInfo.class);
						packageInfos.add(packageInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
