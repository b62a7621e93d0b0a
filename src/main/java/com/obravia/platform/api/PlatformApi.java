package com.obravia.platform.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.api.callback.ResultListener;
import com.obravia.platform.api.parser.ResponseParser;
import com.obravia.platform.api.sender.PlatformRequestSender;
import com.obravia.platform.api.sender.RequestSender;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.AppGetBSAddressRequest;
import com.obravia.platform.api.request.AppGetSubDeviceListRequest;
import com.obravia.platform.api.request.AppHeartRequest;
import com.obravia.platform.api.request.BindSmartDeviceRequest;
import com.obravia.platform.api.request.CheckAppVersionRequest;
import com.obravia.platform.api.request.CheckDevcieBindStatusRequest;
import com.obravia.platform.api.request.ForceUnbindDeviceRequest;
import com.obravia.platform.api.request.GetDevPushStatusRequest;
import com.obravia.platform.api.request.GetDeviceListRequest;
import com.obravia.platform.api.request.GetPinPortStatusRequest;
import com.obravia.platform.api.request.GetVerifyCodeRequest;
import com.obravia.platform.api.request.LoginRequest;
import com.obravia.platform.api.request.ModifyDeviceAttrRequest;
import com.obravia.platform.api.request.ModifyPasswordByVerifyRequest;
import com.obravia.platform.api.request.ModifyUserPasswordRequest;
import com.obravia.platform.api.request.QueryNewerVersionUPSRequest;
import com.obravia.platform.api.request.RegistPushRequest;
import com.obravia.platform.api.request.RegistRequest;
import com.obravia.platform.api.request.SetDevPushStatusRequest;
import com.obravia.platform.api.request.UnRegistPushRequest;
import com.obravia.platform.api.request.UnbindSmartDeviceRequest;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.DataResponse;
import com.obravia.platform.api.task.LoginTask;
import com.obravia.platform.api.task.ResultResponse;
import com.obravia.platform.device.DeviceConnection;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.thread.ThreadPool;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Entry point for requests to the platform server.
 */
public class PlatformApi implements DevSession.OnEventCallback {

    /**
     * Listeners are called on the main thread while other threads may add to this queue; iteration
     * sees a consistent but possibly stale set and never throws on concurrent adds.
     */
    protected ConcurrentLinkedQueue<ResultListener> listeners = new ConcurrentLinkedQueue<ResultListener>();
    protected ThreadPool.Worker deviceExecutor = ThreadPool.getWorker();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Base request timeout in milliseconds (10 s); per-command timeouts in sendPlatform and
     * sendRaw are multiples of it.
     */
    protected int timeout = 10 * 1000;
    protected int port = 6001;
    /**
     * Stays null until the first login response with code 0.
     */
    protected String sessionKey;
    protected String serverHost;
    private PlatformSession session = new PlatformSession(this);
    private static PlatformApi instance;
    private static Context appContext;
    /**
     * Kept in plain form, before encryption, so a login retry on another server can re-encrypt
     * from the original password.
     */
    protected String userName,password,extraAuth;
    protected boolean encryptPassword;
    private volatile String bsAccount, bsChannl;

    private PlatformApi() {
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls create only one instance.
     */
    public static synchronized PlatformApi getInstance() {
        if (instance == null) {
            instance = new PlatformApi();
        }

        return instance;
    }

    /**
     * Must run before any response arrives, because the stored context is handed to ResponseParser
     * for every received message.
     */
    public static void init(Context context, String ntpListFile){
        appContext = context;
        PlatformSession.NativeNetInit(ntpListFile);
    }

    /**
     * Session events are ignored here; returning false leaves them unhandled.
     */
    @Override
    public boolean onEventCallback(int what, int socket, int msgLen, int type, String account) {
        return false;
    }

    /**
     * Received message callback; parsed responses are dispatched to the listeners on the main thread.
     * @param type
     * @param socket
     * @param data
     * @param len
     * @return false if the message could not be parsed
     */
    @Override
    public boolean onRecvCallBack(int type, int socket, String data, int len) {
        // A null result means the message type is not recognised, and false is returned without
        // notifying anyone.
        ApiResponse response = ResponseParser.parse(appContext, type, socket, data, len);
        if (response == null) return false;

        // handleResponse runs on the receiving thread so that state such as the session key is
        // updated before any listener sees the response.
        if (handleResponse(response, data)) {
            // Listeners are always invoked on the main thread, never on the native callback
            // thread.
            mainHandler.post(new ResponseTask(response, data) {
                @Override
                public void run() {
                    dispatchResponse(response);
                }
            });
        }

        return true;
    }

    private void dispatchResponse(ApiResponse response) {
        for (ResultListener listener : listeners) {
            listener.onResult(response);
        }
    }

    /**
     * Internal handling of a response.
     * @return true if the response should be passed on to the listeners
     */
    private boolean handleResponse(ApiResponse response, String message) {
        DataResponse dataResp;
        int errorCode;

        switch (response.getApiMethod()) {

            // State 0 with code 0 is a completed connection. State 2 is swallowed. Any other state
            // or code is passed to listeners unchanged.
            case netConnect:
                ResultResponse connectResp = (ResultResponse) response;

                if (connectResp.getState() == 0) {
                    if (connectResp.getCode() == 0) {
                        // The key must be set before the heartbeat starts, so that heartbeat
                        // traffic uses the same encryption as other sends.
                        if (shouldEncrypt()) {
                            session.NativeSetKey(session.cryptKey, session.cryptKey.length());
                        }
                        startHeartBeat();
                        return true;
                    }
                } else if (connectResp.getState() == 2) {
                    return false;
                }

                break;

            case login:  //Handle login logic
                LoginTask loginTask = (LoginTask)response;
                errorCode = response.getCode();

                // On success, the session id and area id become sessionKey and serverHost before
                // DeviceConnection is told to apply the server address.
                if (errorCode == 0) {
                    sessionKey = loginTask.getSessionId();
                    serverHost = loginTask.getAreaId();

                    DeviceConnection.applyServerAddress();
                    return true;
                }

                // Error -105 retries with the stored credentials while another type-3 server is
                // available. The failure is hidden from listeners, who see only the retry's
                // result.
                if (errorCode == -105 && ServerSelector.getInstance().switchServer(3)) {
                    //Retry the login on another server
                    login(userName, password, extraAuth, encryptPassword);
                    return false;
                }

                // Once no retry is possible, the credentials are cleared and the failure is passed
                // on.
                userName = null; //Clear the login information
                password = null;
                extraAuth = null;

                return true;

            case appGetBSAddress:  //Handle server address logic
                errorCode = response.getCode();

                if (errorCode == 0) {
                    dataResp = (DataResponse) response;

                    // An empty or null key leaves the existing decryption key untouched.
                    if (!TextUtils.isEmpty(dataResp.cryptKey)) {
                        //Generate a decryption key
                        session.decCrypKey(dataResp.cryptKey, dataResp.cryptKey.length());
                    }

                    // The raw message is stored before the server list is replaced.
                    ServerSelector.getInstance().putIpAddress(message);
                    ServerSelector.getInstance().setServers(dataResp.getServers());
                    return true;

                } else if (errorCode == -105) { //Switch to another server and request again
                    // Retry with the same account and channel. Passing true keeps the switched
                    // selection instead of resetting it, and the -105 reply is not shown to
                    // listeners.
                    if (ServerSelector.getInstance().switchServer(0)) {
                        requestBsAddress(bsAccount, bsChannl, true);
                        return false;
                    }
                }
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Captures the response so the posted runnable works on the object that was handled.
     */
    abstract class ResponseTask implements Runnable {
        public ApiResponse response;
        public String tag;
        public ResponseTask(ApiResponse response, String tag) {
            this.response = response;
            this.tag = tag;
        }
    }

    /**
     * Connect to the server; only type 3 is supported.
     * @param type connection type
     * @return true if a connection was started
     */
    public boolean connectNet(int type) {
        // Only type 3 starts a connection. With no server selected, an empty host and port 0 are
        // still passed and true is returned.
        boolean back = false;
        ServerAddress server;
        switch (type) {

            case 3:
                server = ServerSelector.getInstance().getServer(3);
                session.NativeNetConnect((server == null ? "" : server.host), (server == null ? 0 : server.port), type);
                back = true;
                break;

            default:
                break;
        }

        return back;
    }

    /**
     * @param registType Registration type
     * @param channlType Platform Channel number
     * @param loginUser  User name
     * @param loginPwd   Password
     * @param email   Mailbox
     * @param energy   Password strength
     * @param channelUser  Channel user name
     * @param devId  Device ID
     * @param inviteCode   Invitation Code
     * @param needEncrypt Whether the password needs to be encrypted
     */
    public boolean regist(int registType, int channlType, String loginUser, String loginPwd, String email, String energy, String channelUser, String devId, String inviteCode, boolean needEncrypt) {
        RegistRequest request = new RegistRequest(registType, channlType, loginUser, needEncrypt ? encryptKey(loginPwd) : loginPwd, email, energy, channelUser, devId, inviteCode);
        // Like the other request methods, this only queues the send and returns true; the server's
        // answer arrives through the listeners.
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Get verification code
     * @param type       Verification code type
     * @param name       Registered mobile number or mailbox
     * @param voiceFlag  Whether the code is sent by voice
     * @param language   Language index
     * @param extraAuth  Additional authentication data
     */
    public boolean getVerifyCode(int type, String name, int voiceFlag, int language, String extraAuth) {
        GetVerifyCodeRequest request = new GetVerifyCodeRequest(type, name, voiceFlag, language, extraAuth);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Modify password with a verification code
     * @param type        Account type
     * @param account   Cell-phone number, mailbox
     * @param password  New password
     * @param verifyCode Verification code
     * @param needEncrypt Whether the password needs to be encrypted
     */
    public boolean modifyPasswordByVerify(int type, String account, String password, String verifyCode, boolean needEncrypt) {
        ModifyPasswordByVerifyRequest request = new ModifyPasswordByVerifyRequest(type, account, needEncrypt ? encryptKey(password) : password, verifyCode);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Password encryption processing
     * @param key  Text to encrypt
     * @return    Encrypted text, or the input if it is empty
     */
    public String encryptKey(String key) {
        // Null or empty input is returned unchanged without calling native code.
        if (!TextUtils.isEmpty(key)) {
            key = session.NativeGetEncCryptKey(key, key.length());
        }

        return key;
    }

    /**
     * Get background address
     * @param account Cell-phone number, account, email
     * @param channl Platform channel
     */
    public boolean getBsAddress(String account, String channl) {
        return requestBsAddress(account, channl, false);
    }

    /**
     * When resetServers is false the server selection is reset first; when true it is kept. The
     * request lists types 3 and 4 and is sent on type 0 with a fixed 3000 ms timeout.
     */
    private boolean requestBsAddress(String account, String channl, boolean resetServers) {

        //1. Reset the server selection unless retrying on another server
        if (!resetServers) {
            ServerSelector.getInstance().reset();
        }

        //2. Construct request parameters
        bsAccount = account;
        bsChannl = channl;
        AppGetBSAddressRequest request = new AppGetBSAddressRequest(account, channl, new int[] {3, 4});

        //3. Send Request
        runOnDeviceThread(new RequestSender(session, 0, request, 3000));
        return true;
    }

    /**
     * Unregister push
     * @param account      Account
     * @param devId     Device number
     * @param password   Password
     * @param phoneType    Mobile phone type
     */
    public boolean unRegistPush(String account, String devId, String password, String phoneType) {
        UnRegistPushRequest request = new UnRegistPushRequest("android", account, devId, password, phoneType);
        // Sent through PlatformRequestSender on type 3, together with the given response name
        // string.
        runOnDeviceThread(new PlatformRequestSender(session, request, 3, "LogoutResponse"));

        return true;
    }

    /**
     * Register to push
     * @param token        Token
     * @param account    Account
     * @param modelType  Model type
     * @param phoneNumber mobile phone number
     * @param connectType Connection type
     * @param phoneType  Mobile phone type
     */
    public boolean registPush(String token, String account, String modelType, String phoneNumber, String connectType, String phoneType) {
        RegistPushRequest request = new RegistPushRequest("android", account, modelType, token, phoneNumber, connectType, phoneType);
        runOnDeviceThread(new PlatformRequestSender(session, request, 3, "LoginResponse"));

        return true;
    }

    /**
     * Set the push states of a device.
     * @param account            Account
     * @param devId              Device identification
     * @param password           Password
     * @param pushStatusPos      Switch State Location
     * @param pushDataList       Push items
     * @param pushStates         Push states of the items
     */
    public boolean setDevPushStatus(String account, String devId, String password, String pushStatusPos, String[] pushDataList, boolean[] pushStates) {
        SetDevPushStatusRequest request = new SetDevPushStatusRequest("android", account, devId, password, pushStatusPos, pushDataList, pushStates);
        runOnDeviceThread(new PlatformRequestSender(session, request, 3, "SetDevicePushStateResponse"));

        return true;
    }

    /**
     * Get the push states of a device
     * @param account    Account
     * @param devId      Device identification
     * @param password   Password
     * @param switchPos  Switch State Location
     */
    public boolean getDevPushStatus(String account, String devId, String password, String switchPos) {
        GetDevPushStatusRequest request = new GetDevPushStatusRequest("android", account, devId, password, switchPos);
        runOnDeviceThread(new PlatformRequestSender(session, request, 3, "GetDevicePushStateResponse"));

        return true;
    }

    /**
     * Check the version of app
     * @param clientVersion  Current client version
     * @param type         Version type
     */
    public boolean checkAppVersion(String clientVersion, String type) {
        CheckAppVersionRequest request = new CheckAppVersionRequest(clientVersion, type);
        // Version requests use connection type 4; account and device requests use type 3.
        runOnDeviceThread(new RequestSender(session, 4, request, timeout));

        return true;
    }

    /**
     * Version upgrade detection
     * @param projectName    Project name
     * @param environmentVersion   Environment version
     * @param channelName         Channel name
     * @param appVersion          App version number
     * @param deviceVersion        Device version
     * @param deviceType           Device type
     */
    public boolean queryNewerVersion(String projectName, String environmentVersion, String channelName,
                                     String appVersion, String deviceVersion, String deviceType) {
        QueryNewerVersionUPSRequest request = new QueryNewerVersionUPSRequest(projectName, environmentVersion, channelName, appVersion, deviceVersion, deviceType);
        runOnDeviceThread(new RequestSender(session, 4, request, timeout));

        return true;
    }

    /**
     * Both a non-empty key and ServerSelector.mockMode are required; if either is missing, sends
     * and the connect step go unencrypted.
     */
    private boolean shouldEncrypt() {
        //Key is available and encryption is switched on
        return !TextUtils.isEmpty(session.cryptKey) && ServerSelector.mockMode;
    }

    /**
     * Modify the user password
     * @param userName    User Name
     * @param oldPassword Old Password
     * @param newPassword New Password
     * @param needEncrypt Whether passwords need to be encrypted
     */
    public boolean modifyUserPassword(String userName, String oldPassword, String newPassword, boolean needEncrypt) {
        // Both passwords are encrypted the same way, and empty values pass through as they are.
        oldPassword = needEncrypt ? encryptKey(oldPassword) : oldPassword;
        newPassword = needEncrypt ? encryptKey(newPassword) : newPassword;

        ModifyUserPasswordRequest request = new ModifyUserPasswordRequest(userName, oldPassword, newPassword);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Send a raw request over the platform connection
     * @param target  Request target
     * @param netSeq  Command number of the request
     * @param content JSON formatted request content
     * @return  result of the native send
     */
    public int sendPlatform(String target, int netSeq, String content) {
        // The local copy shadows the field so the per-command scaling never changes the shared
        // timeout.
        int timeout = this.timeout;

        //Longer timeout for some commands
        int seq = netSeq;
        // Commands 1920 and 1922 get three times the base timeout, 30 s with the default.
        if (1920 == seq || 1922 == seq) {
            timeout = this.timeout * 3;
        }

        // Command 2081 gets 33 times the base timeout, 330 s with the default.
        if (2081 == seq) {
            timeout = this.timeout * 33;
        }

        return session.NativeNetSendPlat(3, target, content, timeout);
    }

    /**
     * Gets the Session ID
     */
    public String getSessionKey() {
        // Null until a login has succeeded.
        return sessionKey;
    }

    /**
     * Disconnect
     * @param type Connection type
     */
    public boolean closeNet(int type) {
        // Runs on the caller's thread, not queued behind pending device-thread requests.
        session.NativeNetClose(type);
        return true;
    }

    /**
     * Get device list
     * @param userName User Name
     */
    public boolean getDeviceList(String userName) {
        GetDeviceListRequest request = new GetDeviceListRequest(userName);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Force unbind
     * @param deviceId Device unique number
     */
    public boolean forceUnbindDevice(String deviceId) {
        ForceUnbindDeviceRequest request = new ForceUnbindDeviceRequest(deviceId);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Check the binding status of the device
     * @param account    Account
     * @param productType
     */
    public boolean checkDeviceBindStatus(String account, String productType) {
        CheckDevcieBindStatusRequest request = new CheckDevcieBindStatusRequest(account, productType);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Modify device properties
     * @param deviceId    Device ID
     * @param account     Account
     * @param nickName   Device Nickname
     * @param devPassword Device Password
     */
    public boolean modifyDeviceAttr(String deviceId, String account, String nickName, String devPassword) {
        ModifyDeviceAttrRequest request = new ModifyDeviceAttrRequest(deviceId, account, nickName, devPassword);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Login; the credentials are kept for a retry on another server
     * @param userName User Name
     * @param password Password
     * @param extraAuth
     * @param needEncrypt Whether the password needs to be encrypted
     */
    public boolean login(String userName, String password, String extraAuth, boolean needEncrypt) {
        // Credentials are stored before encryption so that a -105 retry can call login again with
        // the same arguments.
        this.userName = userName;
        this.password = password;
        this.extraAuth = extraAuth;
        this.encryptPassword = needEncrypt;

        password = needEncrypt ? encryptKey(password) : password;
        LoginRequest request = new LoginRequest(userName, password, extraAuth);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Unbind device
     * @param userName Unbind the account
     * @param devId Device identification number
     * @param smartBindFlg
     */
    public boolean unbindSmartDevice(String userName, String devId, boolean smartBindFlg) {
        UnbindSmartDeviceRequest request = new UnbindSmartDeviceRequest(userName, devId, smartBindFlg);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Bind device
     * @param userName    User Name
     * @param devId       Device ID
     * @param smartBindFlg
     * @param devName
     * @param nickname
     * @param modelType
     * @param devVersion
     * @param connectValue
     */
    public boolean bindSmartDevice(String userName, String devId, boolean smartBindFlg, String devName, int nickname, String modelType, String devVersion, String connectValue) {
        BindSmartDeviceRequest request = new BindSmartDeviceRequest(userName, devId, smartBindFlg, devName, nickname, modelType, devVersion, connectValue);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Send a raw message to the server selected for type 3
     * @param target  Request target (not used)
     * @param netSeq Command number of the request
     * @param content JSON formatted request content
     * @return result of the native send
     */
    public int sendRaw(String target, int netSeq, String content) {
        // The target argument is not used. Content must not be null, because its length is passed
        // to the native send.
        int timeOut = this.timeout;

        //Longer timeout for some commands
        int seq = netSeq;
        // These commands get three times the base timeout, 30 s with the default.
        if (988 == seq
                || 1555 == seq
                || 1924 == seq
                || 1926 == seq
                || 974 == seq
                ) {
            timeOut = this.timeout * 3;
        }

        // Checked after the list above, so these values win: 2081 gives 60 s and 2077 gives 20 s
        // with the default.
        if (2081 == seq) {
            timeOut = this.timeout * 6;
        } else if (2077 == seq) {
            timeOut = this.timeout * 2;
        }

        // With no type-3 server, an empty host and port 0 are sent.
        ServerAddress server = ServerSelector.getInstance().getServer(3);

        String ip = server == null ? "" : server.host;
        int portValue = server == null ? 0 : server.port;

        // The key and its length are supplied only when shouldEncrypt holds; otherwise null and 0
        // are passed.
        return session.NativeNetSend(ip, portValue, content, content.length(), timeOut, shouldEncrypt() ? session.cryptKey : null, shouldEncrypt() ? session.cryptKey.length() : 0, 0);
    }

    /**
     * Start the heartbeat with an AppHeartRequest body
     */
    public int startHeartBeat() {
        // The heartbeat JSON is built and started on the device thread, so it is queued behind
        // earlier requests.
        runOnDeviceThread(new Runnable() {
            @Override
            public void run() {
                String jsonStr = new AppHeartRequest().toJSON();
                session.NativeStartHeartBeat(jsonStr);
            }
        });
        // Always returns 0 at once, before the heartbeat has actually started.
        return 0;
    }

    /**
     * Stop heartbeat
     */
    public int stopHeartBeat() {
        // Runs directly on the caller's thread, so it can take effect before a start that is still
        // queued.
        session.NativeStopHeartBeat();
        return 0;
    }

    /**
     * All queued requests go through one worker, which keeps them in submission order.
     */
    protected void runOnDeviceThread(Runnable r) {
        deviceExecutor.post(r);
    }

    /**
     * Add a listener for server responses; a listener is only added once
     * @param listener server Callback
     */
    public void addListener(ResultListener listener) {
        // A listener already present, compared with equals, is not added again.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /**
     * Gets the pin port status of a device
     * @param params Request parameters
     */
    public boolean getPinPortStatus(String... params) {
        // The parameters are passed to the request as given, in order.
        GetPinPortStatusRequest request = new GetPinPortStatusRequest(params);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }

    /**
     * Get child device list
     * @param account     Account
     */
    public boolean getSubDeviceList(String account) {
        AppGetSubDeviceListRequest request = new AppGetSubDeviceListRequest(account);
        runOnDeviceThread(new RequestSender(session, 3, request, timeout));

        return true;
    }
}
