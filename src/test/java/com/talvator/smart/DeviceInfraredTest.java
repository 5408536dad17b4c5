package com.talvator.smart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.view.activity.device.infrared.CustomStudyActivity;
import com.talvator.smart.view.activity.device.infrared.InfraredChildDeviceListActivity;
import com.talvator.smart.view.activity.device.infrared.InfraredDeviceSettingActivity;
import com.talvator.smart.view.activity.device.infrared.MatchingDeviceActivity;
import com.talvator.smart.view.activity.device.infrared.TVOrBOXRemoteControlActivity;
import com.talvator.smart.widget.dialog.InputDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * An infrared repeater with a TV remote and a learned "My fan" remote kept on the user cloud,
 * opened from its tile on the home tab; its add button adds a matched or a learned remote.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfraredTest {

    private DeviceHome home;
    private JsonObject blaster;
    private String uuid;
    private Activity list;
    private RecyclerView remotes;

    @Before
    public void openBlaster() throws Exception {
        home = new DeviceHome();
        blaster = home.gateway.addDevice("00124b0001a2b801", 1, 0x0163, 1, "IR blaster");
        uuid = blaster.get("uuid").getAsString();
        // The TV remote (type 2), and the learned fan remote (type 5) with one key, 0x2C.
        List<InfraredRepeaterInfoBean> kept = new ArrayList<>();
        kept.add(new InfraredRepeaterInfoBean().setName("Living TV").setType(2).setFirmwareVersion("1"));
        kept.add(new InfraredRepeaterInfoBean().setName("My fan").setType(5).setFirmwareVersion("1").setStudy(true)
                .setStudyKeys(Arrays.asList(new InfraredRepeaterInfoBean.StudyKey().setKeyName("Power").setKeyNum(0x2C))));
        // Kept through the SDK before launch, so the list loads both remotes on opening.
        home.sdk(done -> TalvaTorSdk.getUserInstance().setInfraredRepeaterInfo(AppDriver.GW, AppDriver.GW_PASS, uuid, kept, done));
        home.launch();
        list = home.open("IR blaster");
        assertEquals(InfraredChildDeviceListActivity.class, list.getClass());
        remotes = list.findViewById(R.id.rv_remote_control_device);
        // The list shows the remotes in the order they are kept.
        AppDriver.idleUntil(() -> DeviceHome.rows(remotes, R.id.tv_left).equals(Arrays.asList("Living TV", "My fan")));
    }

    @After
    public void stopCloud() throws IOException {
        home.stop();
    }

    /**
     * The names of the remotes kept on the cloud, in their order.
     */
    private List<String> keptNames() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : home.gateway.deviceInfo("infrared", uuid)) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * The TV remote's power key is sent through the repeater; the remote is renamed, which the
     * list follows, and deleted.
     */
    @Test
    public void tvRemoteIsUsedRenamedAndDeleted() throws Exception {
        AppDriver.click(remotes.getChildAt(0));
        Activity tv = home.app.next();
        assertEquals(TVOrBOXRemoteControlActivity.class, tv.getClass());
        GridView keys = tv.findViewById(R.id.gv_remote_key);
        // The key at position 0 is power.
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        AppDriver.idleUntil(() -> blaster.has("irsent"));
        JsonObject sent = blaster.getAsJsonArray("irsent").get(0).getAsJsonObject();
        // Type 2 is the type the TV remote was kept with.
        assertEquals(2, sent.get("infraredDeviceType").getAsInt());
        assertEquals(TVOrBOXRemoteControlActivity.KEY_POWER, sent.get("functionKey").getAsInt());

        DeviceHome.topRight(tv);
        Activity setting = home.app.next();
        assertEquals(InfraredDeviceSettingActivity.class, setting.getClass());
        AppDriver.click(setting.findViewById(R.id.iv_infrared_device_name));
        DeviceHome.answer("Bedroom TV");
        // A rename replaces the name in place; the order is unchanged.
        AppDriver.idleUntil(() -> keptNames().equals(Arrays.asList("Bedroom TV", "My fan")));
        AppDriver.idleUntil(() -> DeviceHome.rows(remotes, R.id.tv_left).equals(Arrays.asList("Bedroom TV", "My fan")));

        AppDriver.click(setting.findViewById(R.id.btn_delete_infrared_device));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive));
        AppDriver.idleUntil(() -> keptNames().equals(Arrays.asList("My fan")));
        AppDriver.idleUntil(setting::isFinishing);
        AppDriver.idleUntil(() -> DeviceHome.rows(remotes, R.id.tv_left).equals(Arrays.asList("My fan")));
    }

    /**
     * The add button's choice of the kind of remote (0 air conditioner, 1 TV, 2 set-top box, 3
     * other) and the screen it opens.
     */
    private Activity add(int kind) throws ClassNotFoundException {
        AppDriver.click(list.findViewById(R.id.btn_add_remote));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(null, kind, kind);
        return home.app.next();
    }

    /**
     * A TV remote is added by brand matching: the repeater is asked to match a TV, the person
     * points their remote at it and the repeater reports the match; the remote is named and kept
     * with the others, and its keys go out as TV keys.
     */
    @Test
    public void tvRemoteIsMatchedByBrandAndUsed() throws Exception {
        // The brand list is put on the cloud file the app loads TV brands from; the rows follow
        // its order.
        home.app.cloud.putFile("/c2/IRdata/2/brand.json", "[{\"brand\":\"sony\",\"name\":\"Sony\"},{\"brand\":\"lg\",\"name\":\"LG\"}]"
                .getBytes(StandardCharsets.UTF_8));
        Activity matching = add(1);
        assertEquals(MatchingDeviceActivity.class, matching.getClass());
        RecyclerView brands = matching.findViewById(R.id.rv_brand);
        AppDriver.idleUntil(() -> DeviceHome.rows(brands, R.id.tv_name).equals(Arrays.asList("Sony", "LG")));
        AppDriver.click(brands.getChildAt(1));
        AppDriver.idleUntil(() -> blaster.has("irmatch"));
        // The request carries type 2, although the choice was kind 1: the add list's positions are
        // not the type codes.
        assertEquals(2, blaster.getAsJsonObject("irmatch").get("infraredDeviceType").getAsInt());
        AppDriver.idleUntil(() -> matching.getString(R.string.infrared_match_hint).equals(DeviceHome.text(matching, R.id.tv_matching_prompt)));
        // the person presses a key of their LG remote: the repeater reports a TV (02) matched (00)
        home.gateway.report(uuid, 0, 0x400A, "0e" + "0000000000000000000000" + "02" + "00", 0);
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog);
        // The name dialog starts filled with the matched brand's name.
        assertEquals("LG", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).getText().toString());
        DeviceHome.answer("Bedroom TV");
        // The new remote is added after the ones already kept.
        AppDriver.idleUntil(() -> keptNames().equals(Arrays.asList("Living TV", "My fan", "Bedroom TV")));
        assertEquals(2, home.gateway.deviceInfo("infrared", uuid).get(2).getAsJsonObject().get("type").getAsInt());
        AppDriver.idleUntil(matching::isFinishing);
        AppDriver.idleUntil(() -> DeviceHome.rows(remotes, R.id.tv_left).equals(Arrays.asList("Living TV", "My fan", "Bedroom TV")));

        AppDriver.click(remotes.getChildAt(2));
        Activity tv = home.app.next();
        assertEquals(TVOrBOXRemoteControlActivity.class, tv.getClass());
        GridView keys = tv.findViewById(R.id.gv_remote_key);
        keys.performItemClick(keys.getChildAt(0), 0, 0);
        AppDriver.idleUntil(() -> blaster.has("irsent"));
        assertEquals(2, blaster.getAsJsonArray("irsent").get(0).getAsJsonObject().get("infraredDeviceType").getAsInt());
    }

    /**
     * A new custom remote starts without keys although "My fan" has some; a key is learned from a
     * remote pointed at the repeater and named; a name another remote has is refused, and the
     * remote is saved under a new one.
     */
    @Test
    public void customRemoteIsLearnedAndSaved() throws Exception {
        Activity study = add(3);   // "other"
        assertEquals(CustomStudyActivity.class, study.getClass());
        GridView keys = study.findViewById(R.id.gv_study_key);
        // Waits until the two kept remotes have been read, so the empty key grid is not just an
        // unloaded one.
        AppDriver.idleUntil(() -> home.gateway.deviceInfo("infrared", uuid).size() == 2);
        assertEquals(0, keys.getAdapter().getCount());

        AppDriver.click(study.findViewById(R.id.btn_add_study_key));
        AppDriver.idleUntil(() -> blaster.has("irkeys"));
        // The new key gets 0x2D, not the 0x2C that "My fan" already uses.
        assertEquals(0x2D, blaster.getAsJsonArray("irkeys").get(0).getAsJsonObject().get("functionKey").getAsInt());
        // the person presses a key of their fan's remote: the repeater reports key 0x2D learned
        home.gateway.report(uuid, 0, 0x400A, "10" + "0000000000000000000000" + "05" + "2d00" + "00", 0);
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog);
        DeviceHome.answer("Fan on");
        // A learned key shows as soon as it is named.
        assertEquals(1, keys.getAdapter().getCount());

        DeviceHome.topRight(study);
        DeviceHome.answer("My fan");
        // A refused name keeps nothing; the kept names change only after "Desk fan".
        assertEquals(study.getString(R.string.Duplicate_name_can_not_save), ShadowToast.getTextOfLatestToast());
        DeviceHome.answer("Desk fan");
        AppDriver.idleUntil(() -> keptNames().equals(Arrays.asList("Living TV", "My fan", "Desk fan")));
        JsonArray learned = home.gateway.deviceInfo("infrared", uuid).get(2).getAsJsonObject().getAsJsonArray("studyKeys");
        assertEquals("Fan on", learned.get(0).getAsJsonObject().get("keyName").getAsString());
        assertEquals(0x2D, learned.get(0).getAsJsonObject().get("keyNum").getAsInt());
        AppDriver.idleUntil(study::isFinishing);
        AppDriver.idleUntil(() -> DeviceHome.rows(remotes, R.id.tv_left).equals(Arrays.asList("Living TV", "My fan", "Desk fan")));
    }

    /**
     * "My fan" is renamed through its settings, then a key is learned in its edit mode and saved:
     * the cloud keeps the new name with both keys.
     */
    @Test
    public void learnedRemoteIsRenamedThenEdited() throws Exception {
        AppDriver.click(remotes.getChildAt(1));
        Activity study = home.app.next();
        assertEquals(CustomStudyActivity.class, study.getClass());
        GridView keys = study.findViewById(R.id.gv_study_key);
        AppDriver.idleUntil(() -> keys.getAdapter().getCount() == 1);

        DeviceHome.topRight(study);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(null, 1, 1);   // rename
        Activity setting = home.app.next();
        assertEquals(InfraredDeviceSettingActivity.class, setting.getClass());
        AppDriver.click(setting.findViewById(R.id.iv_infrared_device_name));
        DeviceHome.answer("Desk fan");
        AppDriver.idleUntil(() -> DeviceHome.rows(remotes, R.id.tv_left).equals(Arrays.asList("Living TV", "Desk fan")));
        // The result is handed over by hand, so the study screen saves under "Desk fan", not "My
        // fan".
        setting.onBackPressed();
        shadowOf(study).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());

        DeviceHome.topRight(study);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(null, 0, 0);   // edit
        AppDriver.click(study.findViewById(R.id.btn_add_study_key));
        AppDriver.idleUntil(() -> blaster.has("irkeys"));
        home.gateway.report(uuid, 0, 0x400A, "10" + "0000000000000000000000" + "05" + "2d00" + "00", 0);
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog);
        DeviceHome.answer("Fan off");
        // In edit mode the top-right button saves at once, with no name asked.
        DeviceHome.topRight(study);
        AppDriver.idleUntil(study::isFinishing);
        assertEquals(Arrays.asList("Living TV", "Desk fan"), keptNames());
        JsonArray learned = home.gateway.deviceInfo("infrared", uuid).get(1).getAsJsonObject().getAsJsonArray("studyKeys");
        // The kept Power key plus "Fan off", added after it.
        assertEquals(2, learned.size());
        assertEquals("Fan off", learned.get(1).getAsJsonObject().get("keyName").getAsString());
    }
}
