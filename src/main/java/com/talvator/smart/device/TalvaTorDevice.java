/*
 * Routes the app's device calls to one shared DeviceApiRequest, shaping arguments on the way.
 * Single items become one-element lists, an array of names becomes GroupBeans, and group add or
 * member add becomes a fixed type code. The class also keeps the gateway last given to
 * setGatewayParam and reads or writes the cached gateway response through a DeviceDao. Room icon
 * changes never leave the device: they are handed straight to the group listeners that
 * DeviceApiRequest keeps. Every other method forwards its arguments unchanged, so results and
 * failures reach the caller only through the callback that DeviceApiRequest is given.
 */
package com.talvator.smart.device;

import android.support.annotation.NonNull;

import com.talvator.smart.dao.DeviceDao;
import com.talvator.smart.dao.DeviceDaoIF;
import com.talvator.smart.device.api.DeviceApiRequest;
import com.talvator.smart.device.bean.ChildDevice;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.response.GatewayResponse;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnCentralConditionerStatesCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBinCallback;
import com.talvator.smart.device.callback.OnCodeLibraryBrandListCallback;
import com.talvator.smart.device.callback.OnCodeLibraryModelListCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.device.callback.OnDeviceHistoryCallback;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnDeviceStatusCallback;
import com.talvator.smart.device.callback.OnDryingRackAllStatusCallback;
import com.talvator.smart.device.callback.OnGetGatewayVersionCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.callback.OnIRepeaterCodeBlockCallback;
import com.talvator.smart.device.callback.OnMeteringSocketAllStatusCallback;
import com.talvator.smart.device.callback.OnPMDevCallback;
import com.talvator.smart.device.callback.OnPushStatusCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.callback.OnStandardBatteryCallback;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.callback.OnThermostaAllStatusCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.device.callback.OnWxGatewayCallback;
import com.talvator.smart.device.fbenum.GatewayResetType;
import com.talvator.smart.device.interf.TalvaTorDeviceIF;
import com.talvator.smart.device.listener.OnCurtainMotorListener;
import com.talvator.smart.device.listener.OnDefenceListener;
import com.talvator.smart.device.listener.OnDevListener;
import com.talvator.smart.device.listener.OnDoorLockListener;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnSensorListener;
import com.talvator.smart.device.listener.OnServerListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.device.listener.OnUpdateGatewayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's device facade (TalvaTorSdk.getDeviceInstance()). It passes the device-cloud calls on
 * to DeviceApiRequest, adds the shorter forms the app uses (addGroups, addGroupMember, deleteScene,
 * deleteSceneMember, deleteTask by id, addDeviceWithIEEE for one address), keeps the current gateway
 * parameters and the cached gateway information (DeviceDao), and tells the group listeners about
 * room icon changes.
 */
public class TalvaTorDevice implements TalvaTorDeviceIF {

    /**
     * addGroupsOrGroupMember types: 1 creates groups, 2 adds members to existing groups (only this
     * one is written to the local operation log).
     */
    public static final int GROUP_TYPE_ADD = 1;
    /**
     * addGroupMember sends this value. Both constants are public so that callers of the raw
     * addGroupsOrGroupMember can pass the same codes the short forms use.
     */
    public static final int GROUP_TYPE_UPDATE = 2;

    /**
     * Set only by getInstance and never cleared in this class, so close() does not drop it and
     * later getInstance calls return the same object.
     */
    private static TalvaTorDevice instance;

    /**
     * Built once in the constructor and never replaced. Every method goes through this one object,
     * so listener lists and request state are shared by all callers of the singleton.
     */
    private final DeviceApiRequest mDeviceApiRequest;

    /**
     * Within this class only getGatewayData and saveGatewayData use the DAO. No network call
     * touches it here.
     */
    private final DeviceDaoIF mDeviceDao;

    /**
     * Copy of the gateway last given to setGatewayParam; DeviceApiRequest keeps its own.
     */
    private GatewayParam mGatewayParam;

    /**
     * Private, so getInstance is the only way in. Both collaborators are created eagerly, so the
     * first getInstance call pays for building the request object and the DAO.
     */
    private TalvaTorDevice() {
        mDeviceApiRequest = new DeviceApiRequest();
        mDeviceDao = new DeviceDao();
    }

    /**
     * The one device facade. It is first made by TalvaTorSdk.init, on the main thread, so its
     * handler posts to the main looper.
     */
    public static synchronized TalvaTorDevice getInstance() {
        // The synchronized method serializes this check. Two threads racing on the first call
        // cannot each see null and build separate facades with separate DeviceApiRequests and
        // listener lists.
        if (instance == null) {
            instance = new TalvaTorDevice();
        }
        return instance;
    }

    //////////////////////////////// facade-only calls ////////////////////////////////

    /**
     * Points every later request at this gateway and (re)opens the push WebSocket for it.
     */
    @Override
    public void setGatewayParam(GatewayParam gatewayParam) {
        // The facade's copy is stored before forwarding. Because of this, getGatewayParam returns
        // the new value as soon as this line runs, even if the forward below throws.
        mGatewayParam = gatewayParam;
        mDeviceApiRequest.setGatewayParam(gatewayParam);
    }

    @Override
    public GatewayParam getGatewayParam() {
        // Returns the field set by setGatewayParam, or null before the first call. Gateways passed
        // to startWebSocket or to getGatewayInfo(GatewayParam, ...) never change it, so it can
        // differ from the gateway those calls used.
        return mGatewayParam;
    }

    @Override
    public GatewayResponse getGatewayData() {
        // Reads the cached gateway response through the DAO and makes no request. Whatever the DAO
        // returns for an empty cache is returned unchanged.
        return mDeviceDao.getGatewayData();
    }

    @Override
    public boolean saveGatewayData(GatewayResponse gatewayResponse) {
        // The DAO's boolean success flag is returned as is. This class neither retries nor logs on
        // false.
        return mDeviceDao.saveGatewayData(gatewayResponse);
    }

    @Override
    public void addGroups(String[] groupNames, OnDeviceResultCallback callback) {
        // Each name becomes a GroupBean with only its name set. For example, {"Kitchen", "Hall"}
        // yields two beans sent as type 1. An empty array still sends an empty list. A null array
        // throws NullPointerException in the loop before any request starts.
        List<GroupBean> groups = new ArrayList<>();
        for (String groupName : groupNames) {
            groups.add(new GroupBean().setGroupName(groupName));
        }
        // The short form and the list form below end in the same call with GROUP_TYPE_ADD. The
        // only difference is how much of each GroupBean the caller fills in.
        mDeviceApiRequest.addGroupsOrGroupMember(GROUP_TYPE_ADD, groups, callback);
    }

    @Override
    public void addGroups(List<GroupBean> groups, OnDeviceResultCallback callback) {
        // The caller supplies complete GroupBeans, and the type is fixed to 1. Use addGroupMember
        // for type 2.
        mDeviceApiRequest.addGroupsOrGroupMember(GROUP_TYPE_ADD, groups, callback);
    }

    @Override
    public void addGroupMember(List<GroupBean> groups, OnDeviceResultCallback callback) {
        // Same call as addGroups but with GROUP_TYPE_UPDATE. Per the constant's comment, this is
        // the variant written to the local operation log.
        mDeviceApiRequest.addGroupsOrGroupMember(GROUP_TYPE_UPDATE, groups, callback);
    }

    @Override
    public void updateGroupIcon(Integer groupID, Integer pic) {
        // The loop walks a copy of the list. A listener that registers or unregisters from inside
        // onUpdateGroupIcon then changes DeviceApiRequest's list, not the one being iterated, so
        // the loop is not disturbed. No request is sent.
        List<OnGroupListener> listeners = new ArrayList<>(mDeviceApiRequest.getOnGroupListenerList());
        for (OnGroupListener listener : listeners) {
            // Null entries in the listener list are skipped rather than dereferenced. groupID and
            // pic are passed on as given, including null Integers.
            if (listener != null) {
                listener.onUpdateGroupIcon(groupID, pic);
            }
        }
    }

    @Override
    public void createOrUpdateScene(int type, SceneBean sceneBean, OnDeviceResultCallback callback) {
        // The single scene is wrapped in a one-element list so it can use the list form. The type
        // code is passed through unchecked.
        List<SceneBean> sceneBeans = new ArrayList<>();
        sceneBeans.add(sceneBean);
        mDeviceApiRequest.createOrUpdateScene(type, sceneBeans, callback);
    }

    /**
     * Sent without members, the delete removes the whole scene; the gateway confirms it with the
     * member 16777215 (FFFFFF) in notice 22.
     */
    @Override
    public void deleteScene(Integer sceneId, String sceneName, OnDeviceResultCallback callback) {
        // A fresh SceneBean carrying only the id and the name is sent. deleteSceneMember, by
        // contrast, forwards the caller's own bean with whatever members it holds.
        mDeviceApiRequest.deleteSceneOrSceneMember(new SceneBean().setSceneID(sceneId).setSceneName(sceneName), callback);
    }

    @Override
    public void deleteSceneMember(SceneBean sceneBean, OnDeviceResultCallback callback) {
        // Forwards the caller's bean as is. The members filled in on it decide what is deleted, as
        // opposed to deleteScene's bean, which has only id and name.
        mDeviceApiRequest.deleteSceneOrSceneMember(sceneBean, callback);
    }

    @Override
    public void deleteTask(Integer taskId, String taskName, OnDeviceResultCallback callback) {
        // The argument order is swapped here. This overload takes id then name, while
        // DeviceApiRequest.deleteTask and the overload further down take name then id. Both end in
        // the same call.
        mDeviceApiRequest.deleteTask(taskName, taskId, callback);
    }

    @Override
    public void updateDeviceName(DeviceInfo deviceInfo, OnDeviceResultCallback callback) {
        // One device is wrapped in a one-element list for the list form of updateDeviceName.
        List<DeviceInfo> deviceInfos = new ArrayList<>();
        deviceInfos.add(deviceInfo);
        mDeviceApiRequest.updateDeviceName(deviceInfos, callback);
    }

    @Override
    public void addDeviceWithIEEE(String ieee, OnDeviceResultCallback callback) {
        // One address is wrapped in a one-element list. A null ieee is not rejected here and
        // reaches the request as a list holding one null.
        List<String> ieeeList = new ArrayList<>();
        ieeeList.add(ieee);
        mDeviceApiRequest.addDeviceWithIEEE(ieeeList, callback);
    }

    @Override
    public void registerDevListener(OnDefenceListener listener) {
        // Same effect as registerDefenceAreaListener further down. Both register with
        // DeviceApiRequest.registerDefenceAreaListener.
        mDeviceApiRequest.registerDefenceAreaListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnDefenceListener listener) {
        // Undoes the registration above. It matches unRegisterDefenceAreaListener, so either pair
        // can be used as long as register and unregister agree on the listener object.
        mDeviceApiRequest.unRegisterDefenceAreaListener(listener);
    }

    @Override
    public void registerDevListener(OnUpdateGatewayListener listener) {
        // Duplicates registerGatewayListener below. Both reach
        // DeviceApiRequest.registerGatewayListener, so registering through both forms passes the
        // same listener twice.
        mDeviceApiRequest.registerGatewayListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnUpdateGatewayListener listener) {
        // Same call as unRegisterGatewayListener.
        mDeviceApiRequest.unRegisterGatewayListener(listener);
    }

    //////////////////////////////// device cloud calls ////////////////////////////////

    @Override
    public void registerGatewayListener(OnUpdateGatewayListener listener) {
        // Gateway update listeners live in DeviceApiRequest, not in this class.
        mDeviceApiRequest.registerGatewayListener(listener);
    }

    @Override
    public void unRegisterGatewayListener(OnUpdateGatewayListener listener) {
        mDeviceApiRequest.unRegisterGatewayListener(listener);
    }

    @Override
    public void registerListener(OnServerListener listener) {
        // Server listeners are kept by DeviceApiRequest. The facade holds no listener state of its
        // own.
        mDeviceApiRequest.registerListener(listener);
    }

    @Override
    public void unRegisterListener(OnServerListener listener) {
        mDeviceApiRequest.unRegisterListener(listener);
    }

    @Override
    public void registerDevListener(OnDevListener listener) {
        // The registerDevListener overload is chosen at compile time from the listener's declared
        // type. An object implementing two of these listener interfaces makes the call ambiguous
        // until it is cast to one of them.
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnDevListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void close() {
        // Only DeviceApiRequest is closed. The singleton and mGatewayParam stay as they were, so
        // getInstance still returns this object and getGatewayParam still returns the last gateway
        // afterwards.
        mDeviceApiRequest.close();
    }

    @Override
    public void setAppType(int appType) {
        // Stored by DeviceApiRequest. This class keeps no copy of the app type.
        mDeviceApiRequest.setAppType(appType);
    }

    @Override
    public void getWxGatewayInfo(String productId, OnWxGatewayCallback mOnWxGatewayCallback) {
        mDeviceApiRequest.getWxGatewayInfo(productId, mOnWxGatewayCallback);
    }

    @Override
    public void getGatewayInfo(OnDeviceResultCallback mOnDeviceResultCallback) {
        // Passes no gateway, so which gateway is queried is up to DeviceApiRequest. Use the
        // overload below to query a specific gateway without calling setGatewayParam.
        mDeviceApiRequest.getGatewayInfo(mOnDeviceResultCallback);
    }

    @Override
    public void getGatewayInfo(GatewayParam gatewayParam, OnDeviceResultCallback mOnDeviceResultCallback) {
        // The explicit gateway goes only to this request. mGatewayParam is left as it was.
        mDeviceApiRequest.getGatewayInfo(gatewayParam, mOnDeviceResultCallback);
    }

    @Override
    public void getGatewayStatus(OnDeviceResultCallback mOnDeviceResultCallback) {
        // getGatewayStatus and getRealTimeGatewayStatus are separate DeviceApiRequest calls.
        // Nothing here relates one to the other.
        mDeviceApiRequest.getGatewayStatus(mOnDeviceResultCallback);
    }

    @Override
    public void getRealTimeGatewayStatus(OnDeviceResultCallback mOnDeviceResultCallback) {
        mDeviceApiRequest.getRealTimeGatewayStatus(mOnDeviceResultCallback);
    }

    @Override
    public void updateGatewayName(String name, OnDeviceResultCallback mOnDeviceResultCallback) {
        mDeviceApiRequest.updateGatewayName(name, mOnDeviceResultCallback);
    }

    @Override
    public void resetGateway(GatewayResetType type, OnDeviceResultCallback mOnDeviceResultCallback) {
        // The reset type enum is forwarded unchanged. No confirmation or state clearing happens in
        // this class.
        mDeviceApiRequest.resetGateway(type, mOnDeviceResultCallback);
    }

    @Override
    public void addDevice(OnDeviceResultCallback mOnDeviceResultCallback) {
        // No address list is given, unlike the addDeviceWithIEEE forms. stopAddDevice is a
        // separate call, and nothing here pairs the two.
        mDeviceApiRequest.addDevice(mOnDeviceResultCallback);
    }

    @Override
    public void addDeviceWithIEEE(List<String> mDevIeeeList, OnDeviceResultCallback mOnDeviceResultCallback) {
        // List form behind the single-address addDeviceWithIEEE above.
        mDeviceApiRequest.addDeviceWithIEEE(mDevIeeeList, mOnDeviceResultCallback);
    }

    @Override
    public void stopAddDevice(OnDeviceResultCallback mOnDeviceResultCallback) {
        mDeviceApiRequest.stopAddDevice(mOnDeviceResultCallback);
    }

    @Override
    public void getDeviceList(OnDeviceListCallback mOnDeviceListCallback) {
        // The list arrives only through the callback. The facade does not cache it, and the DAO is
        // not touched.
        mDeviceApiRequest.getDeviceList(mOnDeviceListCallback);
    }

    @Override
    public void deleteDevices(List<DeviceInfo> deviceInfoList, OnDeviceResultCallback callback) {
        // The list is forwarded without copying, so changes the caller makes to it afterwards are
        // visible to whatever DeviceApiRequest does with it later.
        mDeviceApiRequest.deleteDevices(deviceInfoList, callback);
    }

    @Override
    public void updateDeviceName(List<DeviceInfo> deviceInfos, OnDeviceResultCallback mOnDeviceResultCallback) {
        // List form behind the single-device updateDeviceName.
        mDeviceApiRequest.updateDeviceName(deviceInfos, mOnDeviceResultCallback);
    }

    @Override
    public void getDeviceLineStatus(List<DeviceInfo> deviceInfos, OnDeviceStatusCallback onDeviceStatusCallback) {
        // Line status and switch status are separate queries that share the OnDeviceStatusCallback
        // type.
        mDeviceApiRequest.getDeviceLineStatus(deviceInfos, onDeviceStatusCallback);
    }

    @Override
    public void getDeviceSwitchStatus(List<DeviceInfo> deviceInfoList, OnDeviceStatusCallback mOnDeviceStatusCallback) {
        mDeviceApiRequest.getDeviceSwitchStatus(deviceInfoList, mOnDeviceStatusCallback);
    }

    @Override
    public void setDeviceSwitchStatus(DeviceInfo deviceInfo, OnDeviceResultCallback mOnDeviceResultCallback) {
        // One device per call. Its DeviceInfo carries the requested state to DeviceApiRequest
        // unchanged.
        mDeviceApiRequest.setDeviceSwitchStatus(deviceInfo, mOnDeviceResultCallback);
    }

    @Override
    public void startWebSocket(GatewayParam gatewayParam) {
        // Unlike setGatewayParam, this leaves mGatewayParam untouched, so getGatewayParam may then
        // report a different gateway than the one the socket was opened for.
        mDeviceApiRequest.startWebSocket(gatewayParam);
    }

    @Override
    public void getDeviceHistory(DeviceHistory deviceHistory, OnDeviceHistoryCallback callback) {
        // getDeviceHistory and getAllDeviceHistoryRecord take the same DeviceHistory query object
        // and callback type but are separate DeviceApiRequest calls.
        mDeviceApiRequest.getDeviceHistory(deviceHistory, callback);
    }

    @Override
    public void upgradeGateway(String upgrade_type, String upgrade_url, OnDeviceResultCallback callback) {
        // Both strings are passed unvalidated. The facade does not check that the URL is
        // non-empty.
        mDeviceApiRequest.upgradeGateway(upgrade_type, upgrade_url, callback);
    }

    @Override
    public void getGatewayVersion(String code, OnGetGatewayVersionCallback callback) {
        mDeviceApiRequest.getGatewayVersion(code, callback);
    }

    @Override
    public void getAllDeviceHistoryRecord(DeviceHistory deviceHistory, OnDeviceHistoryCallback callback) {
        mDeviceApiRequest.getAllDeviceHistoryRecord(deviceHistory, callback);
    }

    @Override
    public void getDeviceRssi(String uuid, OnDeviceResultCallback mOnDeviceResultCallback) {
        mDeviceApiRequest.getDeviceRssi(uuid, mOnDeviceResultCallback);
    }

    @Override
    public void registerDevListener(OnDoorLockListener listener) {
        // Door lock listeners share the registerDevListener name with the other device listener
        // types. The overload is picked by the declared type.
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnDoorLockListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void unlockWithHomeLock(List<DeviceInfo> devs, OnDeviceResultCallback callback) {
        // Takes a list of locks even though getLockActive below takes a single DeviceInfo.
        mDeviceApiRequest.unlockWithHomeLock(devs, callback);
    }

    @Override
    public void getLockActive(DeviceInfo devs, OnDeviceResultCallback callback) {
        mDeviceApiRequest.getLockActive(devs, callback);
    }

    @Override
    public void registerDevListener(OnSensorListener listener) {
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnSensorListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void registerDevListener(OnSwitchListener listener) {
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnSwitchListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void setSwitchSpeed(String uuid, int speed, OnDeviceResultCallback callback) {
        // speed is an int, so a null cannot reach DeviceApiRequest through this method.
        mDeviceApiRequest.setSwitchSpeed(uuid, speed, callback);
    }

    @Override
    public void getSwitchSpeed(String uuid, OnSwitchSpeedCallback callback) {
        mDeviceApiRequest.getSwitchSpeed(uuid, callback);
    }

    @Override
    public void getSceneSwitchBindInfo(String uuid, OnSceneSwitchCallback callback) {
        mDeviceApiRequest.getSceneSwitchBindInfo(uuid, callback);
    }

    @Override
    public void setSceneSwitchBindDevice(String uuid, List<String> targetuuids, OnDeviceResultCallback callback) {
        // The target list is forwarded without copying. deleteSceneSwitchBindDevices takes the
        // same uuid plus target list shape.
        mDeviceApiRequest.setSceneSwitchBindDevice(uuid, targetuuids, callback);
    }

    @Override
    public void setSceneSwitchBindScene(String uuid, String targetsceneid, OnDeviceResultCallback callback) {
        // A switch can be bound to devices by uuid list or to a scene by id string. Each is a
        // separate call.
        mDeviceApiRequest.setSceneSwitchBindScene(uuid, targetsceneid, callback);
    }

    @Override
    public void deleteSceneSwitchBindDevices(String uuid, List<String> targetuuids, OnDeviceResultCallback callback) {
        mDeviceApiRequest.deleteSceneSwitchBindDevices(uuid, targetuuids, callback);
    }

    @Override
    public void getIRepeaterVer(String uuid, OnDeviceResultCallback callback) {
        mDeviceApiRequest.getIRepeaterVer(uuid, callback);
    }

    @Override
    public void startIRepeaterMatching(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback) {
        // The bean is forwarded as is. Whatever fields matching needs must already be set by the
        // caller.
        mDeviceApiRequest.startIRepeaterMatching(iRepeaterDeviceBean, callback);
    }

    @Override
    public void sendIRepeaterKey(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback) {
        mDeviceApiRequest.sendIRepeaterKey(iRepeaterDeviceBean, callback);
    }

    @Override
    public void getIRepeaterCodeGroups(String uuid, String firmwareVersion, OnIRepeaterCodeBlockCallback callback) {
        // Code groups come back through OnIRepeaterCodeBlockCallback rather than the generic
        // result callback.
        mDeviceApiRequest.getIRepeaterCodeGroups(uuid, firmwareVersion, callback);
    }

    @Override
    public void addInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback) {
        // @NonNull is a compile-time annotation only. Nothing here checks the callback at run
        // time, so a null still reaches DeviceApiRequest.
        mDeviceApiRequest.addInfraredStudyKey(uuid, infraredDeviceType, firmwareVersion, functionKey, callback);
    }

    @Override
    public void deleteInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback) {
        // Mirrors addInfraredStudyKey with the same arguments. Both carry the same non-enforced
        // @NonNull on the callback.
        mDeviceApiRequest.deleteInfraredStudyKey(uuid, infraredDeviceType, firmwareVersion, functionKey, callback);
    }

    @Override
    public void deleteAllStudyKey(String uuid, String firmwareVersion, @NonNull OnDeviceResultCallback callback) {
        // Needs no device type or key, unlike the single-key delete above.
        mDeviceApiRequest.deleteAllStudyKey(uuid, firmwareVersion, callback);
    }

    @Override
    public void registerDevListener(OnIRepeaterListener listener) {
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnIRepeaterListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void registerDevListener(OnGroupListener listener) {
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnGroupListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void getAllGroups(OnGroupCallback callback) {
        // Both group queries answer through OnGroupCallback. getGroup narrows the query by id.
        mDeviceApiRequest.getAllGroups(callback);
    }

    @Override
    public void getGroup(Integer groupID, OnGroupCallback callback) {
        mDeviceApiRequest.getGroup(groupID, callback);
    }

    @Override
    public void addGroupsOrGroupMember(int type, List<GroupBean> list, OnDeviceResultCallback callback) {
        // Raw form of addGroups and addGroupMember. Any int reaches DeviceApiRequest here, while
        // those forms always pass GROUP_TYPE_ADD or GROUP_TYPE_UPDATE.
        mDeviceApiRequest.addGroupsOrGroupMember(type, list, callback);
    }

    @Override
    public void deleteGroupMember(List<GroupBean> list, OnDeviceResultCallback callback) {
        // Removes members named in the beans. deleteGroup below removes whole groups by string id.
        mDeviceApiRequest.deleteGroupMember(list, callback);
    }

    @Override
    public void deleteGroup(List<String> groups, OnDeviceResultCallback callback) {
        mDeviceApiRequest.deleteGroup(groups, callback);
    }

    @Override
    public void updateGroupName(Integer id, String name, OnDeviceResultCallback callback) {
        // Renaming goes to the network. updateGroupIcon, by contrast, only notifies local
        // listeners.
        mDeviceApiRequest.updateGroupName(id, name, callback);
    }

    @Override
    public void setGroupSwitchStatus(Integer groupId, Integer value, OnDeviceResultCallback callback) {
        // Integer arguments are passed boxed, so null values reach DeviceApiRequest unchecked.
        mDeviceApiRequest.setGroupSwitchStatus(groupId, value, callback);
    }

    @Override
    public void registerDevListener(OnSceneListener callback) {
        mDeviceApiRequest.registerDevListener(callback);
    }

    @Override
    public void unRegisterDevListener(OnSceneListener callback) {
        mDeviceApiRequest.unRegisterDevListener(callback);
    }

    @Override
    public void getAllScenes(OnSceneCallback callback) {
        // getAllScenes and getScene answer through the same OnSceneCallback type.
        mDeviceApiRequest.getAllScenes(callback);
    }

    @Override
    public void getScene(Integer sceneId, String sceneName, OnSceneCallback callback) {
        mDeviceApiRequest.getScene(sceneId, sceneName, callback);
    }

    @Override
    public void startScene(Integer sceneId, OnDeviceResultCallback callback) {
        // Starting a scene takes only its id, while getScene and deleteScene also take a name.
        mDeviceApiRequest.startScene(sceneId, callback);
    }

    @Override
    public void createOrUpdateScene(int type, List<SceneBean> sceneBeanList, OnDeviceResultCallback callback) {
        // List form behind the single-scene createOrUpdateScene above.
        mDeviceApiRequest.createOrUpdateScene(type, sceneBeanList, callback);
    }

    @Override
    public void deleteSceneOrSceneMember(SceneBean sceneBean, OnDeviceResultCallback callback) {
        // The common call behind deleteScene and deleteSceneMember. Which one happens depends on
        // the SceneBean's contents.
        mDeviceApiRequest.deleteSceneOrSceneMember(sceneBean, callback);
    }

    @Override
    public void updateSceneName(Integer sceneID, String sceneName, OnDeviceResultCallback callback) {
        mDeviceApiRequest.updateSceneName(sceneID, sceneName, callback);
    }

    @Override
    public void registerDevListener(OnTaskListener listener) {
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnTaskListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void getTasks(OnTaskCallback callback) {
        // getTasks and getTask answer through the same OnTaskCallback. The single-task query is
        // keyed by id plus name.
        mDeviceApiRequest.getTasks(callback);
    }

    @Override
    public void getTask(Integer sceneID, String taskName, OnTaskCallback callback) {
        mDeviceApiRequest.getTask(sceneID, taskName, callback);
    }

    @Override
    public void addTaskWithSensor(int action, SensorTaskBean sensorTaskBean, OnDeviceResultCallback callback) {
        // action is passed through as a raw int. This class defines no constants for it.
        mDeviceApiRequest.addTaskWithSensor(action, sensorTaskBean, callback);
    }

    @Override
    public void addTimerTaskWithScene(int action, SceneTimerTaskBean sceneTimerTaskBean, OnDeviceResultCallback callback) {
        mDeviceApiRequest.addTimerTaskWithScene(action, sceneTimerTaskBean, callback);
    }

    @Override
    public void deleteTask(String taskName, Integer taskID, OnDeviceResultCallback callback) {
        // Name-first overload. It reaches the same DeviceApiRequest call as the id-first
        // deleteTask above.
        mDeviceApiRequest.deleteTask(taskName, taskID, callback);
    }

    @Override
    public void registerDevListener(OnTimerTaskListener listener) {
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnTimerTaskListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void getTimerTasks(OnTimerTaskCallback callback) {
        // Timer tasks have their own listener and callback types, separate from the scene and
        // sensor task ones above.
        mDeviceApiRequest.getTimerTasks(callback);
    }

    @Override
    public void addTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        // Device and group timer tasks share TimerTaskBean but use different DeviceApiRequest
        // calls. Pick the one that matches the bean's target.
        mDeviceApiRequest.addTimerTaskWithDevice(timerTaskBean, callback);
    }

    @Override
    public void addTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        mDeviceApiRequest.addTimerTaskWithGroup(timerTaskBean, callback);
    }

    @Override
    public void deleteTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        mDeviceApiRequest.deleteTimerTaskWithGroup(timerTaskBean, callback);
    }

    @Override
    public void deleteTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        mDeviceApiRequest.deleteTimerTaskWithDevice(timerTaskBean, callback);
    }

    @Override
    public void updateTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        mDeviceApiRequest.updateTimerTaskWithDevice(timerTaskBean, callback);
    }

    @Override
    public void updateTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        mDeviceApiRequest.updateTimerTaskWithGroup(timerTaskBean, callback);
    }

    @Override
    public void getCentralAirConditioners(String uuid, OnCentralAirConditionerCallback callback) {
        // Child units come back through the callback. The set calls below address one by
        // childDeviceId.
        mDeviceApiRequest.getCentralAirConditioners(uuid, callback);
    }

    @Override
    public void setCentralAirConditionerStatus(String uuid, List<ChildDevice> childDevList, OnDeviceResultCallback callback) {
        // Whole list of child units in one call. The temp, mode and speed setters below each
        // address one child by id.
        mDeviceApiRequest.setCentralAirConditionerStatus(uuid, childDevList, callback);
    }

    @Override
    public void setCentralAirConditionerTemp(String uuid, int childDeviceId, int temp, OnDeviceResultCallback callback) {
        // temp is an int and is not range-checked here.
        mDeviceApiRequest.setCentralAirConditionerTemp(uuid, childDeviceId, temp, callback);
    }

    @Override
    public void setCentralAirConditionerMode(String uuid, int childDeviceId, int mode, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setCentralAirConditionerMode(uuid, childDeviceId, mode, callback);
    }

    @Override
    public void setCentralAirConditionerSpeed(String uuid, int childDeviceId, int speed, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setCentralAirConditionerSpeed(uuid, childDeviceId, speed, callback);
    }

    @Override
    public void getCentralAirConditionerStates(String uuid, OnCentralConditionerStatesCallback callback) {
        // Floor heating and fresh air panel queries below reuse this callback type, each with its
        // own DeviceApiRequest call.
        mDeviceApiRequest.getCentralAirConditionerStates(uuid, callback);
    }

    @Override
    public void reportCentralAirConditionerStates(String uuid, int childDeviceId, OnDeviceResultCallback onDeviceResultCallback) {
        // Asks for one child's states to be reported. The outcome arrives on the generic result
        // callback.
        mDeviceApiRequest.reportCentralAirConditionerStates(uuid, childDeviceId, onDeviceResultCallback);
    }

    @Override
    public void setAntifreezeStatus(String uuid, List<ChildDevice> childDevList, OnDeviceResultCallback callback) {
        // Same uuid plus child list shape as setCentralAirConditionerStatus, but a separate
        // request.
        mDeviceApiRequest.setAntifreezeStatus(uuid, childDevList, callback);
    }

    @Override
    public void getCentralFloorHeatingAllStates(String uuid, OnCentralConditionerStatesCallback callback) {
        mDeviceApiRequest.getCentralFloorHeatingAllStates(uuid, callback);
    }

    @Override
    public void getCentralFreshAirPanelAllStates(String uuid, OnCentralConditionerStatesCallback callback) {
        mDeviceApiRequest.getCentralFreshAirPanelAllStates(uuid, callback);
    }

    @Override
    public void registerDevListener(OnCurtainMotorListener listener) {
        mDeviceApiRequest.registerDevListener(listener);
    }

    @Override
    public void unRegisterDevListener(OnCurtainMotorListener listener) {
        mDeviceApiRequest.unRegisterDevListener(listener);
    }

    @Override
    public void getCurtainMotorSwitchLevel(String uuid, OnCurtainMotorCallback callback) {
        // The level read here and the level sent below are the same kind of value, but this class
        // does not check its range.
        mDeviceApiRequest.getCurtainMotorSwitchLevel(uuid, callback);
    }

    @Override
    public void setCurtainMotorSwitchLevel(String uuid, int level, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setCurtainMotorSwitchLevel(uuid, level, callback);
    }

    @Override
    public void setPush(PushSettingBean pushSetting, OnDeviceResultCallback callback) {
        // Push settings travel in one bean. getPushStatus below is keyed by the two id strings
        // instead.
        mDeviceApiRequest.setPush(pushSetting, callback);
    }

    @Override
    public void getPushStatus(String uid, String aId, OnPushStatusCallback callback) {
        mDeviceApiRequest.getPushStatus(uid, aId, callback);
    }

    @Override
    public void registerDefenceAreaListener(OnDefenceListener defenceArea) {
        // Same effect as registerDevListener(OnDefenceListener) above.
        mDeviceApiRequest.registerDefenceAreaListener(defenceArea);
    }

    @Override
    public void unRegisterDefenceAreaListener(OnDefenceListener defenceArea) {
        mDeviceApiRequest.unRegisterDefenceAreaListener(defenceArea);
    }

    @Override
    public void setDefenseStatus(int defenceId, int defensestatus, OnDeviceResultCallback onDeviceResultCallback) {
        // Both ids are ints, so nulls cannot reach DeviceApiRequest through this method.
        mDeviceApiRequest.setDefenseStatus(defenceId, defensestatus, onDeviceResultCallback);
    }

    @Override
    public void getDefenseStatus(int defenceId, OnDeviceResultCallback callback) {
        // The status returns on the generic result callback, not a dedicated type.
        mDeviceApiRequest.getDefenseStatus(defenceId, callback);
    }

    @Override
    public void getPMStatus(String uuid, OnPMDevCallback callback) {
        mDeviceApiRequest.getPMStatus(uuid, callback);
    }

    @Override
    public void getElectricValue(String uuid, OnDeviceResultCallback callback) {
        // Electric and power values both come back on the generic result callback, not on a typed
        // one.
        mDeviceApiRequest.getElectricValue(uuid, callback);
    }

    @Override
    public void getPowerValue(String uuid, OnDeviceResultCallback callback) {
        mDeviceApiRequest.getPowerValue(uuid, callback);
    }

    @Override
    public void getColorAmbianceLampStatus(String uuid, OnColorAmbianceLampStatusCallback callback) {
        // Color lamps and CCT lamps use separate status callbacks. setLampBrightness is shared by
        // name only, with no lamp type passed.
        mDeviceApiRequest.getColorAmbianceLampStatus(uuid, callback);
    }

    @Override
    public void setColorAmbianceLampColor(String uuid, int hue, int saturatedness, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setColorAmbianceLampColor(uuid, hue, saturatedness, callback);
    }

    @Override
    public void setAutoColorChange(String uuid, Integer option, Integer time, Integer hue, OnDeviceResultCallback callback) {
        // All four Integer parameters may be null, and nothing here supplies defaults.
        mDeviceApiRequest.setAutoColorChange(uuid, option, time, hue, callback);
    }

    @Override
    public void setLampBrightness(String uuid, int brightness, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setLampBrightness(uuid, brightness, callback);
    }

    @Override
    public void getCCTLampStatus(String uuid, OnCCTLampStatusCallback callback) {
        mDeviceApiRequest.getCCTLampStatus(uuid, callback);
    }

    @Override
    public void setCCTLampCT(String uuid, int colorTemperature, OnDeviceResultCallback callback) {
        // colorTemperature is forwarded without range checks.
        mDeviceApiRequest.setCCTLampCT(uuid, colorTemperature, callback);
    }

    @Override
    public void setElectricClothesAirerStatus(String uuid, int value, int valueOther, OnDeviceResultCallback callback) {
        // value and valueOther are forwarded as raw ints. Their meaning is decided by
        // DeviceApiRequest.
        mDeviceApiRequest.setElectricClothesAirerStatus(uuid, value, valueOther, callback);
    }

    @Override
    public void setAcoustoOpticAlarmValue(String uuid, int value, int valueOther, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setAcoustoOpticAlarmValue(uuid, value, valueOther, callback);
    }

    @Override
    public void getBrandListPath(String brand, OnCodeLibraryBrandListCallback callback) {
        // getBrandListPath and getModelListPath both take a brand string. Each returns through its
        // own callback type.
        mDeviceApiRequest.getBrandListPath(brand, callback);
    }

    @Override
    public void getModelListPath(String brand, OnCodeLibraryModelListCallback callback) {
        mDeviceApiRequest.getModelListPath(brand, callback);
    }

    @Override
    public void downloadBinFile(String binPath, OnCodeLibraryBinCallback callback) {
        // Downloads by the path string given. Nothing here checks that it came from the path calls
        // above.
        mDeviceApiRequest.downloadBinFile(binPath, callback);
    }

    @Override
    public void updateInfraredCodeLibrary(String uuid, String firmwareVersion, int infraredDeviceType, Integer packagenumber, OnDeviceResultCallback callback) {
        // Nothing in this class enforces an order among this call, the sub-package upload and the
        // save below. Each is forwarded alone.
        mDeviceApiRequest.updateInfraredCodeLibrary(uuid, firmwareVersion, infraredDeviceType, packagenumber, callback);
    }

    @Override
    public void infraredCodeLibrarySubPackageUpload(String uuid, Integer number, String data, OnDeviceResultCallback callback) {
        // number and data go through unchecked, so package numbering is up to the caller.
        mDeviceApiRequest.infraredCodeLibrarySubPackageUpload(uuid, number, data, callback);
    }

    @Override
    public void saveInfraredCodeLibrary(String uuid, String firmwareVersion, int infraredDeviceType, OnDeviceResultCallback callback) {
        mDeviceApiRequest.saveInfraredCodeLibrary(uuid, firmwareVersion, infraredDeviceType, callback);
    }

    @Override
    public void getMeteringSocketAllStatus(String uuid, OnMeteringSocketAllStatusCallback callback) {
        // The metering socket's full status returns through its own callback type.
        mDeviceApiRequest.getMeteringSocketAllStatus(uuid, callback);
    }

    @Override
    public void setLockedState(String uuid, Integer value, OnDeviceResultCallback callback) {
        // A boxed Integer value, so a null reaches DeviceApiRequest unchanged.
        mDeviceApiRequest.setLockedState(uuid, value, callback);
    }

    @Override
    public void getAllTheStatusOfTheThermostat(String uuid, OnThermostaAllStatusCallback callback) {
        // Thermostat status comes back through a typed callback, while its four setters below
        // report on the generic one.
        mDeviceApiRequest.getAllTheStatusOfTheThermostat(uuid, callback);
    }

    @Override
    public void setThermostatTemperature(String uuid, Integer temperature, OnDeviceResultCallback callback) {
        // The four thermostat setters each send one Integer setting. None checks for null or range
        // here.
        mDeviceApiRequest.setThermostatTemperature(uuid, temperature, callback);
    }

    @Override
    public void setThermostatWindSpeed(String uuid, Integer windSpeed, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setThermostatWindSpeed(uuid, windSpeed, callback);
    }

    @Override
    public void setThermostatMode(String uuid, Integer mode, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setThermostatMode(uuid, mode, callback);
    }

    @Override
    public void setThermostatTime(String uuid, Integer time, OnDeviceResultCallback callback) {
        mDeviceApiRequest.setThermostatTime(uuid, time, callback);
    }

    @Override
    public void getAllDryingRackStatus(String uuid, OnDryingRackAllStatusCallback callback) {
        // Drying rack status is read here, while setElectricClothesAirerStatus above is the setter
        // the facade offers.
        mDeviceApiRequest.getAllDryingRackStatus(uuid, callback);
    }

    @Override
    public void getStandardBattery(String uuid, OnStandardBatteryCallback callback) {
        // Battery level returns through OnStandardBatteryCallback. The facade keeps no cached
        // value.
        mDeviceApiRequest.getStandardBattery(uuid, callback);
    }
}
