/*
 * Adapter over a list of homes that passes the list and row layout to the base adapter and keeps
 * the list and a click listener. Its bindData writes nothing into the row views.
 */
package com.talvator.smart.adapter;

import android.content.Context;

import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.user.bean.bean.User;

import java.util.List;

/**
 * 家庭转移
 */

public class HomeTransferRecycleAdapter extends BaseRecycleAdapter<User.HomeInfo> {
    /**
     * Uses the runtime class name as the log tag.
     */
    private final String TAG = getClass().getName();
    private BaseViewHolder.onItemCommonClickListener commonClickListener;
    List<User.HomeInfo> homeInfoList;

    public HomeTransferRecycleAdapter(Context context, List<User.HomeInfo> dataList, int layoutId, BaseViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, dataList, layoutId);
        this.homeInfoList = dataList;
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, User.HomeInfo info, int position) {
    }
}
