package com.talvator.smart.adapter;

import android.content.Context;

import com.talvator.smart.bean.SmartScenesItemBean;

import java.util.List;

/**
 * Device picker of a device link: the same one-device selection list as the scene switch binding
 * (ScenesSwitchBingRecycleAdapter), which posts the selection as a SceneSwitchDeviceEvent.
 */
public class DeviceLinkRecycleAdapter extends ScenesSwitchBingRecycleAdapter {

    public DeviceLinkRecycleAdapter(Context context, List<SmartScenesItemBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }
}
