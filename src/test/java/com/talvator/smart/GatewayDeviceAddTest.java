package com.talvator.smart;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvator.cloud.Gateway;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.ScanActivity;
import com.talvator.smart.view.activity.add_device.DeviceManuallyAddActivity;
import com.talvator.smart.view.activity.add_device.DeviceSearchActivity;
import com.talvator.smart.view.activity.add_device.DeviceStartAddActivity;
import com.talvator.smart.view.activity.add_device.SwitchSeriesActivity;
import com.talvator.smart.widget.dialog.DeviceAddDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding Zigbee devices to a home whose gateway has a lamp in the room "Bedroom" (by category,
 * by the device's QR code, naming the new device and putting it in a room): from the home
 * screen's "+", which opens the device categories.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayDeviceAddTest {

    /**
     * The gateway gives each joined device the uuid IEEE + "01"; the tests look devices up by
     * that.
     */
    private static final String IEEE = "00124b0009aabbcc";
    private static final String IEEE2 = "00124b0009aabbcd";

    private AppDriver app;
    private Gateway gateway;
    private Activity categories;

    @Before
    public void openCategories() throws Exception {
        app = new AppDriver();
        app.registerUser();
        gateway = app.bindGateway();
        JsonObject lamp = gateway.addDevice("00124b0001a2b3c4", 1, 0x0100, 1, "Lamp");
        // The lamp's room makes "Bedroom" the naming dialog's second room entry.
        app.addRoomAndScene("Bedroom", "Evening", lamp);
        app.launch();
        Activity main = app.next();
        AppDriver.click(main.findViewById(R.id.ll_home_add));
        categories = app.next();
        assertEquals(DeviceManuallyAddActivity.class, categories.getClass());
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The dialog the search screen shows for a device that joined.
     */
    private static DeviceAddDialog joinedDialog() {
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DeviceAddDialog && ShadowDialog.getLatestDialog().isShowing());
        return (DeviceAddDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The naming dialogs showing, in the order the devices joined.
     */
    private static List<DeviceAddDialog> joinedDialogs() {
        List<DeviceAddDialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DeviceAddDialog && d.isShowing()) {
                shown.add((DeviceAddDialog) d);
            }
        }
        return shown;
    }

    private String nameAt(String uuid) {
        return GatewayScreens.find(gateway.written("devices"), "uuid", uuid).get("name").getAsString();
    }

    /**
     * "Smart switch" → "Switch" → add: the gateway is asked whether it is ready and opens
     * joining; two switches in pairing mode join, each with its naming dialog: the second is named
     * (an empty name is refused), the first is named and put in the bedroom.
     */
    @Test
    public void switchesJoinAndAreNamedIntoARoom() throws Exception {
        // Nearby devices join only once the gateway opens joining.
        gateway.addNearbyDevice(IEEE, 1, 0x0000, 0, "");
        gateway.addNearbyDevice(IEEE2, 1, 0x0000, 0, "");
        GridView grid = categories.findViewById(R.id.gv_device);
        // Position 1 of the category grid is "Smart switch".
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity series = app.next();
        assertEquals(SwitchSeriesActivity.class, series.getClass());
        RecyclerView rows = series.findViewById(R.id.rv_sensor);
        AppDriver.click(rows.getChildAt(0));
        Activity start = app.next();
        assertEquals(DeviceStartAddActivity.class, start.getClass());
        AppDriver.click(start.findViewById(R.id.tv_device_add));
        Activity search = app.next();
        assertEquals(DeviceSearchActivity.class, search.getClass());

        // Both switches join before either is named, so both dialogs are open at once, in joining
        // order.
        AppDriver.idleUntil(() -> joinedDialogs().size() == 2);
        DeviceAddDialog dialog = joinedDialogs().get(0);
        DeviceAddDialog second = joinedDialogs().get(1);
        String uuid = IEEE + "01";
        boolean logged = false;
        // The app keeps a local record of the add, with action "200" for the joined uuid.
        for (DeviceOperation op : FbSPUtils.getInstance().getDeviceOperations()) {
            logged |= "200".equals(op.getAction()) && uuid.equals(op.getUuid());
        }
        assertTrue("no local add record", logged);
        // An empty name is refused with a toast, and the dialog stays open for another try.
        second.getEditText().setText("");
        AppDriver.click(second.findViewById(R.id.dialog_positive));
        assertTrue(ShadowToast.showedToast(search.getString(R.string.device_name) + search.getString(R.string.hint_not_null)));
        assertTrue(second.isShowing());
        second.getEditText().setText("Hall switch");
        AppDriver.click(second.findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> "Hall switch".equals(nameAt(IEEE2 + "01")));
        AppDriver.idleUntil(() -> ShadowToast.showedToast(search.getString(R.string.add_succeed)));

        dialog.getEditText().setText("Desk switch");
        Spinner rooms = dialog.findViewById(R.id.sp_dialog_room);
        // Entry 1 is "Bedroom"; the assertion guards against the list order changing.
        rooms.setSelection(1);
        assertEquals("Bedroom", rooms.getSelectedItem());
        AppDriver.click(dialog.findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> "Desk switch".equals(nameAt(uuid)));
        AppDriver.idleUntil(() -> GatewayScreens.field(GatewayScreens.find(gateway.written("groups"), "groupName", "Bedroom")
                .getAsJsonArray("groupMembers"), "uuid").contains(uuid));
    }

    /**
     * The device's QR code (its IEEE address, byte by byte from the end) opens joining for it;
     * it joins when switched on.
     */
    @Test
    public void scannedDeviceJoins() throws Exception {
        AppDriver.click(categories.findViewById(R.id.btn_add_scan));
        Activity scan = app.next();
        assertEquals(ScanActivity.class, scan.getClass());
        String qr = "";
        // Reverses the byte pairs: "00124b0009aabbcc" becomes "ccbbaa09004b1200".
        for (int i = IEEE.length(); i > 0; i -= 2) {
            qr += IEEE.substring(i - 2, i);
        }
        GatewayScreens.scan(scan, qr);
        Activity search = app.next();
        assertEquals(DeviceSearchActivity.class, search.getClass());
        assertEquals(IEEE, search.getIntent().getStringExtra("ieee"));

        // Switched on only after the search screen opened joining for this address.
        gateway.addNearbyDevice(IEEE, 1, 0x0000, 0, "");
        joinedDialog();
        assertTrue(GatewayScreens.find(gateway.written("devices"), "uuid", IEEE + "01") != null);
    }

    /**
     * The scanner takes no second gateway for a home that has one (before any request).
     */
    @Test
    public void secondGatewayIsRefused() throws Exception {
        // A second gateway, plugged in but not bound, so any bind would show in its home().
        Gateway second = app.cloud.plugInGateway("GW2002", "pw2002");
        AppDriver.click(categories.findViewById(R.id.btn_add_scan));
        Activity scan = app.next();
        GatewayScreens.scan(scan, "GTGW2002passpw2002");
        // Finishing straight after the scan, with no idling, shows that no request was made.
        assertTrue(scan.isFinishing());
        assertTrue(ShadowToast.showedToast(scan.getString(R.string.main_gateway_status_hint_2)));
        assertEquals(null, second.home());
    }

    /**
     * A gateway that does not answer the ready check (offline) fails the search after the
     * SDK's timeout; no device may join.
     */
    @Test
    public void searchFailsWhenTheGatewayDoesNotAnswer() throws Exception {
        gateway.setOnline(false);
        gateway.addNearbyDevice(IEEE, 1, 0x0000, 0, "");
        AppDriver.click(categories.findViewById(R.id.btn_add_batches));
        Activity search = app.next();
        // Idles 11 s so the SDK's timeout for the ready check runs out.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        AppDriver.idleUntil(() -> search.getString(R.string.request_failure)
                .contentEquals(((TextView) search.findViewById(R.id.tv_search_hint)).getText()));
        // Nothing joined, although a device was waiting nearby.
        assertEquals(null, GatewayScreens.find(gateway.written("devices"), "uuid", IEEE + "01"));
    }
}
