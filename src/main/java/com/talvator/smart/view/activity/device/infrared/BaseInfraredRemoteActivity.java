package com.talvator.smart.view.activity.device.infrared;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.GridAdapter;
import com.talvator.smart.adapter.InfraredChildDeviceListRecycleAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.StudyKeyBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.IRepeaterDeviceBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.InfraredTreasureSceneEvent;
import com.talvator.smart.presenter.InfraredRemoteControlPresenter;
import com.talvator.smart.presenter.presenter_interface.InfraredRemoteControlPresenterIF;
import com.talvator.smart.view.view_interface.InfraredRemoteControlViewIF;
import com.talvator.smart.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Remote of a code-library device behind an infrared repeater (air conditioner, TV, set-top
 * box): a grid of keys, each sent as ControlInfrared with the remote's device type and key
 * number, like the learned keys of CustomStudyActivity. Extras: device name, repeater device
 * bean, code library version and "type" (1 control, 2 pick the key of a scene action, which is
 * posted as an InfraredTreasureSceneEvent).
 */
@SuppressLint("Registered")
public abstract class BaseInfraredRemoteActivity extends BaseToolBarActivity implements InfraredRemoteControlViewIF {

    /**
     * This identifies the settings screen's answer in onActivityResult.
     */
    public static final int REQUEST_CODE = 0x01;

    @BindView(R.id.tv_remote_prompt)
    TextView tvRemotePrompt;
    @BindView(R.id.gv_remote_key)
    MyGridView gvRemoteKey;

    String deviceName; //遥控器名字
    DeviceBean deviceBean; //红外宝
    String versionNo; //码库版本号
    int type = 1;   //1:普通控制   2：场景里面选择按键
    /**
     * This is the key of the last tap. controlParam reads it, so it is set before each send.
     */
    int keyValue;
    List<StudyKeyBean> datas = new ArrayList<>();
    GridAdapter gridAdapter;
    InfraredRemoteControlPresenterIF infraredRemoteControlPresenterIF = new InfraredRemoteControlPresenter(this);

    /**
     * Infrared device type of this remote (1 air conditioner, 2 TV, 3 set-top box).
     */
    public abstract int infraredDeviceType();

    /**
     * The keys of this remote; in scene mode only those a scene step can hold.
     */
    protected abstract List<StudyKeyBean> remoteKeys(boolean sceneMode);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_infrared_remote_control;
    }

    @Override
    protected void initBase() {
        deviceName = getIntent().getStringExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_NAME);
        deviceBean = (DeviceBean) getIntent().getSerializableExtra(InfraredChildDeviceListRecycleAdapter.DEVICE_BEAN);
        versionNo = getIntent().getStringExtra(InfraredChildDeviceListRecycleAdapter.FIRMWARE_VERSION);
        // Without the extra, the screen controls the remote.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        setTopTitle(deviceName);
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        // The prompt appears only when picking a scene key. The settings button appears only when
        // controlling.
        if (type == 2) {
            tvRemotePrompt.setVisibility(View.VISIBLE);
        } else {
            tvRemotePrompt.setVisibility(View.GONE);
            // Rename or delete this remote, as from the custom remote screen.
            setTopRightButton(getResources().getString(R.string.setting), () -> {
                Intent intent = new Intent(this, InfraredDeviceSettingActivity.class);
                intent.putExtra("com.talvator.device_name", deviceName);
                intent.putExtra("com.talvator.infrared_device_uuid", deviceBean.getUuid());
                intent.putExtra("com.talvator.firmware_version", versionNo);
                intent.putExtra(InfraredDeviceSettingActivity.ACTIVITY_TYPE, 4);
                startActivityForResult(intent, REQUEST_CODE);
            });
        }
        // The keys are added once, here, and the grid positions map to them in the same order.
        datas.addAll(remoteKeys(type == 2));
        gridAdapter = new GridAdapter(this, deviceBean.getUuid(), versionNo, datas);
        gvRemoteKey.setAdapter(gridAdapter);
    }

    @Override
    protected void initListener() {
        gvRemoteKey.setOnItemClickListener((adapterView, view, position, id) -> {
            // The position indexes datas, which holds the keys in remoteKeys order.
            keyValue = datas.get(position).getKeyNumber();
            Log.e(TAG, "onItemClick: " + keyValue);
            if (type == 2) {
                // The scene screen keeps the last key picked; the remote list closes on the same
                // event.
                EventBus.getDefault().post(new InfraredTreasureSceneEvent(infraredDeviceType(), keyValue));
                finish();
            } else {
                // The presenter builds the command from controlParam, which reads keyValue set
                // above.
                infraredRemoteControlPresenterIF.sendControlCommand();
            }
        });
    }

    /**
     * Nothing is loaded: the keys come from the subclass and the extras.
     */
    @Override
    protected void initData() {

    }

    @Override
    public IRepeaterDeviceBean controlParam() {
        return new IRepeaterDeviceBean()
                .setUuid(deviceBean.getUuid())
                .setFirmwareVersion(versionNo)
                .setInfraredDeviceType(infraredDeviceType())
                .setFunctionKey(keyValue);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // 1 carries the new name of the remote; 2 means it was deleted.
            if (resultCode == 1) {
                // Without a new name, the title keeps the old one.
                if (data != null && data.getStringExtra("com.talvator.updateName") != null) {
                    deviceName = data.getStringExtra("com.talvator.updateName");
                    setTopTitle(deviceName);
                }
            } else if (resultCode == 2) {
                finish();
            }
        }
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        // The code is mapped to the device cloud's error message.
        PublicErrorCode.deviceCloudError(code);
    }
}
