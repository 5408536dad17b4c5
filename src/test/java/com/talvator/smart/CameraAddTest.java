package com.talvator.smart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.standin.StandInCamera;
import com.talvator.smart.view.activity.gateway.ConnectionWIFIActivity;
import com.talvator.smart.view.activity.monitor.AddMonitorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a camera by sound wave, from "add camera" under the home tab's camera list.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAddTest extends CameraBase {

    @Test
    public void cameraThatHeardTheSoundIsBoundToTheHome() throws Exception {
        // Added but bound to no account, so the home can take it.
        StandInCamera door = cameras.addCamera("SID00009", "new", "AA:BB:CC:00:11:09");
        Activity adding = pair(wifiScreen());
        // Before the camera hears anything, the screen shows its playing state.
        assertEquals(adding.getString(R.string.add_monitor_playing), status(adding));
        heard(door);
        // The sound-wave screen closes itself once the camera is bound.
        AppDriver.idleUntil(adding::isFinishing);
        assertEquals(adding.getString(R.string.add_monitor_success), ShadowToast.getTextOfLatestToast());
        assertEquals(uid, door.owner);
        // The app names the camera with its default name, not the "new" the camera reported.
        assertEquals(adding.getString(R.string.add_monitor_default_name), door.name);
        // the home tab reads its cameras again and lists the new one
        AppDriver.idleUntil(() -> cameraList().getAdapter().getItemCount() == 1);
        assertEquals(door.name, ((TextView) row(0).findViewById(R.id.tv_monitor_name)).getText().toString());
    }

    /**
     * A Wi-Fi password shorter than eight characters is refused before any sound plays; a camera
     * of another account is refused after it heard the sound.
     */
    @Test
    public void refusals() throws Exception {
        StandInCamera door = cameras.addCamera("SID00009", "new", "AA:BB:CC:00:11:09");
        // Bound to another account's uid, shaped like the home's (prefix, "_", PCODE).
        cameras.bindCamera("other_" + PCODE, "SID00009");
        Activity connection = wifiScreen();
        ((EditText) connection.findViewById(R.id.et_input_password)).setText("1234567");
        // Seven characters: one short of the eight the screen asks for.
        AppDriver.click(connection.findViewById(R.id.btn_sure));
        assertEquals("WIFI密码不能少于8位数", ShadowToast.getTextOfLatestToast());
        // Refused before anything starts: no screen was opened.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        long retype = System.currentTimeMillis() + 1000;   // the button takes no second tap within 1 s
        AppDriver.idleUntil(() -> System.currentTimeMillis() > retype);

        Activity adding = pair(connection);
        heard(door);
        // The refusal names the account that holds the camera.
        String refused = adding.getString(R.string.add_monitor_bound_elsewhere, "other_" + PCODE);
        AppDriver.idleUntil(() -> refused.equals(status(adding)));
        // After the refusal the screen offers to play the sound again.
        assertEquals(View.VISIBLE, adding.findViewById(R.id.btn_add_monitor_replay).getVisibility());
        // The camera stays with the other account.
        assertEquals("other_" + PCODE, door.owner);
    }

    /**
     * On the phone's Wi-Fi "Home-net", taps "add camera" on the home tab: the Wi-Fi screen opens
     * for a camera.
     */
    private Activity wifiScreen() throws ClassNotFoundException {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The screen passes this SSID on to the sound-wave screen, which pair() checks.
        shadowOf(wifi).setSSID("Home-net");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        openMain(0);
        // The add link sits next to the camera list, in the same parent view.
        AppDriver.click(((View) cameraList().getParent()).findViewById(R.id.tv_monitor_add));
        Activity connection = app.next();
        // The Wi-Fi screen serves more than one kind of device; its type extra marks it as for a
        // camera.
        assertEquals(ConnectionWIFIActivity.MONITOR_TYPE, connection.getIntent().getStringExtra(ConnectionWIFIActivity.CONNECTION_TYPE));
        return connection;
    }

    /** Types the Wi-Fi password and goes on to the sound-wave screen. */
    private Activity pair(Activity connection) throws ClassNotFoundException {
        ((EditText) connection.findViewById(R.id.et_input_password)).setText("wifi-secret");
        AppDriver.click(connection.findViewById(R.id.btn_sure));
        Activity adding = app.next();
        assertEquals(AddMonitorActivity.class, adding.getClass());
        assertEquals("Home-net", adding.getIntent().getStringExtra(ConnectionWIFIActivity.WIFI_SSID));
        assertEquals("wifi-secret", adding.getIntent().getStringExtra(ConnectionWIFIActivity.WIFI_PASSWORD));
        return adding;
    }
    /**
     * The camera hears the pairing code the app asked the cloud about; the app asks again after
     * its 5 s pause.
     */
    private void heard(StandInCamera camera) {
        // The camera answers to the first pairing code the app asked the cloud about.
        AppDriver.idleUntil(() -> !cameras.askedCodes().isEmpty());
        cameras.cameraHeardPairing(camera.sid, cameras.askedCodes().get(0));
        // 5 s of looper time, with no real wait, brings the app's next question, which finds the
        // camera.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static String status(Activity adding) {
        return ((TextView) adding.findViewById(R.id.tv_add_monitor_status)).getText().toString();
    }
}
