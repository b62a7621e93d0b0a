/*
 * Reads a remaining-feed JSON reply with Gson and copies Body.DeviceParam.feed_remain into the
 * inherited feedRemain field.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.GetFeedRemainResult;
import com.obravia.platform.device.welmelor.response.GetFeedRemainResponse;

public class FeedRemainParser extends GetFeedRemainResult {

    public FeedRemainParser(int requestId, int respCode, String jsonData) {
        super(0, requestId, respCode, jsonData);
    }

    @Override
    protected void parserJson(String jsonData) {
        GetFeedRemainResponse feedRemainParser = gson.fromJson(jsonData, GetFeedRemainResponse.class);

        // When the reply, Body or DeviceParam is null, feedRemain is left unassigned. An empty
        // input makes Gson return null and also ends here.
        if(feedRemainParser == null || feedRemainParser.Body == null
                || feedRemainParser.Body.DeviceParam == null) {
            return;
        }

        GetFeedRemainResponse.Param param = feedRemainParser.Body.DeviceParam;
        this.feedRemain = param.feed_remain;

    }

}
