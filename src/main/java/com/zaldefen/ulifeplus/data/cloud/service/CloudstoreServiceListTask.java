/*
 * Converts each object in a service-list reply's data array into a CloudSetMenuInfo with Gson and
 * collects them in order. The list is created only after code 0 is seen, so getCloudSetMenuInfos
 * returns null for a non-200 status or a non-zero code.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudstoreServiceListTask extends ApiResponse {

	public CloudstoreServiceListTask(int callID, String userToken) {
		super(ApiMethod.getCloudstoreService, 0, callID, userToken);
	}
	
	public List<CloudSetMenuInfo> getCloudSetMenuInfos() {
		return cloudSetMenuInfos;
	}

	@Override
	protected void parseResponse(String response) {
		if (this.statusCode == 200) {
			try {
				JSONObject result = new JSONObject(response);
				int code = -1;
				if (result.has("code")) {
					code = result.getInt("code");
				}
				if (code == 0) {
					this.statusCode = 0;
					// getJSONArray throws if data is missing or is not an array; statusCode has
					// already become 0 by then, and the list stays null.
					JSONArray data = result.getJSONArray("data");
					cloudSetMenuInfos = new ArrayList<>();
					for (int i = 0; i < data.length(); i++) {
						JSONObject itemJson = data.optJSONObject(i);
						CloudSetMenuInfo cloudSetMenuInfo = gson.fromJson(itemJson.toString(), CloudSetMenuInfo.class);
						// Only non-null conversions are added to the list.
						if (cloudSetMenuInfo != null) {
							cloudSetMenuInfos.add(cloudSetMenuInfo);
						}
					}
				} else {
					this.statusCode = code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	protected List<CloudSetMenuInfo> cloudSetMenuInfos;

}
