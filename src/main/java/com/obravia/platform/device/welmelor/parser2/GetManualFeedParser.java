/*
 * Reads manual feeding status from a JSON reply and packs its four values into the fields of a
 * Rect.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.model.Rect;
import com.obravia.platform.device.result.GetManualFeedResult;
import com.obravia.platform.device.welmelor.response.GetManualFeedResponse;

public class GetManualFeedParser extends GetManualFeedResult {

    public GetManualFeedParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
    }

    @Override
    protected void parserJson(String json) {
        GetManualFeedResponse response = gson.fromJson(json, GetManualFeedResponse.class);
        if (response != null && response.Body != null && response.Body.DeviceParam != null) {
            GetManualFeedResponse.Param param = response.Body.DeviceParam;
            manualFeedInfo = new Rect();
            // Bowl status goes to top, exit status to right, remaining feed to left and feed
            // status to bottom; readers of manualFeedInfo must use the same order.
            manualFeedInfo.top = param.feed_bowl_status;
            manualFeedInfo.right = param.feed_exit_status;
            manualFeedInfo.left = param.feed_remain;
            manualFeedInfo.bottom = param.feed_status;
        }
    }
}
