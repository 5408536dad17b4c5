/*
 * Lists device kinds, each with its name and image, and starts the add-device flow for the kind
 * clicked. The last row's divider is swapped for a filler view.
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

public class IntelligentLightingAdapter extends BaseRecycleAdapter<AddDeviceBean> {

    private static final String TAG = "IntelligentLightingAdap";
    List<AddDeviceBean> dataList;

    public IntelligentLightingAdapter(Context context, List<AddDeviceBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        // Kept so bindData can find the last row by list size and the click handler can read items
        // by index.
        this.dataList = dataList;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, AddDeviceBean device, int position) {
        viewHolder.setText(R.id.tv_left, device.getDeviceName());
        viewHolder.setImageResource(R.id.iv_left, device.getDeviceImg());
        View v = viewHolder.getView(R.id.v);
        View v_fill = viewHolder.getView(R.id.v_fill);
        // Only the last row swaps its divider for the filler view. Other rows set them back, so a
        // recycled last-row view shows the divider again.
        if (position == dataList.size() - 1) {
            v.setVisibility(View.GONE);
            v_fill.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
            v_fill.setVisibility(View.GONE);
        }
        viewHolder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {


            @Override
            public void onItemClickListener(int position) {
                // Uses the listener's position argument, not the bound device, to index dataList.
                // That index is sent as "type2" beside a fixed "type" of 8, and the item's name
                // goes under the add_device_name key.
                Intent intent = new Intent(context, DeviceStartAddActivity.class);
                intent.putExtra("type", 8);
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
