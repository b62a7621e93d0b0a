package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.OssInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OssInfoTask extends ApiResponse {

	public OssInfoTask(int callID, String userToken) {
		super(ApiMethod.getCloudOssInfo, 0, callID, userToken);
	}
	
	public OssInfo getOssInfo() {
		return ossInfo;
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
				// data is read only when code is 0. A data value that is not an object
				// therefore throws only on success, and statusCode then stays 200.
				String data = null;
				if (code == 0 && result.has("data")) {
					data = result.getJSONObject("data").toString();
				}
				
				// Gson returns null for null input, so ossInfo can be null.
				if (code == 0) {
					this.statusCode = 0;
					ossInfo = gson.fromJson(data, OssInfo.class);
				} else {
					this.statusCode = code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected OssInfo ossInfo;

}
