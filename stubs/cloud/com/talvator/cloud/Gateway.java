/*
 * Part of the plain stand-in for the app's cloud server (see CloudServer): a Zigbee gateway as the
 * cloud knows it. A real gateway is a device that can't be had, so a test (or the start) puts one
 * "on the network" with CloudServer.plugInGateway and gives it devices, as a person would plug one
 * in and pair lamps and sensors with it. Everything the device API writes for this gateway
 * (devices, rooms, scenes, tasks, timers, defence, push settings, history) is kept here.
 */
package com.talvator.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Gateway {

    public final String bindid;
    public final String bindstr;
    public String name;
    public String version = "3.1.0";
    boolean online = true;

    /**
     * The home the user cloud bound this gateway to (App.Home.Gatewaylink), null when unbound.
     */
    String homeid;

    /**
     * Joined devices by uuid, and devices in range that join when joining is permitted.
     */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final List<JsonObject> nearby = new ArrayList<>();
    /**
     * Joining as the app opened it: for every nearby device (adddevs) or for these IEEE addresses
     * (AddDeviceWithIEEE), until the app closes it.
     */
    boolean joiningAll;
    final Set<String> joiningIeee = new HashSet<>();

    final List<JsonObject> groups = new ArrayList<>();
    final List<JsonObject> scenes = new ArrayList<>();
    final List<JsonObject> tasks = new ArrayList<>();
    final List<JsonObject> timers = new ArrayList<>();
    final List<JsonObject> pushes = new ArrayList<>();
    final List<JsonObject> history = new ArrayList<>();
    final Map<Integer, Integer> defences = new LinkedHashMap<>();
    final Map<String, JsonObject> switchLinks = new LinkedHashMap<>();

    /**
     * What the user cloud keeps for this gateway (App.Gateway.*): room and scene icons, settings,
     * infrared and air-conditioner infos per device.
     */
    final Map<String, JsonObject> groupIcons = new LinkedHashMap<>();
    final Map<String, JsonObject> sceneIcons = new LinkedHashMap<>();
    final Map<String, JsonObject> irInfos = new LinkedHashMap<>();
    final Map<String, JsonObject> airInfos = new LinkedHashMap<>();
    JsonObject settings = new JsonObject();

    private final CloudServer cloud;
    private int nextShortAddress = 0x1001;
    int nextId = 1;

    Gateway(CloudServer cloud, String bindid, String bindstr) {
        this.cloud = cloud;
        this.bindid = bindid;
        this.bindstr = bindstr;
        this.name = "Gateway " + bindid;
    }

    /**
     * Pairs a Zigbee device (one endpoint of it) with this gateway and returns its record, whose
     * fields a caller may change to give the device a state (e.g. "battery", "brightness"). The
     * uuid is the IEEE address followed by the endpoint, as the device list reply expects.
     */
    public synchronized JsonObject addDevice(String ieee, int endpoint, int deviceid, int zonetype, String name) {
        JsonObject d = zigbee(ieee, endpoint, deviceid, zonetype, name);
        devices.put(Json.str(d, "uuid"), d);
        return d;
    }

    /**
     * A device that is switched on near the gateway but not yet joined: it joins when the app
     * permits joining (adddevs) or adds it by its IEEE address (AddDeviceWithIEEE), at once when
     * joining is open for it already.
     */
    public synchronized JsonObject addNearbyDevice(String ieee, int endpoint, int deviceid, int zonetype, String name) {
        JsonObject d = zigbee(ieee, endpoint, deviceid, zonetype, name);
        nearby.add(d);
        if (joiningAll || joiningIeee.contains(ieee.toLowerCase())) {
            cloud.devices.join(this, ieee);
        }
        return d;
    }

    /**
     * Unplugs or plugs in the gateway; the apps logged in for it are told (WebSocket code 32).
     */
    public void setOnline(boolean online) {
        synchronized (this) {
            this.online = online;
        }
        cloud.toGateway(bindid, Json.obj("code", 32, "gateway", Json.list(info())));
    }

    /**
     * A report the gateway sends for one of its devices (a sensor reading, an alarm, what an
     * infrared repeater learned): it goes to the apps as WebSocket code 2 and into the device
     * history under the given record type (the hex value, of any length, read as a number). A
     * security sensor's zone status (cluster 0x500, attribute 0x80) is also kept as a security
     * record (33, type 3, the status read little-endian), and an alarm in it carries the push text
     * the cloud attaches for the phone's alarm push.
     */
    public void report(String uuid, int cid, int aid, String value, int recordType) {
        JsonObject d;
        JsonObject notice;
        synchronized (this) {
            d = devices.get(uuid);
            if (d == null) {
                return;
            }
            long now = System.currentTimeMillis();
            history.add(Json.obj("deviceuid", Json.str(d, "deviceuid"), "uuid", uuid, "time", now,
                    "value", new BigInteger(value, 16).doubleValue(), "type", recordType, "category", 27));
            notice = DeviceCloud.report(this, d, cid, aid, value);
            if (cid == 0x500 && aid == 0x80) {
                int zone = Integer.parseInt(value.substring(2, 4) + value.substring(0, 2), 16);
                history.add(Json.obj("deviceuid", Json.str(d, "deviceuid"), "uuid", uuid, "time", now,
                        "value", zone, "type", 3, "category", 33));
                String push = ((zone & 3) != 0 ? " alarm" : "") + ((zone & 4) != 0 ? " tampered" : "")
                        + ((zone & 8) != 0 ? " low battery" : "");
                if (!push.isEmpty()) {
                    Json.first(notice, "records").addProperty("pushstring", push.substring(1));
                }
            }
        }
        cloud.toGateway(bindid, notice);
    }

    /**
     * A record the cloud kept earlier for a device: of this kind (27 device records, 33 security
     * records), record type and value, at this time (ms).
     */
    public synchronized void record(String uuid, int kind, int type, long value, long time) {
        int at = history.size();
        while (at > 0 && Json.get(history.get(at - 1), "time").getAsLong() > time) {
            at--;   // the history stays in time order
        }
        history.add(at, Json.obj("deviceuid", Json.str(devices.get(uuid), "deviceuid"), "uuid", uuid, "time", time,
                "value", value, "type", type, "category", kind));
    }

    /**
     * A copy of what the app has written for this gateway, for a test to check what reached it:
     * its "scenes", "tasks", "timers", "pushes" (alarm push settings), "sceneIcons", "groups" (rooms),
     * "groupIcons", "devices" (the joined ones), "links" (what scene switch keys run) or "settings"
     * (the app's settings kept on the user cloud).
     */
    public synchronized JsonArray written(String what) {
        switch (what) {
            case "scenes":
                return Json.list(scenes);
            case "tasks":
                return Json.list(tasks);
            case "timers":
                return Json.list(timers);
            case "pushes":
                return Json.list(pushes);
            case "sceneIcons":
                return Json.list(sceneIcons.values());
            case "groups":
                return Json.list(groups);
            case "groupIcons":
                return Json.list(groupIcons.values());
            case "devices":
                return Json.list(devices.values());
            case "links":
                return Json.list(switchLinks.values());
            case "settings":
                return Json.list(settings);
            default:
                throw new IllegalArgumentException(what);
        }
    }

    /**
     * A copy of what the user cloud keeps for one device of this gateway: its zone names
     * ("aircondition") or its infrared remotes ("infrared"); empty when nothing is kept.
     */
    public synchronized JsonArray deviceInfo(String kind, String uuid) {
        JsonObject kept = (kind.equals("infrared") ? irInfos : airInfos).get(uuid);
        return kept == null ? new JsonArray() : Json.arr(kept, "list").deepCopy();
    }

    /**
     * The gateway tells how its firmware upgrade goes (WebSocket code 14): 0..100 downloaded, 207
     * download complete, 208 file verified, anything else failed.
     */
    void upgradeProgress(int feedback) {
        cloud.toGateway(bindid, Json.obj("code", 14, "upGradeMessages",
                Json.list(Json.obj("bindid", bindid, "upgradeType", 1, "upgradeFeedback", feedback))));
    }

    /**
     * The id of the home the user cloud bound this gateway to, null when it is unbound.
     */
    public synchronized String home() {
        return homeid;
    }

    synchronized JsonObject info() {
        return Json.obj("bindid", bindid, "bindname", name, "snid", bindid, "version", version,
                "devnum", String.valueOf(devices.size()), "online", online ? 1 : 0);
    }

    private JsonObject zigbee(String ieee, int endpoint, int deviceid, int zonetype, String name) {
        return Json.obj("uuid", ieee + String.format("%02x", endpoint), "IEEE", ieee, "endpoint", endpoint,
                "deviceuid", String.valueOf(nextShortAddress++), "snid", bindid, "profileid", 260,
                "deviceid", deviceid, "devicetype", String.valueOf(deviceid), "zonetype", zonetype, "name", name,
                "onoff", 0, "online", 1, "battery", 100, "lastvalue", "", "bindid", bindid);
    }
}
