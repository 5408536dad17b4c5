package com.talvator.smart.device.api;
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
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.SceneResponse;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnSceneCallback;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.utils.FbSPUtils;
import java.util.ArrayList;
import java.util.List;

public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF, SceneIF, TaskIF, TimerTaskIF, CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF, ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF, ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF, GetDeviceStandardBatteryIF{

    GatewayParam mGatewayParam;
    OnDeviceResultCallback mOnDeviceResultCallback;
    int appType = 1;
    static List<OnSceneListener> mOnSceneListenerList = new ArrayList<>();

    @Override
    public void deleteGroupMember(List<GroupBean> list, final OnDeviceResultCallback callback) {
        // Each input group is split into one GroupBean per member, so the gateway gets one
        // DeleteGroups call per member. For example, groups A{m1,m2} and B{m3} become three
        // single-member requests. A group with no members contributes nothing, and an empty input
        // completes without ever calling the callback.
        final List<GroupBean> groupBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GroupBean groupBean;
            for (int j = 0; j < list.get(i).getGroupMembers().size(); j++) {
                groupBean = new GroupBean();
                List groupMembersList = new ArrayList<>();
                groupMembersList.add(list.get(i).getGroupMembers().get(j));
                groupBean.setGroupName(list.get(i).getGroupName())
                        .setGroupMembers(groupMembersList);
                groupBeanList.add(groupBean);
            }
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groupBeanList.size();
                final boolean[] tag = {false};
                // The loop count is taken once up front; each pass sends the head of the list and
                // waits until a callback clears tag, so members are deleted strictly one at a time
                // in list order. The success callback removes the head, the error callback clears
                // the whole list, and the size check then ends the thread early.
                for (int i = groupBeanList.size(); i > 0; i--) {
                    tag[0] = true;
                    if (groupBeanList.size() < 1) return;
                    deleteGroupMemberForOne(groupBeanList.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            Log.e("DeviceApiRequest", "deleteGroupMemberForOne: " + groupBeanList.size());
                            // A size of one or less here means the request just acknowledged was
                            // the last one, because the head is removed only after this check. The
                            // caller therefore gets exactly one success report, carrying the total
                            // number of single-member requests sent.
                            if (groupBeanList.size() <= 1) {
                                callback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                    deviceOperations.add(
                                            new DeviceOperation()
                                                    .setAction("6092")
                                                    .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                    .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                    .setName(groupBeanList.get(0).getGroupName())
                                                    .setUptime(System.currentTimeMillis() / 1000 + "")
                                                    .setUpload(false)
                                                    .setExpand("更新组")
                                    );
                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                }
                            }
                            if (groupBeanList.size() > 0) groupBeanList.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + code + "..." + error);
                            // The error payload is the count of requests that succeeded before
                            // this one, worked out as size minus what is still pending. For
                            // example, with 5 split requests and the third failing, 5 - 3 = 2.
                            // Clearing the list afterwards stops the outer loop on its next pass.
                            callback.onError(code, (size - groupBeanList.size()) + "");
                            groupBeanList.clear();
                            tag[0] = false;
                        }
                    });

                    // Busy-waits in 200 ms steps until the callback for the current request flips
                    // tag back to false; if neither callback ever fires, this thread never
                    // finishes. An interrupt is only logged and the wait goes on.
                    while (tag[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 添加组或组成员
     *
     * @param groupBean
     * @param callback
     */
    private void addGroupOrGroupMember(int Groups, GroupBean groupBean, OnDeviceResultCallback callback) {
        Log.e("DeviceApiRequest", "addGroupOrGroupMember: ");
        // mOnDeviceResultCallback is overwritten on every call, so it always holds the most recent
        // request's callback, not one per request in flight.
        mOnDeviceResultCallback = callback;
        List<GroupBean> groupBeanList = new ArrayList<>();
        groupBeanList.add(groupBean);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("SetGroups")
                .setCode(608)
                .setGroups(groupBeanList);

        // Without gateway parameters the request is still sent, but with no access id, key or bind
        // fields set.
        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 刪除组成员
     *
     * @param groupBean
     * @param callback
     */
    private void deleteGroupMemberForOne(GroupBean groupBean, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
        List<GroupBean> groupBeanList = new ArrayList<>();
        groupBeanList.add(groupBean);

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("DeleteGroups")
                .setCode(609)
                .setGroups(groupBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }


    @Override
    public void deleteGroup(final List<String> groups, final OnDeviceResultCallback callback) {
        // Builds one display name for the operation log by joining all group names with "、"; for
        // example, ["a","b","c"] gives "a、b、c". The names are captured before the thread starts
        // removing entries from the list.
        String names = "";
        for (int i = 0; i < groups.size(); i++) {
            if (i != groups.size() - 1) {
                names = names + groups.get(i) + "、";
            } else {
                names = names + groups.get(i);
            }
        }
        final String finalName = names;
        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = groups.size();
                final boolean[] tag = {false};
                // Same serial pattern as deleteGroupMember: one group per request, each waiting
                // for its callback before the next is sent. Here the caller's own list is
                // consumed, because groups.remove(0) and groups.clear() modify it directly, so the
                // caller must pass a mutable list and should not reuse it afterwards.
                for (int i = groups.size(); i > 0; i--) {
                    tag[0] = true;
                    if (groups.size() < 1) return;
                    deleteGroupForOne(groups.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            if (groups.size() <= 1) {
                                callback.onSuccess(size + "");
                                if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                    //保存组操作记录
                                    List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                    deviceOperations.add(
                                            new DeviceOperation()
                                                    .setAction("6091")
                                                    .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                    .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                    .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                    .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                    .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                    .setName(finalName)
                                                    .setUptime(System.currentTimeMillis() / 1000 + "")
                                                    .setUpload(false)
                                                    .setExpand("删除组")
                                    );
                                    FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                }
                            }


                            if (groups.size() > 0) groups.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + code + "..." + error);
                            // Reports how many groups were deleted before the failure, then clears
                            // the caller's list so the loop stops.
                            callback.onError(code, (size - groups.size()) + "");
                            groups.clear();
                            tag[0] = false;
                        }
                    });

                    while (tag[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 删除单个组
     *
     * @param group
     */
    private void deleteGroupForOne(String group, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
        List<GroupBean> groups = new ArrayList<>();
        groups.add(new GroupBean().setGroupName(group));
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("DeleteGroups")
                .setCode(609)
                .setGroups(groups);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 修改组名
     *
     * @param id
     * @param name
     * @param callback
     */
    @Override
    public void updateGroupName(Integer id, String name, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<>();
        groupBeanList.add(new GroupBean().setGroupID(id).setGroupName(name));
        deviceRequestBean.setAct("ResetGroupName")
                .setCode(611)
                .setGroups(groupBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }


    /**
     * 设置组开关
     *
     * @param groupId
     * @param value
     * @param callback
     */
    @Override
    public void setGroupSwitchStatus(Integer groupId, Integer value, OnDeviceResultCallback callback) {
        // Unlike the other request builders, this method does not store its callback in
        // mOnDeviceResultCallback.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<GroupBean> groupBeanList = new ArrayList<>();
        groupBeanList.add(new GroupBean().setGroupID(groupId).setValue(value));
        deviceRequestBean.setAct("triggerGroup")
                .setCode(262)
                .setGroups(groupBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void registerDevListener(OnSceneListener callback) {
        // The listener list is static, so a registration is shared by every instance of this class
        // and lasts until it is removed. Nothing here synchronizes access to it.
        mOnSceneListenerList.add(callback);
    }

    @Override
    public void unRegisterDevListener(OnSceneListener callback) {
        mOnSceneListenerList.remove(callback);
    }

    @Override
    public void getAllScenes(OnSceneCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        deviceRequestBean.setAct("getscenes")
                .setCode(601);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, SceneResponse.class);
    }

    @Override
    public void getScene(Integer sceneId, String sceneName, OnSceneCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(new SceneBean()
                .setSceneID(sceneId)
                .setSceneName(sceneName)
        );
        deviceRequestBean.setAct("getscenemembersbydetail")
                .setCode(602)
                .setScenes(sceneBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, SceneResponse.class);
    }

    @Override
    public void startScene(Integer sceneId, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(new SceneBean().setSceneID(sceneId));
        deviceRequestBean.setAct("triggerscene")
                .setCode(604)
                .setScenes(sceneBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 创建和修改场景
     *
     * @param type
     * @param sceneBeanList
     * @param callback
     */
    @Override
    public void createOrUpdateScene(final int type, final List<SceneBean> sceneBeanList, final OnDeviceResultCallback callback) {
        // Each scene is split into one request per member with the same scene name, so members are
        // sent one setscenes call at a time. A scene with no members adds nothing, and an empty
        // total means the callback is never called.
        final List<SceneBean> sceneBeanList_temp = new ArrayList<>();
        for (int i = 0; i < sceneBeanList.size(); i++) {
            SceneBean sceneBean;
            for (int j = 0; j < sceneBeanList.get(i).getSceneMembers().size(); j++) {
                sceneBean = new SceneBean();
                List sceneMembersList = new ArrayList<>();
                sceneMembersList.add(sceneBeanList.get(i).getSceneMembers().get(j));
                sceneBean.setSceneName(sceneBeanList.get(i).getSceneName())
                        .setSceneMembers(sceneMembersList);
                sceneBeanList_temp.add(sceneBean);
            }
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                final int size = sceneBeanList_temp.size();
                final boolean[] tag = {false};
                // Requests are sent one at a time and each must get a callback before the next
                // starts; failure stops the rest, with the same busy-wait and the same error count
                // as in the group methods.
                for (int i = sceneBeanList_temp.size(); i > 0; i--) {
                    tag[0] = true;
                    if (sceneBeanList_temp.size() < 1) return;
                    createOrUpdateScene(type, sceneBeanList_temp.get(0), new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... data) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onSuccess: " + sceneBeanList_temp.size());
                            if (sceneBeanList_temp.size() <= 1) {
                                // An operation record is written only when type is 2, on the final
                                // success, and only when appType is 1.
                                if (type == 2 && TalvaTorUser.getInstance().getUser().getHomeInfo() != null) {
                                    if (appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        deviceOperations.add(
                                                new DeviceOperation()
                                                        .setAction("6032")
                                                        .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                        .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                        .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                        .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                        .setBindid(FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid())
                                                        .setDevicetype("0")
                                                        .setName(sceneBeanList.get(0).getSceneName())
                                                        .setUuid("0")
                                                        .setUptime(System.currentTimeMillis() / 1000 + "")
                                                        .setUpload(false)
                                                        .setExpand("添加场景成员")
                                        );
                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }
                                }


                                // Success is reported after the optional log entry, with the total
                                // number of per-member requests sent.
                                callback.onSuccess(size + "");
                            }
                            if (sceneBeanList_temp.size() > 0) sceneBeanList_temp.remove(0);
                            tag[0] = false;
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e("DeviceApiRequest", "createOrUpdateScene...onError: " + code + "..." + error);
                            callback.onError(code, (size - sceneBeanList_temp.size()) + "");
                            sceneBeanList_temp.clear();
                            tag[0] = false;
                        }
                    });

                    while (tag[0]) {
                        try {
                            sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Sends a single setscenes request for one scene. The type argument is accepted but is not
     * used in building that request.
     */
    private void createOrUpdateScene(int type, SceneBean sceneBean, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(sceneBean);
        deviceRequestBean.setAct("setscenes")
                .setCode(603)
                .setScenes(sceneBeanList);

        if (mGatewayParam != null)
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

}
