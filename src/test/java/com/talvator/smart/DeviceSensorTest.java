package com.talvator.smart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talvator.smart.view.activity.device.DeviceRecordActivity;
import com.talvator.smart.view.activity.device.sensor_device.LineChartActivity;
import com.talvator.smart.view.activity.device.sensor_device.TempHumPMIlluminanceSensorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static com.talvator.smart.DeviceHome.text;
import static org.junit.Assert.assertEquals;

/**
 * A temperature/humidity sensor and a door sensor, each opened from its tile on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")   // a tall phone: the records list is below the readings
public class DeviceSensorTest {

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
     * The sensor's last readings, battery and records show, a live reading follows, and the charts
     * screen draws a chart per quantity (its alarm push switch is SmartSecurityTest's).
     */
    @Test
    public void sensorShowsReadingsRecordsAndCharts() throws Exception {
        JsonObject sensor = home.gateway.addDevice("00124b0001a2b701", 1, 0x0302, 1, "Bedroom climate");
        sensor.addProperty("battery", 60);
        String uuid = sensor.get("uuid").getAsString();
        home.gateway.report(uuid, 0x402, 0, "0a07", 1);   // 25.67 degrees
        home.gateway.report(uuid, 0x405, 0, "11b2", 2);   // 45.30 %
        home.gateway.report(uuid, 1, 0x3E, "05", 6);      // low voltage
        home.launch();
        Activity screen = home.open("Bedroom climate");
        assertEquals(TempHumPMIlluminanceSensorActivity.class, screen.getClass());
        AppDriver.idleUntil(() -> "25℃".equals(text(screen, R.id.tv_tp)));
        assertEquals("45%", text(screen, R.id.tv_hu));
        AppDriver.idleUntil(() -> "60%".equals(text(screen, R.id.tv_electricity)));
        RecyclerView records = screen.findViewById(R.id.rv_device_record);
        AppDriver.idleUntil(() -> records.getChildCount() == 2);
        assertEquals(screen.getString(R.string.sensor_Low_voltage), DeviceHome.rows(records, R.id.tv_record_content).get(1));
        // a live reading shows as it comes (read from the report's raw data)
        home.gateway.report(uuid, 0x402, 0, "3409", 1);
        AppDriver.idleUntil(() -> "235".equals(text(screen, R.id.tv_temp)));

        AppDriver.click(screen.findViewById(R.id.tv_detail_record));
        Activity charts = home.app.next();
        assertEquals(LineChartActivity.class, charts.getClass());
        RecyclerView cards = charts.findViewById(R.id.rv_line_chart);
        AppDriver.idleUntil(() -> cards.getChildCount() == 2);
    }

    /**
     * A door sensor's tile opens its records; the door closing while they are shown is listed,
     * and its opening once they are closed is not.
     */
    @Test
    public void doorSensorRecordsListALiveReport() throws Exception {
        JsonObject door = home.gateway.addDevice("00124b0001a2b704", 1, 0x0402, 21, "Back door");
        home.launch();
        Activity screen = home.open("Back door");
        assertEquals(DeviceRecordActivity.class, screen.getClass());
        RecyclerView records = screen.findViewById(R.id.rv_device_record);
        home.gateway.report(door.get("uuid").getAsString(), 0x500, 0x80, "0000", 3);
        String closed = screen.getString(R.string.sensor_Door_magnet_is_off);
        AppDriver.idleUntil(() -> DeviceHome.rows(records, R.id.tv_record_content).contains(closed));
        int listed = records.getAdapter().getItemCount();
        home.app.close(screen);
        home.gateway.report(door.get("uuid").getAsString(), 0x500, 0x80, "0001", 3);
        AppDriver.idleFor(1000);
        assertEquals(listed, records.getAdapter().getItemCount());
    }
}
