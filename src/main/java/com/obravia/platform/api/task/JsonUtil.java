package com.obravia.platform.api.task;

import com.google.gson.Gson;
import com.obravia.platform.api.bean.AppVersion;

/**
 * JSON helper of the tasks, and the GetAppNewestFromUPS reply (newest app version,
 * Body{appName, packageName, versionNumber, versionName, updateDes, packageUrl}).
 */
public class JsonUtil extends ApiResponse {

	protected AppVersion appVersion;

	public JsonUtil(int eventType, int code, String data) {
		super(ApiMethod.checkAppVersion, eventType, code, data);
	}

	/**
	 * @return the object, or null when the text is null or not JSON of that shape
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected void parseResponse(String bodyData) {
		Reply reply = fromJson(bodyData, Reply.class);
		if (resultCode == 0 && reply != null) {
			appVersion = reply.Body;
		}
	}

	public AppVersion getAppVersion() {
		return appVersion;
	}

	static class Reply {
		AppVersion Body;
	}
}
