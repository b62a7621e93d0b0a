/*
 * Records the stream type and time window of a cloud stream URL request and parses the reply into
 * CloudPlayInfo items. Consecutive items with the same key collapse into the first item of that
 * run. parseResponse sets statusCode to 0 on code 0 and to the server code otherwise. A parse
 * error sets it to -1 and leaves an empty list.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudStreamUrlListTask extends ApiResponse {

	public CloudStreamUrlListTask(int callID, String userToken, int streamType, long startTime, long endTime) {
		super(ApiMethod.getCloudStreamUrlList, 0, callID, userToken);
		this.streamType = streamType;
		this.startTime = startTime;
		this.endTime = endTime;
	}
	
	public List<CloudPlayInfo> getCloudPlayInfos() {
		return this.cloudPlayInfos;
	}

	@Override
	protected void parseResponse(String response) {
		this.cloudPlayInfos = new ArrayList<>();
		if (this.statusCode == 200) {
			try {
				JSONObject result = new JSONObject(response);
				int code = -1;
				if (result.has("code")) {
					code = result.getInt("code");
				}
				if (code == 0) {
					this.statusCode = 0;
					JSONArray data = result.getJSONArray("data");
					if (data != null) {
						CloudPlayInfo lastCloudPlayInfo = null;
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							CloudPlayInfo cloudPlayInfo = gson.fromJson(item.toString(), CloudPlayInfo.class);
							// Example: keys A, A, B, A give three entries A, B, A; only the second
							// A is skipped, because it matches the item just before it.
							if (lastCloudPlayInfo != null && cloudPlayInfo.getKey().equals(lastCloudPlayInfo.getKey())) {
								cloudPlayInfo = lastCloudPlayInfo;
							} else {
								this.cloudPlayInfos.add(cloudPlayInfo);
							}
							lastCloudPlayInfo = cloudPlayInfo;
						}
					}
				} else {
					this.statusCode = code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				this.cloudPlayInfos.clear();
				this.statusCode = -1;
			}
		}
	}
	
	public int getStreamType() {
		return this.streamType;
	}
	
	public long getStartTime() {
		return this.startTime;
	}
	
	public long getEndTime() {
		return this.endTime;
	}

	protected List<CloudPlayInfo> cloudPlayInfos;
	/**
	 * Stays -1 until the constructor sets the requested window.
	 */
	protected long startTime = -1;
	protected long endTime = -1;
	
	protected int streamType;

}
