/*
 * Lists the sensor device kinds that can be added. Each row shows a name and an image, with a
 * full-width divider under the last row. Tapping a row opens DeviceStartAddActivity with 3 under
 * "type", the tapped position under "type2", and the row's device name.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.AddDeviceBean;
import com.talvator.smart.view.activity.add_device.DeviceStartAddActivity;

import java.util.List;

/**
 * 查看所有传感器设备的recycler Adapter
 */
public class SensorSeriesRecyclerAdapter extends BaseRecycleAdapter<AddDeviceBean> {
    /**
     * This is the same list given to the base class. Both the last-row check and the click handler
     * index into it.
     */
    List<AddDeviceBean> dataList;

    public SensorSeriesRecyclerAdapter(Context context, List<AddDeviceBean> list, int layoutId) {
        super(context, list, layoutId);
        dataList = list;
    }

    @Override
    public void bindData(BaseViewHolder holder, AddDeviceBean data, int position) {
        holder.setText(R.id.tv_left, data.getDeviceName());
        holder.setImageResource(R.id.iv_left, data.getDeviceImg());
        View line = holder.getView(R.id.v);//分割线
        View fillLine = holder.getView(R.id.v_fill);//填充分割线
        // Only the last row swaps in the filled line, and other rows are reset, so a recycled
        // holder shows the right line.
        if (position == dataList.size() - 1) {//判断是否是该项的最后一项
            //变为填充底部
            line.setVisibility(View.GONE);
            fillLine.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
            fillLine.setVisibility(View.GONE);
        }
        // A new listener is set on each bind. The position it receives comes from the holder, not
        // from the bound position.
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {//点击事件
                Intent intent = new Intent(context, DeviceStartAddActivity.class);
                intent.putExtra("type", 3);
                // The raw list position is passed on, so reordering this list changes which value
                // the next screen receives.
                intent.putExtra("type2", position);
                intent.putExtra("com.talvator.add_device_name", dataList.get(position).getDeviceName());
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
    }
}
