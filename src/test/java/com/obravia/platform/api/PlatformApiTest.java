/*
 * Drives the PlatformApi singleton against PlatformServer, which is reset before each test. Each
 * call is made on the API, and its reply arrives through the listener added in setUp. await runs
 * the main looper until a reply of the wanted method shows up. Helpers fetch the server addresses
 * and register an account before the login tests. The last test calls ResponseParser directly,
 * with no server or looper involved.
 */
package com.obravia.platform.api;

import android.content.Context;

import com.obravia.platform.api.bean.ServerAddress;
import com.obravia.platform.api.callback.ResultListener;
import com.obravia.platform.api.parser.ResponseParser;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.ApiResponse.ApiMethod;
import com.obravia.platform.api.task.DeviceListResponse;
import com.obravia.platform.api.task.LoginTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.platform.PlatformServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The platform API as the app uses it: a listener added, a request sent, the reply on the main
 * looper; the server is the stand-in reached through the native stand-in of PlatformSession.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformApiTest {

    /**
     * Filled by the listener in setUp; await takes matching replies out, so replies of other
     * methods stay in the list.
     */
    private final List<ApiResponse> received = new ArrayList<>();
    private final PlatformApi api = PlatformApi.getInstance();

    @Before
    public void setUp() {
        // Clears accounts and reachability left by earlier tests.
        PlatformServer.reset();
        api.addListener(new ResultListener() {
            @Override
            public void onResult(ApiResponse r) {
                received.add(r);
            }
        });
    }

    /**
     * Each pass runs tasks posted to the main looper so replies can reach the listener, then
     * returns the first reply of the method; it polls every 10 ms and fails the test after 5
     * seconds.
     */
    private ApiResponse await(ApiMethod method) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            for (ApiResponse r : received) {
                if (r.getApiMethod() == method) {
                    // Removing while iterating is fine only because the method returns right after
                    // the removal.
                    received.remove(r);
                    return r;
                }
            }
            Thread.sleep(10);
        }
        fail("no reply " + method);
        // Never reached, as fail throws; the return only satisfies the compiler.
        return null;
    }

    private void fetchAddresses() throws InterruptedException {
        api.getBsAddress("", "");
        assertEquals(0, await(ApiMethod.appGetBSAddress).getCode());
    }

    private void register(String account, String password) throws InterruptedException {
        api.getVerifyCode(2, account, 1, 0, "");
        assertEquals(0, await(ApiMethod.getVerifyCode).getCode());
        // The verification code is read back from PlatformServer for this account, so registration
        // succeeds without any outside channel.
        api.regist(2, 0, account, password, account, "", "", "", PlatformServer.verifyCode(account), false);
        assertEquals(0, await(ApiMethod.regist).getCode());
    }

    @Test
    public void addressReplyFillsTheServerLists() throws InterruptedException {
        fetchAddresses();

        // The list under key 3 has one entry per account port, first ACCOUNT_PORTS[0]; key 4
        // carries the upgrade port.
        ServerAddress account = ServerSelector.getInstance().getServer(3);
        assertEquals("127.0.0.1", account.host);
        assertEquals(PlatformServer.ACCOUNT_PORTS[0], account.port);
        assertEquals(PlatformServer.ACCOUNT_PORTS.length, ServerSelector.getInstance().getServers(3).size());
        assertEquals(PlatformServer.UPGRADE_PORT, ServerSelector.getInstance().getServer(4).port);
        assertEquals("127.0.0.1", ServerSelector.getInstance().getServer(0).host);
    }

    @Test
    public void loginGivesASessionOrTheErrorOfTheAccount() throws InterruptedException {
        fetchAddresses();
        register("ann@example.com", "Secret123");

        // A wrong password and an unregistered account each give their own error code and no
        // session.
        api.login("ann@example.com", "Wrong1234", "", false);
        assertEquals(PlatformServer.ERR_WRONG_PASSWORD, await(ApiMethod.login).getCode());
        api.login("bob@example.com", "Secret123", "", false);
        assertEquals(PlatformServer.ERR_NO_ACCOUNT, await(ApiMethod.login).getCode());

        api.login("ann@example.com", "Secret123", "", false);
        LoginTask login = (LoginTask) await(ApiMethod.login);
        assertEquals(0, login.getCode());
        assertNotNull(login.getSessionId());
        // A successful login also stores the session id in the API, which getSessionKey returns.
        assertEquals(login.getSessionId(), api.getSessionKey());
    }

    @Test
    public void unreachableAccountServerSwitchesToTheNextOne() throws InterruptedException {
        fetchAddresses();
        register("cy@example.com", "Secret123");
        // Only the first account port is marked unreachable, so the next account server in the
        // list can still answer.
        PlatformServer.get().setReachable("127.0.0.1", PlatformServer.ACCOUNT_PORTS[0], false);

        api.login("cy@example.com", "Secret123", "", false);
        // The failed login moves ServerSelector on to ACCOUNT_PORTS[1], and the retry below
        // succeeds there.
        assertEquals(-105, await(ApiMethod.login).getCode());
        assertEquals(PlatformServer.ACCOUNT_PORTS[1], ServerSelector.getInstance().getServer(3).port);

        api.login("cy@example.com", "Secret123", "", false);
        assertEquals(0, await(ApiMethod.login).getCode());
    }

    @Test
    public void parserErrorPaths() {
        Context context = RuntimeEnvironment.getApplication();

        // A non-zero ResultCode is the code; a non-zero native return value wins over it.
        ApiResponse refused = ResponseParser.parse(context, 3, 0, "{\"MessageType\":\"LoginCGSAResponse\",\"ResultCode\":-10004}", 0);
        assertEquals(-10004, refused.getCode());
        // A refused login has no session id.
        assertNull(((LoginTask) refused).getSessionId());
        assertEquals(-3, ResponseParser.parse(context, 3, -3, "{\"MessageType\":\"LoginCGSAResponse\",\"ResultCode\":-10004}", 0).getCode());

        // A reply without Body parses to an empty result.
        ApiResponse empty = ResponseParser.parse(context, 3, 0, "{\"MessageType\":\"GetUserDeviceListResponse\",\"ResultCode\":0}", 0);
        assertEquals(0, empty.getCode());
        // The device list is null, not an empty list, when Body is missing.
        assertNull(((DeviceListResponse) empty).getDevices());

        // Unknown message types and broken JSON give no response.
        assertNull(ResponseParser.parse(context, 3, 0, "{\"MessageType\":\"NoSuchResponse\",\"ResultCode\":0}", 0));
        // Both an unknown type and unparsable text return null rather than throwing.
        assertNull(ResponseParser.parse(context, 3, 0, "{not json", 0));
    }
}
