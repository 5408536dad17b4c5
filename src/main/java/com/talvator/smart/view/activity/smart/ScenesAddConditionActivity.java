package com.talvator.smart.view.activity.smart;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.widget.MyItemView;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chooses the trigger of a new scene: the manual trigger, a timed start (TimingStartActivity) or
 * the state of a sensor-like device. The choice goes to SmartScenesActivity as a MessageSmart:
 * the manual trigger carries its icon and the localized "manual trigger" text as msgType, the
 * timed start is posted by TimingStartActivity ("com.talvator.timing"), and a device is posted as
 * "com.talvator.condition_type" with its item bean.
 */
public class ScenesAddConditionActivity extends BaseToolBarActivity {
    public static final String CONDITION_TYPE = "com.talvator.condition_type";
    private static final String TAG = "ScenesAddConditionActivity";

    @BindView(R.id.miv_manual_trigger)
    MyItemView mivManualTrigger;
    @BindView(R.id.miv_timing)
    MyItemView mivTiming;
    @BindView(R.id.tv_condition_device)
    TextView tvConditionDevice;
    @BindView(R.id.rv_condition_device)
    RecyclerView rvConditionDevice;

    private List<SmartScenesItemBean> deviceItemBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scenes_add_condition;
    }

    @Override
    public void initBase() {
        // Devices of the current home, as loaded by the home page.
        if (MyApplication.mHomeFragment == null) {
            return;
        }
        for (DeviceBean deviceBean : MyApplication.mHomeFragment.mDeviceBeanList) {
            int deviceId = deviceBean.getDeviceid() == null ? 0 : deviceBean.getDeviceid();
            int zoneType = deviceBean.getZonetype() == null ? 0 : deviceBean.getZonetype();
            if (!isConditionDevice(deviceId)) {
                continue;
            }
            FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(deviceId, zoneType, deviceBean.getSnid(), deviceBean.getUuid());
            String name = deviceBean.getName();
            if (name == null || name.isEmpty()) {
                name = deviceType.getDefaultName();
            }
            SmartScenesItemBean itemBean = new SmartScenesItemBean(deviceBean.getUuid(), deviceId, zoneType,
                    FbImagesUtils.deviceIconArrPre[deviceType.getType() - 1], name, true);
            itemBean.setSnid(deviceBean.getSnid());
            deviceItemBeans.add(itemBean);
        }
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.scenes_add_condition));
        setTopLeftButton(R.mipmap.icon_return, this::finish);

        tvConditionDevice.setVisibility(deviceItemBeans.isEmpty() ? View.GONE : View.VISIBLE);
        rvConditionDevice.setLayoutManager(new MyLinearLayoutManager(this));
        rvConditionDevice.setAdapter(new BaseRecycleAdapter<SmartScenesItemBean>(this, deviceItemBeans, R.layout.item_scenes) {
            @Override
            public void bindData(BaseViewHolder holder, SmartScenesItemBean data, int position) {
                holder.setImageResource(R.id.iv_scenes, data.getIcon());
                holder.setText(R.id.tv_scenes_name, data.getDeviceName());
                holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        EventBus.getDefault().post(new MessageSmart(CONDITION_TYPE, deviceItemBeans.get(position)));
                        finish();
                    }

                    @Override
                    public void onItemLongClickListener(int position) {

                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        mivManualTrigger.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBus.getDefault().post(new MessageSmart(R.mipmap.icon_manualtrigger, getResources().getString(R.string.scenes_manual_trigger)));
                finish();
            }
        });
        mivTiming.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(TimingStartActivity.class, false);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Devices whose state can start a scene, the ones FBSceneUtils describes: the door lock, the
     * security sensors, the temperature and humidity sensors, the smart plug and the illuminance
     * sensor.
     */
    private boolean isConditionDevice(int deviceId) {
        switch (deviceId) {
            case 10:
            case 262:
            case 512:
            case 770:
            case 777:
            case 1026:
                return true;
            default:
                return false;
        }
    }

    /**
     * The timed start chosen on TimingStartActivity is the trigger, so this chooser closes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageSmart event) {
        if (TimingStartActivity.TIMING.equals(event.getMsgType())) {
            finish();
        }
    }
}
