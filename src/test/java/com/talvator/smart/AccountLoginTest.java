package com.talvator.smart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvator.smart.application.MyApplication;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.login_register.CountryListActivity;
import com.talvator.smart.view.activity.login_register.LoginActivity;
import com.talvator.smart.view.activity.login_register.RegisterActivity;
import com.talvator.smart.view.activity.login_register.SetPasswordActivity;
import com.talvator.smart.view.activity.web.WebActivity;
import com.talvator.smart.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways in from the login screen of a person who logged out: a login code by SMS, WeChat,
 * Facebook, registering, a forgotten password, the country code, the
 * user agreement and a password changed through the SDK. The password login is
 * LoginTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * A phone the cloud has no account for; the refusal and registration tests rely on that.
     */
    private static final String NEW_PHONE = "13900139000";

    private AppDriver app;
    private Activity login;

    @Before
    public void openLogin() throws Exception {
        app = new AppDriver();
        app.registerUser();
        // The account stays in the cloud but the app forgets its session, so launching opens the
        // login screen instead of the home.
        TalvaTorSdk.getUserInstance().removeUser();
        app.launch();
        login = app.next();
        assertEquals(LoginActivity.class, login.getClass());
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Passes at once if the latest toast already has this text, so a toast with the same text left
     * from an earlier step would satisfy it too.
     */
    static void awaitToast(int text) {
        String expected = RuntimeEnvironment.getApplication().getString(text);
        AppDriver.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * An SDK call made outside the screens; "ok" or the error code.
     */
    static String sdkCall(Consumer<OnResultCallback> request) {
        // Stays null until a callback comes; an onError with a null code would leave it null and
        // the wait would not end.
        AtomicReference<String> result = new AtomicReference<>();
        request.accept(new OnResultCallback() {
            @Override
            public void onSuccess(String... values) {
                // The success values are dropped; callers only compare with "ok" or an error code.
                result.set("ok");
            }

            @Override
            public void onError(String code, String msg) {
                result.set(code);
            }
        });
        // The answer may come after accept returns, so the looper is idled until one is set.
        AppDriver.idleUntil(() -> result.get() != null);
        return result.get();
    }

    /**
     * Types the account, taps "get code" and waits until the screen says it was sent.
     */
    private void sendCode(Activity screen, int accountField, String account) {
        type(screen, accountField, account);
        AppDriver.click(screen.findViewById(R.id.btn_code));
        awaitToast(R.string.toast_Has_been_sent);
    }

    /**
     * A mistyped code is refused on the phone at once (its Base64 is not the end of the
     * Sendcode reply); the code from the SMS logs in and opens the home.
     */
    @Test
    public void codeLoginChecksTheCodeThenOpensTheHome() throws Exception {
        AppDriver.click(login.findViewById(R.id.tv_login_mode));
        sendCode(login, R.id.et_phone, AppDriver.PHONE);
        String code = app.cloud.lastVerifyCode(AppDriver.PHONE);

        // Picks a code sure to differ from the sent one: "000000", or "111111" when the sent code
        // happens to be "000000".
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        // Clears older toasts, so the one read below is this tap's.
        ShadowToast.reset();
        AppDriver.click(login.findViewById(R.id.btn_code_login));
        // Read without waiting: the wrong code is refused before any request goes out.
        assertEquals(login.getString(R.string.hint_input_code_erro), ShadowToast.getTextOfLatestToast());
        // A refused code starts no screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.et_code, code);
        // The same button was tapped just before; the double-tap guard is passed first so this tap
        // is not dropped.
        AppDriver.pastDoubleTapGuard();
        AppDriver.click(login.findViewById(R.id.btn_code_login));
        assertEquals(MainActivity.class, app.next().getClass());
        assertTrue(TalvaTorSdk.getUserInstance().isLogin());
    }

    /**
     * The cloud refuses a code for a phone it does not know, and the screen says why.
     */
    @Test
    public void codeForAnUnknownPhoneIsRefused() {
        AppDriver.click(login.findViewById(R.id.tv_login_mode));
        type(login, R.id.et_phone, NEW_PHONE);
        AppDriver.click(login.findViewById(R.id.btn_code));
        awaitToast(R.string.toast_The_phone_number_is_not_registered);
        // No code is stored for the phone, so none was sent.
        assertNull(app.cloud.lastVerifyCode(NEW_PHONE));
    }

    /**
     * The WeChat app (which can't be had here) hands its answer to the app's WXEntryActivity, as
     * its SDK sends it: the person granted the login as this WeChat user. The answer's screen.
     */
    static Activity weChatGrants(AppDriver app, String unionid) throws ClassNotFoundException {
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        // The cloud issues the code for this unionid; it is what the app gets from the answer.
        granted.code = app.cloud.weChatGrant(unionid, "Wei");
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The answer names the app id the app uses for WeChat.
        answer.content = "weixin://sendresp?appid=" + MyApplication.WECHAT_APP_ID;
        answer.bundle = new Bundle();
        granted.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // Asserted so a failed delivery fails here, and not later as a missing screen.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), answer));
        Activity entry = app.next();
        assertEquals(WXEntryActivity.class, entry.getClass());
        return entry;
    }

    /**
     * A WeChat account bound to no user (code "2") leads to the bind screen; the phone's code
     * logs in there, the WeChat account is linked to the user, and the home opens.
     */
    @Test
    public void unboundWeChatIsBoundWithAPhoneCode() throws Exception {
        weChatGrants(app, "union-1");
        // The entry screen passes the person on to the next screen.
        Activity bind = app.next();
        assertEquals(RegisterActivity.class, bind.getClass());
        // RegisterActivity also serves as the bind screen; only its title tells the two apart.
        assertEquals(bind.getString(R.string.Bind_WeChat), ((TextView) bind.findViewById(R.id.tv_base_title)).getText().toString());

        sendCode(bind, R.id.et_account, AppDriver.PHONE);
        type(bind, R.id.et_code, app.cloud.lastVerifyCode(AppDriver.PHONE));
        AppDriver.click(bind.findViewById(R.id.btn_next));
        assertEquals(MainActivity.class, app.next().getClass());
        assertEquals("union-1", app.cloud.account(AppDriver.PHONE).get("unionid").getAsString());
        // The login screen closes too, so going back from the home does not return to it.
        assertTrue(login.isFinishing());
    }

    /**
     * A WeChat account already bound logs straight in.
     */
    @Test
    public void boundWeChatLogsIn() throws Exception {
        // The user linked WeChat earlier, from another session.
        assertEquals("ok", sdkCall(c -> TalvaTorSdk.getUserInstance().loginWithPhonePassword(AppDriver.PHONE, "86", AppDriver.PASSWORD, c)));
        // Binds while logged in through the SDK; the login screen stays on top for the WeChat
        // answer below.
        assertEquals("ok", sdkCall(c -> TalvaTorSdk.getUserInstance().bindWeChat("union-2", "o-union-2", "Wei", "", "app", c)));

        // This unionid is bound now, so the answer leads to the home without the bind screen.
        weChatGrants(app, "union-2");
        assertEquals(MainActivity.class, app.next().getClass());
    }

    /**
     * Facebook sign-in runs in the Facebook SDK's own screen (its service can't be had here),
     * for the app id of the manifest; the app only logs what it returns, so a cancelled sign-in
     * leaves the login screen as it was.
     */
    @Test
    public void facebookOpensItsSignIn() {
        AppDriver.click(login.findViewById(R.id.iv_facebook));
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // Compared by class name, as the screen is the Facebook SDK's.
        assertEquals("com.facebook.FacebookActivity", signIn.getComponent().getClassName());
        assertEquals(login.getString(R.string.facebook_app_id), com.facebook.FacebookSdk.getApplicationId());
        // Hands the login screen the result of a cancelled sign-in.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());
        assertFalse(TalvaTorSdk.getUserInstance().isLogin());
    }

    /**
     * A logged-in user changes the password through the SDK (no screen offers it); a wrong
     * old password is refused, and the new password is the one the login screen takes.
     */
    @Test
    public void changeThePasswordThroughTheSdk() throws Exception {
        assertEquals("ok", sdkCall(c -> TalvaTorSdk.getUserInstance().loginWithPhonePassword(AppDriver.PHONE, "86", AppDriver.PASSWORD, c)));
        // "3" is the error code for a wrong old password.
        assertEquals("3", sdkCall(c -> TalvaTorSdk.getUserInstance().setPassword("wrong-1", "secret-2", c)));
        assertEquals("ok", sdkCall(c -> TalvaTorSdk.getUserInstance().setPassword(AppDriver.PASSWORD, "secret-2", c)));

        // The SDK calls opened no screen; the login screen from openLogin is still the one shown.
        type(login, R.id.et_account, AppDriver.PHONE);
        type(login, R.id.et_password, "secret-2");
        AppDriver.click(login.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class, app.next().getClass());
    }

    /**
     * A new phone gets a code, the code is checked on the phone, the password is set, and the
     * new account's home opens; register and login screens close.
     */
    @Test
    public void registerANewPhone() throws Exception {
        AppDriver.click(login.findViewById(R.id.tv_register));
        Activity register = app.next();
        sendCode(register, R.id.et_account, NEW_PHONE);
        // The code the cloud stored takes the place of the SMS.
        type(register, R.id.et_code, app.cloud.lastVerifyCode(NEW_PHONE));
        AppDriver.click(register.findViewById(R.id.btn_next));
        Activity password = app.next();
        assertEquals(SetPasswordActivity.class, password.getClass());
        type(password, R.id.et_password, "secret-2");
        type(password, R.id.et_password_again, "secret-2");
        AppDriver.click(password.findViewById(R.id.btn_confirm));
        assertEquals(MainActivity.class, app.next().getClass());
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
        // The account is stored under the new phone.
        assertEquals(NEW_PHONE, app.cloud.account(NEW_PHONE).get("phone").getAsString());
    }

    /**
     * A phone that has an account already gets no code.
     */
    @Test
    public void registeringAKnownPhoneIsRefused() throws Exception {
        AppDriver.click(login.findViewById(R.id.tv_register));
        Activity register = app.next();
        // May be null; equality below shows that no new code was stored either way.
        String before = app.cloud.lastVerifyCode(AppDriver.PHONE);
        type(register, R.id.et_account, AppDriver.PHONE);
        AppDriver.click(register.findViewById(R.id.btn_code));
        awaitToast(R.string.toast_The_account_is_already_registered);
        assertEquals(before, app.cloud.lastVerifyCode(AppDriver.PHONE));
    }

    /**
     * A forgotten password is reset with a code; the new password is the one that works.
     */
    @Test
    public void resetAForgottenPassword() throws Exception {
        AppDriver.click(login.findViewById(R.id.tv_forget_password));
        Activity forgot = app.next();
        assertEquals(forgot.getString(R.string.find_password), ((TextView) forgot.findViewById(R.id.tv_base_title)).getText().toString());
        sendCode(forgot, R.id.et_account, AppDriver.PHONE);
        type(forgot, R.id.et_code, app.cloud.lastVerifyCode(AppDriver.PHONE));
        AppDriver.click(forgot.findViewById(R.id.btn_next));
        Activity password = app.next();
        type(password, R.id.et_password, "secret-2");
        // A second password that differs is refused.
        type(password, R.id.et_password_again, "secret-3");
        AppDriver.click(password.findViewById(R.id.btn_confirm));
        // Read without waiting: the mismatch is found on the phone.
        assertEquals(password.getString(R.string.set_password_not_same), ShadowToast.getTextOfLatestToast());

        type(password, R.id.et_password_again, "secret-2");
        // Same button again: the double-tap guard is passed first.
        AppDriver.pastDoubleTapGuard();
        AppDriver.click(password.findViewById(R.id.btn_confirm));
        assertEquals(MainActivity.class, app.next().getClass());

        // The cloud itself takes the new password.
        assertEquals("ok", sdkCall(c -> TalvaTorSdk.getUserInstance().loginWithPhonePassword(AppDriver.PHONE, "86", "secret-2", c)));
    }

    /**
     * The country list, searched, gives the login screen the chosen country and its code.
     */
    @Test
    public void pickACountry() throws Exception {
        AppDriver.click(login.findViewById(R.id.tv_Country_Name));
        Activity countries = app.next();
        assertEquals(CountryListActivity.class, countries.getClass());
        type(countries, R.id.input_search_query, "fran");
        ListView list = countries.findViewById(R.id.clv_listview);
        // The search may filter after typing, so the looper is idled until one country is left.
        AppDriver.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));

        assertTrue(countries.isFinishing());
        // The result is handed back to the login screen by hand, as the chosen country's screen
        // only sets it.
        shadowOf(login).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("France +33", ((TextView) login.findViewById(R.id.tv_Country_Name)).getText().toString());
    }

    /**
     * The register screen's user agreement link opens the agreement page under its title.
     */
    @Test
    public void readTheUserAgreement() throws Exception {
        AppDriver.click(login.findViewById(R.id.tv_register));
        Activity register = app.next();
        AppDriver.click(register.findViewById(R.id.tv_user_Agreement));
        Activity web = app.next();
        assertEquals(WebActivity.class, web.getClass());
        assertEquals(web.getString(R.string.register_User_Agreement1), ((TextView) web.findViewById(R.id.tv_base_title)).getText().toString());
        // The web page loads the agreement address the register screen names.
        assertEquals(RegisterActivity.USER_WEB, shadowOf((android.webkit.WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
        assertFalse(web.isFinishing());
    }
}
