/*
 * Shows a list of strings in tv_name. A click listener passed to the constructor, if any, is
 * attached to every row.
 */
package com.talvator.smart.adapter;

import android.content.Context;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;

import java.util.List;

/**
 * 显示字符串列表的recycleview顯示適配器
 */
public class StringRecycleAdapter extends BaseRecycleAdapter<String>{
    public StringRecycleAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * This stays null when the three-argument constructor is used. It is then passed as-is to each
     * row.
     */
    private BaseViewHolder.onItemCommonClickListener commonClickListener;//点击事件监听器

    public StringRecycleAdapter(Context context, List<String> list, int layoutId, BaseViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, list, layoutId);
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder holder, String data, int position) {
        // setText returns the holder, which lets the listener be attached in the same chain.
        holder.setText(R.id.tv_name,data).setCommonClickListener(commonClickListener);
    }
}
