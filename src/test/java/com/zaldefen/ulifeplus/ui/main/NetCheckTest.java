/*
 * Drives the login screen's network check against local sockets. After a fresh launch fetches the
 * server addresses, the test opens a listening socket for each address's port and expects every
 * row to read Reachable and the summary PASS. It then closes one port, runs the check again, and
 * expects that row to read Unreachable and the summary FAIL. The listening map is shared with
 * tearDown, which closes whatever sockets are still open and then every activity. Finally, the
 * failed row's text and the FAIL label are measured for contrast against what lies behind them.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obravia.platform.api.ServerSelector;
import com.obravia.platform.api.bean.ServerAddress;
import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.login.NetCheckActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The network check, opened from the login screen: each server address that the app knows is
 * tried on its port.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCheckTest {

    /**
     * Holds one socket per port, so a port that several addresses share gets only one socket;
     * binding the same port twice would throw. Insertion order keeps the closing order in tearDown
     * fixed.
     */
    private final Map<Integer, ServerSocket> listening = new LinkedHashMap<>();

    @After
    public void tearDown() throws IOException {
        for (ServerSocket socket : listening.values()) {
            socket.close();
        }
        AppDriver.closeAll();
    }

    @Test
    public void listeningServersPassAndAClosedPortFails() throws IOException {
        PlatformServer.reset();
        // A new start of the app fetches the addresses of its servers again; the guide was seen.
        PlatformModule.bsAddressReady = false;
        // With the stored version code equal to the installed one, the launch goes on to the login
        // screen, which the next assertion needs.
        PrefUtils.put(PrefUtils.PrefKey.VERSION_CODE, AppUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        AppDriver.allowPermissions(AppDriver.launch());
        Activity login = AppDriver.next(10000);
        assertTrue(login instanceof LoginActivityCM);
        assertTrue(PlatformModule.bsAddressReady);
        // Collects lists 0, 3 and 4 in that order, so index 5 is the last address of list 4. The
        // assertion of six fixes these positions for the rows checked below.
        List<ServerAddress> servers = new ArrayList<>(ServerSelector.getInstance().getServers(0));
        servers.addAll(ServerSelector.getInstance().getServers(3));
        servers.addAll(ServerSelector.getInstance().getServers(4));
        assertEquals(6, servers.size());
        for (ServerAddress server : servers) {
            if (!listening.containsKey(server.port)) {
                // Each socket binds on the address's own host with a backlog of 50, so the check's
                // connection to that host and port finds it listening.
                listening.put(server.port, new ServerSocket(server.port, 50, InetAddress.getByName(server.host)));
            }
        }

        login.findViewById(R.id.btn_netCheck).performClick();
        Activity check = AppDriver.next(5000);
        assertTrue(check instanceof NetCheckActivity);
        assertEquals("Network check", text(check, R.id.text_title));
        assertTrue(AppUpdateTest.waitReal(20000, () -> "PASS".equals(text(check, R.id.tv_check_status))));
        for (int i = 0; i < servers.size(); i++) {
            assertEquals("Reachable", rowStatus(check, i));
        }

        // The upgrade server's port closes; the user checks again.
        listening.remove(servers.get(5).port).close();
        check.findViewById(R.id.btn_check_again).performClick();
        // One pass of the main thread shows row 5 as Checking… before any result arrives.
        AppDriver.step();
        assertEquals("Checking…", rowStatus(check, 5));
        assertTrue(AppUpdateTest.waitReal(20000, () -> "FAIL".equals(text(check, R.id.tv_check_status))));
        assertEquals("Reachable", rowStatus(check, 0));
        assertEquals("Reachable", rowStatus(check, 3));
        assertEquals("Unreachable", rowStatus(check, 5));
        // Both read on their backgrounds: the row on the page, FAIL on its disc.
        int page = ((ColorDrawable) check.getWindow().getDecorView().getBackground()).getColor();
        TextView failed = ((RecyclerView) check.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_check_result);
        assertTrue(ColorUtils.calculateContrast(failed.getCurrentTextColor(), page) >= 4.5);
        TextView status = check.findViewById(R.id.tv_check_status);
        int disc = ((BitmapDrawable) status.getBackground()).getBitmap().getPixel(24, 24);
        assertTrue(ColorUtils.calculateContrast(status.getCurrentTextColor(), disc) >= 4.5);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so assertNotNull
     * fails there with a clear message rather than a NullPointerException.
     */
    private static String rowStatus(Activity check, int position) {
        RecyclerView list = check.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        return text(row.itemView.findViewById(R.id.netChechView), R.id.tv_check_result);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as the Activity overload, for views inside a row.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
