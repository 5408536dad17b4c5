/*
 * Lets the user choose which device actions a smart scene should run, in one of three modes picked
 * by the SHOW_TYPE intent extra. In manual and timing modes it builds a single "all devices" tab
 * from the home screen's device list. On confirm, a worker thread reads the current state of each
 * selected device from the device SDK and posts each item on the EventBus under ACTION_DEVICE. A
 * shared counter, size, tracks lookups still running; the worker polls it and closes the screen
 * once all have returned without error. EventBus messages from elsewhere can close the screen or
 * dismiss its loading dialog, and the latest infrared scene event is cached for use at confirm
 * time.
 */
package com.talvator.smart.view.activity.smart;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.TabLayoutAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.CCTLampStatusBean;
import com.talvator.smart.device.bean.ColorAmbianceLampStatusBean;
import com.talvator.smart.device.bean.CurtainMotorDevBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnCCTLampStatusCallback;
import com.talvator.smart.device.callback.OnColorAmbianceLampStatusCallback;
import com.talvator.smart.device.callback.OnCurtainMotorCallback;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.InfraredTreasureSceneEvent;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.presenter.ExecutionActionPresenter;
import com.talvator.smart.presenter.presenter_interface.ExecutionActionPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.fragment.ScenesDeviceListFragment;
import com.talvator.smart.view.view_interface.ExecutionViewIF;
import com.talvator.smart.widget.MyItemView;
import com.talvator.smart.widget.MyViewPager;
import com.talvator.smart.widget.TabLayoutUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExecutionActionActivity extends BaseToolBarActivity implements TabLayout.OnTabSelectedListener, ExecutionViewIF {
    /**
     * Message type under which each chosen item is posted on confirm, after its device state has
     * been filled in.
     */
    public static final String ACTION_DEVICE = "com.talvator.action_device";
    /**
     * Intent extra key whose value must be one of the SHOW_TYPE_* constants; initBase calls equals
     * on it, so the extra must be present.
     */
    public static final String SHOW_TYPE = "com.talvator.show_type";
    /**
     * Message type that closes this screen when Event receives it.
     */
    public static final String manual_scene = "manual_scene";
    /**
     * Message types posted with a tab index when a tab is selected or unselected, so listeners can
     * follow the current tab.
     */
    public static final String TAB_SELECT_STATUS = "com.talvator,tab_select_status";
    public static final String TAB_UNSELECT_STATUS = "com.talvator,tab_unselect_status";
    /**
     * 手动
     */
    public static final String SHOW_TYPE_MANUAL = "com.talvator.Manual";
    /**
     * 计时
     */
    public static final String SHOW_TYPE_TIMING = "com.talvator.timing";
    /**
     * 设备联动
     */
    public static final String SHOW_TYPE_EQUIPMENT_LINKAGE = "com.talvator.Equipment_linkage";
    private static final String TAG = "ExecutionActionActivity";
    @BindView(R.id.miv_send_a_notification_to_your_phone)
    MyItemView mivSendANotificationToYourPhone;
    @BindView(R.id.miv_perform_a_manual_scenario)
    MyItemView mivPerformAManualScenario;
    @BindView(R.id.miv_perform_a_security)
    MyItemView mivPerformASecurity;
    @BindView(R.id.rl_general_purpose)
    RelativeLayout rlGeneralPurpose;
    @BindView(R.id.tab_scenes)
    TabLayout tabScenes;
    @BindView(R.id.cb_all_select)
    CheckBox cbAllSelect;
    @BindView(R.id.vp_pager)
    MyViewPager vpPager;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;


    ArrayList<String> tabTitleList = new ArrayList<>();
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    FragmentManager fragmentManager;

    TabLayoutAdapter tabLayoutAdapter;
    /**
     * Mode read from the intent in initBase; initView also uses it to decide whether to add a
     * confirm button.
     */
    String showType;
    /**
     * Position of the tab last reported by any tab callback; it is sent with the all-select
     * message.
     */
    int tabTag = 0;
    boolean isAllSelect = false;

    int selectTab = -1;
    int unSelectTab = -1;

    /**
     * Presenter bound to this view; its results come back through onSuccess, onFailure and the
     * get...Success methods.
     */
    ExecutionActionPresenterIF executionActionPresenterIF = new ExecutionActionPresenter(this);

    @SuppressLint("UseSparseArrays")
    HashMap<Integer, Boolean> groupTagMap = new HashMap<>(16);
    List<DeviceBean> deviceBeanList = new ArrayList<>();
    List<GroupBean> groupBeanList = new ArrayList<>();
    /**
     * Number of selected items whose handling hasn't finished. It is volatile so the polling
     * worker sees changes made by callbacks, and it is changed only through changeSize.
     */
    volatile int size;
    /**
     * Set by any SDK error callback; when true, the worker leaves the screen open instead of
     * finishing it.
     */
    boolean addError;
    /**
     * Becomes true once any selected item is found; if it is still false after the scan, the user
     * gets the "nothing selected" hint.
     */
    boolean isAdd = false;
    /**
     * Latest infrared scene event received, applied on confirm to items with device id 355; it
     * stays null until one arrives.
     */
    InfraredTreasureSceneEvent mInfraredTreasureSceneEvent;
    /**
     * Set by initFragment and passed to the device list fragment, so it must be set before
     * getAllDeviceSuccess creates that fragment.
     */
    private String actionType;
    /**
     * 接收手动情景下传过来的list
     */
    private List<SmartScenesItemBean> executionList = new ArrayList<>();
    /**
     * Manual-mode flag from the intent; when true, the security action and the general-purpose
     * section are hidden.
     */
    boolean isDefaultScene = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBase() {
        // The all-select checkbox starts hidden in every mode.
        cbAllSelect.setVisibility(View.GONE);
        showType = getIntent().getStringExtra(SHOW_TYPE);
        isDefaultScene = getIntent().getBooleanExtra("isDefaultScene", false);
        // Throws NullPointerException if SHOW_TYPE was not supplied; an unknown value only logs.
        if (showType.equals(SHOW_TYPE_MANUAL)) {
            //手动
            executionList = (List<SmartScenesItemBean>) getIntent().getSerializableExtra("list");
            mivSendANotificationToYourPhone.setVisibility(View.GONE);
            mivPerformAManualScenario.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            // actionType must be set before getAllDeviceSuccess, because that call creates the
            // fragment with it.
            initFragment("com.talvator.execution_manual");
            showAwaitDialog(R.string.dialog_loading_room);

            // Builds the tab at once from the device list the home fragment already holds, so no
            // presenter request is made here; the loading dialog shown just before is closed right
            // after.
            getAllDeviceSuccess(MyApplication.mHomeFragment.mDeviceBeanList);
            dismissAwaitDialog();
            // This loading dialog stays open until a "com.talvator.dismiss_dialog" event, or a
            // presenter callback, dismisses it.
            showAwaitDialog(R.string.dialog_loading_device);
            if (isDefaultScene) {
                mivPerformASecurity.setVisibility(View.GONE);
                rlGeneralPurpose.setVisibility(View.GONE);
            }

        } else if (showType.equals(SHOW_TYPE_TIMING)) {
            //计时
            mivSendANotificationToYourPhone.setVisibility(View.GONE);
            mivPerformASecurity.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            // Same flow as manual mode but with the timing action type and no prior item list, so
            // the fragment receives the empty executionList.
            initFragment("com.talvator.execution_timing");
            getAllDeviceSuccess(MyApplication.mHomeFragment.mDeviceBeanList);
            dismissAwaitDialog();
            showAwaitDialog(R.string.dialog_loading_device);

        } else if (showType.equals(SHOW_TYPE_EQUIPMENT_LINKAGE)) {
            //设备联动
            mivPerformASecurity.setVisibility(View.GONE);
            // Linkage mode hides the device picker entirely, so no fragment is created and
            // initView adds no confirm button.
            rlDevice.setVisibility(View.GONE);
            vpPager.setVisibility(View.GONE);
            tabScenes.setVisibility(View.GONE);
            v3.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "initBase: other...");
        }


    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.scenes_execution_action));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        //设备联动不显示确定
        if (!showType.equals(SHOW_TYPE_EQUIPMENT_LINKAGE)) {
            setTopRightButton(getResources().getString(R.string.confirm), () -> {
                // An empty fragment list means the device tab was never built, so there is nothing
                // to read.
                if (fragments.size() < 1) {
                    showToast(getResources().getString(R.string.scenes_add_hint_3));
                    return;
                }
                showAwaitDialog(R.string.requesting);
                // The work runs off the UI thread because it blocks in a polling loop until every
                // SDK lookup has answered.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // The counters are reset on each confirm press so results from an earlier
                        // press don't carry over.
                        addError = false;
                        size = 0;
                        isAdd = false;
                        List<SmartScenesItemBean> list = new ArrayList<>();
                        // If the fragment's adapter isn't ready yet, the list stays empty and the
                        // scan below ends with the "nothing selected" hint.
                        if (((ScenesDeviceListFragment) fragments.get(0)).adapter != null) {
                            list = ((ScenesDeviceListFragment) fragments.get(0)).adapter.getDeviceItemBeans();
                        }
                        //过滤未被选中的
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                // The count is raised before the lookup starts, so the matching
                                // decrement in its callback can never run first and drive the
                                // count below zero.
                                changeSize(1);
                                isAdd = true;
                                switch (list.get(i).getDeviceId()) {
                                    case 256://窗帘电机
                                    case 257: {
                                        // list is reassigned above, so it isn't effectively final;
                                        // these copies let the anonymous callback capture the list
                                        // and the index.
                                        List<SmartScenesItemBean> finalList = list;
                                        int finalI = i;
                                        TalvaTorSdk.getDeviceInstance().getCurtainMotorSwitchLevel(list.get(i).getUuid(), new OnCurtainMotorCallback() {
                                            @Override
                                            public void onSuccess(List<CurtainMotorDevBean> statusList) {
                                                // Only the first status entry is read, and its
                                                // brightness is copied onto the item before the item
                                                // is posted.
                                                int brightness = statusList.get(0).getBrightness();
                                                finalList.get(finalI).setBrightness(brightness);
                                                EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, finalList.get(finalI)));
                                                changeSize(-1);

                                            }

                                            @Override
                                            public void onError(String cloudCode, String errorMsg) {
                                                Log.e(TAG, "onError: " + cloudCode + "..." + errorMsg);
                                                showToast(getResources().getString(R.string.add_failure));
                                                dismissImmediatelyAwaitDialog();
                                                addError = true;
                                                changeSize(-1);

                                            }
                                        });


                                        break;
                                    }
                                    // CCT lamps copy brightness and colour temperature from the
                                    // first status entry.
                                    case 268:  //单色温灯
                                    case 544: {
                                        List<SmartScenesItemBean> finalList = list;
                                        int finalI = i;
                                        TalvaTorSdk.getDeviceInstance().getCCTLampStatus(list.get(i).getUuid(), new OnCCTLampStatusCallback() {
                                            @Override
                                            public void onSuccess(List<CCTLampStatusBean> statusList) {
                                                int brightness = statusList.get(0).getBrightness();
                                                int cCT = statusList.get(0).getCt();
                                                finalList.get(finalI).setBrightness(brightness);
                                                finalList.get(finalI).setCCT(cCT);
                                                EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, finalList.get(finalI)));
                                                changeSize(-1);
                                            }

                                            @Override
                                            public void onError(String cloudCode, String errorMsg) {
                                                Log.e(TAG, "onError: " + cloudCode + "..." + errorMsg);
                                                showToast(getResources().getString(R.string.add_failure));
                                                dismissImmediatelyAwaitDialog();
                                                addError = true;
                                                changeSize(-1);
                                            }
                                        });
                                        break;
                                    }
                                    // Colour lamps copy brightness, saturation and hue from the
                                    // first status entry before posting.
                                    case 269:  //彩色灯
                                    case 528: {
                                        List<SmartScenesItemBean> finalList = list;
                                        int finalI = i;
                                        TalvaTorSdk.getDeviceInstance().getColorAmbianceLampStatus(list.get(i).getUuid(), new OnColorAmbianceLampStatusCallback() {
                                            @Override
                                            public void onSuccess(List<ColorAmbianceLampStatusBean> statusList) {

                                                int brightness = statusList.get(0).getBrightness();
                                                int saturation = statusList.get(0).getSaturation();
                                                int hue = statusList.get(0).getHue();

                                                finalList.get(finalI).setBrightness(brightness);
                                                finalList.get(finalI).setSaturation(saturation);
                                                finalList.get(finalI).setHue(hue);
                                                EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, finalList.get(finalI)));
                                                changeSize(-1);

                                            }

                                            @Override
                                            public void onError(String cloudCode, String errorMsg) {
                                                Log.e(TAG, "onError: " + cloudCode + "..." + errorMsg);
                                                showToast(getResources().getString(R.string.add_failure));
                                                dismissImmediatelyAwaitDialog();
                                                addError = true;
                                                changeSize(-1);
                                            }
                                        });
                                        break;
                                    }
                                    /**
                                     * 情景宝
                                     */
                                    case 355:
                                        // Without a cached infrared event the item is posted
                                        // unchanged; with one, its infrared device type and
                                        // function key are copied onto the item first.
                                        if (mInfraredTreasureSceneEvent != null) {
                                            list.get(i).setInfraredDeviceType(mInfraredTreasureSceneEvent.getInfraredDeviceType())
                                                    .setFunctionKey(mInfraredTreasureSceneEvent.getFunctionKey());
                                        }
                                        EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, list.get(i)));
                                        changeSize(-1);
                                        break;

                                    // Other device types need no state lookup, so they are posted
                                    // at once and the count is lowered in the same step.
                                    default:

                                        EventBus.getDefault().post(new MessageSmart(ACTION_DEVICE, list.get(i)));
                                        changeSize(-1);
                                        break;
                                }
                            }

                        }
                        // isAdd stays false only when no item was selected; the hint is shown and
                        // nothing is posted.
                        if (!isAdd) {
                            dismissImmediatelyAwaitDialog();
                            showToast(getResources().getString(R.string.scenes_add_hint_3));
                            return;
                        }
                        // Polls every 300 ms until every lookup has answered. For example, with a
                        // curtain, a CCT lamp and a plain switch selected, the count goes 1, 2, 3,
                        // then back to 2 for the switch, and the loop ends when both callbacks
                        // bring it to 0.
                        while (size > 0) {

                            try {
                                sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // After an error the callback has already closed the dialog, so the screen
                        // simply stays open for another try.
                        if (!addError) {
                            // Dismissing the dialog and finishing must run on the UI thread, so
                            // they are posted there from the worker.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissImmediatelyAwaitDialog();
                                    finish();
                                }
                            });

                        }

                    }
                }.start();

            });
        }


    }

    @Override
    public void initListener() {
        tabScenes.addOnTabSelectedListener(this);
        mivSendANotificationToYourPhone.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showToast("手机");
            }
        });
        //立即执行自建情景
        mivPerformAManualScenario.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(PerformScenesActivity.class, false);
            }
        });
        //立即执行安防
        mivPerformASecurity.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(PerformSecurityActivity.class, false);
            }
        });
        cbAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the checkbox state with the current tab position, so the list for that tab
                // can select or clear all its items.
                if (cbAllSelect.isChecked()) {
                    //全选
                    EventBus.getDefault().post(new MessageSmart("com.talvator.execution_all_select", true, tabTag));
                } else {
                    EventBus.getDefault().post(new MessageSmart("com.talvator.execution_all_select", false, tabTag));

                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_execution_action;
    }

    @Override
    public void initData() {

    }

    /**
     * A single lock covers all changes to size, so the worker's increments and the callbacks'
     * decrements cannot lose an update through an interleaved read and write.
     */
    private synchronized void changeSize(int delta) {
        size += delta;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Switching tabs fires onTabUnselected for the old tab before this, so tabTag ends at the
        // new position.
        vpPager.setCurrentItem(tab.getPosition());
        tabTag = tab.getPosition();
        selectTab = tab.getPosition();
        // The all-select box is cleared on every tab change so it doesn't show the previous tab's
        // state.
        cbAllSelect.setChecked(false);
        Log.e(TAG, "onTabSelected: " + tabTag);
        EventBus.getDefault().post(new MessageSmart(TAB_SELECT_STATUS, selectTab));
        // Records the current isAllSelect value for the newly selected tab.
        groupTagMap.put(tabTag, isAllSelect);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tabTag = tab.getPosition();
        unSelectTab = tab.getPosition();
        EventBus.getDefault().post(new MessageSmart(TAB_UNSELECT_STATUS, unSelectTab));
        Log.e(TAG, "onTabUnselected: " + tab.getPosition());

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Logs the tab position held before the update below.
        Log.e(TAG, "onTabReselected: " + tabTag);
        tabTag = tab.getPosition();
    }

    @Override
    public void initFragment(String actionType) {
        // Only stores the action type; the fragment itself is created later in
        // getAllDeviceSuccess.
        this.actionType = actionType;
    }


    /**
     * 分组成功
     */
    @Override
    public void getGroupSuccess(List<GroupBean> groupBeanList) {
        // The log shows the size of the list held before it is replaced.
        Log.e(TAG, "getGroupSuccess: " + this.groupBeanList.size());
        this.groupBeanList = groupBeanList;
        // Swaps the group-loading dialog for the device-loading one.
        dismissAwaitDialog();
        showAwaitDialog(R.string.dialog_loading_device);
    }

    /**
     * 分类完所有设备
     */
    @Override
    public void getAllDeviceSuccess(List<DeviceBean> result) {
        // Each call appends another tab and fragment; the fragment receives the current
        // actionType, group list and manual item list along with the devices.
        dismissAwaitDialog();
        tabTitleList.add(getResources().getString(R.string.all_devices));
        fragments.add(ScenesDeviceListFragment.newInstance(tabTitleList.get(0), actionType, -1, groupBeanList, result, executionList));
        fragmentManager = getSupportFragmentManager();
        tabLayoutAdapter = new TabLayoutAdapter(fragmentManager, tabTitleList, fragments);
        // The adapter is built after both lists are filled; setupWithViewPager then creates the
        // tabs from its titles.
        vpPager.setAdapter(tabLayoutAdapter);
        tabScenes.setupWithViewPager(vpPager);
        TabLayoutUtils.setTabLayout(tabScenes);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageSmart event) {
        // Security and manual-scene messages close the screen; the dismiss message only closes the
        // loading dialog.
        if ("com.talvator.action_security".equals(event.getMsgType())) {
            finish();
        }
        if (manual_scene.equals(event.getMsgType())) {
            finish();
        }
        if ("com.talvator.dismiss_dialog".equals(event.getMsgType())) {
            dismissAwaitDialog();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus delivery to this activity once it is destroyed, so the subscriber methods
        // aren't called afterwards.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onSuccess(String data) {
        dismissAwaitDialog();
    }

    @Override
    public void onFailure(String cloudCode, String errorMsg) {
        dismissAwaitDialog();
        // Passes the cloud code to the shared error handler after closing the dialog.
        PublicErrorCode.deviceCloudError(cloudCode);
    }

    /**
     * 情景宝事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfraredTreasureSceneEvent(InfraredTreasureSceneEvent event) {
        // Each new event replaces the previous one; only the latest is used when the confirm
        // worker reaches an item with device id 355.
        mInfraredTreasureSceneEvent = event;
    }
}
