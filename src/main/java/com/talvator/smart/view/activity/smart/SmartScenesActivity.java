/*
 * Lets the user create a smart scene (pageType 1) or edit an existing one (pageType 2) by choosing
 * one condition (manual trigger, a device condition or a timer) and a list of execution items
 * (devices, security arm or disarm, or another scene). initBase reads the page type and swipe-menu
 * sizes, initView loads the SmartModeBean from the intent in edit mode and sets conditionType and
 * executionType, and initData uses those to rebuild conditionList and executionList, so it must
 * run after initView. While the screen is open, EventBus messages from the picker screens replace
 * the condition or add, replace or update execution items. The two lists are shared by reference
 * with the adapters, which are rebuilt over the same list objects many times, and with the
 * presenter through the getters. The confirm button validates the lists and sends one presenter
 * request, and onSuccess or onFailure shows the outcome.
 */
package com.talvator.smart.view.activity.smart;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.ScenesSlideConditionAdapter;
import com.talvator.smart.adapter.ScenesSlideExecutionAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.SmartModeBean;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.bean.TaskTime;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.massage_event.SmartParamSettingEvent;
import com.talvator.smart.presenter.SmartScenesPresenter;
import com.talvator.smart.presenter.presenter_interface.SmartScenesPresenterIF;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.SmartScenesViewIF;
import com.talvator.smart.widget.AddItemView;
import com.talvator.smart.widget.ItemView;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.MyRecyclerView;
import com.talvator.smart.widget.MyScrollView;
import com.talvator.smart.widget.dialog.CommonHintDialog;
import com.talvator.smart.widget.dialog.InputDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartScenesActivity extends BaseToolBarActivity implements SmartScenesViewIF {

    /**
     * Intent extra key for the page type; initBase reads it with a default of 1, so a launch
     * without this extra opens the screen in create mode.
     */
    public static final String SCENES_PAGE_TYPE = "scenes";//展示场景页面的类型
    /**
     * Command value that onSuccess and onFailure compare against to show delete messages instead
     * of create or update messages.
     */
    public static final String DELETE_SCENES = "com.talvator.delete_scenes";
    public static final String DELETE_task_update_SUCCESS = "com.talvator.task_update_success";
    private static final String TAG = "SmartScenesActivity";
    /**
     * Request code for the icon picker; onActivityResult acts only when this code comes back
     * together with result code 2.
     */
    private static final int ICON_REQUEST = 1;  //定制图标标识
    CommonHintDialog commonHintDialog;
    InputDialog mInputDialog;
    /**
     * Width and height of the swipe delete button, set in initBase; the menu creators read them
     * each time they build a menu, so both stay 0 until initBase has run.
     */
    int menuWidth = 0;
    int menuHeight = 0;
    /**
     * Holds the last name accepted in the input dialog, while getScenesName and the confirm check
     * read the text on ivScenesName instead.
     */
    String scenesName;
    @BindView(R.id.iv_scenes_name)
    ItemView ivScenesName;
    @BindView(R.id.aiv_add_condition)
    AddItemView aivAddCondition;
    @BindView(R.id.aiv_add_action)
    AddItemView aivAddAction;
    @BindView(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Copy of the known scenes taken from the shared fragment in initBase; showInputDialog
     * searches it to reject a name that another scene already uses.
     */
    List<SceneBean> sceneBeanList = new ArrayList<>();
    @BindView(R.id.mrv_list_view)
    MyRecyclerView mrvListView;
    @BindView(R.id.v_add_conditon_line)
    View vAddConditonLine;
    @BindView(R.id.mrv_smart_scenes_device)
    MyRecyclerView mrvSmartScenesDevice;
    ScenesSlideConditionAdapter conditionAdapter;
    ScenesSlideExecutionAdapter executionAdapter;
    SmartModeBean smartModeBean;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_icon)
    TextView tvIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    int pageType;          //页面的类型 1-场景新加 2-场景编辑
    /**
     * Also rewritten by the Event handler when a new condition is picked; switching to a different
     * type clears the execution items first.
     */
    int conditionType;      //条件的类型 1-scenes 2-task 3-timerTask
    /**
     * Set in initView when an edited scene's name equals one of two built-in string resources; it
     * blocks renaming, hides the delete button and protects security items from swipe deletion.
     */
    boolean isDefaultScene = false;
    int executionType = 1; //执行的类型 1-设备 3-场景

    /**
     * Every path that adds a condition starts from an empty list or clears it first, and readers
     * take index 0, so this is used as a single-condition list.
     */
    private List<SmartScenesItemBean> conditionList = new ArrayList<>();
    /**
     * Passed by reference to every ScenesSlideExecutionAdapter and returned by getExecutionList,
     * so changes made here or by the adapter are what the presenter sees.
     */
    private List<SmartScenesItemBean> executionList = new ArrayList<>();
    /**
     * Filled in initData with clone copies of the rebuilt manual-plus-device execution items and
     * exposed through getOldExecutionList, so edits to executionList items do not change these
     * copies.
     */
    private List<SmartScenesItemBean> oldExecutionList = new ArrayList<>();
    /**
     * Built with this activity as its view; the confirm button, the delete dialog and the name
     * dialog all forward their requests to it.
     */
    private SmartScenesPresenterIF smartScenesPresenterIF = new SmartScenesPresenter(this);

    /**
     * Builds one red delete item on the right of each row, sized from menuWidth and menuHeight at
     * the time the menu is created.
     */
    private SwipeMenuCreator midSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        SwipeMenuItem rightMenu = new SwipeMenuItem(this)
                .setBackground(R.drawable.selector_red)
                .setText(getResources().getString(R.string.delete))
                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff))
                .setWidth(menuWidth)
                .setHeight(menuHeight);
        swipeRightMenu.addMenuItem(rightMenu);   // 添加菜单到右侧。
    };

    /*
      中间条件的删除监听事件
     */
    private SwipeMenuItemClickListener midSwipeMenuItemClickListener = closeable -> {
        closeable.closeMenu();
        int adapterPosition = closeable.getAdapterPosition();
        LogUtils.e(TAG, "中间左滑删除的删除监听事件 : " + adapterPosition);

        // The adapter row is deleted before conditionList is cleared, so the adapter still sees
        // the item at adapterPosition when it removes it.
        conditionAdapter.delete(adapterPosition);
        conditionList.clear();
        mrvListView.removeViewAt(adapterPosition);
        LogUtils.e(TAG, "中间左滑删除的删除监听事件 : " + adapterPosition);

        // executionAdapter is null until some path calls setExecutionAdapter, so the execution
        // cleanup is skipped when no execution was ever shown.
        if (executionAdapter != null) {
            executionAdapter.deleteAll();
            executionList.clear();
            mrvSmartScenesDevice.removeAllViews();
        }
    };

    /**
     * Same red delete item as the condition menu; initBase attaches this creator to the execution
     * list.
     */
    private SwipeMenuCreator downSwipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        SwipeMenuItem rightMenu = new SwipeMenuItem(this)
                .setBackground(R.drawable.selector_red)
                .setText(getResources().getString(R.string.delete))
                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_white_ff))
                .setWidth(menuWidth)
                .setHeight(menuHeight);
        swipeRightMenu.addMenuItem(rightMenu);   // 添加菜单到右侧。
    };

    /*
      下边执行动作的设备的删除监听事件
     */
    private SwipeMenuItemClickListener downSwipeMenuItemClickListener = closeable -> {
        closeable.closeMenu();
        int adapterPosition = closeable.getAdapterPosition();
        LogUtils.e(TAG, "中间左滑删除的删除监听事件 : " + adapterPosition);

        // Example: in a default scene, swiping row 0 whose defense status is 1 shows the hint and
        // returns, leaving the row in place; a device row with null defense status is deleted.
        if (isDefaultScene && executionList.get(adapterPosition).getDefenseStatus() != null) {
            showToast(getResources().getString(R.string.default_scene_hint));
            return;
        } else {
            executionAdapter.delete(adapterPosition);
        }

        Log.e(TAG, "downSwipeMenuItemClickListener: " + executionList.size());

    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_scenes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public List<SmartScenesItemBean> getConditionList() {
        return conditionList;
    }

    @Override
    public List<SmartScenesItemBean> getExecutionList() {
        return executionList;
    }


    @Override
    public List<SmartScenesItemBean> getOldExecutionList() {
        return oldExecutionList;
    }

    @Override
    public void initBase() {
        // When the shared fragment or its list is missing, sceneBeanList stays empty and the
        // duplicate-name check in showInputDialog finds nothing.
        if (MyApplication.mSmartFragment != null && MyApplication.mSmartFragment.sceneBeanList != null) {
            this.sceneBeanList.addAll(MyApplication.mSmartFragment.sceneBeanList);
        }

        pageType = getIntent().getIntExtra(SmartScenesActivity.SCENES_PAGE_TYPE, 1);
        menuWidth = this.getResources().getDimensionPixelOffset(R.dimen.wh_70);
        // MATCH_PARENT makes the delete button as tall as the row it belongs to.
        menuHeight = ViewGroup.LayoutParams.MATCH_PARENT;

        // Only the execution list gets a swipe menu here; in edit mode initView also sets the
        // condition list's creator and listener to null.
        mrvSmartScenesDevice.setSwipeMenuCreator(downSwipeMenuCreator);
        mrvSmartScenesDevice.setSwipeMenuItemClickListener(downSwipeMenuItemClickListener);
        tvIcon.setBackgroundResource(R.mipmap.icon_toselect_home);

    }

    @Override
    public void initView() {
        setToolbar();
        tvTitle.setText(getResources().getString(R.string.scenes_icon));

        // Create mode hides the delete button; edit mode reads the scene from the intent and
        // restores its icon and types.
        if (pageType == 1) {
            tvDelete.setVisibility(View.GONE);
        } else if (pageType == 2) {
            // smartModeBean is assigned only here, in edit mode; initData, the confirm button, the
            // delete dialog, scenesId and scenesName all dereference it, so they assume pageType
            // 2.
            smartModeBean = (SmartModeBean) getIntent().getSerializableExtra("com.talvator.scenes_info");
            if (MyApplication.mSmartFragment != null) {
                // selectPic on the shared fragment holds the chosen icon index; it indexes
                // FbImagesUtils.smallIcons here and is compared with the saved image on confirm to
                // decide whether to send an icon update.
                MyApplication.mSmartFragment.selectPic = smartModeBean.getScenesImage();
                tvIcon.setBackgroundResource(FbImagesUtils.smallIcons[MyApplication.mSmartFragment.selectPic]);
            }

            conditionType = smartModeBean.getConditionType();
            executionType = smartModeBean.getExecutionType();

            // In edit mode the condition cannot be replaced: the add-condition row and its divider
            // are hidden and swiping on the condition list is turned off.
            aivAddCondition.setVisibility(View.GONE);
            vAddConditonLine.setVisibility(View.GONE);

            mrvListView.setSwipeMenuCreator(null);
            mrvListView.setSwipeMenuItemClickListener(null);
        }

        // A scene whose name matches either built-in string resource is treated as a default
        // scene: its name arrow is hidden and the delete button stays hidden; every other edited
        // scene shows the delete button.
        if (pageType == 2) {
            //场景修改
            if (getResources().getString(R.string.go_home).equals(smartModeBean.getScenesName())
                    || getResources().getString(R.string.go_out).equals(smartModeBean.getScenesName())
                    ) {
                isDefaultScene = true;
                ivScenesName.setRightImageVisibility(View.INVISIBLE);

            } else {
                tvDelete.setVisibility(View.VISIBLE);
            }
        }


        // Tapping a condition row opens the timing editor only for a timer condition, passing the
        // TaskTime of the first condition; taps on other condition types do nothing.
        mrvListView.setSwipeItemClickListener(new SwipeItemClickListener() {


            @Override
            public void onItemClick(View itemView, int position) {


                if (conditionType == 3) {
                    Intent intent = new Intent(mActivity, TimingStartActivity.class);
                    intent.putExtra("com.talvator.update_timing", conditionList.get(0).getTaskTime());
                    startActivity(intent);
                }
            }
        });


    }

    @Override
    public int getPageType() {
        return pageType;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {


        // If the first start throws, the exception is logged and the same start is tried once
        // more.
        aivAddCondition.setOnClickListener(v -> {
            try {
                startActivity(ScenesAddConditionActivity.class, false);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e(TAG, "initListener: " + e.getMessage());
                startActivity(ScenesAddConditionActivity.class, false);
                LogUtils.e(TAG, "initListener: adapter异常");
            }
        });

        // Adding an action needs at least one condition; the first condition's icon picks the
        // picker mode: manual-trigger icon opens "Manual" with the current items and
        // isDefaultScene, timing icon opens "timing", any other icon opens "Equipment_linkage".
        aivAddAction.setOnClickListener(v -> {
            if (conditionAdapter != null && conditionAdapter.getItemCount() != 0) {
                int icon = conditionList.get(0).getIcon();
                LogUtils.e(TAG, "initListener: " + icon);
                if (R.mipmap.icon_manualtrigger == icon) {
                    Intent intent = new Intent(this, ExecutionActionActivity.class);
                    intent.putExtra("com.talvator.show_type", "com.talvator.Manual");
                    Bundle bundle = new Bundle();
                    // The cast works because executionList holds an ArrayList, which implements
                    // Serializable.
                    bundle.putSerializable("list", (Serializable) executionList);
                    intent.putExtras(bundle);
                    intent.putExtra("isDefaultScene", isDefaultScene);
                    startActivity(intent);

                } else if (R.mipmap.icon_addthecondition_timing == icon) {
                    Intent intent = new Intent(this, ExecutionActionActivity.class);
                    intent.putExtra("com.talvator.show_type", "com.talvator.timing");
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(this, ExecutionActionActivity.class);
                    intent.putExtra("com.talvator.show_type", "com.talvator.Equipment_linkage");
                    startActivity(intent);

                }
            } else {
                showToast(this.getResources().getString(R.string.show_please_add_conditions_first));
            }

        });

        // The picked icon comes back in onActivityResult under ICON_REQUEST.
        tvIcon.setOnClickListener(v -> startActivityForResult(new Intent(this, IconSelectActivity.class), ICON_REQUEST));

        ivScenesName.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Renaming is allowed in create mode, or in edit mode for a manual-trigger scene
                // that is not a default scene; for example, tapping the name of an edited timer
                // scene (conditionType 3) does nothing.
                if ((pageType == 1) || (conditionType == 1 && !isDefaultScene)) {
                    showInputDialog(ivScenesName);
                }

            }
        });

        // Reachable only where tvDelete is visible, which initView allows for edited scenes that
        // are not default scenes.
        tvDelete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showDeleteScenesDialog(getResources().getString(R.string.dialog_delete_scenes));
            }

        });
    }

    @Override
    public void initData() {
        // Create mode starts with both lists empty; edit mode rebuilds the condition first and
        // then the execution items from smartModeBean.
        if (pageType != 1) {
            //2-场景编辑
            ivScenesName.setRightText(smartModeBean.getScenesName());
            switch (conditionType) {
                case 1:                      //条件触发器
                    setConditionAdapter(R.layout.item_scenes);
                    // A manual-trigger scene gets one condition row built from a fixed icon and
                    // the localized trigger name.
                    loadConditionalAction(R.mipmap.icon_manualtrigger, getResources().getString(R.string.scenes_manual_trigger));
                    break;
                case 2:
                    ivScenesName.setRightImageVisibility(View.INVISIBLE);         //条件设备
                    setConditionAdapter(R.layout.combination_add_item_view);


                    // A device condition is rebuilt from the saved task, copying both saved
                    // condition value and flag pairs so the row shows what was stored.
                    SmartScenesItemBean itemBean = new SmartScenesItemBean(smartModeBean.getTaskBean().getUuid(), smartModeBean.getTaskBean().getDeviceid(),
                            smartModeBean.getTaskBean().getZonetype(),smartModeBean.getModeActionImg(),
                            smartModeBean.getTaskBean().getDeviceName(),true);

                    itemBean.setConditionBoolValue1(smartModeBean.getTaskBean().getConditionBoolValue1());
                    itemBean.setConditionValue1(smartModeBean.getTaskBean().getConditionValue1());
                    itemBean.setConditionBoolValue2(smartModeBean.getTaskBean().getConditionBoolValue2());
                    itemBean.setConditionValue2(smartModeBean.getTaskBean().getConditionValue2());
                    loadConditionalDevice(itemBean);
                    break;
                case 3:
                    ivScenesName.setRightImageVisibility(View.INVISIBLE);         //条件定时
                    //定时
                    setConditionAdapter(R.layout.combination_add_item_view);


                    TaskTime taskTime = new TaskTime();
                    // The time source depends on the execution type: device execution reads the
                    // timer task, scene execution reads the task's condition fields; any other
                    // executionType leaves taskTime with no fields set.
                    if (executionType == 1) {

                        // Numbers are turned into strings by concatenating them with "", and the
                        // same week bitmask is stored both raw and as the text from
                        // getTimingWeekStr.
                        taskTime.setHour(smartModeBean.getTimerTaskBean().getHour() + "")
                                .setMinute(smartModeBean.getTimerTaskBean().getMinute() + "")
                                .setSecond(smartModeBean.getTimerTaskBean().getSecond() + "")
                                .setWeekByte(smartModeBean.getTimerTaskBean().getWeek())
                                .setWeek(getTimingWeekStr(smartModeBean.getTimerTaskBean().getWeek()));
                    } else if (executionType == 3) {
                        taskTime.setHour(smartModeBean.getTaskBean().getConditionHour() + "")
                                .setMinute(smartModeBean.getTaskBean().getConditionMinute() + "")
                                .setSecond(smartModeBean.getTaskBean().getConditionSecond() + "")
                                .setWeekByte(smartModeBean.getTaskBean().getConditionWeek())
                                .setWeek(getTimingWeekStr(smartModeBean.getTaskBean().getConditionWeek()));
                    }

                    conditionList.add(new SmartScenesItemBean("定时", R.mipmap.icon_addthecondition_timing, taskTime, 3));
                    conditionAdapter.notifyDataSetChanged();
                    break;
            }
//            conditionType  1-条件触发器  2-条件设备 3-定时
//            executionType 1-设备 3-场景
            switch (executionType) {
                case 1:
                    if (conditionType == 1) {
                        //手动触发+设备--------------------------------------------------------------------
                        for (int i = 0; i < smartModeBean.getSceneBean().getSceneMembers().size(); i++) {
                            setExecutionAdapter(R.layout.item_scenes_device);
                            // A member with a defense status becomes an arm item (1) or a disarm
                            // item (2); any other status value keeps neither a name nor an icon.
                            if (smartModeBean.getSceneBean().getSceneMembers().get(i).getDefenseStatus() != null) {
                                SmartScenesItemBean itemBean1 = new SmartScenesItemBean()
                                        .setDefenseStatus(smartModeBean.getSceneBean().getSceneMembers().get(i).getDefenseStatus());
                                switch (smartModeBean.getSceneBean().getSceneMembers().get(i).getDefenseStatus()) {
                                    case 1:
                                        itemBean1.setDeviceName(getResources().getString(R.string.security_and_monitor_Arming))
                                                .setIcon(R.mipmap.icon_performsecurity_protection);

                                        break;
                                    case 2:
                                        itemBean1.setDeviceName(getResources().getString(R.string.security_and_monitor_Disarm))
                                                .setIcon(R.mipmap.icon_performsecurity_removal);
                                        break;
                                }
                                loadExecutionScenes(itemBean1);
                            } else {
                                // Device members need a non-empty uuid and a non-null zone type,
                                // otherwise they are skipped; the icon index comes from
                                // getDeviceImageIndex at the same position i, so that array must
                                // line up with the members, and a null status becomes -1.
                                if (!TextUtils.isEmpty(smartModeBean.getSceneBean().getSceneMembers().get(i).getUuid())
                                        && smartModeBean.getSceneBean().getSceneMembers().get(i).getZonetype() != null) {
                                    SmartScenesItemBean itemBean1 = new SmartScenesItemBean(
                                            smartModeBean.getSceneBean().getSceneMembers().get(i).getUuid(),
                                            smartModeBean.getSceneBean().getSceneMembers().get(i).getDeviceid(),
                                            smartModeBean.getSceneBean().getSceneMembers().get(i).getZonetype(),
                                            smartModeBean.getSceneBean().getSceneMembers().get(i).getDeviceName(),
                                            FbImagesUtils.deviceIconArrPre[smartModeBean.getDeviceImageIndex()[i]],
                                            //判断开关
                                            smartModeBean.getSceneBean().getSceneMembers().get(i).getStatus() == null ? -1 : smartModeBean.getSceneBean().getSceneMembers().get(i).getStatus(),
                                            smartModeBean.getSceneBean().getSceneMembers().get(i).getDelayTime()).setDelay(true);
                                    itemBean1.setSnid(smartModeBean.getSceneBean().getSceneMembers().get(i).getDeviceSnid());
                                    itemBean1.setZoneType(smartModeBean.getSceneBean().getSceneMembers().get(i).getZonetype());
                                    itemBean1.setCCT(smartModeBean.getSceneBean().getSceneMembers().get(i).getCCT());
                                    itemBean1.setBrightness(smartModeBean.getSceneBean().getSceneMembers().get(i).getBrightness());
                                    itemBean1.setSaturation(smartModeBean.getSceneBean().getSceneMembers().get(i).getSaturation());
                                    itemBean1.setHue(smartModeBean.getSceneBean().getSceneMembers().get(i).getHue());
                                    itemBean1.setInfraredDeviceType(smartModeBean.getSceneBean().getSceneMembers().get(i).getInfraredDeviceType());
                                    itemBean1.setFunctionKey(smartModeBean.getSceneBean().getSceneMembers().get(i).getFunctionKey());


                                    loadExecutionDevice(itemBean1);
                                }
                            }
                        }
                        // Clone copies of the rebuilt items go into oldExecutionList, so later
                        // edits to executionList items leave these copies as they were on load.
                        for (int i = 0; i < executionList.size(); i++) {
                            oldExecutionList.add((SmartScenesItemBean) executionList.get(i).clone());
                        }
                    } else if (conditionType == 3) {
                        //timerTask+device-----------------------------------------------------------------
                        setExecutionAdapter(R.layout.item_scenes_device);
                        // A timer scene with device execution holds a single device, rebuilt from
                        // the timer task with the first device image index as its icon.
                        SmartScenesItemBean smartItemBean = new SmartScenesItemBean(smartModeBean.getTimerTaskBean().getUuid(),
                                smartModeBean.getTimerTaskBean().getDeviceid(),
                                smartModeBean.getTimerTaskBean().getZonetype(),
                                FbImagesUtils.deviceIconArrPre[smartModeBean.getDeviceImageIndex()[0]],
                                smartModeBean.getTimerTaskBean().getDeviceName(),true
                        );
                        smartItemBean.setDeviceStatus(smartModeBean.getTimerTaskBean().getStatus());
                        loadExecutionDevice(smartItemBean);
                    }
                    break;
                // Scene execution is one item naming the target scene; its id is parsed with
                // Integer.parseInt, which throws NumberFormatException if the stored id is not a
                // number, and the icon is fixed at executeSmallIcons[0].
                case 3:
                    //执行场景------------------------------------------------------------------------
                    setExecutionAdapter(R.layout.item_scenes);
                    executionList.add(new SmartScenesItemBean()
                            .setDeviceName(smartModeBean.getTaskBean().getExeSceneName())
                            .setIcon(FbImagesUtils.executeSmallIcons[0])
                            .setSceneID(Integer.parseInt(smartModeBean.getTaskBean().getExeSceneID())));
                    executionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void setToolbar() {

        setTopLeftButton(R.mipmap.icon_return, this::finish);

        // Checks run in order: a non-empty name, at least one condition, at least one execution
        // item; the first failing check shows its toast and nothing is sent.
        setTopRightButton(getResources().getString(R.string.confirm), () -> {
                    if (ivScenesName.getRightText().length() <= 0) {
                        showToast(getResources().getString(R.string.smart_scenes_name) + getResources().getString(R.string.hint_not_null));
                    } else if (conditionList != null && conditionList.size() <= 0) {
                        showToast(getResources().getString(R.string.scenes_add_hint_1));
                    } else if (executionList != null && executionList.size() <= 0) {
                        showToast(getResources().getString(R.string.scenes_add_hint_2));
                    } else {
                        // In edit mode the icon update is sent first when the fragment's selected
                        // icon differs from the saved one, then exactly one save request follows.
                        if (pageType == 2 && MyApplication.mSmartFragment != null && smartModeBean.getScenesImage() != MyApplication.mSmartFragment.selectPic) {
                            smartScenesPresenterIF.updateScenesIcon(smartModeBean);
                        }
                        // Edited timer-plus-device scenes call updateTimerTaskWithDevice, edited
                        // manual scenes call deleteScenesMember, and every other case, including
                        // all creates, shows the waiting dialog and calls addScenes; for example
                        // pageType 2 with conditionType 2 goes to addScenes.
                        if (pageType == 2 && conditionType == 3 && executionType == 1) {
                            //编辑界面 任务类型为定时+执行的是设备
                            smartScenesPresenterIF.updateTimerTaskWithDevice(smartModeBean.getScenesId());
                        } else {
                            if (pageType == 2 && conditionType == 1) {
                                smartScenesPresenterIF.deleteScenesMember(smartModeBean.getScenesId(), conditionType, executionType);
                            } else {
                                showAwaitDialog(R.string.is_creating);
                                smartScenesPresenterIF.addScenes(conditionType, executionType);

                            }
                        }
                    }
                }
        );

        if (pageType == 1) {
            setTopTitle(getResources().getString(R.string.smart_scenes));
        } else if (pageType == 2) {
            setTopTitle(getResources().getString(R.string.scenes_edit));
        }
    }

    @Override
    public void setConditionAdapter(int layoutid) {

        conditionAdapter = new ScenesSlideConditionAdapter(this, this, conditionList, layoutid, isDefaultScene);
        mrvListView.setLayoutManager(new MyLinearLayoutManager(this));
        mrvListView.setAdapter(conditionAdapter);
    }

    @Override
    public void setExecutionAdapter(int layoutid) {
        executionAdapter = new ScenesSlideExecutionAdapter(mActivity, this, executionList, layoutid);
        mrvSmartScenesDevice.setLayoutManager(new MyLinearLayoutManager(this));

        mrvSmartScenesDevice.setAdapter(executionAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 marks a chosen icon; the index is read from "com.talvator.icon" with a
        // default of 0, stored in selectPic for the confirm check, and shown at once.
        if (requestCode == ICON_REQUEST && resultCode == 2 && MyApplication.mSmartFragment != null) {
            MyApplication.mSmartFragment.selectPic = data.getIntExtra("com.talvator.icon", 0);
            tvIcon.setBackgroundResource(FbImagesUtils.smallIcons[MyApplication.mSmartFragment.selectPic]);
        }
    }

    @Override
    public void showDeleteScenesDialog(String messge) {
        // After confirmation the scene type selects the presenter call: 1 deletes scenes, 2
        // deletes tasks, 3 deletes a timer task with device; for any other type no request is
        // made.
        showCommonHintDialog(messge, (v) -> {                      //点击对话框的确定
                    dismissCommonHintDialog();
                    showAwaitDialog(R.string.Deleting);

                    switch (smartModeBean.getSceneType()) {
                        case 1:
                            smartScenesPresenterIF.deleteScenes();
                            break;
                        case 2:
                            smartScenesPresenterIF.deleteTasks();
                            break;
                        case 3:
                            smartScenesPresenterIF.deleteTimerTaskWithDevice();
                            break;
                    }
                }
        );
    }


    @Override
    public void showInputDialog(ItemView iv_item_message) {
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        builder.setTitle(iv_item_message.getLeftText()).setEditStr(iv_item_message.getRightText());
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            // mInputDialog is read inside the button lambdas; it is assigned before show(), so it
            // is set by the time any button can be pressed.
            if (mInputDialog.getEditText().getText().toString().trim().length() > 0) {
                if (iv_item_message.getRightText().equals(mInputDialog.getEditText().getText().toString().trim())) {
                    mInputDialog.dismiss();
                } else {
                    // The match is exact and case-sensitive against each name copied in initBase;
                    // the scene's own current name never reaches here because an unchanged name
                    // returned earlier.
                    for (int i = 0; i < sceneBeanList.size(); i++) {
                        if (sceneBeanList.get(i).getSceneName().equals(mInputDialog.getEditText().getText().toString().trim())) {
                            showToast(getResources().getString(R.string.scene_name_same));
                            return;
                        }
                    }
                    switch (pageType) {
                        case 1:         //场景添加的过程
                            scenesName = mInputDialog.getEditText().getText().toString().trim();
                            iv_item_message.setRightText(scenesName);
                            break;
                        case 2:         //场景编辑
                            // In edit mode only manual-trigger scenes send a rename; other
                            // condition types just close the dialog, which matches the rename rule
                            // in initListener.
                            switch (conditionType) {
                                case 1:
                                    smartScenesPresenterIF.updateScenesName(smartModeBean.getSceneBean().getSceneID()
                                            , mInputDialog.getEditText().getText().toString().trim());
                                    break;

                            }

                            break;

                    }
                    mInputDialog.dismiss();
                }
            } else {
                showToast(getResources().getString(R.string.hint_not_null));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> mInputDialog.dismiss());

        mInputDialog = builder.create();
        mInputDialog.show();
    }


    @Override
    public void updateScenesName(String name) {

        // The label is taken again from mInputDialog's edit field rather than from name, so this
        // relies on the dialog created in showInputDialog.
        scenesName = mInputDialog.getEditText().getText().toString().trim();
        ivScenesName.setRightText(scenesName);
    }

    @Override
    public String getScenesName() {
        return ivScenesName.getRightText();
    }

    @Override
    public void saveScenes() {

    }

    @Override
    public void updateScenesIcon(int selectPic) {

    }

    @Override
    public void addScenesSuccess() {

    }


    //--------------conditionList------------------------


    @Override
    public void loadConditionalAction(int icon, String name) {
        // Appends without clearing, so callers clear conditionList first when replacing the
        // condition.
        conditionList.add(new SmartScenesItemBean(icon, name));
        conditionAdapter.notifyDataSetChanged();
        LogUtils.e(TAG, "loadConditionalAction: " + conditionList.size());
    }

    @Override
    public void loadConditionalDevice(int icon, TaskTime taskTime) {

    }

    @Override
    public void loadConditionalDevice(SmartScenesItemBean info) {
        // Appends without clearing, relying on the caller to have emptied the list.
        conditionList.add(info);
        conditionAdapter.notifyDataSetChanged();

    }


    //-----------executionList-------------------------------------

    private int getDeviceStatus(int deviceId, int zoneType) {
        // Picks a default condition value from the device id, and for id 1026 from the zone type;
        // unknown ids or zones are logged and keep 1. Examples: 770 gives 2000, 262 gives 200,
        // 1026 with zone 21 gives 1.
        int status = 1;

        switch (deviceId) {

            case 10:
                status = 1;
                break;
            case 512:
                status = 1;
                break;
            case 770:
                status = 2000;
                break;
            case 771:
                status = 2;
                break;
            case 262:
                status = 200;
                break;
            case 777:
                status = 2000;
                break;

            case 1026:
                if (zoneType == 13) {
                    status = 1;
                } else if (zoneType == 21) {
                    status = 1;
                } else if (zoneType == 32770) {
                    status = 1;
                } else {
                    Log.e(TAG, "showBottomDialog: zoneType " + zoneType);
                }
                break;
            default:
                Log.e(TAG, "showBottomDialog: deviceId " + deviceId);
        }
        return status;
    }

    @Override
    public void loadExecutionScenes(SmartScenesItemBean info) {
        // Appends with no duplicate check; the security handler removes an older security item
        // itself before calling this.
        executionList.add(info);
        executionAdapter.notifyDataSetChanged();
    }


    /**
     * 防止重复添加
     */
    @Override
    public void loadExecutionDevice(SmartScenesItemBean info) {
        // Skips the add when an existing item has a non-null uuid equal to the new one, unless
        // that existing item has device id 355; an item whose uuid is null is always added because
        // equals(null) returns false.
        for (int i = 0; i < executionList.size(); i++) {
            if (executionList.get(i).getUuid() != null && !executionList.get(i).getDeviceId().equals(355)
                    && executionList.get(i).getUuid().equals(info.getUuid())) {
                return;
            }
        }
        executionList.add(info);
        executionAdapter.notifyDataSetChanged();
    }


    //-------------- netParameter------------------------
    @Override
    public SceneBean sceneParam() {
        // Returns a SceneBean carrying only the name currently shown on the name row.
        SceneBean sceneBean = new SceneBean();
        List<SceneBean.SceneMember> sceneMembers = new ArrayList<>();
        sceneBean.setSceneName(ivScenesName.getRightText());
        return sceneBean;
    }


    @Override
    public Integer scenesId() {
        // Scene type 2 reads the task id; types 1 and 3 and any other value read the scene bean's
        // id.
        switch (smartModeBean.getSceneType()) {
            case 1:
                return smartModeBean.getSceneBean().getSceneID();
            case 2:
                return smartModeBean.getTaskBean().getTaskID();
            case 3:
                return smartModeBean.getSceneBean().getSceneID();
        }
        return smartModeBean.getSceneBean().getSceneID();
    }


    @Override
    public int getType() {
        return pageType;
    }

    @Override
    public String scenesName() {
        // Mirrors scenesId: type 2 reads the task name, every other type the scene bean's name.
        switch (smartModeBean.getSceneType()) {
            case 1:
                return smartModeBean.getSceneBean().getSceneName();
            case 2:
                return smartModeBean.getTaskBean().getTaskName();
            case 3:
                return smartModeBean.getSceneBean().getSceneName();
        }
        return smartModeBean.getSceneBean().getSceneName();
    }

    @Override
    public void onFailure(String errMsg, String command) {
        // The waiting dialog is closed first; a delete command shows the delete failure, otherwise
        // the page type picks create or update failure, and the screen stays open.
        dismissImmediatelyAwaitDialog();
        if (DELETE_SCENES.equals(command)) {
            showToast(getContext().getResources().getString(R.string.delete_failure));
        } else {
            switch (getPageType()) {
                case 1:
                    showToast(getContext().getResources().getString(R.string.create_failure));
                    break;
                case 2:
                    showToast(getContext().getResources().getString(R.string.update_failure));
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String command) {
        // Closes the waiting dialog, shows the matching success text and then finishes for every
        // command, closing the screen.
        int pageType = getPageType();
        dismissImmediatelyAwaitDialog();
        if (DELETE_SCENES.equals(command)) {
            showToast(getContext().getResources().getString(R.string.delete_succeed));
        } else {
            switch (getPageType()) {
                case 1:
                    showToast(getContext().getResources().getString(R.string.create_succeed));
                    break;
                case 2:
                    showToast(getContext().getResources().getString(R.string.update_succeed));
                    break;
            }
        }
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)

    public void Event(MessageSmart messageSmart) {

        LogUtils.e(TAG, "Event: 处理消息的类型" + messageSmart.getMsgType());
        // Each message type is checked in its own if; this one matches the localized
        // manual-trigger text, clears execution items only when the type changes away from another
        // condition type, and replaces the condition.
        if (getResources().getString(R.string.scenes_manual_trigger).equals(messageSmart.getMsgType())) {
            if (conditionType != 1) {
                if (executionAdapter != null) {
                    executionAdapter.deleteAll();
                    executionList.clear();
                    mrvSmartScenesDevice.removeAllViews();
                }
            }

            conditionList.clear();
            mrvListView.removeAllViews();
            setConditionAdapter(R.layout.item_scenes);

            loadConditionalAction(messageSmart.getIcon(), messageSmart.getMsgType());
            conditionType = 1;

        }
        // A device condition is replaced with the picked device, whose first condition value is
        // overwritten by the default from getDeviceStatus.
        if ("com.talvator.condition_type".equals(messageSmart.getMsgType())) {
            if (conditionType != 2) {
                if (executionAdapter != null) {
                    executionAdapter.deleteAll();
                    executionList.clear();
                    mrvSmartScenesDevice.removeAllViews();
                }
            }

            conditionList.clear();
            mrvListView.removeAllViews();
            setConditionAdapter(R.layout.combination_add_item_view);

            LogUtils.e(TAG, "Event: " + messageSmart.getDeviceName());
            Log.e(TAG, "Event: CONDITION_TYPE" + messageSmart.getSmartScenesItemBean().getUuid() + "..." + messageSmart.getMsgType() + "..." + messageSmart.getDeviceId());
            messageSmart.getSmartScenesItemBean().setConditionValue1(getDeviceStatus(messageSmart.getSmartScenesItemBean().getDeviceId(),messageSmart.getSmartScenesItemBean().getZoneType()));
            loadConditionalDevice(messageSmart.getSmartScenesItemBean());
            conditionType = 2;

        }


        // A timer condition replaces the current one; the row is built from the message's icon and
        // TaskTime with type 3.
        if ("com.talvator.timing".equals(messageSmart.getMsgType())) {
            if (conditionType != 3) {
                if (executionAdapter != null) {
                    executionAdapter.deleteAll();
                    executionList.clear();
                    mrvSmartScenesDevice.removeAllViews();
                }
            }

            conditionList.clear();
            mrvListView.removeAllViews();
            setConditionAdapter(R.layout.combination_add_item_view);

            conditionType = 3;

            conditionList.add(new SmartScenesItemBean("定时", messageSmart.getIcon(), messageSmart.getTaskTime(), 3));
            conditionAdapter.notifyDataSetChanged();

        }

        // Scans for the first item carrying a defense status: the same status means nothing
        // changes and the handler returns, a different one is removed and replaced; for example,
        // with arm (1) present and result 2, arm is removed and disarm is appended at the end.
        if ("com.talvator.action_security".equals(messageSmart.getMsgType())) {
            for (int i = 0; i < executionList.size(); i++) {
                if (executionList.get(i).getDefenseStatus() == null) {
                    continue;
                }
                if (executionList.get(i).getDefenseStatus().equals(messageSmart.getResult())) {
                    return;
                } else {
                    // Breaking right after the removal avoids reading past the shifted indexes.
                    executionList.remove(i);
                    break;
                }
            }
            setExecutionAdapter(R.layout.item_scenes_device);
            SmartScenesItemBean itemBean = new SmartScenesItemBean().setDefenseStatus(messageSmart.getResult());
            switch (messageSmart.getResult()) {
                case 1:
                    itemBean.setDeviceName(getResources().getString(R.string.security_and_monitor_Arming))
                            .setIcon(R.mipmap.icon_performsecurity_protection);
                    break;
                case 2:
                    itemBean.setDeviceName(getResources().getString(R.string.security_and_monitor_Disarm))
                            .setIcon(R.mipmap.icon_performsecurity_removal);
                    break;
            }
            loadExecutionScenes(itemBean);
            executionType = 1;
        }


        // A timer condition allows one device, so earlier items are cleared; device ids 771, 769
        // and other ids get status 2, 5 and 1, while id 355 updates only the function key of an
        // item with the same infrared type and returns, or otherwise continues without setting a
        // status.
        if ("com.talvator.action_device".equals(messageSmart.getMsgType())) {
            if (conditionType == 3) {
                executionList.clear();
            }

            if (messageSmart.getSmartScenesItemBean().getDeviceId() == 771) {
                messageSmart.getSmartScenesItemBean().setDeviceStatus(2);
            } else if (messageSmart.getSmartScenesItemBean().getDeviceId() == 769) {
                messageSmart.getSmartScenesItemBean().setDeviceStatus(5);
            } else if(messageSmart.getSmartScenesItemBean().getDeviceId() == 355){
                //判断红外
                for(int i=0;i<executionList.size();i++){
                    if(executionList.get(i).getInfraredDeviceType()!=null&& executionList.get(i).getInfraredDeviceType().equals(messageSmart.getSmartScenesItemBean().getInfraredDeviceType())){
                        executionList.get(i).setFunctionKey(messageSmart.getSmartScenesItemBean().getFunctionKey());
                        executionAdapter.notifyDataSetChanged();
                        Log.e(TAG, "getInfraredDeviceType: 一样");
                        return;
                    }
                }
            }else {
                messageSmart.getSmartScenesItemBean().setDeviceStatus(1);
            }

            // Delay is enabled for manual-trigger and device conditions and disabled for timer
            // conditions; any other condition type leaves the item's flag as it came.
            switch (conditionType) {
                case 1:
                    messageSmart.getSmartScenesItemBean().setDelay(true);
                    break;
                case 2:
                    messageSmart.getSmartScenesItemBean().setDelay(true);
                    break;
                case 3:
                    messageSmart.getSmartScenesItemBean().setDelay(false);
                    break;
            }

            setExecutionAdapter(R.layout.item_scenes_device);
            // A new device copies the delay of the last existing item, so with the last item at
            // delay 5 the new one also starts at 5.
            if (executionList.size() > 0) {
                messageSmart.getSmartScenesItemBean().setDeviceDelay(executionList.get(executionList.size() - 1).getDeviceDelay());
            }


            loadExecutionDevice(messageSmart.getSmartScenesItemBean());

            executionType = 1;
        }
        // Picking a scene as the action replaces all execution items with that one scene, indexing
        // the icon array by the scene's icon value, and switches executionType to 3.
        if ("manual_scene".equals(messageSmart.getMsgType())) {
            executionList.clear();
            setExecutionAdapter(R.layout.item_scenes);
            executionList.add(new SmartScenesItemBean()
                    .setDeviceName(messageSmart.getSceneBean().getSceneName())
                    .setIcon(FbImagesUtils.executeSmallIcons[messageSmart.getSceneBean().getIcon()])
                    .setSceneID(messageSmart.getSceneBean().getSceneID()));
            executionAdapter.notifyDataSetChanged();
            executionType = 3;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so the two subscriber methods stop receiving
        // events after the activity is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Turns a week bitmask into day text: bit i selects weekly[i], bit 0 being Monday through bit
     * 6 Sunday. Example: 5 gives Monday and Wednesday; 96 gives the rest text; 31 gives the
     * working-day text; 127 gives every day; 0 gives "".
     */
    private String getTimingWeekStr(int weekByte) {
        String str = Integer.toBinaryString(weekByte);
        boolean[] isTrue = new boolean[8];


        // Walks the binary string from its last character, the lowest bit, while j counts the bit
        // position from 0.
        for (int i = str.length() - 1, j = -1; i >= 0; i--) {
            ++j;

            if (str.substring(i, i + 1).equals("1")) {
                isTrue[j] = true;
            }


        }

        String[] weekly = {getResources().getString(R.string.Monday), getResources().getString(R.string.Tuesday), getResources().getString(R.string.Wednesday),
                getResources().getString(R.string.Thursday), getResources().getString(R.string.Friday),
                getResources().getString(R.string.Saturday), getResources().getString(R.string.Sunday)
        };

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.setLength(0);
        int repeat = 0;
        String returnStr = "";

        for (int i = 0; i < isTrue.length; i++) {
            if (isTrue[i]) {
                repeat++;
                Math.pow(2, i);
                stringBuffer.append(weekly[i]);
                stringBuffer.append("、");
            }

            // On the last index the trailing separator is cut off; when nothing was selected one
            // separator is appended first, so the cut leaves an empty string.
            if (i == isTrue.length - 1) {

                //根据长度处理

                if (repeat == 0) {
                    stringBuffer.append("、");
                }
                returnStr = stringBuffer.substring(0, stringBuffer.length() - 1);
            }

        }


        // Named patterns override the joined list: exactly Saturday and Sunday, or exactly Monday
        // to Friday.
        if (!isTrue[0]
                && !isTrue[1]
                && !isTrue[2]
                && !isTrue[3]
                && !isTrue[4]
                && isTrue[5]
                && isTrue[6]
                ) {
            returnStr = getResources().getString(R.string.rest);
        } else if (isTrue[0]
                && isTrue[1]
                && isTrue[2]
                && isTrue[3]
                && isTrue[4]
                && !isTrue[5]
                && !isTrue[6]
                ) {
            returnStr = getResources().getString(R.string.WorkingDay);
        } else if (repeat == 7) {
            returnStr = getResources().getString(R.string.EveryDay);
        } else if (repeat == 0) {
            returnStr = "";
        }

        return returnStr;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmartParamSettingEvent(SmartParamSettingEvent myEvent) {
        Log.e(TAG, "onSmartParamSettingEvent: " + myEvent.getSmartScenesItemBean().getUuid());
        // Type 1 copies light settings and status into the first execution item with a matching
        // non-empty uuid and returns; type 2 replaces the condition when its uuid matches the
        // first condition.
        switch (myEvent.getType()) {

            case 1:

                for (int i = 0; i < executionList.size(); i++) {
                    if (!TextUtils.isEmpty(executionList.get(i).getUuid())
                            && myEvent.getSmartScenesItemBean().getUuid().equals(executionList.get(i).getUuid())
                            ) {
                        executionList.get(i).setBrightness(myEvent.getSmartScenesItemBean().getBrightness());
                        executionList.get(i).setHue(myEvent.getSmartScenesItemBean().getHue());
                        executionList.get(i).setSaturation(myEvent.getSmartScenesItemBean().getSaturation());
                        executionList.get(i).setCCT(myEvent.getSmartScenesItemBean().getCCT());
                        executionList.get(i).setDeviceStatus(myEvent.getSmartScenesItemBean().getDeviceStatus());

                        executionAdapter.notifyDataSetChanged();
                        Log.e(TAG, "onSmartParamSettingEvent: " + executionList.get(i).getDefenseStatus());
                        return;
                    }

                }
                break;
            case 2:

                // conditionList.get(0) throws IndexOutOfBoundsException on an empty list, so this
                // case expects a condition to be present.
                if (myEvent.getSmartScenesItemBean().getUuid().equals(conditionList.get(0).getUuid())) {
                    conditionList.clear();
                    conditionList.add(myEvent.getSmartScenesItemBean());
                    conditionAdapter.notifyDataSetChanged();
                }


                break;

        }


    }
}
