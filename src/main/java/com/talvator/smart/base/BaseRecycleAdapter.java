package com.talvator.smart.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter for one item layout: subclasses only fill a row in bindData.
 *
 * @param <T> type of the list items
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The list is held by reference, so callers that change it must notify the adapter.
     */
    protected List<T> dataList;
    protected Context context;
    protected LayoutInflater layoutInflater;
    protected int layoutId;
    /**
     * The full class name, unlike the simple name the other base classes use.
     */
    public String TAG = this.getClass().getName();

    public BaseRecycleAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataList = list;
        this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = layoutInflater.inflate(layoutId, parent, false);
        return new BaseViewHolder(rootView, context);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // getItemCount is 0 when dataList is null, so no row is ever bound against a null list.
        bindData(holder, dataList.get(position), position);
    }

    public abstract void bindData(BaseViewHolder holder, T data, int position);

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Inserts an item at position (clamped to the list end) and shows it.
     */
    public void insert(T item, int position) {
        // For example, with 3 items, position -1 or 7 becomes 3 and the item is appended.
        if (position < 0 || position > dataList.size()) {
            position = dataList.size();
        }
        dataList.add(position, item);
        notifyItemInserted(position);
        // Rows below moved down; rebinding them refreshes the positions their listeners hold.
        notifyItemRangeChanged(position, dataList.size() - position);
    }

    /**
     * Removes the item at position; an index outside the list is ignored.
     */
    public void delete(int position) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        dataList.remove(position);
        notifyItemRemoved(position);
        // For example, deleting position 1 of 5 leaves 4 items, and rows 1 to 3 (count 3) are
        // rebound.
        notifyItemRangeChanged(position, dataList.size() - position);
    }

    /**
     * Removes every item.
     */
    public void deleteAll() {
        // insert, delete and deleteAll need a non-null dataList; only getItemCount handles null.
        dataList.clear();
        notifyDataSetChanged();
    }
}
