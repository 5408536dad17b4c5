package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CheckBox;

import com.talvator.cloud.Gateway;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.AppUtils;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.gateway.AddGatewayActivity;
import com.talvator.smart.view.activity.gateway.GatewayDeviceInfoActivity;
import com.talvator.smart.widget.ItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gateway screen of a home with a bound gateway and a lamp, reached from the main
 * screen's "Me" page; and the companion app offered when the gateway is too old.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayManageTest {

    private AppDriver app;
    private Gateway gateway;
    private Activity main;

    @Before
    public void openMain() throws Exception {
        app = new AppDriver();
        app.registerUser();
        gateway = app.bindGateway();
        // The one lamp is what makes the device count read "1".
        gateway.addDevice("00124b0001a2b3c4", 1, 0x0100, 1, "Lamp");
        app.launch();
        main = app.next();
        assertEquals(MainActivity.class, main.getClass());
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * Main screen → "Me" → gateway; the screen shows the gateway as the cloud knows it.
     */
    private GatewayDeviceInfoActivity openGateway() throws Exception {
        AppDriver.click(main.findViewById(R.id.tv_main_me));
        AppDriver.click(main.findViewById(R.id.iv_me_gateway));
        GatewayDeviceInfoActivity info = (GatewayDeviceInfoActivity) app.next();
        // The name row is filled from the cloud after the screen opens, so it is waited for.
        AppDriver.idleUntil(() -> gateway.name.equals(row(info, R.id.iv_gateway_name)));
        return info;
    }

    private static String row(Activity activity, int id) {
        return ((ItemView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void renameReachesTheGateway() throws Exception {
        GatewayDeviceInfoActivity info = openGateway();
        assertEquals(gateway.version, row(info, R.id.iv_gateway_version));
        assertEquals("1", row(info, R.id.iv_gateway_device_num));
        AppDriver.click(info.findViewById(R.id.iv_gateway_name));
        GatewayScreens.typeInDialog("Hall gateway");
        GatewayScreens.tapInDialog(R.id.dialog_positive);
        AppDriver.idleUntil(() -> "Hall gateway".equals(gateway.name));
        AppDriver.idleUntil(() -> "Hall gateway".equals(row(info, R.id.iv_gateway_name)));
    }

    /**
     * Delete without "factory reset" ticked unbinds the gateway and opens the add-gateway screen.
     */
    @Test
    public void deleteUnbindsTheGateway() throws Exception {
        GatewayDeviceInfoActivity info = openGateway();
        AppDriver.click(info.findViewById(R.id.btn_gateway_delete));
        // The "factory reset" box is unticked by default, so only the unbind runs.
        GatewayScreens.tapInDialog(R.id.dialog_positive);
        assertEquals(AddGatewayActivity.class, app.next().getClass());
        assertNull(gateway.home());
        // An unbind alone leaves the gateway's device list as it was.
        assertEquals(1, gateway.written("devices").size());
    }

    /**
     * With "factory reset" ticked the gateway forgets its devices first, then is unbound.
     */
    @Test
    public void factoryResetClearsAndUnbinds() throws Exception {
        GatewayDeviceInfoActivity info = openGateway();
        AppDriver.click(info.findViewById(R.id.btn_gateway_delete));
        CheckBox reset = GatewayScreens.dialog().findViewById(R.id.cb_dialog_check);
        reset.performClick();   // a box has no click listener of its own: it only toggles
        assertTrue(reset.isChecked());
        GatewayScreens.tapInDialog(R.id.dialog_positive);
        assertEquals(AddGatewayActivity.class, app.next().getClass());
        assertTrue(ShadowToast.showedToast(info.getString(R.string.toast_Gateway_reset_succeeded)));
        // The reset empties the device list before the unbind.
        assertEquals(0, gateway.written("devices").size());
        assertNull(gateway.home());
    }

    /**
     * Delete error: the gateway was unbound meanwhile (from another phone); the cloud's refusal is
     * shown and the screen stays.
     */
    @Test
    public void unbindRefusedByTheCloudIsShown() throws Exception {
        GatewayDeviceInfoActivity info = openGateway();
        // Unbinds through the SDK directly, as another phone would; the callbacks are ignored and
        // the gateway's home() is polled instead.
        TalvaTorSdk.getUserInstance().unBindGateway(AppDriver.GW, AppDriver.GW_PASS, gateway.home(), new OnResultCallback() {
            @Override
            public void onSuccess(String... values) {
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
        AppDriver.idleUntil(() -> gateway.home() == null);
        AppDriver.click(info.findViewById(R.id.btn_gateway_delete));
        GatewayScreens.tapInDialog(R.id.dialog_positive);
        AppDriver.idleUntil(() -> ShadowToast.showedToast(info.getString(R.string.toast_Unbinding_the_gateway_failed)));
        // On a refused unbind the screen stays open and nothing navigates away.
        assertTrue(!info.isFinishing());
    }

    /**
     * A newer firmware offered for the gateway's kind is offered on its screen; the upgrade
     * runs through download and verification, and the screen and the gateway show the new version.
     */
    @Test
    public void upgradeToTheOfferedFirmware() throws Exception {
        // A firmware newer than the gateway's current version, offered for its kind.
        app.cloud.offerFirmware("GD", "3.2.0");
        GatewayDeviceInfoActivity info = openGateway();
        // While a newer firmware is offered, the version row shows this hint instead of the
        // version number.
        AppDriver.idleUntil(() -> "有最新版本".equals(row(info, R.id.iv_gateway_version)));
        AppDriver.click(info.findViewById(R.id.iv_gateway_version));
        GatewayScreens.tapInDialog(R.id.dialog_negative);   // confirm
        AppDriver.idleUntil(() -> ShadowToast.showedToast(info.getString(R.string.File_verification_succeeded)));
        assertEquals("3.2.0", row(info, R.id.iv_gateway_version));
        assertEquals("3.2.0", gateway.version);
    }

    /**
     * A gateway of the old generation (version 2) is flagged when its screen is seen; adding a
     * room then offers the gateway vendor's app instead.
     */
    private void offerCompanionApp() throws Exception {
        // Set before the screen opens, since the version check runs when the gateway's screen is
        // shown.
        gateway.version = "2.0.1";
        GatewayDeviceInfoActivity info = openGateway();
        assertEquals(info.getString(R.string.gateway_version_low_hint), GatewayScreens.dialogText(R.id.dialog_content));
        GatewayScreens.tapInDialog(R.id.dialog_positive);   // cancel
        info.onBackPressed();
        AppDriver.click(main.findViewById(R.id.tv_main_home));
        AppDriver.click(main.findViewById(R.id.tv_home_room_add));
        assertEquals(main.getString(R.string.Gateway_version_is_too_low), GatewayScreens.dialogText(R.id.dialog_content));
        GatewayScreens.tapInDialog(R.id.dialog_negative);   // download
    }

    /**
     * peek waits without consuming; getNext then takes the intent, so each call returns a new
     * start.
     */
    private static Intent nextStarted() {
        Application application = RuntimeEnvironment.getApplication();
        AppDriver.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        return shadowOf(application).getNextStartedActivity();
    }

    /**
     * Without the vendor's app, it is downloaded from the cloud and handed to the installer.
     */
    @Test
    public void oldGatewayDownloadsTheCompanionApp() throws Exception {
        byte[] apk = "companion app".getBytes(StandardCharsets.UTF_8);
        // The app downloads from this cloud path and saves the file as gateway_app.apk under
        // AppUtils.SAVE_REAL_PATH.
        app.cloud.putFile("/app/gateway_app.apk", apk);
        offerCompanionApp();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer holds the bytes served by the cloud, unchanged.
        assertArrayEquals(apk, Files.readAllBytes(new File(AppUtils.SAVE_REAL_PATH, "gateway_app.apk").toPath()));
    }

    /**
     * With the vendor's app installed, it is opened.
     */
    @Test
    public void oldGatewayOpensTheInstalledCompanionApp() throws Exception {
        // Registering this activity with a launcher filter lets the package manager resolve a
        // launch intent for the package, which is how the app tells it is installed.
        ComponentName companion = new ComponentName("com.fbee.huiguanjia_p", "com.fbee.huiguanjia_p.MainActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(companion);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(companion, launcher);
        offerCompanionApp();
        assertEquals(companion, nextStarted().getComponent());
    }
}
