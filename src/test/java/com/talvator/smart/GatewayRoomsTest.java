package com.talvator.smart;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talvator.cloud.Gateway;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.view.activity.device.DeviceSettingActivity;
import com.talvator.smart.view.activity.room.RoomAddActivity;
import com.talvator.smart.view.activity.room.RoomChoiceActivity;
import com.talvator.smart.widget.ItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Devices and rooms of a home whose gateway has a lamp in the room "Bedroom", a plug in the room
 * "Kitchen" and a socket in no room: device settings (one device or several) and rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayRoomsTest {

    private AppDriver app;
    private Gateway gateway;
    private JsonObject lamp;
    private JsonObject plug;
    private JsonObject socket;
    private Activity main;

    @Before
    public void openMain() throws Exception {
        app = new AppDriver();
        app.registerUser();
        gateway = app.bindGateway();
        lamp = gateway.addDevice("00124b0001a2b3c4", 1, 0x0100, 1, "Lamp");
        plug = gateway.addDevice("00124b0001a2b3c5", 1, 0x0009, 1, "Plug");
        app.addRoomAndScene("Bedroom", "Evening", lamp);
        socket = gateway.addDevice("00124b0001a2b3c6", 1, 0x0009, 1, "Socket");
        app.addRoomAndScene("Kitchen", "Morning", plug);
        app.launch();
        main = app.next();
        AppDriver.idleUntil(() -> ((TabLayout) main.findViewById(R.id.tab_rooms)).getTabCount() == 3 && allDevices().getCount() == 3);
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * The tiles of the home screen's "all devices" page.
     */
    private static GridView allDevices() {
        GridView grid = AppDriver.roomPage(0);
        return grid == null ? new GridView(RuntimeEnvironment.getApplication()) : grid;
    }

    private static int tile(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((DeviceBean) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    private List<String> members(String room) {
        JsonObject group = GatewayScreens.find(gateway.written("groups"), "groupName", room);
        return group == null || !group.has("groupMembers") ? Collections.<String>emptyList()
                : GatewayScreens.field(group.getAsJsonArray("groupMembers"), "uuid");
    }

    private static String uuid(JsonObject device) {
        return device.get("uuid").getAsString();
    }

    /**
     * The lamp's screen → "Set": rename it, move it to the kitchen, delete it (which closes its
     * screen too).
     */
    @Test
    public void deviceSettingsRenameMoveAndDelete() throws Exception {
        GridView grid = allDevices();
        int at = tile(grid, "Lamp");
        // The lamp's screen asks the gateway for the defence state; the person goes on once the
        // answer is in (the SDK waits for one gateway answer at a time).
        boolean[] answered = {false};
        OnDefenceListener defence = (id, status) -> answered[0] = true;
        TalvaTorSdk.getDeviceInstance().registerDevListener(defence);
        grid.performItemClick(grid.getChildAt(at), at, at);
        Activity control = app.next();
        AppDriver.idleUntil(() -> answered[0]);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(defence);
        GatewayScreens.tapTopRight(control, R.string.setting);
        Activity setting = app.next();
        assertEquals(DeviceSettingActivity.class, setting.getClass());
        ItemView room = setting.findViewById(R.id.iv_device_room);
        assertEquals("Bedroom", room.getRightText());

        AppDriver.click(setting.findViewById(R.id.iv_device_name));
        GatewayScreens.typeInDialog("Reading lamp");
        GatewayScreens.tapInDialog(R.id.dialog_positive);
        AppDriver.idleUntil(() -> "Reading lamp".equals(((ItemView) setting.findViewById(R.id.iv_device_name)).getRightText()));
        assertEquals("Reading lamp", lamp.get("name").getAsString());

        AppDriver.click(room);
        GatewayScreens.tapRow(GatewayScreens.popupList(), 1);
        AppDriver.idleUntil(() -> "Kitchen".equals(room.getRightText()));
        assertTrue(members("Kitchen").contains(uuid(lamp)));
        assertEquals(Collections.emptyList(), members("Bedroom"));

        AppDriver.click(setting.findViewById(R.id.btn_device_delete));
        GatewayScreens.tapInDialog(R.id.dialog_positive);
        AppDriver.idleUntil(setting::isFinishing);
        assertNull(GatewayScreens.find(gateway.written("devices"), "uuid", uuid(lamp)));
        assertEquals(DeviceSettingActivity.RESULT_DELETED, shadowOf(setting).getResultCode());
        shadowOf(control).receiveResult(setting.getIntent(), DeviceSettingActivity.RESULT_DELETED, null);
        assertTrue(control.isFinishing());
    }

    /**
     * A long press starts the edit bar; the lamp and the socket are moved to the kitchen
     * together (the lamp out of the bedroom first).
     */
    @Test
    public void bulkEditMovesDevicesToARoom() {
        GridView grid = allDevices();
        int lampAt = tile(grid, "Lamp");
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(lampAt), lampAt, lampAt);
        int socketAt = tile(grid, "Socket");
        grid.performItemClick(grid.getChildAt(socketAt), socketAt, socketAt);
        View page = MyApplication.mHomeFragment.mHomeRoomsAdapter.getItem(0).getView();
        AppDriver.click(page.findViewById(R.id.tv_device_move));
        GatewayScreens.tapRow(GatewayScreens.popupList(), 1);
        AppDriver.idleUntil(() -> members("Kitchen").size() == 3);
        assertTrue(members("Kitchen").contains(uuid(lamp)) && members("Kitchen").contains(uuid(socket)));
        assertEquals(Collections.emptyList(), members("Bedroom"));
        AppDriver.idleUntil(() -> page.findViewById(R.id.ll_device_edit_bar).getVisibility() == View.GONE);
    }

    /**
     * "add room" → a room type → name (a taken name is refused before any request), picture
     * and two devices → save: the plug leaves the kitchen for the new room, the socket joins it too,
     * and the room keeps its picture; the home screen shows it.
     */
    @Test
    public void newRoomGetsNamePictureAndDevices() throws Exception {
        AppDriver.click(main.findViewById(R.id.tv_home_room_add));
        Activity choice = app.next();
        assertEquals(RoomChoiceActivity.class, choice.getClass());
        GridView types = choice.findViewById(R.id.gv_room_type);
        types.performItemClick(types.getAdapter().getView(5, null, types), 5, 5);
        Activity edit = app.next();
        assertEquals(RoomAddActivity.class, edit.getClass());
        EditText name = edit.findViewById(R.id.et_room_name);
        assertEquals("Study", name.getText().toString());

        name.setText("Bedroom");
        GatewayScreens.tapTopRight(edit, R.string.room_save);
        assertTrue(ShadowToast.showedToast(edit.getString(R.string.Duplicate_name_can_not_save)));
        assertNull(GatewayScreens.find(gateway.written("groups"), "groupName", "Study"));

        name.setText("Study");
        AppDriver.click(edit.findViewById(R.id.iv_room_icon));
        GridView pictures = edit.findViewById(R.id.gv_room_icon);
        pictures.performItemClick(pictures.getAdapter().getView(7, null, pictures), 7, 7);
        RecyclerView devices = edit.findViewById(R.id.rv_room_device);
        GatewayScreens.tapRow(devices, tile(allDevices(), "Plug"));
        GatewayScreens.tapRow(devices, tile(allDevices(), "Socket"));
        GatewayScreens.tapTopRight(edit, R.string.room_save);
        AppDriver.idleUntil(edit::isFinishing);
        assertEquals(2, members("Study").size());
        assertTrue(members("Study").containsAll(Arrays.asList(uuid(plug), uuid(socket))));
        assertEquals(Collections.emptyList(), members("Kitchen"));
        AppDriver.idleUntil(() -> GatewayScreens.find(gateway.written("groupIcons"), "groupName", "Study") != null);
        assertEquals(7, GatewayScreens.find(gateway.written("groupIcons"), "groupName", "Study").get("pic").getAsInt());
        TabLayout tabs = main.findViewById(R.id.tab_rooms);
        AppDriver.idleUntil(() -> tabs.getTabCount() == 4 && "Study".contentEquals(tabs.getTabAt(3).getText()));
    }

    /**
     * An existing room is renamed and its lamp taken out.
     */
    @Test
    public void roomIsRenamedAndEmptied() throws Exception {
        AppDriver.click(main.findViewById(R.id.tv_home_room_add));
        Activity choice = app.next();
        GatewayScreens.tapRow(choice.findViewById(R.id.rv_room_list), 0);
        Activity edit = app.next();
        EditText name = edit.findViewById(R.id.et_room_name);
        assertEquals("Bedroom", name.getText().toString());
        name.setText("Guest room");
        GatewayScreens.tapRow(edit.findViewById(R.id.rv_room_device), tile(allDevices(), "Lamp"));
        GatewayScreens.tapTopRight(edit, R.string.room_save);
        AppDriver.idleUntil(edit::isFinishing);
        assertNull(GatewayScreens.find(gateway.written("groups"), "groupName", "Bedroom"));
        assertEquals(Collections.emptyList(), members("Guest room"));

        // another phone of the home takes the plug out of the kitchen: the home screen follows, and
        // this phone's finished edit does not report again
        int toasts = ShadowToast.shownToastCount();
        GroupBean shown = MyApplication.mHomeFragment.mGroupBeanList.get(1);
        assertEquals("Kitchen", shown.getGroupName());
        GroupBean kitchen = new GroupBean().setGroupName("Kitchen").setGroupMembers(Collections.singletonList(
                new GroupBean.GroupMember().setUuid(uuid(plug)).setDeviceuid(plug.get("deviceuid").getAsString())));
        anotherPhoneDeletes(kitchen);
        AppDriver.idleUntil(() -> shown.getGroupMembers().isEmpty());
        assertEquals(Collections.emptyList(), members("Kitchen"));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /**
     * Another phone of the home deletes the bedroom: the kitchen's page takes the bedroom's place.
     */
    @Test
    public void roomDeletedElsewhereGivesItsPageToTheNext() throws Exception {
        Fragment bedroom = MyApplication.mHomeFragment.mHomeRoomsAdapter.getItem(1);
        anotherPhoneDeletes(new GroupBean().setGroupName("Bedroom"));
        TabLayout tabs = main.findViewById(R.id.tab_rooms);
        AppDriver.idleUntil(() -> tabs.getTabCount() == 2 && AppDriver.roomPage(1) != null && AppDriver.roomPage(1).isShown());
        assertEquals(0, tile(AppDriver.roomPage(1), "Plug"));
        assertTrue(bedroom.isHidden());
    }

    /**
     * DeleteGroups as another phone of the home sends it: the group's listed members leave it, or
     * the whole group goes when none are listed.
     */
    private static void anotherPhoneDeletes(GroupBean group) throws IOException {
        DeviceRequestBean out = new DeviceRequestBean().setAct("DeleteGroups").setCode(609)
                .setBindid(AppDriver.GW).setBindstr(AppDriver.GW_PASS).setGroups(Collections.singletonList(group));
        try (Response reply = new OkHttpClient().newCall(new Request.Builder().url(ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL)
                .post(RequestBody.create(MediaType.parse("application/json"), FbCommonUtils.mGson.toJson(out))).build()).execute()) {
            assertEquals(200, reply.code());
        }
    }
}
