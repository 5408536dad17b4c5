// Stand-in for AndroidPickers 1.0.x (cn.addapp.pickers), which no registry serves: a ListView that
// works as a wheel. It shows VISIBLE_ROWS rows; the middle one is the selected item, drawn in the
// selected colour between two divider lines. Scrolling settles on a row, and a tap moves the tapped
// row to the middle. The listener hears every change of the selected item.
package cn.addapp.pickers.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.common.LineConfig;

public class WheelListView extends ListView {

    public interface OnWheelChangeListener {
        void onItemSelected(int index, String item);
    }

    /** Rows shown at once; the selected row is the middle one. */
    private static final int VISIBLE_ROWS = 5;
    public static final int OFFSET = VISIBLE_ROWS / 2;
    /** How many times a looping wheel repeats its items. */
    private static final int LOOP_CYCLES = 200;

    private final int itemHeight;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final WheelAdapter adapter = new WheelAdapter();
    private List<String> items = new ArrayList<>();
    private int selectedIndex = -1;
    /** List position of the top row (see setItems). */
    private int topPosition;
    private int selectedTextColor = Color.BLACK;
    private int unSelectedTextColor = Color.GRAY;
    private boolean canLoop;
    private LineConfig lineConfig = new LineConfig();
    private OnWheelChangeListener onWheelChangeListener;

    public WheelListView(Context context) {
        this(context, null);
    }

    public WheelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (itemIndexAt(position) >= 0) {
                setSelection(Math.max(0, position - OFFSET));
                select(position);
            }
        });
    }

    /**
     * Shows the items with the row at list position {@code index} on top, so the selected item is
     * the one OFFSET rows below it. A looping wheel repeats the items, so any index maps back into
     * them; a wheel that does not loop has OFFSET blank rows above and below, so index is then the
     * selected item itself.
     */
    public void setItems(List<String> items, int index) {
        this.items = items == null ? new ArrayList<String>() : items;
        topPosition = index;
        selectedIndex = -1;
        adapter.notifyDataSetChanged();
        int top = Math.max(0, Math.min(index, adapter.getCount() - VISIBLE_ROWS));
        setSelection(top);
        selectedIndex = itemIndexAt(top + OFFSET);
        adapter.notifyDataSetChanged();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    public void setUnSelectedTextColor(int color) {
        unSelectedTextColor = color;
        adapter.notifyDataSetChanged();
    }

    /** A looping wheel repeats its items so it can be turned round and round. */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        this.canLoop = canLoop;
        setItems(items, topPosition);
    }

    public void setLineConfig(LineConfig lineConfig) {
        this.lineConfig = lineConfig;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    /** Index of the selected item in the list given to setItems, or -1 when there is none. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        linePaint.setColor(lineConfig.getColor());
        linePaint.setAlpha(lineConfig.getAlpha());
        linePaint.setStrokeWidth(lineConfig.getThick());
        float top = itemHeight * OFFSET;
        float bottom = top + itemHeight;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
    }

    /** After a scroll, snaps to the nearest row and selects the middle one. */
    private void settle() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int top = getFirstVisiblePosition();
        if (-first.getTop() > itemHeight / 2) {
            top++;
        }
        setSelection(top);
        select(top + OFFSET);
    }

    private void select(int position) {
        int index = itemIndexAt(position);
        if (index < 0 || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        topPosition = position - OFFSET;
        adapter.notifyDataSetChanged();
        if (onWheelChangeListener != null) {
            onWheelChangeListener.onItemSelected(index, items.get(index));
        }
    }

    /** The item a list position shows, or -1 for a blank padding row. */
    private int itemIndexAt(int position) {
        if (items.isEmpty()) {
            return -1;
        }
        if (canLoop) {
            return position % items.size();
        }
        int index = position - OFFSET;
        return index >= 0 && index < items.size() ? index : -1;
    }

    private class WheelAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (items.isEmpty()) {
                return 0;
            }
            return canLoop ? items.size() * LOOP_CYCLES : items.size() + OFFSET * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = itemIndexAt(position);
            return index < 0 ? "" : items.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                text.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            }
            int index = itemIndexAt(position);
            text.setText(index < 0 ? "" : items.get(index));
            text.setTextColor(index >= 0 && index == selectedIndex ? selectedTextColor : unSelectedTextColor);
            return text;
        }
    }
}
