package com.zaldefen.ulifeplus.ui.experience;

import android.app.Activity;
import android.widget.EditText;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ScreenStack;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import standin.camera.StandInCameras;
import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;

/**
 * Takes the experience centre's tests where a new user goes: the app started from the launcher,
 * a new account with no cameras logged in, then the main screen's entries.
 */
class ExperienceDriver extends ScreenStack {

    static final String ACCOUNT = "new.user@mail.example";
    static final String PASSWORD = "Meadow2024";

    /**
     * A fresh server and cameras; the app starts (its user guide already seen), the new account
     * logs in; returns the main screen.
     */
    Activity mainScreen() {
        PlatformServer.reset();
        StandInCameras.reset();
        DeviceManager.getInstance().clear();
        PlatformModule.bsAddressReady = false;
        PlatformServer.get().addAccount(ACCOUNT, PASSWORD);
        PrefUtils.put(PrefUtils.PrefKey.VERSION_CODE, AppUtils.getVersionCode(app));
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        Activity login = AppDriver.next(10000);
        assertEquals(LoginActivityCM.class, login.getClass());
        ((EditText) login.findViewById(R.id.et_userName)).setText(ACCOUNT);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        Activity main = tapAndFollow(login, R.id.btn_login);
        assertEquals(MainActivityCM.class, main.getClass());
        return main;
    }
}
