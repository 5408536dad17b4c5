/*
 * Persists the gateway response and the device list response in the app's SharedPreferences, each
 * as one JSON string written and read with the shared Gson instance under the keys gateway_info
 * and device_info. Each method fetches the preferences afresh, so the two records are independent
 * and can be handled in any order. Writes use commit, which blocks until the data is stored and
 * returns whether that succeeded; reads return null when nothing is stored or the stored JSON
 * cannot be parsed.
 */
package com.talvator.smart.dao;

import android.content.SharedPreferences;

import com.talvator.smart.device.bean.response.DeviceListResponse;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.user.utils.TalvaTorSPUtils;
import com.talvator.smart.utils.FbCommonUtils;

/**
 * 设备 数据 存储
 */

public class DeviceDao implements DeviceDaoIF {

    @Override
    public boolean saveGatewayData(GatewayResponse bean) {
        SharedPreferences preferences = TalvaTorSPUtils.getSP();
        SharedPreferences.Editor editor = preferences.edit();
        String jsonData = FbCommonUtils.mGson.toJson(bean);
        editor.putString("gateway_info", jsonData);
        return editor.commit();

    }

    @Override
    public GatewayResponse getGatewayData() {
        SharedPreferences preferences = TalvaTorSPUtils.getSP();
        // A missing key yields null and skips parsing; malformed JSON is caught below, so callers
        // get null in both cases and must check.
        String jsonData = preferences.getString("gateway_info", null);
        GatewayResponse bean = null;
        if (jsonData != null) {
            try {
                bean = FbCommonUtils.mGson.fromJson(jsonData, GatewayResponse.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bean;
    }

    @Override
    public boolean removeGatewayData() {
        SharedPreferences preferences = TalvaTorSPUtils.getSP();
        SharedPreferences.Editor editor = preferences.edit();
        // Both edits go into the same editor, so after commit the key is absent and getGatewayData
        // returns null.
        editor.putString("gateway_info", null);
        editor.remove("gateway_info");
        return editor.commit();
    }

    @Override
    public boolean saveDeviceData(DeviceListResponse bean) {
        SharedPreferences preferences = TalvaTorSPUtils.getSP();
        SharedPreferences.Editor editor = preferences.edit();
        String jsonData = FbCommonUtils.mGson.toJson(bean);
        editor.putString("device_info", jsonData);
        return editor.commit();

    }

    @Override
    public DeviceListResponse getDeviceData() {
        SharedPreferences preferences = TalvaTorSPUtils.getSP();
        String jsonData = preferences.getString("device_info", null);
        DeviceListResponse bean = null;
        if (jsonData != null) {
            try {
                bean = FbCommonUtils.mGson.fromJson(jsonData, DeviceListResponse.class);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bean;
    }

    @Override
    public boolean removeDeviceData() {
        SharedPreferences preferences = TalvaTorSPUtils.getSP();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("device_info", null);
        editor.remove("device_info");
        return editor.commit();
    }

}
