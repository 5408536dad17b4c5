/*
 * Runs the app with a registered user and a bound gateway, opens the manual add-device screen from
 * the home tab's add button, and checks two guide entries. Each entry must start a web screen with
 * the expected title and load the matching URL constant of the add screen.
 */
package com.talvator.smart;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.GridView;

import com.talvator.smart.application.MyApplication;
import com.talvator.smart.view.activity.add_device.DeviceManuallyAddActivity;
import com.talvator.smart.view.activity.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice-assistant and background-music guides linked from the add-device screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceGuideTest {

    /**
     * Assigned inside the test rather than in a setup method; the after-method stops its cloud.
     */
    private DeviceHome home;

    @After
    public void stopCloud() throws IOException {
        home.stop();
    }

    @Test
    public void guidesOpenTheirPages() throws Exception {
        home = new DeviceHome().launch();
        AppDriver.click(MyApplication.mHomeFragment.getView().findViewById(R.id.ll_home_add));
        Activity add = home.app.next();
        assertEquals(DeviceManuallyAddActivity.class, add.getClass());

        AppDriver.click(add.findViewById(R.id.tv_Lynx_Elf));
        Activity page = home.app.next();
        assertEquals(WebActivity.class, page.getClass());
        assertEquals(add.getString(R.string.tmall_genie), DeviceHome.text(page, R.id.tv_base_title));
        // The Robolectric shadow reports the last URL the WebView was asked to load, so no page
        // content is needed.
        assertEquals(DeviceManuallyAddActivity.TM_WEB, shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl());
        // Closes the guide so the add screen's grid is used for the second entry.
        page.finish();

        GridView kinds = add.findViewById(R.id.gv_device);
        // Position 14 of the device-kind grid is the background-music entry, as the title asserted
        // below shows; it is passed as both position and id.
        kinds.performItemClick(kinds.getChildAt(14), 14, 14);
        page = home.app.next();
        assertEquals(add.getString(R.string.Background_music), DeviceHome.text(page, R.id.tv_base_title));
        assertEquals(DeviceManuallyAddActivity.BACKGROUND_MUSIC, shadowOf((WebView) page.findViewById(R.id.web_content)).getLastLoadedUrl());
    }
}
