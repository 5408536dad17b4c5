/*
 * Pairs a lamp, a plug and the two keys of one scene switch with the gateway held by DeviceHome,
 * then binds each key through the app's screens. After each bind the test waits on two things: the
 * link record the gateway has written for that key and the list the key's screen shows. Setup
 * launches the app before each test and waits until the one scene is loaded. Teardown stops the
 * cloud.
 */
package com.talvator.smart;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.view.activity.device.control_device.SceneSwitchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * A two-key scene switch of a home with a lamp in the room "Bedroom", a plug and the scene
 * "Evening"; each key is opened from its tile on the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSceneSwitchTest {

    /**
     * A new DeviceHome is made for each test; it holds the gateway and the app driver used
     * throughout.
     */
    private DeviceHome home;
    /**
     * The gateway's own records for the lamp and plug; their "uuid" values are what a device
     * binding must write into the key's link.
     */
    private JsonObject lamp;
    private JsonObject plug;

    @Before
    public void openHome() throws Exception {
        home = new DeviceHome();
        lamp = home.gateway.addDevice("00124b0001a2b601", 1, 0x0100, 1, "Lamp");
        plug = home.gateway.addDevice("00124b0001a2b602", 1, 0x0009, 1, "Plug");
        // Both keys share one address and differ only by endpoint (1 and 2), so they are two
        // devices of one switch, each with its own name and tile.
        home.gateway.addDevice("00124b0001a2b603", 1, 0x0004, 2, "Key one");
        home.gateway.addDevice("00124b0001a2b603", 2, 0x0004, 2, "Key two");
        home.app.addRoomAndScene("Bedroom", "Evening", lamp);
        home.launch();
        // Tests start only once the home tab holds exactly the one scene made above, so the scene
        // list can offer "Evening" when a key is bound.
        AppDriver.idleUntil(() -> MyApplication.mSmartFragment.sceneBeanList.size() == 1);
    }

    @After
    public void stopCloud() throws IOException {
        home.stop();
    }

    /**
     * What the gateway keeps for the key of this name.
     */
    private JsonObject link(String key) {
        // For each written link, scans the written devices for one with this name and the link's
        // uuid; the first match wins.
        for (JsonElement e : home.gateway.written("links")) {
            JsonObject link = e.getAsJsonObject();
            for (JsonElement d : home.gateway.written("devices")) {
                if (key.equals(d.getAsJsonObject().get("name").getAsString()) && d.getAsJsonObject().get("uuid").equals(link.get("uuid"))) {
                    return link;
                }
            }
        }
        // With no match it returns an empty object, so has() is false and get() is null until the
        // gateway writes. idleUntil can then keep polling instead of failing.
        return new JsonObject();
    }

    /**
     * "Bind" and the choice of what the key runs (0 a scene, 1 devices).
     */
    private static void bind(Activity key, int kind) {
        // Opens the choice dialog; kind is the row clicked in its list.
        AppDriver.click(key.findViewById(R.id.btn_scene_switch_bind));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(null, kind, kind);
    }

    /**
     * The first key runs "Evening"; the second switches the lamp and the plug, ticked on the "all
     * devices" page, and then only the lamp once the plug is cleared.
     */
    @Test
    public void keysAreBoundToASceneAndToDevices() throws Exception {
        Activity first = home.open("Key one");
        assertEquals(SceneSwitchActivity.class, first.getClass());
        bind(first, 0);
        RecyclerView scenes = first.findViewById(R.id.rv_scene_switch_scenes);
        AppDriver.idleUntil(() -> DeviceHome.rows(scenes, R.id.tv_left).equals(Arrays.asList("Evening")));
        AppDriver.click(scenes.getChildAt(0));
        // Pressing "Bind" again after choosing the scene row saves the choice.
        AppDriver.click(first.findViewById(R.id.btn_scene_switch_bind));
        AppDriver.idleUntil(() -> link("Key one").has("targetsceneid"));
        // The key must point at the id of the only scene the gateway holds.
        assertEquals(home.gateway.written("scenes").get(0).getAsJsonObject().get("sceneID"), link("Key one").get("targetsceneid"));
        RecyclerView firstRuns = first.findViewById(R.id.rv_scene_switch_bind);
        AppDriver.idleUntil(() -> DeviceHome.rows(firstRuns, R.id.tv_scenes_name).equals(Arrays.asList("Evening")));

        Activity second = home.open("Key two");
        bind(second, 1);
        ViewPager pages = second.findViewById(R.id.vp_scene_switch);
        // Page 0 of the pager is the "all devices" page.
        Fragment all = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        AppDriver.idleUntil(() -> all.getView() != null);
        RecyclerView devices = all.getView().findViewById(R.id.rv_device);
        AppDriver.idleUntil(() -> DeviceHome.rows(devices, R.id.tv_left).equals(Arrays.asList("Lamp", "Plug")));
        AppDriver.click(devices.getChildAt(0));
        AppDriver.click(devices.getChildAt(1));
        AppDriver.click(second.findViewById(R.id.btn_scene_switch_bind));
        // Expected targets are in tick order: lamp, then plug.
        JsonArray both = new JsonArray();
        both.add(lamp.get("uuid"));
        both.add(plug.get("uuid"));
        AppDriver.idleUntil(() -> both.equals(link("Key two").get("targetuuids")));
        RecyclerView secondRuns = second.findViewById(R.id.rv_scene_switch_bind);
        AppDriver.idleUntil(() -> DeviceHome.rows(secondRuns, R.id.tv_scenes_name).equals(Arrays.asList("Lamp", "Plug")));

        bind(second, 1);
        // Clicking the plug row again clears its tick; the lamp stays ticked from the earlier
        // bind.
        AppDriver.click(devices.getChildAt(1));
        AppDriver.click(second.findViewById(R.id.btn_scene_switch_bind));
        // Dropping index 1 removes the plug's uuid, leaving only the lamp.
        both.remove(1);
        AppDriver.idleUntil(() -> both.equals(link("Key two").get("targetuuids")));
        AppDriver.idleUntil(() -> DeviceHome.rows(secondRuns, R.id.tv_scenes_name).equals(Arrays.asList("Lamp")));
    }
}
