/*
 * A screen for one infrared device that the user builds from learned keys: the keys appear in a
 * grid, can be learned and named, sent on tap, saved as a new device, edited, renamed or deleted.
 * initBase reads the intent extras and asks the presenter for all stored devices.
 * getInfrareListSuccess fills datas, the key list behind the grid, and picks the next key number.
 * The presenter reads the lists and parameters it sends through this class's view-interface
 * getters, so each getter's backing field must be filled before the matching presenter call.
 * Results return through onSuccess and onFailure as type strings.
 */
package com.talvator.smart.view.activity.device.infrared;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.GridAdapter;
import com.talvator.smart.adapter.StringRecycleAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.StudyKeyBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.presenter.CustomStudyPresenter;
import com.talvator.smart.presenter.presenter_interface.CustomStudyPresenterIF;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.view.view_interface.CustomStudyViewIF;
import com.talvator.smart.widget.MyGridView;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.dialog.BottomSelectDialog;
import com.talvator.smart.widget.dialog.InputDialog;
import com.talvator.smart.widget.popupwindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomStudyActivity extends BaseToolBarActivity implements CustomStudyViewIF {

    private static final String TAG = "CustomStudyActivity";
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.gv_study_key)
    MyGridView gvStudyKey;
    @BindView(R.id.btn_add_study_key)
    Button btnAddStudyKey;
    /**
     * Key list behind the grid; it is handed to GridAdapter in initBase, and every change here is
     * followed by notifyDataSetChanged.
     */
    private List<StudyKeyBean> datas = new ArrayList<>();
    /**
     * Key number offered for the next learned key: raised above stored key numbers in
     * getInfrareListSuccess, overwritten by each successful study report and incremented after a
     * key is named; the presenter reads it through functionKey().
     */
    Integer functionKey = 0x2C;
    Integer sumFunctionKey = 0x25B;
    String keyName = "";//学习键名字
    String deviceUuid; //设备uuid
    /**
     * Set true only by the confirm button in edit mode (type 3), so a fixStudyKey success closes
     * the screen only after that button was pressed.
     */
    boolean isFinishActivity = false;
    private GridAdapter gridAdapter;
    /**
     * Grid index of the key whose delete was requested; onSuccess removes this entry once deletion
     * is reported.
     */
    int newPosition = 0;
    ImageView ivDeleteKey;
    /**
     * Option labels for the bottom dialog; their order must match positions 0, 1 and 2 handled in
     * showBottomDialog.
     */
    List<String> listString = new ArrayList<>();
    /**
     * Built with this activity as its view, so presenter results come back through the
     * CustomStudyViewIF methods below.
     */
    CustomStudyPresenterIF customStudyPresenterIF = new CustomStudyPresenter(this);
    String versionNo; //红外版本号
    /**
     * Reused by list(), which clears and refills it on every call.
     */
    List<InfraredRepeaterInfoBean.StudyKey> studyKeybean = new ArrayList<>();
    InputDialog mInputDialog; //输入名字dialog
    CommonPopupWindow deviceMovePopupWindow;
    String deviceName; //设备名字
    String uiType; //页面类型
    DeviceBean deviceBean;
    String customName;
    /**
     * Names of every stored infrared device, filled in getInfrareListSuccess and used to reject a
     * duplicate name for a new device.
     */
    List<String> allChildName = new ArrayList<>();
    /**
     * Stored devices as last received; both list() and updateInfraredInfo start from it.
     */
    List<InfraredRepeaterInfoBean> getAllInfoList = new ArrayList<>();//所有数据的集合
    /**
     * Rebuilt by updateInfraredInfo and returned as is by fixRepeaterInfoList.
     */
    List<InfraredRepeaterInfoBean> fixInfoList = new ArrayList<>();
    private BottomSelectDialog bottomSelectDialog;
    /**
     * Every stored device except the current one, built before the device is deleted.
     */
    List<InfraredRepeaterInfoBean> allDeviceList = new ArrayList<>();
    /**
     * Key number of the last tapped grid item, put into controlParam.
     */
    int keyValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_study;
    }

    @Override
    protected void initListener() {
        // The loading dialog stays up until showInputDialog or onFailure dismisses it.
        btnAddStudyKey.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showAwaitDialog(R.string.dialog_loading);
                customStudyPresenterIF.addStudyKey();
            }
        });
        // A tap does two things: it attaches a delete handler to that cell's delete icon, and it
        // sends the tapped key as a control command.
        gvStudyKey.setOnItemClickListener((adapterView, view, position, id) -> {
            Log.e(TAG, "onItemClick: " + position);
            ivDeleteKey = view.findViewById(R.id.iv_delete_study_key);
            ivDeleteKey.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Log.e(TAG, "onNoDoubleClick: 点击删除图标");
                    showAwaitDialog(R.string.Deleting);
                    // position is captured from the tap, and newPosition keeps it so onSuccess
                    // removes the same entry after the delete succeeds.
                    customStudyPresenterIF.deleteStudyKey(datas.get(position).getKeyNumber(), deviceUuid, versionNo);
                    newPosition = position;
                }
            });
            // send the learned key of the tapped item
            keyValue = datas.get(position).getKeyNumber();
            customStudyPresenterIF.sendControlCommand();

        });
    }

    @Override
    protected void initBase() {
        // The device_bean extra is required: if it is missing, deviceBean is null and getUuid
        // throws.
        versionNo = getIntent().getStringExtra("com.talvator.firmware_version");
        uiType = getIntent().getStringExtra("com.talvator.device_custom");
        deviceName = getIntent().getStringExtra("com.talvator.device_name");
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        deviceUuid = deviceBean.getUuid();
        Log.e(TAG, "initBase: " + deviceName);
        Log.e(TAG, "initBase: deviceUuid" + deviceUuid);
        gridAdapter = new GridAdapter(this, deviceUuid, versionNo, datas);
        gvStudyKey.setAdapter(gridAdapter);
        // Paired with unRegisterDevListener in onDestroy.
        customStudyPresenterIF.registerDevListener();
        customStudyPresenterIF.getAllStudyKey();
    }

    @Override
    protected void initData() {
        // Positions used by showBottomDialog: 0 edit, 1 rename, 2 delete.
        listString.add("编辑");
        listString.add("重命名");
        listString.add("删除");
    }

    @Override
    protected void initView() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        // The device_custom_edit type opens an existing device with the add button and prompt
        // hidden and a settings button (type 2); any other value opens an empty screen for a new
        // device with a confirm button (type 1).
        if ("com.talvator.device_custom_edit".equals(uiType)) {
            //编辑自定义设备页面点击设备后
            setTopTitle(deviceName);
            btnAddStudyKey.setVisibility(View.GONE);
            tvPrompt.setVisibility(View.GONE);
            showTopRightButton(2);
        } else {
            btnAddStudyKey.setVisibility(View.VISIBLE);
            //新增一个自定义设备页面
            setTopTitle(getResources().getString(R.string.infrared_customize));
            showTopRightButton(1);
        }
    }

    @Override
    public String uuid() {
        return deviceUuid;
    }

    @Override
    public String firmwareVersion() {
        return versionNo;
    }

    @Override
    public Integer infraredDeviceType() {
        // The same type value 0x05 is written into records by list(), updateInfraredInfo and
        // controlParam.
        return 0x05;
    }

    @Override
    public Integer functionKey() {
        return functionKey;
    }

    @Override
    public void getInfrareListSuccess(List<InfraredRepeaterInfoBean> list) {
        getAllInfoList = list;
        Log.e(TAG, "getInfrareListSuccess: getAllInfoList" + list.size());
        for (int i = 0; i < list.size(); i++) {
            allChildName.add(list.get(i).getName());
            Log.e(TAG, "getInfrareListSuccess: deviceName..." + deviceName + "...list.get(i).getName()..." + list.get(i).getName());
            if (list.get(i).getStudyKeys() != null) {
                if (deviceName.equals(list.get(i).getName())) {
                    for (int k = 0; k < list.get(i).getStudyKeys().size(); k++) {
                        datas.add(new StudyKeyBean(list.get(i).getStudyKeys().get(k).getKeyName(), list.get(i).getStudyKeys().get(k).getKeyNum()));
                    }
                }
                for (int j = 0; j < list.get(i).getStudyKeys().size(); j++) {
                    if (functionKey < list.get(i).getStudyKeys().get(j).getKeyNum()) {
                        functionKey = list.get(i).getStudyKeys().get(j).getKeyNum();
                    }
                }
                functionKey++;
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStudyReport(int deviceType, int key, int status) {
        Log.e(TAG, "onStudyReport: deviceType..." + deviceType);
        switch (status) {
            case 0:
                Log.e(TAG, "onStudyReport: 学习成功");
                functionKey = key;
                showInputDialog("请输入按键名字", 2);
                break;
            case 1:
                showToast(getResources().getString(R.string.Learning_Failure));
                break;
            case 2:
                showToast(getResources().getString(R.string.Storage_is_full));
                break;
        }
    }

    //保存学习键
    @Override
    public List<InfraredRepeaterInfoBean> list() {
        List<InfraredRepeaterInfoBean> params = new ArrayList<>(getAllInfoList);
        InfraredRepeaterInfoBean record = new InfraredRepeaterInfoBean();
        record.setType(0x05);
        record.setName(customName);
        record.setFirmwareVersion(versionNo);
        record.setStudy(true);
        // Cleared first so repeated calls don't pile up keys; the new record keeps this same list
        // object.
        studyKeybean.clear();
        for (int i = 0; i < datas.size(); i++) {
            InfraredRepeaterInfoBean.StudyKey studyKey = new InfraredRepeaterInfoBean.StudyKey();
            studyKey.setKeyName(datas.get(i).getKeyName());
            studyKey.setKeyNum(datas.get(i).getKeyNumber());
            studyKeybean.add(studyKey);
        }
        record.setStudyKeys(studyKeybean);
        params.add(record);
        Log.e(TAG, "list: 最后保存的数组长度" + params.size());
        return params;
    }

    //修改学习键
    @Override
    public List<InfraredRepeaterInfoBean> fixRepeaterInfoList() {
        // Returns the field itself, as last rebuilt by updateInfraredInfo.
        return fixInfoList;
    }

    @Override
    public void showInputDialog(String title, int state) {
        dismissAwaitDialog();
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            if (mInputDialog.getEditText().getText().toString().trim().length() > 0) {
                if (state == 1) {
                    customName = mInputDialog.getEditText().getText().toString().trim();
                    // An exact match with any stored device name shows a toast and returns before
                    // the dialog is dismissed and before saving.
                    for (int i = 0; i < allChildName.size(); i++) {
                        if (customName.equals(allChildName.get(i))) {
                            showToast(getResources().getString(R.string.Duplicate_name_can_not_save));
                            return;
                        }
                    }
                    if (null != mInputDialog) {
                        mInputDialog.dismiss();
                        customStudyPresenterIF.saveStudyKey();
                    }
                } else if (state == 2) {
                    if (null != mInputDialog) {
                        mInputDialog.dismiss();
                    }
                    keyName = mInputDialog.getEditText().getText().toString().trim();
                    datas.add(new StudyKeyBean(keyName, functionKey));
                    gridAdapter.setIsShowDelete(true);
                    gridAdapter.notifyDataSetChanged();
                    functionKey++;
                }
            } else {
                showToast(getResources().getString(R.string.hint_not_null));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
            if (null != mInputDialog) {
                mInputDialog.dismiss();
            }
        });
        // The click handlers read mInputDialog when they run, so they act on the dialog created
        // here.
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    @Override
    public void showBottomDialog(List<String> list) {
        // Position 0 enters edit mode: delete icons, add button and prompt are shown and the right
        // button becomes confirm (type 3). Position 1 opens the settings screen for renaming, with
        // its result handled in onActivityResult. Position 2 deletes the device by fetching all
        // devices first.
        bottomSelectDialog = new BottomSelectDialog(mActivity, R.style.SelectDialog, (adapterView, view, position, id) -> {
            switch (position) {
                case 0:
                    gridAdapter.setIsShowDelete(true);
                    btnAddStudyKey.setVisibility(View.VISIBLE);
                    tvPrompt.setVisibility(View.VISIBLE);
                    showTopRightButton(3);
                    break;
                case 1:
                    Log.e(TAG, "showBottomDialog:重命名 ");
                    Intent intent = new Intent(CustomStudyActivity.this, InfraredDeviceSettingActivity.class);
                    intent.putExtra("com.talvator.device_name", deviceName);
                    intent.putExtra("com.talvator.infrared_device_uuid", deviceUuid);
                    intent.putExtra("com.talvator.firmware_version", versionNo);
                    intent.putExtra(InfraredDeviceSettingActivity.ACTIVITY_TYPE, 4);
                    startActivityForResult(intent, REQUEST_CODE);
                    break;
                case 2:
                    showAwaitDialog(R.string.Deleting);
                    customStudyPresenterIF.getAllInfraredDevice();
                    break;
            }
        }, list, getResources().getString(R.string.Please_choose_the_type));
        bottomSelectDialog.setItemColorAndSize(ContextCompat.getColor(this, R.color.color_black_33), ContextCompat.getColor(this, R.color.color_black_33), 16, 16);
        // The dialog is only shown while the activity is not finishing.
        if (!mActivity.isFinishing()) {
            bottomSelectDialog.show();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Matched in onActivityResult to find the rename screen's result.
     */
    public static final int REQUEST_CODE = 0x01;

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showTopRightButton(int type) {
        switch (type) {
            case 1:
                setTopRightButton(getResources().getString(R.string.confirm), () -> {
                    if (gridAdapter.getCount() == 0) {
                        showToast("当前没有学习按键，无法保存");
                    } else {
                        showInputDialog("请输入自定义设备名字", 1);
                    }
                });
                break;
            case 2:
                setTopRightButton(getResources().getString(R.string.setting), () -> {
                    showBottomDialog(listString);
                });
                break;
            case 3:
                setTopRightButton(getResources().getString(R.string.confirm), () -> {
                    Log.e(TAG, "showTopRightButton: 修改学习键 确定保存");
                    isFinishActivity = true;
                    updateInfraredInfo();
                });
                invalidateOptionsMenu();
                break;
        }
    }

    @Override
    public void updateInfraredInfo() {
        fixInfoList.clear();
        Log.e(TAG, "onSuccess: getAllInfoList.size()" + getAllInfoList.size());
        for (int i = 0; i < getAllInfoList.size(); i++) {
            if (getAllInfoList.get(i).getName().equals(deviceName)) {
                InfraredRepeaterInfoBean infrareBean = new InfraredRepeaterInfoBean();
                // replace the current device's entry with the edited study keys
                infrareBean.setStudy(true);
                infrareBean.setFirmwareVersion(versionNo);
                infrareBean.setName(deviceName);
                infrareBean.setType(0x05);
                List<InfraredRepeaterInfoBean.StudyKey> keyList = new ArrayList<>();
                for (int j = 0; j < datas.size(); j++) {
                    InfraredRepeaterInfoBean.StudyKey studyKey = new InfraredRepeaterInfoBean.StudyKey();
                    studyKey.setKeyName(datas.get(j).getKeyName());
                    studyKey.setKeyNum(datas.get(j).getKeyNumber());
                    keyList.add(studyKey);
                }
                infrareBean.setStudyKeys(keyList);
                fixInfoList.add(infrareBean);
            } else {
                fixInfoList.add(getAllInfoList.get(i));
            }
        }
        showAwaitDialog(R.string.save);
        customStudyPresenterIF.fixStudyKey();
    }

    @Override
    public IRepeaterDeviceBean controlParam() {
        IRepeaterDeviceBean device = new IRepeaterDeviceBean();
        device.setUuid(deviceUuid);
        device.setFirmwareVersion(versionNo);
        device.setInfraredDeviceType(0x05);
        device.setFunctionKey(keyValue);
        return device;
    }

    @Override
    public List<InfraredRepeaterInfoBean> prarmList() {
        // Returns a new list, so later clears of allDeviceList do not change what the caller
        // holds.
        return new ArrayList<>(allDeviceList);
    }

    @Override
    public void getAllInfraredDeviceSuccess(List<InfraredRepeaterInfoBean> list) {
        allDeviceList.clear();
        for (InfraredRepeaterInfoBean infraredRepeaterInfoBean : list) {
            if (!deviceName.equals(infraredRepeaterInfoBean.getName())) {
                allDeviceList.add(infraredRepeaterInfoBean);
            }
        }
        customStudyPresenterIF.saveInfraredDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        customStudyPresenterIF.unRegisterDevListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == 1) {
                if (data.getStringExtra("com.talvator.updateName") != null) {
                    for (InfraredRepeaterInfoBean infoBean : getAllInfoList) {
                        if (deviceName.equals(infoBean.getName())) {
                            infoBean.setName(data.getStringExtra("com.talvator.updateName"));
                        }
                    }
                    deviceName = data.getStringExtra("com.talvator.updateName");
                    setTopTitle(data.getStringExtra("com.talvator.updateName"));
                    Log.e(TAG, "onActivityResult: " + requestCode + "...." + resultCode + "..." + data.getStringExtra("com.talvator.updateName"));
                }
            } else if (resultCode == 2) {
                finish();
            }

        }
    }

    @Override
    public void onSuccess(String success_type) {
        super.onSuccess(success_type);
        if ("com.talvator.Delete_a_single_learning_button_successfully".equals(success_type)) {
            datas.remove(newPosition);
            gridAdapter.notifyDataSetChanged();
            updateInfraredInfo();
        } else if ("com.talvator.fixStudyKey_success".equals(success_type)) {
            Log.e(TAG, "onSuccess: 修改按键成功");
            if (isFinishActivity) {
                finish();
                // Posted after finish so EventBus subscribers receive the save-success event.
                EventBus.getDefault().post(new MessageFinishEvent("com.talvator.infrared_save_success"));
            }
        } else if ("com.talvator.delete_infrared_device".equals(success_type)) {
            finish();
            EventBus.getDefault().post(new MessageFinishEvent("com.talvator.infrared_save_success"));
        }
        dismissAwaitDialog();
    }

    @Override
    public void onFailure(String error_code, String error_type) {
        super.onFailure(error_code, error_type);
        dismissAwaitDialog();
        // Errors of type device_code go to the device-cloud handler; every other type goes to the
        // user-system handler.
        if ("com.talvator.device_code".equals(error_type)) {
            PublicErrorCode.deviceCloudError(error_code);
        } else {
            PublicErrorCode.userSystemError(error_code);
        }
    }

    /**
     * Shows a bottom popup listing four device types; choosing any item or cancel only dismisses
     * it. deviceMovePopupWindow is assigned before the popup is shown, so the click handlers that
     * dismiss it can only run after it exists.
     */
    public void showTypeDialog() {
        View popup_view = View.inflate(mActivity, R.layout.popup_home_device_move, null);
        RecyclerView rv_content = popup_view.findViewById(R.id.rv_content);
        TextView tv_cancel = popup_view.findViewById(R.id.tv_cancel);
        TextView tv_title = popup_view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.Please_choose_the_type);
        rv_content.setLayoutManager(new MyLinearLayoutManager(mActivity));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deviceMovePopupWindow.dismiss();
            }
        });
        List<String> nameList = new ArrayList<>();
        nameList.add(getResources().getString(R.string.device_air));
        nameList.add(getResources().getString(R.string.device_television));
        nameList.add(getResources().getString(R.string.device_Set_top_box));
        nameList.add(getResources().getString(R.string.other));
        StringRecycleAdapter familyAdapter = new StringRecycleAdapter(mActivity, nameList, R.layout.item_home_device_move, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                deviceMovePopupWindow.dismiss();

            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
        rv_content.setAdapter(familyAdapter);
        deviceMovePopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(popup_view)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {

                    }
                })
                .setOutsideTouchable(true)
                .create();
        deviceMovePopupWindow.showAtLocation(popup_view, Gravity.BOTTOM, 0, 0);
    }
}
