package com.talvator.smart.device.interf;

import com.talvator.smart.device.api.api_if.CentralAirConditionersIF;
import com.talvator.smart.device.api.api_if.DefenceAreaIF;
import com.talvator.smart.device.api.api_if.DoorMagneticIF;
import com.talvator.smart.device.api.api_if.GatewayIF;
import com.talvator.smart.device.api.api_if.GroupIF;
import com.talvator.smart.device.api.api_if.InfraredCodeDatabaseUpdateRelatedIF;
import com.talvator.smart.device.api.api_if.InfraredRepeaterIF;
import com.talvator.smart.device.api.api_if.LockHomeIF;
import com.talvator.smart.device.api.api_if.PushIF;
import com.talvator.smart.device.api.api_if.SceneIF;
import com.talvator.smart.device.api.api_if.SwitchDeviceIF;
import com.talvator.smart.device.api.api_if.TaskIF;
import com.talvator.smart.device.api.api_if.TimerTaskIF;
import com.talvator.smart.device.api.api_if.dev.AcoustoOpticAlarmIF;
import com.talvator.smart.device.api.api_if.dev.CCTLampDevIF;
import com.talvator.smart.device.api.api_if.dev.ColorAmbianceLampDevIF;
import com.talvator.smart.device.api.api_if.dev.CurtainMotorDevIF;
import com.talvator.smart.device.api.api_if.dev.DryingRackIF;
import com.talvator.smart.device.api.api_if.dev.ElectricClothesAirerIF;
import com.talvator.smart.device.api.api_if.dev.ElectricMeterDevIF;
import com.talvator.smart.device.api.api_if.dev.GetDeviceStandardBatteryIF;
import com.talvator.smart.device.api.api_if.dev.LampDevIF;
import com.talvator.smart.device.api.api_if.dev.MeteringSocketDevIF;
import com.talvator.smart.device.api.api_if.dev.PMDevIF;
import com.talvator.smart.device.api.api_if.dev.ThermostatDevIF;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;

import java.util.List;

/**
 * The SDK's device facade (TalvaTorSdk.getDeviceInstance()): every gateway and device call of
 * the device cloud, plus the shorter forms the app uses and the gateway data kept on the phone.
 * Results come through the callbacks and the registered listeners on the main thread.
 */
public interface TalvaTorDeviceIF extends GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF,
        GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF,
        PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF,
        AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF,
        DryingRackIF, GetDeviceStandardBatteryIF {

    /**
     * The gateway the requests go to, as last set with setGatewayParam (null when none is set).
     */
    GatewayParam getGatewayParam();

    /**
     * The gateway information last fetched with getGatewayInfo, kept on the phone; null if none.
     */
    GatewayResponse getGatewayData();

    /**
     * Stores the gateway information that getGatewayData reads back; the boolean reports the
     * result.
     */
    boolean saveGatewayData(GatewayResponse gatewayResponse);

    /**
     * Creates groups (rooms) with the given names, one after another. onSuccess gets the number of
     * requests sent; onError gets the number that succeeded before the failure.
     */
    void addGroups(String[] groupNames, OnDeviceResultCallback callback);

    /**
     * Creates the given groups with their members.
     */
    void addGroups(List<GroupBean> groups, OnDeviceResultCallback callback);

    /**
     * Adds the members of the given groups to those groups.
     */
    void addGroupMember(List<GroupBean> groups, OnDeviceResultCallback callback);

    /**
     * Changes the icon of a room. The icon is app data: the group listeners are told at once, and
     * the caller stores the icons in the user cloud (setGroupIcon).
     */
    void updateGroupIcon(Integer groupID, Integer pic);

    /**
     * Creates or adds members to one scene (type 1 create, 2 update), one request per member.
     */
    void createOrUpdateScene(int type, SceneBean sceneBean, OnDeviceResultCallback callback);

    /**
     * Deletes a whole scene.
     */
    void deleteScene(Integer sceneId, String sceneName, OnDeviceResultCallback callback);

    /**
     * Deletes the members listed in the scene from that scene.
     */
    void deleteSceneMember(SceneBean sceneBean, OnDeviceResultCallback callback);

    /**
     * Deletes a linkage task by its id and name.
     */
    void deleteTask(Integer taskId, String taskName, OnDeviceResultCallback callback);

    /**
     * Renames one device (the name in deviceInfo).
     */
    void updateDeviceName(DeviceInfo deviceInfo, OnDeviceResultCallback callback);

    /**
     * Lets the device with this IEEE address join the gateway.
     */
    void addDeviceWithIEEE(String ieee, OnDeviceResultCallback callback);

    /**
     * Listeners are kept per type; remove each one with the matching unRegisterDevListener
     * overload.
     */
    void registerDevListener(OnDefenceListener listener);

    void unRegisterDevListener(OnDefenceListener listener);

    /**
     * The static type of the argument selects the overload. A listener implementing both
     * OnDefenceListener and OnUpdateGatewayListener makes the call ambiguous and needs a cast.
     */
    void registerDevListener(OnUpdateGatewayListener listener);

    /**
     * Must get the same instance that was registered.
     */
    void unRegisterDevListener(OnUpdateGatewayListener listener);
}
