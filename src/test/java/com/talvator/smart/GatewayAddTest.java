package com.talvator.smart;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvator.cloud.Gateway;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.ScanActivity;
import com.talvator.smart.view.activity.gateway.AddGatewayActivity;
import com.talvator.smart.view.activity.gateway.ConfiguringGatewayActivity;
import com.talvator.smart.view.activity.gateway.ConnectionWIFIActivity;
import com.talvator.smart.view.activity.gateway.GatewayConfigInternetActivity;
import com.talvator.smart.view.activity.gateway.ManualAddGatewayActivity;
import com.talvator.smart.view.activity.gateway.VerifyGatewayNetworkActivity;
import com.talvator.smart.widget.ItemView;
import com.talvator.standin.GatewayWifiLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a gateway to a home that has none (scanned, typed, or by Wi-Fi and verification, with the
 * default scenes and rooms set up by the verification): from the home screen's "+", which
 * opens the add-gateway screen and its scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayAddTest {

    /**
     * The "#" in this password is what marks the gateway as a Wi-Fi one when scanned.
     */
    private static final String WIFI_GW = "GW2002";
    private static final String WIFI_GW_PASS = "pw#2002";

    private AppDriver app;
    private Gateway gateway;
    private String homeId;
    private Activity main;

    @Before
    public void openMain() throws Exception {
        app = new AppDriver();
        app.registerUser();
        // The registered user's first home; every bind in these tests is checked against it.
        homeId = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getHomeid();
        // Plugged in means known to the cloud but bound to no home, so home() stays null until a
        // test binds it.
        gateway = app.cloud.plugInGateway(AppDriver.GW, AppDriver.GW_PASS);
        app.launch();
        main = app.next();
        assertEquals(MainActivity.class, main.getClass());
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The home screen's "+" (no gateway yet) → add-gateway screen → its scanner.
     */
    private ScanActivity openScanner() throws Exception {
        // The home screen's "+" leads to the add-gateway screen only while the home has no
        // gateway.
        AppDriver.click(main.findViewById(R.id.ll_home_add));
        Activity add = app.next();
        assertEquals(AddGatewayActivity.class, add.getClass());
        AppDriver.click(add.findViewById(R.id.iv_add_gateway));
        return (ScanActivity) app.next();
    }

    /**
     * The gateway's QR binds it to the home; the verification finds it online and sets up
     * the "go home"/"go out" scenes and the default rooms, which the home screen then shows.
     */
    @Test
    public void scannedGatewayIsBoundAndSetUp() throws Exception {
        // A gateway QR reads "GT" + account + "pass" + password.
        GatewayScreens.scan(openScanner(), "GT" + AppDriver.GW + "pass" + AppDriver.GW_PASS);
        Activity verify = app.next();
        assertEquals(VerifyGatewayNetworkActivity.class, verify.getClass());
        // The verification screen closes itself once it has succeeded.
        AppDriver.idleUntil(verify::isFinishing);
        assertTrue(ShadowToast.showedToast(verify.getString(R.string.verify_gateway_succeed)));

        assertEquals(homeId, gateway.home());
        // The scenes are written in this order, "go home" before "go out".
        assertEquals(Arrays.asList(main.getString(R.string.go_home), main.getString(R.string.go_out)),
                GatewayScreens.field(gateway.written("scenes"), "sceneName"));
        String[] rooms = main.getResources().getStringArray(R.array.room_name_default);
        assertEquals(Arrays.asList(rooms), GatewayScreens.field(gateway.written("groups"), "groupName"));
        TabLayout tabs = main.findViewById(R.id.tab_rooms);
        // The home screen has one tab per default room plus one more, so six rooms give seven
        // tabs.
        AppDriver.idleUntil(() -> tabs.getTabCount() == rooms.length + 1);
        assertRoomPictures(rooms);
    }

    /** Each default room keeps its own picture, its place in the list of names. */
    private void assertRoomPictures(String[] rooms) throws Exception {
        // Room i of the default names must carry picture i; a shuffled write would break this.
        for (int i = 0; i < rooms.length; i++) {
            String room = rooms[i];
            // Pictures are written after the groups, each on its own, so each room is waited for.
            AppDriver.idleUntil(() -> GatewayScreens.find(gateway.written("groupIcons"), "groupName", room) != null);
            assertEquals(room, i, GatewayScreens.find(gateway.written("groupIcons"), "groupName", room).get("pic").getAsInt());
        }
    }

    /**
     * A QR with a wrong password finds no gateway; the scanner closes with the failure
     * and nothing is bound.
     */
    @Test
    public void wrongPasswordBindsNothing() throws Exception {
        ScanActivity scan = openScanner();
        GatewayScreens.scan(scan, "GT" + AppDriver.GW + "pass" + "wrong-1");
        AppDriver.idleUntil(scan::isFinishing);
        assertTrue(ShadowToast.showedToast(scan.getString(R.string.gateway_failure)));
        // A failed lookup leaves the gateway unbound.
        assertNull(gateway.home());
    }

    /**
     * The scanner's "add manually" takes the account and password typed (empty ones are refused
     * before any request) and binds the gateway, then sets up its default scenes and all six
     * default rooms, which the home screen shows.
     */
    @Test
    public void typedGatewayIsBound() throws Exception {
        GatewayScreens.tapTopRight(openScanner(), R.string.device_manual_add);
        Activity manual = app.next();
        assertEquals(ManualAddGatewayActivity.class, manual.getClass());
        // With both fields empty the check happens before any request, so the gateway stays
        // unbound.
        AppDriver.click(manual.findViewById(R.id.btn_gateway_add));
        assertTrue(ShadowToast.showedToast(manual.getString(R.string.manual_add_gateway_empty)));
        assertNull(gateway.home());

        GatewayScreens.type(manual, R.id.et_gateway_account, AppDriver.GW);
        GatewayScreens.type(manual, R.id.et_gateway_password, AppDriver.GW_PASS);
        // Moves time past the guard against double taps; otherwise this second click on the same
        // button would be ignored.
        AppDriver.pastDoubleTapGuard();
        AppDriver.click(manual.findViewById(R.id.btn_gateway_add));
        AppDriver.idleUntil(manual::isFinishing);
        assertTrue(ShadowToast.showedToast(manual.getString(R.string.add_succeed)));
        assertEquals(homeId, gateway.home());

        String[] rooms = main.getResources().getStringArray(R.array.room_name_default);
        TabLayout tabs = main.findViewById(R.id.tab_rooms);
        AppDriver.idleUntil(() -> tabs.getTabCount() == rooms.length + 1);
        assertEquals(Arrays.asList(rooms), GatewayScreens.field(gateway.written("groups"), "groupName"));
        assertEquals(Arrays.asList(main.getString(R.string.go_home), main.getString(R.string.go_out)),
                GatewayScreens.field(gateway.written("scenes"), "sceneName"));
        assertRoomPictures(rooms);
    }

    /**
     * A Wi-Fi gateway ("#" in its scanned password) is bound, then given the phone's Wi-Fi through
     * the gateway link; the gateway joins the network it was handed and comes online, and is
     * verified and set up. Its screen then offers the Wi-Fi setup again.
     */
    @Test
    public void wifiGatewayIsPutOnTheNetwork() throws Exception {
        // Offline until it has been handed the network, as a Wi-Fi gateway would be.
        Gateway wifiGateway = app.cloud.plugInGateway(WIFI_GW, WIFI_GW_PASS);
        wifiGateway.setOnline(false);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home-net");
        // The connection screen takes its SSID from the WifiManager's connection info, so that
        // info is set before scanning.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        GatewayScreens.scan(openScanner(), "GT" + WIFI_GW + "pass" + WIFI_GW_PASS);
        Activity configuring = app.next();
        assertEquals(ConfiguringGatewayActivity.class, configuring.getClass());
        // The Wi-Fi gateway is bound as soon as it is scanned, before it has any network.
        assertEquals(homeId, wifiGateway.home());
        AppDriver.click(configuring.findViewById(R.id.btn_config));
        Activity connection = app.next();
        assertEquals(ConnectionWIFIActivity.class, connection.getClass());
        assertEquals("Home-net", ((TextView) connection.findViewById(R.id.tv_snid)).getText().toString());
        GatewayScreens.type(connection, R.id.et_input_password, "wifi-secret");
        Activity internet;
        // The gateway, on this machine, listens for the network the link hands it.
        GatewayWifiLink.ADDRESS = InetAddress.getLoopbackAddress().getHostAddress();
        // Bound before the click so the datagram has a listener; reuse lets the fixed port be
        // bound again right after a previous run.
        try (DatagramSocket listening = new DatagramSocket(null)) {
            listening.setReuseAddress(true);
            listening.bind(new InetSocketAddress(GatewayWifiLink.PORT));
            // A receive with no packet fails after 10 s instead of hanging the test.
            listening.setSoTimeout(10000);
            AppDriver.click(connection.findViewById(R.id.btn_sure));
            internet = app.next();
            assertEquals(GatewayConfigInternetActivity.class, internet.getClass());
            // 512 bytes covers this SSID and password; a longer payload would be cut off and fail
            // to parse.
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            listening.receive(packet);
            JsonObject handed = new JsonParser().parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("Home-net", handed.get("ssid").getAsString());
            assertEquals("wifi-secret", handed.get("password").getAsString());
        }

        // Brought online only after the hand-over, so verification can find it only by this path.
        wifiGateway.setOnline(true);
        // All three setup screens close before the verification screen opens.
        AppDriver.idleUntil(() -> internet.isFinishing() && connection.isFinishing() && configuring.isFinishing());
        Activity verify = app.next();
        assertEquals(VerifyGatewayNetworkActivity.class, verify.getClass());
        AppDriver.idleUntil(verify::isFinishing);
        assertTrue(ShadowToast.showedToast(verify.getString(R.string.verify_gateway_succeed)));
        assertEquals(2, wifiGateway.written("scenes").size());

        // its screen (main screen → "Me" → gateway) offers the Wi-Fi setup again
        AppDriver.click(main.findViewById(R.id.tv_main_me));
        AppDriver.click(main.findViewById(R.id.iv_me_gateway));
        Activity info = app.next();
        View wifiRow = info.findViewById(R.id.iv_wifi);
        AppDriver.idleUntil(() -> wifiGateway.name.equals(((ItemView) info.findViewById(R.id.iv_gateway_name)).getRightText()));
        assertEquals(View.VISIBLE, wifiRow.getVisibility());
        AppDriver.click(wifiRow);
        Activity again = app.next();
        assertEquals(ConfiguringGatewayActivity.class, again.getClass());
        // Reopened from the gateway's screen, the setup offers no skip.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.btn_skip).getVisibility());
    }

    /**
     * A gateway that stays offline fails the verification after its last check; once it
     * is online, "retry" verifies it.
     */
    @Test
    public void offlineGatewayFailsVerificationUntilRetried() throws Exception {
        gateway.setOnline(false);
        GatewayScreens.scan(openScanner(), "GT" + AppDriver.GW + "pass" + AppDriver.GW_PASS);
        Activity verify = app.next();
        View retry = verify.findViewById(R.id.btn_verify_retry);
        AppDriver.idleUntil(() -> {
            // Each poll advances the main looper by a second, so the repeated online checks run
            // out without waiting in real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return retry.getVisibility() == View.VISIBLE;
        });
        assertEquals(verify.getString(R.string.verify_gateway_offline),
                ((TextView) verify.findViewById(R.id.tv_verify_hint)).getText().toString());
        // A failed verification writes no default scenes.
        assertEquals(0, gateway.written("scenes").size());

        gateway.setOnline(true);
        AppDriver.click(retry);
        AppDriver.idleUntil(verify::isFinishing);
        // The retry writes the two default scenes, as a first-time success does.
        assertEquals(2, gateway.written("scenes").size());
    }
}
