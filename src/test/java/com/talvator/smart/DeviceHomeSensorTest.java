package com.talvator.smart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.device.sensor_device.SelectTempHumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The home's sensor the home page shows, chosen on the main screen's "Me" page.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHomeSensorTest {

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
     * Of a temperature sensor and a PM2.5 sensor, the temperature and humidity choice lists the
     * first; tapping it keeps it for the gateway on the user cloud and closes the choice. The PM2.5
     * choice then lists the second and keeps it on the phone, leaving the cloud's humidity device.
     */
    @Test
    public void temperatureSensorIsChosen() throws Exception {
        JsonObject sensor = home.gateway.addDevice("00124b0001a2b702", 1, 0x0302, 1, "Bedroom climate");
        JsonObject air = home.gateway.addDevice("00124b0001a2b703", 1, 0x0309, 1, "Hall air");
        home.launch();
        AppDriver.click(home.main.findViewById(R.id.tv_main_me));
        AppDriver.click(home.main.findViewById(R.id.iv_me_temp_hum));
        Activity choice = home.app.next();
        assertEquals(SelectTempHumActivity.class, choice.getClass());
        RecyclerView sensors = choice.findViewById(R.id.rv_select_sensor);
        AppDriver.idleUntil(() -> DeviceHome.rows(sensors, R.id.tv_left).equals(Arrays.asList("Bedroom climate")));
        AppDriver.click(sensors.getChildAt(0));
        String deviceuid = sensor.get("deviceuid").getAsString();
        AppDriver.idleUntil(() -> home.gateway.written("settings").get(0).getAsJsonObject().has("humidityDevice"));
        assertEquals(deviceuid, home.gateway.written("settings").get(0).getAsJsonObject()
                .getAsJsonObject("humidityDevice").get("deviceuid").getAsString());
        assertEquals(deviceuid, FbSPUtils.getInstance().getTempHumDeviceUid());
        AppDriver.idleUntil(choice::isFinishing);

        AppDriver.click(home.main.findViewById(R.id.iv_me_pm));
        Activity pm = home.app.next();
        RecyclerView pmSensors = pm.findViewById(R.id.rv_select_sensor);
        AppDriver.idleUntil(() -> DeviceHome.rows(pmSensors, R.id.tv_left).equals(Arrays.asList("Hall air")));
        AppDriver.click(pmSensors.getChildAt(0));
        AppDriver.idleUntil(pm::isFinishing);
        assertEquals(air.get("deviceuid").getAsString(), FbSPUtils.getInstance().getPMDeviceUid());
        AppDriver.idleFor(1000);
        assertEquals(deviceuid, home.gateway.written("settings").get(0).getAsJsonObject()
                .getAsJsonObject("humidityDevice").get("deviceuid").getAsString());
    }
}
