package com.talvator.smart;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * F1: the main screen logs the home into the camera cloud and loads its cameras.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListTest extends CameraBase {

    @Test
    public void homeCamerasListedWithTheirState() throws Exception {
        camera("SID00001", "Hall");
        camera("SID00002", "Yard").online = false;
        List<MonitorNewDeviceBean.DeviceListBean> list = openMain();
        assertTrue(cameras.requests().contains("partnerLogin.do"));
        assertEquals(2, list.size());
        RecyclerView view = showList(list, index -> { });
        assertEquals("Hall", text(view, 0, R.id.tv_monitor_name));
        assertEquals(main.getString(R.string.on_line), text(view, 0, R.id.tv_online_status));
        assertEquals("Yard", text(view, 1, R.id.tv_monitor_name));
        assertEquals(main.getString(R.string.off_line), text(view, 1, R.id.tv_online_status));
    }

    /**
     * The home's camera account refuses the password: the login stops there, no list is asked
     * for or posted.
     */
    @Test
    public void refusedCameraLoginLoadsNoList() throws Exception {
        camera("SID00001", "Hall");
        cameras.addUser(uid, "changed");
        launchMain();
        AppDriver.idleUntil(() -> cameras.requests().contains("partnerLogin.do"));
        long end = System.currentTimeMillis() + 1000;
        AppDriver.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(cameras.requests().contains("partnerDevList.do"));
        assertNull(posted);
    }

    private static String text(RecyclerView view, int row, int id) {
        return ((TextView) view.getChildAt(row).findViewById(id)).getText().toString();
    }
}
