/*
 * Parses a JSON list of alarm recording spans into AlarmVideoEvent objects, joining back-to-back
 * spans of the same type into one event. parseResponse runs only while statusCode is 200. It sets
 * statusCode to 0 on code 0, to the server code otherwise, or to -1 when parsing throws.
 */
package com.zaldefen.ulifeplus.data.cloud.service;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.entity.AlarmVideoEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmVideoEventListTask extends ApiResponse {

	public AlarmVideoEventListTask(ApiMethod apiMethod, int callID, String userToken) {
		super(apiMethod, 0, callID, userToken);
	}
	
	public List<AlarmVideoEvent> getAlarmVideoEvents() {
		return this.alarmVideoEvents;
	}

	@Override
	protected void parseResponse(String response) {
		// The list is created before the status check, so getAlarmVideoEvents returns an empty
		// list rather than null when the status is not 200.
		this.alarmVideoEvents = new ArrayList<>();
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
						for (int i = 0; i < data.length(); i++) {
							JSONObject item = data.getJSONObject(i);
							long startTime = item.getLong("startTime");
							long endTime = item.getLong("endTime");
							// Defaults to 1 when alarmType is absent or an empty string; a
							// non-numeric alarmType makes getInt throw, which ends in the catch
							// below.
							int eventType = 1;
							if (item.has("alarmType")) {
								String eventTypeStr = item.getString("alarmType");
								if (!TextUtils.isEmpty(eventTypeStr)) {
									eventType = item.getInt("alarmType");
								}
							}
							
							long lastEndTime = -1;
							long lastEventType = -1;
							AlarmVideoEvent alarmVideoEvent = null;
							if (!this.alarmVideoEvents.isEmpty()) {
								alarmVideoEvent = this.alarmVideoEvents.get(this.alarmVideoEvents.size() - 1);
								lastEndTime = alarmVideoEvent.getEndTime();
								lastEventType = alarmVideoEvent.getEventTypeNum();
							}
							// Example: spans (100,200,type 1) then (200,300,type 1) become one
							// event ending at 300. (200,300,type 2) adds a new event. A span
							// starting at 150 after one ending at 200 is dropped.
							if (startTime == lastEndTime) {
								if (eventType == lastEventType) {
									alarmVideoEvent.setEndTime(endTime);
								} else {
									alarmVideoEvent = new AlarmVideoEvent(startTime, endTime, eventType);
									this.alarmVideoEvents.add(alarmVideoEvent);
								}
							} else if (startTime > lastEndTime) {
								alarmVideoEvent = new AlarmVideoEvent(startTime, endTime, eventType);
								this.alarmVideoEvents.add(alarmVideoEvent);
							}
						}
					}
				} else {
					this.statusCode = code;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Drops events added before the failure so that a partial list is not returned
				// alongside status -1.
				this.alarmVideoEvents.clear();
				this.statusCode = -1;
			}
		}
	}

	protected List<AlarmVideoEvent> alarmVideoEvents;

}
