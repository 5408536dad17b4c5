package com.talvator.smart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * F5: adding a camera by sound wave. Nothing in the app opens the Wi-Fi screen for a camera, so
 * it is started with the intent its camera branch expects (connection type MONITOR_TYPE).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAddTest extends CameraBase {

    @Test
    public void cameraThatHeardTheSoundIsBoundToTheHome() throws Exception {
        StandInCamera door = cameras.addCamera("SID00009", "new", "AA:BB:CC:00:11:09");
        Activity adding = pair();
        assertEquals(adding.getString(R.string.add_monitor_playing), status(adding));
        heard(door);
        AppDriver.idleUntil(adding::isFinishing);
        assertEquals(adding.getString(R.string.add_monitor_success), ShadowToast.getTextOfLatestToast());
        assertEquals(uid, door.owner);
        assertEquals(adding.getString(R.string.add_monitor_default_name), door.name);
    }

    @Test
    public void cameraOfAnotherAccountIsRefused() throws Exception {
        StandInCamera door = cameras.addCamera("SID00009", "new", "AA:BB:CC:00:11:09");
        cameras.bindCamera("other_" + PCODE, "SID00009");
        Activity adding = pair();
        heard(door);
        String refused = adding.getString(R.string.add_monitor_bound_elsewhere, "other_" + PCODE);
        AppDriver.idleUntil(() -> refused.equals(status(adding)));
        assertEquals(View.VISIBLE, adding.findViewById(R.id.btn_add_monitor_replay).getVisibility());
        assertEquals("other_" + PCODE, door.owner);
    }

    /**
     * On the phone's Wi-Fi "Home-net", opens the Wi-Fi screen for a camera, types the password and
     * goes on to the sound-wave screen.
     */
    private Activity pair() throws ClassNotFoundException {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Home-net");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        openMain();
        main.startActivity(new Intent(main, ConnectionWIFIActivity.class)
                .putExtra(ConnectionWIFIActivity.CONNECTION_TYPE, ConnectionWIFIActivity.MONITOR_TYPE));
        Activity connection = app.next();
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
        AppDriver.idleUntil(() -> !cameras.askedCodes().isEmpty());
        cameras.cameraHeardPairing(camera.sid, cameras.askedCodes().get(0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static String status(Activity adding) {
        return ((TextView) adding.findViewById(R.id.tv_add_monitor_status)).getText().toString();
    }
}
