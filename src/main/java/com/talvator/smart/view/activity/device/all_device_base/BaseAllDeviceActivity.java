/*
 * Base screen for a single device that reads the device record from the launching intent and
 * builds the shared toolbar. The toolbar has a title, a back button and a settings button.
 * Settings opens DeviceSettingActivity with the same record for a result. Subclasses supply the
 * layout and fill the empty hooks.
 */
package com.talvator.smart.view.activity.device.all_device_base;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.device.DeviceSettingActivity;

@SuppressLint("Registered")
public class BaseAllDeviceActivity extends BaseToolBarActivity {
    protected DeviceBean deviceBean;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initBase() {
        // The same extra key is used when launching the settings screen below, so the record
        // passes through unchanged.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
    }

    @Override
    protected void initView() {
        try {
            // An empty name falls back to the default name of the device type, looked up from the
            // id, zone type, snid and uuid.
            if (deviceBean.getName().isEmpty()) {
                setTopTitle(FbDeviceUtils.getDeviceType(deviceBean.getDeviceid(), deviceBean.getZonetype(), deviceBean.getSnid(), deviceBean.getUuid()).getDefaultName());
            } else {
                setTopTitle(deviceBean.getName());
            }
            setTopLeftButton(R.mipmap.icon_return, this::finish);

            setTopLeftButton(R.mipmap.icon_return, this::finish);
            setTopRightButton(getResources().getString(R.string.setting), () -> {
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                intent.putExtra("com.talvator.device_bean", deviceBean);
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            });

        } catch (Exception e) {
            // Any exception while building the toolbar is only logged, including a
            // NullPointerException when the intent carried no record; the screen stays open with a
            // partial toolbar.
            e.printStackTrace();
            LogUtils.e("BaseToolBarActivity", "initView: " + e.getMessage());
        }

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the settings screen closes this screen too
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }
}
