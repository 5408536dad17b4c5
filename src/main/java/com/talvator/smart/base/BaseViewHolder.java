/*
 * Wraps one RecyclerView row and hands out its child views by id. Each id is looked up with
 * findViewById once, and the result is kept in a SparseArray so later calls skip the search. Every
 * setter goes through getView and returns the holder, so calls chain, e.g.
 * holder.setText(...).setVisibility(...). setCommonClickListener puts click and long-click
 * handlers on the whole row.
 */
package com.talvator.smart.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder that finds and caches child views by id, with chainable setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled lazily by getView; nothing in this class removes entries.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public BaseViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A cache miss triggers findViewById. If the id is not under itemView, null is stored, and
        // since a cached null looks like a miss, the search repeats on every later call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type is taken on trust, so a wrong type fails with
        // ClassCastException at the caller's assignment, e.g. setText on an id that is an
        // ImageView.
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setBackgroundResource(int id, int resId) {
        View view = getView(id);
        view.setBackgroundResource(resId);
        return this;
    }

    public BaseViewHolder setVisibility(int id, int visibility) {
        View view = getView(id);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Item click and long click, reported with the item's adapter position.
     */
    public BaseViewHolder setCommonClickListener(final onItemCommonClickListener listener) {
        // A null listener clears both handlers instead of installing lambdas that would call into
        // null.
        if (listener == null) {
            itemView.setOnClickListener(null);
            itemView.setOnLongClickListener(null);
            return this;
        }
        // The position is read when the click happens, so it follows later inserts and removals;
        // it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
        itemView.setOnClickListener(v -> listener.onItemClickListener(getAdapterPosition()));
        itemView.setOnLongClickListener(v -> {
            listener.onItemLongClickListener(getAdapterPosition());
            // Returning true consumes the long press, so the row's normal click does not also
            // fire.
            return true;
        });
        return this;
    }

    public interface onItemCommonClickListener {

        void onItemClickListener(int position);

        void onItemLongClickListener(int position);
    }
}
