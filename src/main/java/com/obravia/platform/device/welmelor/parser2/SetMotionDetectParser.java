/*
 * Gives a motion detection setting's result by assigning the error number to resultCode after base
 * construction.
 */
package com.obravia.platform.device.welmelor.parser2;

import com.obravia.platform.device.result.SetMotionDetectResult;

public class SetMotionDetectParser extends SetMotionDetectResult {

    public SetMotionDetectParser(int requestId, int errNo, String json) {
        super(0, requestId, errNo, json);
        resultCode = errNo;
    }
}
