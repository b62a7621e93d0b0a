/*
 * Plain data holder with no logic: the has-flags are booleans under the class comment's rule,
 * while deviceType, ethernetFlag, smartConnectFlag, alignType and iotSensorFlag are ints that keep
 * the reported number.
 */
package com.obravia.platform.device.model;

/**
 * Capability set C: the full flag list of the capability reply (welmelor 969, TUTK layout 103).
 * A has-flag is true when the device reports 1.
 */
public class CapabilityC {
    public int deviceType;
    public boolean hasEncryptedIc;
    public boolean hasPir;
    public boolean hasPtz;
    public boolean hasMic;
    public boolean hasSpeaker;
    public boolean hasSd;
    public boolean hasTemperature;
    public boolean hasTimezone;
    public boolean hasNightVision;
    public int ethernetFlag;
    public int smartConnectFlag;
    public boolean hasMotionDetection;
    public boolean hasRecordDuration;
    public boolean hasLight;
    public boolean hasAudioAlarmDetection;
    public boolean hasAlign;
    /**
     * Paired with hasAlign: the boolean says whether the capability is present and alignType keeps
     * the reported number.
     */
    public int alignType;
    public boolean hasBattery;
    public boolean hasWakeOnLan;
    public boolean hasLedSwitch;
    public boolean hasCameraSwitch;
    public boolean hasCameraMicSwitch;
    public boolean hasCloudStorage;
    public boolean hasStreamAuthentication;
    public boolean hasBatteryLevel;
    public boolean hasNetlinkSignal;
    public boolean hasAlexaVoiceService;
    public boolean hasAlexaSkillsKit;
    /**
     * Three separate booleans next to hasAlexaSkillsKit, one per bit named in each field.
     */
    public boolean hasAlexaSkillsKitBit0;
    public boolean hasAlexaSkillsKitBit1;
    public boolean hasAlexaSkillsKitBit2;
    public boolean hasHumidity;
    public boolean hasWbgt;
    public boolean hasDoorbellLed;
    public boolean hasDoorbellRing;
    public boolean hasPirDistance;
    public boolean hasIotSensor;
    /**
     * Int companion of hasIotSensor; the reported number is kept rather than reduced to a boolean.
     */
    public int iotSensorFlag;
}
