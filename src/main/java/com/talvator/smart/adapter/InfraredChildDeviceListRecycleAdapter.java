/*
 * Lists infrared child devices by name, with an icon chosen by each device's type code, and opens
 * the matching remote-control screen when a row is clicked. Type 1 opens the air control screen,
 * types 2 and 3 share the TV or box screen, and type 5 opens the custom study screen in edit mode.
 * The adapter's own type value, given at construction, is forwarded to the air and TV/box screens
 * under the "type" extra. The public string constants are the Intent extra keys these screens are
 * given.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.RemoteControlDeviceBean;
import com.talvator.smart.view.activity.device.infrared.AirControlActivity;
import com.talvator.smart.view.activity.device.infrared.CustomStudyActivity;
import com.talvator.smart.view.activity.device.infrared.TVOrBOXRemoteControlActivity;

import java.util.List;

/**
 * 设备适配器
 */

public class InfraredChildDeviceListRecycleAdapter extends BaseRecycleAdapter<RemoteControlDeviceBean> {
    private static final String TAG = "RemoteControlDeviceAdap";
    /**
     * Holds its own Context reference, which is used to build and start the Intents.
     */
    Context context;
    int type;
    public static final String DEVICE_TYPE = "com.talvator.device_type";
    public static final String DEVICE_NAME = "com.talvator.device_name";
    public static final String FIRMWARE_VERSION = "com.talvator.firmware_version";
    public static final String DEVICE_BEAN = "com.talvator.device_bean";
    public static final String DEVICE_CUSTOM = "com.talvator.device_custom";
    public static final String DEVICE_CUSTOM_EDIT = "com.talvator.device_custom_edit";


    /**
     * Logs the list and its size on construction, so a null list fails here at dataList.size().
     */
    public InfraredChildDeviceListRecycleAdapter(Context context, List<RemoteControlDeviceBean> dataList, int layoutId, int type) {
        super(context, dataList, layoutId);
        Log.e(TAG, "InfraredChildDeviceListRecycleAdapter: " + dataList);
        Log.e(TAG, "InfraredChildDeviceListRecycleAdapter: dataList.size()" + dataList.size());
        this.context = context;
        this.type = type;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, RemoteControlDeviceBean data, int position) {
        viewHolder.setText(R.id.tv_left, data.getDeviceName());
        // Types 1, 2, 3 and 5 set the air, TV, box and custom icons, and any other type sets no
        // icon.
        if (data.getType() == 1) {
            viewHolder.setImageResource(R.id.iv_left, R.mipmap.icon_detailsofinfraredequipment_air);
        } else if (data.getType() == 2) {
            viewHolder.setImageResource(R.id.iv_left, R.mipmap.icon_detailsofinfraredequipment_tv);
        } else if (data.getType() == 3) {
            viewHolder.setImageResource(R.id.iv_left, R.mipmap.icon_detailsofinfraredequipment_box);
        } else if (data.getType() == 5) {
            viewHolder.setImageResource(R.id.iv_left, R.mipmap.icon_custom);
        }
        // A new listener is made on each bind and captures this row's bean. Clicks therefore act
        // on data, and the position argument is ignored.
        viewHolder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (data.getType() == 1) {
                    Intent intent = new Intent(context, AirControlActivity.class);
                    intent.putExtra(DEVICE_NAME, data.getDeviceName());
                    intent.putExtra(DEVICE_BEAN, data.getDeviceBean());
                    intent.putExtra("type", type);
                    intent.putExtra(FIRMWARE_VERSION, data.getFirmwareVersion());
                    context.startActivity(intent);
                } else if (data.getType() == 2 || data.getType() == 3) {
                    Intent intent = new Intent(context, TVOrBOXRemoteControlActivity.class);
                    intent.putExtra(DEVICE_TYPE, data.getType());
                    intent.putExtra(DEVICE_NAME, data.getDeviceName());
                    intent.putExtra(DEVICE_BEAN, data.getDeviceBean());
                    intent.putExtra(FIRMWARE_VERSION, data.getFirmwareVersion());
                    intent.putExtra("type", type);
                    context.startActivity(intent);
                } else if (data.getType() == 5) {
                    // The custom screen gets DEVICE_CUSTOM set to the edit marker and no "type"
                    // extra. Any other type does nothing on click.
                    Intent intent = new Intent(context, CustomStudyActivity.class);
                    intent.putExtra(DEVICE_CUSTOM, DEVICE_CUSTOM_EDIT);
                    Log.e(TAG, "onItemClickListener: getDeviceName" + data.getDeviceName());
                    intent.putExtra(DEVICE_NAME, data.getDeviceName());
                    intent.putExtra(DEVICE_BEAN, data.getDeviceBean());
                    intent.putExtra(FIRMWARE_VERSION, data.getFirmwareVersion());
                    context.startActivity(intent);

                }
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
    }
}
