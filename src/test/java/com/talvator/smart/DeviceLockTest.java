package com.talvator.smart;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.activity.device.DeviceRecordActivity;
import com.talvator.smart.view.activity.device.control_device.DoorLockDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;

import static com.talvator.smart.DeviceHome.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The door lock (remote unlock, battery, arming state, alarm push) and its history
 * records with their search, opened from the lock's tile on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLockTest {

    /**
     * A fresh lock each test: active, password 123456, battery 80.
     */
    private DeviceHome home;
    private JsonObject lock;

    @Before
    public void pairLock() throws IOException {
        home = new DeviceHome();
        lock = home.gateway.addDevice("00124b0001a2b601", 1, 0x000a, 1, "Front door");
        lock.addProperty("lockactive", 1);
        lock.addProperty("lockpassword", "123456");
        lock.addProperty("battery", 80);
    }

    @After
    public void stopCloud() throws IOException {
        home.stop();
    }

    /**
     * Types the digits on the unlock key pad (shown by the remote unlock button) and confirms;
     * returns the pad.
     */
    private static View unlock(Activity screen, int... digits) {
        AppDriver.idleUntil(() -> DeviceHome.shows(screen, R.id.rl_switch, R.mipmap.icon_doorlockevicedevice_remoteunlock_pre));
        AppDriver.click(screen.findViewById(R.id.rl_switch));
        // The pad is read from the latest popup window, so this click must be what opened it.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(pad, digits);
        return pad;
    }

    private static void type(View pad, int... digits) {
        GridView keys = pad.findViewById(R.id.gv_number);
        for (int digit : digits) {
            // Digit d sits at grid position d - 1: digit 1 is position 0, digit 6 is position 5.
            keys.performItemClick(null, digit - 1, digit - 1);
        }
        AppDriver.click(pad.findViewById(R.id.tv_confirm));
    }

    /**
     * Battery and arming state show; a password one digit short sends nothing, the right
     * password unlocks the lock, whose report lands in the records; the alarm push switch
     * subscribes this phone.
     */
    @Test
    public void lockIsUnlockedRemotely() throws Exception {
        // Reported before launch, so it is among the records the screen first loads.
        home.gateway.report(lock.get("uuid").getAsString(), 1, 0x3E, "00000000", 5);   // voltage normal
        home.launch();
        Activity screen = home.open("Front door");
        assertEquals(DoorLockDeviceActivity.class, screen.getClass());
        AppDriver.idleUntil(() -> "80%".equals(text(screen, R.id.tv_electricity)));
        assertEquals(screen.getString(R.string.disarm_start), text(screen, R.id.tv_arming_status));
        RecyclerView records = screen.findViewById(R.id.rv_device_record);
        // Wait for the first two rows before unlocking, so the count checked later reflects only
        // the unlock.
        AppDriver.idleUntil(() -> records.getChildCount() == 2);

        // five digits are too few: the person is told and the pad stays open for the sixth
        View pad = unlock(screen, 1, 2, 3, 4, 5);
        assertEquals(screen.getString(R.string.The_password_is_not_the_correct_length), ShadowToast.getTextOfLatestToast());
        // The pad is still the same open one, so adding the sixth digit completes "123456".
        type(pad, 6);
        String sent = screen.getString(R.string.toast_Unlock_request_successfully);
        AppDriver.idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.idleUntil(() -> DeviceHome.rows(records, R.id.tv_record_content).contains("正常开锁"));
        // only one attempt reached the lock (each is reported and listed)
        assertEquals(3, records.getAdapter().getItemCount());

        // The push switch sends one subscription, and it names the lock's deviceuid.
        DeviceHome.press(screen.findViewById(R.id.sb_push));
        AppDriver.idleUntil(() -> home.gateway.written("pushes").size() == 1);
        JsonObject push = home.gateway.written("pushes").get(0).getAsJsonObject();
        assertEquals(lock.get("deviceuid").getAsString(), push.get("uid").getAsString());
    }

    /**
     * Digits typed and then cancelled are gone when the pad opens again; confirming the
     * empty pad asks for the password, and only the one typed after that unlocks.
     */
    @Test
    public void cancelledDigitsAreNotSent() throws Exception {
        home.launch();
        Activity screen = home.open("Front door");
        AppDriver.idleUntil(() -> DeviceHome.shows(screen, R.id.rl_switch, R.mipmap.icon_doorlockevicedevice_remoteunlock_pre));
        AppDriver.click(screen.findViewById(R.id.rl_switch));
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Positions 0 to 5 type digits 1 to 6, the right password, which is then cancelled.
        for (int key = 0; key < 6; key++) {
            ((GridView) pad.findViewById(R.id.gv_number)).performItemClick(null, key, key);
        }
        AppDriver.click(pad.findViewById(R.id.tv_cancel));
        // the pad opens again with empty boxes; confirming them sends nothing
        AppDriver.pastDoubleTapGuard();
        // No digits are passed, so confirming sends the empty pad.
        unlock(screen);
        assertEquals(screen.getString(R.string.The_password_is_not_the_correct_length), ShadowToast.getTextOfLatestToast());
        // This types into the view from the first opening; the unlock shows the reopened popup
        // uses that same view.
        type(pad, 1, 2, 3, 4, 5, 6);
        RecyclerView records = screen.findViewById(R.id.rv_device_record);
        AppDriver.idleUntil(() -> DeviceHome.rows(records, R.id.tv_record_content).contains("正常开锁"));
        // Two rows after the unlock mean only the last attempt was listed. Neither the cancelled
        // nor the empty pad sent anything.
        assertEquals(2, records.getAdapter().getItemCount());
    }

    /**
     * A lock that is no longer activated at the gateway refuses the unlock (108)
     * and the person is told so; an armed home hides the push switch.
     */
    @Test
    public void unlockOfDeactivatedLockIsRefused() throws Exception {
        // The home is armed through the SDK before launch, so the screen opens in the armed state.
        home.sdk(done -> TalvaTorSdk.getDeviceInstance().setDefenseStatus(1, 1, done));
        home.launch();
        Activity screen = home.open("Front door");
        AppDriver.idleUntil(() -> screen.getString(R.string.arming_start).equals(text(screen, R.id.tv_arming_status)));
        assertEquals(View.GONE, screen.findViewById(R.id.sb_push).getVisibility());
        AppDriver.idleUntil(() -> "80%".equals(text(screen, R.id.tv_electricity)));

        // Deactivated only after the screen has loaded, so the refusal comes from the unlock
        // request itself.
        lock.addProperty("lockactive", 0);
        unlock(screen, 1, 2, 3, 4, 5, 6);
        String refused = screen.getString(R.string.toast_Door_lock_is_not_activated);
        AppDriver.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The lock's history lists its records; a search for abnormal ones keeps only the alarm,
     * and a search that ends before it starts is refused.
     */
    @Test
    public void recordsAreListedAndSearched() throws Exception {
        String uuid = lock.get("uuid").getAsString();
        home.gateway.report(uuid, 1, 0x3E, "00000000", 5);   // voltage normal
        // With the voltage report, this gives three rows when the history opens.
        home.gateway.report(uuid, 9, 61685, "04", 9);        // the lock was taken apart
        home.launch();
        AppDriver.click(home.open("Front door").findViewById(R.id.tv_detail_record));
        Activity screen = home.app.next();
        assertEquals(DeviceRecordActivity.class, screen.getClass());
        RecyclerView records = screen.findViewById(R.id.rv_device_record);
        // Wait for all three rows before searching, so the drop to two comes from the filter.
        AppDriver.idleUntil(() -> records.getChildCount() == 3);

        DeviceHome.topRight(screen);
        Dialog search = ShadowDialog.getLatestDialog();
        DeviceHome.press(search.findViewById(R.id.rb_search_abnormal));
        AppDriver.click(search.findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> records.getChildCount() == 2);
        // The alarm is the second of the two rows left after the abnormal search.
        assertEquals("门锁已拆开，请查看是否异常", DeviceHome.rows(records, R.id.tv_record_content).get(1));

        DeviceHome.topRight(screen);
        search = ShadowDialog.getLatestDialog();
        AppDriver.click(search.findViewById(R.id.tv_search_start_time));
        // A start of tomorrow lies after the search's end time, which the dialog must refuse.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.click(search.findViewById(R.id.dialog_positive));
        assertEquals("开始时间要小于结束时间!", ShadowToast.getTextOfLatestToast());
        // The refused search leaves the list untouched at two rows.
        assertEquals(2, records.getChildCount());
    }
}
