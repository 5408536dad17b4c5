package com.talvator.smart;

import android.app.Activity;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.talvator.smart.view.activity.device.light.ColorTemperatureLampActivity;
import com.talvator.smart.view.activity.device.light.RGBLightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static com.talvator.smart.DeviceHome.num;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The colour light and the colour-temperature lamp, each opened from its tile on the
 * home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLightTest {

    /**
     * Each test builds its own home in setup and stops it afterwards, so no state carries over
     * between tests.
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
     * The light switches on, takes a colour from the wheel, full brightness and the automatic
     * colour change; the colour it reports is kept in a quick slot that sends it again.
     */
    @Test
    public void colourLightIsSetFromItsScreen() throws Exception {
        // Brightness 100 is set before launch, so the screen opens already showing it.
        JsonObject light = home.gateway.addDevice("00124b0001a2b501", 1, 0x0210, 1, "Colour light");
        light.addProperty("brightness", 100);
        home.launch();
        Activity screen = home.open("Colour light");
        assertEquals(RGBLightActivity.class, screen.getClass());
        SeekBar brightness = screen.findViewById(R.id.seekbar_bright);
        // Wait for the reported brightness to reach the slider. Otherwise the full-brightness
        // touch below could race the initial report.
        AppDriver.idleUntil(() -> brightness.getProgress() == 100);

        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> DeviceHome.shows(screen, R.id.ib_switch, R.mipmap.icon_devicedetailsswitch_pre));
        // The switch icon alone could change before the gateway applies the switch, so its state
        // is checked too.
        assertEquals(1, num(light, "onoff"));
        // the left edge of the wheel is cyan: hue 180 of 360, full saturation
        DeviceHome.touch(screen.findViewById(R.id.cpv_color_panel), 0, 0.5f);
        // Hue and saturation go out on a 0 to 254 or 255 scale, not degrees. Hue 180 of 360
        // becomes 127, about half of 254.
        AppDriver.idleUntil(() -> num(light, "hue") == 127 && num(light, "saturation") == 255);
        // The right end of the slider is full brightness, sent as 254, not 100.
        DeviceHome.touch(brightness, 1, 0.5f);
        AppDriver.idleUntil(() -> num(light, "brightness") == 254);
        AppDriver.click(screen.findViewById(R.id.ib_auto_change_color));
        AppDriver.idleUntil(() -> num(light, "autooption") == 1);

        AppDriver.idleFor(1000);   // the screen rebuilds the reported colour half a second after the report
        AppDriver.click(screen.findViewById(R.id.ib_light_color_add_1));
        // Even the dialog's negative button leaves the colour in slot one, as the visibility check
        // shows.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_light_color_1).getVisibility());
        // Clear the hue first, so the wait below passes only once the slot sends its colour.
        light.addProperty("hue", 0);
        AppDriver.click(screen.findViewById(R.id.iv_light_color_1));
        // The slot sends saturation 254, where the wheel itself sent 255.
        AppDriver.idleUntil(() -> num(light, "hue") == 127 && num(light, "saturation") == 254);

        // the middle of the wheel is white; kept in the second slot, it is sent as white again
        DeviceHome.touch(screen.findViewById(R.id.cpv_color_panel), 0.5f, 0.5f);
        // White is sent as hue 254 with saturation 0.
        AppDriver.idleUntil(() -> num(light, "hue") == 254 && num(light, "saturation") == 0);
        AppDriver.idleFor(1000);
        AppDriver.click(screen.findViewById(R.id.ib_light_color_add_2));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative));
        // Cleared again so the next wait can only pass on the slot's own send.
        light.addProperty("hue", 0);
        AppDriver.click(screen.findViewById(R.id.iv_light_color_2));
        AppDriver.idleUntil(() -> num(light, "hue") == 254);
        assertEquals(0, num(light, "saturation"));
    }

    /**
     * Once the light has gone offline the gateway refuses the switch (107) and
     * the person is told so.
     */
    @Test
    public void offlineLightIsReported() throws Exception {
        JsonObject light = home.gateway.addDevice("00124b0001a2b502", 1, 0x0210, 1, "Colour light");
        home.launch();
        Activity screen = home.open("Colour light");
        // Go offline only after the screen has opened, so only the switch request meets the
        // refusal.
        light.addProperty("online", 0);
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        String offline = screen.getString(R.string.device_error_result_device_is_not_online);
        AppDriver.idleUntil(() -> offline.equals(ShadowToast.getTextOfLatestToast()));
        // The refused switch leaves the stored state off, and the icon stays the "off" one.
        assertEquals(0, num(light, "onoff"));
        assertTrue(DeviceHome.shows(screen, R.id.ib_switch, R.mipmap.icon_devicedetailsswitch));
    }

    /**
     * The lamp's colour temperature shows; the sliders set it and the brightness, and the
     * switch turns it off.
     */
    @Test
    public void colourTemperatureLampIsSetFromItsScreen() throws Exception {
        JsonObject lamp = home.gateway.addDevice("00124b0001a2b503", 1, 0x0220, 2, "Reading lamp");
        // 3000 K, brightness 50 and on are set before launch, so the screen opens with them.
        lamp.addProperty("ct", 3000);
        lamp.addProperty("brightness", 50);
        lamp.addProperty("onoff", 1);
        home.launch();
        Activity screen = home.open("Reading lamp");
        assertEquals(ColorTemperatureLampActivity.class, screen.getClass());
        AppDriver.idleUntil(() -> "3000 K".equals(DeviceHome.text(screen, R.id.tv_color_temperature)));

        // The right end of the temperature slider sends 6500, and the label follows it.
        DeviceHome.touch(screen.findViewById(R.id.seekbar_color_temperature), 1, 0.5f);
        AppDriver.idleUntil(() -> num(lamp, "ct") == 6500);
        assertEquals("6500 K", DeviceHome.text(screen, R.id.tv_color_temperature));
        DeviceHome.touch(screen.findViewById(R.id.seekbar_bright), 1, 0.5f);
        // Full brightness is 254 here too, as on the colour light.
        AppDriver.idleUntil(() -> num(lamp, "brightness") == 254);
        AppDriver.click(screen.findViewById(R.id.ib_switch));
        AppDriver.idleUntil(() -> num(lamp, "onoff") == 0);
        AppDriver.idleUntil(() -> DeviceHome.shows(screen, R.id.ib_switch, R.mipmap.icon_devicedetailsswitch));
    }
}
