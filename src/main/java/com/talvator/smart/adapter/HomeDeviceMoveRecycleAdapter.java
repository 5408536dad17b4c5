/*
 * Lists groups by name in a RecyclerView, binding each group's name into a row and giving every
 * row the same click listener through the base adapter's view holder.
 */
package com.talvator.smart.adapter;

import android.content.Context;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.GroupBean;

import java.util.List;

public class HomeDeviceMoveRecycleAdapter extends BaseRecycleAdapter<GroupBean> {
    private BaseViewHolder.onItemCommonClickListener commonClickListener;

    /**
     * Leaves the click listener null, so rows are bound with a null listener.
     */
    public HomeDeviceMoveRecycleAdapter(Context context, List dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    public HomeDeviceMoveRecycleAdapter(Context context, List dataList, int layoutId, BaseViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, dataList, layoutId);
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, GroupBean groupInfo, int position) {
        String name = groupInfo.getGroupName();
        viewHolder.setText(R.id.tv_name, name)
                .setCommonClickListener(commonClickListener);
    }
}
