package com.talvator.smart.view.activity.device.infrared;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.InfraredChildDeviceListRecycleAdapter;
import com.talvator.smart.bean.RemoteControlDeviceBean;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.InfraredTreasureSceneEvent;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.presenter.CustomStudyPresenter;
import com.talvator.smart.presenter.InfraredChildDeviceListPresenter;
import com.talvator.smart.presenter.presenter_interface.InfraredChildDeviceListPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.DeviceInfraredTreasureViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.dialog.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The remotes kept for an infrared repeater (extra "com.talvator.device_bean"). Type 1 opens a
 * remote to use it and adds remotes: a code-library one matched by its brand
 * (MatchingDeviceActivity) or a custom one learned key by key (CustomStudyActivity); type 2 picks
 * the key of a scene action: only the code-library remotes are listed, and the screen closes once a
 * remote posts the key.
 */
public class InfraredChildDeviceListActivity extends BaseAllDeviceActivity implements DeviceInfraredTreasureViewIF {

    private static final String TAG = "InfraredChildDeviceList";

    @BindView(R.id.rv_remote_control_device)
    RecyclerView rvRemoteControlDevice;
    @BindView(R.id.ll_no_remote)
    LinearLayout llNoRemote;
    @BindView(R.id.btn_add_remote)
    Button btnAddRemote;

    int type = 1;   //1:普通跳转   2：场景里面选择红外动作
    String versionNo; //红外宝固件版本号
    List<RemoteControlDeviceBean> remoteControlDeviceBeans = new ArrayList<>();
    InfraredChildDeviceListRecycleAdapter adapter;
    InfraredChildDeviceListPresenterIF infraredChildDeviceListPresenterIF = new InfraredChildDeviceListPresenter(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_child_device_list;
    }

    @Override
    protected void initBase() {
        super.initBase();
        // Without the extra, the screen lists remotes for normal use.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        super.initView();
        if (type == 2) {
            // Picking a scene action neither edits the repeater nor adds remotes.
            setTopRightButton(null, null);
            btnAddRemote.setVisibility(View.GONE);
        } else {
            btnAddRemote.setVisibility(View.VISIBLE);
        }
        adapter = new InfraredChildDeviceListRecycleAdapter(this, remoteControlDeviceBeans, R.layout.item_remote_control_device, type);
        rvRemoteControlDevice.setLayoutManager(new MyLinearLayoutManager(this));
        rvRemoteControlDevice.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        btnAddRemote.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Matching and learning need the repeater's firmware version; it is read again if
                // the first read failed.
                if (TextUtils.isEmpty(versionNo)) {
                    showToast(getResources().getString(R.string.infrared_version_failure));
                    infraredChildDeviceListPresenterIF.getTheInfraredTreasureFirmwareVersion();
                    return;
                }
                showTypeDialog();
            }
        });
    }

    /**
     * The kind of remote to add: an air conditioner, TV or set-top box is matched against the code
     * library by its brand (infrared device types 1 to 3); any other remote is learned key by key.
     */
    private void showTypeDialog() {
        List<String> types = new ArrayList<>();
        types.add(getResources().getString(R.string.device_air));
        types.add(getResources().getString(R.string.device_television));
        types.add(getResources().getString(R.string.device_Set_top_box));
        types.add(getResources().getString(R.string.other));
        new BottomSelectDialog(this, R.style.SelectDialog, (adapterView, view, position, id) -> {
            // Positions 0 to 2 are code-library kinds and open matching; position 3, "other",
            // opens learning.
            Intent intent = new Intent(this, position < 3 ? MatchingDeviceActivity.class : CustomStudyActivity.class);
            intent.putExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_BEAN, deviceBean);
            intent.putExtra(InfraredChildDeviceListRecycleAdapter.FIRMWARE_VERSION, versionNo);
            if (position < 3) {
                // The position maps to the infrared device type: 0 air conditioner gives 1, 1 TV
                // gives 2, 2 set-top box gives 3.
                intent.putExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_TYPE, position + 1);
            } else {
                // A new remote has no name until it is saved; the empty name matches no stored
                // remote, so the key grid starts empty.
                intent.putExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_NAME, "");
            }
            startActivity(intent);
        }, types, getResources().getString(R.string.Please_choose_the_type)).show();
    }

    @Override
    protected void initData() {
        super.initData();
        showAwaitDialog(R.string.dialog_loading);
        // The firmware version is only needed to learn a new remote.
        if (type != 2) {
            infraredChildDeviceListPresenterIF.getTheInfraredTreasureFirmwareVersion();
        }
        // The list is read in both modes. Its answer or any failure closes the loading dialog; the
        // version answer does not.
        infraredChildDeviceListPresenterIF.getDeviceList();
    }

    @Override
    public String UUID() {
        return deviceBean.getUuid();
    }

    /**
     * The remotes are kept on the user service under the gateway the SDK talks to.
     */
    @Override
    public String bingId() {
        // This is null when the SDK holds no gateway parameters, and the presenter then receives
        // null.
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        return gatewayParam == null ? null : gatewayParam.getBindid();
    }

    @Override
    public String password() {
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        return gatewayParam == null ? null : gatewayParam.getBindstr();
    }

    @Override
    public void getVersionSuccess(String version, String tag) {
        LogUtils.e(TAG, "getVersionSuccess: " + version);
        // An empty or missing version keeps the add button asking for it again.
        versionNo = version;
    }

    @Override
    public void getInfrareListSuccess(List<InfraredRepeaterInfoBean> list) {
        dismissAwaitDialog();
        remoteControlDeviceBeans.clear();
        for (InfraredRepeaterInfoBean info : list) {
            // A remote without a type is left out in both modes.
            if (info.getType() == null) {
                continue;
            }
            // A scene action holds a code-library key (air conditioner, TV, set-top box).
            if (type == 2 && (info.getType() < 1 || info.getType() > 3)) {
                continue;
            }
            // Each row carries the repeater and the remote's own firmware version, which the
            // remote screens use.
            remoteControlDeviceBeans.add(new RemoteControlDeviceBean(info.getName(), info.getType(), deviceBean, info.getFirmwareVersion()));
        }
        adapter.notifyDataSetChanged();
        // The hint shows whenever no remote is listed, including after filtering in scene mode.
        llNoRemote.setVisibility(remoteControlDeviceBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A remote was saved, renamed or deleted: the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFinishEvent(MessageFinishEvent event) {
        if (CustomStudyPresenter.INFRARED_SAVE_SUCCESS.equals(event.getMessage())) {
            infraredChildDeviceListPresenterIF.getDeviceList();
        }
    }

    /**
     * The key of the scene action was picked on a remote; the scene screen keeps it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInfraredTreasureSceneEvent(InfraredTreasureSceneEvent event) {
        // In normal use the event does not close this screen.
        if (type == 2) {
            finish();
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        dismissAwaitDialog();
        // The message tags which request failed.
        if (InfraredChildDeviceListPresenter.GET_THE_INFRARED_VERSION_FAILURE.equals(message)) {
            // A failed version read uses the device cloud's codes. Any other failure is from the
            // user service.
            PublicErrorCode.deviceCloudError(code);
        } else {
            // A failed list read keeps the rows already shown, and the hint appears only if there
            // are none.
            llNoRemote.setVisibility(remoteControlDeviceBeans.isEmpty() ? View.VISIBLE : View.GONE);
            PublicErrorCode.userSystemError(code);
        }
    }
}
