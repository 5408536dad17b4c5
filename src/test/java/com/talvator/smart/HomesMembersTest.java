package com.talvator.smart;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.GlobalDialogActivity;
import com.talvator.smart.view.activity.HomeQrCodeActivity;
import com.talvator.smart.view.activity.ScanActivity;
import com.talvator.smart.view.activity.home.HomeMemberEditActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.talvator.smart.HomesSupport.Phone;
import static com.talvator.smart.HomesSupport.assertToast;
import static com.talvator.smart.HomesSupport.dialogWith;
import static com.talvator.smart.HomesSupport.find;
import static com.talvator.smart.HomesSupport.myFirstHome;
import static com.talvator.smart.HomesSupport.myId;
import static com.talvator.smart.HomesSupport.openHomeManagement;
import static com.talvator.smart.HomesSupport.permission;
import static com.talvator.smart.HomesSupport.row;
import static com.talvator.smart.HomesSupport.sdk;
import static com.talvator.smart.HomesSupport.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Members of homes, with another person on their own phone: the invite QR, joining by
 * scanning it, the creator's answer to a join request, inviting by account and editing
 * or removing a member, and the invitee's answer. What the other person does reaches
 * the app through the server and its push channel, which is open while the current home has a
 * gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class HomesMembersTest {

    private AppDriver app;
    private Phone other;
    private String beach;

    @Before
    public void accounts() throws Exception {
        app = new AppDriver();
        app.registerUser();
        other = new Phone(app.cloud, HomesSupport.OTHER_PHONE);
        beach = other.firstHome();
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The main screen with the push channel of the home's gateway open.
     */
    private Activity mainWithPushChannel() throws ClassNotFoundException {
        app.bindGateway();
        app.launch();
        Activity main = app.next();
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 1);
        return main;
    }

    /**
     * The main screen of a user whose home has no gateway: the push channel is open with the
     * app's own default pair, for the account's notices.
     */
    private void mainWithoutGateway() throws ClassNotFoundException {
        app.launch();
        app.next();
        AppDriver.idleUntil(() -> app.cloud.loggedIn("17") == 1);
    }

    private Activity openMyHome(Activity homes) throws ClassNotFoundException {
        AppDriver.click(row(homes, R.id.rv_content, "My home"));
        return app.next();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * The request dialog the app opened for a notice, and its text.
     */
    private Dialog requestDialog() throws ClassNotFoundException {
        Activity host = app.next();
        assertEquals(GlobalDialogActivity.class, host.getClass());
        Dialog dialog = dialogWith(R.id.dialog_negative);
        String text = ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
        assertTrue(text, text.startsWith(HomesSupport.OTHER_PHONE));
        return dialog;
    }

    /**
     * The home's QR shows its invite code; the other person scans it, and the user
     * accepts the request that pops up.
     */
    @Test
    public void inviteQrIsScannedAndTheRequestAccepted() throws Exception {
        Activity main = mainWithPushChannel();
        AppDriver.click(main.findViewById(R.id.tv_main_me));
        AppDriver.click(main.findViewById(R.id.iv_me_home_management));
        Activity edit = openMyHome(app.next());
        AppDriver.click(edit.findViewById(R.id.ll_home_qrcode));
        Activity qr = app.next();
        assertEquals(HomeQrCodeActivity.class, qr.getClass());
        ImageView image = qr.findViewById(R.id.iv_qr_code);
        AppDriver.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        String code = decode(((BitmapDrawable) image.getDrawable()).getBitmap());
        assertTrue(code, code.startsWith("HM2.0InviteCode|"));
        // minutes left of the code's 600 s
        assertTrue(((TextView) qr.findViewById(R.id.tv_overdue_time)).getText().toString().matches("9|10"));

        other.call("App.Home.Homeinvitescan", "invitecode", code);
        Dialog request = requestDialog();
        AppDriver.click(request.findViewById(R.id.dialog_negative));   // accept
        AppDriver.idleUntil(() -> Integer.valueOf(1).equals(permission(other, myFirstHome(), other.objectid)));
        edit.onBackPressed();
    }

    /**
     * A refused request takes the other person out of the home.
     */
    @Test
    public void joinRequestRefused() throws Exception {
        mainWithPushChannel();
        String code = sdk(c -> TalvaTorSdk.getUserInstance().getHomeInviteCode(myFirstHome(), 600, c))[0];
        other.call("App.Home.Homeinvitescan", "invitecode", code);
        Dialog request = requestDialog();
        AppDriver.click(request.findViewById(R.id.dialog_positive));   // refuse
        AppDriver.idleUntil(() -> permission(new Phone(), myFirstHome(), other.objectid) == null);
    }

    /**
     * Scanning another person's invite QR asks to join their home; scanning it again is
     * refused as a repeated request.
     */
    @Test
    public void scanAnInviteQrToAskToJoin() throws Exception {
        String code = other.inviteCode(beach);
        app.launch();
        Activity main = app.next();
        AppDriver.click(main.findViewById(R.id.tv_main_me));
        for (int repeat : new int[]{R.string.home_request_succeed, R.string.home_request_repeat}) {
            AppDriver.click(main.findViewById(R.id.iv_me_scan));
            ScanActivity scan = (ScanActivity) app.next();
            ((CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container)).onDecoded(null, code);
            assertToast(scan, repeat);
            assertTrue(scan.isFinishing());
            assertEquals(Integer.valueOf(7), permission(other, beach, myId()));
        }
    }

    /**
     * A member is invited by account; an unknown account is refused with the server's words.
     */
    @Test
    public void inviteAMemberByAccount() throws Exception {
        Activity edit = openMyHome(openHomeManagement(app));
        AppDriver.click(edit.findViewById(R.id.tv_home_member_add_2));
        Activity invite = app.next();
        assertEquals(HomeMemberEditActivity.class, invite.getClass());
        EditText account = invite.findViewById(R.id.et_account);

        account.setText("13700137000");
        AppDriver.click(invite.findViewById(R.id.btn_confirm));
        String failure = invite.getString(R.string.invite_failure) + ":";
        AppDriver.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failure));
        assertFalse(invite.isFinishing());

        // a while later (the button takes one tap a second)
        long later = System.currentTimeMillis() + 1100;
        AppDriver.idleUntil(() -> System.currentTimeMillis() > later);
        account.setText(HomesSupport.OTHER_PHONE);
        ((EditText) invite.findViewById(R.id.et_nickname)).setText("Bob");
        AppDriver.click(invite.findViewById(R.id.btn_confirm));
        assertToast(invite, R.string.invite_succeed);
        assertTrue(invite.isFinishing());
        assertEquals(Integer.valueOf(8), permission(new Phone(), myFirstHome(), other.objectid));
        edit.onBackPressed();
    }

    /**
     * A member's nickname and permission change, then the member is removed; the member list
     * follows.
     */
    @Test
    public void editThenRemoveAMember() throws Exception {
        HomesSupport.joinMyHome(other);
        Activity edit = openMyHome(openHomeManagement(app));
        AppDriver.click(row(edit, R.id.rv_content, HomesSupport.OTHER_PHONE));
        Activity member = app.next();
        ((EditText) member.findViewById(R.id.et_nickname)).setText("Bob");
        member.findViewById(R.id.rb_admin).performClick();
        AppDriver.click(member.findViewById(R.id.btn_confirm));
        assertToast(member, R.string.update_succeed);
        assertTrue(member.isFinishing());
        assertEquals(Integer.valueOf(6), permission(new Phone(), myFirstHome(), other.objectid));
        assertEquals("Bob", nickname());
        String admin = edit.getString(R.string.home_admin);
        AppDriver.idleUntil(() -> find(row(edit, R.id.rv_content, "Bob"), admin) != null);

        AppDriver.click(row(edit, R.id.rv_content, "Bob"));
        Activity again = app.next();
        AppDriver.click(again.findViewById(R.id.tv_delete));
        tapDialog(R.id.dialog_positive);
        AppDriver.idleUntil(again::isFinishing);
        AppDriver.idleUntil(() -> find(edit.findViewById(R.id.rv_content), "Bob") == null);
        assertNull(permission(new Phone(), myFirstHome(), other.objectid));
        edit.onBackPressed();
    }

    private String nickname() {
        for (com.google.gson.JsonElement m : new Phone().call("App.Home.Homemember", "homeid", myFirstHome())
                .getAsJsonObject("data").getAsJsonArray("homemember")) {
            if (m.getAsJsonObject().get("objectid").getAsString().equals(other.objectid)) {
                return m.getAsJsonObject().get("nickname").getAsString();
            }
        }
        return null;
    }

    /**
     * The other person invites the user, whose home has no gateway, by account; the user
     * accepts and the home joins the user's homes.
     */
    @Test
    public void invitationAccepted() throws Exception {
        mainWithoutGateway();
        other.call("App.Home.Invitesomebodyintomyhome", "homeid", beach, "account", AppDriver.PHONE, "permission", 1);
        Dialog invitation = requestDialog();
        AppDriver.click(invitation.findViewById(R.id.dialog_negative));   // accept
        AppDriver.idleUntil(() -> Integer.valueOf(1).equals(permission(other, beach, myId())));
        AppDriver.idleUntil(() -> TalvaTorSdk.getUserInstance().getUser().getHomeInfo().size() == 2);
    }

    /**
     * A refused invitation leaves the user out of the home.
     */
    @Test
    public void invitationRefused() throws Exception {
        mainWithPushChannel();
        other.call("App.Home.Invitesomebodyintomyhome", "homeid", beach, "account", AppDriver.PHONE, "permission", 1);
        Dialog invitation = requestDialog();
        AppDriver.click(invitation.findViewById(R.id.dialog_positive));   // refuse
        AppDriver.idleUntil(() -> permission(other, beach, myId()) == null);
        assertEquals(1, TalvaTorSdk.getUserInstance().getUser().getHomeInfo().size());
    }
}
