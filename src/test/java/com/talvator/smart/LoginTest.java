/*
 * Robolectric tests of the login screen. Setup registers an account through AppDriver, then drops
 * the stored user so that the launcher opens LoginActivity. Each test types an account and
 * password into that screen and taps login. It then checks where the app lands: the main screen
 * showing the home name, or a toast with login state still false. AppDriver's cloud is stopped
 * after each test.
 */
package com.talvator.smart;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.login_register.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * Login with phone and password of an account the stand-in knows, which lands on the main
 * screen showing the account's home; a wrong password and an empty account stay on login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppDriver app;
    /**
     * The LoginActivity opened in setup; logIn types into this instance.
     */
    private Activity login;

    @Before
    public void openLogin() throws Exception {
        app = new AppDriver();
        app.registerUser();
        // a person who logged out earlier
        TalvaTorSdk.getUserInstance().removeUser();
        // The user must be removed before launch, because the assertion below expects the launcher
        // to route to LoginActivity.
        app.launch();
        login = app.next();
        assertEquals(LoginActivity.class, login.getClass());
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * Fills both fields before tapping, so the click handler reads these values.
     */
    private void logIn(String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        AppDriver.click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void passwordLoginShowsTheHome() throws Exception {
        logIn(AppDriver.PHONE, AppDriver.PASSWORD);
        Activity main = app.next();
        assertEquals(MainActivity.class, main.getClass());
        TextView homeName = main.findViewById(R.id.tv_home_family);
        // Polls because the home name appears only after the account's homes have loaded, not at
        // once when the activity starts.
        AppDriver.idleUntil(() -> "My home".contentEquals(homeName.getText()));
    }

    @Test
    public void wrongPasswordShowsTheServersError() {
        logIn(AppDriver.PHONE, "wrong-1");
        String wrongPassword = login.getString(R.string.toast_wrong_password);
        AppDriver.idleUntil(() -> wrongPassword.equals(ShadowToast.getTextOfLatestToast()));
        // A failed login must leave the login screen open and no session stored.
        assertFalse(login.isFinishing());
        assertFalse(TalvaTorSdk.getUserInstance().isLogin());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest() {
        logIn("", AppDriver.PASSWORD);
        // the refusal is shown at once, in the tap itself
        assertEquals(login.getString(R.string.hint_input_phone), ShadowToast.getTextOfLatestToast());
        // No started activity means the tap opened no next screen.
        assertNull(org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity());
        assertFalse(TalvaTorSdk.getUserInstance().isLogin());
    }
}
