package standin.camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stands in for one real camera (a camera, an NVR or a VR camera of the list in cameras.csv). It
 * keeps the device's state - settings per CMDType family, capability flags, SD card with its
 * recordings, light, Wi-Fi, clock, firmware - and answers from it both the welmelor bypass
 * requests that the platform server passes on ({@link #bypass}) and the P2P sessions of
 * DevSession ({@link ShadowDevSession}).
 */
public class StandInCamera {

    /** ResultCode of a request that names a CMDType this device does not know. */
    public static final int ERR_UNSUPPORTED = -10120;
    /** ResultCode of a request with a value the device refuses. */
    public static final int ERR_BAD_PARAM = -10121;
    /** ResultCode of an SD-card request to a device without a card. */
    public static final int ERR_NO_SD = 3;

    public final String uid;
    /** 1 camera, 2 NVR, 3 VR camera */
    public final int type;
    public final String name;
    /** Characters 3-4 of the uid; "K5" is the light camera. */
    public final String model;

    volatile boolean online = true;
    /** The flat parameter state; keys are those of the replies (960, 806, 1009, ...). */
    final JsonObject settings = new JsonObject();
    /** SD-card recordings, oldest first. */
    final List<Recording> recordings = new ArrayList<>();
    /** The alarm clips whose snapshot (a photo) is on the SD card too, oldest first. */
    final List<Recording> photos = new ArrayList<>();
    final long sdTotalMb = 30436;
    boolean sdPresent = true;
    /** Seconds added to the host clock to give the device clock. */
    long clockOffset;
    int lightState;
    boolean ringing;
    int ptzX, ptzY;
    String firmware = "1.2.3.4";
    String wifiSsid = "HomeNet";
    String wifiPassword = "homenet-pass";
    final Map<String, Integer> wifiAround = new TreeMap<>();
    int updateProgress = -1;
    String streamPassword = "ZALDEFEN";
    /** Bytes of talk audio received, and the speak files played. */
    long talkBytes;
    final List<String> spokenFiles = new ArrayList<>();
    /** Open P2P sessions to this device. */
    final Set<ShadowDevSession> sessions = new CopyOnWriteArraySet<>();

    public static class Recording {
        /** UTC seconds */
        public long start, end;
        /** 0 normal recording, otherwise the alarm type (2 PIR, 3 sound, 4 motion) */
        public int alarmType;
        /** size in MB */
        public double sizeMb;

        Recording(long start, long end, int alarmType) {
            this.start = start;
            this.end = end;
            this.alarmType = alarmType;
            this.sizeMb = Math.round((end - start) * 0.06 * 100) / 100.0;
        }

        /** The file name the device lists: time, record type, alarm type, duration, ".mp4". */
        public String fileName() {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            return f.format(new Date(start * 1000)) + "0" + (alarmType == 0 ? 'c' : 'a')
                    + (char) ('a' + alarmType) + String.format(Locale.US, "%04d", Math.min(9999, end - start)) + ".mp4";
        }

        /** The name of the snapshot taken when the clip started: as fileName, ".jpg", duration 0. */
        public String photoName() {
            return fileName().substring(0, 17) + "0000.jpg";
        }
    }

    StandInCamera(String uid, int type, String name) {
        this.uid = uid;
        this.type = type;
        this.name = name;
        this.model = uid.length() >= 5 ? uid.substring(3, 5) : "";
        settings.addProperty("device_switch", 1);
        settings.addProperty("device_mic_switch", 1);
        settings.addProperty("device_led_switch", 1);
        settings.addProperty("mode", 0);
        settings.addProperty("Hz", 50);
        settings.addProperty("un_manual_record_switch", 1);
        settings.addProperty("c_switch", 0);
        settings.addProperty("c_sensitivity", 60);
        settings.addProperty("un_mode", 1);
        settings.addProperty("un_submode", 3);
        settings.addProperty("un_enable", 0xffff);
        settings.addProperty("audio_alarm_switch", 0);
        settings.addProperty("audio_alarm_sensitivity", 2);
        settings.addProperty("pir_detect_switch", 0);
        settings.addProperty("pir_detect_sensitivity", 5);
        settings.addProperty("un_auto", 1);
        settings.addProperty("un_day_night", 0);
        settings.addProperty("un_on_hour", 18);
        settings.addProperty("un_on_min", 30);
        settings.addProperty("un_off_hour", 6);
        settings.addProperty("un_off_min", 0);
        settings.addProperty("un_wday_switch", 0x7f);
        settings.addProperty("un_NtpOpen", 1);
        settings.addProperty("un_EuroTime", 0);
        settings.addProperty("un_NtpRefTime", 24);
        settings.addProperty("un_TimeZone", 0);
        settings.addProperty("a_NtpServer", "pool.ntp.invalid");
        settings.addProperty("un_ntp_port", 123);
        settings.addProperty("alarm_enale", 0);
        settings.addProperty("temperature_type", 0);
        settings.addProperty("max_alarm_value", 30.0);
        settings.addProperty("min_alarm_value", 10.0);
        settings.addProperty("un_duration", 60);
        // Battery level and signal strength start at 80 and 4 here and no code in this stub ever
        // changes them. A real camera reports its current readings.
        settings.addProperty("battery_level", 80);
        settings.addProperty("netlink_signal", 4);
        wifiAround.put("HomeNet", 90);
        wifiAround.put("Neighbour-5G", 55);
        wifiAround.put("CoffeeShop", 30);
        // Recordings of the last three days: one normal recording at the start of every hour and
        // an alarm clip every third hour.
        long now = System.currentTimeMillis() / 1000;
        // The SD card contents are made up here rather than read from a card. The hour is rounded
        // down, for example now 10:17 gives 10:00. The loop then covers the 72 preceding hours,
        // with a 10-minute clip at each hour and a 30-second motion clip 20 minutes past every
        // hour whose count since the epoch divides by 3.
        long hour = now - now % 3600;
        for (long t = hour - 72 * 3600; t < hour; t += 3600) {
            recordings.add(new Recording(t, t + 600, 0));
            if ((t / 3600) % 3 == 0) {
                Recording alarm = new Recording(t + 1200, t + 1230, 4);
                recordings.add(alarm);
                photos.add(alarm);
            }
        }
    }

    /** Current temperature of the room, in the unit the device is set to. */
    double currentTemperature() {
        // The room temperature here is a constant 22.5 °C, converted to Fahrenheit when
        // temperature_type is 1, while a real camera reports what its sensor measures at the time
        // of the request.
        double celsius = 22.5;
        return settings.get("temperature_type").getAsInt() == 1 ? 32 + 1.8 * celsius : celsius;
    }

    long deviceTime() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    synchronized long sdUsedMb() {
        double used = 0;
        for (Recording r : recordings) used += r.sizeMb;
        return (long) Math.ceil(used);
    }

    boolean hasLight() {
        return "K5".equals(model);
    }

    /**
     * Answers one BypassParamRequest (its JSON); the replies are BypassParamResponse JSONs. Record
     * lists come as a message with the records followed by one with none that carries the count.
     */
    synchronized List<String> bypass(JsonObject request) {
        JsonObject body = request.getAsJsonObject("Body");
        JsonObject in = body != null && body.get("DeviceParam") != null && body.get("DeviceParam").isJsonObject()
                ? body.getAsJsonObject("DeviceParam") : new JsonObject();
        int cmd = in.has("CMDType") ? in.get("CMDType").getAsInt() : 0;
        List<String> replies = new ArrayList<>();
        if (!online) {
            replies.add(reply(cmd, in, StandInCameras.ERR_DEVICE_OFFLINE, null));
            return replies;
        }
        JsonObject out = new JsonObject();
        int code = 0;
        switch (cmd) {
            case 816: // device info
                out.addProperty("a_id", uid);
                out.addProperty("a_name", name);
                out.addProperty("a_type", model);
                out.addProperty("a_hardware_version", "H2.0");
                out.addProperty("a_software_version", firmware);
                out.addProperty("a_gateway_version", "G1.0");
                out.addProperty("a_wifi_mac", mac(1));
                out.addProperty("a_line_mac", mac(2));
                out.addProperty("a_SSID", wifiSsid);
                out.add("Hz", settings.get("Hz"));
                out.addProperty("a_sd_status", sdPresent ? 1 : 0);
                putSd(out);
                break;
            case 960: // parameters
                copy(out, "audio_alarm_sensitivity", "audio_alarm_switch", "device_led_switch", "device_mic_switch",
                        "device_switch", "mode", "pir_detect_sensitivity", "pir_detect_switch", "un_manual_record_switch",
                        "battery_level");
                out.add("motion_detect_sensitivity", settings.get("c_sensitivity"));
                out.add("motion_detect_switch", settings.get("c_switch"));
                out.addProperty("doorbell_ring", 0);
                out.addProperty("doorbell_led", 0);
                out.addProperty("voice_operated_switch", 0);
                break;
            case 969: // capabilities
                capabilities(out);
                break;
            case 1536:
                code = set(in, "device_switch");
                break;
            case 1556:
                copy(out, "device_switch");
                break;
            case 1538:
                code = set(in, "device_mic_switch");
                break;
            case 1540:
                code = set(in, "device_led_switch");
                break;
            case 880:
                code = set(in, "mode");
                break;
            case 1552:
                code = set(in, "Hz");
                break;
            case 983:
                code = set(in, "un_manual_record_switch");
                break;
            case 804: // motion detection
                code = set(in, "c_switch", "c_sensitivity", "un_mode", "un_submode", "un_enable");
                break;
            case 806:
                copy(out, "c_switch", "c_sensitivity", "un_mode", "un_submode", "un_enable");
                break;
            case 1007: // sound detection
                code = setAs(in, "un_switch", "audio_alarm_switch", "un_sensitivity", "audio_alarm_sensitivity");
                break;
            case 1009:
                out.add("un_switch", settings.get("audio_alarm_switch"));
                out.add("un_sensitivity", settings.get("audio_alarm_sensitivity"));
                break;
            case 991: // PIR
                code = setAs(in, "un_switch", "pir_detect_switch", "un_sensitivity", "pir_detect_sensitivity");
                break;
            case 993:
                out.add("un_switch", settings.get("pir_detect_switch"));
                break;
            case 1542: // night vision
                code = set(in, "un_auto", "un_day_night");
                break;
            case 1544:
                copy(out, "un_auto", "un_day_night");
                break;
            case 1018: // light schedule
                code = set(in, "un_on_hour", "un_on_min", "un_off_hour", "un_off_min", "un_wday_switch");
                break;
            case 1020:
                copy(out, "un_on_hour", "un_on_min", "un_off_hour", "un_off_min", "un_wday_switch");
                break;
            case 995: // set the clock
                code = set(in, "un_NtpOpen", "un_EuroTime", "un_NtpRefTime", "un_TimeZone", "a_NtpServer", "un_ntp_port");
                if (code == 0 && in.has("AppTimeSec"))
                    clockOffset = in.get("AppTimeSec").getAsLong() - System.currentTimeMillis() / 1000;
                break;
            case 997:
                copy(out, "un_NtpOpen", "un_EuroTime", "un_NtpRefTime", "un_TimeZone", "a_NtpServer", "un_ntp_port");
                out.addProperty("AppTimeSec", deviceTime());
                break;
            case 999: // temperature alarm
                code = set(in, "alarm_enale", "temperature_type", "max_alarm_value", "min_alarm_value");
                break;
            case 1001:
                copy(out, "alarm_enale", "temperature_type", "max_alarm_value", "min_alarm_value");
                out.addProperty("curr_temperature_value", currentTemperature());
                break;
            case 788:
                code = set(in, "un_duration");
                break;
            case 790:
                copy(out, "un_duration");
                break;
            case 985: // SD card
                putSd(out);
                break;
            case 987: // format
                if (!sdPresent) {
                    code = ERR_BAD_PARAM;
                    break;
                }
                recordings.clear();
                photos.clear();
                putSd(out);
                break;
            case 834: // join a Wi-Fi network
                if (!in.has("a_SSID") || !wifiAround.containsKey(in.get("a_SSID").getAsString())) {
                    code = ERR_BAD_PARAM;
                } else {
                    wifiSsid = in.get("a_SSID").getAsString();
                    wifiPassword = in.has("a_passwd") ? in.get("a_passwd").getAsString() : "";
                }
                break;
            case 1554: // networks in range
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Integer> e : wifiAround.entrySet()) {
                    JsonObject w = new JsonObject();
                    w.addProperty("a_SSID", e.getKey());
                    w.addProperty("un_signal_level", e.getValue());
                    list.add(w);
                }
                out.add("ssid_info", list);
                break;
            case 1104: // firmware update; the app asks again while it waits, and each ask moves it on
                if (!in.has("url") || in.get("url").getAsString().isEmpty()) {
                    code = ERR_BAD_PARAM;
                } else {
                    // No firmware is downloaded or installed here: the url is only checked for
                    // being present and non-empty. Each request moves the progress by 50 steps (0,
                    // then 50, then 100). A real camera's progress follows its actual download
                    // from that url. Tracing the result value: the first ask gives 0, the second
                    // gives 150, and the third gives 4, after which the progress is reset to -1.
                    updateProgress = updateProgress < 0 ? 0 : Math.min(100, updateProgress + 50);
                }
                // 0 started, 100 + n downloaded n %, 4 installed
                out.addProperty("result", code != 0 ? code : updateProgress == 0 ? 0 : updateProgress < 100 ? 100 + updateProgress : 4);
                if (updateProgress == 100) updateProgress = -1;
                break;
            case 1106:
                out.addProperty("result", updateProgress < 0 ? ERR_BAD_PARAM : 0);
                updateProgress = -1;
                break;
            case 2048:
                copy(out, "battery_level");
                break;
            case 2050:
                copy(out, "netlink_signal");
                break;
            case 4100:
                out.addProperty("camera_status", settings.get("device_switch").getAsInt());
                break;
            case 4097: // PTZ: 1 up, 2 down, 3 left, 6 right
                int d = in.has("direction") ? in.get("direction").getAsInt() : 0;
                if (d == 1) ptzY++;
                else if (d == 2) ptzY--;
                else if (d == 3) ptzX--;
                else if (d == 6) ptzX++;
                else code = ERR_BAD_PARAM;
                break;
            case 957:
                ringing = true;
                break;
            case 959:
                ringing = false;
                break;
            case 971: // days of the month with recordings
                if (!sdPresent) {
                    code = ERR_NO_SD;
                    break;
                }
                out.addProperty("page_data", monthData());
                break;
            case 973: // files of one day
                if (!sdPresent) {
                    code = ERR_NO_SD;
                    break;
                }
                String day = in.has("day") ? in.get("day").getAsString() : dayOf(deviceTime());
                List<String> files = new ArrayList<>();
                for (Recording r : recordings)
                    if (dayOf(r.start).equals(day)) files.add(r.fileName() + "@" + String.format(Locale.US, "%6.2f", r.sizeMb));
                for (Recording r : photos)
                    if (dayOf(r.start).equals(day)) files.add(r.photoName() + "@" + String.format(Locale.US, "%6.2f", 0.05));
                out.addProperty("direction", 0);
                out.addProperty("page_total_num", files.size());
                out.addProperty("page_data", String.join("|", files));
                break;
            case 1920: // recordings in a time range
            case 1922: // alarm clips in a time range
                List<Recording> found = recordsBetween(in, cmd == 1922);
                JsonObject batch = new JsonObject();
                batch.add("RecordList", recordList(found));
                batch.addProperty("Size", found.size());
                if (!found.isEmpty()) replies.add(reply(cmd, in, 0, batch));
                JsonObject count = new JsonObject();
                count.add("RecordList", new JsonArray());
                count.addProperty("Size", found.size());
                replies.add(reply(cmd, in, 0, count));
                return replies;
            case 1924: // recordings from a time on
            case 1926: // alarm clips from a time on
                out.add("RecordList", recordList(recordsBetween(in, cmd == 1926)));
                break;
            case 1928:
                out.addProperty("oldest_time", recordings.isEmpty() ? "0" : String.valueOf(recordings.get(0).start));
                break;
            case 1936: // delete recordings by time
                JsonArray ranges = in.has("list") ? in.getAsJsonArray("list") : new JsonArray();
                for (JsonElement e : ranges) {
                    long s = e.getAsJsonObject().get("start_time").getAsLong();
                    long t = e.getAsJsonObject().get("end_time").getAsLong();
                    recordings.removeIf(r -> r.start >= s && r.end <= t);
                }
                break;
            case 965: // stream password
                if (in.has("passwd")) streamPassword = in.get("passwd").getAsString();
                else code = ERR_BAD_PARAM;
                break;
            case 967:
                out.addProperty("passwd", streamPassword);
                break;
            default:
                code = ERR_UNSUPPORTED;
        }
        replies.add(reply(cmd, in, code, out));
        return replies;
    }

    /** A BypassParamResponse of this device for a request of CMDType cmd. */
    String reply(int cmd, JsonObject in, int code, JsonObject param) {
        JsonObject p = param == null ? new JsonObject() : param;
        // The reply's CMDType is the request's partner: the next number, except for the ring stop.
        p.addProperty("CMDType", cmd == 959 ? 1558 : cmd == 4097 ? 4097 : cmd + 1);
        p.addProperty("channel", in.has("channel") ? in.get("channel").getAsInt() : 0);
        if (in.has("subId")) p.add("subId", in.get("subId"));
        JsonObject body = new JsonObject();
        body.addProperty("DeviceId", uid);
        body.add("DeviceParam", p);
        JsonObject msg = new JsonObject();
        msg.addProperty("MessageType", "BypassParamResponse");
        msg.addProperty("ResultCode", code);
        msg.add("Body", body);
        return msg.toString();
    }

    private int set(JsonObject in, String... keys) {
        for (String k : keys)
            if (!in.has(k)) return ERR_BAD_PARAM;
        for (String k : keys) settings.add(k, in.get(k));
        return 0;
    }

    /** Pairs of request key and state key. */
    private int setAs(JsonObject in, String... pairs) {
        for (int i = 0; i < pairs.length; i += 2)
            if (!in.has(pairs[i])) return ERR_BAD_PARAM;
        for (int i = 0; i < pairs.length; i += 2) settings.add(pairs[i + 1], in.get(pairs[i]));
        return 0;
    }

    private void copy(JsonObject out, String... keys) {
        for (String k : keys) out.add(k, settings.get(k));
    }

    private void putSd(JsonObject out) {
        long used = sdPresent ? sdUsedMb() : 0;
        out.addProperty("a_total_size", sdPresent ? sdTotalMb : 0);
        out.addProperty("a_used_size", used);
        out.addProperty("a_free_size", sdPresent ? sdTotalMb - used : 0);
    }

    private String mac(int n) {
        return String.format(Locale.US, "02:%02X:%02X:%02X:%02X:%02X", n, Math.abs(uid.hashCode()) & 0xff,
                (uid.hashCode() >> 8) & 0xff, (uid.hashCode() >> 16) & 0xff, type);
    }

    public void capabilities(JsonObject out) {
        boolean camera = type == 1, vr = type == 3;
        out.addProperty("c_device_type", type == 2 ? 7 : 0);
        out.addProperty("c_temperature_flag", camera ? 1 : 0);
        out.addProperty("c_humidity_flag", 0);
        out.addProperty("c_sd_flag", sdPresent ? 1 : 0);
        out.addProperty("c_speaker_flag", type != 2 ? 1 : 0);
        out.addProperty("c_mic_flag", type != 2 ? 1 : 0);
        out.addProperty("c_light_flag", hasLight() ? 1 : 0);
        out.addProperty("c_ptz_flag", camera && !hasLight() ? 1 : 0);
        out.addProperty("c_pir_flag", camera ? 1 : 0);
        out.addProperty("c_night_vison_flag", type != 2 ? 1 : 0);
        out.addProperty("c_motion_detection_flag", 1);
        out.addProperty("c_audio_alarm_detection_flag", type != 2 ? 1 : 0);
        out.addProperty("c_record_duration_flag", 1);
        out.addProperty("c_timezone_flag", 1);
        out.addProperty("c_led_sw_flag", 1);
        out.addProperty("c_camera_sw_flag", 1);
        out.addProperty("c_camera_mic_sw_flag", type != 2 ? 1 : 0);
        out.addProperty("c_cloud_storage_flag", 1);
        out.addProperty("c_stream_authentication_flag", 1);
        out.addProperty("c_battery_level_flag", camera ? 1 : 0);
        out.addProperty("c_netlink_signal_flag", camera ? 1 : 0);
        out.addProperty("c_smart_connect_flag", 1);
        out.addProperty("ethernet_flag", type == 2 ? 1 : 0);
        out.addProperty("align1", vr ? 1 : 0);
    }

    private String monthData() {
        Map<String, Integer> days = new TreeMap<>();
        for (Recording r : recordings) days.merge(dayOf(r.start), 1, Integer::sum);
        for (Recording r : photos) days.merge(dayOf(r.start), 1, Integer::sum);
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : days.entrySet()) out.add(e.getKey() + e.getValue());
        return String.join("|", out);
    }

    static String dayOf(long utcSeconds) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        c.setTimeInMillis(utcSeconds * 1000);
        return String.format(Locale.US, "%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** Recordings (or only alarm clips) that overlap start_time..end_time (end open when absent). */
    private List<Recording> recordsBetween(JsonObject in, boolean alarmsOnly) {
        long from = in.has("start_time") ? Long.parseLong(in.get("start_time").getAsString()) : 0;
        long to = in.has("end_time") ? Long.parseLong(in.get("end_time").getAsString()) : Long.MAX_VALUE;
        List<Recording> found = new ArrayList<>();
        for (Recording r : recordings)
            if (r.end > from && r.start < to && (!alarmsOnly || r.alarmType != 0)) found.add(r);
        return found;
    }

    private static JsonArray recordList(List<Recording> list) {
        JsonArray a = new JsonArray();
        for (Recording r : list) {
            JsonObject o = new JsonObject();
            o.addProperty("S", String.valueOf(r.start));
            o.addProperty("E", String.valueOf(r.end));
            o.addProperty("AT", r.alarmType);
            a.add(o);
        }
        return a;
    }

    /** The recording that starts at utcSeconds or is running then, or null. */
    synchronized Recording recordingAt(long utcSeconds) {
        for (Recording r : recordings)
            if (r.start <= utcSeconds && utcSeconds < r.end) return r;
        for (Recording r : recordings)
            if (r.start >= utcSeconds) return r;
        return null;
    }

    synchronized Recording photoNamed(String fileName) {
        for (Recording r : photos)
            if (r.photoName().equals(fileName)) return r;
        return null;
    }

    synchronized Recording recordingNamed(String fileName) {
        for (Recording r : recordings)
            if (fileName != null && fileName.startsWith(r.fileName().substring(0, 14))) return r;
        return null;
    }

    synchronized List<Recording> recordingsBetween(long from, long to) {
        List<Recording> found = new ArrayList<>();
        for (Recording r : recordings)
            if (r.end > from && r.start < to) found.add(r);
        return found;
    }
}
