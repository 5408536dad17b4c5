/*
 * Builds a horizontal, vertically centred row by inflating its layout into itself, then fills the
 * icon and the text from layout attributes. Without attributes, whatever the inflated layout shows
 * stays as it is.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Menu row: an icon, a text and an arrow (MyItemView attributes miv_icon and miv_text).
 */
public class MyItemView extends LinearLayout {

    public MyItemView(Context context) {
        this(context, null);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.combination_my_item_view, this, true);
        ImageView ivIcon = findViewById(R.id.iv_my_item_icon);
        TextView tvText = findViewById(R.id.tv_my_item_text);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
            int icon = a.getResourceId(R.styleable.MyItemView_miv_icon, 0);
            // A resource id of 0 means no icon was given. The icon view is then removed from the
            // row instead of being left blank, so the text moves to the start.
            if (icon != 0) {
                ivIcon.setImageResource(icon);
            } else {
                ivIcon.setVisibility(GONE);
            }
            tvText.setText(a.getString(R.styleable.MyItemView_miv_text));
            a.recycle();
        }
    }
}
