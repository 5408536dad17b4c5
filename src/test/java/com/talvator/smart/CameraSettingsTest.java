package com.talvator.smart;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinor.camera.control.ITHKResetPassword;
import com.solrinor.camera.control.ITHKUserAccountManager;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A camera's settings and information, opened from the camera list's "setting": rename,
 * SD card sizes and format; and the camera account's password.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest extends CameraBase {

    @Test
    public void renameAndFormatSdCard() throws Exception {
        StandInCamera hall = camera("SID00001", "Hall");
        // Set before the main screen opens, so the format started further down runs with this
        // value.
        CameraCloud.formatMillis = 1000;
        openMain(1);
        Activity settings = settings(0);
        assertEquals("Hall", ((ItemView) settings.findViewById(R.id.iv_monitor_setting_name)).getRightText());
        Activity info = info(settings);
        ItemView card = info.findViewById(R.id.iv_Monitor_Dev_Memory_Card);
        assertEquals("20.00GB", ((ItemView) info.findViewById(R.id.iv_Monitor_Dev_Available_Size)).getRightText());
        assertEquals("32.00GB", ((ItemView) info.findViewById(R.id.iv_Monitor_Dev_Total_Size)).getRightText());

        // An empty name is refused and the dialog stays; a new one reaches the camera and shows
        // in the settings and the home tab's list.
        AppDriver.click(info.findViewById(R.id.iv_Monitor_devName));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.dialog_edit);
        // A name of only spaces counts as empty: it is refused with the hint toast and the dialog
        // stays open for another try.
        name.setText("  ");
        AppDriver.click(rename.findViewById(R.id.dialog_positive));
        assertEquals(info.getString(R.string.hint_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isShowing());
        name.setText("Porch");
        AppDriver.click(rename.findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> "Porch".equals(hall.name));
        assertEquals("Porch", ((ItemView) settings.findViewById(R.id.iv_monitor_setting_name)).getRightText());
        assertEquals("Porch", ((TextView) row(0).findViewById(R.id.tv_monitor_name)).getText().toString());

        // Emptying the card first means that equal available and total sizes afterwards can only
        // come from the format.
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
        openMain(2);
        Activity yard = info(settings(1));
        ItemView noCard = yard.findViewById(R.id.iv_Monitor_Dev_Memory_Card);
        assertEquals("未插卡", noCard.getRightText());
        // Clearing the recorded dialogs makes the null check below prove the no-card row opened
        // none, rather than seeing an older one.
        ShadowDialog.reset();
        AppDriver.click(noCard);
        assertNull(ShadowDialog.getLatestDialog());

        Activity info = info(settings(0));
        // Taken offline only after the info screen loaded, so the format row is still offered and
        // the confirm dialog still appears.
        hall.online = false;
        AppDriver.click(info.findViewById(R.id.iv_Monitor_Dev_Memory_Card));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> "格式化失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failure comes before any format-check request reaches the cloud.
        assertFalse(cameras.requests().contains("partnerCheckSDCardFormat.do"));
    }

    /**
     * The home's camera account password is reset (set without the old one), then changed,
     * which needs the right old password; the account logs in with the new one.
     */
    @Test
    public void passwordResetAndChanged() throws Exception {
        openMain(0);
        // The uid is home id, an underscore and PCODE, so dropping PCODE's length plus one for the
        // underscore leaves the home id.
        String homeId = uid.substring(0, uid.length() - PCODE.length() - 1);
        List<Integer> answers = new ArrayList<>();
        ITHKResetPassword password = new ITHKResetPassword(main);
        password.setInitPasswordListener(answers::add);
        password.setChangePasswordListener(answers::add);
        // A reset sets the new password without the old one; its result code is the first entry in
        // answers.
        password.initPassword(homeId, 1, "", "", "fresh-1", "", "");
        AppDriver.idleUntil(() -> answers.size() == 1);
        // After the reset the old password is no longer "admin", so this change is refused and
        // adds a nonzero code (20) as the second entry.
        password.changePassword(homeId, "admin", "fresh-2", "");
        AppDriver.idleUntil(() -> answers.size() == 2);
        // With the right old password the change succeeds, making the account password "fresh-2".
        password.changePassword(homeId, "fresh-1", "fresh-2", "");
        AppDriver.idleUntil(() -> answers.size() == 3);
        assertEquals(Arrays.asList(0, 20, 0), answers);

        ITHKUserAccountManager account = new ITHKUserAccountManager(main);
        account.setUserLoginUListener(answers::add);
        // The login listener appends to the same list, so its code lands at index 3 after the
        // three password results.
        account.userLogin(homeId, "fresh-2", 0, PCODE);
        AppDriver.idleUntil(() -> answers.size() == 4);
        assertEquals(0, (int) answers.get(3));
    }

    /**
     * Opens the settings screen from the given row of the home tab's camera list.
     */
    private Activity settings(int row) throws ClassNotFoundException {
        AppDriver.click(row(row).findViewById(R.id.ll_camera_setting));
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
        // At least two device list requests means one beyond the one openMain waited for, and the
        // card row must have left its loading text, so the sizes read afterwards are fresh.
        AppDriver.idleUntil(() -> cameras.requests().stream().filter("partnerDevList.do"::equals).count() >= 2
                && !"获取数据中...".equals(card.getRightText()));
        return info;
    }
}
