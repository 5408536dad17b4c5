package com.talvator.smart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.cloud.Gateway;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.smart.ExecutionActionActivity;
import com.talvator.smart.view.activity.smart.SmartScenesActivity;
import com.talvator.smart.view.activity.smart.TimingStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import static com.talvator.smart.SmartUi.confirm;
import static com.talvator.smart.SmartUi.find;
import static com.talvator.smart.SmartUi.item;
import static com.talvator.smart.SmartUi.open;
import static com.talvator.smart.SmartUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scenes and automations made, changed and deleted on the smart tab of a home whose gateway
 * has a lamp, a plug and a door sensor, and a scene "Evening" that switches the lamp on.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartScenesTest {

    private AppDriver app;
    private Gateway gateway;
    private JsonObject lamp;
    private JsonObject door;
    private Activity main;

    @Before
    public void openSmartTab() throws Exception {
        app = new AppDriver();
        app.registerUser();
        gateway = app.bindGateway();
        lamp = gateway.addDevice("00124b0001a2b3e4", 1, 0x0100, 1, "Lamp");
        gateway.addDevice("00124b0001a2b3e5", 1, 0x0009, 1, "Plug");
        door = gateway.addDevice("00124b0001a2b3d1", 1, 0x0402, 21, "Door");
        app.addRoomAndScene("Living room", "Evening", lamp);
        app.launch();
        main = app.next();
        AppDriver.click(main.findViewById(R.id.tv_main_smart));
        // The smart tab loads its scenes after it opens, so every test starts only once setup's
        // scene is listed.
        AppDriver.idleUntil(() -> row("Evening") != null);
    }

    @After
    public void stopCloud() throws IOException {
        app.stop();
    }

    /**
     * A manual scene "Movie" that arms the home and switches the lamp and the plug on, with the
     * fourth icon: the gateway keeps the three actions, the user cloud the icon, and the smart tab
     * lists it (each action as its gateway notice tells it); when another phone takes the lamp
     * out, the row follows.
     */
    @Test
    public void manualSceneWithSecurityAndIcon() throws Exception {
        Activity scenes = open(app, main.findViewById(R.id.iv_left_image));
        // Choosing the manual trigger closes the condition screen and returns to the scenes
        // screen.
        AppDriver.click(open(app, scenes.findViewById(R.id.aiv_add_condition)).findViewById(R.id.miv_manual_trigger));
        name(scenes, "Movie");
        Activity action = open(app, scenes.findViewById(R.id.aiv_add_action));
        AppDriver.click(open(app, action.findViewById(R.id.miv_perform_a_security)).findViewById(R.id.miv_arming));
        // Arming is taken at once: the action screen closes without a confirm, unlike a device
        // pick.
        assertTrue(action.isFinishing());
        // Each action needs its own trip to a new action screen.
        pickDevice(open(app, scenes.findViewById(R.id.aiv_add_action)), "Lamp");
        pickDevice(open(app, scenes.findViewById(R.id.aiv_add_action)), "Plug");

        AppDriver.click(scenes.findViewById(R.id.tv_icon));
        Activity icons = app.next();
        // The fourth icon, index 3, which the user cloud must then keep as 3.
        AppDriver.click(((RecyclerView) icons.findViewById(R.id.rv_icon)).getChildAt(3));
        // Robolectric delivers no activity result by itself, so the icon screen's result is handed
        // to the scenes screen by hand.
        shadowOf(scenes).receiveResult(shadowOf(scenes).getNextStartedActivityForResult().intent,
                shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());

        save(scenes, R.string.create_succeed);
        AppDriver.idleUntil(() -> row("Movie") != null);
        // A third device icon shows only when the row has three actions.
        AppDriver.idleUntil(() -> row("Movie").findViewById(R.id.iv_device3).isShown());   // all three actions
        JsonObject movie = scene("Movie");
        JsonArray members = movie.getAsJsonArray("sceneMembers");
        assertEquals(3, members.size());
        for (JsonElement m : members) {
            JsonObject member = m.getAsJsonObject();
            // Device actions carry a uuid and a status; the security action has no uuid and
            // carries defenseStatus. Each must be 1.
            assertEquals(1, member.has("uuid") ? member.get("status").getAsInt() : member.get("defenseStatus").getAsInt());
        }
        // The icon reaches the user cloud apart from the gateway's scene, so it is waited for.
        AppDriver.idleUntil(() -> icon(movie.get("sceneID").getAsInt()) == 3);

        // another phone of the home takes the lamp out; the row keeps the other two
        SceneBean.SceneMember gone = new SceneBean.SceneMember().setUuid(lamp.get("uuid").getAsString());
        SmartUi.sdk(c -> TalvaTorSdk.getDeviceInstance().deleteSceneMember(new SceneBean().setSceneID(movie.get("sceneID").getAsInt())
                .setSceneName("Movie").setSceneMembers(Collections.singletonList(gone)), c));
        // With two actions left, the third icon hides.
        AppDriver.idleUntil(() -> !row("Movie").findViewById(R.id.iv_device3).isShown());
    }

    /**
     * A timer that switches the lamp on at 12:12 on working days; then Saturday is added, then
     * the timer is deleted.
     */
    @Test
    public void timedDeviceAutomation() throws Exception {
        Activity scenes = open(app, main.findViewById(R.id.iv_left_image));
        Activity timing = open(app, open(app, scenes.findViewById(R.id.aiv_add_condition)).findViewById(R.id.miv_timing));
        // The timer screen starts with all seven days chosen (left untouched it gives 127 below);
        // tapping days 6 and 0 leaves the five working days.
        AppDriver.click(timing.findViewById(R.id.tv_week_6));
        AppDriver.click(timing.findViewById(R.id.tv_week_0));
        confirm(timing);
        name(scenes, "Morning");
        pickDevice(open(app, scenes.findViewById(R.id.aiv_add_action)), "Lamp");
        save(scenes, R.string.create_succeed);
        // A timer automation's row is named by this text, not by the name typed for it.
        String timer = main.getString(R.string.scenes_timing);
        AppDriver.idleUntil(() -> row(timer) != null);
        // The time is never set; the screen's starting time gives 12:12.
        assertEquals("12:12 " + main.getString(R.string.WorkingDay), text(row(timer), R.id.tv_device_sum));
        JsonObject kept = gateway.written("timers").get(0).getAsJsonObject();
        assertEquals(lamp.get("uuid").getAsString(), kept.get("uuid").getAsString());
        // Five days give 31, five bits set; adding one day gives 63, and all seven give 127.
        assertEquals(31, kept.get("week").getAsInt());

        Activity edit = open(app, row(timer));
        RecyclerView condition = edit.findViewById(R.id.mrv_list_view);
        // The first condition row is the timer, and it reopens the timing screen.
        timing = open(app, condition.getChildAt(0));
        assertEquals(TimingStartActivity.class, timing.getClass());
        // Tapping a day that is not chosen adds it.
        AppDriver.click(timing.findViewById(R.id.tv_week_6));
        confirm(timing);
        save(edit, R.string.update_succeed);
        assertEquals(63, gateway.written("timers").get(0).getAsJsonObject().get("week").getAsInt());

        // The row changes only after the list reloads.
        AppDriver.idleUntil(() -> !text(row(timer), R.id.tv_device_sum).endsWith(main.getString(R.string.WorkingDay)));
        delete(open(app, row(timer)));
        AppDriver.idleUntil(() -> row(timer) == null);
        // Deleting the automation takes its timer off the gateway.
        assertEquals(0, gateway.written("timers").size());
    }

    /**
     * Automations that run "Evening": when the door opens (a device-linked task) and at 12:12
     * every day (a timed task); the first is then deleted.
     */
    @Test
    public void automationsRunScene() throws Exception {
        Activity scenes = open(app, main.findViewById(R.id.iv_left_image));
        // Taken before the first tap on the add button, so the wait below measures from that tap.
        long firstTap = System.currentTimeMillis();
        // Tapping a device on the condition screen makes a device-linked condition.
        AppDriver.click(item(open(app, scenes.findViewById(R.id.aiv_add_condition)).getWindow().getDecorView(), "Door"));
        name(scenes, "Door opens");
        runEvening(open(app, scenes.findViewById(R.id.aiv_add_action)));
        save(scenes, R.string.create_succeed);
        AppDriver.idleUntil(() -> row("Door opens") != null);

        // the add button takes no second tap within a second of the first (OnNoDoubleClickListener)
        AppDriver.idleUntil(() -> System.currentTimeMillis() > firstTap + OnNoDoubleClickListener.MIN_CLICK_DELAY_TIME);
        scenes = open(app, main.findViewById(R.id.iv_left_image));
        // The timing screen confirmed untouched gives every day at 12:12.
        confirm(open(app, open(app, scenes.findViewById(R.id.aiv_add_condition)).findViewById(R.id.miv_timing)));
        name(scenes, "Noon");
        runEvening(open(app, scenes.findViewById(R.id.aiv_add_action)));
        save(scenes, R.string.create_succeed);
        AppDriver.idleUntil(() -> row("Noon") != null);
        String evening = scene("Evening").get("sceneID").getAsString();
        JsonArray tasks = gateway.written("tasks");
        // The timed automation that runs a scene is kept as a task, not as a timer, so both
        // automations are here.
        assertEquals(2, tasks.size());
        assertEquals(door.get("uuid").getAsString(), task("Door opens").get("uuid").getAsString());
        // Both tasks run setup's scene by its id.
        assertEquals(evening, task("Door opens").get("ExeSceneID").getAsString());
        assertEquals(127, task("Noon").get("ConditionWeek").getAsInt());
        assertEquals(evening, task("Noon").get("ExeSceneID").getAsString());

        delete(open(app, row("Door opens")));
        AppDriver.idleUntil(() -> row("Door opens") == null);
        assertNull(task("Door opens"));
    }

    /**
     * Editing "Evening": renamed, its lamp switched off instead of on, the plug added; then the
     * scene is deleted.
     */
    @Test
    public void editAndDeleteManualScene() throws Exception {
        Activity edit = open(app, row("Evening"));
        name(edit, "Dinner");
        // The new name reaches the gateway and the list before the save button is used.
        AppDriver.idleUntil(() -> scene("Dinner") != null && row("Dinner") != null);
        // The first action row is the lamp; tapping it opens its choices as a dialog.
        AppDriver.click(((RecyclerView) edit.findViewById(R.id.mrv_smart_scenes_device)).getChildAt(0).findViewById(R.id.ll_click));
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        choices.performItemClick(null, 1, 1);   // "close"
        pickDevice(open(app, edit.findViewById(R.id.aiv_add_action)), "Plug");
        save(edit, R.string.update_succeed);
        AppDriver.idleUntil(() -> row("Dinner") != null);
        JsonArray members = scene("Dinner").getAsJsonArray("sceneMembers");
        assertEquals(2, members.size());
        for (JsonElement m : members) {
            // The lamp, switched to "close", must have status 0; the added plug must have status
            // 1.
            assertEquals(m.getAsJsonObject().get("uuid").getAsString().equals(lamp.get("uuid").getAsString()) ? 0 : 1,
                    m.getAsJsonObject().get("status").getAsInt());
        }

        delete(open(app, row("Dinner")));
        AppDriver.idleUntil(() -> row("Dinner") == null);
        assertNull(scene("Dinner"));
        // the home's log holds the deletion once: sent up to the cloud, no copy left on the phone
        AppDriver.idleUntil(() -> deletions("Dinner", true) > 0);
        AppDriver.idleFor(500);   // the cloud's answer reaches the phone
        assertEquals(1, deletions("Dinner", true) + deletions("Dinner", false));
    }

    /**
     * A new scene is saved only with a name, a condition and an action; until then the screen
     * says what is missing and nothing reaches the gateway.
     */
    @Test
    public void savingNeedsNameConditionAndAction() throws Exception {
        Activity scenes = open(app, main.findViewById(R.id.iv_left_image));
        // Each confirm is refused with its own hint, in this order: name, condition, action.
        confirm(scenes);
        assertEquals(scenes.getString(R.string.smart_scenes_name) + scenes.getString(R.string.hint_not_null), ShadowToast.getTextOfLatestToast());
        name(scenes, "Empty");
        // An action can't be added before a condition; the tap only shows a toast.
        AppDriver.click(scenes.findViewById(R.id.aiv_add_action));
        assertEquals(scenes.getString(R.string.show_please_add_conditions_first), ShadowToast.getTextOfLatestToast());
        confirm(scenes);
        assertEquals(scenes.getString(R.string.scenes_add_hint_1), ShadowToast.getTextOfLatestToast());
        AppDriver.click(open(app, scenes.findViewById(R.id.aiv_add_condition)).findViewById(R.id.miv_manual_trigger));
        confirm(scenes);
        assertEquals(scenes.getString(R.string.scenes_add_hint_2), ShadowToast.getTextOfLatestToast());
        // Only setup's "Evening" is on the gateway; none of the refused saves reached it.
        assertEquals(1, gateway.written("scenes").size());
    }

    /**
     * A scene another phone deleted meanwhile: the gateway refuses (code 100) and the screen says
     * the deletion failed.
     */
    @Test
    public void deletingAGoneSceneFails() throws Exception {
        Activity edit = open(app, row("Evening"));
        // Deleted through the SDK while the edit screen is open, as another phone would do it.
        SmartUi.sdk(c -> TalvaTorSdk.getDeviceInstance().deleteScene(scene("Evening").get("sceneID").getAsInt(), "Evening", c));
        AppDriver.idleUntil(() -> scene("Evening") == null);
        AppDriver.click(edit.findViewById(R.id.tv_delete));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        // The gateway refuses the second deletion, and the screen must show the failure toast.
        AppDriver.idleUntil(() -> edit.getString(R.string.delete_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    //////////////////////////////// what a person does ////////////////////////////////

    private static void name(Activity scenes, String name) {
        AppDriver.click(scenes.findViewById(R.id.iv_scenes_name));
        // The name is typed in a dialog, and its positive button applies it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.dialog_edit)).setText(name);
        AppDriver.click(dialog.findViewById(R.id.dialog_positive));
    }

    /**
     * Picks a device on the action screen and confirms; the screen closes.
     */
    private static void pickDevice(Activity action, String device) {
        assertEquals(ExecutionActionActivity.class, action.getClass());
        // The device list fills after the screen opens.
        AppDriver.idleUntil(() -> find(action.findViewById(R.id.rv_device), device) != null);
        AppDriver.click(item(action.findViewById(R.id.rv_device), device));
        confirm(action);
        AppDriver.idleUntil(action::isFinishing);
    }

    /**
     * Chooses "run a manual scene" on the action screen, and there "Evening".
     */
    private void runEvening(Activity action) throws ClassNotFoundException {
        Activity perform = open(app, action.findViewById(R.id.miv_perform_a_manual_scenario));
        AppDriver.click(item(perform.getWindow().getDecorView(), "Evening"));
        // Picking a scene closes the action screen at once.
        assertTrue(action.isFinishing());
    }

    private static void save(Activity scenes, int toast) {
        confirm(scenes);
        // The toast is read only once the screen is closing; it tells a create from an update.
        AppDriver.idleUntil(scenes::isFinishing);
        assertEquals(scenes.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    private static void delete(Activity scenes) {
        assertEquals(SmartScenesActivity.class, scenes.getClass());
        AppDriver.click(scenes.findViewById(R.id.tv_delete));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(scenes::isFinishing);
        assertEquals(scenes.getString(R.string.delete_succeed), ShadowToast.getTextOfLatestToast());
    }

    //////////////////////////////// what a person sees, what the gateway keeps ////////////////////////////////

    /**
     * The smart tab's row of that name, null while there is none.
     */
    private View row(String name) {
        RecyclerView list = main.findViewById(R.id.rv_smart_mode);
        // Only rows laid out as children are searched, so a row scrolled out of view counts as
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_scenes_name))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private JsonObject scene(String name) {
        return named(gateway.written("scenes"), "sceneName", name);
    }

    private JsonObject task(String name) {
        return named(gateway.written("tasks"), "TaskName", name);
    }

    private static JsonObject named(JsonArray items, String key, String name) {
        for (JsonElement e : items) {
            if (name.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The "scene deleted" records of this scene that the user cloud got, or that the phone still
     * keeps to send.
     */
    private static int deletions(String scene, boolean uploaded) {
        // Uploaded: what the user cloud returns for the home. Not uploaded: the list the phone
        // still keeps to send.
        JsonArray ops = uploaded
                ? new HomesSupport.Phone().call("App.Home.Getdeviceoperations").getAsJsonObject("data").getAsJsonArray("deviceoperations")
                : FbCommonUtils.mGson.toJsonTree(FbSPUtils.getInstance().getDeviceOperations()).getAsJsonArray();
        int n = 0;
        for (JsonElement op : ops) {
            // Counts only records with this action code and this scene's name.
            n += "6051".equals(op.getAsJsonObject().get("action").getAsString()) && scene.equals(op.getAsJsonObject().get("name").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /**
     * The icon the user cloud keeps for the scene with this id, -1 when none.
     */
    private int icon(int sceneId) {
        for (JsonElement e : gateway.written("sceneIcons")) {
            // Only type-1 entries with this id count; the first match wins.
            if (e.getAsJsonObject().get("type").getAsInt() == 1 && e.getAsJsonObject().get("id").getAsInt() == sceneId) {
                return e.getAsJsonObject().get("pic").getAsInt();
            }
        }
        return -1;
    }
}
