package standin.platform;

import com.obravia.platform.api.jni.PlatformSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stands in for the native library behind PlatformSession (the platform network session), which
 * cannot be had. Requests go to the in-JVM {@link PlatformServer}; its replies come back through
 * the real RecvCallBack(eventType, retVal, json, reqTag) on a worker thread, as the library does:
 * event type 3 carries a message, 0 the result of a connect (0 or -105), 1 a lost connection,
 * 2 a closed one. A push registration (LoginRequest, sent with NativeNetSendPlat) makes this
 * connection the account's push channel: the server's pushes arrive here as event type 3.
 * When nothing answers at the address, the request itself comes back with
 * retVal -105 (SendPlat: a message of the given reply name). Natives not written here (init,
 * NativeSetKey: encryption never runs, ServerSelector.mockMode is never set) do nothing.
 */
@Implements(PlatformSession.class)
public class ShadowPlatformSession {

    public static final int ERR_NO_SERVER = -105;
    /** Seconds between heartbeats. */
    static final int HEARTBEAT_PERIOD = 30;

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "platform-native");
        t.setDaemon(true);
        return t;
    });

    @RealObject
    private PlatformSession real;
    /** host and port of the long connection (NativeNetConnect), or null */
    private String connHost;
    private int connPort;
    private ScheduledFuture<?> heartbeat;

    /** The server sends its key Base64-encoded. */
    @Implementation
    protected String NativeGetDecCryptKey(String data, int length) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }

    /** Passwords leave the phone as the upper-case hex MD5 of their text. */
    @Implementation
    protected String NativeGetEncCryptKey(String data, int length) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int NativeNetConnect(String host, int port, int type) {
        worker.execute(() -> {
            boolean ok = PlatformServer.get().listens(host, port);
            if (ok) {
                connHost = host;
                connPort = port;
            }
            real.RecvCallBack(0, ok ? 0 : ERR_NO_SERVER, null, 0);
        });
        return 0;
    }

    @Implementation
    protected int NativeNetClose(int sid) {
        worker.execute(() -> {
            stopHeartBeat();
            if (connHost != null) {
                connHost = null;
                real.RecvCallBack(2, 0, null, 0);
            }
        });
        return 0;
    }

    /** The reply keeps the request's tag (the last argument). */
    @Implementation
    protected int NativeNetSend(String host, int port, String json, int len, int timeoutMs, String key, int keyLen, int tag) {
        worker.execute(() -> {
            List<String> replies = PlatformServer.get().handle(host, port, json, null);
            if (replies == null) {
                real.RecvCallBack(3, ERR_NO_SERVER, json, tag);
            } else {
                for (String reply : replies) real.RecvCallBack(3, 0, reply, tag);
            }
        });
        return 0;
    }

    /** Sent over the long connection; replyName names the reply the caller waits for. */
    @Implementation
    protected int NativeNetSendPlat(int sid, String replyName, String json, int timeoutMs) {
        worker.execute(() -> {
            List<String> replies = connHost == null ? null : PlatformServer.get().handle(connHost, connPort, json, this::push);
            if (replies == null) {
                real.RecvCallBack(3, ERR_NO_SERVER, "{\"MessageType\":\"" + replyName + "\"}", 0);
            } else {
                for (String reply : replies) real.RecvCallBack(3, 0, reply, 0);
            }
        });
        return 0;
    }

    @Implementation
    protected int NativeStartHeartBeat(String json) {
        worker.execute(() -> {
            stopHeartBeat();
            heartbeat = worker.scheduleAtFixedRate(() -> {
                List<String> replies = connHost == null ? null : PlatformServer.get().handle(connHost, connPort, json, null);
                if (replies == null) {
                    // The server went away: the connection is lost.
                    stopHeartBeat();
                    connHost = null;
                    real.RecvCallBack(1, ERR_NO_SERVER, null, 0);
                } else {
                    real.RecvCallBack(3, 0, replies.get(0), 0);
                }
            }, 0, HEARTBEAT_PERIOD, TimeUnit.SECONDS);
        });
        return 0;
    }

    @Implementation
    protected int NativeStopHeartBeat() {
        worker.execute(this::stopHeartBeat);
        return 0;
    }

    /** A message the server pushes over the long connection; dropped once it is closed. */
    private void push(String json) {
        worker.execute(() -> {
            if (connHost != null) real.RecvCallBack(3, 0, json, 0);
        });
    }

    private void stopHeartBeat() {
        if (heartbeat != null) {
            heartbeat.cancel(false);
            heartbeat = null;
        }
    }
}
