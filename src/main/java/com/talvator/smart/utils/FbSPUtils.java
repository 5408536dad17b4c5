package com.talvator.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.bean.bean.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's local store (SharedPreferences "talvator_app"): the current home, the device order
 * and room/scene order of each home, the device operation log waiting for upload, and small
 * per-device settings (lamp colour slots, the sensors shown on the home screen).
 */
public class FbSPUtils {

    /**
     * This file is separate from the SDK's "talvator_sdk" file. Renaming it loses every value
     * stored below.
     */
    private static final String SP_NAME = "talvator_app";

    /**
     * Stored in a colour slot that holds no colour.
     */
    public static final String LIGHT_COLOR_EMPTY = "com.talvator.Light_color_empty";

    private static final String KEY_CURRENT_HOME_ID = "current_home_id";
    /**
     * Keys ending in "_" get a home id, a uuid or a slot number appended, e.g. "sort_devices_" +
     * homeId.
     */
    private static final String KEY_HOME_VERSION = "home_version_";
    private static final String KEY_DEVICE_OPERATIONS = "device_operations";
    private static final String KEY_SORT_DEVICES = "sort_devices_";
    private static final String KEY_SORT_ROOMS = "sort_rooms_";
    private static final String KEY_SORT_SCENES = "sort_scenes_";
    private static final String KEY_ELECTRIC_VALUE = "electric_value_";
    private static final String KEY_TEMP_HUM_DEVICE = "temp_hum_device_uid";
    private static final String KEY_PM_DEVICE = "pm_device_uid";
    private static final String KEY_NOTIFICATION_STATE = "notification_state";
    private static final String KEY_LIGHT_COLOR = "light_color_";
    private static final String KEY_FIRST_LIGHT_COLOR = "first_light_color_";

    private static FbSPUtils instance;

    private FbSPUtils() {
    }

    /**
     * Synchronized so that two threads cannot create two instances. The object holds no state;
     * every call reads the preferences again.
     */
    public static synchronized FbSPUtils getInstance() {
        if (instance == null) {
            instance = new FbSPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return TalvaTorSdk.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    //////////////////////////////// current home ////////////////////////////////

    /**
     * The home the app shows, looked up in the stored user. When none is chosen yet, or the chosen
     * home is no longer among the user's homes (after a quit or a delete), the first home the user
     * owns (permission 0) is chosen, or else the first home, and remembered. Null when nobody is
     * logged in or the user has no home.
     */
    public synchronized User.HomeInfo getCurrentHomeInfo() {
        User user = TalvaTorUser.getInstance().getUser();
        if (user == null || user.getHomeInfo() == null || user.getHomeInfo().isEmpty()) {
            return null;
        }
        List<User.HomeInfo> homes = user.getHomeInfo();
        // Only the id is stored, so a renamed home is still found, and the object returned is the
        // stored user's current one.
        String homeId = sp().getString(KEY_CURRENT_HOME_ID, null);
        if (homeId != null) {
            for (User.HomeInfo home : homes) {
                if (home != null && homeId.equals(home.getHomeid())) {
                    return home;
                }
            }
        }
        User.HomeInfo chosen = null;
        for (User.HomeInfo home : homes) {
            // getPermission is a boxed Integer; checking it for null first keeps unboxing from
            // throwing.
            if (home != null && home.getHomeid() != null && home.getPermission() != null && home.getPermission() == 0) {
                chosen = home;
                break;
            }
        }
        if (chosen == null) {
            for (User.HomeInfo home : homes) {
                if (home != null && home.getHomeid() != null) {
                    chosen = home;
                    break;
                }
            }
        }
        // Nothing is stored when no home has an id, so the search runs again on the next call.
        if (chosen != null) {
            sp().edit().putString(KEY_CURRENT_HOME_ID, chosen.getHomeid()).commit();
        }
        return chosen;
    }

    /**
     * Makes homeId the current home.
     */
    public synchronized boolean updateHomeId(String homeId) {
        // homeId is not checked against the user's homes. An unknown id is replaced on the next
        // getCurrentHomeInfo.
        return sp().edit().putString(KEY_CURRENT_HOME_ID, homeId).commit();
    }

    /**
     * Forgets the current home (at logout); the next getCurrentHomeInfo chooses the default one.
     */
    public synchronized boolean removeHomeId() {
        return sp().edit().remove(KEY_CURRENT_HOME_ID).commit();
    }

    /**
     * Whether the gateway of this home was found too old for the app (see
     * saveCurrentHomeIdVersion); false when nothing was saved.
     */
    public boolean getCurrentHomeIdVersion(String homeId) {
        return sp().getBoolean(KEY_HOME_VERSION + homeId, false);
    }

    public boolean saveCurrentHomeIdVersion(String homeId, boolean isUpdateVersion) {
        return sp().edit().putBoolean(KEY_HOME_VERSION + homeId, isUpdateVersion).commit();
    }

    /**
     * This may store a default home as a side effect, through getCurrentHomeInfo.
     */
    private String currentHomeKey() {
        User.HomeInfo home = getCurrentHomeInfo();
        return home == null ? "" : home.getHomeid();
    }

    //////////////////////////////// device operation log ////////////////////////////////

    /**
     * The local device operation records not yet uploaded, oldest first. Never null; the list is a
     * copy, so changes are kept only by saveDeviceOperations.
     */
    public synchronized List<DeviceOperation> getDeviceOperations() {
        // Stored JSON that cannot be read is logged and treated as no records, so the next save
        // overwrites it.
        List<DeviceOperation> operations = readList(KEY_DEVICE_OPERATIONS, new TypeToken<List<DeviceOperation>>() {
        }.getType());
        return operations == null ? new ArrayList<DeviceOperation>() : operations;
    }

    public synchronized boolean saveDeviceOperations(List<DeviceOperation> operations) {
        return writeList(KEY_DEVICE_OPERATIONS, operations);
    }

    //////////////////////////////// ordered lists of the current home ////////////////////////////////

    /**
     * Puts a fresh device list of the current home into the stored order: devices already known
     * keep their place, new devices go to the end, devices that are gone are dropped. The result
     * is stored (for getSortDeviceBeanList()) and returned.
     */
    public synchronized List<DeviceBean> getSortDeviceBeanList(List<DeviceBean> list) {
        List<DeviceBean> sorted = new ArrayList<>();
        // A null list stores and returns an empty list, which clears the saved order.
        if (list == null) {
            writeList(KEY_SORT_DEVICES + currentHomeKey(), sorted);
            return sorted;
        }
        // Keyed by uuid in arrival order. A repeated uuid keeps its first position but holds the
        // later bean.
        Map<String, DeviceBean> fresh = new LinkedHashMap<>();
        List<DeviceBean> withoutUuid = new ArrayList<>();
        for (DeviceBean bean : list) {
            if (bean == null) {
                continue;
            }
            if (bean.getUuid() == null) {
                withoutUuid.add(bean);
            } else {
                fresh.put(bean.getUuid(), bean);
            }
        }
        // Walks the saved order. remove() stops a fresh bean from being added twice and skips
        // stored uuids that are gone. Stored entries with a null uuid never match, so they are
        // dropped.
        for (DeviceBean stored : getSortDeviceBeanList()) {
            DeviceBean bean = fresh.remove(stored.getUuid());
            if (bean != null) {
                sorted.add(bean);
            }
        }
        // Example: a saved order A, B, C with fresh devices C, D, A gives A, C, D.
        sorted.addAll(fresh.values());
        sorted.addAll(withoutUuid);
        // updateHomeId takes the same lock, so the current home cannot change between the read
        // above and this write.
        writeList(KEY_SORT_DEVICES + currentHomeKey(), sorted);
        return sorted;
    }

    /**
     * The stored device list of the current home, in its order; empty when none is stored.
     */
    public synchronized List<DeviceBean> getSortDeviceBeanList() {
        List<DeviceBean> list = readList(KEY_SORT_DEVICES + currentHomeKey(), new TypeToken<List<DeviceBean>>() {
        }.getType());
        return list == null ? new ArrayList<DeviceBean>() : list;
    }

    /**
     * Rooms and scenes are stored as given, without the merge that devices get.
     */
    public synchronized boolean saveSortRoomList(List<GroupPicBean> rooms) {
        return writeList(KEY_SORT_ROOMS + currentHomeKey(), rooms);
    }

    public synchronized boolean saveSortSceneList(List<ScenePicBean> scenes) {
        return writeList(KEY_SORT_SCENES + currentHomeKey(), scenes);
    }

    //////////////////////////////// per-device values ////////////////////////////////

    /**
     * Last electricity reading of a meter, as shown.
     */
    public boolean saveElectricValue(String uuid, String value) {
        return sp().edit().putString(KEY_ELECTRIC_VALUE + uuid, value).commit();
    }

    /**
     * deviceuid of the sensor whose temperature and humidity the home screen shows; "" if none.
     */
    public String getTempHumDeviceUid() {
        return sp().getString(KEY_TEMP_HUM_DEVICE, "");
    }

    public boolean saveTempHumDevice(String deviceUid) {
        return sp().edit().putString(KEY_TEMP_HUM_DEVICE, deviceUid).commit();
    }

    /**
     * deviceuid of the PM2.5 sensor the home screen shows; "" if none.
     */
    public String getPMDeviceUid() {
        return sp().getString(KEY_PM_DEVICE, "");
    }

    public boolean savePMDevice(String deviceUid) {
        return sp().edit().putString(KEY_PM_DEVICE, deviceUid).commit();
    }

    /**
     * Both keys are removed in one commit.
     */
    public boolean clearTempHumPMUid() {
        return sp().edit().remove(KEY_TEMP_HUM_DEVICE).remove(KEY_PM_DEVICE).commit();
    }

    /**
     * Whether notifications were switched on for this install.
     */
    public boolean saveNotificationState(boolean state) {
        return sp().edit().putBoolean(KEY_NOTIFICATION_STATE, state).commit();
    }

    //////////////////////////////// account ////////////////////////////////

    /**
     * True when the logged-in account has a phone number bound.
     */
    public boolean getIsBingPhone() {
        User user = TalvaTorUser.getInstance().getUser();
        // A null user or a null userInfo counts as not bound.
        return user != null && user.getUserInfo() != null && !TextUtils.isEmpty(user.getUserInfo().getPhone());
    }

    /**
     * True when the logged-in account has a mail address bound.
     */
    public boolean getIsBingEmail() {
        User user = TalvaTorUser.getInstance().getUser();
        return user != null && user.getUserInfo() != null && !TextUtils.isEmpty(user.getUserInfo().getEmail());
    }

    //////////////////////////////// colour slots of a colour lamp ////////////////////////////////

    /*
     * Each colour lamp has five colour slots ("#rrggbb", or LIGHT_COLOR_EMPTY). Slots one to three
     * get a default colour the first time the lamp screen opens: getFirstLightColorX is true until
     * the slot holds a value or saveFirstLightColorX was called.
     */

    private String getLightColor(int slot, String uuid) {
        // Key example: "light_color_2_" + uuid. A slot that was never written reads as
        // LIGHT_COLOR_EMPTY.
        return sp().getString(KEY_LIGHT_COLOR + slot + "_" + uuid, LIGHT_COLOR_EMPTY);
    }

    private boolean saveLightColor(int slot, String uuid, String color) {
        return sp().edit().putString(KEY_LIGHT_COLOR + slot + "_" + uuid, color).commit();
    }

    private boolean getFirstLightColor(int slot, String uuid) {
        // True only when the flag was never set and the slot was never written. clearColorX writes
        // LIGHT_COLOR_EMPTY, so a cleared slot no longer counts as first.
        SharedPreferences preferences = sp();
        return !preferences.getBoolean(KEY_FIRST_LIGHT_COLOR + slot + "_" + uuid, false)
                && !preferences.contains(KEY_LIGHT_COLOR + slot + "_" + uuid);
    }

    private boolean saveFirstLightColor(int slot, String uuid) {
        return sp().edit().putBoolean(KEY_FIRST_LIGHT_COLOR + slot + "_" + uuid, true).commit();
    }

    public String getLightColorOne(String uuid) {
        return getLightColor(1, uuid);
    }

    public String getLightColorTwo(String uuid) {
        return getLightColor(2, uuid);
    }

    public String getLightColorThree(String uuid) {
        return getLightColor(3, uuid);
    }

    public String getLightColorFour(String uuid) {
        return getLightColor(4, uuid);
    }

    public String getLightColorFive(String uuid) {
        return getLightColor(5, uuid);
    }

    public boolean saveLightColorOne(String uuid, String color) {
        return saveLightColor(1, uuid, color);
    }

    public boolean saveLightColorTwo(String uuid, String color) {
        return saveLightColor(2, uuid, color);
    }

    public boolean saveLightColorThree(String uuid, String color) {
        return saveLightColor(3, uuid, color);
    }

    public boolean saveLightColorFour(String uuid, String color) {
        return saveLightColor(4, uuid, color);
    }

    public boolean saveLightColorFive(String uuid, String color) {
        return saveLightColor(5, uuid, color);
    }

    public boolean getFirstLightColorOne(String uuid) {
        return getFirstLightColor(1, uuid);
    }

    public boolean getFirstLightColorTwo(String uuid) {
        return getFirstLightColor(2, uuid);
    }

    public boolean getFirstLightColorThree(String uuid) {
        return getFirstLightColor(3, uuid);
    }

    public boolean saveFirstLightColorOne(String uuid) {
        return saveFirstLightColor(1, uuid);
    }

    public boolean saveFirstLightColorTwo(String uuid) {
        return saveFirstLightColor(2, uuid);
    }

    public boolean saveFirstLightColorThree(String uuid) {
        return saveFirstLightColor(3, uuid);
    }

    public boolean clearColorOne(String uuid) {
        return saveLightColor(1, uuid, LIGHT_COLOR_EMPTY);
    }

    public boolean clearColorTwo(String uuid) {
        return saveLightColor(2, uuid, LIGHT_COLOR_EMPTY);
    }

    public boolean clearColorThree(String uuid) {
        return saveLightColor(3, uuid, LIGHT_COLOR_EMPTY);
    }

    public boolean clearColorFour(String uuid) {
        return saveLightColor(4, uuid, LIGHT_COLOR_EMPTY);
    }

    public boolean clearColorFive(String uuid) {
        return saveLightColor(5, uuid, LIGHT_COLOR_EMPTY);
    }

    //////////////////////////////// JSON lists ////////////////////////////////

    private <T> List<T> readList(String key, Type type) {
        // Null means nothing is stored or the JSON cannot be read; the public getters turn it into
        // an empty list.
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return FbCommonUtils.mGson.fromJson(json, type);
        } catch (Exception e) {
            LogUtils.e("FbSPUtils", "readList " + key + ": " + e.getMessage());
            return null;
        }
    }

    private boolean writeList(String key, List<?> list) {
        // commit() writes synchronously and returns whether the write succeeded. A null list is
        // stored as the JSON text "null", which reads back as null.
        return sp().edit().putString(key, FbCommonUtils.mGson.toJson(list)).commit();
    }
}
