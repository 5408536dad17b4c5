/*
 * Part of the plain stand-in for the app's cloud server (see CloudServer): the device API. Requests
 * to the control, manage and scene bases are routed on "act" (never on the numeric "code", which
 * the app reuses) and act on the gateway named by bindid/bindstr. Replies carry the device codes
 * (1 success, 100 bad data, 101 gateway offline, 103 no such gateway, 104 no such device, 107 a
 * control act on an offline device, 108 lock not activated). Writes the app only settles on a
 * push notice get code 1 and then that notice on the WebSocket sessions logged in for the gateway
 * (CloudServer.toGateway); with no session logged in, no notice comes. The push service answers
 * in its own form ({ErrorMsg} and {total, item}), and only it: those two words stay out of every
 * other reply.
 */
package com.talvator.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.talvator.cloud.Json.arr;
import static com.talvator.cloud.Json.first;
import static com.talvator.cloud.Json.list;
import static com.talvator.cloud.Json.merge;
import static com.talvator.cloud.Json.num;
import static com.talvator.cloud.Json.obj;
import static com.talvator.cloud.Json.ok;
import static com.talvator.cloud.Json.reject;
import static com.talvator.cloud.Json.str;

final class DeviceCloud {

    static final String CONTROL = "/devcontrol/";
    static final String MANAGE = "/devmanage/";
    static final String SCENE = "/devscenecontrol/";
    static final String PUSH = "/devpush/";
    static final String HISTORY = "/datahistory/";
    static final String ALL_HISTORY = "/datahistory/index1.php";
    static final String WX = "/devwx/wxcamera.php";
    static final String FIRMWARE = "/firmware/binupd.js";

    /**
     * Device ids whose on/off state is reported as an attribute (code 2, cluster 6); the others
     * get the plain switch notice (code 7).
     */
    private static final List<Integer> CLUSTER6_IDS = Arrays.asList(2, 3, 4, 9, 0x51, 0x100, 0x101, 0x200, 0x210, 0x220, 800, 769);

    /**
     * A member or child id of 0xFFFFFF in a group or scene notice means the whole group or scene.
     */
    private static final String WHOLE = "16777215";

    /**
     * The deviceuid a scene's arm/disarm member is reported under (0xFAFFF1).
     */
    private static final String DEFENCE = "16449521";

    private interface Act {
        JsonObject call(Gateway g, JsonObject req);
    }

    private final CloudServer cloud;
    private final Map<String, Gateway> gateways = new LinkedHashMap<>();
    private final Map<String, Act> acts = new HashMap<>();
    private final Map<String, JsonObject> wxProducts = new HashMap<>();
    /**
     * The gateway firmware the vendor offers: gateway kind (binname) -> version.
     */
    final Map<String, String> firmware = new LinkedHashMap<>();

    DeviceCloud(CloudServer cloud) {
        this.cloud = cloud;
        gatewayActs();
        deviceActs();
        stateActs();
        groupActs();
        sceneActs();
        taskActs();
    }

    Gateway plugIn(String bindid, String bindstr) {
        Gateway g = new Gateway(cloud, bindid, bindstr);
        gateways.put(bindid, g);
        return g;
    }

    /**
     * The gateway with this id when the password matches, else null.
     */
    Gateway gateway(String bindid, String bindstr) {
        Gateway g = bindid == null ? null : gateways.get(bindid);
        return g != null && g.bindstr.equals(bindstr) ? g : null;
    }

    JsonObject handle(String path, JsonObject req) {
        try {
            switch (path) {
                case PUSH:
                    return push(req);
                case HISTORY:
                    return history(req, false);
                case ALL_HISTORY:
                    return history(req, true);
                case WX:
                    return wx(req);
                case CONTROL:
                case MANAGE:
                case SCENE:
                    break;
                default:
                    return null;
            }
            String name = str(req, "act");
            Act act = name == null ? null : acts.get(name);
            if (act == null) {
                return obj("code", 100);
            }
            Gateway g = gateway(str(req, "bindid"), str(req, "bindstr"));
            if (g == null) {
                return obj("code", 103);
            }
            synchronized (g) {
                if (!g.online && path.equals(CONTROL) && !name.equals("getgatewayinfo")) {
                    return obj("code", 101);
                }
                JsonObject named = g.devices.get(uuidOf(req));
                if (named != null && path.equals(CONTROL) && num(named, "online", 1) == 0) {
                    return obj("code", 107);   // the device is offline
                }
                return act.call(g, req);
            }
        } catch (Json.Reject r) {
            return r.reply;
        }
    }

    //////////////////////////////// gateway ////////////////////////////////

    private void gatewayActs() {
        acts.put("getgatewayinfo", (g, r) -> {
            if (g.online) {
                notice(g, obj("code", 15, "gateway", list(g.info())));   // the real-time answer
            }
            return ok("gateway", list(g.info()));
        });
        acts.put("getgatewaystate", (g, r) -> ok("dev", obj("online", g.online ? 1 : 0)));
        acts.put("altergatewayname", (g, r) -> {
            g.name = str(r, "bindname");
            return ok();
        });
        acts.put("resetgateway", (g, r) -> {
            g.devices.clear();
            g.groups.clear();
            g.scenes.clear();
            g.tasks.clear();
            g.timers.clear();
            g.switchLinks.clear();
            return ok();
        });
        acts.put("upgrade", (g, r) -> {
            // the gateway fetches the offered file, reports its download and then 207 (downloaded)
            // and 208 (verified) and runs the new version; a file not offered fails (209)
            String version = null;
            for (Map.Entry<String, String> e : firmware.entrySet()) {
                if (firmwareUrl(e.getKey(), e.getValue()).equals(str(r, "upgrade_url"))) {
                    version = e.getValue();
                }
            }
            for (int step : version == null ? new int[]{209} : new int[]{50, 100, 207, 208}) {
                g.upgradeProgress(step);
            }
            g.version = version == null ? g.version : version;
            return ok();
        });
        acts.put("getRSSI", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            notice(g, records(42, merge(d.deepCopy(), obj("txrssi", num(d, "txrssi", 216), "rxrssi", num(d, "rxrssi", 210)))));
            return ok();
        });
    }

    //////////////////////////////// devices ////////////////////////////////

    private void deviceActs() {
        acts.put("adddevs", (g, r) -> {
            g.joiningAll = true;
            join(g, null);
            return ok();
        });
        acts.put("AddDeviceWithIEEE", (g, r) -> {
            if (Json.get(r, "addtime") == null) {
                for (JsonElement e : arr(r, "devs")) {
                    g.joiningIeee.add(str(e.getAsJsonObject(), "value").toLowerCase());
                    join(g, str(e.getAsJsonObject(), "value"));
                }
            } else {   // addtime 0 closes joining
                g.joiningAll = false;
                g.joiningIeee.clear();
            }
            return ok();
        });
        acts.put("getdevrefresh", (g, r) -> {
            if (g.devices.isEmpty()) {
                throw reject(104);
            }
            return ok("dev", g.devices.values());
        });
        acts.put("deletedev", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            g.devices.remove(str(d, "uuid"));
            for (JsonObject group : g.groups) {
                removeMember(arr(group, "groupMembers"), d);
            }
            for (JsonObject scene : g.scenes) {
                removeMember(arr(scene, "sceneMembers"), d);
            }
            notice(g, records(5, d));
            return ok();
        });
        acts.put("alterdevname", (g, r) -> {
            List<JsonObject> renamed = new ArrayList<>();
            for (JsonElement e : arr(r, "devs")) {
                JsonObject d = device(g, str(e.getAsJsonObject(), "uuid"));
                // the new name comes as the value, as with every other devs[] act
                JsonObject sent = e.getAsJsonObject();
                d.addProperty("name", str(sent, "value") != null ? str(sent, "value") : str(sent, "name"));
                renamed.add(d);
            }
            notice(g, records(12, renamed.toArray(new JsonObject[0])));
            return ok();
        });
        Act status = (g, r) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : arr(r, "devs").size() == 0 ? g.devices.values() : devices(g, r)) {
                list.add(obj("uuid", str(d, "uuid"), "deviceuid", str(d, "deviceuid"), "online", num(d, "online", 1),
                        "onoff", num(d, "onoff", 0), "value", str(d, "onoff")));
            }
            return ok("dev", list);
        };
        acts.put("getdevonline", status);
        acts.put("getdevstate", status);
        acts.put("controlstate", (g, r) -> {
            for (JsonObject d : devices(g, r)) {
                switchTo(g, d, num(first(r, "devs"), "value", 0));
            }
            return ok();
        });
        acts.put("lockopen", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            if (num(d, "lockactive", 0) != 1) {
                throw reject(108);
            }
            // The app sends each digit as one byte, in hex, XORed with a key of zeros.
            String hex = str(first(r, "devs"), "value"), digits = "";
            for (int i = 0; hex != null && i + 1 < hex.length(); i += 2) {
                digits += Integer.parseInt(hex.substring(i, i + 2), 16);
            }
            int result = digits.equals(str(d, "lockpassword")) ? 0 : 1;
            notice(g, report(g, d, 257, 61685, String.format("000000%02x%018d", result, 0)));
            return ok();
        });
        acts.put("getlockactive", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            return ok("dev", list(obj("uuid", str(d, "uuid"), "value", String.valueOf(num(d, "lockactive", 0)))));
        });
    }

    /**
     * Joins the nearby devices (all of them, or the one with this IEEE address); each arrives at
     * the app as notice code 3.
     */
    void join(Gateway g, String ieee) {
        for (Iterator<JsonObject> it = g.nearby.iterator(); it.hasNext(); ) {
            JsonObject d = it.next();
            if (ieee == null || ieee.equalsIgnoreCase(str(d, "IEEE"))) {
                it.remove();
                g.devices.put(str(d, "uuid"), d);
                notice(g, records(3, d));
            }
        }
    }

    private void switchTo(Gateway g, JsonObject d, int onoff) {
        d.addProperty("onoff", onoff);
        if (CLUSTER6_IDS.contains(num(d, "deviceid", 0))) {
            notice(g, report(g, d, 6, 0, String.format("%02x", onoff)));
        } else {
            notice(g, records(7, d));
        }
    }

    //////////////////////////////// device state ////////////////////////////////

    private void stateActs() {
        // act -> the state its devs[0].value sets (and valueother, when named), and the notice code
        // that reports it (0: none)
        setter("controllight", "brightness", null, 10);
        setter("controltemperature", "ct", null, 11);
        setter("controlhue", "hue", "saturation", 8);
        setter("setfreshairpanelwindspeed", "windspeed", null, 0);
        setter("setlockedstate", "lockedState", null, 0);
        setter("setthermostattemperature", "currentTemperature", null, 0);
        setter("setthermostatmode", "mode", null, 0);
        setter("setthermostatwindspeed", "windspeed", null, 0);
        setter("SetLockTime", "locktime", null, 0);
        setter("controlsoundandlightalarmstate", "alarm", "alarmtime", 0);
        // the thermostat reports what it was set to (the attributes ThermostatPresenter reads)
        reported("setthermostatmode", "mode", 0x201, 0x1C, 1);
        reported("setthermostatwindspeed", "windspeed", 0x202, 0, 1);
        reported("setthermostattemperature", "currentTemperature", 0x201, 0x11, 2);
        acts.put("setAutomaticColorChange", (g, r) -> {
            JsonObject dev = first(r, "devs");
            merge(device(g, str(dev, "uuid")), obj("autooption", str(dev, "option"), "autotime", str(dev, "time"), "autohue", str(dev, "hue")));
            return ok();
        });
        // act -> the device fields its reply lists under "dev"
        getter("gettemperature", "uuid", "onoff", "brightness", "ct");
        getter("getrgbw1", "uuid", "onoff", "brightness", "hue", "saturation");
        getter("getlevel", "uuid", "brightness");
        acts.put("getfreshairpanelwindspeed", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            return ok("dev", list(obj("uuid", str(d, "uuid"), "value", num(d, "windspeed", 0))));
        });
        for (String act : new String[]{"getthermostatallstate", "getStandardBattery",
                "queryPMallstate", "getmeasuringsocketallstate"}) {
            acts.put(act, (g, r) -> {
                JsonObject d = device(g, uuidOf(r));
                JsonObject state = merge(d.deepCopy(), obj("state", num(d, "onoff", 0), "standardBattery", 2 * num(d, "battery", 100)));
                return ok("devstate", obj("uuid", str(d, "uuid"), "state", state));
            });
        }
        // drying rack: a function (devs[0].value 1 disinfection, 2 drying, 3 air drying, 4 light)
        // set on or off (valueother), which the rack reports (cluster, attribute); its state and
        // the minutes its timed functions have left
        final String[] rack = {"disinfection", "drying", "airDrying", "illumination"};
        final int[][] rackReports = {{0x201, 0xB}, {0x202, 2}, {0x202, 3}, {0x201, 0xA}};
        acts.put("ControlDryingRackState", (g, r) -> {
            JsonObject dev = first(r, "devs");
            JsonObject d = device(g, str(dev, "uuid"));
            int function = num(dev, "value", 0) - 1, on = num(dev, "valueother", 0);
            if (function < 0 || function >= rack.length) {
                throw reject(100);
            }
            d.addProperty(rack[function], on);
            notice(g, report(g, d, rackReports[function][0], rackReports[function][1], String.format("%02x", on)));
            return ok();
        });
        acts.put("QueryDryingRackAllState", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            JsonObject state = obj("motorWorking", num(d, "motorWorking", 0), "motorOperation", num(d, "motorOperation", 0));
            for (String k : rack) {
                state.addProperty(k, num(d, k, 0));
            }
            JsonObject time = obj("disinfection", num(d, "disinfectionTime", 0), "drying", num(d, "dryingTime", 0),
                    "airDrying", num(d, "airDryingTime", 0));
            return ok("devstate", obj("uuid", str(d, "uuid"), "state", state, "time", time));
        });
        acts.put("ReadElectricity", (g, r) -> meter(g, r, 0x702, 0, "summation", 100));
        acts.put("getpower", (g, r) -> meter(g, r, 0xB04, 0x50B, "instantaneousPower", 10));
        // central air conditioner: act -> the child state its childdevices[].value sets, and the
        // attribute (cluster, attribute, bytes, scale) the unit reports it under afterwards
        String[][] hvac = {{"setcentralairconditionstatus", "state"}, {"setcentralairconditiontemperature", "temperature"},
                {"setcentralairconditionmode", "mode"}, {"setcentralairconditionwindspeed", "windspeed"},
                {"setantifreezestate", "antiFreezeState"}};
        final int[][] attributes = {{6, 0, 1, 1}, {0x201, 0x11, 2, 100}, {0x201, 0x1C, 1, 1}, {0x202, 0, 1, 1}, {0, 0x400E, 1, 1}};
        for (int i = 0; i < hvac.length; i++) {
            final String[] h = hvac[i];
            final int[] a = attributes[i];
            acts.put(h[0], (g, r) -> {
                JsonObject d = device(g, uuidOf(r));
                for (JsonElement e : arr(first(r, "devs"), "childdevices")) {
                    int childId = num(e.getAsJsonObject(), "childdeviceid", 0), value = num(e.getAsJsonObject(), "value", 0);
                    child(d, childId).addProperty(h[1], value);
                    // the report names the unit first (0x201/0x400B), then the attribute
                    notice(g, records(2, merge(d.deepCopy(), obj("cid", 0x201, "aid", 0x400B, "value", hex(childId, 1))),
                            merge(d.deepCopy(), obj("cid", a[0], "aid", a[1], "value", hex((long) value * a[3], a[2]), "uptime", System.currentTimeMillis()))));
                }
                return ok();
            });
        }
        acts.put("getcentralaircondition", (g, r) -> ok("dev", list(device(g, uuidOf(r)))));
        for (String act : new String[]{"getcentralairconditionallstates", "getFloorHeatingAllStates", "getFreshAirPanelAllStates"}) {
            acts.put(act, (g, r) -> ok("dev", device(g, uuidOf(r))));
        }
        acts.put("getcentralairconditionstates", (g, r) -> {
            notice(g, records(13, device(g, uuidOf(r))));
            return ok();
        });
        // scene switches: which devices or scene a switch button drives
        acts.put("getlinkingrecords", (g, r) -> ok("linkrecord", list(link(g, uuidOf(r)))));
        acts.put("linkingtargetdevices", (g, r) -> {
            JsonArray targets = arr(link(g, uuidOf(r)), "targetuuids");
            for (JsonElement e : arr(first(r, "devs"), "targetuuids")) {
                if (!targets.contains(e)) {
                    targets.add(e);
                }
            }
            return ok();
        });
        acts.put("deletelinkingtargetdevices", (g, r) -> {
            JsonArray targets = arr(link(g, uuidOf(r)), "targetuuids");
            for (JsonElement e : arr(first(r, "devs"), "targetuuids")) {
                targets.remove(e);
            }
            return ok();
        });
        acts.put("linkingscenes", (g, r) -> {
            link(g, uuidOf(r)).addProperty("targetsceneid", num(first(r, "devs"), "targetsceneid", 0));
            return ok();
        });
        // infrared repeater: studied keys are kept; the repeater's own reports are not made up
        acts.put("GetFirmwareVersion", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            return ok("dev", list(obj("uuid", str(d, "uuid"), "value", str(d, "firmwareVersion") == null ? "1" : str(d, "firmwareVersion"))));
        });
        acts.put("QueryInfrared", (g, r) -> ok("dev", arr(device(g, uuidOf(r)), "irkeys")));
        acts.put("studyInfrared", (g, r) -> {
            JsonObject d = device(g, uuidOf(r));
            if (!d.has("irkeys")) {
                d.add("irkeys", new JsonArray());
            }
            d.getAsJsonArray("irkeys").add(first(r, "devs"));
            return ok();
        });
        acts.put("deleteInfrared", (g, r) -> {
            JsonArray keys = arr(device(g, uuidOf(r)), "irkeys");
            for (int i = keys.size() - 1; i >= 0; i--) {
                if (Json.same(keys.get(i).getAsJsonObject(), first(r, "devs"), "functionKey")) {
                    keys.remove(i);
                }
            }
            return ok();
        });
        acts.put("deleteallinfrared", (g, r) -> {
            device(g, uuidOf(r)).remove("irkeys");
            return ok();
        });
        acts.put("ControlInfrared", (g, r) -> {
            // the keys the repeater was told to send (devs[0]: infraredDeviceType, functionKey)
            JsonObject d = device(g, uuidOf(r));
            if (!d.has("irsent")) {
                d.add("irsent", new JsonArray());
            }
            d.getAsJsonArray("irsent").add(first(r, "devs"));
            return ok();
        });
        acts.put("MatchInfrared", (g, r) -> {
            // the kind of remote the repeater was told to match (devs[0]: infraredDeviceType); it
            // reports the match once a remote is pointed at it
            device(g, uuidOf(r)).add("irmatch", first(r, "devs"));
            return ok();
        });
        for (String act : new String[]{"saveInfrared", "UploadInfrared", "UploadInfraredPackage"}) {
            acts.put(act, (g, r) -> {
                device(g, uuidOf(r));
                return ok();
            });
        }
    }

    private void setter(String act, final String key, final String otherKey, final int noticeCode) {
        acts.put(act, (g, r) -> {
            JsonObject dev = first(r, "devs");
            JsonObject d = device(g, str(dev, "uuid"));
            d.addProperty(key, num(dev, "value", 0));
            if (otherKey != null) {
                d.addProperty(otherKey, num(dev, "valueother", 0));
            }
            if (noticeCode == 8) {   // hue, then saturation
                notice(g, records(8, merge(d.deepCopy(), obj("hue", num(d, "hue", 0)))));
                notice(g, records(9, merge(d.deepCopy(), obj("sat", num(d, "saturation", 0)))));
            } else if (noticeCode != 0) {
                notice(g, records(noticeCode, d));
            }
            return ok();
        });
    }

    /**
     * After the act the device reports the state it took (notice code 2, cluster cid, attribute
     * aid): the value of key as little-endian hex of the given byte count.
     */
    private void reported(String act, final String key, final int cid, final int aid, final int bytes) {
        final Act set = acts.get(act);
        acts.put(act, (g, r) -> {
            JsonObject reply = set.call(g, r);
            JsonObject d = device(g, uuidOf(r));
            notice(g, report(g, d, cid, aid, hex(num(d, key, 0), bytes)));
            return reply;
        });
    }

    /**
     * A value as a device reports it: little-endian hex of the given byte count.
     */
    private static String hex(long v, int bytes) {
        String hex = "";
        for (int i = 0; i < bytes; i++, v >>= 8) {
            hex += String.format("%02x", v & 0xFF);
        }
        return hex;
    }

    private void getter(String act, final String... keys) {
        acts.put(act, (g, r) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : devices(g, r)) {
                JsonObject o = new JsonObject();
                for (String k : keys) {
                    o.add(k, Json.get(d, k) == null ? new JsonPrimitive(0) : Json.get(d, k));
                }
                list.add(o);
            }
            return ok("dev", list);
        });
    }

    /**
     * A meter reading is answered by a report: the value times scale, as little-endian hex.
     */
    private JsonObject meter(Gateway g, JsonObject r, int cid, int aid, String key, int scale) {
        JsonObject d = device(g, uuidOf(r));
        long v = Math.round((Json.get(d, key) == null ? 0 : Json.get(d, key).getAsDouble()) * scale);
        String hex = "";
        for (int i = 0; i < 4; i++, v >>= 8) {
            hex += String.format("%02x", v & 0xFF);
        }
        notice(g, report(g, d, cid, aid, hex));
        return ok();
    }

    private static JsonObject child(JsonObject d, int childId) {
        if (!d.has("childdevices")) {
            d.add("childdevices", new JsonArray());
        }
        for (JsonElement e : d.getAsJsonArray("childdevices")) {
            if (num(e.getAsJsonObject(), "childdeviceid", -1) == childId) {
                return e.getAsJsonObject();
            }
        }
        JsonObject c = obj("childdeviceid", childId);
        d.getAsJsonArray("childdevices").add(c);
        return c;
    }

    private static JsonObject link(Gateway g, String uuid) {
        JsonObject d = device(g, uuid);
        if (!g.switchLinks.containsKey(uuid)) {
            g.switchLinks.put(uuid, obj("deviceuid", str(d, "deviceuid"), "uuid", uuid, "targetuuids", new JsonArray()));
        }
        return g.switchLinks.get(uuid);
    }

    //////////////////////////////// groups (rooms) ////////////////////////////////

    private void groupActs() {
        acts.put("GetGroups", (g, r) -> ok("groups", g.groups));
        acts.put("GetGroupMembers", (g, r) -> ok("groups", list(group(g, first(r, "groups")))));
        acts.put("SetGroups", (g, r) -> {
            JsonObject sent = first(r, "groups");
            JsonObject group = find(g.groups, "groupName", str(sent, "groupName"));
            if (group == null) {
                group = obj("groupID", g.nextId++, "groupName", str(sent, "groupName"), "groupMembers", new JsonArray(), "value", 0, "pic", 0);
                g.groups.add(group);
            }
            JsonObject told = group.deepCopy();
            told.add("groupMembers", new JsonArray());
            for (JsonElement m : arr(sent, "groupMembers")) {
                JsonObject member = member(g, m.getAsJsonObject(), true);
                removeMember(arr(group, "groupMembers"), member);
                group.getAsJsonArray("groupMembers").add(member);
                told.getAsJsonArray("groupMembers").add(member);
            }
            // the notice names the members just set (HomeFragment.onAddGroup takes the first as new);
            // with none set (a room made empty) it names the whole room, as DeleteGroups does
            if (told.getAsJsonArray("groupMembers").size() == 0) {
                told.getAsJsonArray("groupMembers").add(obj("deviceuid", WHOLE));
            }
            notice(g, obj("code", 17, "groupMessages", list(obj("groups", list(told)))));
            return ok();
        });
        acts.put("DeleteGroups", (g, r) -> {
            JsonObject sent = first(r, "groups");
            JsonObject group = find(g.groups, "groupName", str(sent, "groupName"));
            if (group == null) {
                throw reject(100);
            }
            JsonArray gone = arr(sent, "groupMembers");
            if (gone.size() == 0) {
                g.groups.remove(group);
                gone = list(obj("deviceuid", WHOLE));
            }
            for (JsonElement m : gone) {
                removeMember(arr(group, "groupMembers"), m.getAsJsonObject());
            }
            notice(g, obj("code", 18, "groupMessages", list(obj("groups", list(obj("groupID", str(group, "groupID"),
                    "groupName", str(group, "groupName"), "groupMembers", gone))))));
            return ok();
        });
        acts.put("ResetGroupName", (g, r) -> {
            JsonObject group = group(g, first(r, "groups"));
            group.addProperty("groupName", str(first(r, "groups"), "groupName"));
            notice(g, obj("code", 19, "groupMessages", list(obj("groups", list(group)))));
            return ok();
        });
        acts.put("triggerGroup", (g, r) -> {
            JsonObject group = group(g, first(r, "groups"));
            int value = num(first(r, "groups"), "value", 0);
            group.addProperty("value", value);
            for (JsonElement m : arr(group, "groupMembers")) {
                JsonObject d = g.devices.get(str(m.getAsJsonObject(), "uuid"));
                if (d != null) {
                    switchTo(g, d, value);
                }
            }
            return ok();
        });
    }

    private static JsonObject group(Gateway g, JsonObject sent) {
        JsonObject group = find(g.groups, "groupID", str(sent, "groupID"));
        if (group == null) {
            throw reject(100);
        }
        return group;
    }

    //////////////////////////////// scenes ////////////////////////////////

    private void sceneActs() {
        acts.put("getscenes", (g, r) -> ok("scenes", g.scenes));
        acts.put("getscenemembersbydetail", (g, r) -> ok("scenes", list(scene(g, first(r, "scenes")))));
        acts.put("setscenes", (g, r) -> {
            JsonObject sent = first(r, "scenes");
            JsonObject scene = num(sent, "sceneID", 0) > 0 ? find(g.scenes, "sceneID", str(sent, "sceneID"))
                    : find(g.scenes, "sceneName", str(sent, "sceneName"));
            if (scene == null) {
                scene = obj("sceneID", g.nextId++, "sceneName", str(sent, "sceneName"), "icon", num(sent, "icon", 0),
                        "sceneMembers", new JsonArray());
                g.scenes.add(scene);
            }
            // the notice names the scene with just the members set, in the gateway's form
            // (SmartFragment.onCreateOrUpdateScene takes the first as the one just set)
            JsonObject told = scene.deepCopy();
            told.add("sceneMembers", new JsonArray());
            for (JsonElement m : arr(sent, "sceneMembers")) {
                JsonObject member = merge(obj("sceneFunctionID", 0, "delayTime", 0), member(g, m.getAsJsonObject(), false));
                take(arr(scene, "sceneMembers"), member);
                scene.getAsJsonArray("sceneMembers").add(member);
                told.getAsJsonArray("sceneMembers").add(raw(member));
            }
            notice(g, obj("code", 21, "sceneMessages", list(obj("scenes", list(told)))));
            return ok();
        });
        acts.put("deletescenemembers", (g, r) -> {
            JsonObject sent = first(r, "scenes");
            JsonObject scene = scene(g, sent);
            JsonArray gone = new JsonArray();
            if (arr(sent, "sceneMembers").size() == 0 || WHOLE.equals(str(first(sent, "sceneMembers"), "deviceuid"))) {
                g.scenes.remove(scene);
                gone.add(obj("deviceuid", WHOLE));
            }
            for (JsonElement m : arr(sent, "sceneMembers")) {
                for (JsonObject member : take(arr(scene, "sceneMembers"), m.getAsJsonObject())) {
                    gone.add(raw(member));
                }
            }
            if (gone.size() == 0) {
                throw reject(100);
            }
            notice(g, obj("code", 22, "sceneMessages", list(obj("scenes", list(obj("sceneID", str(scene, "sceneID"),
                    "sceneName", str(scene, "sceneName"), "sceneMembers", gone))))));
            return ok();
        });
        acts.put("ResetSceneName", (g, r) -> {
            JsonObject scene = scene(g, first(r, "scenes"));
            scene.addProperty("sceneName", str(first(r, "scenes"), "sceneName"));
            notice(g, obj("code", 23, "sceneMessages", list(obj("scenes", list(scene)))));
            return ok();
        });
        acts.put("triggerscene", (g, r) -> {
            for (JsonElement m : arr(scene(g, first(r, "scenes")), "sceneMembers")) {
                JsonObject d = g.devices.get(str(m.getAsJsonObject(), "uuid"));
                if (d != null && Json.get(m.getAsJsonObject(), "status") != null) {
                    switchTo(g, d, num(m.getAsJsonObject(), "status", 0));
                }
                // an arm (1) or disarm (2) member sets the defence area (armed 1, disarmed 0)
                if (str(m.getAsJsonObject(), "defenseStatus") != null) {
                    defend(g, num(m.getAsJsonObject(), "defenseID", 1), num(m.getAsJsonObject(), "defenseStatus", 0) == 1 ? 1 : 0);
                }
            }
            return ok();
        });
    }

    /**
     * A scene member as the gateway reports it: its values also in the raw slots data1..data4 (the
     * status, or the defence status, the remote's type, the thermostat mode; then the brightness,
     * the key, the defence id squared; then the colour temperature's low and high byte, or hue and
     * saturation); the arm/disarm member names the defence area (0xFAFFF1).
     */
    private static JsonObject raw(JsonObject member) {
        JsonObject m = member.deepCopy();
        int deviceid = num(m, "deviceid", 0), cct = num(m, "CCT", 0);
        if (str(m, "defenseStatus") != null) {
            return merge(m, obj("deviceuid", DEFENCE, "data1", num(m, "defenseStatus", 0), "data2", num(m, "defenseID", 0) * num(m, "defenseID", 0)));
        }
        if (deviceid == 355) {
            return merge(m, obj("data1", num(m, "infraredDeviceType", 0), "data2", num(m, "functionKey", 0)));
        }
        boolean colour = deviceid == 528 || deviceid == 269;
        return merge(m, obj("data1", num(m, deviceid == 769 ? "thermostatMode" : "status", 0), "data2", num(m, "brightness", 0),
                "data3", colour ? num(m, "hue", 0) : cct & 0xFF, "data4", colour ? num(m, "saturation", 0) : cct >> 8));
    }

    /**
     * Takes out of a scene's members the ones for the same device action (by uuid and, when given,
     * function) or the same arm/disarm member as this one, and returns them.
     */
    private static List<JsonObject> take(JsonArray members, JsonObject like) {
        List<JsonObject> taken = new ArrayList<>();
        for (int i = members.size() - 1; i >= 0; i--) {
            JsonObject m = members.get(i).getAsJsonObject();
            if (str(like, "uuid") == null ? str(m, "uuid") == null && Json.same(m, like, "defenseID")
                    : Json.same(m, like, "uuid") && (str(like, "sceneFunctionID") == null || Json.same(m, like, "sceneFunctionID"))) {
                taken.add(members.remove(i).getAsJsonObject());
            }
        }
        return taken;
    }

    private static JsonObject scene(Gateway g, JsonObject sent) {
        JsonObject scene = find(g.scenes, "sceneID", str(sent, "sceneID"));
        if (scene == null) {
            throw reject(100);
        }
        return scene;
    }

    //////////////////////////////// tasks, timers, defence ////////////////////////////////

    private void taskActs() {
        acts.put("GetTasks", (g, r) -> ok("tasks", g.tasks));
        acts.put("getTaskDetail", (g, r) -> ok("tasks", g.tasks));
        acts.put("SetDeviceTask", (g, r) -> setTask(g, first(r, "tasks"), 3));
        acts.put("SetSceneTimerTask", (g, r) -> setTask(g, first(r, "tasks"), 1));
        acts.put("deleteTasks", (g, r) -> {
            JsonObject sent = first(r, "tasks");
            JsonObject task = num(sent, "TaskID", 0) > 0 ? find(g.tasks, "TaskID", str(sent, "TaskID"))
                    : find(g.tasks, "TaskName", str(sent, "TaskName"));
            if (task == null) {
                throw reject(100);
            }
            g.tasks.remove(task);
            notice(g, obj("code", 26, "taskMessages", list(obj("tasks", list(task)))));
            return ok();
        });
        acts.put("getTimerTaskDetail", (g, r) -> ok("timertasks", g.timers));
        acts.put("setDeviceTimerTask", (g, r) -> setTimer(g, r, true, true));
        acts.put("resetDeviceTimerTask", (g, r) -> setTimer(g, r, false, true));
        acts.put("setGroupTimerTask", (g, r) -> setTimer(g, r, true, false));
        acts.put("resetGroupTimerTask", (g, r) -> setTimer(g, r, false, false));
        acts.put("deleteDeviceTimerTask", (g, r) -> deleteTimer(g, r, true));
        acts.put("deleteGroupTimerTask", (g, r) -> deleteTimer(g, r, false));
        acts.put("SetDefensestatus", (g, r) -> {
            if (!g.bindstr.equals(str(r, "defensepassword"))) {
                throw reject(100);
            }
            defend(g, num(r, "defenseid", 0), num(r, "defensestatus", 0));
            return ok();
        });
        acts.put("getdefensestatus", (g, r) -> {
            int id = num(r, "defenseid", 0);
            notice(g, defence(id, g.defences.containsKey(id) ? g.defences.get(id) : 0));
            return ok();
        });
    }

    /**
     * Adds or (by name) changes a linkage task (condition type 3, a device condition) or a timed
     * scene (condition type 1); notice 25 reports it.
     */
    private JsonObject setTask(Gateway g, JsonObject sent, int conditionType) {
        JsonObject task = find(g.tasks, "TaskName", str(sent, "TaskName"));
        if (task == null) {
            task = obj("TaskID", g.nextId++);
            g.tasks.add(task);
        }
        merge(task, sent).addProperty("ConditionType", conditionType);
        JsonObject d = g.devices.get(str(task, "uuid"));
        if (d != null) {
            merge(task, obj("deviceid", num(d, "deviceid", 0), "zonetype", num(d, "zonetype", 0),
                    "deviceSnid", str(d, "snid"), "deviceName", str(d, "name")));
        }
        JsonObject scene = find(g.scenes, "sceneID", str(task, "ExeSceneID"));
        if (scene != null) {
            task.addProperty("ExeSceneName", str(scene, "sceneName"));
        }
        notice(g, obj("code", 25, "taskMessages", list(obj("tasks", list(task)))));
        return ok();
    }

    /**
     * Adds or changes a timer; device timers are reported by notice 29, group timers are not.
     */
    private JsonObject setTimer(Gateway g, JsonObject r, boolean add, boolean deviceTimer) {
        JsonObject sent = first(r, "timertasks");
        JsonObject timer = add ? new JsonObject() : find(g.timers, "taskID", str(sent, "taskID"));
        if (timer == null) {
            throw reject(100);
        }
        merge(timer, sent);
        if (add) {
            timer.addProperty("taskID", g.nextId++);
            g.timers.add(timer);
        }
        JsonObject d = g.devices.get(str(timer, "uuid"));
        if (d != null) {
            merge(timer, obj("deviceid", num(d, "deviceid", 0), "zonetype", num(d, "zonetype", 0),
                    "deviceSnid", str(d, "snid"), "deviceName", str(d, "name")));
        }
        if (deviceTimer) {
            // SmartFragment.onAddTimerTask reads the task id of the message itself
            notice(g, obj("code", 29, "timerMessages", list(obj("uuid", str(timer, "uuid"), "taskID", num(timer, "taskID", 0),
                    "timertasks", list(timer)))));
        }
        return ok();
    }

    private JsonObject deleteTimer(Gateway g, JsonObject r, boolean deviceTimer) {
        JsonObject sent = first(r, "timertasks");
        JsonObject timer = find(g.timers, "taskID", str(sent, "taskID"));
        // a device timer may also be named by what it does (its device, days and time)
        for (JsonObject t : g.timers) {
            if (timer == null && str(sent, "taskID") == null && Json.same(t, sent, "uuid") && Json.same(t, sent, "week")
                    && Json.same(t, sent, "hour") && Json.same(t, sent, "minute")) {
                timer = t;
            }
        }
        if (timer == null) {
            throw reject(100);
        }
        g.timers.remove(timer);
        if (deviceTimer) {
            notice(g, obj("code", 30, "timerMessages", list(obj("uuid", str(timer, "uuid"), "timertasks", list(timer)))));
        }
        return ok();
    }

    /**
     * Arms (1) or disarms (0) a defence area: kept, recorded and reported (notice 33).
     */
    private void defend(Gateway g, int id, int status) {
        g.defences.put(id, status);
        g.history.add(obj("deviceuid", String.valueOf(id), "time", System.currentTimeMillis(), "value", status,
                "type", status, "category", 33));
        notice(g, defence(id, status));
    }

    private static JsonObject defence(int id, int status) {
        return obj("code", 33, "denfenses", list(obj("id", id, "defensestatus", status)));
    }

    //////////////////////////////// push, history, camera ////////////////////////////////

    /**
     * The alarm push service: the gateway comes as userNo/userPass; setPush (no act) answers
     * {ErrorMsg}, getPushStatus {total, item}.
     */
    private JsonObject push(JsonObject r) {
        Gateway g = gateway(str(r, "userNo"), str(r, "userPass"));
        boolean status = "getPushStatus".equals(str(r, "act"));
        if (g == null) {
            return status ? obj("total", 0, "item", new JsonArray()) : obj("ErrorMsg", "UserNo or UserPass wrong");
        }
        synchronized (g) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : g.pushes) {
                if ((str(r, "uid") == null || Json.same(p, r, "uid")) && (str(r, "aID") == null || Json.same(p, r, "aID"))) {
                    items.add(p);
                }
            }
            if (status) {
                return obj("total", items.size(), "item", items);
            }
            JsonObject setting = obj("pushoption", num(r, "pushoption", 0), "appSN", num(r, "appSN", 0), "appTAG", str(r, "appTAG"),
                    "appLan", num(r, "appLan", 0), "uid", str(r, "uid"), "aID", str(r, "aID"));
            for (JsonObject p : items) {
                if (Json.same(p, setting, "appTAG") && Json.same(p, setting, "appSN")) {
                    g.pushes.remove(p);
                }
            }
            g.pushes.add(setting);
            return obj("ErrorMsg", "Success");
        }
    }

    /**
     * History records, newest first: "type" is the record kind (27 device records, for the device
     * whose deviceuid is uid; 33 defence records), "actions" the record types wanted (all when
     * empty), start/end bound the time (in seconds, as the app sends them; records keep ms), limit
     * caps the count. The all-history service spans
     * every device of the gateway.
     */
    private JsonObject history(JsonObject r, boolean all) {
        Gateway g = gateway(str(r, "userNo"), str(r, "userPass"));
        List<JsonObject> records = new ArrayList<>();
        if (g == null) {
            return obj("records", records);
        }
        synchronized (g) {
            JsonArray actions = arr(r, "actions");
            for (int i = g.history.size() - 1; i >= 0 && (num(r, "limit", 0) <= 0 || records.size() < num(r, "limit", 0)); i--) {
                JsonObject h = g.history.get(i);
                long time = Json.get(h, "time").getAsLong();
                if ((str(r, "type") == null || str(r, "type").equals(str(h, "category")))
                        && (all || str(r, "uid") == null || str(r, "uid").equals(str(h, "deviceuid")))
                        && (actions.size() == 0 || actions.contains(Json.get(h, "type")))
                        && (str(r, "start") == null || time >= Long.parseLong(str(r, "start")) * 1000)
                        && (str(r, "end") == null || time < Long.parseLong(str(r, "end")) * 1000)) {
                    records.add(h);
                }
            }
        }
        return obj("records", records);
    }

    /**
     * The mini-program camera registration: the code is the MD5 of the time in 100 s steps and the
     * product id. A product seen before answers code 1, a new one code 2.
     */
    private JsonObject wx(JsonObject r) {
        String product = str(r, "productid");
        long step = System.currentTimeMillis() / 100000;
        String code = str(r, "code");
        if (product == null || code == null || !(code.equalsIgnoreCase(UserCloud.md5(step + product))
                || code.equalsIgnoreCase(UserCloud.md5((step - 1) + product)))) {
            return obj("code", 100);
        }
        boolean known = wxProducts.containsKey(product);
        if (!known) {
            wxProducts.put(product, obj("userID", "wx" + product, "userKey", UserCloud.md5("key" + product + step)));
        }
        return merge(obj("code", known ? 1 : 2), wxProducts.get(product));
    }

    /**
     * The firmware list the app reads (FIRMWARE): each kind's offered version and its file.
     */
    JsonArray firmwareList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : firmware.entrySet()) {
            list.add(obj("binname", e.getKey(), "verName", e.getValue(), "url", firmwareUrl(e.getKey(), e.getValue())));
        }
        return list;
    }

    private String firmwareUrl(String kind, String version) {
        return cloud.http("/firmware/" + kind + "-" + version + ".bin");
    }

    //////////////////////////////// helpers ////////////////////////////////

    private void notice(Gateway g, JsonObject notice) {
        cloud.toGateway(g.bindid, notice);
    }

    private static JsonObject records(int code, JsonObject... devices) {
        return obj("code", code, "records", list((Object[]) devices));
    }

    /**
     * An attribute report (notice code 2) for a device: cluster cid, attribute aid, hex value, also
     * as the raw data (orgdata) the device sent.
     */
    static JsonObject report(Gateway g, JsonObject d, int cid, int aid, String value) {
        return records(2, merge(d.deepCopy(), obj("cid", cid, "aid", aid, "value", value, "orgdata", value,
                "uptime", System.currentTimeMillis())));
    }

    /**
     * The uuid a request names: at the top, or in devs[0].
     */
    private static String uuidOf(JsonObject r) {
        return str(r, "uuid") != null ? str(r, "uuid") : str(first(r, "devs"), "uuid");
    }

    private static JsonObject device(Gateway g, String uuid) {
        JsonObject d = uuid == null ? null : g.devices.get(uuid);
        if (d == null) {
            throw reject(104);
        }
        return d;
    }

    private static List<JsonObject> devices(Gateway g, JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : arr(r, "devs")) {
            list.add(device(g, str(e.getAsJsonObject(), "uuid")));
        }
        return list;
    }

    /**
     * A group or scene member as sent, completed from the device it names.
     */
    private static JsonObject member(Gateway g, JsonObject sent, boolean groupMember) {
        JsonObject d = g.devices.get(str(sent, "uuid"));
        if (d == null) {
            return sent.deepCopy();
        }
        JsonObject m = obj("uuid", str(d, "uuid"), "deviceuid", str(d, "deviceuid"), "deviceName", str(d, "name"),
                "deviceid", groupMember ? str(d, "deviceid") : Json.get(d, "deviceid"),
                "zonetype", groupMember ? str(d, "zonetype") : Json.get(d, "zonetype"));
        return merge(m, sent);
    }

    private static void removeMember(JsonArray members, JsonObject gone) {
        for (int i = members.size() - 1; i >= 0; i--) {
            JsonObject m = members.get(i).getAsJsonObject();
            if (Json.same(m, gone, "uuid") || (str(gone, "uuid") == null && Json.same(m, gone, "deviceuid"))) {
                members.remove(i);
            }
        }
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        for (JsonObject o : items) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }
}
