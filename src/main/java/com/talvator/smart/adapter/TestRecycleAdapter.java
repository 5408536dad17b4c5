/*
 * A generic RecyclerView adapter that inflates the same layout for every row. It passes each list
 * item and its position to the abstract bindData. The item count and the row contents always come
 * from the list given to the constructor, which is kept by reference.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvator.smart.base.BaseViewHolder;

import java.util.List;

/**
 * 自定义的RecyclerView adapter
 * 简化Adapter
 *
 * 泛型T 是代表 list的数据类型
 */

public abstract class TestRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder>{
    protected List<T> dataList;
    protected Context context;
    protected LayoutInflater layoutInflater;

    protected int layoutId;

    /**
     * Holds the full class name of the runtime subclass, so log tags name the concrete adapter.
     */
    public String TAG = this.getClass().getName();

    public TestRecycleAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.layoutInflater =LayoutInflater.from(context);
        this.dataList = list;
        this.layoutId = layoutId;
    }

    /**
     * Returns the default value, so every row shares one view type and one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's parameters are resolved against it. attachToRoot is
        // false because RecyclerView adds the view itself.
        View rootView = layoutInflater.inflate(layoutId,parent,false);
        return new BaseViewHolder(rootView, context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // dataList.get throws if the position is outside the list, so the list and the reported
        // count must stay in step.
        bindData(holder, dataList.get(position),position);
    }

    public abstract void bindData(BaseViewHolder holder, T data,int position);

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
