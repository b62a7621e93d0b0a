/*
 * Parses a response text passed to the constructor into one CloudSetMenuInfo at construction time.
 * The last element of the data array supplies the info. For a menu type other than "default", when
 * the array has more than one element, the first element's date life and start time replace those
 * fields. The start, preinvalid and data-expired time strings are then parsed into longs and
 * stored on the same object.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import welmelor.zaldefen.com.loglib.LogUtil;

public class CloudSetMenuInfoTask extends ApiResponse {
	private String menuType;

	public CloudSetMenuInfoTask(int callID, String responseText, String menuType) {
		super(ApiMethod.getCloudSetMenuInfo, 0, callID, null);
		// An empty or null menuType is treated as "default", which skips the first-element
		// override in parseResponse.
		if (TextUtils.isEmpty(menuType)) {
			this.menuType = "default";
		} else {
			this.menuType = menuType;
		}
		this.responseText = responseText;
		// Parsing runs here, so getCloudSetMenuInfo has its result as soon as the constructor
		// returns; only a statusCode of 200 left by the superclass constructor lets parsing
		// proceed.
		this.parseResponse(responseText);
	}
	
	public CloudSetMenuInfo getCloudSetMenuInfo() {
		return cloudSetMenuInfo;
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
					JSONArray data = null;
					if (result.has("data")) {
						data =  result.getJSONArray("data");
					}
					if (data != null) {
						// Example: with data [A, B, C], C becomes the result. An empty array makes
						// getJSONObject(-1) throw, which the catch below logs while statusCode
						// stays 0.
						CloudSetMenuInfo newInfo = gson.fromJson(data.getJSONObject(data.length() - 1).toString(), CloudSetMenuInfo.class);
						this.cloudSetMenuInfo = newInfo;
						LogUtil.printDebug("GetCloudSetMenuInfoResult", "response >>> newInfo=" + newInfo.toString());
						
						if (!this.menuType.equals("default")) {//不是默认计划
							if (data.length() > 1) {
								CloudSetMenuInfo oldInfo = gson.fromJson(data.getJSONObject(0).toString(), CloudSetMenuInfo.class);
								this.cloudSetMenuInfo.setDateLife(oldInfo.getDateLife());
								this.cloudSetMenuInfo.setStartTime(oldInfo.getStartTime());
								LogUtil.printDebug("GetCloudSetMenuInfoResult", "response >>> setOldCloudSetMenuInfo >>> oldInfo=" + newInfo.toString());
							}
						}
						
						String startTimeStr = cloudSetMenuInfo.getStartTime();
						String invalidTimeStr = cloudSetMenuInfo.getPreinvalidTime();
						String dataExpiredTimeStr = cloudSetMenuInfo.getDataExpiredTime();
						// A null or non-numeric time string makes Long.parseLong throw
						// NumberFormatException, which propagates out of this method.
						long startTime = Long.parseLong(startTimeStr);
						long invalidTime = Long.parseLong(invalidTimeStr);
						long dataExpiredTime = Long.parseLong(dataExpiredTimeStr);
						this.cloudSetMenuInfo.setServiceStartTime(startTime);
						this.cloudSetMenuInfo.setServiceInvalidTime(invalidTime);
						this.cloudSetMenuInfo.setServiceDataExpiredTime(dataExpiredTime);
						LogUtil.printDebug("GetCloudSetMenuInfoResult", "response >>> lastInfo=" + cloudSetMenuInfo.toString());
					}
				} else {
					this.statusCode = code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected CloudSetMenuInfo cloudSetMenuInfo;
	
	public String getMenuType() {
		return menuType;
	}

}
