package com.talvator.smart;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solrinor.standin.CameraCloud;
import com.solrinor.standin.StandInCamera;
import com.talvator.smart.view.activity.monitor.MonitorDeviceInfoActivity;
import com.talvator.smart.view.activity.monitor.MonitorSettingActivity;
import com.talvator.smart.widget.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * F4: a camera's settings and information, opened from the camera list's "setting": rename,
 * SD card sizes and format.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest extends CameraBase {

    private RecyclerView list;

    @Test
    public void renameAndFormatSdCard() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        CameraCloud.formatMillis = 1000;
        list = showList(openMain(), index -> { });
        Activity settings = settings(0);
        assertEquals("Hall", ((ItemView) settings.findViewById(R.id.iv_monitor_setting_name)).getRightText());
        Activity info = info(settings);
        ItemView card = info.findViewById(R.id.iv_Monitor_Dev_Memory_Card);
        assertEquals("20.00GB", ((ItemView) info.findViewById(R.id.iv_Monitor_Dev_Available_Size)).getRightText());
        assertEquals("32.00GB", ((ItemView) info.findViewById(R.id.iv_Monitor_Dev_Total_Size)).getRightText());

        AppDriver.click(info.findViewById(R.id.iv_Monitor_devName));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_edit)).setText("Porch");
        AppDriver.click(rename.findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> "Porch".equals(hall.name));
        assertEquals("Porch", ((ItemView) settings.findViewById(R.id.iv_monitor_setting_name)).getRightText());

        hall.sdAvailable = 0;
        AppDriver.click(card);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(hall.sdTotal, hall.sdAvailable);
        assertEquals("格式化", card.getRightText());
    }

    /**
     * A camera without a card: the format row offers nothing. A format the camera refuses (it
     * went offline) ends with a failure message.
     */
    @Test
    public void formatRefusals() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        camera("SID00002", "Yard").sdCard = false;
        list = showList(openMain(), index -> { });
        Activity yard = info(settings(1));
        ItemView noCard = yard.findViewById(R.id.iv_Monitor_Dev_Memory_Card);
        assertEquals("未插卡", noCard.getRightText());
        ShadowDialog.reset();
        AppDriver.click(noCard);
        assertNull(ShadowDialog.getLatestDialog());

        Activity info = info(settings(0));
        hall.online = false;
        AppDriver.click(info.findViewById(R.id.iv_Monitor_Dev_Memory_Card));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> "格式化失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cameras.requests().contains("partnerCheckSDCardFormat.do"));
    }

    private Activity settings(int row) throws ClassNotFoundException {
        AppDriver.click(list.getChildAt(row).findViewById(R.id.ll_camera_setting));
        Activity settings = app.next();
        assertEquals(MonitorSettingActivity.class, settings.getClass());
        return settings;
    }

    /** The camera's information, once its fresh SD card state shows. */
    private Activity info(Activity settings) throws ClassNotFoundException {
        AppDriver.click(settings.findViewById(R.id.iv_monitor_setting_info));
        Activity info = app.next();
        assertEquals(MonitorDeviceInfoActivity.class, info.getClass());
        ItemView card = info.findViewById(R.id.iv_Monitor_Dev_Memory_Card);
        AppDriver.idleUntil(() -> cameras.requests().stream().filter("partnerDevList.do"::equals).count() >= 2
                && !"获取数据中...".equals(card.getRightText()));
        return info;
    }
}
