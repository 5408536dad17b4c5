package com.talvator.smart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvator.cloud.Gateway;
import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.view.activity.GlobalDialogActivity;
import com.talvator.smart.view.activity.device.sensor_device.TempHumPMIlluminanceSensorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Collections;

import static com.talvator.smart.SmartUi.find;
import static com.talvator.smart.SmartUi.item;
import static com.talvator.smart.SmartUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's security mode, its alarm records, the alarm pop-up and the alarm pushes, for
 * a home whose gateway has a door sensor and a climate sensor and the default "go home"/"go out"
 * scenes.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartSecurityTest {

    private AppDriver app;
    private Gateway gateway;
    private JsonObject door;
    private JsonObject climate;
    private Activity main;

    @Before
    public void openMain() throws Exception {
        app = new AppDriver();
        app.registerUser();
        gateway = app.bindGateway();
        door = gateway.addDevice("00124b0001a2b3d1", 1, 0x0402, 21, "Door");
        climate = gateway.addDevice("00124b0001a2b3d2", 1, 0x0302, 0, "Climate");
        app.addDefaultScenes();
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    private void launch() throws ClassNotFoundException {
        app.launch();
        main = app.next();
    }

    /**
     * The smart tab lists the default scenes, which can't be deleted; running "go out"
     * arms the home, "go home" disarms it; the home tab shows the mode the gateway reports.
     */
    @Test
    public void defaultScenesArmAndDisarm() throws Exception {
        launch();
        AppDriver.click(main.findViewById(R.id.tv_main_smart));
        RecyclerView scenes = main.findViewById(R.id.rv_smart_mode);
        AppDriver.idleUntil(() -> find(scenes, main.getString(R.string.go_out)) != null);
        Activity edit = SmartUi.open(app, item(scenes, main.getString(R.string.go_out)));
        // Default scenes show no delete button.
        assertTrue(!edit.findViewById(R.id.tv_delete).isShown());
        // Closed before the run buttons on the main screen are tapped.
        edit.finish();
        TextView mode = main.findViewById(R.id.tv_home_scene_mode);
        AppDriver.click(item(scenes, main.getString(R.string.go_out)).findViewById(R.id.iv_click));
        // The mode changes only after the gateway reports it.
        AppDriver.idleUntil(() -> main.getString(R.string.arming_start).contentEquals(mode.getText()));
        AppDriver.click(item(scenes, main.getString(R.string.go_home)).findViewById(R.id.iv_click));
        AppDriver.idleUntil(() -> main.getString(R.string.disarm_start).contentEquals(mode.getText()));
        AppDriver.click(main.findViewById(R.id.tv_main_home));
        // The mode text is also shown on the home tab.
        assertTrue(mode.isShown());
    }

    /**
     * A tamper alarm of the door sensor pops up with the device's name and the cloud's
     * push text; the security tab lists the alarm records, 20 at first and the older ones when
     * pulled up.
     */
    @Test
    public void alarmPopsUpAndRecordsList() throws Exception {
        String uuid = door.get("uuid").getAsString();
        long now = System.currentTimeMillis();
        // 24 records, one minute apart, the newest a minute before now; with the live alarm below
        // there are 25, of which the first page shows 20.
        for (int i = 1; i < 25; i++) {
            gateway.record(uuid, 33, 3, 4, now - i * 60000L);
        }
        launch();
        // The alarm is sent only once the cloud counts the gateway as logged in.
        AppDriver.idleUntil(() -> app.cloud.loggedIn(AppDriver.GW) == 1);
        gateway.report(uuid, 1280, 128, "0400", 3);
        // The alarm opens the pop-up screen with no tap.
        Activity popup = app.next();
        assertEquals(GlobalDialogActivity.class, popup.getClass());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Door tampered"));

        AppDriver.click(main.findViewById(R.id.tv_main_security));
        RecyclerView records = main.findViewById(R.id.rv_record);
        AppDriver.idleUntil(() -> records.getAdapter().getItemCount() == 20);
        // Each message starts with the device's name in brackets.
        assertTrue(text(records.getChildAt(0), R.id.tv_message).startsWith("【Door】"));
        ((SmartRefreshLayout) records.getParent()).autoLoadMore();
        // Pulling up loads the five remaining records.
        AppDriver.idleUntil(() -> records.getAdapter().getItemCount() == 25);
    }

    /**
     * The climate sensor's screen shows the alarm push this app subscribed to earlier; its
     * switch turns it off at the push service, and it stays off when the screen is opened again.
     */
    @Test
    public void sensorAlarmPushSwitch() throws Exception {
        launch();
        // Subscribed before the sensor screen opens, so the screen must read it back as on.
        SmartUi.sdk(c -> TalvaTorSdk.getDeviceInstance().setPush(new PushSettingBean().setUid(climate.get("deviceuid").getAsString())
                .setAppSN(52).setAppTAG("0").setAppLan(1).setPushoption(1), c));
        SmartUi.tapTile("Climate");
        Activity sensor = app.next();
        assertEquals(TempHumPMIlluminanceSensorActivity.class, sensor.getClass());
        CompoundButton push = sensor.findViewById(R.id.sb_push);
        AppDriver.idleUntil(push::isChecked);
        push.performClick();
        // The switch rewrites the existing push record instead of adding one.
        AppDriver.idleUntil(() -> gateway.written("pushes").get(0).getAsJsonObject().get("pushoption").getAsInt() == 0);
        sensor.finish();
        SmartUi.tapTile("Climate");
        CompoundButton again = app.next().findViewById(R.id.sb_push);
        // the screen asks the push service and shows what it answers; the switch must stay off
        long end = System.currentTimeMillis() + 1500;
        AppDriver.idleUntil(() -> again.isChecked() || System.currentTimeMillis() > end);
        assertTrue(!again.isChecked());
        // Still one record: reopening the screen only read the setting.
        assertEquals(1, gateway.written("pushes").size());
        assertEquals(0, gateway.written("pushes").get(0).getAsJsonObject().get("pushoption").getAsInt());
    }

    /**
     * The home's camera alarms are pushed to this app; switching to another home moves the
     * camera push there.
     */
    @Test
    public void cameraPushFollowsHome() throws Exception {
        // The user's first home; the one created next is second.
        String first = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(0).getHomeid();
        SmartUi.sdk(c -> TalvaTorSdk.getUserInstance().createHomeWithHomeInfo(new User.HomeInfo().setHomename("Cabin"), c));
        String cabin = TalvaTorSdk.getUserInstance().getUser().getHomeInfo().get(1).getHomeid();
        launch();
        // The launch subscribes to the current home's camera alarms.
        AppDriver.idleUntil(() -> app.cloud.cameraPush(first).equals(Collections.singletonMap("52", 1)));

        // the home title lists the homes; while the home page refreshes it asks to wait, and is
        // tapped again
        ShadowApplication shadow = shadowOf(main.getApplication());
        AppDriver.idleUntil(() -> {
            if (shadow.getLatestPopupWindow() != null && shadow.getLatestPopupWindow().isShowing()) {
                return true;
            }
            main.findViewById(R.id.tv_home_family).performClick();
            return false;
        });
        AppDriver.click(item(shadow.getLatestPopupWindow().getContentView(), "Cabin"));
        AppDriver.idleUntil(() -> app.cloud.cameraPush(cabin).equals(Collections.singletonMap("52", 1)));
        // The first home keeps its entry, switched to 0, instead of losing it.
        assertEquals(Collections.singletonMap("52", 0), app.cloud.cameraPush(first));
    }
}
