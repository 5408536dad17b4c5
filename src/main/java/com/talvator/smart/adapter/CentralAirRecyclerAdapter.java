/*
 * Binds each unit of a central air controller to a row with its name and an icon chosen by the
 * adapter-wide type. A tap starts CentralAirControlActivity with the unit's name, its device bean,
 * its child id, the number of units in the list and the type.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.content.Intent;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.CentralAirBean;
import com.talvator.smart.view.activity.device.control_device.CentralAirControlActivity;

import java.util.List;

/**
 * Units behind a central air-conditioning controller; type 1 air conditioners, 2 floor heating,
 * 3 fresh air panels. A tap opens the unit's control screen.
 */
public class CentralAirRecyclerAdapter extends BaseRecycleAdapter<CentralAirBean> {

    /**
     * One type for the whole list, so every row gets the same icon and passes the same type on.
     */
    private final int type;

    public CentralAirRecyclerAdapter(Context context, int type, List<CentralAirBean> list, int layoutId) {
        super(context, list, layoutId);
        this.type = type;
    }

    @Override
    public void bindData(BaseViewHolder holder, final CentralAirBean data, int position) {
        holder.setText(R.id.tv_left, data.getName());
        // Type 1, and any value other than 2 or 3, gets the air-conditioner icon.
        switch (type) {
            case 2:
                holder.setImageResource(R.id.iv_left, R.drawable.icon_central_floor_heating_ui);
                break;
            case 3:
                holder.setImageResource(R.id.iv_left, R.drawable.icon_central_fresh_air_ui);
                break;
            default:
                holder.setImageResource(R.id.iv_left, R.drawable.icon_central_air_ui);
                break;
        }
        // The listener is set again on each bind. Because the anonymous class captures this row's
        // data, a recycled holder opens whichever unit it was last bound to.
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                Intent intent = new Intent(context, CentralAirControlActivity.class);
                intent.putExtra("com.talvator.device_name", data.getName());
                intent.putExtra("com.talvator.device_bean", data.getDeviceBean());
                intent.putExtra("com.talvator.central_air_child_device_id", data.getChildDeviceId());
                // The size of the list as it is when tapped, not when bound.
                intent.putExtra("com.talvator.central_air_sum", dataList.size());
                intent.putExtra("type", type);
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClickListener(int position) {
            }
        });
    }
}
