package com.talvator.smart;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen logs the home into the camera cloud and lists its cameras on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest extends CameraBase {

    @Test
    public void homeCamerasListedWithTheirState() throws Exception {
        camera("SID00001", "Hall");
        // Rows follow the order the cameras were added; the second reports offline.
        camera("SID00002", "Yard").online = false;
        openMain(2);
        assertTrue(cameras.requests().contains("partnerLogin.do"));
        assertEquals("Hall", text(0, R.id.tv_monitor_name));
        assertEquals(main.getString(R.string.on_line), text(0, R.id.tv_online_status));
        assertEquals("Yard", text(1, R.id.tv_monitor_name));
        assertEquals(main.getString(R.string.off_line), text(1, R.id.tv_online_status));
    }

    /**
     * The home's camera account refuses the password: the login stops there, no list is asked
     * for or shown.
     */
    @Test
    public void refusedCameraLoginLoadsNoList() throws Exception {
        camera("SID00001", "Hall");
        // Replaces the "admin" set in prepare, so the home's login is refused.
        cameras.addUser(uid, "changed");
        launchMain();
        AppDriver.idleUntil(() -> cameras.requests().contains("partnerLogin.do") && cameraList() != null);
        // A second more after the login, time enough for a list request to show if one were made.
        long end = System.currentTimeMillis() + 1000;
        AppDriver.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(cameras.requests().contains("partnerDevList.do"));
        assertEquals(0, cameraList().getAdapter().getItemCount());
    }

    private static String text(int row, int id) {
        return ((TextView) row(row).findViewById(id)).getText().toString();
    }
}
