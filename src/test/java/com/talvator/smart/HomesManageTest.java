package com.talvator.smart;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.view.activity.home.HomeInfoEditActivity;
import com.talvator.smart.view.activity.home.HomeTransferActivity;
import com.talvator.smart.widget.ItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.talvator.smart.HomesSupport.Phone;
import static com.talvator.smart.HomesSupport.dialogWith;
import static com.talvator.smart.HomesSupport.find;
import static com.talvator.smart.HomesSupport.myFirstHome;
import static com.talvator.smart.HomesSupport.myId;
import static com.talvator.smart.HomesSupport.openHomeManagement;
import static com.talvator.smart.HomesSupport.permission;
import static com.talvator.smart.HomesSupport.row;
import static com.talvator.smart.HomesSupport.sdk;
import static com.talvator.smart.HomesSupport.tap;
import static com.talvator.smart.HomesSupport.tapDialog;
import static com.talvator.smart.HomesSupport.typeAndConfirm;
import static com.talvator.smart.HomesSupport.assertToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's homes from the "Me" page: the list, a new home, leaving a joined one; editing a
 * created home, its members, deleting it and handing it over to a member. The user has
 * "My home"; another person (their own phone) has "Beach house".
 */
@RunWith(RobolectricTestRunner.class)
public class HomesManageTest {

    private AppDriver app;
    private Phone other;
    private String beach;

    @Before
    public void accounts() throws Exception {
        app = new AppDriver();
        app.registerUser();
        other = new Phone(app.cloud, HomesSupport.OTHER_PHONE);
        beach = other.firstHome();
        other.call("App.Home.Homeinfoupdate", "homeid", beach, "homename", "Beach house");
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The user asked to join the other person's home with its invite code, who let them in.
     */
    private void joinBeachHouse() {
        sdk(c -> TalvaTorSdk.getUserInstance().addHomeMemberWithQrCode(other.inviteCode(beach), c));
        other.call("App.Home.Homepermissionupdate", "homeid", beach, "objectid", myId(), "permission", 1);
    }

    private static List<String> names(List<JsonObject> homes) {
        List<String> names = new ArrayList<>();
        for (JsonObject h : homes) {
            names.add(h.get("homename").getAsString());
        }
        return names;
    }

    /**
     * Created and joined homes are listed; a new home is made by its name (an empty name is
     * refused before any request); a joined home is left.
     */
    @Test
    public void listCreateAndQuitHomes() throws Exception {
        joinBeachHouse();
        Activity homes = openHomeManagement(app);
        row(homes, R.id.rv_content, "My home");
        row(homes, R.id.rv_content, "Beach house");

        tap(homes.getWindow().getDecorView(), homes.getString(R.string.home_create));
        typeAndConfirm(" ");
        assertEquals(homes.getString(R.string.home_name) + homes.getString(R.string.hint_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(2, new Phone().homes().size());
        typeAndConfirm("Cabin");
        row(homes, R.id.rv_content, "Cabin");
        assertEquals(Arrays.asList("My home", "Beach house", "Cabin"), names(new Phone().homes()));

        AppDriver.click(row(homes, R.id.rv_content, "Beach house"));
        tapDialog(R.id.dialog_positive);
        assertToast(homes, R.string.home_quit_succeed);
        AppDriver.idleUntil(() -> find(homes.findViewById(R.id.rv_content), "Beach house") == null);
        assertNull(permission(other, beach, myId()));
    }

    /**
     * Leaving a home the user was meanwhile handed over (a creator can't leave) shows the
     * server's refusal and keeps it.
     */
    @Test
    public void quitRefusedByTheServerKeepsTheHome() throws Exception {
        joinBeachHouse();
        Activity homes = openHomeManagement(app);
        View joined = row(homes, R.id.rv_content, "Beach house");
        other.call("App.Home.Transferownership", "homeid", beach, "objectid", myId());

        AppDriver.click(joined);
        tapDialog(R.id.dialog_positive);
        assertToast(homes, R.string.home_quit_failure);
        assertTrue(find(homes.findViewById(R.id.rv_content), "Beach house") != null);
    }

    /**
     * The edit screen of a created home lists its members; the name and the address change by
     * their dialogs and the picture by picking one from the gallery and cropping it.
     */
    @Test
    public void editNameAndPictureOfAHome() throws Exception {
        HomesSupport.joinMyHome(other);
        Activity homes = openHomeManagement(app);
        AppDriver.click(row(homes, R.id.rv_content, "My home"));
        Activity edit = app.next();
        assertEquals(HomeInfoEditActivity.class, edit.getClass());
        row(edit, R.id.rv_content, AppDriver.PHONE);
        row(edit, R.id.rv_content, HomesSupport.OTHER_PHONE);

        AppDriver.click(edit.findViewById(R.id.iv_home_name));
        typeAndConfirm("Town house");
        ItemView name = edit.findViewById(R.id.iv_home_name);
        AppDriver.idleUntil(() -> "Town house".equals(name.getRightText()));
        assertEquals("Town house", new Phone().homes().get(0).get("homename").getAsString());
        AppDriver.click(edit.findViewById(R.id.iv_home_address));
        typeAndConfirm("1 Harbour Road");
        ItemView address = edit.findViewById(R.id.iv_home_address);
        AppDriver.idleUntil(() -> "1 Harbour Road".equals(address.getRightText()));
        assertEquals("1 Harbour Road", new Phone().homes().get(0).get("address").getAsString());

        // the gallery, then the crop screen: both are other apps' screens, answered here
        AppDriver.click(edit.findViewById(R.id.ll_home_picture));
        ListView choices = dialogWith(R.id.lv_select).findViewById(R.id.lv_select);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShadowActivity shadow = shadowOf(edit);
        Intent pick = HomesSupport.started();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = new File(edit.getCacheDir(), "picked.png");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = HomesSupport.started();
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri cropped = crop.getParcelableExtra("output");
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 7, 7};
        Files.write(new File(cropped.getPath()).toPath(), picture);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", cropped));

        AppDriver.idleUntil(() -> !TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getPic().isEmpty());
        String url = new Phone().homes().get(0).get("pic").getAsString();
        assertEquals(url, TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getPic());
        try (okhttp3.Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(picture, served.body().bytes());
        }
        Activity turned = app.turn(edit);
        row(turned, R.id.rv_content, HomesSupport.OTHER_PHONE);
        turned.onBackPressed();
    }

    /**
     * A created home is deleted when the user has created another.
     */
    @Test
    public void deleteAHome() throws Exception {
        sdk(c -> TalvaTorSdk.getUserInstance().createHomeWithHomeInfo(new User.HomeInfo().setHomename("Cabin"), c));
        Activity homes = openHomeManagement(app);
        AppDriver.click(row(homes, R.id.rv_content, "Cabin"));
        Activity edit = app.next();
        AppDriver.click(edit.findViewById(R.id.tv_home_delete));
        tapDialog(R.id.dialog_positive);
        assertToast(edit, R.string.delete_succeed);
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("My home"), names(new Phone().homes()));
    }

    /**
     * The only home the user created is not deleted; the hint says why, and nothing is sent.
     */
    @Test
    public void theOnlyCreatedHomeIsNotDeleted() throws Exception {
        Activity homes = openHomeManagement(app);
        AppDriver.click(row(homes, R.id.rv_content, "My home"));
        Activity edit = app.next();
        AppDriver.click(edit.findViewById(R.id.tv_home_delete));
        android.app.Dialog hint = dialogWith(R.id.dialog_content);
        assertEquals(edit.getString(R.string.home_delete_hint), ((android.widget.TextView) hint.findViewById(R.id.dialog_content)).getText().toString());
        AppDriver.click(hint.findViewById(R.id.dialog_positive));
        assertFalse(hint.isShowing());
        assertFalse(edit.isFinishing());
        assertEquals(Arrays.asList("My home"), names(new Phone().homes()));
        edit.onBackPressed();
        // on a slow network, opened again and left before its members have come
        app.cloud.replyDelay(1000);
        AppDriver.click(row(homes, R.id.rv_content, "My home"));
        app.close(app.next());
        AppDriver.idleFor(1500);
    }

    /**
     * The home goes to the member chosen; the edit screen closes, as the user no longer owns
     * it.
     */
    @Test
    public void transferAHomeToAMember() throws Exception {
        HomesSupport.joinMyHome(other);
        Activity homes = openHomeManagement(app);
        AppDriver.click(row(homes, R.id.rv_content, "My home"));
        Activity edit = app.next();
        row(edit, R.id.rv_content, HomesSupport.OTHER_PHONE);
        AppDriver.click(edit.findViewById(R.id.tv_home_turn_over));
        Activity transfer = app.next();
        assertEquals(HomeTransferActivity.class, transfer.getClass());

        tap(transfer.getWindow().getDecorView(), transfer.getString(R.string.confirm));
        assertToast(transfer, R.string.home_transfer_select);
        AppDriver.click(row(transfer, R.id.rv_content, other.objectid));
        tap(transfer.getWindow().getDecorView(), transfer.getString(R.string.confirm));
        tapDialog(R.id.dialog_positive);
        assertToast(transfer, R.string.home_transfer_succeed);
        assertTrue(transfer.isFinishing());
        assertEquals(Integer.valueOf(0), permission(other, myFirstHome(), other.objectid));
        assertEquals(Integer.valueOf(1), permission(other, myFirstHome(), myId()));

        shadowOf(edit).receiveResult(transfer.getIntent(), shadowOf(transfer).getResultCode(), shadowOf(transfer).getResultIntent());
        assertTrue(edit.isFinishing());
    }
}
