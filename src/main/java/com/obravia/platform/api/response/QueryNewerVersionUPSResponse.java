/*
 * Holds the parsed reply to a newer-version query for one device: whether a newer version exists,
 * its version string, a host and port, and app and firmware details.
 */
package com.obravia.platform.api.response;

public class QueryNewerVersionUPSResponse extends BaseResponse {
	public static class DesInfo {
		public String app;
		public String fw;
	}

	public static class ResponseBody {
		public String DeviceId;
		public String NewVersion;
		public int HasNewer;
		public String UpsIp;
		public int UpsPort;
		public String app;
		public String fw;
		public DesInfo Des;
	}

	public ResponseBody Body;
}
