package standin.platform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import standin.camera.StandInCamera;
import standin.camera.StandInCameras;

/**
 * Stands in for the vendor's platform server (bootstrap address list, account/device server and
 * upgrade server), which cannot be had. It lives in this JVM and is reached only through
 * ShadowPlatformSession, the stand-in of the native side of PlatformSession. Every answer is
 * computed from the request and the state kept here: accounts, verification codes (read by tests
 * through {@link #verifyCode(String)}, like a mailbox), sessions, push registrations, devices
 * bound per account (the stand-in cameras of {@link StandInCameras}). BypassParamRequest of a bound
 * device, or of a public demo camera, goes on to its stand-in camera; camera alarms ({@link #alarm})
 * go out as PushMsgRequest over the connections registered for pushes.
 *
 * It answers on loopback addresses: the bootstrap server on 127.0.0.1:6001 (the app's setting
 * platform_server_host with the port of its built-in list), account servers on 127.0.0.1:6003
 * and 127.0.0.1:6013, the upgrade server on 127.0.0.1:6004. A request to any other address, or to
 * one taken down with {@link #setReachable}, gets no answer (the native side reports -105).
 */
public class PlatformServer {

    public static final String HOST = "127.0.0.1";
    public static final int BOOTSTRAP_PORT = 6001;
    public static final int[] ACCOUNT_PORTS = {6003, 6013};
    public static final int UPGRADE_PORT = 6004;

    /** Error codes (ResultCode) of this server. */
    public static final int ERR_UNKNOWN_MESSAGE = -10000;
    public static final int ERR_ACCOUNT_EXISTS = -10002;
    public static final int ERR_NO_ACCOUNT = -10003;
    public static final int ERR_WRONG_PASSWORD = -10004;
    public static final int ERR_WRONG_CODE = -10005;
    public static final int ERR_NO_SESSION = -10006;
    public static final int ERR_ALREADY_BOUND_BY_USER = -10091;
    public static final int ERR_NOT_BOUND = -10093;
    public static final int ERR_UNKNOWN_DEVICE = -10100;
    public static final int ERR_BOUND_BY_OTHER = -10101;
    public static final int ERR_NO_VERSION = -10201;

    /** account(): the request goes on to the stand-in camera */
    private static final int TO_CAMERA = 1;
    /** The experience centre's public demo cameras, which any signed-in account may reach. */
    private static final Set<String> DEMO_CAMERAS = new HashSet<>(Arrays.asList(
            "Z99C6100CAD9N9SRDMXL891M111A", "Z99V3100CAD9N9SRDMXL891M222A"));

    private static PlatformServer instance = new PlatformServer();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** address "host:port" -> server type 0, 3 or 4 */
    private final Map<String, Integer> addresses = new LinkedHashMap<>();
    private final Set<String> down = new HashSet<>();
    private final String cryptKey = Long.toHexString(new SecureRandom().nextLong());
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** SessionId -> account */
    private final Map<String, String> sessions = new HashMap<>();
    /** account -> where its pushes go (the connection that registered for them) */
    private final Map<String, Consumer<String>> pushSinks = new HashMap<>();
    /** "account/deviceId" -> alarm push of that device to that account (on when absent) */
    private final Map<String, Boolean> pushOn = new HashMap<>();
    private final Map<String, Binding> bindings = new HashMap<>();
    /** Cameras of the list that are not connected to the server now. */
    private final Set<String> offline = new HashSet<>();
    /** package name -> newest app version (appName, packageName, versionNumber, ...) */
    private final Map<String, JsonObject> apps = new HashMap<>();
    /** device id -> newest firmware {NewVersion, app, Des{app, fw}} */
    private final Map<String, JsonObject> firmwares = new HashMap<>();

    static class Binding {
        String owner;
        String name;
        int type;
        final Set<String> shared = new HashSet<>();
    }

    private PlatformServer() {
        addresses.put(HOST + ":" + BOOTSTRAP_PORT, 0);
        for (int port : ACCOUNT_PORTS) addresses.put(HOST + ":" + port, 3);
        addresses.put(HOST + ":" + UPGRADE_PORT, 4);
    }

    public static PlatformServer get() {
        return instance;
    }

    /** A fresh server: no accounts, codes, sessions or bindings; every address answers. */
    public static synchronized void reset() {
        instance = new PlatformServer();
    }

    /** The newest verification code the server sent to this account (its mailbox), or null. */
    public static String verifyCode(String account) {
        synchronized (instance) {
            return instance.codes.get(account);
        }
    }

    /** Takes an address of this server down (no answer) or brings it back. */
    public synchronized void setReachable(String host, int port, boolean reachable) {
        if (reachable) down.remove(host + ":" + port);
        else down.add(host + ":" + port);
    }

    /** Puts a newer app on the upgrade server. */
    public synchronized void publishApp(String packageName, int versionNumber, String versionName, String note, String packageUrl) {
        JsonObject app = new JsonObject();
        app.addProperty("appName", packageName);
        app.addProperty("packageName", packageName);
        app.addProperty("versionNumber", versionNumber);
        app.addProperty("versionName", versionName);
        app.addProperty("updateDes", note);
        app.addProperty("packageUrl", packageUrl);
        apps.put(packageName, app);
    }

    /** Puts newer firmware for a device on the upgrade server. */
    public synchronized void publishFirmware(String deviceId, String version, String packageUrl, String note) {
        JsonObject fw = new JsonObject();
        fw.addProperty("NewVersion", version);
        fw.addProperty("app", packageUrl);
        JsonObject des = new JsonObject();
        des.addProperty("app", note);
        fw.add("Des", des);
        firmwares.put(deviceId, fw);
    }

    /** Whether something of this server answers at host:port. */
    public synchronized boolean listens(String host, int port) {
        String address = host + ":" + port;
        return addresses.containsKey(address) && !down.contains(address);
    }

    /**
     * One request as the native side delivers it; pushSink is the long connection it came over
     * (null for a plain send): a push registration (LoginRequest) sends the account's pushes there.
     *
     * @return the replies (a BypassParamRequest may get several from the camera), or null when
     * nothing answers at host:port
     */
    public List<String> handle(String host, int port, String json, Consumer<String> pushSink) {
        JsonObject request = JsonParser.parseString(json).getAsJsonObject();
        String reply;
        synchronized (this) {
            if (!listens(host, port)) return null;
            reply = reply(addresses.get(host + ":" + port), request, pushSink);
        }
        // Outside the lock: the camera may push alarms through this server.
        return reply != null ? Collections.singletonList(reply)
                : StandInCameras.bypass(str(request.getAsJsonObject("Body"), "DeviceId"), json);
    }

    /** The reply JSON, or null for a BypassParamRequest that goes on to the camera. */
    private String reply(int serverType, JsonObject request, Consumer<String> pushSink) {
        String type = str(request, "MessageType");
        JsonObject body = request.has("Body") ? request.getAsJsonObject("Body") : new JsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("MessageType", type == null ? null : type.replaceFirst("Request$", "Response"));
        JsonObject out = new JsonObject();
        int code;
        if (serverType == 0) {
            code = "AppGetBSAddressRequest".equals(type) ? bsAddress(out) : ERR_UNKNOWN_MESSAGE;
        } else if (serverType == 4) {
            code = "GetAppNewestFromUPSRequest".equals(type) ? appNewest(body, out)
                    : "QueryNewerVersionUPSRequest".equals(type) ? newerFirmware(body, out) : ERR_UNKNOWN_MESSAGE;
        } else {
            code = account(type, body, out, pushSink);
            if (code == TO_CAMERA) return null;
        }
        // A reply about one device names it, errors too (the phone routes BypassParam replies by it).
        if (body.has("DeviceId") && !out.has("DeviceId")) out.add("DeviceId", body.get("DeviceId"));
        // A refused device request gets its DeviceParam back: the phone parses its CMDType as in the
        // camera's replies.
        if (code != 0 && body.has("DeviceParam")) out.add("DeviceParam", body.get("DeviceParam"));
        reply.addProperty("ResultCode", code);
        reply.add("Body", out);
        return gson.toJson(reply);
    }

    private int bsAddress(JsonObject out) {
        out.addProperty("CryptKey", Base64.getEncoder().encodeToString(cryptKey.getBytes(StandardCharsets.UTF_8)));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : addresses.entrySet()) {
            if (e.getValue() == 0) continue;
            String[] hp = e.getKey().split(":");
            JsonObject server = new JsonObject();
            server.addProperty("Type", e.getValue());
            server.addProperty("Ip", hp[0]);
            server.addProperty("Port", Integer.parseInt(hp[1]));
            list.add(server);
        }
        out.add("ServerList", list);
        return 0;
    }

    private int appNewest(JsonObject body, JsonObject out) {
        JsonObject app = apps.get(str(body, "AppType"));
        if (app == null) return ERR_NO_VERSION;
        for (Map.Entry<String, JsonElement> e : app.entrySet()) out.add(e.getKey(), e.getValue());
        return 0;
    }

    private int newerFirmware(JsonObject body, JsonObject out) {
        String deviceId = str(body, "DeviceId");
        JsonObject fw = firmwares.get(deviceId);
        out.addProperty("DeviceId", deviceId);
        out.addProperty("HasNewer", fw == null ? 0 : 1);
        out.addProperty("UpsIp", HOST);
        out.addProperty("UpsPort", UPGRADE_PORT);
        if (fw != null) {
            for (Map.Entry<String, JsonElement> e : fw.entrySet()) out.add(e.getKey(), e.getValue());
        }
        return 0;
    }

    private int account(String type, JsonObject body, JsonObject out, Consumer<String> pushSink) {
        if (type == null) return ERR_UNKNOWN_MESSAGE;
        switch (type) {
            case "GetVerifyCodeRequest": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(str(body, "UserInfo"), code);
                return 0;
            }
            case "UserRegisterRequest": {
                String account = str(body, "UserName");
                if (passwords.containsKey(account)) return ERR_ACCOUNT_EXISTS;
                if (!useCode(account, str(body, "VerifyCode"))) return ERR_WRONG_CODE;
                passwords.put(account, str(body, "Password"));
                return 0;
            }
            case "LoginCGSARequest": {
                String account = str(body, "UserName");
                if (!passwords.containsKey(account)) return ERR_NO_ACCOUNT;
                if (!passwords.get(account).equals(str(body, "Password"))) return ERR_WRONG_PASSWORD;
                String sessionId = UUID.randomUUID().toString().replace("-", "");
                sessions.put(sessionId, account);
                out.addProperty("SessionId", sessionId);
                out.addProperty("UserToken", UUID.randomUUID().toString());
                out.addProperty("UserName", account);
                out.addProperty("AreaId", "1");
                out.addProperty("KeepAliveTime", 60);
                return 0;
            }
            case "ModifyPasswordByVerifyRequest": {
                String account = str(body, "UserInfo");
                if (!passwords.containsKey(account)) return ERR_NO_ACCOUNT;
                if (!useCode(account, str(body, "VerifyCode"))) return ERR_WRONG_CODE;
                passwords.put(account, str(body, "NewPassword"));
                return 0;
            }
            default:
                break;
        }
        // Everything else needs a session.
        String account = sessions.get(str(body, "SessionId"));
        if (account == null) return ERR_NO_SESSION;
        switch (type) {
            case "AppHeartRequest":
                return 0;
            case "ModifyUserPasswordRequest":
                if (!passwords.get(account).equals(str(body, "OldPassword"))) return ERR_WRONG_PASSWORD;
                passwords.put(account, str(body, "NewPassword"));
                return 0;
            case "LoginRequest":
                if (pushSink != null) pushSinks.put(account, pushSink);
                return 0;
            case "LogoutRequest":
                pushSinks.remove(account);
                return 0;
            case "GetUserDeviceListRequest":
                return deviceList(account, out);
            case "BypassParamRequest": {
                Binding b = bindings.get(str(body, "DeviceId"));
                return DEMO_CAMERAS.contains(str(body, "DeviceId"))
                        || b != null && (account.equals(b.owner) || b.shared.contains(account)) ? TO_CAMERA : ERR_NOT_BOUND;
            }
            case "GetDevicePushStateRequest":
            case "SetDevicePushStateRequest":
                return pushState(type, account, body, out);
            case "QueryDeviceBindRequest":
                return bindStatus(account, str(body, "DeviceId"), out);
            case "BindSmartDeviceRequest":
                return bind(account, body, out);
            case "UnbindSmartDeviceRequest":
            case "ForceUnbindDeviceRequest":
            case "ModifyDeviceAttrRequest":
                return changeBinding(type, account, body, out);
            default:
                return ERR_UNKNOWN_MESSAGE;
        }
    }

    /** Whether the server pushes a device's alarms to the account; Set changes it first. */
    private int pushState(String type, String account, JsonObject body, JsonObject out) {
        String deviceId = str(body, "DeviceId");
        Binding b = bindings.get(deviceId);
        if (b == null || !account.equals(b.owner) && !b.shared.contains(account)) return ERR_NOT_BOUND;
        String key = account + "/" + deviceId;
        if ("SetDevicePushStateRequest".equals(type)) {
            pushOn.put(key, body.getAsJsonArray("PushStates").get(0).getAsBoolean());
        }
        out.addProperty("DeviceId", deviceId);
        JsonArray states = new JsonArray();
        states.add(!Boolean.FALSE.equals(pushOn.get(key)));
        out.add("PushStates", states);
        return 0;
    }

    /**
     * A stand-in camera raised an alarm (type 2 PIR, 3 doorbell): each account that has the
     * device, registered for pushes and has the device's push on gets a PushMsgRequest over the
     * connection it registered from.
     */
    public void alarm(String deviceId, int type) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        List<Consumer<String>> sinks = new ArrayList<>();
        JsonObject push = new JsonObject();
        synchronized (this) {
            Binding b = bindings.get(deviceId);
            if (b == null) return;
            for (Map.Entry<String, Consumer<String>> e : pushSinks.entrySet()) {
                String account = e.getKey();
                if (!account.equals(b.owner) && !b.shared.contains(account)) continue;
                if (Boolean.FALSE.equals(pushOn.get(account + "/" + deviceId))) continue;
                sinks.add(e.getValue());
            }
            JsonObject alarm = new JsonObject();
            alarm.addProperty("type", type);
            alarm.addProperty("devid", deviceId);
            alarm.addProperty("msg", b.name);
            alarm.addProperty("time", now);
            alarm.addProperty("channel", 0);
            JsonObject body = new JsonObject();
            body.addProperty("Type", "2");
            body.addProperty("Date", now);
            body.add("Type2", alarm);
            push.addProperty("MessageType", "PushMsgRequest");
            push.add("Body", body);
        }
        // Outside the lock: a sink hands the message to the phone's connection.
        for (Consumer<String> sink : sinks) sink.accept(gson.toJson(push));
    }

    /** An account that signed up earlier, with the password as the app sends it. */
    public synchronized void addAccount(String account, String password) {
        passwords.put(account, password);
    }

    /** The account binds a camera of the list as its owner (what adding it in the app leads to). */
    public synchronized void bindDevice(String account, String deviceId, String name) {
        Binding b = new Binding();
        b.owner = account;
        b.name = name;
        b.type = StandInCameras.get(deviceId).type;
        bindings.put(deviceId, b);
    }

    /** The account that owns the device, or null when none has bound it. */
    public synchronized String owner(String deviceId) {
        Binding b = bindings.get(deviceId);
        return b == null ? null : b.owner;
    }

    /**
     * A stand-in camera connects to the server or leaves it: each account that has the device and
     * registered for pushes gets NotifyDeviceStatus{DeviceId, Online} over that connection.
     */
    public void setDeviceOnline(String deviceId, boolean online) {
        List<Consumer<String>> sinks = new ArrayList<>();
        JsonObject push = new JsonObject();
        synchronized (this) {
            if (online) offline.remove(deviceId);
            else offline.add(deviceId);
            Binding b = bindings.get(deviceId);
            if (b == null) return;
            for (Map.Entry<String, Consumer<String>> e : pushSinks.entrySet()) {
                if (e.getKey().equals(b.owner) || b.shared.contains(e.getKey())) sinks.add(e.getValue());
            }
            JsonObject body = new JsonObject();
            body.addProperty("DeviceId", deviceId);
            body.addProperty("Online", online && StandInCameras.get(deviceId) != null);
            push.addProperty("MessageType", "NotifyDeviceStatus");
            push.addProperty("ResultCode", 0);
            push.add("Body", body);
        }
        for (Consumer<String> sink : sinks) sink.accept(gson.toJson(push));
    }

    /** A code is good once, for the account it was sent to. */
    private boolean useCode(String account, String code) {
        if (code == null || !code.equals(codes.get(account))) return false;
        codes.remove(account);
        return true;
    }

    private int deviceList(String account, JsonObject out) {
        out.addProperty("UserName", account);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Binding> e : bindings.entrySet()) {
            Binding b = e.getValue();
            if (!account.equals(b.owner) && !b.shared.contains(account)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("DeviceId", e.getKey());
            item.addProperty("DeviceName", b.name);
            item.addProperty("DeviceType", b.type);
            item.addProperty("IsOwn", account.equals(b.owner));
            item.addProperty("Online", StandInCameras.isOnline(e.getKey()) && !offline.contains(e.getKey()));
            JsonObject cap = new JsonObject();
            StandInCameras.get(e.getKey()).capabilities(cap);
            item.addProperty("SupportCloud", cap.get("c_cloud_storage_flag").getAsInt() == 1);
            list.add(item);
        }
        out.add("DeviceList", list);
        return 0;
    }

    /** 0 not bound, 1 bound by this account, 2 shared with it, 3 bound by another account. */
    private int bindStatus(String account, String deviceId, JsonObject out) {
        Binding b = bindings.get(deviceId);
        int status = b == null ? 0 : account.equals(b.owner) ? 1 : b.shared.contains(account) ? 2 : 3;
        out.addProperty("DeviceId", deviceId);
        out.addProperty("BindStatus", status);
        if (b != null) out.addProperty("BindUser", b.owner);
        return 0;
    }

    private int bind(String account, JsonObject body, JsonObject out) {
        String deviceId = str(body, "DeviceId");
        out.addProperty("DeviceId", deviceId);
        StandInCamera camera = StandInCameras.get(deviceId);
        if (camera == null) return ERR_UNKNOWN_DEVICE;
        Binding b = bindings.get(deviceId);
        if (b != null && (account.equals(b.owner) || b.shared.contains(account))) return ERR_ALREADY_BOUND_BY_USER;
        if (body.has("SmartBindFlag") && body.get("SmartBindFlag").getAsBoolean()) {
            if (b != null) return ERR_BOUND_BY_OTHER;
            b = new Binding();
            b.owner = account;
            String name = str(body, "DeviceName");
            b.name = name == null || name.isEmpty() ? camera.name : name;
            b.type = camera.type;
            bindings.put(deviceId, b);
        } else {
            // A shared user joins a device that its owner has bound.
            if (b == null) return ERR_NOT_BOUND;
            b.shared.add(account);
        }
        return 0;
    }

    private int changeBinding(String type, String account, JsonObject body, JsonObject out) {
        String deviceId = str(body, "DeviceId");
        out.addProperty("DeviceId", deviceId);
        Binding b = bindings.get(deviceId);
        if (b == null) return ERR_NOT_BOUND;
        if ("ForceUnbindDeviceRequest".equals(type)) {
            // The device was reset: it leaves every account.
            bindings.remove(deviceId);
        } else if (account.equals(b.owner)) {
            if ("ModifyDeviceAttrRequest".equals(type)) b.name = str(body, "DeviceName");
            else bindings.remove(deviceId);
        } else if (b.shared.contains(account) && "UnbindSmartDeviceRequest".equals(type)) {
            b.shared.remove(account);
        } else {
            return ERR_NOT_BOUND;
        }
        return 0;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
