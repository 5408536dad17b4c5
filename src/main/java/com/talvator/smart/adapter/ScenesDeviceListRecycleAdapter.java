/*
 * Shows scene devices with a name, an icon and a status line, and answers a tap on a row with a
 * short toast naming the clicked position.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;

import java.util.List;

/**
 * 场景设置设备列表选择
 */
public class ScenesDeviceListRecycleAdapter extends BaseRecycleAdapter<SmartScenesItemBean> {


    private Context mContext;

    public ScenesDeviceListRecycleAdapter(Context context, List<SmartScenesItemBean> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.mContext = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, SmartScenesItemBean data, final int position) {
        holder.setText(R.id.tv_up_text, data.getDeviceName());
        // Appending the empty string turns the combined status and delay expression into text for
        // setText.
        holder.setText(R.id.tv_down_text, data.getDeviceStatus() + data.getDeviceDelay() + "");
        holder.setImageResource(R.id.iv_left_image, data.getIcon());
        holder.setCommonClickListener
                (new BaseViewHolder.onItemCommonClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        // Uses the listener's own position argument, which shadows the position
                        // passed to bindData.
                        Toast.makeText(mContext, "点击" + position, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onItemLongClickListener(int position) {

                    }
                });
    }

}
