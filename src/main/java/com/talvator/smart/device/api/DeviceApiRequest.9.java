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
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.bean.request.DeviceRequestBean;
import com.talvator.smart.device.bean.response.CentralAirConditionerResponse;
import com.talvator.smart.device.bean.response.TaskResponse;
import com.talvator.smart.device.bean.response.TimerTaskResponse;
import com.talvator.smart.device.callback.OnCentralAirConditionerCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnTaskCallback;
import com.talvator.smart.device.callback.OnTimerTaskCallback;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Gateway request facade for scenes, tasks, timer tasks and central air conditioners. Each call
 * builds a DeviceRequestBean with an act string and a numeric code, adds gateway credentials when
 * mGatewayParam is set, and hands it to startRequest with the response class to parse.
 */
public class DeviceApiRequest extends Base implements GatewayIF, LockHomeIF, DoorMagneticIF, SwitchDeviceIF, InfraredRepeaterIF, GroupIF, SceneIF,
        TaskIF, TimerTaskIF,
        CentralAirConditionersIF, CurtainMotorDevIF, PushIF, DefenceAreaIF, PMDevIF, ElectricMeterDevIF,
        ColorAmbianceLampDevIF, CCTLampDevIF, LampDevIF,
        ElectricClothesAirerIF, AcoustoOpticAlarmIF, InfraredCodeDatabaseUpdateRelatedIF, MeteringSocketDevIF, ThermostatDevIF, DryingRackIF,
        GetDeviceStandardBatteryIF {

    OnDeviceResultCallback mOnDeviceResultCallback;
    GatewayParam mGatewayParam;
    int appType =1;

    /**
     * 删除场景或场景成员
     */
    @Override
    public void deleteSceneOrSceneMember(SceneBean sceneBean, final OnDeviceResultCallback callback) {
        final List<SceneBean> sceneBeanList = new ArrayList<>();
        if (sceneBean.getSceneMembers() != null) {
            for (int i = 0; i < sceneBean.getSceneMembers().size(); i++) {
                SceneBean scene = new SceneBean();
                List sceneRefBeans = new ArrayList<>();
                sceneRefBeans.add(sceneBean.getSceneMembers().get(i));
                scene.setSceneName(sceneBean.getSceneName()).setSceneMembers(sceneRefBeans).setSceneID(sceneBean.getSceneID());
                sceneBeanList.add(scene);
            }
            // 逐个删除成员，等待上一个请求回调后再发下一个
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    final int sumList = sceneBeanList.size();
                    // One-element array so the anonymous callback can clear the flag that the
                    // polling loop below reads. It is a plain array, not volatile, so the
                    // callback's write is not guaranteed to be seen promptly by this thread.
                    final boolean[] isNext = {false};
                    // Runs once per member found at start, but always sends element 0. The success
                    // callback removes the head, so each pass deletes the next member in list
                    // order.
                    for (int i = sceneBeanList.size(); i > 0; i--) {
                        isNext[0] = true;
                        // The error callback clears the list, so after one failure this check ends
                        // the thread and no further members are sent.
                        if (sceneBeanList.size() < 1) {
                            return;
                        }
                        deleteSceneOrSceneMemberForOne(sceneBeanList.get(0), new OnDeviceResultCallback() {
                            @Override
                            public void onSuccess(String... values) {
                                Log.e("DeviceApiRequest", "deleteSceneOrSceneMember...onSuccess: " + sceneBeanList.size());
                                // Only the last remaining member (size 1 before removal) reports
                                // success to the caller. The caller therefore gets a single
                                // onSuccess for the whole batch, not one per member.
                                if (sceneBeanList.size() <= 1) {
                                    // The operation record is written only when home info exists
                                    // and appType is 1. It reads the first bind of the current
                                    // home, so an empty bind list would throw here.
                                    if (TalvaTorUser.getInstance().getUser().getHomeInfo() != null && appType == 1) {
                                        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
                                        DeviceOperation deviceOperation = new DeviceOperation()
                                                .setAction("6052")
                                                .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid())
                                                .setUsername(TalvaTorUser.getInstance().getUser().getUserInfo().getUsername())
                                                .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())
                                                .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())
                                                .setBindid(((User.HomeInfo.Bind) FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0)).getBindid())
                                                .setName(sceneBean.getSceneName())
                                                .setUptime(System.currentTimeMillis() / 1000 + "")  //秒级时间戳,String类型
                                                .setExpand("删除场景成员");
                                        deviceOperations.add(deviceOperation);

                                        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
                                    }

                                    // Reports the total member count captured before any removal.
                                    // For example, deleting 3 members yields onSuccess("3").
                                    callback.onSuccess(sumList + "");
                                }
                                // Removal happens after the size check above, so that check sees
                                // the list still holding the member just deleted.
                                if (sceneBeanList.size() > 0) {
                                    sceneBeanList.remove(0);
                                }

                                // Releases the polling loop so the next member is sent.
                                isNext[0] = false;

                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                Log.e("DeviceApiRequest", "deleteSceneOrSceneMember...onError: " + errorCode + "..." + errorMessage);
                                // The second argument is the count already deleted, not the server
                                // message. For example, if 5 members start and the third fails,
                                // the list still holds 3, so "2" is passed.
                                callback.onError(errorCode, (sumList - sceneBeanList.size()) + "");
                                // Emptying the list makes the outer loop's size check return on
                                // its next pass, aborting the rest of the batch.
                                sceneBeanList.clear();
                                isNext[0] = false;
                            }
                        });
                        // Blocks this worker thread, checking every 200 ms, until a callback
                        // clears the flag. If neither callback ever fires, the thread waits
                        // forever.
                        while (isNext[0]) {
                            try {
                                sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            }.start();
        } else {
            // With no member list, the whole scene bean goes out in a single request on the
            // caller's thread, and the callback is passed through directly.
            deleteSceneOrSceneMemberForOne(sceneBean, callback);
        }
    }

    /**
     * Sends one deletescenemembers request (code 605) with a single-scene list. It also stores the
     * callback in the shared field, so the most recent call overwrites it.
     */
    private void deleteSceneOrSceneMemberForOne(SceneBean sceneBean, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(sceneBean);
        deviceRequestBean.setAct("deletescenemembers").setCode(605)
                .setScenes(sceneBeanList);
        // Without gateway parameters the request still goes out, just with no access ID, key or
        // bind fields.
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 更新场景名字
     */
    @Override
    public void updateSceneName(Integer sceneID, String sceneName, OnDeviceResultCallback callback) {
        // Overwrites the shared callback field, as the other write methods do, so only the latest
        // caller's callback is kept there.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<SceneBean> sceneBeanList = new ArrayList<>();
        sceneBeanList.add(new SceneBean().setSceneID(sceneID).setSceneName(sceneName));
        deviceRequestBean.setAct("ResetSceneName")
                .setCode(606).setScenes(sceneBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * Static list, so listeners are shared by every instance of this class. It is an
     * unsynchronized ArrayList, so registering from several threads is not guarded.
     */
    static List<OnTaskListener> mOnTaskListener = new ArrayList<>();

    @Override
    public void registerDevListener(OnTaskListener listener) {
        // Duplicates are allowed, so registering the same listener twice adds it twice.
        mOnTaskListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnTaskListener listener) {
        // Removes only the first matching entry, so a listener registered twice stays once.
        mOnTaskListener.remove(listener);
    }


    /**
     * 获取触发条件
     */
    @Override
    public void getTasks(final OnTaskCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // Unlike the write operations, this request carries no callback in
        // mOnDeviceResultCallback. The result is delivered only through the callback passed to
        // startRequest.
        deviceRequestBean.setAct("GetTasks").setCode(613);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, TaskResponse.class);

    }

    /**
     * 获取指定触发条件
     */
    @Override
    public void getTask(Integer sceneID, String taskName, OnTaskCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // The sceneID and taskName parameters are not put into the request, so it is sent the same
        // way whatever values are given.
        deviceRequestBean.setAct("getTaskDetail").setCode(614);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }

        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, TaskResponse.class);
    }

    /**
     * 新建触发时,传感器触发
     */
    @Override
    public void addTaskWithSensor(int action, SensorTaskBean sensorTaskBean, OnDeviceResultCallback callback) {

        // The action parameter does not change the request that is built here.
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List sensorTaskBeanList = new ArrayList<>();
        sensorTaskBeanList.add(sensorTaskBean);
        deviceRequestBean.setAct("SetDeviceTask").setCode(615)
                .setTasks(sensorTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 创建新的触发-定时触发
     */
    @Override
    public void addTimerTaskWithScene(int action, SceneTimerTaskBean sceneTimerTaskBean, OnDeviceResultCallback callback) {
        // Both action 1 and action 2 store the callback. Any other value leaves the previous
        // callback in the shared field, but the request below is sent either way.
        switch (action) {
            case 1:
                mOnDeviceResultCallback = callback;
                break;
            case 2:
                mOnDeviceResultCallback = callback;
                break;
        }

        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List sceneTimerTaskBeanList = new ArrayList<>();
        sceneTimerTaskBeanList.add(sceneTimerTaskBean);
        deviceRequestBean.setAct("SetSceneTimerTask").setCode(617)
                .setTasks(sceneTimerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);

    }

    /**
     * 删除触发
     */
    @Override
    public void deleteTask(String taskName, Integer taskID, OnDeviceResultCallback callback) {

        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List taskBeanList = new ArrayList<>();
        taskBeanList.add(new TaskBean().setTaskName(taskName).setTaskID(taskID));
        deviceRequestBean.setAct("deleteTasks").setCode(618)
                .setTasks(taskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId())
                    .setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * A separate static registry for timer-task listeners, with the same sharing and duplicate
     * rules as mOnTaskListener.
     */
    static List<OnTimerTaskListener> mOnTimerTaskListener = new ArrayList<>();

    @Override
    public void registerDevListener(OnTimerTaskListener listener) {
        mOnTimerTaskListener.add(listener);
    }

    @Override
    public void unRegisterDevListener(OnTimerTaskListener listener) {
        mOnTimerTaskListener.remove(listener);
    }

    /**
     * 获取所有定时触发
     */
    @Override
    public void getTimerTasks(final OnTimerTaskCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        // Fetches all timer tasks (code 619) and has the response parsed as TimerTaskResponse.
        deviceRequestBean.setAct("getTimerTaskDetail").setCode(619);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, TimerTaskResponse.class);
    }

    /**
     * 新建定时触发-设备
     */
    @Override
    public void addTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("setDeviceTimerTask").setCode(620)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 新建定时触发-分组
     */
    @Override
    public void addTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        // Unlike the device-variant methods, the group timer-task methods do not store the
        // callback in mOnDeviceResultCallback.
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("setGroupTimerTask").setCode(621)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 删除定时触发-分组
     */
    @Override
    public void deleteTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("deleteGroupTimerTask").setCode(622)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 删除定时触发-设备
     */
    @Override
    public void deleteTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {

        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("deleteDeviceTimerTask").setCode(623)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 更新定时触发-设备
     */
    @Override
    public void updateTimerTaskWithDevice(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        mOnDeviceResultCallback = callback;
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("resetDeviceTimerTask").setCode(624)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    /**
     * 修改定时触发-分组
     */
    @Override
    public void updateTimerTaskWithGroup(TimerTaskBean timerTaskBean, OnDeviceResultCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
        timerTaskBeanList.add(timerTaskBean);
        deviceRequestBean.setAct("resetGroupTimerTask").setCode(625)
                .setTimertasks(timerTaskBeanList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL, deviceRequestBean, BaseResponse.class);
    }

    @Override
    public void getCentralAirConditioners(String uuid, OnCentralAirConditionerCallback callback) {
        DeviceRequestBean deviceRequestBean = new DeviceRequestBean();
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(new DeviceInfo().setUuid(uuid));
        // Sent to the CONTROL endpoint rather than the scene-control one, and parsed as
        // CentralAirConditionerResponse. Only the uuid is filled in on the device entry.
        deviceRequestBean.setAct("getcentralaircondition").setCode(258)
                .setDevs(deviceInfoList);
        if (mGatewayParam != null) {
            deviceRequestBean.setAccessID(mGatewayParam.getAccessId()).setKey(mGatewayParam.getKey())
                    .setBindid(mGatewayParam.getBindid())
                    .setBindstr(mGatewayParam.getBindstr());
        }
        startRequest(callback, ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL, deviceRequestBean, CentralAirConditionerResponse.class);
    }

}
