/*
 * Checks how replies become DevResult objects when they fail or carry nothing usable.
 * DevResultParser.parseResult takes a mode, a transport error and the JSON reply text, and reply
 * builds that text around a given ResultCode and DeviceParam. The welmelor cases check which code
 * wins, which fields get filled and when null comes back. The last test does the same for
 * ResultFactory.createResult and its session error argument.
 */
package com.obravia.platform.device;

import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAudioDetectResult;
import com.obravia.platform.device.result.GetMotionDetectResult;
import com.obravia.platform.device.tutk.factory.ResultFactory;
import com.obravia.platform.device.tutk.result.TutkGetDevSdInfoResult;
import com.obravia.platform.device.welmelor.parser.DevResultParser;
import com.obravia.platform.device.welmelor.parser2.GetMotionDetectParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The error paths of the two reply decoders: the welmelor BypassParamResponse parser and the
 * session's ResultFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class DevResultParserTest {

    /**
     * Inserts param unquoted as the DeviceParam value, so param must itself be a JSON object;
     * resultCode goes in as a bare number.
     */
    private static String reply(int resultCode, String param) {
        return "{\"MessageType\":\"BypassParamResponse\",\"ResultCode\":" + resultCode
                + ",\"Body\":{\"DeviceId\":\"Z01K5100H2CAM0000000000000A1\",\"DeviceParam\":" + param + "}}";
    }

    @Test
    public void deviceResultCodeAndTransportErrorReachTheResult() {
        // The device refuses: its ResultCode becomes the result's response code.
        DevResult refused = DevResultParser.parseResult(3, 0, reply(-10121, "{\"CMDType\":1010}"));
        // CMDType 1010 still maps to getAudioDetect when the device refuses, so the listener can
        // match the reply to its request.
        assertEquals(DevResult.DevCmd.getAudioDetect, refused.getDevCmd());
        assertEquals(-10121, refused.getResponseCode());
        // A transport error wins over whatever the body says.
        DevResult lost = DevResultParser.parseResult(3, -105, reply(0, "{\"CMDType\":1010,\"un_switch\":1}"));
        assertEquals(-105, lost.getResponseCode());
        // Success carries the values.
        GetAudioDetectResult ok = (GetAudioDetectResult) DevResultParser.parseResult(3, 0,
                reply(0, "{\"CMDType\":1010,\"un_switch\":1,\"un_sensitivity\":3}"));
        assertEquals(0, ok.getResponseCode());
        assertEquals(1, ok.getAudioSwitch());
        assertEquals(3, ok.getAudioLevel());
        // Other modes and ignored commands decode to nothing.
        assertNull(DevResultParser.parseResult(1, 0, reply(0, "{\"CMDType\":1010}")));
        assertNull(DevResultParser.parseResult(3, 0, reply(0, "{\"CMDType\":802}")));
    }

    @Test
    public void missingBodyLeavesTheValuesUnset() {
        // The parser is itself a GetMotionDetectResult. With both the error argument and
        // ResultCode at -10110 and no Body, only the code is set and the detect info stays null.
        GetMotionDetectResult result = new GetMotionDetectParser(3, -10110, "{\"MessageType\":\"BypassParamResponse\",\"ResultCode\":-10110}");
        assertEquals(-10110, result.getResponseCode());
        assertNull(result.getDetectInfo());
        // With DeviceParam but the area mask only for mode 1 / submode 3.
        GetMotionDetectResult noArea = (GetMotionDetectResult) DevResultParser.parseResult(3, 0,
                reply(0, "{\"CMDType\":807,\"c_switch\":1,\"c_sensitivity\":60,\"un_mode\":0,\"un_submode\":3,\"un_enable\":5}"));
        // Mode 0 leaves areaMask null even though un_enable is present.
        assertNull(noArea.getDetectInfo().areaMask);
        GetMotionDetectResult area = (GetMotionDetectResult) DevResultParser.parseResult(3, 0,
                reply(0, "{\"CMDType\":807,\"c_switch\":1,\"c_sensitivity\":60,\"un_mode\":1,\"un_submode\":3,\"un_enable\":5}"));
        // With mode 1 and submode 3 the mask has 16 entries, and the asserted ones match un_enable
        // 5, binary 101, read bit by bit from index 0.
        assertTrue(area.getDetectInfo().areaMask[0]);
        assertFalse(area.getDetectInfo().areaMask[1]);
        assertTrue(area.getDetectInfo().areaMask[2]);
        assertEquals(16, area.getDetectInfo().areaMask.length);
    }

    @Test
    public void sessionErrorsLeaveNoBodyAndUnknownTypesNoResult() {
        // The third argument -3 becomes the response code, and the SD info stays null although the
        // body text holds total_size.
        TutkGetDevSdInfoResult failed = (TutkGetDevSdInfoResult) ResultFactory.createResult(0, 120, -3, 1, "{\"total_size\":100}");
        assertEquals(-3, failed.getResponseCode());
        assertNull(failed.getDevSdInfo());
        TutkGetDevSdInfoResult ok = (TutkGetDevSdInfoResult) ResultFactory.createResult(0, 120, 0, 1, "{\"result\":0,\"total_size\":100,\"used_size\":40,\"free_size\":60}");
        assertEquals(60, ok.getDevSdInfo().freeSize);
        // Type 77 has no result class here, so createResult returns null rather than throwing.
        assertNull(ResultFactory.createResult(0, 77, 0, 1, null));
    }
}
