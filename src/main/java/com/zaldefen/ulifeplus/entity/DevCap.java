/*
 * Copies the flags of one capability set into this object and returns it, so a parse call can be
 * chained after new DevCap(). Each parseDevCap overload sets only the fields its set carries and
 * leaves the rest as they were, so a fresh object keeps false and 0 for them. Set C fills the most
 * fields and is the only one that sets isSupportCloud, which Device.saveDevCap copies into the
 * device.
 */
package com.zaldefen.ulifeplus.entity;

import com.obravia.platform.device.model.CapabilityC;
import com.obravia.platform.device.model.DevCapabilityA;
import com.obravia.platform.device.model.DevCapabilityB;

/**
 * What a device can do, read from whichever capability set (A, B or C) it reported.
 */
public class DevCap {

    public String deviceId;
    public int devType;
    public boolean hasPir;
    public boolean hasPtz;
    public boolean hasMic;
    public boolean hasSpeaker;
    public boolean hasTemp;
    public boolean hasSdCard;
    public boolean hasNightVision;
    public boolean hasMotionDetection;
    public boolean hasVoiceDetection;
    public boolean hasLight;
    public boolean hasLedSwitch;
    public boolean hasCameraSwitch;
    public boolean hasCameraMicSwitch;
    public boolean isSupportTimeZone;
    public boolean isSupportRecord;
    /**
     * Lullabies play through the device's speaker.
     */
    public boolean isSupportLullaby;
    public boolean isSupportNetlinkSignal;
    public boolean isSupportBatteryLevel;
    public boolean isSupportStreamPsw;
    public boolean isSupportCloud;

    /**
     * Set A carries no device type, so devType, the SD card, night vision and detection flags keep
     * their earlier values.
     */
    public DevCap parseDevCap(String uid, DevCapabilityA cap) {
        deviceId = uid;
        hasPir = cap.hasPir;
        hasPtz = cap.hasPtz;
        hasMic = cap.hasMic;
        hasSpeaker = cap.hasSpeaker;
        hasTemp = cap.hasTemp;
        // isSupportLullaby is taken from hasSpeaker in every overload rather than from a flag of
        // the set.
        isSupportLullaby = cap.hasSpeaker;
        return this;
    }

    public DevCap parseDevCap(String uid, DevCapabilityB cap) {
        deviceId = uid;
        // Set B adds the type, SD card, night vision, motion detection, time zone and record flags
        // to those of A. The switches, battery, signal, stream password and cloud flags stay
        // untouched.
        devType = cap.devType;
        hasPir = cap.hasPir;
        hasPtz = cap.hasPtz;
        hasMic = cap.hasMic;
        hasSpeaker = cap.hasSpeaker;
        hasTemp = cap.hasTemp;
        hasSdCard = cap.hasSdCard;
        hasNightVision = cap.hasNightVision;
        hasMotionDetection = cap.hasMotionDetection;
        isSupportTimeZone = cap.isSupportTimeZone;
        isSupportRecord = cap.isSupportRecord;
        isSupportLullaby = cap.hasSpeaker;
        return this;
    }

    /**
     * Set C names several flags differently, e.g. hasSd for hasSdCard and hasRecordDuration for
     * isSupportRecord.
     */
    public DevCap parseDevCap(String uid, CapabilityC cap) {
        deviceId = uid;
        devType = cap.deviceType;
        hasPir = cap.hasPir;
        hasPtz = cap.hasPtz;
        hasMic = cap.hasMic;
        hasSpeaker = cap.hasSpeaker;
        hasTemp = cap.hasTemperature;
        hasSdCard = cap.hasSd;
        hasNightVision = cap.hasNightVision;
        hasMotionDetection = cap.hasMotionDetection;
        hasVoiceDetection = cap.hasAudioAlarmDetection;
        hasLight = cap.hasLight;
        hasLedSwitch = cap.hasLedSwitch;
        hasCameraSwitch = cap.hasCameraSwitch;
        hasCameraMicSwitch = cap.hasCameraMicSwitch;
        isSupportTimeZone = cap.hasTimezone;
        isSupportRecord = cap.hasRecordDuration;
        isSupportLullaby = cap.hasSpeaker;
        isSupportNetlinkSignal = cap.hasNetlinkSignal;
        isSupportBatteryLevel = cap.hasBatteryLevel;
        isSupportStreamPsw = cap.hasStreamAuthentication;
        isSupportCloud = cap.hasCloudStorage;
        return this;
    }

    @Override
    public String toString() {
        return "DevCap [deviceId=" + deviceId + ", devType=" + devType + ", hasPir=" + hasPir + ", hasPtz=" + hasPtz
                + ", hasMic=" + hasMic + ", hasSpeaker=" + hasSpeaker + ", hasTemp=" + hasTemp + ", hasSdCard="
                + hasSdCard + ", hasLight=" + hasLight + "]";
    }
}
