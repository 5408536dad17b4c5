/*
 * Part of the plain stand-in for the app's cloud server (see CloudServer): a Zigbee gateway as the
 * cloud knows it. A real gateway is a device that can't be had, so a test (or the start) puts one
 * "on the network" with CloudServer.plugInGateway and gives it devices, as a person would plug one
 * in and pair lamps and sensors with it. Everything the device API writes for this gateway
 * (devices, rooms, scenes, tasks, timers, defence, push settings, history) is kept here.
 */
package com.talvator.cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
     * permits joining (adddevs) or adds it by its IEEE address (AddDeviceWithIEEE).
     */
    public synchronized JsonObject addNearbyDevice(String ieee, int endpoint, int deviceid, int zonetype, String name) {
        JsonObject d = zigbee(ieee, endpoint, deviceid, zonetype, name);
        nearby.add(d);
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
     * A report the gateway sends for one of its devices (a sensor reading, an alarm): it goes to the
     * apps as WebSocket code 2 and into the device history under the given record type (the hex
     * value read as a number).
     */
    public void report(String uuid, int cid, int aid, String value, int recordType) {
        JsonObject d;
        synchronized (this) {
            d = devices.get(uuid);
            if (d == null) {
                return;
            }
            history.add(Json.obj("deviceuid", Json.str(d, "deviceuid"), "uuid", uuid, "time", System.currentTimeMillis(),
                    "value", Long.parseLong(value, 16), "type", recordType, "category", 27));
        }
        cloud.toGateway(bindid, DeviceCloud.report(this, d, cid, aid, value));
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
