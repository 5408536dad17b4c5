package com.talvator.smart;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.BindAccountActivity;
import com.talvator.smart.view.activity.ChangeBindAccountActivity;
import com.talvator.smart.view.activity.FeedBackActivity;
import com.talvator.smart.view.activity.GlobalDialogActivity;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.PersonalDataActivity;
import com.talvator.smart.view.activity.login_register.LoginActivity;
import com.talvator.smart.widget.ItemView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.talvator.smart.AccountLoginTest.awaitToast;
import static com.talvator.smart.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account from the main screen's "Me" page of a logged-in user whose home has a gateway (so
 * the push channel is open): change the bound phone or bind an e-mail, the profile,
 * help and feedback, a login elsewhere, log out, letting another terminal in by
 * its QR and the app's version.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMeTest {

    private static final String NEW_PHONE = "13900139000";

    private AppDriver app;
    private Activity main;

    @Before
    public void openMe() throws Exception {
        app = new AppDriver();
        app.registerUser();
        app.bindGateway();
        app.launch();
        main = app.next();
        assertEquals(MainActivity.class, main.getClass());
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 1);
        AppDriver.click(main.findViewById(R.id.tv_main_me));
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The shown view under root whose text is this (a toolbar button, a dialog's text).
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_base_title)).getText().toString();
    }

    /**
     * The current phone's code (checked on the phone) opens the bind screen; the new phone's
     * code binds it in place of the old one, and both screens close.
     */
    @Test
    public void changeTheBoundPhone() throws Exception {
        AppDriver.click(main.findViewById(R.id.iv_me_change_phone));
        Activity change = app.next();
        assertEquals(ChangeBindAccountActivity.class, change.getClass());
        assertEquals(AppDriver.PHONE, ((EditText) change.findViewById(R.id.et_account)).getText().toString());
        Button next = change.findViewById(R.id.btn_sumbit);
        AppDriver.click(change.findViewById(R.id.btn_code));
        AppDriver.idleUntil(next::hasOnClickListeners);
        type(change, R.id.et_code, app.cloud.lastVerifyCode(AppDriver.PHONE));
        AppDriver.click(next);

        Activity bind = app.next();
        assertEquals(BindAccountActivity.class, bind.getClass());
        Button submit = bind.findViewById(R.id.btn_sumbit);
        type(bind, R.id.et_account, NEW_PHONE);
        AppDriver.click(bind.findViewById(R.id.btn_code));
        AppDriver.idleUntil(submit::hasOnClickListeners);
        type(bind, R.id.et_code, app.cloud.lastVerifyCode(NEW_PHONE));
        AppDriver.click(submit);
        awaitToast(R.string.Successful_replacement);
        assertTrue(bind.isFinishing());
        shadowOf(change).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), null);
        assertTrue(change.isFinishing());
        assertEquals(NEW_PHONE, app.cloud.account(NEW_PHONE).get("phone").getAsString());
        assertNull(app.cloud.account(AppDriver.PHONE));
    }

    /**
     * An account without an e-mail binds one at once; the new address's code binds it, and
     * the Me page then offers to change it.
     */
    @Test
    public void bindAnEmailToAPhoneAccount() throws Exception {
        AppDriver.click(main.findViewById(R.id.iv_me_change_email));
        Activity bind = app.next();
        assertEquals(BindAccountActivity.class, bind.getClass());
        assertEquals(bind.getString(R.string.bind_email), title(bind));
        Button submit = bind.findViewById(R.id.btn_sumbit);
        type(bind, R.id.et_account, "lin@example.com");
        AppDriver.click(bind.findViewById(R.id.btn_code));
        AppDriver.idleUntil(submit::hasOnClickListeners);
        type(bind, R.id.et_code, app.cloud.lastVerifyCode("lin@example.com"));
        AppDriver.click(submit);
        awaitToast(R.string.Successful_replacement);
        assertTrue(bind.isFinishing());
        assertEquals("lin@example.com", app.cloud.account(AppDriver.PHONE).get("email").getAsString());
        AppDriver.click(main.findViewById(R.id.iv_me_change_email));
        assertEquals(ChangeBindAccountActivity.class, app.next().getClass());
    }

    /**
     * The profile shows the account; an empty nickname is refused there, a new nickname and
     * birthday reach the cloud, and the Me page shows the new name once it is back.
     */
    @Test
    public void changeNicknameAndBirthdayInTheProfile() throws Exception {
        Activity profile = openProfile();
        ItemView nickname = profile.findViewById(R.id.iv_personal_nickname);
        assertEquals(AppDriver.PHONE, nickname.getRightText());

        AppDriver.click(nickname);
        Dialog input = HomesSupport.dialogWith(R.id.dialog_edit);
        confirm(input, "");
        assertEquals(nickname.getLeftText() + profile.getString(R.string.hint_not_null), ShadowToast.getTextOfLatestToast());
        confirm(input, "Lin");
        AppDriver.idleUntil(() -> "Lin".equals(nickname.getRightText()));
        assertEquals("Lin", app.cloud.account(AppDriver.PHONE).get("username").getAsString());

        ItemView birthday = profile.findViewById(R.id.iv_personal_birthday);
        AppDriver.click(birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 17);
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.idleUntil(() -> "1990-05-17".equals(birthday.getRightText()));
        assertEquals("1990-05-17", app.cloud.account(AppDriver.PHONE).get("birthday").getAsString());
        app.back(profile, main);
        assertEquals("Lin", ((TextView) main.findViewById(R.id.tv_me_account)).getText().toString());
    }

    /**
     * With a token that has run out, the app gets a new one first; the new nickname still
     * reaches the cloud.
     */
    @Test
    public void changeTheNicknameOnceTheTokenRanOut() throws Exception {
        // the session's token now runs out within the app's 30 s margin: each call refreshes it first
        app.cloud.tokenLife(10);
        assertEquals("ok", AccountLoginTest.sdkCall(c -> TalvaTorSdk.getUserInstance().loginWithPhonePassword(AppDriver.PHONE, "86", AppDriver.PASSWORD, c)));
        Activity profile = openProfile();
        ItemView nickname = profile.findViewById(R.id.iv_personal_nickname);
        AppDriver.click(nickname);
        confirm(HomesSupport.dialogWith(R.id.dialog_edit), "Lin");
        AppDriver.idleUntil(() -> "Lin".equals(nickname.getRightText()));
        assertEquals("Lin", app.cloud.account(AppDriver.PHONE).get("username").getAsString());
    }

    private Activity openProfile() throws ClassNotFoundException {
        AppDriver.click(main.findViewById(R.id.iv_me_personal_data));
        Activity profile = app.next();
        assertEquals(PersonalDataActivity.class, profile.getClass());
        return profile;
    }

    /**
     * The profile links the WeChat account the person grants in the WeChat app to the user,
     * and unlinks it again.
     */
    @Test
    public void linkAndUnlinkWeChatInTheProfile() throws Exception {
        Activity profile = openProfile();
        // the WeChat app is installed (its screens can't be had here)
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(profile.getPackageManager()).installPackage(weChat);
        View row = profile.findViewById(R.id.iv_personal_wechat);

        AppDriver.click(row);
        choose(profile.getString(R.string.Bind_WeChat));
        AccountLoginTest.weChatGrants(app, "union-3");
        awaitToast(R.string.Binding_WeChat_success);
        assertEquals("union-3", app.cloud.account(AppDriver.PHONE).get("unionid").getAsString());

        AppDriver.pastDoubleTapGuard();
        AppDriver.click(row);
        choose(profile.getString(R.string.Unbind_WeChat));
        awaitToast(R.string.Unbinding_WeChat_success);
        assertFalse(app.cloud.account(AppDriver.PHONE).has("unionid"));
    }

    /**
     * Taps the choice of the bottom choice list shown last.
     */
    private static void choose(String choice) {
        ListView choices = HomesSupport.dialogWith(R.id.lv_select).findViewById(R.id.lv_select);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (choice.equals(choices.getAdapter().getItem(i))) {
                choices.performItemClick(choices.getAdapter().getView(i, null, choices), i, i);
                return;
            }
        }
        throw new AssertionError("no choice " + choice);
    }

    private static void confirm(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.dialog_edit)).setText(text);
        AppDriver.click(input.findViewById(R.id.dialog_positive));
    }

    /**
     * The help page's right button opens feedback; a message without a title is refused
     * there, one with a title reaches the cloud with the account's phone to answer to.
     */
    @Test
    public void sendFeedbackFromHelp() throws Exception {
        AppDriver.click(main.findViewById(R.id.iv_me_help));
        Activity help = app.next();
        assertEquals(help.getString(R.string.my_help2feedback), title(help));
        AppDriver.click(withText(help.getWindow().getDecorView(), help.getString(R.string.feedback)));
        Activity feedback = app.next();
        assertEquals(FeedBackActivity.class, feedback.getClass());
        View send = withText(feedback.getWindow().getDecorView(), feedback.getString(R.string.sumbit));

        AppDriver.click(send);
        assertEquals(feedback.getString(R.string.my_feedback_hint_1), ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_feedback_title, "Lamp");
        type(feedback, R.id.ed_feedback_text, "It does not switch off");
        AppDriver.click(send);
        awaitToast(R.string.feedback_succeed);
        assertTrue(feedback.isFinishing());
        assertEquals(1, app.cloud.feedback().size());
        JsonObject sent = app.cloud.feedback().get(0);
        assertEquals("Lamp: It does not switch off", sent.get("msg").getAsString());
        assertEquals(AppDriver.PHONE, sent.get("contact").getAsString());
    }

    /**
     * A login on another phone ends this session: the login screen opens and tells why.
     */
    @Test
    public void loginElsewhereEndsThisSession() throws Exception {
        app.cloud.logInElsewhere(AppDriver.PHONE, "another-phone");
        Activity login = app.next();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(main.isFinishing());
        assertFalse(TalvaTorSdk.getUserInstance().isLogin());

        Activity notice = app.next();
        assertEquals(GlobalDialogActivity.class, notice.getClass());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(withText(dialog, notice.getString(R.string.mac_change_hint)));
        AppDriver.click(withText(dialog, notice.getString(R.string.confirm)));
        assertTrue(notice.isFinishing());
    }

    /**
     * Logging out forgets the session, closes the push channel and opens the login screen.
     */
    @Test
    public void logOut() throws Exception {
        // the person has seen the home's devices and rooms load before logging out
        AppDriver.idleUntil(() -> AppDriver.roomPage(0) != null);
        AppDriver.idleFor(1000);
        AppDriver.click(main.findViewById(R.id.tv_me_log_out));
        assertEquals(LoginActivity.class, app.next().getClass());
        assertTrue(main.isFinishing());
        assertFalse(TalvaTorSdk.getUserInstance().isLogin());
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 0);
    }

    /**
     * The about row shows the app's name and the version of its manifest.
     */
    @Test
    public void aboutShowsTheVersion() {
        AppDriver.click(main.findViewById(R.id.iv_me_about));
        Dialog about = HomesSupport.dialogWith(R.id.dialog_content);
        assertEquals(main.getString(R.string.app_name), ((TextView) about.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(main.getString(R.string.about_version, "1.0.0"), ((TextView) about.findViewById(R.id.dialog_content)).getText().toString());
        AppDriver.click(about.findViewById(R.id.dialog_positive));
        assertFalse(about.isShowing());
    }

    private CaptureFragment openScanner() throws Exception {
        AppDriver.click(main.findViewById(R.id.iv_me_scan));
        Activity scan = app.next();
        return (CaptureFragment) ((FragmentActivity) scan).getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
    }

    /**
     * Scanning the QR another terminal shows lets that terminal in as this user.
     */
    @Test
    public void scanToLetAnotherTerminalIn() throws Exception {
        CaptureFragment scanner = openScanner();
        String qr = app.cloud.showLoginQr("terminal-2");
        // What the camera decodes (the camera can't be had here).
        scanner.onDecoded(null, qr);
        awaitToast(R.string.request_succeed);
        assertTrue(scanner.getActivity().isFinishing());
        assertEquals(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid(), app.cloud.authorisedBy(qr));
    }

    /**
     * A login QR the cloud does not know (expired) is refused and lets nobody in.
     */
    @Test
    public void unknownLoginQrIsRefused() throws Exception {
        CaptureFragment scanner = openScanner();
        String qr = app.cloud.showLoginQr("terminal-2").replace("HM2.0CodeToken|", "HM2.0CodeToken|0");
        scanner.onDecoded(null, qr);
        awaitToast(R.string.request_failure);
        assertTrue(scanner.getActivity().isFinishing());
        assertNull(app.cloud.authorisedBy(qr));
    }

    /**
     * A short QR that is none of the app's own is refused and the scanner closes.
     */
    @Test
    public void shortForeignQrIsRefused() throws Exception {
        CaptureFragment scanner = openScanner();
        scanner.onDecoded(null, "hello");
        awaitToast(R.string.Parsing_the_QR_code_failed);
        assertTrue(scanner.getActivity().isFinishing());
    }
}
