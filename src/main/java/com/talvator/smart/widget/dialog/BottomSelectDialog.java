/*
 * Builds a bottom-anchored dialog from a list of strings: onCreate inflates the layout and fills a
 * ListView through an inner adapter that reads the same names list. Style passed to
 * setItemColorAndSize is kept in fields and applied to the title, and to each row as it is bound,
 * so the call may come before or after the dialog is created. A row tap dismisses first and then
 * passes the row position to the listener, while the cancel row only dismisses. show() does
 * nothing once the owning activity is finishing.
 */
package com.talvator.smart.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvator.smart.R;

import java.util.List;

/**
 * Choice list sliding in at the bottom of the screen: a title, one row per choice and a cancel
 * row. Tapping a choice closes the dialog and reports its index.
 */
public class BottomSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * which is the index of the tapped choice in the names list.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int which, long id);
    }

    private final Activity activity;
    private final SelectDialogListener listener;
    private final List<String> names;
    private final String title;
    private int titleColor;
    private int itemColor;
    /**
     * Sizes are in sp and only take effect after setItemColorAndSize, because customStyle starts
     * false.
     */
    private int titleSize = 16;
    private int itemSize = 16;
    /**
     * While false, the title and rows keep the colours and sizes from their layouts. Once set it
     * never goes back to false.
     */
    private boolean customStyle = false;
    private TextView tvTitle;
    private SelectAdapter adapter;

    public BottomSelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names, String title) {
        super(activity, theme);
        this.activity = activity;
        this.listener = listener;
        this.names = names;
        this.title = title;
    }

    public BottomSelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        this(activity, theme, listener, names, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.dialog_bottom_select, null);
        // MATCH_PARENT width lets the sheet span the window, and Gravity.BOTTOM below pins it to
        // the bottom edge.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);

        tvTitle = view.findViewById(R.id.tv_select_title);
        ListView listView = view.findViewById(R.id.lv_select);
        TextView tvCancel = view.findViewById(R.id.tv_select_cancel);
        // A null title and an empty title both hide the title and its separator line.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
            view.findViewById(R.id.v_select_title_line).setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        adapter = new SelectAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        tvCancel.setOnClickListener(v -> dismiss());
        // Applies a style that was given before creation, when tvTitle and adapter were still
        // null.
        applyStyle();
    }

    /**
     * Colours and text sizes (sp) of the title and of the choices.
     */
    public void setItemColorAndSize(int titleColor, int itemColor, int titleSize, int itemSize) {
        this.titleColor = titleColor;
        this.itemColor = itemColor;
        this.titleSize = titleSize;
        this.itemSize = itemSize;
        this.customStyle = true;
        // Before onCreate both views are null, so this call only stores the values and onCreate
        // applies them later.
        applyStyle();
    }

    private void applyStyle() {
        if (tvTitle != null && customStyle) {
            tvTitle.setTextColor(titleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        }
        if (adapter != null) {
            // Rebinds the visible rows so getView applies the new item colour and size.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is closed before the listener runs, so the listener already finds it
        // dismissed.
        dismiss();
        if (listener != null) {
            listener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void show() {
        // Skips showing while the activity is finishing, since its window is going away.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
    }

    private class SelectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names == null ? 0 : names.size();
        }

        @Override
        public String getItem(int position) {
            // names is non-null here: getCount returns 0 for a null list, so no row is ever
            // requested.
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            if (convertView == null) {
                // Rows are recycled, and the row layout must have a TextView at its root for this
                // cast.
                textView = (TextView) getLayoutInflater().inflate(R.layout.item_bottom_select, parent, false);
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(getItem(position));
            if (customStyle) {
                textView.setTextColor(itemColor);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemSize);
            }
            return textView;
        }
    }
}
