/*
 * Adapter for a scene list that binds no item data to the row views; each row only gets a click
 * handler that shows a short toast with the clicked position, and long clicks do nothing.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.widget.Toast;

import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;

import java.util.List;

public class ScenesListRecycleAdapter extends BaseRecycleAdapter<SmartScenesItemBean> {

    public ScenesListRecycleAdapter(Context context, List<SmartScenesItemBean> listData, int layoutId) {
        super(context, listData, layoutId);
    }

    @Override
    public void bindData(final BaseViewHolder holder, final SmartScenesItemBean data, final int position) {
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The position shown is the one the holder passes to this callback, which shadows
                // the bindData parameter of the same name.
                Toast.makeText(context, "点击" + position, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
    }
}
