package com.zaldefen.ulifeplus.ui.splash;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.splash.userguide.UserGuideActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app at the splash screen and checks where it goes next: the user guide on a first
 * start, the login when the stored version code matches the app's version, and the login again
 * after the guide's start button stores that version.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    @Test
    public void firstStartShowsTheGuideOnceTheAddressesArrive() {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivityCM);
        // Until the permissions are granted, the splash screen does not move on.
        AppDriver.allowPermissions(splash);

        Activity next = AppDriver.next(10000);

        assertTrue(next instanceof UserGuideActivityCM);
        // The guide appears only after the server addresses have been fetched.
        assertTrue(com.zaldefen.ulifeplus.data.PlatformModule.bsAddressReady);
        // The first page shows its picture.
        ViewPager pages = (ViewPager) next.findViewById(R.id.viewPager);
        // The pager's first child is an image view; it is ready once it has a drawable.
        assertTrue(AppDriver.waitFor(5000, () -> ((ImageView) pages.getChildAt(0)).getDrawable() != null));
    }

    @Test
    public void knownVersionWithoutCredentialsOpensLogin() {
        Activity splash = AppDriver.launch();
        // Storing the current version code before permissions are granted makes this start count
        // as a known version.
        PrefUtils.put(PrefUtils.PrefKey.VERSION_CODE, AppUtils.getVersionCode(splash));
        AppDriver.allowPermissions(splash);

        assertTrue(AppDriver.next(10000) instanceof LoginActivityCM);
    }

    @Test
    public void guideStartStoresTheVersionAndOpensLogin() {
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        Activity guide = AppDriver.next(10000);

        guide.findViewById(R.id.btn_start).performClick();

        // -1 is only the default when the key is missing, so a match shows the version was
        // written.
        assertEquals(AppUtils.getVersionCode(guide), PrefUtils.get(PrefUtils.PrefKey.VERSION_CODE, -1));
        assertTrue(AppDriver.next(5000) instanceof LoginActivityCM);
    }
}
