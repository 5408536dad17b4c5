package com.talvator.smart.device.api;
import android.support.annotation.NonNull;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.BaseResponse;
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
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.GroupResponse;
import com.talvator.smart.device.bean.response.IRepeaterCodeBlockResponse;
import com.talvator.smart.device.bean.response.IRepeaterVerResponse;
import com.talvator.smart.device.bean.response.SceneSwitchResponse;
import com.talvator.smart.device.bean.response.SwitchSpeedResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.device.callback.OnIRepeaterCodeBlockCallback;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.device.callback.OnSwitchSpeedCallback;
import com.talvator.smart.device.listener.OnGroupListener;
import com.talvator.smart.device.listener.OnIRepeaterListener;
import com.talvator.smart.device.listener.OnSwitchListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 网关 api 请求
 */
@SuppressWarnings("ALL")
public class DeviceApiRequest extends Base implements GatewayIF,
        LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF,
        GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF,
        CurtainMotorDevIF, PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF,
        LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF,
        ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF {


    /**
     * Operation records in addGroupsOrGroupMember are written only while this is 1.
     */
    int appType = 1;

    /**
     * These listener lists are static, so every instance shares them. Registering the same
     * listener twice adds it twice, and each remove call drops only one occurrence.
     */
    static List<OnSwitchListener> switchListListener = new ArrayList<>();
    static List<OnIRepeaterListener> mOnIRepeaterListener = new ArrayList<>();
    static List<OnGroupListener> mOnGroupListenerList = new ArrayList<>();

    /**
     * When this is null, every request below is sent without access ID, key, bindid and bindstr.
     */
    GatewayParam mGatewayParam;

    @Override
    public void registerDevListener(OnSwitchListener listener) {
        switchListListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnSwitchListener listener) {
        switchListListener.remove(listener);
    }

    @Override
    public void setSwitchSpeed(String uuid, int speed, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // The speed is sent as a decimal string, so 3 becomes "3".
        devices.add(new DeviceInfo().setUuid(uuid).setValue(speed + ""));
        deviceRequestBean.setAct("setfreshairpanelwindspeed").setCode(269)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        // Setting the speed expects only a plain result, while reading it parses a
        // SwitchSpeedResponse.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getSwitchSpeed(String uuid, OnSwitchSpeedCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("getfreshairpanelwindspeed").setCode(270)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SwitchSpeedResponse.class);
    }

    @Override
    public void getSceneSwitchBindInfo(String uuid, OnSceneSwitchCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("getlinkingrecords").setCode(265)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, SceneSwitchResponse.class);
    }

    @Override
    public void setSceneSwitchBindDevice(String uuid, List<String> targetuuids, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // The target uuids are passed as given. One request binds all of them to the single scene
        // switch uuid.
        devices.add(new DeviceInfo().setUuid(uuid).setTargetuuids(targetuuids));
        deviceRequestBean.setAct("linkingtargetdevices").setCode(263)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void setSceneSwitchBindScene(String uuid, String targetsceneid, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // This binds the switch to one scene id, whereas linkingtargetdevices binds it to a list
        // of devices.
        devices.add(new DeviceInfo().setUuid(uuid).setTargetsceneid(targetsceneid));
        deviceRequestBean.setAct("linkingscenes").setCode(264)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteSceneSwitchBindDevices(String uuid, List<String> targetuuids, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid).setTargetuuids(targetuuids));
        deviceRequestBean.setAct("deletelinkingtargetdevices").setCode(266)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getIRepeaterVer(String uuid, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid));
        deviceRequestBean.setAct("GetFirmwareVersion").setCode(238)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, IRepeaterVerResponse.class);
    }

    @Override
    public void startIRepeaterMatching(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // iRepeaterDeviceBean must not be null, because its getters are called directly.
        devices.add(new DeviceInfo()
                .setUuid(iRepeaterDeviceBean.getUuid())
                .setFirmwareVersion(iRepeaterDeviceBean.getFirmwareVersion())
                .setInfraredDeviceType(iRepeaterDeviceBean.getInfraredDeviceType()));
        deviceRequestBean.setAct("MatchInfrared").setCode(239)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void sendIRepeaterKey(IRepeaterDeviceBean iRepeaterDeviceBean, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // Matching and key sending carry the same uuid, firmware version and device type. Only
        // sendIRepeaterKey adds the function key.
        devices.add(new DeviceInfo()
                .setUuid(iRepeaterDeviceBean.getUuid())
                .setFirmwareVersion(iRepeaterDeviceBean.getFirmwareVersion())
                .setInfraredDeviceType(iRepeaterDeviceBean.getInfraredDeviceType())
                .setFunctionKey(String.valueOf(iRepeaterDeviceBean.getFunctionKey())));
        deviceRequestBean.setAct("ControlInfrared").setCode(240)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getIRepeaterCodeGroups(String uuid, String firmwareVersion, OnIRepeaterCodeBlockCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid).setFirmwareVersion(firmwareVersion));
        deviceRequestBean.setAct("QueryInfrared").setCode(242)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, IRepeaterCodeBlockResponse.class);
    }

    @Override
    public void addInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // functionKey is an Integer, so String.valueOf turns null into the text "null" rather than
        // failing.
        devices.add(new DeviceInfo().setUuid(uuid)
                .setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(infraredDeviceType)
                .setFunctionKey(String.valueOf(functionKey)));
        deviceRequestBean.setAct("studyInfrared").setCode(241)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteInfraredStudyKey(String uuid, Integer infraredDeviceType, String firmwareVersion, Integer functionKey, @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(new DeviceInfo().setUuid(uuid)
                .setFirmwareVersion(firmwareVersion)
                .setInfraredDeviceType(infraredDeviceType)
                .setFunctionKey(String.valueOf(functionKey)));
        deviceRequestBean.setAct("deleteInfrared").setCode(243)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void deleteAllStudyKey(String uuid, String firmwareVersion, @NonNull OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> devices = new ArrayList<>();
        // Only the uuid and firmware version are sent, since this clears every learned key on the
        // device.
        devices.add(new DeviceInfo().setUuid(uuid)
                .setFirmwareVersion(firmwareVersion));
        deviceRequestBean.setAct("deleteallinfrared").setCode(244)
                .setDevs(devices);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, BaseResponse.class);
    }


    @Override
    public void registerDevListener(OnIRepeaterListener listener) {
        mOnIRepeaterListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnIRepeaterListener listener) {
        mOnIRepeaterListener.remove(listener);
    }


    @Override
    public void registerDevListener(OnGroupListener listener) {
        mOnGroupListenerList.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnGroupListener listener) {
        mOnGroupListenerList.remove(listener);
    }

    /**
     * 获取全部组
     */
    @Override
    public void getAllGroups(OnGroupCallback callback) {
        // No group list is attached, so the request asks for all groups.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("GetGroups").setCode(607);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        // Group requests go to the scene control endpoint, not the device control endpoint that
        // the calls above use.
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }

    @Override
    public void getGroup(Integer groupID, OnGroupCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> groupBeans = new ArrayList<>();
        // The group is identified only by its ID, and the same GroupResponse type is parsed as for
        // getAllGroups.
        groupBeans.add(new GroupBean().setGroupID(groupID));
        deviceRequestBean.setAct("GetGroupMembers").setCode(610).setGroups(groupBeans);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey()).setBindid(mGatewayParam.getBindid()).setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, GroupResponse.class);
    }

    @Override
    public void addGroupsOrGroupMember(final int type, List<GroupBean> list, final OnDeviceResultCallback callback) {

        // Each group is flattened into one request per member, because every request carries at
        // most one member. For example, a group "A" with members m1, m2 and m3 becomes three beans
        // named "A", each holding one member. A group with a null or empty member list becomes one
        // bean that carries only the name. Input order is kept, and a null list throws here,
        // before any thread starts.
        final List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getGroupMembers() != null && list.get(i).getGroupMembers().size() > 0) {
                for (int j = 0; j < list.get(i).getGroupMembers().size(); j++) {
                    GroupBean groupBean = new GroupBean();

                    List members = new ArrayList<>();
                    members.add(list.get(i).getGroupMembers().get(j));

                    groupBean.setGroupName(list.get(i).getGroupName()).setGroupMembers(members);
                    groupBeanList.add(groupBean);
                }
            } else {
                GroupBean groupBean = new GroupBean();
                groupBean.setGroupName(list.get(i).getGroupName());
                groupBeanList.add(groupBean);

            }
        }

        // Groups are sent on a background thread so this method returns at once. The callback is
        // therefore invoked off the caller's thread, from whichever thread delivers each single
        // request's result.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The total number of flattened requests. This is the value handed to
                // callback.onSuccess when every request has succeeded, so three members give "3".
                int errCode = groupBeanList.size();
                int num = groupBeanList.size();
                // This is a one-element array so the anonymous callback can change the flag. A
                // final local cannot be reassigned from inside it.
                final boolean[] waiting = {false};

                // The loop runs once per flattened bean and always sends the head of the list. The
                // success path removes the head, so the next pass sends the next bean. The loop
                // counter itself is never used as an index.
                for (int i = groupBeanList.size(); i > 0; i--) {
                    waiting[0] = true;
                    // After an error the list is cleared, so the next pass ends the thread here
                    // and no further requests are sent.
                    if (groupBeanList.size() < 1) {
                        return;
                    }
                    addGroupOrGroupMember(type, groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(@NonNull String... args) {
                            Log.e("DeviceApiRequest", "addGroupOrGroupMember: " + groupBeanList.size());
                            // The list still holds the current head at this point, so a size of 1
                            // means this is the last request. The overall success callback fires
                            // exactly once, and only if no earlier request failed.
                            if (groupBeanList.size() <= 1) {
                                callback.onSuccess(errCode + "");
                                // Only type 2 writes a local operation record, and only when the
                                // user has a home and appType is 1.
                                if (type == 2) {
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                        if (appType == 1) {
                                            List<DeviceOperation> operations = FbSPUtils.getInstance().getDeviceOperations();
                                            operations.add(new DeviceOperation().setAction("6082")
                                                    .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                    .setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                                    .setName(groupBeanList.get(0).getGroupName())
                                                    .setUptime((System.currentTimeMillis() / 1000) + "")
                                                    .setUpload(false)
                                                    .setExpand("更新组"));

                                            FbSPUtils.getInstance().saveDeviceOperations(operations);
                                        }
                                    }
                                }

                            }
                            // The head is removed only after the final-success check and the
                            // record above, because both of them read element 0.
                            if (groupBeanList.size() > 0) {
                                groupBeanList.remove(0);
                            }
                            waiting[0] = false;
                        }

                        @Override
                        public void onError(String errCode, String errMsg) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + errCode + "..." + errMsg);

                            // The second argument is the number of requests that succeeded before
                            // the failure, not a message. For example, with num 3 and 2 beans left
                            // (the failing one included), it is "1".
                            callback.onError(errCode, (num - groupBeanList.size()) + "");
                            // Clearing the list stops the remaining requests; see the size check
                            // at the top of the loop.
                            groupBeanList.clear();
                            waiting[0] = false;
                        }
                    });

                    //队列实现，上条请求没结束前不能进行下一条
                    while (waiting[0]) {
                        // The thread polls every 200 ms until the current request reports back. If
                        // no callback ever arrives, the thread never ends.
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            // An interrupt is only logged; the loop goes on waiting and is not
                            // cancelled.
                            e.printStackTrace();
                        }
                    }

                }
            }
        }.start();

    }

}
