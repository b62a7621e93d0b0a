/*
 * Turns a device capability query result into a DevCap for the given uid. It picks the parse
 * overload from the result's capability type code: 101, 102 and 103 each cast the payload to their
 * own model class.
 */
package com.zaldefen.ulifeplus.helper;

import com.obravia.platform.device.model.CapabilityC;
import com.obravia.platform.device.model.DevCapabilityA;
import com.obravia.platform.device.model.DevCapabilityB;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.zaldefen.ulifeplus.entity.DevCap;

public class DevCapParser {
    public static DevCap parseDevCap(String uid, GetDevCapabilityResult capabilityResult) {
        DevCap devCap = null;
        if (capabilityResult.getCapabilityType() == 101) {
            DevCapabilityA devCapabilityA = (DevCapabilityA) capabilityResult.getDevCapability();
            devCap = new DevCap().parseDevCap(uid, devCapabilityA);
        } else if (capabilityResult.getCapabilityType() == 102) {
            DevCapabilityB devCapabilityB = (DevCapabilityB) capabilityResult.getDevCapability();
            devCap = new DevCap().parseDevCap(uid, devCapabilityB);
        } else if (capabilityResult.getCapabilityType() == 103) {
            CapabilityC devCapabilityC = (CapabilityC) capabilityResult.getDevCapability();
            devCap = new DevCap().parseDevCap(uid, devCapabilityC);
        }
        // Any other type code leaves devCap null, so callers get null back. A payload that does
        // not match its type code fails the cast with ClassCastException.
        return devCap;
    }
}
