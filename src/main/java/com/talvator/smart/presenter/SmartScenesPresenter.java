/*
 * Turns the scene edit page's current state into requests for scenes, sensor tasks, timer tasks
 * and scene icons, and forwards each asynchronous result to the view. Every method reads its
 * inputs from the view interface at call time, fills a request bean, and passes it to TalvaTorSdk
 * with an anonymous callback. That callback reports back through onSuccess, onFailure, showToast,
 * finish or the await dialog. Editing a scene's members takes two steps in a fixed order:
 * deleteScenesMember first removes members that are no longer listed, and only then calls
 * addScenes, which sends new or changed members. Icon updates change the shared lists held by
 * MyApplication.mSmartFragment and post an UpdateScenesEvent.
 */
package com.talvator.smart.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.bean.SmartModeBean;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.SceneTimerTaskBean;
import com.talvator.smart.device.bean.SensorTaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.massage_event.UpdateScenesEvent;
import com.talvator.smart.presenter.presenter_interface.SmartScenesPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.view.view_interface.SmartScenesViewIF;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for the scene edit page. It reads the page state from the view, sends scene, sensor
 * and timer requests through TalvaTorSdk, and reports the results back to the view.
 */
public class SmartScenesPresenter implements SmartScenesPresenterIF {
    /**
     * The view is both the source of every input (condition and execution lists, names, ids,
     * types) and the target of every result. The presenter keeps no other state, so each call sees
     * whatever the view holds at that moment.
     */
    private SmartScenesViewIF smartScenesViewIF;
    private static final String TAG = "SmartScenesPresenter";

    /**
     * The view is stored as given. Callbacks use it later, so it must still accept calls when an
     * SDK result arrives.
     */
    public SmartScenesPresenter(SmartScenesViewIF smartScenesViewIF) {
        this.smartScenesViewIF = smartScenesViewIF;
    }

    @Override
    public void deleteScenes() {
        // The view's scene id and name identify the scene to remove. Both outcomes hand the view
        // the same key string, so the view tells them apart only by which method it receives.
        TalvaTorSdk.getDeviceInstance().deleteScene(smartScenesViewIF.scenesId(), smartScenesViewIF.scenesName(), new OnDeviceResultCallback() {
            @Override
            public void onError(String code, String err) {
                smartScenesViewIF.onFailure(code, "com.talvator.delete_scenes");
                Log.e(TAG, "deleteScene...onError: " + code + "..." + err);
            }

            @Override
            public void onSuccess(String... results) {
                // The success path reads results[0], so the SDK must pass at least one value or
                // this line throws.
                Log.e(TAG, "deleteScene...onSuccess: " + results[0]);
                smartScenesViewIF.onSuccess("com.talvator.delete_scenes");
            }
        });
    }


    @Override
    public void deleteTasks() {
        // Sends the same id and name pair as deleteScenes, but to the task delete call. The
        // results reach the view under the same key string as a scene delete.
        TalvaTorSdk.getDeviceInstance().deleteTask(smartScenesViewIF.scenesId(), smartScenesViewIF.scenesName(), new OnDeviceResultCallback() {
            @Override
            public void onError(String code, String err) {
                smartScenesViewIF.onFailure(code, "com.talvator.delete_scenes");
                Log.e(TAG, "deleteTask...onError: " + code + "..." + err);
            }

            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "deleteScene...onSuccess: " + results[0]);
                smartScenesViewIF.onSuccess("com.talvator.delete_scenes");
            }
        });
    }

    @Override
    public void deleteTimerTaskWithDevice() {
        // Builds the same device timer bean that addScenes builds for condition type 3, but
        // without a task id. The first condition item supplies the week byte, hour and minute, and
        // the first execution item supplies uuid and status, so both lists must be non-empty.
        TimerTaskBean timerTaskBean = new TimerTaskBean();
        timerTaskBean.setTimerType(1)
                .setWeek(smartScenesViewIF.getConditionList().get(0).getTaskTime().getWeekByte())
                .setHour(smartScenesViewIF.getConditionList().get(0).getTaskTime().getHour())
                .setMinute(smartScenesViewIF.getConditionList().get(0).getTaskTime().getMinute())
                .setSecond("0")
                .setUuid(smartScenesViewIF.getExecutionList().get(0).getUuid())
                .setStatus(smartScenesViewIF.getExecutionList().get(0).getDeviceStatus());
        // A failure passes the SDK error code with the fixed key rather than the SDK message. The
        // error text only goes to the log.
        TalvaTorSdk.getDeviceInstance().deleteTimerTaskWithDevice(timerTaskBean, new OnDeviceResultCallback() {
            @Override
            public void onError(String code, String err) {
                smartScenesViewIF.onFailure(code, "com.talvator.delete_scenes");
                Log.e(TAG, "onError: " + code + "..." + err);
            }

            @Override
            public void onSuccess(String... results) {
                smartScenesViewIF.onSuccess("com.talvator.delete_scenes");
            }
        });
    }


    @Override
    public void updateTimerTaskWithDevice(Integer taskID) {
        // The await dialog opens before the request. This method never closes it, so the view's
        // onSuccess or onFailure handling must dismiss it.
        smartScenesViewIF.showAwaitDialog(R.string.is_changing);
        TimerTaskBean timerTaskBean = new TimerTaskBean();
        // Builds the same fields as deleteTimerTaskWithDevice plus taskID, which tells the SDK
        // which stored timer to overwrite. Seconds are always sent as "0", so timers fire on whole
        // minutes.
        timerTaskBean.setTimerType(1)
                .setWeek(smartScenesViewIF.getConditionList().get(0).getTaskTime().getWeekByte())
                .setHour(smartScenesViewIF.getConditionList().get(0).getTaskTime().getHour())
                .setMinute(smartScenesViewIF.getConditionList().get(0).getTaskTime().getMinute())
                .setSecond("0")
                .setUuid(smartScenesViewIF.getExecutionList().get(0).getUuid())
                .setStatus(smartScenesViewIF.getExecutionList().get(0).getDeviceStatus())
                .setTaskID(taskID);
        TalvaTorSdk.getDeviceInstance().updateTimerTaskWithDevice(timerTaskBean, new OnDeviceResultCallback() {
            @Override
            public void onError(String code, String err) {
                // Unlike the delete methods, a failure passes the SDK's own message through to the
                // view.
                smartScenesViewIF.onFailure(code, err);
                Log.e(TAG, "updateTimerTaskWithDevice...onError: " + code + "..." + err);
            }

            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "updateTimerTaskWithDevice...onSuccess: " + results[0]);
                smartScenesViewIF.onSuccess("com.talvator.task_update_success");
            }
        });

    }


    @Override
    public void updateScenesName(Integer scenesId, final String scenesName) {
        // Uses the id and name given by the caller, not the view's. The view is told of the new
        // name only after the SDK confirms it.
        TalvaTorSdk.getDeviceInstance().updateSceneName(scenesId, scenesName, new OnDeviceResultCallback() {
            @Override
            public void onError(String code, String err) {
                // On error nothing reaches the view: no toast, and the displayed name stays
                // unchanged.
                Log.e(TAG, "onError: " + code + "..." + err);
            }

            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "onSuccess: " + results[0]);
                // scenesName is final so this callback can capture it. The success toast text
                // comes from the view's resources.
                smartScenesViewIF.updateScenesName(scenesName);
                smartScenesViewIF.showToast(smartScenesViewIF.getContext().getResources().getString(R.string.update_succeed));
            }
        });
    }

    @Override
    public void deleteScenesMember(int type, final int conditionType, final int executionType) {
        smartScenesViewIF.showAwaitDialog(R.string.is_changing);
        // The current execution list is read once and reused in both inner loops, while the old
        // list is fetched from the view on each access.
        final List<SmartScenesItemBean> currentDevices = smartScenesViewIF.getExecutionList();
        SceneBean sceneBean = new SceneBean();
        List<SceneBean.SceneMember> sceneMembers = new ArrayList<>();
        sceneBean.setSceneID(type)
                .setSceneName(smartScenesViewIF.getScenesName());
        for (int i = 0; i < smartScenesViewIF.getOldExecutionList().size(); i++) {
            // An old item with an empty uuid counts as the armed or defense entry. Only its
            // presence matters here, not its status.
            if (TextUtils.isEmpty(smartScenesViewIF.getOldExecutionList().get(i).getUuid())) {
                // 若此项未取到 uuid 则为布防项
                boolean isExist = false;
                // The defense entry is kept if any current item has a non-null defense status,
                // wherever it sits in the list. Otherwise one member with defense id 1 is queued
                // for removal.
                for (int j = 0; j < currentDevices.size(); j++) {
                    if (currentDevices.get(j).getDefenseStatus() != null) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    sceneMembers.add(new SceneBean.SceneMember().setDefenseID(1));
                }
            } else {
                boolean isExist = false;
                for (int j = 0; j < currentDevices.size(); j++) {
                    // A uuid item survives if any current item shares its uuid. Position and
                    // parameters are ignored here; changes of that kind are left to addScenes.
                    if (smartScenesViewIF.getOldExecutionList().get(i).getUuid() != null && smartScenesViewIF.getOldExecutionList().get(i).getUuid().equals(currentDevices.get(j).getUuid())) {
                        isExist = true;
                    }
                }
                // Example: old uuids [a, b] and current uuids [b] queue only a for deletion.
                if (!isExist) {
                    sceneMembers.add(new SceneBean.SceneMember().setUuid(smartScenesViewIF.getOldExecutionList().get(i).getUuid()));
                }
            }


        }
        // When nothing was removed, the delete request is skipped and the flow goes straight to
        // addScenes, so one add call follows in both paths.
        if (sceneMembers.size() > 0) {
            sceneBean.setSceneMembers(sceneMembers);
            TalvaTorSdk.getDeviceInstance().deleteSceneMember(sceneBean, new OnDeviceResultCallback() {
                @Override
                public void onError(String i, String code) {
                    Log.e(TAG, "deleteSceneMember...code: " + i + "..." + code);
                    // On failure the add step never runs. The dialog opened above is closed here,
                    // and the toast shows the failure text followed by the second callback
                    // argument.
                    smartScenesViewIF.showToast(smartScenesViewIF.getContext().getResources().getString(R.string.update_failure) + ":" +code);
                    smartScenesViewIF.dismissImmediatelyAwaitDialog();
                }

                @Override
                public void onSuccess(String... results) {
                    Log.e(TAG, "deleteSceneMember...onSuccess: " + results[0]);
                    // Adding only after a confirmed delete keeps the order of the two requests.
                    // Otherwise the add and delete calls could overlap on the same scene.
                    addScenes(conditionType, executionType);
                }
            });
        } else {
            addScenes(conditionType, executionType);
        }
    }

    @Override
    public void updateTaskName(final String taskName, int pageType) {
        SensorTaskBean sensorTaskBean = new SensorTaskBean();
        sensorTaskBean.setTaskName(taskName);
        // Both cases take uuid and device id from the first condition item, so the condition list
        // must be non-empty. Case 3 also needs a first execution item for the scene id it runs.
        switch (pageType) {
            case 1:
                sensorTaskBean
                        .setAlarm(1)
                        .setEnable(1)
                        .setUuid(smartScenesViewIF.getConditionList().get(0).getUuid())    // 传感器设备 uuid
                        .setConditionDeviceID(smartScenesViewIF.getConditionList().get(0).getDeviceId())
                        .setConditionBoolValue1(3)
                        .setConditionBoolValue2(2)
                        .setConditionValue1(1)
                        .setConditionValue2(2);
                break;
            case 3:
                sensorTaskBean
                        .setAlarm(1)
                        .setEnable(1)
                        .setUuid(smartScenesViewIF.getConditionList().get(0).getUuid())
                        .setConditionDeviceID(smartScenesViewIF.getConditionList().get(0).getDeviceId())
                        .setConditionBoolValue1(3)
                        .setConditionBoolValue2(2)
                        .setConditionValue1(1)
                        .setConditionValue2(2)
                        .setExeSceneID(smartScenesViewIF.getExecutionList().get(0).getSceneID());
                break;
        }

        TalvaTorSdk.getDeviceInstance().addTaskWithSensor(smartScenesViewIF.getType(), sensorTaskBean, new OnDeviceResultCallback() {
            @Override
            public void onError(String code, String err) {
                Log.e(TAG, "code: " + code + "..." + err);
                smartScenesViewIF.showToast(smartScenesViewIF.getContext().getResources().getString(R.string.update_failure));
                // The dialog is closed on both outcomes here. Nothing in this method opens it, so
                // it refers to one opened elsewhere.
                smartScenesViewIF.dismissImmediatelyAwaitDialog();
            }

            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "onSuccess: " + results[0]);
                smartScenesViewIF.dismissImmediatelyAwaitDialog();
                smartScenesViewIF.showToast(smartScenesViewIF.getContext().getResources().getString(R.string.update_succeed));
                // On success the page is closed after the toast, so no view result callback is
                // used for a rename.
                smartScenesViewIF.finish();
            }
        });
    }

    @Override
    public void updateScenesIcon(final SmartModeBean mSmartModeBean) {
        // This is the fragment's own list object, not a copy, so the edits below change the shared
        // state before the upload even starts.
        final List<ScenePicBean> list = MyApplication.mSmartFragment.scenePicBeanList;
        boolean isContain = false;
        // An entry matches on both scene type and scene id, so the bean's type and id must be
        // non-null. The first match gets the fragment's current selectPic and the loop stops.
        for (int i = 0; i < list.size(); i++) {
            if (mSmartModeBean.getSceneType().equals(list.get(i).getType()) && mSmartModeBean.getScenesId().equals(list.get(i).getId())) {
                list.get(i).setPic(MyApplication.mSmartFragment.selectPic);
                isContain = true;
                break;
            }
        }
        // When no entry matches, a new one is appended with the scene's type, id, name and
        // selected picture. Each scene should therefore keep at most one entry.
        if (!isContain) {
            list.add(new ScenePicBean()
                    .setType(mSmartModeBean.getSceneType())
                    .setId(mSmartModeBean.getScenesId())
                    .setName(mSmartModeBean.getScenesName())
                    .setPic(MyApplication.mSmartFragment.selectPic));
        }
        TalvaTorSdk.getUserInstance().setSceneIcon(list, new OnResultCallback() {
            @Override
            public void onError(String code, String err) {
                // Only the code is logged on failure. The in-place edits above are left as they
                // are and no event is posted.
                Log.e(TAG, "setSceneIcon...onError: " + code);
            }

            @Override
            public void onSuccess(String... results) {
                Log.e(TAG, "setSceneIcon...onSuccess: ");
                // Every scene whose type and id match an icon entry gets that entry's picture, so
                // all icons are reapplied, not only the one just changed. The loops cost list size
                // times scene count.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < MyApplication.mSmartFragment.sceneBeanList.size(); j++) {
                        if (MyApplication.mSmartFragment.sceneBeanList.get(j).getType().equals(list.get(i).getType()) && MyApplication.mSmartFragment.sceneBeanList.get(j).getSceneID().equals(list.get(i).getId())) {
                            MyApplication.mSmartFragment.sceneBeanList.get(j).setIcon(list.get(i).getPic());
                        }
                    }
                }
                // Assigns back the same list object that was edited above, so the fragment ends up
                // holding it either way.
                MyApplication.mSmartFragment.scenePicBeanList = list;
                // The event is posted only after the scene beans carry their new icons, so
                // subscribers that read sceneBeanList see the updated values.
                EventBus.getDefault().post(new UpdateScenesEvent());
            }
        });
    }

    @Override
    public void saveScenes() {
        // Makes no SDK request and reports a failure to the view with both code and message set to
        // "1".
        smartScenesViewIF.onFailure("1", "1");
    }

    @Override
    public void addScenes(final int conditionType, final int executionType) {
        switch (conditionType) {
            case 1:
                // 场景
                SceneBean sceneBean = new SceneBean();
                sceneBean.setSceneName(smartScenesViewIF.getScenesName());
                // 设备
                List<SceneBean.SceneMember> sceneMembers = new ArrayList<>();
                // Each item in the new list becomes a member unless the old list holds an
                // identical item at the same index. Unchanged members are therefore not sent
                // again.
                List<SmartScenesItemBean> list = smartScenesViewIF.getExecutionList();
                List<SmartScenesItemBean> oldList = smartScenesViewIF.getOldExecutionList();
                for (int i = 0; i < list.size(); i++) {
                    // Current items with a defense status are defense entries. All other items are
                    // device entries, which must have a non-null uuid for the equals call below.
                    if (smartScenesViewIF.getExecutionList().get(i).getDefenseStatus() != null) {
                        boolean isContain = false;
                        for (int j = 0; j < oldList.size(); j++) {
                            // The i == j test requires the same position as well as the same
                            // status. Example: the same defense status moved from index 0 to index
                            // 1 is sent again with No 2.
                            if (list.get(i).getDefenseStatus() != null && list.get(i).getDefenseStatus().equals(oldList.get(j).getDefenseStatus()) && i == j) {
                                isContain = true;
                            }
                        }
                        if (!isContain) {
                            // The No value is the 1-based list position, so the SDK receives the
                            // order in which the items are shown.
                            sceneMembers.add(
                                    new SceneBean.SceneMember()
                                            .setDefenseID(1)
                                            .setDefenseStatus(list.get(i).getDefenseStatus())
                                            .setNo(i + 1)
                            );
                        }
                    } else {
                        // 同一位置且参数未变的设备不再提交
                        boolean isContain = false;
                        for (int j = 0; j < oldList.size(); j++) {
                            // An item counts as unchanged only if uuid, status and delay match and
                            // it sits at the same index. Device ids named in the switch must also
                            // match on their extra fields.
                            if (list.get(i).getUuid().equals(oldList.get(j).getUuid()) && list.get(i).getDeviceStatus() == oldList.get(j).getDeviceStatus() && list.get(i).getDeviceDelay() == oldList.get(j).getDeviceDelay() && i == j) {
                                switch (list.get(i).getDeviceId()) {
                                    case 256:
                                    case 257:
                                        if (list.get(i).getBrightness() == null || !list.get(i).getBrightness().equals(oldList.get(j).getBrightness())) {
                                            // This continue skips to the next old item without
                                            // marking the item as contained. A null or changed
                                            // field therefore leads to the item being re-sent.
                                            continue;
                                        }
                                        break;
                                    case 268:
                                    case 544:
                                        // Device ids 268 and 544 must also match on brightness and
                                        // CCT. A null value on the new item always counts as a
                                        // change.
                                        if (list.get(i).getBrightness() == null || list.get(i).getCCT() == null || !list.get(i).getBrightness().equals(oldList.get(j).getBrightness()) || !list.get(i).getCCT().equals(oldList.get(j).getCCT())) {
                                            continue;
                                        }
                                        break;
                                    case 269:
                                    case 528:
                                        // Ids 269 and 528 compare brightness, saturation and hue.
                                        // Id 355 below compares the infrared type and the function
                                        // key instead.
                                        if (list.get(i).getBrightness() == null || list.get(i).getSaturation() == null || list.get(i).getHue() == null || !list.get(i).getBrightness().equals(oldList.get(j).getBrightness()) || !list.get(i).getSaturation().equals(oldList.get(j).getSaturation()) || !list.get(i).getHue().equals(oldList.get(j).getHue())) {
                                            continue;
                                        }
                                        break;
                                    case 355:
                                        if (list.get(i).getInfraredDeviceType() == null || list.get(i).getFunctionKey() == null || !list.get(i).getInfraredDeviceType().equals(oldList.get(j).getInfraredDeviceType()) || !list.get(i).getFunctionKey().equals(oldList.get(j).getFunctionKey())) {
                                            continue;
                                        }
                                        break;
                                    default:
                                        // Other ids need only the common fields to match.
                                        break;
                                }
                                // Reached only when the id-specific check did not continue. The
                                // item is then left out of the request.
                                isContain = true;
                            }
                        }
                        if (!isContain) {
                            // The member copies the item's uuid, device id, status, delay and
                            // colour fields. The adjustments below may then override some of them
                            // for specific ids or values.
                            SceneBean.SceneMember sceneMember =
                                    new SceneBean.SceneMember()
                                            .setUuid(list.get(i).getUuid())
                                            .setDeviceid(list.get(i).getDeviceId())
                                            .setStatus(list.get(i).getDeviceStatus())
                                            .setDelayTime(list.get(i).getDeviceDelay())
                                            .setBrightness(list.get(i).getBrightness())
                                            .setSaturation(list.get(i).getSaturation())
                                            .setHue(list.get(i).getHue())
                                            .setNo(i + 1);
                            // When the status is 1, brightness is raised to at least 2. Example:
                            // null, 0 or 1 becomes 2, while 3 is kept.
                            if (list.get(i).getDeviceStatus() == 1 && (list.get(i).getBrightness() == null || list.get(i).getBrightness() <= 1)) {
                                sceneMember.setBrightness(2);
                            }
                            switch (list.get(i).getDeviceId()) {
                                case 544:
                                    // CCT for id 544 has a floor of 2700. Example: 2500 is sent as
                                    // 2700, 3000 is sent unchanged, and a null CCT is not set.
                                    if (list.get(i).getCCT() != null && list.get(i).getCCT() < 2700) {
                                        sceneMember.setCCT(2700);
                                    } else if (list.get(i).getCCT() != null) {
                                        sceneMember.setCCT(list.get(i).getCCT());
                                    }
                                    break;
                                case 355:
                                    // For id 355 the infrared device type is also used as IRID and
                                    // as the scene function id.
                                    sceneMember.setInfraredDeviceType(list.get(i).getInfraredDeviceType()).setFunctionKey(list.get(i).getFunctionKey()).setIRID(list.get(i).getInfraredDeviceType()).setSceneFunctionID(list.get(i).getInfraredDeviceType());
                                    break;
                                case 514:
                                    // Id 514 always sends brightness 125, overriding both the
                                    // copied value and the minimum set above.
                                    sceneMember.setBrightness(125);
                                    break;
                                case 269:
                                case 528:
                                    // Saturation is capped at 0xfe, which is 254. Example: 255 is
                                    // sent as 254.
                                    if (sceneMember.getSaturation() != null && sceneMember.getSaturation() > 0xfe) {
                                        sceneMember.setSaturation(254);
                                    }
                                    break;
                                case 1027:
                                    // Id 1027 gets a fixed alarm time of 60.
                                    sceneMember.setAlarmtime(60);
                                    break;
                                case 769:
                                    // Id 769 reuses the item's status as the thermostat mode, with
                                    // control type 1 and alarm time 60.
                                    sceneMember.setThermostatMode(list.get(i).getDeviceStatus());
                                    sceneMember.setThermostatControlType(1);
                                    sceneMember.setAlarmtime(60);
                                    break;

                            }
                            sceneMembers.add(sceneMember);
                        }
                    }
                }
                // The member list is set even when empty, but the request is made only if there is
                // at least one member.
                sceneBean.setSceneMembers(sceneMembers);
                if (sceneMembers.size() > 0) {
                    Log.e(TAG, "addScenes: 请求添加" + sceneMembers.size() + "个设备");
                    // The view's type is passed with the scene. The first result string goes to
                    // the view as its success value.
                    TalvaTorSdk.getDeviceInstance().createOrUpdateScene(smartScenesViewIF.getType(), sceneBean, new OnDeviceResultCallback() {
                        @Override
                        public void onError(String code, String err) {
                            Log.e(TAG, "createOrUpdateScene...code: " + code + "..." + err);
                            smartScenesViewIF.onFailure(code, err);
                        }

                        @Override
                        public void onSuccess(String... results) {
                            Log.e(TAG, "createOrUpdateScene...onSuccess: " + results[0]);
                            smartScenesViewIF.onSuccess(results[0]);
                        }
                    });
                } else {
                    // When nothing changed there is no request at all. The page reports success
                    // and closes straight away, so onSuccess is never called in this case.
                    smartScenesViewIF.showToast(smartScenesViewIF.getContext().getResources().getString(R.string.update_succeed));
                    smartScenesViewIF.finish();
                }
                break;
            case 2:
                // 传感器
                SensorTaskBean sensorTaskBean = new SensorTaskBean();
                // The scene name typed on the page becomes the sensor task's name.
                sensorTaskBean.setTaskName(smartScenesViewIF.getScenesName());
                // Unlike updateTaskName, these values come from the page. Execution type 1 uses
                // the sensor's device status as the first condition value, with 0 as the second.
                // Execution type 3 copies all four condition values from the first condition item.
                switch (executionType) {
                    case 1:
                        sensorTaskBean
                                .setAlarm(1)
                                .setEnable(1)
                                .setUuid(smartScenesViewIF.getConditionList().get(0).getUuid())    // 传感器设备 uuid
                                .setConditionDeviceID(smartScenesViewIF.getConditionList().get(0).getDeviceId())
                                .setConditionBoolValue1(3)
                                .setConditionBoolValue2(2)
                                .setConditionValue1(smartScenesViewIF.getConditionList().get(0).getDeviceStatus())
                                .setConditionValue2(0);
                        break;
                    case 3:
                        sensorTaskBean
                                .setAlarm(1)
                                .setEnable(1)
                                .setUuid(smartScenesViewIF.getConditionList().get(0).getUuid())
                                .setConditionDeviceID(smartScenesViewIF.getConditionList().get(0).getDeviceId())
                                .setConditionBoolValue1(smartScenesViewIF.getConditionList().get(0).getConditionBoolValue1())
                                .setConditionBoolValue2(smartScenesViewIF.getConditionList().get(0).getConditionBoolValue2())
                                .setConditionValue1(smartScenesViewIF.getConditionList().get(0).getConditionValue1())
                                .setConditionValue2(smartScenesViewIF.getConditionList().get(0).getConditionValue2())
                                .setExeSceneID(smartScenesViewIF.getExecutionList().get(0).getSceneID());
                        break;
                }
                // Any other executionType sends a bean that carries only the name. Both outcomes
                // pass the SDK's values through to the view.
                TalvaTorSdk.getDeviceInstance().addTaskWithSensor(smartScenesViewIF.getType(), sensorTaskBean, new OnDeviceResultCallback() {
                    @Override
                    public void onError(String code, String err) {
                        Log.e(TAG, "addTaskWithSensor...code: " + code + "..." + err);
                        smartScenesViewIF.onFailure(code, err);
                    }

                    @Override
                    public void onSuccess(String... results) {
                        Log.e(TAG, "addTaskWithSensor...onSuccess: " + results[0]);
                        smartScenesViewIF.onSuccess(results[0]);
                    }
                });
                break;
            case 3:
                // Execution type 1 sets a device timer from the first execution item, with the
                // same fields as updateTimerTaskWithDevice minus the task id. Any type other than
                // 1 or 3 sends nothing.
                if (executionType == 1) {
                    TimerTaskBean timerTaskBean = new TimerTaskBean();
                    timerTaskBean
                            .setTimerType(1)
                            .setUuid(smartScenesViewIF.getExecutionList().get(0).getUuid())
                            .setStatus(smartScenesViewIF.getExecutionList().get(0).getDeviceStatus())
                            .setWeek(smartScenesViewIF.getConditionList().get(0).getTaskTime().getWeekByte())
                            .setHour(smartScenesViewIF.getConditionList().get(0).getTaskTime().getHour())
                            .setMinute(smartScenesViewIF.getConditionList().get(0).getTaskTime().getMinute())
                            .setSecond("0");
                    TalvaTorSdk.getDeviceInstance().addTimerTaskWithDevice(timerTaskBean, new OnDeviceResultCallback() {
                        @Override
                        public void onError(String code, String err) {
                            Log.e(TAG, "addTimerTaskWithDevice...code: " + code + "..." + err);
                            smartScenesViewIF.onFailure(code, err);
                        }

                        @Override
                        public void onSuccess(String... results) {
                            Log.e(TAG, "addTimerTaskWithDevice...onSuccess: " + results[0]);
                            smartScenesViewIF.onSuccess(results[0]);
                        }
                    });

                } else if (executionType == 3) {
                    // 定时任务
                    SceneTimerTaskBean sceneTimerTaskBean = new SceneTimerTaskBean();
                    sceneTimerTaskBean.setTaskName(smartScenesViewIF.getScenesName());
                    sceneTimerTaskBean
                            .setAlarm(1)
                            .setEnable(1)
                            .setConditionWeek(smartScenesViewIF.getConditionList().get(0).getTaskTime().getWeekByte())
                            .setConditionHour(smartScenesViewIF.getConditionList().get(0).getTaskTime().getHour())
                            .setConditionMinute(smartScenesViewIF.getConditionList().get(0).getTaskTime().getMinute())
                            .setConditionSecond("0")
                            .setExeSceneID(smartScenesViewIF.getExecutionList().get(0).getSceneID());
                    // This call passes the view's page type, whereas the scene and sensor requests
                    // above pass getType.
                    TalvaTorSdk.getDeviceInstance().addTimerTaskWithScene(smartScenesViewIF.getPageType(), sceneTimerTaskBean, new OnDeviceResultCallback() {
                        @Override
                        public void onError(String code, String err) {
                            Log.e(TAG, "addTimerTaskWithScene...code: " + code + "..." + err);
                            smartScenesViewIF.onFailure(code, err);
                        }

                        @Override
                        public void onSuccess(String... results) {
                            Log.e(TAG, "addTimerTaskWithScene...onSuccess: " + results[0]);
                            smartScenesViewIF.onSuccess(results[0]);
                        }
                    });
                }
                break;
        }
    }
}
