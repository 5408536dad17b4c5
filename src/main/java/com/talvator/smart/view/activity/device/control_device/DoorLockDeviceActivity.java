/*
 * Drives a door-lock device screen that shows online state, battery level, arming state and a
 * paged history list, and lets the user open the lock through an eight-slot keypad popup. The
 * initData hook asks the presenter for history, battery, activation, arming and push settings. The
 * presenter then calls back into this class, both to read request parameters (getHistoryData,
 * openDoorLock, pushParam, uuid) and to deliver results. Typed digits live in passwordBuffer and
 * are mirrored in value, which openDoorLock sends together with the uuid. Live unlock and alarm
 * notices are inserted near the top of the record list, with a divider row added when the notice
 * falls on a later day than firstTime.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.DeviceRecordAdapter;
import com.talvator.smart.bean.DeviceRecordingBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceHistory;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.NoticeBean;
import com.talvator.smart.device.bean.PushSettingBean;
import com.talvator.smart.device.bean.response.DeviceHistoryResponse;
import com.talvator.smart.device.bean.response.PushStatusResponse;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.DoorLockPresenter;
import com.talvator.smart.presenter.presenter_interface.DoorLockPresenterIF;
import com.talvator.smart.single.CurrentAPPLanguage;
import com.talvator.smart.utils.BinaryConversionUtils;
import com.talvator.smart.utils.DateUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.SPDevicePushUtils;
import com.talvator.smart.view.activity.device.DeviceRecordActivity;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.DoorLockDeviceViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.popupwindow.CommonPopupWindow;
import com.kyleduo.switchbutton.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for DoorLockPresenter and also as the keypad grid click listener, the load-more
 * listener and the push switch listener. All of these are wired up in initBase and initListener.
 */
public class DoorLockDeviceActivity extends BaseAllDeviceActivity implements AdapterView.OnItemClickListener, DoorLockDeviceViewIF, OnRefreshLoadMoreListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "DoorLockDeviceActivity";
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.iv_online_point)
    ImageView ivOnlinePoint;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_detail_record)
    TextView tvDetailRecord;
    @BindView(R.id.iv_security_logo)
    ImageView ivSecurityLogo;
    @BindView(R.id.iv_voltage)
    ImageView ivVoltage;
    @BindView(R.id.iv_electricity)
    ImageView ivElectricity;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.rv_device_record)
    RecyclerView rvDeviceRecord;
    @BindView(R.id.cf_up_pull)
    ClassicsFooter cfUpPull;
    @BindView(R.id.srl_pull)
    SmartRefreshLayout srlPull;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.rl_switch)
    LinearLayout rlSwitch;
    @BindView(R.id.tv_arming_status)
    TextView tvArmingStatus;
    @BindView(R.id.sb_push)
    SwitchButton sbPush;
    @BindView(R.id.tv_message_hint)
    TextView tvMessageHint;
    /**
     * Holds the digits typed so far. Every change to it is copied into value, which the confirm
     * check and openDoorLock read.
     */
    StringBuffer passwordBuffer;
    /**
     * Inflated once in initBase and reused as the content of every keypad popup, so the password
     * slots keep their state until clearInputPassword runs.
     */
    View view;
    GridView gvNumber;
    ImageView ivDeletePassword;
    TextView tvPassword1;
    TextView tvPassword2;
    TextView tvPassword3;
    TextView tvPassword4;
    TextView tvPassword5;
    TextView tvPassword6;
    TextView tvPassword7;
    TextView tvPassword8;
    TextView tvCancel;
    Button btnNumber0;
    TextView tvConfirm;
    SimpleAdapter simpleAdapter;
    /**
     * Digits for the nine grid cells, in cell order. Zero is not in the grid; it has its own
     * button, btnNumber0.
     */
    private int[] number = {1, 2, 3, 4, 5, 6, 7, 8, 9};
    List<Map<String, Object>> mapList = new ArrayList<>();
    /**
     * Order matters: inputPassword fills the first empty slot in list order, and the delete
     * handler clears the slot whose index equals the current value length.
     */
    List<TextView> passwordTextViewList = new ArrayList<>();
    CommonPopupWindow commonPopupWindow;
    DeviceBean deviceBean;
    DeviceRecordAdapter deviceRecordAdapter;
    List<DeviceRecordingBean> recordingList = new ArrayList<>();
    /**
     * value starts as an empty string rather than null so the length checks in the confirm and
     * delete handlers work before any input.
     */
    String uuid, value = "";
    /**
     * Shared by getStandardBatterySuccess and loadDeviceRecord. The first of them to run sets it
     * to true, and any later run dismisses the wait dialog, so the dialog closes only after both
     * have answered at least once.
     */
    boolean tag = false;
    // 门锁是否激活
    boolean isDoorLockActivation = false;

    DoorLockPresenterIF doorLockPresenterIF = new DoorLockPresenter(this);
    /**
     * endTime is null for the first history request, so the newest page is fetched. Load-more then
     * sets it to lastTime, the time in seconds of the last record of the latest page, to fetch the
     * next page.
     */
    String endTime = null, lastTime = null;
    /**
     * Time in seconds of the day currently heading the list. Live notices compare their own day
     * with it to decide whether a divider row is needed; it starts from a fixed value until
     * history arrives.
     */
    String firstTime = "946710501";

    /**
     * Ensures the header row is added only once, before the first record of the first page that
     * has any records.
     */
    boolean addHeadDate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initBase() {
        super.initBase();
        // The device bean must be passed in under this extra key; getSerializableExtra returns
        // null when it is missing, and the next line would then throw a NullPointerException.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        uuid = deviceBean.getUuid();
        passwordBuffer = new StringBuffer();
        // Inflated with no parent because it becomes the content of a popup window rather than
        // part of this activity's layout.
        view = View.inflate(this, R.layout.popup_open_lock, null);
        gvNumber = view.findViewById(R.id.gv_number);
        ivDeletePassword = view.findViewById(R.id.iv_delete_password);
        tvPassword1 = view.findViewById(R.id.tv_password_1);
        tvPassword2 = view.findViewById(R.id.tv_password_2);
        tvPassword3 = view.findViewById(R.id.tv_password_3);
        tvPassword4 = view.findViewById(R.id.tv_password_4);
        tvPassword5 = view.findViewById(R.id.tv_password_5);
        tvPassword6 = view.findViewById(R.id.tv_password_6);
        tvPassword7 = view.findViewById(R.id.tv_password_7);
        tvPassword8 = view.findViewById(R.id.tv_password_8);
        passwordTextViewList.add(tvPassword1);
        passwordTextViewList.add(tvPassword2);
        passwordTextViewList.add(tvPassword3);
        passwordTextViewList.add(tvPassword4);
        passwordTextViewList.add(tvPassword5);
        passwordTextViewList.add(tvPassword6);
        passwordTextViewList.add(tvPassword7);
        passwordTextViewList.add(tvPassword8);
        tvCancel = view.findViewById(R.id.tv_cancel);
        btnNumber0 = view.findViewById(R.id.btn_number_0);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        String[] from = {"num"};
        int[] to = {R.id.btn_number};
        // Binds the "num" value of each map produced by getData to the R.id.btn_number view of
        // each grid cell.
        simpleAdapter = new SimpleAdapter(this, getData(), R.layout.item_open_lock_number, from, to);
        gvNumber.setAdapter(simpleAdapter);
        // Clicks on grid cells go to onItemClick, which turns the cell position into a digit.
        gvNumber.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // 设置上拉加载的触发比例
        srlPull.setFooterTriggerRate(0.8f);
        // 关闭下拉刷新
        srlPull.setEnableRefresh(false);

    }

    @Override
    protected void initListener() {
        srlPull.setOnRefreshLoadMoreListener(this);
        sbPush.setOnCheckedChangeListener(this);
        // OnNoDoubleClickListener is used in place of a plain click listener so that quick
        // repeated taps on the unlock area are filtered.
        rlSwitch.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // An online value of 0 means offline, as in initDeviceInfo. The offline check
                // comes before the activation check, so an offline lock always shows the offline
                // toast.
                if (deviceBean.getOnline() == 0) {
                    showToast(getResources().getString(R.string.device_off_line));
                } else if (isDoorLockActivation) {
                    // Clears any earlier entry so each popup opens with empty slots and an empty
                    // value.
                    clearInputPassword();
                    // A new popup is built on every tap around the same shared view; dismissKey
                    // only dismisses the most recently built one.
                    commonPopupWindow = new CommonPopupWindow.Builder(getContext()).setView(view).setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).setBackGroundLevel(0.4f).setViewOnclickListener((popupView, layoutResId) -> {
                    }).setAnimationStyle(R.style.main_menu_animstyle).setOutsideTouchable(true).create();
                    // Focusable so the popup takes touch input and can be dismissed by touching
                    // outside it.
                    commonPopupWindow.setFocusable(true);
                    commonPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    showToast(getResources().getString(R.string.toast_Door_lock_is_not_activated));
                }
            }
        });

        btnNumber0.setOnClickListener(v -> inputPassword("0"));
        tvConfirm.setOnClickListener(v -> {
            // Requires at least six digits. Input is capped at eight slots, so accepted passwords
            // have six to eight digits; for example, "12345" shows the length toast and "123456"
            // is sent.
            if (value != null && value.length() >= 6) {
                // The presenter reads uuid and value back through openDoorLock(). The outcome
                // arrives in onSuccess or onFailure, tagged with the open_success or open_failed
                // source string.
                doorLockPresenterIF.openDoorLock();
            } else {
                showToast(getResources().getString(R.string.The_password_is_not_the_correct_length));
            }
        });
        // 取消
        tvCancel.setOnClickListener(v -> dismissKey());
        // 详细记录
        tvDetailRecord.setOnClickListener(v -> {
            Intent intent = new Intent(DoorLockDeviceActivity.this, DeviceRecordActivity.class);
            intent.putExtra("com.talvator.device_bean", deviceBean);
            startActivity(intent);
        });
        // 删除密码
        ivDeletePassword.setOnClickListener(v -> {
            // Removes the last digit by rebuilding the buffer from the prefix of value. For
            // example, value "1234" takes case 4: it blanks tvPassword4 and leaves "123". With
            // length 0 no case matches and nothing changes.
            switch (value.length()) {
                case 1:
                    tvPassword1.setText("");
                    // A single digit is removed by a full reset, which also empties passwordBuffer
                    // and value.
                    clearInputPassword();
                    break;
                case 2:
                    tvPassword2.setText("");
                    passwordBuffer.setLength(0);
                    passwordBuffer.append(value.substring(0, 1));
                    value = passwordBuffer.toString();
                    break;
                case 3:
                    tvPassword3.setText("");
                    passwordBuffer.setLength(0);
                    passwordBuffer.append(value.substring(0, 2));
                    value = passwordBuffer.toString();
                    break;
                case 4:
                    tvPassword4.setText("");
                    passwordBuffer.setLength(0);
                    passwordBuffer.append(value.substring(0, 3));
                    value = passwordBuffer.toString();
                    break;
                case 5:
                    tvPassword5.setText("");
                    passwordBuffer.setLength(0);
                    passwordBuffer.append(value.substring(0, 4));
                    value = passwordBuffer.toString();
                    break;
                case 6:
                    tvPassword6.setText("");
                    passwordBuffer.setLength(0);
                    passwordBuffer.append(value.substring(0, 5));
                    value = passwordBuffer.toString();
                    break;
                case 7:
                    tvPassword7.setText("");
                    passwordBuffer.setLength(0);
                    passwordBuffer.append(value.substring(0, 6));
                    value = passwordBuffer.toString();
                    break;
                case 8:
                    tvPassword8.setText("");
                    passwordBuffer.setLength(0);
                    passwordBuffer.append(value.substring(0, 7));
                    value = passwordBuffer.toString();
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        // First history request. endTime is still null here, so the newest fifteen records are
        // requested.
        doorLockPresenterIF.getHistoryData();
        // 注册监听
        doorLockPresenterIF.registerDevListener();
        // 电量
        doorLockPresenterIF.getStandardBattery();
        // 获取门锁激活状态
        doorLockPresenterIF.getDoorLockActivity();
        // 设防撤防状态
        doorLockPresenterIF.getArmingStatus();
        // 获取推送消息设置
        doorLockPresenterIF.getPushSetting();

        // 初始化设备
        initDeviceInfo(deviceBean);

        // loadDeviceRecord calls notifyDataSetChanged on deviceRecordAdapter, so the adapter must
        // exist before the history result is delivered.
        setAdapter();
    }

    /**
     * Builds the rows for the keypad grid from number. Each call appends nine more maps to the
     * same mapList, so it is called only once, from initBase.
     */
    private List<Map<String, Object>> getData() {
        for (int i = 0; i < number.length; i++) {
            Map<String, Object> map = new HashMap<>(16);
            map.put("num", number[i]);
            mapList.add(map);
        }
        return mapList;
    }

    /**
     * Resets both the stored digits and all eight masked slots. The popup open path, the success
     * path and the open-failure path all use it.
     */
    private void clearInputPassword() {
        passwordBuffer.setLength(0);
        value = "";
        tvPassword1.setText("");
        tvPassword2.setText("");
        tvPassword3.setText("");
        tvPassword4.setText("");
        tvPassword5.setText("");
        tvPassword6.setText("");
        tvPassword7.setText("");
        tvPassword8.setText("");
    }

    /**
     * Masks the first empty slot and appends the digit. For example, with "12" typed, slots 1 and
     * 2 show "*", so "3" fills slot 3 and value becomes "123". Once all eight slots are filled the
     * loop finds no empty slot and the digit is dropped.
     */
    private void inputPassword(String s) {
        for (int i = 0; i < passwordTextViewList.size(); i++) {
            // A slot counts as empty when its text is blank after trimming, which is how the
            // delete handler and clearInputPassword leave it.
            if (passwordTextViewList.get(i).getText().toString().trim().isEmpty()) {
                passwordTextViewList.get(i).setText("*");
                passwordBuffer.append(s);
                value = passwordBuffer.toString();
                return;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e(TAG, "onItemClick");

        // Cell position p maps to the digit p + 1, matching number[p]; position 4, for example,
        // enters "5".
        switch (position) {
            case 0:
                inputPassword("1");
                break;
            case 1:
                inputPassword("2");
                break;
            case 2:
                inputPassword("3");
                break;
            case 3:
                inputPassword("4");
                break;
            case 4:
                inputPassword("5");
                break;
            case 5:
                inputPassword("6");
                break;
            case 6:
                inputPassword("7");
                break;
            case 7:
                inputPassword("8");
                break;
            case 8:
                inputPassword("9");
                break;
        }
    }

    private void setAdapter() {
        // The adapter shares recordingList, so rows appended in loadDeviceRecord appear after
        // notifyDataSetChanged.
        deviceRecordAdapter = new DeviceRecordAdapter(this, recordingList, R.layout.item_device_detail_recording);
        rvDeviceRecord.setAdapter(deviceRecordAdapter);
        rvDeviceRecord.setLayoutManager(new MyLinearLayoutManager(DoorLockDeviceActivity.this));
    }

    @Override
    public String uuid() {
        // Reads the uuid from deviceBean rather than the uuid field; both come from the same bean
        // set in initBase.
        return deviceBean.getUuid();
    }

    @Override
    public DeviceInfo deviceInfo() {
        // The request info the presenter receives carries only the uuid.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setUuid(deviceBean.getUuid());
        return deviceInfo;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initDeviceInfo(DeviceBean bean) {
        LogUtils.e(TAG, "initDeviceInfo: UID" + bean.getDeviceuid());

        // 0 means offline and any other value means online: a grey dot with the offline text, or a
        // green dot with the online text.
        if (bean.getOnline() == 0) {
            ivOnlinePoint.setImageResource(R.drawable.oval_99_16);
            tvOnline.setText(getResources().getString(R.string.device_off_line));
        } else {
            ivOnlinePoint.setImageResource(R.drawable.oval_green);
            tvOnline.setText(getResources().getString(R.string.device_on_line));
        }
    }

    @Override
    public List<DeviceInfo> openDoorLock() {
        // Builds a single entry pairing the device uuid with the password typed in the keypad; the
        // confirm handler only calls the presenter once value has at least six digits.
        LogUtils.e(TAG, "openDoorLock: " + uuid);
        List<DeviceInfo> deviceInfoList = new ArrayList<>();
        deviceInfoList.add(
                new DeviceInfo(uuid, value)
        );
        return deviceInfoList;
    }

    @Override
    public DeviceHistory getHistoryData() {
        // Query for one page of up to fifteen records ending at endTime. The action codes 5, 8 and
        // 9 are the same record types that loadDeviceRecord turns into rows.
        DeviceHistory deviceHistory = new DeviceHistory();
        List<Integer> actions = new ArrayList<>();
        actions.add(5);
        actions.add(8);
        actions.add(9);
        deviceHistory.setLimit(15)
                .setEnd(endTime)
                .setUid(String.valueOf(deviceBean.getDeviceuid()))
                .setType("27")
                .setActions(actions);
        return deviceHistory;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getHistorySuccess(List<DeviceHistoryResponse.HistoryRecord> list) {
        // list must not be null; size() would throw before the records are loaded.
        LogUtils.e("DoorLockDeviceActivity", "getHistorySuccess: " + list.size());
        loadDeviceRecord(list);
    }

    @Override
    public void getStandardBatterySuccess(Integer battery) {
        // A reading of -1 is shown as 100 %. Any other value is passed through unchanged.
        if (battery == -1) {
            setElectricityValue(100);
        } else {
            setElectricityValue(battery);
        }

        // Shares tag with loadDeviceRecord so the wait dialog closes once both the battery and
        // history answers have arrived.
        if (tag) {
            dismissAwaitDialog();
        } else {
            tag = true;
        }
    }

    @Override
    public void updateName(String name) {
        // Stores the new name on the bean so the record screen opened from the detail link
        // receives it.
        deviceBean.setName(name);
        setTopTitle(name);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setElectricityValue(Integer integer) {
        // Picks the icon by upper bound. For example, 45 gets the icon_electricity_5 image and 95
        // gets the 100 image. Values of 10 or less, negatives included, get the lowest icon.
        if (integer <= 10) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_1);
        } else if (integer <= 30) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_3);
        } else if (integer <= 50) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_5);
        } else if (integer <= 70) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_7);
        } else if (integer <= 90) {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_9);
        } else {
            ivElectricity.setImageResource(R.mipmap.icon_electricity_100);
        }
        tvElectricity.setText(String.valueOf(integer) + "%");
    }

    @Override
    public void loadDeviceRecord(List<DeviceHistoryResponse.HistoryRecord> list) {
        // Turns each history record into display rows. firstTime always ends up as element 0's
        // time and lastTime as the last element's time, both in seconds; for example, 90500 ms
        // becomes "90". An empty list leaves both unchanged, so the next load-more sees endTime
        // equal to lastTime and stops.
        for (int i = 0; i < list.size(); i++) {
            firstTime = String.valueOf(list.get(0).getTime() / 1000);
            lastTime = String.valueOf(list.get(i).getTime() / 1000);
            // Adds a single header row at alarm level 1, stamped with the first record's time,
            // before any record row.
            if (addHeadDate) {
                recordingList.add(new DeviceRecordingBean(
                        deviceBean.getDeviceid(),
                        deviceBean.getZonetype(),
                        1,
                        getResources().getString(R.string.History_wrong_data),
                        list.get(i).getTime()
                ));
                addHeadDate = false;
            }
            LogUtils.e(TAG, "loadDeviceRecord: " + list.get(i).getUserID());
            // Type 5 is a voltage record: a value of 0 gives the normal-voltage text, and any
            // other value gives the low-voltage text.
            if (list.get(i).getType() == 5) {
                if (list.get(i).getValue() == 0.0) {
                    recordingList.add(new DeviceRecordingBean(
                            deviceBean.getDeviceid(),
                            deviceBean.getZonetype(),
                            1,
                            getResources().getString(R.string.door_lock_Normal_device_voltage),
                            list.get(i).getTime()
                    ));
                } else {
                    recordingList.add(new DeviceRecordingBean(
                            deviceBean.getDeviceid(),
                            deviceBean.getZonetype(),
                            1,
                            getResources().getString(R.string.door_lock_The_device_voltage_is_low_please_replace_the_battery),
                            list.get(i).getTime()
                    ));
                }

            } else if (list.get(i).getType() == 8) {
                // For type 8, values 1 and 2 (locked and unlocked successfully) get alarm level 1.
                // Values 3 and 5, and any unmatched value, get level 2 with their own text or the
                // unknown-change text.
                String k = "";
                int alarm;
                if (list.get(i).getValue() == 1.0) {
                    k = getResources().getString(R.string.door_lock_Locked_successfully);
                    alarm = 1;
                } else if (list.get(i).getValue() == 2.0) {
                    k = getResources().getString(R.string.door_lock_Unlocked_successfully);
                    alarm = 1;
                } else if (list.get(i).getValue() == 3.0) {
                    k = getResources().getString(R.string.door_lock_Illegal_operation_alarm);
                    alarm = 2;
                } else if (list.get(i).getValue() == 5.0) {
                    k = getResources().getString(R.string.door_lock_Illegal_card);
                    alarm = 2;
                } else {
                    alarm = 2;
                    k = getResources().getString(R.string.door_lock_Unknown_change);
                }

                // Maps the operation code string to a method label; for example, "2" gives the
                // fingerprint string. Null or unmatched codes give the unknown-operation label.
                String opreation = "";
                if ("0".equals(list.get(i).getOperation())) {
                    opreation = getResources().getString(R.string.door_lock_password);
                } else if ("2".equals(list.get(i).getOperation())) {
                    opreation = getResources().getString(R.string.door_lock_fingerprint);
                } else if ("3".equals(list.get(i).getOperation())) {
                    opreation = getResources().getString(R.string.door_lock_Swipe);
                } else if ("4".equals(list.get(i).getOperation())) {
                    opreation = getResources().getString(R.string.door_lock_Remotely);
                } else if ("5".equals(list.get(i).getOperation())) {
                    opreation = getResources().getString(R.string.door_lock_Multiple_verification_unlock);
                } else {
                    opreation = getResources().getString(R.string.door_lock_Unknown_operation);
                }
                // The row text is built as user id + user suffix + method label + result text.
                recordingList.add(new DeviceRecordingBean(
                        deviceBean.getDeviceid(),
                        deviceBean.getZonetype(),
                        alarm,
                        list.get(i).getUserID() + getResources().getString(R.string.door_lock_Number_user) + opreation + k,
                        list.get(i).getTime()
                ));
            } else if (list.get(i).getType() == 9) {
                // For type 9, value 0 gives the cancel-alarm text at level 1. Any other value is
                // level 2; values 5 and 6 share the same text. Unmatched nonzero values leave k
                // empty, so the row shows only the "please check" suffix. Records of types other
                // than 5, 8 and 9 add no row.
                String k = "";
                int alarm;
                if (list.get(i).getValue() == 0.0) {
                    k = getResources().getString(R.string.door_lock_Cancel_the_alarm);
                    alarm = 1;
                } else {
                    if (list.get(i).getValue() == 4.0) {
                        k = getResources().getString(R.string.door_lock_The_door_lock_has_been_taken_apart);
                    } else if (list.get(i).getValue() == 5.0) {
                        k = getResources().getString(R.string.door_lock_Door_lock_is_not_closed);
                    } else if (list.get(i).getValue() == 6.0) {
                        k = getResources().getString(R.string.door_lock_Door_lock_is_not_closed);
                    } else if (list.get(i).getValue() == 7.0) {
                        k = getResources().getString(R.string.door_lock_False_lock_alarm);
                    } else if (list.get(i).getValue() == 51.0) {
                        k = getResources().getString(R.string.door_lock_Illegal_operation);
                    }
                    alarm = 2;
                }

                recordingList.add(new DeviceRecordingBean(
                        deviceBean.getDeviceid(),
                        deviceBean.getZonetype(),
                        alarm,
                        k + getResources().getString(R.string.door_lock_Please_check_if_it_is_abnormal),
                        list.get(i).getTime()
                ));
            }
        }

        // Runs on every history page. After the first battery or history answer has set tag, each
        // later page also dismisses the wait dialog.
        if (tag) {
            dismissAwaitDialog();
        } else {
            tag = true;
        }
        // Ends the footer's loading state whether or not the page added rows.
        srlPull.finishLoadMore();
        deviceRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void monitoringDeviceOnlineStatus(String devicemac, boolean onlineStatus) {
        // Notices for other devices are ignored; the device is matched by comparing the mac with
        // the bean's uuid.
        if (devicemac.equals(deviceBean.getUuid())) {
            if (onlineStatus) {
                ivOnlinePoint.setImageResource(R.drawable.oval_green);
                tvOnline.setText(getResources().getString(R.string.device_on_line));
            } else {
                ivOnlinePoint.setImageResource(R.drawable.oval_99_16);
                tvOnline.setText(getResources().getString(R.string.device_off_line));
            }
        }
    }

    @Override
    public void onRemoteUnlockResult(NoticeBean noticeBean, int deviceType, String id, Long uptime) {


    }

    @Override
    public void monitoringActivation(String devicemac, int activation) {
        // Only notices whose mac matches this device's uuid change the activation state.
        if (devicemac.equals(deviceBean.getUuid())) {
            LogUtils.e(TAG, "monitoringActivation: 门锁激活" + activation);
            // 0 deactivates and resets the button background. Any other value activates the lock
            // and shows the remote-unlock background.
            if (activation == 0) {
                isDoorLockActivation = false;
                rlSwitch.setBackgroundResource(R.drawable.button_open_door_lock);
            } else {
                isDoorLockActivation = true;
                rlSwitch.setBackgroundResource(R.mipmap.icon_doorlockevicedevice_remoteunlock_pre);
                // Starts a background thread that sleeps 58000 ms and then clears the activation.
                // Each nonzero notice starts its own thread.
                new Thread(() -> {
                    try {
                        Thread.sleep(58000);
                        isDoorLockActivation = false;
                        // The background change is posted to the UI thread because views must be
                        // changed on the main thread.
                        this.runOnUiThread(() -> rlSwitch.setBackgroundResource(R.drawable.button_open_door_lock));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start();

            }

        }
    }

    @Override
    public String deviceUid() {
        // Returned to the presenter as the key for the push-setting requests.
        return deviceBean.getDeviceuid();
    }

    @Override
    public PushSettingBean pushParam() {
        // The app language code is 0 when the current language is Chinese and 1 otherwise.
        int language;
        if (CurrentAPPLanguage.getInstance().isZh()) {
            language = 0;
        } else {
            language = 1;
        }
        PushSettingBean pushSettingBean = new PushSettingBean();
        pushSettingBean.setAppLan(language);
        pushSettingBean.setUid(deviceBean.getDeviceuid());
        pushSettingBean.setAppSN(52);
        // Sends the value last set by onCheckedChanged, which stays 0 until the switch has
        // changed.
        pushSettingBean.setPushoption(pushValue);
        pushSettingBean.setAppTAG("0");
        return pushSettingBean;
    }

    @Override
    public void getPushStatusSuccess(PushStatusResponse pushStatusResponse) {
        Log.e(TAG, "getPushStatusSuccess: getItem" + pushStatusResponse.getItem());
        // A non-empty item list turns the switch on; a null or empty list turns it off.
        if (pushStatusResponse.getItem() != null) {
            Log.e(TAG, "getPushStatusSuccess: 非null");
            if (pushStatusResponse.getItem().size() > 0) {
                sbPush.setChecked(true);
            } else {
                sbPush.setChecked(false);
            }
        } else {
            Log.e(TAG, "getPushStatusSuccess: null");
            sbPush.setChecked(false);
        }

    }

    /**
     * 推送变化监听
     * push为1 是开启推送 0为关闭推送
     */
    int pushValue = 0;

    @Override
    public void setPushStatusSuccess(int push) {
        // 是否订阅报警信息通知
        if (push == 0) {
            // Stores the subscription state per device uid: false when push is 0 and true for any
            // other value.
            SPDevicePushUtils.getInstance().saveDeviceUid(deviceBean.getDeviceuid(), false);
        } else {
            SPDevicePushUtils.getInstance().saveDeviceUid(deviceBean.getDeviceuid(), true);
        }
    }

    @Override
    public void armingState(boolean status) {
        // When armed, the push switch is removed from the layout and the hint is hidden but keeps
        // its space. When disarmed, both are shown again.
        if (status) {
            sbPush.setVisibility(View.GONE);
            tvMessageHint.setVisibility(View.INVISIBLE);
            tvArmingStatus.setText(getResources().getString(R.string.arming_start));
        } else {
            tvArmingStatus.setText(getResources().getString(R.string.disarm_start));
            tvMessageHint.setVisibility(View.VISIBLE);
            sbPush.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 远程开锁
     * */
    @Override
    public void onUnlockResult(NoticeBean noticeBean, int deviceType, String id, Long uptime) {
        //远程开锁返回结果
        isDoorLockActivation = false;
        // Any unlock result ends the activation window and restores the normal button background,
        // even if the parsing below fails.
        rlSwitch.setBackgroundResource(R.drawable.button_open_door_lock);
        LogUtils.e(TAG, "unlockingRecord: status" + deviceType + "======pushString" + id + "======uptime" + uptime);
        // Any exception from parsing the notice is caught and logged, and no record row is added
        // for it.
        try {
            // 当前上报时间跟固定时间戳做比较
            String date1 = DateUtils.timeStamp2Date(String.valueOf(firstTime), "yyyy-MM-dd");
            // Both times are reduced to midnight of their day by formatting them as dates and
            // parsing them back. uptime is in milliseconds, so it is divided by 1000 to match
            // firstTime's seconds.
            String date2 = DateUtils.timeStamp2Date(String.valueOf(uptime / 1000), "yyyy-MM-dd");
            Log.e(TAG, "classifiedReporting: 日期 " + date1 + "...." + date2);
            String newstamp1 = DateUtils.date2TimeStamp(date1 + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            String newstamp2 = DateUtils.date2TimeStamp(date2 + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Log.e(TAG, "classifiedReporting: 时间戳" + newstamp1 + "....." + newstamp2);
            // A positive difference means the notice falls on a later day than firstTime. A
            // divider row then goes to the top and firstTime moves to the notice time, so later
            // notices that day add no divider.
            if (Integer.valueOf(newstamp2) - Integer.valueOf(newstamp1) > 0) {
                deviceRecordAdapter.insert(new DeviceRecordingBean(
                        deviceBean.getDeviceid(),
                        deviceBean.getZonetype(),
                        1,
                        "====================",
                        uptime
                ), 0);
                firstTime = String.valueOf(uptime / 1000);
            }
            // lockValue is read as a string of characters. Characters 4–5 hold the operation code,
            // characters 8–11 hold the user id with its two bytes swapped, and the last two
            // characters hold the result as hex. For example, user characters "0A01" become
            // "010A", which is 266.
            String lockValue = noticeBean.getValue();

            String userId = lockValue.substring(8, 12);
            String userName = userId.substring(0, 2);
            String userNumber = userId.substring(2, 4);
            int user = Integer.parseInt(userNumber + userName, 16);
            String doorLockUser = "";
            // Parsed in base 10, so the 0x60 case matches the text "96". Codes without a case
            // leave doorLockUser empty.
            int opreation = Integer.parseInt(lockValue.substring(4, 6));
            switch (opreation) {
                case 0:
                    doorLockUser = "密码";
                    break;
                case 2:
                    doorLockUser = "指纹";
                    break;
                case 3:
                    doorLockUser = "刷卡";
                    break;
                case 4:
                    doorLockUser = "远程";
                    break;
                case 5:
                    doorLockUser = "多重验证";
                    break;
                case 6:
                    doorLockUser = "机械钥匙";
                    break;
                case 0x60:
                    doorLockUser = "表示面板联动";
                    break;
            }
            String failKey = lockValue.substring(lockValue.length() - 2, lockValue.length());
            // 开锁结果
            String key = "";
            // Known result codes map to fixed texts. Any other code falls to the default branch,
            // which builds the text from the user number, the method label and the
            // unlocked-successfully string.
            int num = Integer.parseInt(failKey, 16);

            switch (num) {
                case 0:
                    key = "正常开锁";
                    break;
                case 0x80:
                    key = "胁迫报警";
                    break;
                case 0x88:
                    key = "验证进入管理员菜单时，胁迫报警，单人验证模式";
                    break;
                case 0x90:
                    key = "普通开门记录，胁迫报警，双人验证模式";
                    break;
                case 0x98:
                    key = "验证进入管理员菜单时，胁迫报警，双人验证模式";
                    break;
                case 0x11:
                    key = "双人验证模式，启用门锁常开模式";
                    break;
                case 0x12:
                    key = "双人验证模式，取消门锁常开模式";
                    break;
                default:
                    // The substrings below need a result of at least eight characters from
                    // intTo2DecimalDoorLock; otherwise the catch block below swallows the
                    // exception and no row is added.
                    key = BinaryConversionUtils.intTo2DecimalDoorLock(Integer.parseInt(failKey, 16));
                    String bit1 = key.substring(7, 8);
                    String bit2 = key.substring(6, 7);
                    String bit3 = key.substring(5, 6);
                    String bit4 = key.substring(4, 5);
                    String bit5 = key.substring(3, 4);
                    String bit6 = key.substring(2, 3);
                    String bit7 = key.substring(1, 2);
                    String bit8 = key.substring(0, 1);
                    key = user + getResources().getString(R.string.door_lock_Number_user) + doorLockUser + getResources().getString(R.string.door_lock_Unlocked_successfully);
                    break;
            }
            // The record goes to position 1, below the top row (a divider or the header), and the
            // list scrolls there so it is visible.
            deviceRecordAdapter.insert(new DeviceRecordingBean(
                    deviceBean.getDeviceid(),
                    deviceBean.getZonetype(),
                    1,
                    key,
                    uptime
            ), 1);
            rvDeviceRecord.scrollToPosition(1);
        } catch (Exception e) {
            e.getMessage();
            Log.e(TAG, "onUnlockResult: " + e.getMessage());
        }
    }

    /**
     * 门锁报警
     * */
    @Override
    public void onLockAlarm(NoticeBean noticeBean, int deviceType, String id, Long uptime) {
        //报警返回结果
        Log.e(TAG, "onLockAlarm: " + noticeBean.getCid() + "...." + noticeBean.getAid());

        Log.e(TAG, "onLockAlarm: 锁报警");
        // Same day comparison as in onUnlockResult, except the full date-time is formatted and its
        // first ten characters are kept as the date.
        try {
            // 当前上报时间跟固定时间戳做比较
            String date1 = DateUtils.timeStamp2Date(String.valueOf(firstTime), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
            String date2 = DateUtils.timeStamp2Date(String.valueOf(uptime / 1000), "yyyy-MM-dd HH:mm:ss").substring(0, 10);
            Log.e(TAG, "classifiedReporting: 日期 " + date1 + "...." + date2);
            String newstamp1 = DateUtils.date2TimeStamp(date1 + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            String newstamp2 = DateUtils.date2TimeStamp(date2 + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            Log.e(TAG, "classifiedReporting: 时间戳" + newstamp1 + "....." + newstamp2);
            if (Integer.valueOf(newstamp2) - Integer.valueOf(newstamp1) > 0) {
                deviceRecordAdapter.insert(new DeviceRecordingBean(
                        deviceBean.getDeviceid(),
                        deviceBean.getZonetype(),
                        1,
                        "====================",
                        uptime
                ), 0);
                firstTime = String.valueOf(uptime / 1000);
            }

            // Alarm rows always get the illegal-operation text at level 2, whatever the notice
            // values are.
            String record = getResources().getString(R.string.door_lock_Illegal_operation) + getResources().getString(R.string.door_lock_Please_check_if_it_is_abnormal);
            Log.e(TAG, "lockAbnormalAlarm: " + deviceRecordAdapter.getItemCount());
            deviceRecordAdapter.insert(new DeviceRecordingBean(
                    deviceBean.getDeviceid(),
                    deviceBean.getZonetype(),
                    2,
                    record,
                    uptime
            ), 1);
            rvDeviceRecord.scrollToPosition(1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "lockAbnormalAlarm: " + e.getMessage());
        }
    }

    @Override
    public void onSuccess(String from) {
        // Only the open_success source is handled. It confirms the unlock request with a toast,
        // ends the activation, closes the keypad and clears the typed password.
        if ("com.talvator.open_success".equals(from)) {
            showToast(getResources().getString(R.string.toast_Unlock_request_successfully));
            isDoorLockActivation = false;
            rlSwitch.setBackgroundResource(R.drawable.button_open_door_lock);
            dismissKey();

            clearInputPassword();
            value = "";
        }
    }


    @Override
    public void onFailure(String s, String from) {
        // The typed password is cleared only for a failed unlock. Every failure still closes the
        // dialog and the keypad, shows a toast and ends load-more.
        if ("com.talvator.open_failed".equals(from)) {
            clearInputPassword();
            value = "";
        }
        dismissAwaitDialog();
        dismissKey();
        errorCode(s);
        srlPull.finishLoadMore();
    }

    void errorCode(String s) {
        // s must be a decimal code. Non-numeric input throws a NumberFormatException here, which
        // this method does not catch.
        int code = Integer.valueOf(s);
        switch (code) {
            // 102 shows the timeout toast and 108 the not-activated toast. Every other code shows
            // the generic unlock-failed toast.
            case 102:
                showToast(getResources().getString(R.string.toast_Request_timed_out));
                break;
            case 108:
                showToast(getResources().getString(R.string.toast_Door_lock_is_not_activated));
                break;
            default:
                showToast(getResources().getString(R.string.toast_Unlocking_failed));
                break;
        }
    }


    /**
     * Pull-to-refresh is disabled in initView, so this is only here to satisfy
     * OnRefreshLoadMoreListener.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        LogUtils.e(TAG, "onLoadMore: ");
        // The decision is posted with a 1000 ms delay on the refresh layout's view.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first load-more sets endTime to the oldest loaded time and fetches again,
                // unless more than 200 rows are already shown. After that, if endTime equals
                // lastTime, no newer page came in and loading stops for good. Otherwise endTime
                // moves to lastTime and the next page is fetched, again unless more than 200 rows
                // are shown.
                if (endTime != null) {
                    if (endTime.equals(lastTime)) {
                        LogUtils.e(TAG, "run: 不需要加载更多");
                        srlPull.setEnableFooterFollowWhenLoadFinished(true);
                        srlPull.finishLoadMoreWithNoMoreData();
                        srlPull.finishLoadMore();
                    } else {
                        endTime = lastTime;
                        // Stops paging once the list holds more than 200 rows, counting the header
                        // and divider rows.
                        if (deviceRecordAdapter.getItemCount() > 200) {
                            srlPull.finishLoadMoreWithNoMoreData();
                        } else {
                            doorLockPresenterIF.getHistoryData();
                        }
                    }
                } else {
                    endTime = lastTime;
                    if (deviceRecordAdapter.getItemCount() > 200) {
                        LogUtils.e(TAG, "run: 数据全部加载完毕");
                        srlPull.finishLoadMoreWithNoMoreData();
                    } else {
                        LogUtils.e(TAG, "onLoadMore: 上拉" + endTime);
                        doorLockPresenterIF.getHistoryData();
                    }

                }
            }
        }, 1000);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stores 1 or 0 in pushValue before the request, because the presenter reads it back
        // through pushParam.
        Log.e(TAG, "onCheckedChanged: 异常" + isChecked);
        if (isChecked) {
            pushValue = 1;
        } else {
            pushValue = 0;
        }
        doorLockPresenterIF.setPushSetting();
    }

    void dismissKey() {
        // Null check because the popup is first built when the unlock area is tapped, so this can
        // run before any popup exists.
        if (commonPopupWindow != null) {
            commonPopupWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the device listener registered in initData.
        doorLockPresenterIF.unRegisterDevListener();
    }


    @Override
    protected int getLayoutId() {
        // Layout that holds the views bound by the BindView fields above.
        return R.layout.activity_door_lock_device;
    }
}
