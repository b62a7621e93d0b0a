/*
 * Maps the QueryNewerVersionUPS reply into a VersionInfo while the base constructor runs. A
 * VersionInfo is built only for a zero code with a Body, so getVersionInfo returns null in every
 * other case.
 */
package com.obravia.platform.api.task;

import com.obravia.platform.api.bean.VersionInfo;
import com.obravia.platform.api.response.QueryNewerVersionUPSResponse;

/**
 * QueryNewerVersionUPS reply: whether the device has newer firmware, its version, the package
 * (app) and the release notes (Des.app, Des.fw).
 */
public class NewerVersionResponse extends ApiResponse {

	protected VersionInfo versionInfo;

	public NewerVersionResponse(int eventType, int code, String data) {
		super(ApiMethod.queryNewerVersion, eventType, code, data);
	}

	@Override
	protected void parseResponse(String bodyData) {
		QueryNewerVersionUPSResponse resp = JsonUtil.fromJson(bodyData, QueryNewerVersionUPSResponse.class);
		if (resultCode == 0 && resp != null && resp.Body != null) {
			versionInfo = new VersionInfo();
			// Only exactly 1 means newer: 0, 2, or an absent HasNewer that Gson leaves at 0 all
			// give false.
			versionInfo.hasNewer = resp.Body.HasNewer == 1;
			versionInfo.versionName = resp.Body.NewVersion;
			// The download address comes from Body.app.
			versionInfo.downloadUrl = resp.Body.app;
			// Without Des the two release-note fields are not assigned, while the version fields
			// are still filled.
			if (resp.Body.Des != null) {
				versionInfo.releaseNote = resp.Body.Des.app;
				versionInfo.releaseNoteExtra = resp.Body.Des.fw;
			}
		}
	}

	public VersionInfo getVersionInfo() {
		return versionInfo;
	}
}
