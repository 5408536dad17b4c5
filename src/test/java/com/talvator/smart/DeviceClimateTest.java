package com.talvator.smart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvator.smart.view.activity.device.control_device.CentralAirControlActivity;
import com.talvator.smart.view.activity.device.control_device.CentralAirListActivity;
import com.talvator.smart.view.activity.device.control_device.FreshAirPanelActivity;
import com.talvator.smart.view.activity.device.control_device.ThermostatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;

import static com.talvator.smart.DeviceHome.num;
import static com.talvator.smart.DeviceHome.text;
import static org.junit.Assert.assertEquals;

/**
 * Thermostat, central air conditioner and fresh-air panel, each opened from its
 * tile on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceClimateTest {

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
     * The thermostat's state shows; mode, fan and the dial set it, and its reports show; once
     * switched off, mode changes are refused before any request.
     */
    @Test
    public void thermostatIsSetFromItsScreen() throws Exception {
        JsonObject thermostat = home.gateway.addDevice("00124b0001a2b401", 1, 0x0301, 1, "Thermostat");
        Activity screen = openThermostat(thermostat);
        assertEquals(ThermostatActivity.class, screen.getClass());
        assertEquals("制冷", text(screen, R.id.tv_air_mode_status));

        AppDriver.click(screen.findViewById(R.id.ib_mode));
        AppDriver.idleUntil(() -> "制热".equals(text(screen, R.id.tv_air_mode_status)));
        assertEquals(4, num(thermostat, "mode"));
        AppDriver.click(screen.findViewById(R.id.ib_wind_speed));
        AppDriver.idleUntil(() -> "自动".equals(text(screen, R.id.tv_wind_speed_status)));
        assertEquals(5, num(thermostat, "windspeed"));
        // the top of the 5..35 dial is 20 degrees
        DeviceHome.touch(screen.findViewById(R.id.seekArc_thermostat), 0.5f, 0.25f);
        AppDriver.idleUntil(() -> num(thermostat, "currentTemperature") == 2000);
        assertEquals("20", text(screen, R.id.tv_air_angle));

        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(thermostat, "onoff") == 0);
        AppDriver.idleUntil(() -> !screen.findViewById(R.id.seekArc_thermostat).isEnabled());
        AppDriver.click(screen.findViewById(R.id.ib_mode));
        assertEquals("请打开温控器", ShadowToast.getTextOfLatestToast());
        assertEquals(4, num(thermostat, "mode"));
    }

    /**
     * With two thermostats, the open one's screen shows only its own reports.
     */
    @Test
    public void thermostatShowsOnlyItsOwnReports() throws Exception {
        JsonObject thermostat = home.gateway.addDevice("00124b0001a2b401", 1, 0x0301, 1, "Thermostat");
        JsonObject other = home.gateway.addDevice("00124b0001a2b404", 1, 0x0301, 1, "Thermostat 2");
        Activity screen = openThermostat(thermostat);
        // the other thermostat reports 30 degrees and heating, then this one reports an automatic fan
        home.gateway.report(other.get("uuid").getAsString(), 0x201, 0x11, "b80b", 0);
        home.gateway.report(other.get("uuid").getAsString(), 0x201, 0x1C, "04", 0);
        home.gateway.report(thermostat.get("uuid").getAsString(), 0x202, 0, "05", 0);
        AppDriver.idleUntil(() -> "自动".equals(text(screen, R.id.tv_wind_speed_status)));
        assertEquals("23", text(screen, R.id.tv_air_angle));
        assertEquals("制冷", text(screen, R.id.tv_air_mode_status));
    }

    /**
     * The zones of a central air conditioner get default names kept on the user cloud; a
     * zone's screen switches it on, sets its mode and temperature, and renames it, which the list
     * follows; closed, the list no longer follows the zone count.
     */
    @Test
    public void centralAirZonesAreListedAndControlled() throws Exception {
        JsonObject air = home.gateway.addDevice("00124b0001a2b402", 1, 0x0320, 1, "Central air");
        air.addProperty("value", 2);
        air.add("childdevices", new JsonParser().parse("[{childdeviceid:0,state:0,mode:10,temperature:24},"
                + "{childdeviceid:1,state:0,mode:3,temperature:26}]"));
        String uuid = air.get("uuid").getAsString();
        home.launch();
        Activity list = home.open("Central air");
        assertEquals(CentralAirListActivity.class, list.getClass());
        RecyclerView zones = list.findViewById(R.id.rv_air_device);
        AppDriver.idleUntil(() -> zones.getChildCount() == 2);
        assertEquals(Arrays.asList("空调01", "空调02"), DeviceHome.rows(zones, R.id.tv_left));
        assertEquals(names("空调01", "空调02"), home.gateway.deviceInfo("aircondition", uuid));

        AppDriver.click(zones.getChildAt(0));
        Activity zone = home.app.next();
        assertEquals(CentralAirControlActivity.class, zone.getClass());
        // the person waits until the zone's state has loaded (its waiting dialog closes)
        AppDriver.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        JsonObject first = air.getAsJsonArray("childdevices").get(0).getAsJsonObject();
        AppDriver.click(zone.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(first, "state") == 1);
        AppDriver.idleUntil(() -> zone.findViewById(R.id.air_seekArc).isEnabled());
        AppDriver.click(zone.findViewById(R.id.ib_mode));
        AppDriver.idleUntil(() -> num(first, "mode") == 3);
        assertEquals("制冷", text(zone, R.id.tv_air_mode_status));
        // the top of the 16..30 dial is 23 degrees
        DeviceHome.touch(zone.findViewById(R.id.air_seekArc), 0.5f, 0.25f);
        AppDriver.idleUntil(() -> num(first, "temperature") == 23);

        DeviceHome.topRight(zone);
        DeviceHome.answer("Bedroom");
        AppDriver.idleUntil(() -> names("Bedroom", "空调02").equals(home.gateway.deviceInfo("aircondition", uuid)));
        AppDriver.idleUntil(() -> "Bedroom".equals(text(zone, R.id.tv_base_title)));
        AppDriver.idleUntil(() -> DeviceHome.rows(zones, R.id.tv_left).equals(Arrays.asList("Bedroom", "空调02")));
        // the person renames the zone once more on the same screen
        DeviceHome.topRight(zone);
        DeviceHome.answer("Second");
        AppDriver.idleUntil(() -> "Second".equals(text(zone, R.id.tv_base_title)));
        assertEquals(names("Second", "空调02"), home.gateway.deviceInfo("aircondition", uuid));
        // switched off, the zone still shows the mode it ran in
        AppDriver.pastDoubleTapGuard();
        AppDriver.click(zone.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(first, "state") == 0);
        AppDriver.idleUntil(() -> !zone.findViewById(R.id.air_seekArc).isEnabled());
        assertEquals("制冷", text(zone, R.id.tv_air_mode_status));

        // once both screens are closed, a third zone reported leaves the names as they are
        home.app.close(zone);
        home.app.close(list);
        home.gateway.report(uuid, 0, 0x400A, "03", 0);
        AppDriver.idleFor(1000);
        assertEquals(names("Second", "空调02"), home.gateway.deviceInfo("aircondition", uuid));
    }

    /**
     * Gives the thermostat its state (on, 5 to 35 degrees, 23 now, cooling, low fan), then launches
     * the app and opens the thermostat's screen once it shows 23 degrees.
     */
    private Activity openThermostat(JsonObject thermostat) throws Exception {
        JsonObject state = new JsonParser().parse("{onoff:1,minTemperature:500,maxTemperature:3500,currentTemperature:2300,"
                + "mode:3,windspeed:1}").getAsJsonObject();
        state.entrySet().forEach(e -> thermostat.add(e.getKey(), e.getValue()));
        home.launch();
        Activity screen = home.open("Thermostat");
        AppDriver.idleUntil(() -> "23".equals(text(screen, R.id.tv_air_angle)));
        return screen;
    }

    private static JsonArray names(String... names) {
        JsonArray array = new JsonArray();
        for (String name : names) {
            array.add(name);
        }
        return array;
    }

    /**
     * A wind speed key sets the panel's speed and lights up; once the panel has gone offline
     * the gateway refuses the next key (107) and the person is told.
     */
    @Test
    public void freshAirPanelSpeedIsSet() throws Exception {
        JsonObject panel = home.gateway.addDevice("00124b0001a2b403", 1, 0x0303, 1, "Fresh air");
        home.launch();
        Activity screen = home.open("Fresh air");
        assertEquals(FreshAirPanelActivity.class, screen.getClass());
        AppDriver.click(screen.findViewById(R.id.ib_low_speed));
        AppDriver.idleUntil(() -> num(panel, "windspeed") == 1);
        AppDriver.idleUntil(() -> DeviceHome.shows(screen, R.id.ib_low_speed, R.mipmap.icon_lowspeed_pre));
        assert !DeviceHome.shows(screen, R.id.ib_low_speed, R.mipmap.icon_lowspeed);

        panel.addProperty("online", 0);
        AppDriver.click(screen.findViewById(R.id.ib_high_speed));
        String offline = screen.getString(R.string.device_error_result_device_is_not_online);
        AppDriver.idleUntil(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, num(panel, "windspeed"));
    }
}
