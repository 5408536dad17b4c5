/*
 * Inflates a fixed row layout into this RelativeLayout and keeps references to its four child
 * views. The constructor fills them from layout attributes, and the getters and setters read and
 * change them later.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Settings row: a label on the left, a value on the right, an arrow and a bottom line. Layout
 * attributes (ItemView styleable): item_left_text, item_right_text, item_right_image_visible,
 * item_line_visible.
 */
public class ItemView extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivRight;
    private View vLine;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot set to true, the inflated children are added to this view, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.combination_item_view, this, true);
        tvLeft = findViewById(R.id.tv_item_left);
        tvRight = findViewById(R.id.tv_item_right);
        ivRight = findViewById(R.id.iv_item_right);
        vLine = findViewById(R.id.v_item_line);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
            // A missing text attribute yields null, which leaves the label empty.
            tvLeft.setText(a.getString(R.styleable.ItemView_item_left_text));
            tvRight.setText(a.getString(R.styleable.ItemView_item_right_text));
            // The arrow and the line stay shown when their attribute is absent.
            ivRight.setVisibility(a.getBoolean(R.styleable.ItemView_item_right_image_visible, true) ? VISIBLE : GONE);
            vLine.setVisibility(a.getBoolean(R.styleable.ItemView_item_line_visible, true) ? VISIBLE : GONE);
            a.recycle();
        }
    }

    public String getLeftText() {
        // Returns the shown text as a String; an empty label gives an empty string.
        return tvLeft.getText().toString();
    }

    public void setLeftText(String text) {
        tvLeft.setText(text);
    }

    public String getRightText() {
        return tvRight.getText().toString();
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    /**
     * Shows or hides the arrow; a row without arrow is not editable.
     */
    public void setRightImageVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        ivRight.setVisibility(visibility);
    }
}
