/*
 * Shows the current home's scenes, device-linkage tasks and timer tasks as one pull-to-refresh
 * list of SmartModeBean rows, and keeps that list in step with live pushes from the SDK. A refresh
 * asks SmartPresenter for everything. The SmartViewIF setters take in the scene, task, timer-task
 * and icon lists, and getScenesListSuccess turns those lists into rows. Three SDK listeners,
 * registered in initData and removed in onDestroy, patch the lists in place and then either
 * rebuild the rows at once or post an UpdateScenesEvent. This fragment's own subscriber handles
 * that event by copying stored icons onto the beans, or by rebuilding and uploading the icon list,
 * before it rebuilds. The icon list ties each scene (type 1), linkage task (type 2) and timer task
 * (type 3) id to a picture.
 */
package com.talvator.smart.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.adapter.SmartScenesListRecycleAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.bean.SmartModeBean;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.device.bean.TaskBean;
import com.talvator.smart.device.bean.TimerTaskBean;
import com.talvator.smart.device.listener.OnSceneListener;
import com.talvator.smart.device.listener.OnTaskListener;
import com.talvator.smart.device.listener.OnTimerTaskListener;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.SwitchHomeEvent;
import com.talvator.smart.massage_event.UpdateDeviceNameEvent;
import com.talvator.smart.massage_event.UpdateScenesEvent;
import com.talvator.smart.presenter.SmartPresenter;
import com.talvator.smart.presenter.presenter_interface.SmartPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.SortUtils;
import com.talvator.smart.utils.talvator.FBSceneUtils;
import com.talvator.smart.view.activity.smart.SmartScenesActivity;
import com.talvator.smart.view.view_interface.SmartViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.contact.ScreenUtils;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the view that SmartPresenter reports to and as the pull listener of srlPull.
 * Load-more is switched off in initListener, so onLoadMore has no work.
 */
public class SmartFragment extends BaseFragment implements SmartViewIF, OnRefreshLoadMoreListener {

    //--------------------组件start--------------------
    @BindView(R.id.v)
    View v;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The left image of the title bar is the add button; its click handler opens the scene editor
     * after the home, permission and gateway checks pass.
     */
    @BindView(R.id.iv_left_image)
    ImageView ivAdd;
    @BindView(R.id.srl_pull)
    SmartRefreshLayout srlPull;
    @BindView(R.id.wdh_pull)
    WaterDropHeader wdhPull;
    /**
     * Displays smartModeBeanList through SmartScenesListRecycleAdapter; setAdapter gives it a
     * vertical MyLinearLayoutManager.
     */
    @BindView(R.id.rv_smart_mode)
    RecyclerView rvSmartMode;
    @BindView(R.id.ll_smart)
    LinearLayout llSmart;


    //-----------------变量start-------------------
    Unbinder unbinder;
    /**
     * Kept so that the delayed reload in onSwitchHomeEvent can post its work back to the UI thread
     * from a background thread.
     */
    Activity mActivity;
    private static final String TAG = "SmartFragment";
    /**
     * The adapter is built on this list object in setAdapter. getScenesListSuccess clears and
     * refills it in place instead of replacing it, so the adapter keeps seeing the current rows.
     */
    List<SmartModeBean> smartModeBeanList = new ArrayList<>();  //智能模式集合
    LinearLayoutManager layoutManager;
    SmartScenesListRecycleAdapter adapter;
    /**
     * Created when the field is initialised, with this fragment as its view, so onRefresh can call
     * it before any lifecycle method has run.
     */
    SmartPresenterIF smartPresenterIF = new SmartPresenter(this);

    //--------------------全局变量start--------------------
    public List<SceneBean> sceneBeanList = new ArrayList<>();
    public List<TaskBean> taskBeanList = new ArrayList<>();
    public List<TimerTaskBean> timerTaskBeanList = new ArrayList<>();
    /**
     * Each entry pairs an id and a type (1 scene, 2 linkage task, 3 timer task) with a picture
     * and, for types 1 and 2, a name. It is the source that icons are copied from onto the beans.
     */
    public List<ScenePicBean> scenePicBeanList = new ArrayList<>();
    /**
     * Icon given to scenes and tasks that the SDK listeners report as newly created; it also goes
     * into the icon entries they append.
     */
    public int selectPic;   //选择的图标
    /**
     * Seven weekday names, Monday first, filled in initView; index i names the day for bit i of a
     * week mask in getTimingWeekStr.
     */
    String week[];


    /**
     * Handles scene pushes from the SDK. Every callback reads only the first scene of the incoming
     * list, and member changes use only that scene's first member.
     */
    OnSceneListener onSceneListener = new OnSceneListener() {
        @Override
        public void onCreateOrUpdateScene(List<SceneBean> sceneBeanList) {
            Log.e(TAG, "onCreateOrUpdateScene: " + sceneBeanList.size());
            // Set only when a newly stored scene takes selectPic as its icon; the type 2 event
            // posted at the end then makes the subscriber rebuild and upload the whole icon list.
            boolean updatePic = false;
            if (sceneBeanList != null && sceneBeanList.size() > 0) {
                // An incoming first member with this fixed device uid is handled as a zone
                // arm/disarm member and matched by defense status; any other member is handled as
                // a device member and matched by uuid and scene function id.
                if (sceneBeanList.get(0).getSceneMembers().get(0).getDeviceuid().equals("16449521")) { //设备防区联动或者防区布撤防
                    boolean existScene = false;
                    // Searches the local scenes for the same scene id; within it, the first member
                    // with a non-null defense status counts as the zone member.
                    for (int k = 0; k < SmartFragment.this.sceneBeanList.size(); k++) { //遍历
                        if (SmartFragment.this.sceneBeanList.get(k).getSceneID().equals(sceneBeanList.get(0).getSceneID())) { //判断场景Id
                            existScene = true;
                            for (int l = 0; l < SmartFragment.this.sceneBeanList.get(k).getSceneMembers().size(); l++) { //遍历
                                if (SmartFragment.this.sceneBeanList.get(k).getSceneMembers().get(l).getDefenseStatus() != null) { //判断防区
                                    // Updates the existing zone member and returns at once, so on
                                    // this path neither the rows nor the event bus are touched.
                                    // The defense id is the square root of data2 cut to an int:
                                    // data2 16 gives 4, and data2 20 (root about 4.47) also gives
                                    // 4. data1 becomes the defense status.
                                    SmartFragment.this.sceneBeanList.get(k).getSceneMembers().get(l).setDefenseID((int) Math.sqrt(sceneBeanList.get(0).getSceneMembers().get(0).getData2())).setDefenseStatus(sceneBeanList.get(0).getSceneMembers().get(0).getData1()).setNo(sceneBeanList.get(0).getSceneMembers().get(0).getNo());
                                    return;
                                }
                            }
                            // The matching scene has no zone member yet, so a new member built
                            // from the same fields is appended; the loop then goes on through the
                            // remaining local scenes.
                            SceneBean.SceneMember sceneMember = new SceneBean.SceneMember().setDefenseID((int) Math.sqrt(sceneBeanList.get(0).getSceneMembers().get(0).getData2())).setDefenseStatus(sceneBeanList.get(0).getSceneMembers().get(0).getData1()).setNo(sceneBeanList.get(0).getSceneMembers().get(0).getNo());
                            SmartFragment.this.sceneBeanList.get(k).getSceneMembers().add(sceneMember);
                        }
                    }
                    // No local scene has this id. The incoming scene is stored itself after its
                    // first member gets its defense id and status, and a type 2 icon entry with
                    // selectPic is added for it.
                    if (!existScene) {
                        sceneBeanList.get(0).getSceneMembers().get(0).setDefenseID((int) Math.sqrt(sceneBeanList.get(0).getSceneMembers().get(0).getData2()));
                        sceneBeanList.get(0).getSceneMembers().get(0).setDefenseStatus(sceneBeanList.get(0).getSceneMembers().get(0).getData1());
                        // The icon is replaced by selectPic only when it differs; that replacement
                        // is what sets updatePic.
                        if (!sceneBeanList.get(0).getIcon().equals(selectPic)) {
                            sceneBeanList.get(0).setIcon(selectPic);
                            updatePic = true;
                        }
                        SmartFragment.this.sceneBeanList.add(sceneBeanList.get(0));
                        scenePicBeanList.add(new ScenePicBean().setType(2).setPic(selectPic).setId(sceneBeanList.get(0).getSceneID()).setName(sceneBeanList.get(0).getSceneName()));
                    }
                } else {    //设备状态联动
                    // Works on a copy of MyApplication.mHomeFragment's device list. Each incoming
                    // member whose uuid matches a home device takes that device's zone type,
                    // device type, name and serial id, and takes its status from data1. Members
                    // without a match keep their pushed values.
                    ArrayList<DeviceBean> deviceBeans = new ArrayList<>();
                    deviceBeans.addAll(MyApplication.mHomeFragment.mDeviceBeanList);
                    for (int j = 0; j < sceneBeanList.get(0).getSceneMembers().size(); j++) { //遍历
                        for (int k = 0; k < deviceBeans.size(); k++) {
                            if (sceneBeanList.get(0).getSceneMembers().get(j).getUuid().equals(deviceBeans.get(k).getUuid())) {
                                sceneBeanList.get(0).getSceneMembers().get(j).setZonetype(deviceBeans.get(k).getZonetype());
                                sceneBeanList.get(0).getSceneMembers().get(j).setDevicetype(deviceBeans.get(k).getDevicetype());
                                sceneBeanList.get(0).getSceneMembers().get(j).setDeviceName(deviceBeans.get(k).getName());
                                sceneBeanList.get(0).getSceneMembers().get(j).setDeviceSnid(deviceBeans.get(k).getSnid());
                                sceneBeanList.get(0).getSceneMembers().get(j).setStatus(sceneBeanList.get(0).getSceneMembers().get(j).getData1());
                            }
                        }
                    }

                    // Records the matching local scene so that, when none of its members matches,
                    // the incoming member can be appended to it below.
                    boolean existScene = false;
                    int sceneIndex = -1;
                    for (int j = 0; j < SmartFragment.this.sceneBeanList.size(); j++) { //遍历
                        if (SmartFragment.this.sceneBeanList.get(j).getSceneID().equals(sceneBeanList.get(0).getSceneID())) { //判断
                            existScene = true;
                            sceneIndex = j;
                            for (int k = 0; k < SmartFragment.this.sceneBeanList.get(j).getSceneMembers().size(); k++) {
                                // A member matches only when both uuid and scene function id are
                                // equal, so one device can sit in a scene several times under
                                // different function ids. Local members with a null uuid are
                                // skipped.
                                if (SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).getUuid() != null && SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).getUuid().equals(sceneBeanList.get(0).getSceneMembers().get(0).getUuid()) &&
                                        SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).getSceneFunctionID().equals(sceneBeanList.get(0).getSceneMembers().get(0).getSceneFunctionID())) { //判断设备uid
                                    //修改各个设备的值
                                    switch (SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).getDeviceid()) {
                                        // Pushed data fields map by device id: data2 is brightness
                                        // for switches and lights, data3/data4 carry colour
                                        // temperature or hue/saturation, data1 is the thermostat
                                        // mode, and for 355 data2 is the function key and data1
                                        // the infrared device type.
                                        case 256:   //单控开关
                                        case 257:   //二路开关
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setBrightness(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                                            break;
                                        case 544:   //单灯
                                        case 268:   //色温灯中的单灯
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setBrightness(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                                            // Colour temperature joins data4 as the high byte and
                                            // data3 as the low byte; for example data4 0x12 and
                                            // data3 0x34 give 0x1234, which is 4660.
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setCCT(sceneBeanList.get(0).getSceneMembers().get(0).getData4() * 0x100 + sceneBeanList.get(0).getSceneMembers().get(0).getData3());
                                            break;
                                        case 528:   //RGB
                                        case 269:   //色温灯中的RGB
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setBrightness(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setHue(sceneBeanList.get(0).getSceneMembers().get(0).getData3());
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setSaturation(sceneBeanList.get(0).getSceneMembers().get(0).getData4());
                                            break;
                                        case 769:   //恒温器
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setThermostatMode(sceneBeanList.get(0).getSceneMembers().get(0).getData1());
                                            break;
                                        case 355:
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setFunctionKey(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                                            SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setInfraredDeviceType(sceneBeanList.get(0).getSceneMembers().get(0).getData1());
                                            break;
                                    }
                                    // Status, delay and order number are copied for every device
                                    // id. The rows are then rebuilt and the method returns, so no
                                    // UpdateScenesEvent is posted for an in-place update.
                                    SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setStatus(sceneBeanList.get(0).getSceneMembers().get(0).getData1());
                                    SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).setDelayTime(sceneBeanList.get(0).getSceneMembers().get(0).getDelayTime()).setNo(sceneBeanList.get(0).getSceneMembers().get(0).getNo());
                                    getScenesListSuccess();
                                    Log.e(TAG, "onCreateOrUpdateScene: 相同" + sceneBeanList.get(0).getSceneMembers().get(0).getUuid());
                                    return;
                                }
                            }
                        }
                    }

                    // Reached when the scene id is new, or when the scene exists but has no member
                    // with this uuid and function id.
                    Log.e(TAG, "onCreateOrUpdateScene: 不相同" + sceneBeanList.get(0).getSceneMembers().get(0).getUuid());
                    //不相同，添加或者修改
                    switch (sceneBeanList.get(0).getSceneMembers().get(0).getDeviceid()) {
                        case 256:   //单控开关
                        case 257:   //二路开关
                            sceneBeanList.get(0).getSceneMembers().get(0).setBrightness(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                            break;
                        case 544:   //单灯
                            sceneBeanList.get(0).getSceneMembers().get(0).setBrightness(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                            sceneBeanList.get(0).getSceneMembers().get(0).setCCT(sceneBeanList.get(0).getSceneMembers().get(0).getData4() * 0x100 + sceneBeanList.get(0).getSceneMembers().get(0).getData3());
                            break;
                        case 528:   //RGB
                            sceneBeanList.get(0).getSceneMembers().get(0).setBrightness(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                            sceneBeanList.get(0).getSceneMembers().get(0).setHue(sceneBeanList.get(0).getSceneMembers().get(0).getData3());
                            sceneBeanList.get(0).getSceneMembers().get(0).setSaturation(sceneBeanList.get(0).getSceneMembers().get(0).getData4());
                            break;
                        case 769:   //恒温器
                            sceneBeanList.get(0).getSceneMembers().get(0).setThermostatMode(sceneBeanList.get(0).getSceneMembers().get(0).getData1());
                            break;
                        case 355:
                            sceneBeanList.get(0).getSceneMembers().get(0).setFunctionKey(sceneBeanList.get(0).getSceneMembers().get(0).getData2());
                            sceneBeanList.get(0).getSceneMembers().get(0).setInfraredDeviceType(sceneBeanList.get(0).getSceneMembers().get(0).getData1());
                            break;
                    }
                    sceneBeanList.get(0).getSceneMembers().get(0).setStatus(sceneBeanList.get(0).getSceneMembers().get(0).getData1());
                    sceneBeanList.get(0).getSceneMembers().get(0).setDelayTime(sceneBeanList.get(0).getSceneMembers().get(0).getDelayTime()).setNo(sceneBeanList.get(0).getSceneMembers().get(0).getNo());
                    // A new scene is stored whole, with all its members and possibly a replaced
                    // icon. For a known scene only the incoming first member is appended, at the
                    // index found above.
                    if (!existScene) {
                        if (!sceneBeanList.get(0).getIcon().equals(selectPic)) {
                            sceneBeanList.get(0).setIcon(selectPic);
                            updatePic = true;
                        }
                        SmartFragment.this.sceneBeanList.add(sceneBeanList.get(0));
                    } else {
                        SmartFragment.this.sceneBeanList.get(sceneIndex).getSceneMembers().add(sceneBeanList.get(0).getSceneMembers().get(0));
                    }
                }
            }
            // Type 2 asks the subscriber to rebuild the icon list from all beans, save it and
            // upload it. The default type makes it copy the stored icons onto the beans. Either
            // way the subscriber then rebuilds the rows.
            if (updatePic) {
                EventBus.getDefault().post(new UpdateScenesEvent().setType(2));
            } else {
                EventBus.getDefault().post(new UpdateScenesEvent());
            }
        }

        @Override
        public void onDeleteSceneMember(List<SceneBean> sceneBeanList) {
            Log.e(TAG, "onDeleteSceneMember: " + sceneBeanList.size());
            if (sceneBeanList != null && sceneBeanList.size() > 0) {
                if (sceneBeanList.get(0).getSceneMembers().get(0).getDeviceuid().equals("16449521")) { //设备防区联动或者防区布撤防
                    for (int k = 0; k < SmartFragment.this.sceneBeanList.size(); k++) { //遍历
                        if (SmartFragment.this.sceneBeanList.get(k).getSceneID().equals(sceneBeanList.get(0).getSceneID())) { //判断场景Id
                            for (int l = 0; l < SmartFragment.this.sceneBeanList.get(k).getSceneMembers().size(); l++) { //遍历
                                if (SmartFragment.this.sceneBeanList.get(k).getSceneMembers().get(l).getDefenseStatus() != null) { //判断防区
                                    // Removes the first member that has a defense status in that
                                    // scene; the pushed zone's own fields are not compared.
                                    SmartFragment.this.sceneBeanList.get(k).getSceneMembers().remove(l);
                                    getScenesListSuccess();
                                    EventBus.getDefault().post(new UpdateScenesEvent());
                                    return;
                                }
                            }
                        }
                    }
                } else {    //设备状态联动
                    for (int j = 0; j < SmartFragment.this.sceneBeanList.size(); j++) { //遍历
                        if (SmartFragment.this.sceneBeanList.get(j).getSceneID().equals(sceneBeanList.get(0).getSceneID())) { //判断
                            for (int k = 0; k < SmartFragment.this.sceneBeanList.get(j).getSceneMembers().size(); k++) {
                                // equals is called on the incoming member's uuid, so on this path
                                // the pushed member must carry a uuid.
                                if (sceneBeanList.get(0).getSceneMembers().get(0).getUuid().equals(SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).getUuid()) &&
                                        SmartFragment.this.sceneBeanList.get(j).getSceneMembers().get(k).getSceneFunctionID().equals(sceneBeanList.get(0).getSceneMembers().get(0).getSceneFunctionID())) { //判断设备uid
                                    //删除
                                    SmartFragment.this.sceneBeanList.get(j).getSceneMembers().remove(k);
                                    getScenesListSuccess();
                                    EventBus.getDefault().post(new UpdateScenesEvent());
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onUpdateSceneName(List<SceneBean> sceneBeanList) {
            Log.e(TAG, "onUpdateSceneName: " + sceneBeanList.size());
            if (sceneBeanList != null && sceneBeanList.size() > 0) {
                for (int j = 0; j < SmartFragment.this.sceneBeanList.size(); j++) { //遍历
                    if (SmartFragment.this.sceneBeanList.get(j).getSceneID().equals(sceneBeanList.get(0).getSceneID())) { //判断
                        SmartFragment.this.sceneBeanList.get(j).setSceneName(sceneBeanList.get(0).getSceneName());
                        getScenesListSuccess();
                        EventBus.getDefault().post(new UpdateScenesEvent());
                    }
                }
            }
        }

        @Override
        public void onDeleteScene(List<SceneBean> sceneBeanList) {
            Log.e(TAG, "onDeleteScene: " + sceneBeanList.size());
            if (sceneBeanList != null && sceneBeanList.size() > 0) {
                for (int j = 0; j < SmartFragment.this.sceneBeanList.size(); j++) {
                    if (SmartFragment.this.sceneBeanList.get(j).getSceneID().equals(sceneBeanList.get(0).getSceneID())) {
                        SmartFragment.this.sceneBeanList.remove(j);
                        onUpdateSceneAndSavePicEvent(new UpdateScenesEvent());
                        EventBus.getDefault().post(new UpdateScenesEvent());
                    }
                }
            }
        }
    };

    /**
     * Handles linkage task pushes, matching tasks by task id.
     */
    OnTaskListener onTaskListener = new OnTaskListener() {
        @Override
        public void onDeleteTask(List<TaskBean> taskBeans) {
            // The log reads the first element, so this callback expects a non-empty list.
            Log.e(TAG, "onDeleteTask: " + taskBeans.get(0).getTaskName());
            // Removes every local task whose id appears in the pushed list and rebuilds the rows
            // after each removal.
            for (int i = 0; i < taskBeans.size(); i++) {
                for (int j = 0; j < SmartFragment.this.taskBeanList.size(); j++) {
                    if (SmartFragment.this.taskBeanList.get(j).getTaskID().equals(taskBeans.get(i).getTaskID())) {
                        SmartFragment.this.taskBeanList.remove(j);
                        getScenesListSuccess();
                    }
                }
            }
        }

        @Override
        public void onAddTask(List<TaskBean> taskBeans) {
            // A new task's type 2 icon entry, with selectPic and the task name, is appended. The
            // whole icon list is sent to the SDK with the result ignored, and a refresh then
            // reloads everything.
            Log.e(TAG, "onAddTask: " + taskBeans.get(0).getTaskName());
            scenePicBeanList.add(new ScenePicBean().setType(2).setPic(selectPic).setId(taskBeans.get(0).getTaskID()).setName(taskBeans.get(0).getTaskName()));
            TalvaTorSdk.getUserInstance().setSceneIcon(scenePicBeanList, new OnResultCallback() {
                @Override
                public void onSuccess(String... data) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
            // Starting the refresh animation calls onRefresh, because this fragment is the
            // layout's listener; onRefresh asks the presenter for all scenes again.
            srlPull.autoRefresh();
        }
    };

    /**
     * Handles timer task pushes. Deletions are matched by task id and additions are followed by a
     * full reload.
     */
    OnTimerTaskListener onTimerTaskListener = new OnTimerTaskListener() {
        @Override
        public void onDeleteTask(List<TimerTaskBean> timerTaskBeans) {
            for (int i = 0; i < timerTaskBeans.size(); i++) {
                for (int j = 0; j < SmartFragment.this.timerTaskBeanList.size(); j++) {
                    // Each pushed timer task's id is taken from the first entry of its
                    // getTimertasks list, not from the pushed bean itself.
                    if (SmartFragment.this.timerTaskBeanList.get(j).getTaskID().equals(timerTaskBeans.get(i).getTimertasks().get(0).getTaskID())) {
                        SmartFragment.this.timerTaskBeanList.remove(j);
                        getScenesListSuccess();
                    }
                }
            }
        }

        @Override
        public void onAddTimerTask(List<TimerTaskBean> timerTaskBeans) {
            Log.e(TAG, "onAddTask: " + timerTaskBeans.get(0).getTaskID());
            // Timer task icon entries use type 3 and carry no name.
            scenePicBeanList.add(new ScenePicBean().setType(3).setPic(selectPic).setId(timerTaskBeans.get(0).getTaskID()));
            TalvaTorSdk.getUserInstance().setSceneIcon(scenePicBeanList, new OnResultCallback() {
                @Override
                public void onSuccess(String... data) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
            srlPull.autoRefresh();
        }
    };

    //------------------------3.生命周期------------------------------
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        //充满状态栏
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        // Sizes the spacer view to the status bar height so the title bar sits below the status
        // bar.
        layoutParams.height = ScreenUtils.getStatusHeight(mContext);
        v.setLayoutParams(layoutParams);
        mActivity = getActivity();
        // Publishes this instance through a static field on MyApplication.
        MyApplication.mSmartFragment = this;
        tvTitle.setText(getResources().getString(R.string.smart));
        // Registered here; every subscriber below runs on the main thread.
        EventBus.getDefault().register(this);
        // The Monday-first order matches bit 0 of the week masks that getTimingWeekStr decodes.
        week = new String[]{getResources().getString(R.string.Monday), getResources().getString(R.string.Tuesday), getResources().getString(R.string.Wednesday), getResources().getString(R.string.Thursday), getResources().getString(R.string.Friday), getResources().getString(R.string.Saturday), getResources().getString(R.string.Sunday)};
    }

    @Override
    public void initListener() {
        // Only pull-to-refresh is enabled; its callback goes to onRefresh.
        srlPull.setEnableRefresh(true);
        srlPull.setEnableLoadMore(false);
        srlPull.setOnRefreshLoadMoreListener(this);
        // OnNoDoubleClickListener filters repeated taps, so a quick double tap opens the editor
        // only once.
        ivAdd.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The checks run in this order: a current home must exist; permission 1 only gets
                // a no-permission toast; the gateway parameters must be present. Only then does
                // SmartScenesActivity open, with extra "scenes" set to 1.
                if (FbSPUtils.getInstance().getCurrentHomeInfo() == null) {
                    return;
                }
                if (FbSPUtils.getInstance().getCurrentHomeInfo().getPermission() == 1) {
                    showToast(getResources().getString(R.string.no_permission));
                    return;
                }
                if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
                    showToast(getResources().getString(R.string.main_gateway_status_hint));
                    return;
                }
                Intent intent = new Intent(mContext, SmartScenesActivity.class);
                intent.putExtra("scenes", 1);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        setAdapter();
        // The listeners are registered only after setAdapter, because their callbacks can call
        // getScenesListSuccess, which calls notifyDataSetChanged on the adapter.
        TalvaTorSdk.getDeviceInstance().registerDevListener(onSceneListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onTaskListener);
        TalvaTorSdk.getDeviceInstance().registerDevListener(onTimerTaskListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view that the base class created; the Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why onFailure and getScenesListSuccess
        // check srlPull for null before they stop the refresh.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    void setAdapter() {
        // The adapter receives smartModeBeanList and the item_smart row layout.
        adapter = new SmartScenesListRecycleAdapter(mContext, smartModeBeanList, R.layout.item_smart);
        layoutManager = new MyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvSmartMode.setLayoutManager(layoutManager);
        rvSmartMode.setAdapter(adapter);
    }

    @Override
    public void onFailure(String errorCode, String error) {
        // A null error code skips the error handling and the log, but the refresh animation is
        // still stopped below.
        if (errorCode != null) {
            PublicErrorCode.deviceCloudError(errorCode);
            Log.e(TAG, "SmartFragment...onFailure: " + errorCode + "..." + error);
        }
        if (srlPull != null) {
            srlPull.finishRefresh();
        }
    }

    @Override
    public void onSuccess(String str) {

    }

    /**
     * Rebuilds every row from three lists, in the order scenes, linkage tasks, timer tasks, then
     * notifies the adapter and ends the refresh. It also changes the source lists: it prunes
     * members and scenes, sorts members and fills in default device names.
     */
    @Override
    public void getScenesListSuccess() {
        smartModeBeanList.clear();
        // Runs backwards so that removing by index skips nothing. Members with neither a defense
        // status nor a uuid are dropped, and a scene left with no members or with a null member
        // list is removed. For example, a scene with a zone member and a member without a uuid
        // keeps only the zone member.
        for (int i = sceneBeanList.size() - 1; i >= 0; i--) {
            if (sceneBeanList.get(i).getSceneMembers() != null && sceneBeanList.get(i).getSceneMembers().size() > 0) {
                for (int j = sceneBeanList.get(i).getSceneMembers().size() - 1; j >= 0; j--) {
                    if (sceneBeanList.get(i).getSceneMembers().get(j).getDefenseStatus() == null && TextUtils.isEmpty(sceneBeanList.get(i).getSceneMembers().get(j).getUuid())) {
                        sceneBeanList.get(i).getSceneMembers().remove(j);
                    }
                }
                if (sceneBeanList.get(i).getSceneMembers().size() <= 0) {
                    sceneBeanList.remove(i);
                }
            } else {
                sceneBeanList.remove(i);
            }
        }

        for (int i = 0; i < sceneBeanList.size(); i++) {
            // Sorts the members in ascending order of their number when the first member has one;
            // numbers 3, 1, 2 become 1, 2, 3. get(0) is reached only for scenes that still have
            // members after the pruning above.
            if (sceneBeanList.get(i).getSceneMembers() != null && sceneBeanList.get(i).getSceneMembers().get(0).getNo() != null) {
                Collections.sort(sceneBeanList.get(i).getSceneMembers(), new Comparator<SceneBean.SceneMember>() {
                    @Override
                    public int compare(SceneBean.SceneMember o1, SceneBean.SceneMember o2) {
                        int flag = o1.getNo() - o2.getNo();
                        if (flag == 0) {
                            return o1.getNo() - o2.getNo();
                        } else {
                            return flag;
                        }
                    }
                });
            }
        }

        for (int i = 0; i < sceneBeanList.size(); i++) {
            // One icon slot per member, with slot 0 preset to the switch icon. smallIconIndex
            // records the device type index of each member that has a status.
            int[] smallIcon = {R.mipmap.icon_smart_alineswitch};
            int[] smallIconIndex = {};
            String deviceStatus = "";
            if (sceneBeanList.get(i).getSceneMembers() != null) {
                int size = sceneBeanList.get(i).getSceneMembers().size();
                boolean existUid = false;
                boolean existZone = false;
                smallIcon = new int[sceneBeanList.get(i).getSceneMembers().size()];
                smallIconIndex = new int[sceneBeanList.get(i).getSceneMembers().size()];
                smallIcon[0] = R.mipmap.icon_smart_alineswitch;
                for (int j = 0; j < sceneBeanList.get(i).getSceneMembers().size(); j++) {
                    // A zone member shows the arm icon when its defense status equals 1 and the
                    // disarm icon for any other value.
                    if (sceneBeanList.get(i).getSceneMembers().get(j).getDefenseStatus() != null) {
                        existZone = true;
                        if (sceneBeanList.get(i).getSceneMembers().get(j).getDefenseStatus().equals(1)) {
                            smallIcon[j] = R.mipmap.icon_performsecurity_protection;
                        } else {
                            smallIcon[j] = R.mipmap.icon_performsecurity_removal;
                        }
                    } else {

                        if (TextUtils.isEmpty(sceneBeanList.get(i).getSceneMembers().get(j).getUuid())) {
                            size = size - 1;
                            continue;
                        } else {
                            existUid = true;
                        }

                        // A missing zone type falls back to 0xFF and a missing serial id to an
                        // empty string before the device type is looked up.
                        Integer deviceId = sceneBeanList.get(i).getSceneMembers().get(j).getDeviceid();
                        Integer zoneType = sceneBeanList.get(i).getSceneMembers().get(j).getZonetype() != null ? sceneBeanList.get(i).getSceneMembers().get(j).getZonetype() : 0xFF;
                        String uuid = sceneBeanList.get(i).getSceneMembers().get(j).getUuid();
                        String snid = sceneBeanList.get(i).getSceneMembers().get(j).getDeviceSnid() != null ? sceneBeanList.get(i).getSceneMembers().get(j).getDeviceSnid() : "";
                        FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(deviceId, zoneType, snid, uuid);

                        // The default name is written into the bean itself, so it stays after this
                        // rebuild.
                        if (TextUtils.isEmpty(sceneBeanList.get(i).getSceneMembers().get(j).getDeviceName())) {
                            sceneBeanList.get(i).getSceneMembers().get(j).setDeviceName(deviceType.getDefaultName());
                        }
                        // 红外遥控的状态固定为开，恒温器的状态取其模式
                        if (deviceId.equals(355)) {
                            sceneBeanList.get(i).getSceneMembers().get(j).setStatus(1);
                        } else if (deviceId.equals(769)) {
                            sceneBeanList.get(i).getSceneMembers().get(j).setStatus(sceneBeanList.get(i).getSceneMembers().get(j).getThermostatMode());
                        }

                        // Icons are chosen by device type minus one, the plain icon for status 0
                        // and the pressed variant otherwise; for example type 3 with status 0 uses
                        // scenesSmallIcon[2]. A member without a status leaves its slot as
                        // initialised.
                        if (sceneBeanList.get(i).getSceneMembers().get(j).getStatus() != null) {
                            smallIconIndex[j] = deviceType.getType() - 1;
                            if (sceneBeanList.get(i).getSceneMembers().get(j).getStatus().equals(0)) {
                                smallIcon[j] = FbImagesUtils.scenesSmallIcon[deviceType.getType() - 1];
                            } else {
                                smallIcon[j] = FbImagesUtils.scenesSmallIconPre[deviceType.getType() - 1];
                            }
                        } else {
                            Log.e(TAG, "getScenesListSuccess: 错误数据:没有Status");
                        }
                    }
                }
                //是否有设备关联
                try {
                    // The count starts at the member count, drops each member without a uuid, and
                    // drops one more when any zone member exists. For example, four members with
                    // one zone member give 3, which replaces "n" in the resource string. isAdded
                    // guards getResources, which fails while detached.
                    if (existUid) {
                        if (existZone) {
                            size = size - 1;
                        }
                        deviceStatus = isAdded() ? getResources().getString(R.string.scenes_associated_apparatus_size).replace("n", size + "") : "";
                    } else {
                        // A scene with no device member shows no count text, and one whose count
                        // reaches zero is removed without a row.
                        deviceStatus = "";
                        if (size == 0) {
                            sceneBeanList.remove(i);
                            continue;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "getScenesListSuccess: " + e.getMessage());
                }
            }
            // Scene rows carry condition, execution and scene type 1 and show the on/off switch.
            smartModeBeanList.add(new SmartModeBean().setScenesImage(sceneBeanList.get(i).getIcon()).setScenesName(sceneBeanList.get(i).getSceneName()).setDeviceNum(deviceStatus).
                    setModeSwitch(true).setModeActionImg(R.mipmap.icon_samrt_action).setDeviceImage(smallIcon).setDeviceImageIndex(smallIconIndex).setScenesId(sceneBeanList.get(i).getSceneID()).setSceneBean(sceneBeanList.get(i)).setConditionType(1).setExecutionType(1)
                    .setSceneType(1));
        }

        for (int i = 0; i < taskBeanList.size(); i++) {
            // Condition type 1 is time-triggered and shows "HH:MM days"; for example hour 7,
            // minute 5 and week mask 31 give "07:05 " followed by the working-day text. Condition
            // types other than 1 and 3 produce no row.
            switch (taskBeanList.get(i).getConditionType()) {
                case 1:
                    String hour = taskBeanList.get(i).getConditionHour() < 10 ? "0" + taskBeanList.get(i).getConditionHour() : "" + taskBeanList.get(i).getConditionHour();
                    String minute = taskBeanList.get(i).getConditionMinute() < 10 ? "0" + taskBeanList.get(i).getConditionMinute() : taskBeanList.get(i).getConditionMinute() + "";
                    smartModeBeanList.add(new SmartModeBean().setScenesImage(taskBeanList.get(i).getIcon()).setScenesName(taskBeanList.get(i).getTaskName()).setDeviceNum(hour + ":" + minute + " " + getTimingWeekStr(taskBeanList.get(i).getConditionWeek()))
                            .setDeviceImage(new int[]{R.mipmap.icon_smart_alineswitch}).setModeSwitch(false).setModeActionImg(R.mipmap.icon_addthecondition_timing).setScenesId(taskBeanList.get(i).getTaskID()).setTaskBean(taskBeanList.get(i)).setConditionType(3).setExecutionType(3)
                            .setSceneType(2));
                    break;
                // A device-condition task without a uuid is removed from taskBeanList. The others
                // get a row only while the fragment is attached, with their condition values
                // copied into a SmartScenesItemBean so that FBSceneUtils can build the status
                // text.
                case 3:
                    if (TextUtils.isEmpty(taskBeanList.get(i).getUuid())) {
                        taskBeanList.remove(i);
                        continue;
                    }
                    FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(taskBeanList.get(i).getDeviceid(), taskBeanList.get(i).getZonetype(), taskBeanList.get(i).getDeviceSnid(), taskBeanList.get(i).getUuid());
                    if (TextUtils.isEmpty(taskBeanList.get(i).getDeviceName())) {
                        taskBeanList.get(i).setDeviceName(deviceType.getDefaultName());
                    }
                    if (isAdded()) {
                        Log.e(TAG, "getScenesListSuccess: " + getResources().getString(R.string.scenes_associated_size).replace("n", "1"));
                        SmartScenesItemBean smartScenesItemBean = new SmartScenesItemBean(taskBeanList.get(i).getUuid(), taskBeanList.get(i).getDeviceid(), taskBeanList.get(i).getZonetype(),
                                0, taskBeanList.get(i).getDeviceName(), true);
                        smartScenesItemBean.setConditionBoolValue1(taskBeanList.get(i).getConditionBoolValue1());
                        smartScenesItemBean.setConditionValue1(taskBeanList.get(i).getConditionValue1());
                        smartScenesItemBean.setConditionBoolValue2(taskBeanList.get(i).getConditionBoolValue2());
                        smartScenesItemBean.setConditionValue2(taskBeanList.get(i).getConditionValue2());
                        // The action image is the pressed device icon at device type minus one, so
                        // the row shows which device triggers the task.
                        smartModeBeanList.add(new SmartModeBean().setScenesImage(taskBeanList.get(i).getIcon()).setDeviceNum(FBSceneUtils.getDeviceStatusStringForLinkage(mContext, smartScenesItemBean)).setScenesName(taskBeanList.get(i).getTaskName())
                                .setModeSwitch(false).setModeActionImg(FbImagesUtils.deviceIconArrPre[deviceType.getType() - 1]).setDeviceImage(new int[]{FbImagesUtils.executeSmallIcons[0]}).setScenesId(taskBeanList.get(i).getTaskID()).setTaskBean(taskBeanList.get(i))
                                .setConditionType(2).setExecutionType(3).setSceneType(2));
                    }
                    break;
            }
        }

        // Timer tasks without a uuid stay in the list but get no row. Hour and minute strings
        // shorter than two characters get a leading zero, so "5" becomes "05".
        for (int i = 0; i < timerTaskBeanList.size(); i++) {
            int[] smallIcon = {R.mipmap.icon_smart_alineswitch};
            int[] smallIconIndex = new int[1];
            if (!TextUtils.isEmpty(timerTaskBeanList.get(i).getUuid())) {
                FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(timerTaskBeanList.get(i).getDeviceid(), timerTaskBeanList.get(i).getZonetype(), timerTaskBeanList.get(i).getDeviceSnid(), timerTaskBeanList.get(i).getUuid());
                if (TextUtils.isEmpty(timerTaskBeanList.get(i).getDeviceName())) {
                    timerTaskBeanList.get(i).setDeviceName(deviceType.getDefaultName());
                }
                if (timerTaskBeanList.get(i).getStatus() != null) {
                    smallIconIndex[0] = deviceType.getType() - 1;
                    if (timerTaskBeanList.get(i).getStatus().equals(0)) {
                        smallIcon[0] = FbImagesUtils.scenesSmallIcon[deviceType.getType() - 1];
                    } else {
                        smallIcon[0] = FbImagesUtils.scenesSmallIconPre[deviceType.getType() - 1];
                    }
                } else {
                    Log.e(TAG, "getScenesListSuccess: 错误数据:没有Status");
                }
                String hour = timerTaskBeanList.get(i).getHour().length() < 2 ? "0" + timerTaskBeanList.get(i).getHour() : "" + timerTaskBeanList.get(i).getHour();
                String minute = timerTaskBeanList.get(i).getMinute().length() < 2 ? "0" + timerTaskBeanList.get(i).getMinute() : timerTaskBeanList.get(i).getMinute();
                smartModeBeanList.add(new SmartModeBean().setScenesImage(timerTaskBeanList.get(i).getIcon()).setScenesName(getResources().getString(R.string.scenes_timing)).setDeviceNum(hour + ":" + minute + " " + getTimingWeekStr(timerTaskBeanList.get(i).getWeek()))
                        .setModeSwitch(false).setModeActionImg(R.mipmap.icon_addthecondition_timing).setDeviceImage(new int[]{FbImagesUtils.executeSmallIcons[0]}).setScenesId(timerTaskBeanList.get(i).getTaskID())
                        .setTimerTaskBean(timerTaskBeanList.get(i)).setConditionType(3).setExecutionType(1).setSceneType(3).setDeviceImage(smallIcon).setDeviceImageIndex(smallIconIndex));
            }
        }
        // Notifies once after all three lists are turned into rows, then stops the refresh
        // animation if the view is still bound.
        adapter.notifyDataSetChanged();
        if (srlPull != null) {
            srlPull.finishRefresh();
        }
    }

    /**
     * Turns a week mask into day text, where bit i stands for week[i]. Mask 5 (binary 101) gives
     * Monday and Wednesday joined by "、". While attached, 96 (only bits 5 and 6) gives the
     * rest-day text, 31 the working-day text, any seven set days the every-day text, and 0 an
     * empty string.
     */
    private String getTimingWeekStr(int data) {
        String result = "";
        String binaryString = Integer.toBinaryString(data);
        boolean[] weekFlag = new boolean[8];
        int count = 0;
        // Walks the binary string from its rightmost character, so count - 1 is the bit position
        // being read.
        for (int j = binaryString.length() - 1; j >= 0; j--) {
            count++;
            String s = binaryString.substring(j, j + 1);
            if (s.equals("1")) {
                weekFlag[count - 1] = true;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.setLength(0);
        int weekNumber = 0;
        for (int i = 0; i < weekFlag.length; i++) {
            if (weekFlag[i]) {
                weekNumber++;
                double pow = Math.pow(2, i);
                stringBuffer.append(week[i]).append("、");
            }

            // On the last index the trailing separator is cut off. When no day is set, one
            // separator is added first, so the cut leaves an empty string rather than failing on
            // an empty buffer.
            if (i == weekFlag.length - 1) {
                if (weekNumber == 0) {
                    stringBuffer.append("、");
                }
                result = stringBuffer.substring(0, stringBuffer.length() - 1);
            }
        }
        // Named patterns replace the day list only while attached, since they come from the
        // resources; a detached fragment keeps the joined day names.
        if (isAdded()) {
            if (!weekFlag[0] && !weekFlag[1] && !weekFlag[2] && !weekFlag[3] && !weekFlag[4] && weekFlag[5] && weekFlag[6])
                result = getResources().getString(R.string.rest);
            else if (weekFlag[0] && weekFlag[1] && weekFlag[2] && weekFlag[3] && weekFlag[4] && !weekFlag[5] && !weekFlag[6])
                result = getResources().getString(R.string.WorkingDay);
            else if (weekNumber == 7)
                result = getResources().getString(R.string.EveryDay);
            else if (weekNumber == 0)
                result = "";
        }
        return result;
    }

    @Override
    public void setSceneBeanList(List<SceneBean> sceneBeans) {
        // Stores the scenes in the order SortUtils gives them with the current icon list. The type
        // 3 event it posts is ignored by this fragment's own subscriber, so no rebuild happens
        // here.
        this.sceneBeanList = SortUtils.getSortSceneBean(sceneBeans, scenePicBeanList);
        EventBus.getDefault().post(new UpdateScenesEvent().setType(3));
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void setTaskBeanList(List<TaskBean> taskBeanList) {
        // Keeps the caller's list and sorts it in place by descending condition type, so types [1,
        // 3, 1] become [3, 1, 1]. Equal types compare as 0, and Collections.sort is stable, so
        // they keep their relative order.
        this.taskBeanList = taskBeanList;
        Collections.sort(this.taskBeanList, new Comparator<TaskBean>() {
            @Override
            public int compare(TaskBean o1, TaskBean o2) {
                int flag = o2.getConditionType() - o1.getConditionType();
                if (flag == 0) {
                    return o2.getConditionType() - o1.getConditionType();
                } else {
                    return flag;
                }
            }
        });
    }

    @Override
    public void setScenePic(List<ScenePicBean> sceneIcon) {
        // Keeps the given list itself; the SDK listeners and the type 2 event later add to it or
        // clear it.
        this.scenePicBeanList = sceneIcon;
    }

    @Override
    public void setTimerTaskBeanList(List<TimerTaskBean> timerTaskBeanList) {
        this.timerTaskBeanList = timerTaskBeanList;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The refresh animation is stopped by getScenesListSuccess or onFailure.
        smartPresenterIF.getAllScenes();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initData, so SDK pushes stop reaching this fragment once
        // it is destroyed.
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onSceneListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onTaskListener);
        TalvaTorSdk.getDeviceInstance().unRegisterDevListener(onTimerTaskListener);
    }

    //----------------------------eventBus3.0----------------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchHomeEvent(SwitchHomeEvent switchHomeEvent) {
        // The rows are cleared at once so the old home's scenes disappear. After a four-second
        // sleep on a plain thread, the reload runs on the UI thread and only while the fragment is
        // still attached; an interrupt skips the reload.
        Log.e(TAG, "event: 切换家庭");
        smartModeBeanList.clear();
        adapter.notifyDataSetChanged();
        new Thread(() -> {
            //延迟后重新获取场景
            try {
                Thread.sleep(4 * 1000);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) {
                            smartPresenterIF.getAllScenes();
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDeviceNameEvent(UpdateDeviceNameEvent updateDeviceNameEvent) {
        // Applies the new name to every scene member, linkage task and timer task with the event's
        // uuid, and rebuilds only when at least one matched. The event's uuid must not be null.
        boolean isUpdate = false;
        for (int i = 0; i < sceneBeanList.size(); i++) {
            for (int j = 0; j < sceneBeanList.get(i).getSceneMembers().size(); j++) {
                if (updateDeviceNameEvent.getUuid().equals(sceneBeanList.get(i).getSceneMembers().get(j).getUuid())) {
                    sceneBeanList.get(i).getSceneMembers().get(j).setDeviceName(updateDeviceNameEvent.getName());
                    isUpdate = true;
                }
            }
        }
        for (int i = 0; i < taskBeanList.size(); i++) {
            if (updateDeviceNameEvent.getUuid().equals(taskBeanList.get(i).getUuid())) {
                taskBeanList.get(i).setDeviceName(updateDeviceNameEvent.getName());
                isUpdate = true;
            }
        }
        for (int i = 0; i < timerTaskBeanList.size(); i++) {
            if (updateDeviceNameEvent.getUuid().equals(timerTaskBeanList.get(i).getUuid())) {
                timerTaskBeanList.get(i).setDeviceName(updateDeviceNameEvent.getName());
                isUpdate = true;
            }
        }
        if (isUpdate) {
            getScenesListSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSceneAndSavePicEvent(UpdateScenesEvent updateScenesEvent) {
        // Type 3 comes from setSceneBeanList and is ignored here, so loading scenes does not
        // rebuild rows on its own.
        if (updateScenesEvent.getType() == 3) {
            return;
        }
        // Type 2 rebuilds the icon list from the current beans in the order scenes (type 1),
        // linkage tasks (type 2), timer tasks (type 3). It saves the list through FbSPUtils and
        // sends it to the SDK, where the result is only logged.
        if (updateScenesEvent.getType() == 2) {
            scenePicBeanList.clear();
            for (int i = 0; i < sceneBeanList.size(); i++) {
                scenePicBeanList.add(new ScenePicBean().setType(1).setId(sceneBeanList.get(i).getSceneID()).setPic(sceneBeanList.get(i).getIcon()).setName(sceneBeanList.get(i).getSceneName()));
            }
            for (int i = 0; i < taskBeanList.size(); i++) {
                scenePicBeanList.add(new ScenePicBean().setType(2).setId(taskBeanList.get(i).getTaskID()).setPic(taskBeanList.get(i).getIcon()).setName(taskBeanList.get(i).getTaskName()));
            }
            for (int i = 0; i < timerTaskBeanList.size(); i++) {
                scenePicBeanList.add(new ScenePicBean().setType(3).setId(timerTaskBeanList.get(i).getTaskID()).setPic(timerTaskBeanList.get(i).getIcon()).setName(timerTaskBeanList.get(i).getTimerTaskName()));
            }
            FbSPUtils.getInstance().saveSortSceneList(scenePicBeanList);
            TalvaTorSdk.getUserInstance().setSceneIcon(scenePicBeanList, new OnResultCallback() {
                @Override
                public void onSuccess(String... data) {
                    Log.e(TAG, "setSceneIcon...onSuccess: ");
                }

                @Override
                public void onError(String code, String error) {
                    Log.e(TAG, "setSceneIcon...onError: " + code + "..." + error);
                }
            });
        } else {
            // Any other type copies icons from the icon list onto the beans. Scenes match on their
            // own type and id, linkage tasks on type 2 and id, and timer tasks on id.
            for (int i = 0; i < scenePicBeanList.size(); i++) {
                for (int j = 0; j < sceneBeanList.size(); j++) {
                    if (sceneBeanList.get(j).getType().equals(scenePicBeanList.get(i).getType()) && sceneBeanList.get(j).getSceneID().equals(scenePicBeanList.get(i).getId())) {
                        sceneBeanList.get(j).setIcon(scenePicBeanList.get(i).getPic());
                    }
                }
                for (int k = 0; k < taskBeanList.size(); k++) {
                    if (scenePicBeanList.get(i).getType().equals(2) && taskBeanList.get(k).getTaskID().equals(scenePicBeanList.get(i).getId())) {
                        taskBeanList.get(k).setIcon(scenePicBeanList.get(i).getPic());
                    }
                }
                for (int j = 0; j < timerTaskBeanList.size(); j++) {
                    if (scenePicBeanList.get(i).getType().equals(scenePicBeanList.get(i).getType()) && timerTaskBeanList.get(j).getTaskID().equals(scenePicBeanList.get(i).getId())) {
                        timerTaskBeanList.get(j).setIcon(scenePicBeanList.get(i).getPic());
                    }
                }
            }
        }
        // The rows are rebuilt for type 2 and for every other type that got past the check above.
        getScenesListSuccess();
    }

}
