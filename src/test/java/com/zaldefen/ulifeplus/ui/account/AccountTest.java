/*
 * Drives the app's account screens with Robolectric against PlatformServer, which is reset before
 * each test, and checks toasts, field texts and the intents the screens start. Screens are not
 * opened by the system here: nextStarted polls the application for the next started intent, open
 * builds and sets up that activity and records its controller in screens, settle destroys the ones
 * that finished, and tearDown destroys the rest. Each test begins with start(), which yields the
 * login screen; the signUp and logIn helpers leave that same login screen in place for the test to
 * go on with.
 */
package com.zaldefen.ulifeplus.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.ui.forgetpwd.ForgetPwdActivityCM;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.modifypsw.ModifyPswActivityCM;
import com.zaldefen.ulifeplus.ui.signup.SignUpActivityCM;
import com.zaldefen.ulifeplus.ui.splash.SplashActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.platform.PlatformServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs through their screens, on the stand-in platform server: sign up, log in,
 * forgot password, modify password, log out and auto-login. The main screen is tested elsewhere:
 * where it would open, the test checks the started intent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Never opened here; it is only compared with the class name of a started intent.
     */
    private static final String MAIN = "com.zaldefen.ulifeplus.ui.main.MainActivityCM";
    private static final String ACCOUNT = "anna.berg@mail.example";
    private static final String PASSWORD = "Sunrise2024";

    /**
     * Every controller built by open, in build order; settle and tearDown walk this list, and
     * startedAfresh empties it once tearDown has destroyed them.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears the server so that each test begins from its reset state rather than from an
        // earlier test's accounts and codes.
        PlatformServer.reset();
    }

    @After
    public void tearDown() {
        // The isDestroyed check skips screens that settle has already destroyed.
        for (ActivityController<? extends Activity> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Screens that the launcher flow opened through AppDriver sit in its static list, not in
        // screens, so they are closed there; being static, that list would otherwise carry over
        // into the next test.
        AppDriver.closeAll();
    }

    @Test
    public void signUpWithTheMailedCodeThenLogIn() {
        Activity login = start();
        Activity signUp = follow(login, R.id.btn_signUp, SignUpActivityCM.class);

        type(signUp, R.id.et_account, ACCOUNT);
        assertEquals("E-mail", text(signUp, R.id.tv_accountHint));
        click(signUp, R.id.btn_getVerifyCode);
        // The request is answered away from the main thread, so the test polls until the server
        // has issued a code for the account.
        assertTrue(AppDriver.waitFor(5000, () -> PlatformServer.verifyCode(ACCOUNT) != null));
        // While the request is pending, the button cannot be tapped again.
        assertFalse(signUp.findViewById(R.id.btn_getVerifyCode).isEnabled());
        // Uses the very code that the server recorded, so this sign-up is meant to succeed.
        type(signUp, R.id.et_verifyCode, PlatformServer.verifyCode(ACCOUNT));
        type(signUp, R.id.et_inputPwd, PASSWORD);
        type(signUp, R.id.et_inputPwdAgain, PASSWORD);
        click(signUp, R.id.btn_signUp);

        // Sign-up starts the login screen, which is the screen already open below it.
        assertEquals(LoginActivityCM.class.getName(), nextStarted(5000).getComponent().getClassName());
        assertEquals("Signed up. Please log in.", ShadowToast.getTextOfLatestToast());
        assertTrue(signUp.isFinishing());
        // Destroys the finished sign-up screen before the login screen is used again.
        settle();

        // Sign-up returns to the login screen below it (launchMode singleTask).
        assertEquals(MAIN, logIn(login, ACCOUNT, PASSWORD, false).getComponent().getClassName());
    }

    @Test
    public void signUpShowsWrongCodeAndExistingAccount() {
        Activity login = start();
        // Registers ACCOUNT first, so that it exists when it is tried again at 539.
        signUp(login, ACCOUNT, PASSWORD);
        Activity signUp = follow(login, R.id.btn_signUp, SignUpActivityCM.class);
        type(signUp, R.id.et_account, "carl.dahl@mail.example");
        click(signUp, R.id.btn_getVerifyCode);
        assertTrue(AppDriver.waitFor(5000, () -> PlatformServer.verifyCode("carl.dahl@mail.example") != null));
        // Whichever of the two fixed strings differs from the mailed code is typed, so the code is
        // wrong whatever the server sent.
        type(signUp, R.id.et_verifyCode, "000000".equals(PlatformServer.verifyCode("carl.dahl@mail.example")) ? "111111" : "000000");
        type(signUp, R.id.et_inputPwd, PASSWORD);
        type(signUp, R.id.et_inputPwdAgain, PASSWORD);
        click(signUp, R.id.btn_signUp);
        assertTrue(AppDriver.waitFor(5000, () -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast())));
        // The error ends the countdown: a new code can be asked for at once.
        assertTrue(signUp.findViewById(R.id.btn_getVerifyCode).isEnabled());

        // Only the account changes; the wrong code and the two passwords stay in their fields.
        type(signUp, R.id.et_account, ACCOUNT);
        click(signUp, R.id.btn_signUp);
        assertTrue(AppDriver.waitFor(5000, () -> "This account already exists".equals(ShadowToast.getTextOfLatestToast())));
        // After an error the screen stays open for another try.
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void loginShowsWrongPasswordAndUnknownAccount() {
        Activity login = start();
        signUp(login, ACCOUNT, PASSWORD);

        type(login, R.id.et_userName, ACCOUNT);
        type(login, R.id.et_password, "Sunset2024");
        click(login, R.id.btn_login);
        // The account exists but the password differs, so the server's answer is the
        // wrong-password message.
        assertTrue(AppDriver.waitFor(5000, () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast())));

        type(login, R.id.et_userName, "nobody@mail.example");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        assertTrue(AppDriver.waitFor(5000, () -> "This account does not exist".equals(ShadowToast.getTextOfLatestToast())));
        // With maxMillis 0, waitFor checks once, lets one 100 ms step pass, and checks again, so
        // an intent started by a late reply would still be caught.
        assertNull(nextStarted(0));
    }

    @Test
    public void accountAndPasswordChecksStopTheRequest() {
        Activity login = start();
        // Expected messages are read from the app's resources, so each case follows whatever
        // strings the app holds.
        String badMail = login.getString(R.string.username_format_error_tip);
        String badPassword = login.getString(R.string.password_format_error_tip);
        // Each row holds the account, the password and the toast expected for that pair.
        String[][] loginCases = {
                {"anna.berg@", PASSWORD, badMail},
                {ACCOUNT, "Sun24", badPassword},
                {ACCOUNT, "sunrisesunrise", badPassword},
                {ACCOUNT, "20242024", badPassword},
        };
        for (String[] c : loginCases) {
            type(login, R.id.et_userName, c[0]);
            type(login, R.id.et_password, c[1]);
            click(login, R.id.btn_login);
            // The failure message names the row that failed.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }

        Activity signUp = follow(login, R.id.btn_signUp, SignUpActivityCM.class);
        type(signUp, R.id.et_account, "anna.berg@mail");
        click(signUp, R.id.btn_getVerifyCode);
        // A malformed account is refused before any code is asked for, so the button stays
        // enabled.
        assertEquals(signUp.getString(R.string.account_format_error_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(signUp.findViewById(R.id.btn_getVerifyCode).isEnabled());
        String[][] signUpCases = {
                {PASSWORD, "Sunrise2025", signUp.getString(R.string.sign_up_input_password_again_error_tip)},
                {"Sun24", "Sun24", badPassword},
                {"SUNRISESUNRISE", "SUNRISESUNRISE", badPassword},
        };
        // Account and code are typed once; only the two password fields change from row to row.
        type(signUp, R.id.et_account, ACCOUNT);
        type(signUp, R.id.et_verifyCode, "123456");
        for (String[] c : signUpCases) {
            type(signUp, R.id.et_inputPwd, c[0]);
            type(signUp, R.id.et_inputPwdAgain, c[1]);
            click(signUp, R.id.btn_signUp);
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // No request went out: no reply replaces the last check's message.
        AppDriver.waitFor(300, () -> false);
        // The latest toast is still the last row's message, and no reply arrived to replace it.
        assertEquals(badPassword, ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(0));
    }

    @Test
    public void forgotPasswordResetsByCodeAndTheNewPasswordLogsIn() {
        Activity login = start();
        signUp(login, ACCOUNT, PASSWORD);
        Activity forget = follow(login, R.id.btn_forgetPwd, ForgetPwdActivityCM.class);

        type(forget, R.id.et_account, ACCOUNT);
        click(forget, R.id.btn_getVerifyCode);
        Button getCode = (Button) forget.findViewById(R.id.btn_getVerifyCode);
        // The button turning disabled shows that the request was accepted.
        assertTrue(AppDriver.waitFor(5000, () -> !getCode.isEnabled()));
        // The tip shows the account only in part, as masked by the app.
        assertEquals("A verification code was sent to an****@mail.example", text(forget, R.id.tv_verifyCodeTip));
        AppDriver.waitFor(1000, () -> false);
        // A second later the button's label is checked; the label itself is the assertion message,
        // so a failure shows what it held.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().startsWith("5"));

        type(forget, R.id.et_verifyCode, PlatformServer.verifyCode(ACCOUNT));
        type(forget, R.id.et_inputPwd, "Moonrise2025");
        type(forget, R.id.et_inputPwdAgain, "Moonrise2025");
        click(forget, R.id.btn_submit);
        // Finishing the screen is the sign that the reset went through.
        assertTrue(AppDriver.waitFor(5000, forget::isFinishing));
        settle();

        // The new password logs in from the same login screen left below.
        assertEquals(MAIN, logIn(login, ACCOUNT, "Moonrise2025", false).getComponent().getClassName());
    }

    @Test
    public void modifyPasswordThenLogInWithTheNewOne() {
        Activity first = start();
        signUp(first, ACCOUNT, PASSWORD);
        // Logs in with the password remembered, as needed before the modify screen can be used.
        logIn(first, ACCOUNT, PASSWORD, true);
        // The main menu opens it.
        Activity modify = open(ModifyPswActivityCM.class);

        // The old password is wrong on purpose, and the screen is expected to report it.
        type(modify, R.id.et_oldPwd, "Sunset2024");
        type(modify, R.id.et_inputPwd, "Moonrise2025");
        type(modify, R.id.et_inputPwdAgain, "Moonrise2025");
        click(modify, R.id.btn_submit);
        assertTrue(AppDriver.waitFor(5000, () -> "Wrong password".equals(ShadowToast.getTextOfLatestToast())));

        type(modify, R.id.et_oldPwd, PASSWORD);
        click(modify, R.id.btn_submit);
        // A successful change restarts the app in a cleared task; startedAfresh checks that and
        // opens the splash.
        startedAfresh();
        assertEquals("Password changed. Please log in again.", ShadowToast.getTextOfLatestToast());

        // The fresh splash then starts the login screen, where the new password works.
        Intent next = nextStarted(10000);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        assertEquals(MAIN, logIn(open(next), ACCOUNT, "Moonrise2025", false).getComponent().getClassName());
    }

    @Test
    public void rememberedLoginStartsByItselfUntilLogout() {
        Activity login = start();
        signUp(login, ACCOUNT, PASSWORD);
        // remember is true, so the following launch can log in by itself.
        logIn(login, ACCOUNT, PASSWORD, true);

        // Leaving by back twice keeps auto-login.
        PlatformModule.getInstance().logout(login, true);
        // This kind of logout starts no screen.
        assertNull(nextStarted(0));
        // tearDown followed by launch acts as a cold start; the splash goes straight to the main
        // screen.
        tearDown();
        Activity splash = AppDriver.launch();
        AppDriver.allowPermissions(splash);
        assertEquals(MAIN, nextStarted(10000).getComponent().getClassName());

        // When the server cannot be reached at the start, the login screen shows what was
        // remembered, ready to log in.
        PlatformModule.getInstance().logout(splash, true);
        tearDown();
        // Only the bootstrap port is cut off, so the splash cannot log in and falls back to the
        // login screen.
        PlatformServer.get().setReachable(PlatformServer.HOST, PlatformServer.BOOTSTRAP_PORT, false);
        AppDriver.allowPermissions(AppDriver.launch());
        Activity remembered = AppDriver.next(10000);
        assertEquals(LoginActivityCM.class, remembered.getClass());
        assertEquals(PASSWORD, text(remembered, R.id.et_password));
        assertTrue(((CheckBox) remembered.findViewById(R.id.cbox_remPwd)).isChecked());
        assertTrue(remembered.findViewById(R.id.btn_login).isEnabled());
        // The server is reachable again before the tap, so the remembered details log in.
        PlatformServer.get().setReachable(PlatformServer.HOST, PlatformServer.BOOTSTRAP_PORT, true);
        click(remembered, R.id.btn_login);
        assertEquals(MAIN, nextStarted(5000).getComponent().getClassName());
        // The main screen is started exactly once.
        assertNull(nextStarted(0));

        // A logout from the menu stops it: the app starts afresh and shows the login screen.
        PlatformModule.getInstance().logout(remembered, false);
        // Logging out from the menu restarts the app in a cleared task.
        startedAfresh();
        Intent afterLogout = nextStarted(10000);
        assertEquals(LoginActivityCM.class.getName(), afterLogout.getComponent().getClassName());
        Activity shown = open(afterLogout);
        // The account is kept after logout, while the password field is left empty.
        assertEquals(ACCOUNT, text(shown, R.id.et_userName));
        assertEquals("", text(shown, R.id.et_password));
    }

    /**
     * After a logout: the launcher screen started in a cleared task, its permissions allowed.
     */
    private void startedAfresh() {
        Intent intent = nextStarted(5000);
        assertEquals(SplashActivityCM.class.getName(), intent.getComponent().getClassName());
        // Checks the cleared-task flag, since a restart of the app is what is being asserted.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        tearDown();
        // The list is emptied so that later settle and tearDown calls walk only new screens.
        screens.clear();
        AppDriver.allowPermissions(open(intent));
    }

    /**
     * Starts the app from the launcher (the user guide already seen) and opens the login screen
     * that the splash starts.
     */
    private Activity start() {
        // Stores the app's current version code, which counts as the user guide having been seen,
        // so the splash goes straight to login.
        PrefUtils.put(PrefUtils.PrefKey.VERSION_CODE, AppUtils.getVersionCode(RuntimeEnvironment.getApplication()));
        AppDriver.allowPermissions(AppDriver.launch());
        Intent next = nextStarted(10000);
        assertEquals(LoginActivityCM.class.getName(), next.getComponent().getClassName());
        // The splash opened through AppDriver is closed before the login screen is opened here and
        // tracked in screens.
        AppDriver.closeAll();
        return open(next);
    }

    /**
     * Signs up from the login screen, which shows again afterwards.
     */
    private void signUp(Activity login, String account, String password) {
        Activity signUp = follow(login, R.id.btn_signUp, SignUpActivityCM.class);
        type(signUp, R.id.et_account, account);
        click(signUp, R.id.btn_getVerifyCode);
        assertTrue(AppDriver.waitFor(5000, () -> PlatformServer.verifyCode(account) != null));
        type(signUp, R.id.et_verifyCode, PlatformServer.verifyCode(account));
        type(signUp, R.id.et_inputPwd, password);
        type(signUp, R.id.et_inputPwdAgain, password);
        click(signUp, R.id.btn_signUp);
        // Only asserts that some screen was started; settle then destroys the finished sign-up
        // screen.
        assertNotNull(nextStarted(5000));
        settle();
    }

    /**
     * Logs in on the login screen; returns the screen that it starts.
     */
    private Intent logIn(Activity login, String account, String password, boolean remember) {
        type(login, R.id.et_userName, account);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cbox_remPwd)).setChecked(remember);
        click(login, R.id.btn_login);
        Intent next = nextStarted(5000);
        // If no screen was started, the latest toast becomes the failure message, which shows why
        // the login failed.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        // One main screen: the login result starts it once.
        assertNull(nextStarted(0));
        // The login screen finishes once it has started the next screen.
        assertTrue(login.isFinishing());
        settle();
        return next;
    }

    private Activity open(Class<? extends Activity> cls) {
        return open(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    private Activity open(Intent intent) {
        // Finished screens are destroyed before a new one is created, as a phone would do.
        settle();
        // Without this, ButterKnife could drop the first tap and FileProvider would keep the
        // previous test's folders.
        AppDriver.resetLibraryState();
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Recorded before setup so that settle and tearDown also reach this screen.
            screens.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps the button and opens the screen that it starts.
     */
    private Activity follow(Activity from, int buttonId, Class<? extends Activity> expected) {
        click(from, buttonId);
        Intent next = nextStarted(5000);
        // Fails early if the tap started a different screen than expected.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * Destroys the screens that finished, as the system does.
     */
    private void settle() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Only finished screens are touched; screens that are still live are left as they are.
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * The next screen of the app that was started (the system's permission dialog is skipped).
     */
    private static Intent nextStarted(long maxMillis) {
        Intent[] started = new Intent[1];
        AppDriver.waitFor(maxMillis, () -> {
            // Skips intents that have no component, such as the system's permission dialog, all
            // within a single poll.
            do {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (started[0] != null && started[0].getComponent() == null);
            return started[0] != null;
        });
        return started[0];
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // A step follows each tap so that work posted to the main looper runs before anything is
        // checked.
        activity.findViewById(id).performClick();
        AppDriver.step();
    }
}
