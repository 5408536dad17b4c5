package com.talvator.smart;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvator.smart.view.activity.device.control_device.BaseControlDeviceActivity;
import com.talvator.smart.view.activity.device.control_device.DryingRackActivity;
import com.talvator.smart.view.activity.device.control_device.ElectricMeterActivity;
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

import static com.talvator.smart.DeviceHome.num;
import static com.talvator.smart.DeviceHome.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plain on/off devices, the metering socket, the drying rack and the
 * electricity meter, each opened from its tile on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSwitchTest {

    /**
     * A fresh home and cloud for each test; stop() in the teardown shuts them down, so no state
     * passes from one test to the next.
     */
    private DeviceHome home;

    @Before
    public void pairGateway() throws IOException {
        home = new DeviceHome();
    }

    @After
    public void stopCloud() throws IOException {
        home.stop();
    }

    /**
     * The plug's screen switches it on and, following the plug's report, off again, showing
     * each state; the siren's screen sounds it for a minute.
     */
    @Test
    public void plugAndSirenSwitchOnTheirScreens() throws Exception {
        // addDevice returns the gateway's own record of the device, so num(plug, ...) reads what
        // the app's commands changed, not what the screen shows.
        JsonObject plug = home.gateway.addDevice("00124b0001a2b3c5", 1, 0x0009, 1, "Plug");
        JsonObject siren = home.gateway.addDevice("00124b0001a2b3c6", 1, 0x0403, 1, "Siren");
        home.launch();
        Activity plugScreen = home.open("Plug");
        assertEquals(BaseControlDeviceActivity.class, plugScreen.getClass());
        assertEquals("Plug", ((TextView) plugScreen.findViewById(R.id.tv_base_title)).getText().toString());
        AppDriver.click(plugScreen.findViewById(R.id.ib_switch));
        // Waits for the gateway's state first; the screen only changes after the gateway takes the
        // command and the plug reports back.
        AppDriver.idleUntil(() -> num(plug, "onoff") == 1);
        // the waiting dialog closes once the gateway has taken the command; the screen shows it on
        AppDriver.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The icon follows the report asynchronously, so it is polled, not asserted at once.
        AppDriver.idleUntil(() -> DeviceHome.shows(plugScreen, R.id.ib_switch, R.mipmap.icon_devicedetailsswitch_pre));
        assertTrue(DeviceHome.shows(plugScreen, R.id.iv_switch_status, R.mipmap.icon_device_switch_pre));
        AppDriver.click(plugScreen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(plug, "onoff") == 0);
        AppDriver.idleUntil(() -> DeviceHome.shows(plugScreen, R.id.ib_switch, R.mipmap.icon_devicedetailsswitch));
        assertTrue(DeviceHome.shows(plugScreen, R.id.iv_switch_status, R.mipmap.icon_device_switch));
        plugScreen.finish();

        Activity screen = home.open("Siren");
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(siren, "alarm") == 1);
        // The siren's command carries its alarm time; 60 here is the minute the screen asks for.
        assertEquals(60, num(siren, "alarmtime"));
    }

    /**
     * An offline device's switch only says so; nothing reaches the gateway. A window
     * pusher (a colour light's device id, zone type 2) has no screen to open.
     */
    @Test
    public void offlineDeviceIsNotSwitched() throws Exception {
        JsonObject valve = home.gateway.addDevice("00124b0001a2b3c7", 1, 0x0002, 1, "Valve");
        // Marked offline before launch, so the app loads the valve as offline from the start.
        valve.addProperty("online", 0);
        home.gateway.addDevice("00124b0001a2b3c9", 1, 0x0200, 2, "Window");
        home.launch();
        home.tap("Window");
        // Tapping the window pusher's tile starts no activity at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Activity screen = home.open("Valve");
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        assertEquals(screen.getString(R.string.device_off_line), ShadowToast.getTextOfLatestToast());
        // onoff still 0 shows that the offline switch sent no command.
        assertEquals(0, num(valve, "onoff"));
    }

    /**
     * The socket's energy and power show, and a power report from the gateway updates them.
     */
    @Test
    public void meteringSocketShowsEnergyAndPower() throws Exception {
        JsonObject socket = home.gateway.addDevice("00124b0001a2b3c8", 1, 0x0051, 1, "Heater");
        // The screen divides summation by 1000 and power by 10: 12345 shows as "12.345" and 257 as
        // "25.7".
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
        // The report's value is in hundredths, not thousandths: 1000 / 100 shows as "10.0".
        AppDriver.idleUntil(() -> "10.0".contentEquals(energy.getText()));
    }

    /**
     * The rack's drying time and moving motor show; the drying key switches drying off,
     * which the rack reports, and the power key switches the rack on.
     */
    @Test
    public void dryingRackIsDrivenFromItsScreen() throws Exception {
        JsonObject rack = home.gateway.addDevice("00124b0001a2b3ca", 1, 0x0204, 1, "Rack");
        rack.addProperty("drying", 1);
        rack.addProperty("dryingTime", 30);
        rack.addProperty("motorWorking", 1);
        home.launch();
        Activity screen = home.open("Rack");
        assertEquals(DryingRackActivity.class, screen.getClass());
        // The rack's state arrives after the screen opens, so the first value is waited for; the
        // other keys are set by then.
        AppDriver.idleUntil(() -> screen.getString(R.string.drying_rack_minutes, 30).equals(text(screen, R.id.tv_drying_time)));
        assertEquals(screen.getString(R.string.drying_rack_motor_working), text(screen, R.id.tv_work_status));
        assertTrue(DeviceHome.shows(screen, R.id.ib_drying, R.mipmap.icon_devicedetailsswitch_pre));

        AppDriver.click(screen.findViewById(R.id.ib_drying));
        AppDriver.idleUntil(() -> DeviceHome.shows(screen, R.id.ib_drying, R.mipmap.icon_devicedetailsswitch));
        // Drying 0 on the gateway confirms that the drying key sent the command, not just changed
        // its icon.
        assertEquals(0, num(rack, "drying"));
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(rack, "onoff") == 1);
        assertTrue(DeviceHome.shows(screen, R.id.ib_switch, R.mipmap.icon_devicedetailsswitch_pre));
    }

    /**
     * The meter's energy and power, which it reports when the screen asks, show.
     */
    @Test
    public void electricityMeterShowsItsReadings() throws Exception {
        // Unlike the socket, the meter's values are given as decimals and shown as they stand,
        // with no scaling.
        JsonObject meter = home.gateway.addDevice("00124b0001a2b3cb", 1, 0x0053, 0, "Meter");
        meter.addProperty("summation", 12.5);
        meter.addProperty("instantaneousPower", 230.4);
        home.launch();
        Activity screen = home.open("Meter");
        assertEquals(ElectricMeterActivity.class, screen.getClass());
        // The meter reports only after the screen asks, so both values are polled.
        AppDriver.idleUntil(() -> "12.5".equals(text(screen, R.id.tv_electric_value)));
        AppDriver.idleUntil(() -> "230.4".equals(text(screen, R.id.tv_power)));
    }
}
