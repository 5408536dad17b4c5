// Stand-in for DynamicGrid 1.0 (org.askerov.dynamicgrid), which no registry serves: the adapter base of
// a DynamicGridView. It holds its own copy of the items (so a drag can reorder them), gives every item
// a stable id and leaves getView to subclasses.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Object> items = new ArrayList<>();
    /**
     * Keyed by identity, unlike the library's HashMap, so equal but distinct items get different
     * ids here.
     */
    private final Map<Object, Long> ids = new IdentityHashMap<>();
    private long nextId;
    private int columnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        this.items.addAll(items);
    }

    protected Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /** The items in their current order. */
    public List<Object> getItems() {
        return items;
    }

    /** Replaces all items. */
    public void set(List<?> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void add(Object item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        items.remove(item);
        ids.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /** The same item keeps the same id wherever it moves. */
    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        Long id = ids.get(item);
        if (id == null) {
            id = nextId++;
            ids.put(item, id);
        }
        return id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /** Moves an item from one position to another (used while dragging). */
    void reorderItems(int from, int to) {
        if (from < 0 || from >= items.size() || to < 0 || to >= items.size()) {
            return;
        }
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }
}
