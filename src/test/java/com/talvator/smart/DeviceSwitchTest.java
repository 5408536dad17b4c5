package com.talvator.smart;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvator.smart.view.activity.device.control_device.BaseControlDeviceActivity;
import com.talvator.smart.view.activity.device.control_device.MeteringSocketActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * D7 and D8: plain on/off devices and the metering socket, each opened from its tile on the home
 * tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSwitchTest {

    private DeviceHome home;

    @Before
    public void pairGateway() throws IOException {
        home = new DeviceHome();
    }

    @After
    public void stopCloud() throws IOException {
        home.stop();
    }

    private static int num(JsonObject device, String key) {
        return device.has(key) ? device.get(key).getAsInt() : -1;
    }

    /**
     * D7: the plug's screen switches it on and, following the plug's report, off again; the
     * siren's screen sounds it for a minute.
     */
    @Test
    public void plugAndSirenSwitchOnTheirScreens() throws Exception {
        JsonObject plug = home.gateway.addDevice("00124b0001a2b3c5", 1, 0x0009, 1, "Plug");
        JsonObject siren = home.gateway.addDevice("00124b0001a2b3c6", 1, 0x0403, 1, "Siren");
        home.launch();
        Activity screen = home.open("Plug");
        assertEquals(BaseControlDeviceActivity.class, screen.getClass());
        assertEquals("Plug", ((TextView) screen.findViewById(R.id.tv_base_title)).getText().toString());
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(plug, "onoff") == 1);
        // the waiting dialog closes once the gateway has taken the command
        AppDriver.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(plug, "onoff") == 0);
        screen.finish();

        screen = home.open("Siren");
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(siren, "alarm") == 1);
        assertEquals(60, num(siren, "alarmtime"));
    }

    /**
     * D7 refusal: an offline device's switch only says so; nothing reaches the gateway. A window
     * pusher (a colour light's device id, zone type 2) has no screen to open.
     */
    @Test
    public void offlineDeviceIsNotSwitched() throws Exception {
        JsonObject valve = home.gateway.addDevice("00124b0001a2b3c7", 1, 0x0002, 1, "Valve");
        valve.addProperty("online", 0);
        home.gateway.addDevice("00124b0001a2b3c9", 1, 0x0200, 2, "Window");
        home.launch();
        home.tap("Window");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity screen = home.open("Valve");
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        assertEquals(screen.getString(R.string.device_off_line), ShadowToast.getTextOfLatestToast());
        assertEquals(0, num(valve, "onoff"));
    }

    /**
     * D8: the socket's energy and power show, and a power report from the gateway updates them.
     */
    @Test
    public void meteringSocketShowsEnergyAndPower() throws Exception {
        JsonObject socket = home.gateway.addDevice("00124b0001a2b3c8", 1, 0x0051, 1, "Heater");
        socket.addProperty("summation", 12345);
        socket.addProperty("instantaneousPower", 257);
        home.launch();
        Activity screen = home.open("Heater");
        assertEquals(MeteringSocketActivity.class, screen.getClass());
        TextView energy = screen.findViewById(R.id.tv_electric_value);
        TextView power = screen.findViewById(R.id.tv_power);
        AppDriver.idleUntil(() -> "12.345".contentEquals(energy.getText()));
        assertEquals("25.7", power.getText().toString());
        // 1000 (little-endian) hundredths of a kWh
        home.gateway.report(socket.get("uuid").getAsString(), 0x702, 0, "e8030000", 0);
        AppDriver.idleUntil(() -> "10.0".contentEquals(energy.getText()));
    }
}
