/*
 * Declares repeater control keyed by uuid, or by an IRepeaterDeviceBean for matching and key
 * sending: reading the firmware version, fetching code groups for a firmware version, and adding
 * or deleting learned keys. Several calls pass firmwareVersion alongside uuid, and
 * OnIRepeaterListener instances registered here receive repeater events.
 */
package com.talvator.smart.device.api.api_if;

import android.support.annotation.NonNull;

import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnIRepeaterCodeBlockCallback;
import com.talvator.smart.device.listener.OnIRepeaterListener;

/**
 * Infrared repeater: firmware version, code-library matching, sending keys and learned (study)
 * keys. Results arrive through OnIRepeaterListener.
 */
public interface InfraredRepeaterIF {

    void getIRepeaterVer(String uuid, OnDeviceResultCallback callback);

    void startIRepeaterMatching(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback);

    void sendIRepeaterKey(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback);

    void getIRepeaterCodeGroups(String uuid, String firmwareVersion, OnIRepeaterCodeBlockCallback callback);

    void addInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback);

    void deleteInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback);

    void deleteAllStudyKey(String uuid, String firmwareVersion, @NonNull OnDeviceResultCallback callback);

    void registerDevListener(OnIRepeaterListener listener);

    void unRegisterDevListener(OnIRepeaterListener listener);
}
