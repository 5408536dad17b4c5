/*
 * A row view that inflates its layout into itself and fills a left image, an upper and a lower
 * text, a right label with an optional drawable, a click area and a divider from XML attributes.
 * The one-argument constructor calls the two-argument one with null attributes, so the child
 * lookups always run. Image, size, colour and text-size attributes replace the layout's own
 * settings only when they are given; the texts, the lower text's visibility and the click area and
 * divider visibilities are always set from the attributes or their defaults.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvator.smart.R;

/**
 * Row with a left picture, an upper and a lower text and a right label with an arrow (for example
 * "add condition" in the scene editor). Filled from the AddItemView attributes; its layout
 * combination_add_item_view also serves as the scene condition row.
 */
public class AddItemView extends RelativeLayout {

    private ImageView ivLeft;
    private TextView tvUp;
    private TextView tvDown;
    private TextView tvRight;
    private View vLine;

    public AddItemView(Context context) {
        this(context, null);
    }

    public AddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the inflated children become children of this view, so the
        // findViewById lookups below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.combination_add_item_view, this, true);
        ivLeft = findViewById(R.id.iv_left_image);
        tvUp = findViewById(R.id.tv_up_text);
        tvDown = findViewById(R.id.tv_down_text);
        tvRight = findViewById(R.id.tv_right);
        vLine = findViewById(R.id.tv_line);
        // A row built in code has no attributes and keeps the layout's own image, texts and
        // visibilities.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddItemView);
        // 0 means no resource was given, so the layout's image stays.
        int leftImage = a.getResourceId(R.styleable.AddItemView_aiv_add_left_image, 0);
        if (leftImage != 0) {
            ivLeft.setImageResource(leftImage);
        }
        ivLeft.setAlpha(a.getFloat(R.styleable.AddItemView_aiv_add_image_alpha, 1f));
        int width = a.getDimensionPixelSize(R.styleable.AddItemView_aiv_add_left_image_width, 0);
        int height = a.getDimensionPixelSize(R.styleable.AddItemView_aiv_add_left_image_height, 0);
        // Both sizes must be positive to apply; for example, a width of 48px with no height keeps
        // the layout's size.
        if (width > 0 && height > 0) {
            ivLeft.getLayoutParams().width = width;
            ivLeft.getLayoutParams().height = height;
        }
        tvUp.setText(a.getString(R.styleable.AddItemView_aiv_text_up_value));
        if (a.hasValue(R.styleable.AddItemView_aiv_text_up_color)) {
            tvUp.setTextColor(a.getColor(R.styleable.AddItemView_aiv_text_up_color, 0));
        }
        String down = a.getString(R.styleable.AddItemView_aiv_text_down);
        tvDown.setText(down);
        // Without an explicit flag, the lower text is visible only when some lower text was given;
        // otherwise it is GONE.
        boolean downVisible = a.getBoolean(R.styleable.AddItemView_aiv_text_down_visible, down != null);
        tvDown.setVisibility(downVisible ? VISIBLE : GONE);
        if (a.hasValue(R.styleable.AddItemView_aiv_down_text_color)) {
            tvDown.setTextColor(a.getColor(R.styleable.AddItemView_aiv_down_text_color, 0));
        }
        if (a.hasValue(R.styleable.AddItemView_aiv_down_text_size)) {
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being
            // scaled again as sp.
            tvDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.AddItemView_aiv_down_text_size, 0));
        }
        tvRight.setText(a.getString(R.styleable.AddItemView_aiv_right_text));
        if (a.hasValue(R.styleable.AddItemView_aiv_right_text_color)) {
            tvRight.setTextColor(a.getColor(R.styleable.AddItemView_aiv_right_text_color, 0));
        }
        if (a.hasValue(R.styleable.AddItemView_aiv_right_text_size)) {
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.AddItemView_aiv_right_text_size, 0));
        }
        int rightImage = a.getResourceId(R.styleable.AddItemView_aiv_right_image, 0);
        if (rightImage != 0) {
            // The image sits at its intrinsic size after the right label; this call sets the other
            // three sides to no drawable.
            tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightImage, 0);
        }
        // The click area and the divider are shown unless their attributes say false.
        findViewById(R.id.ll_click).setVisibility(a.getBoolean(R.styleable.AddItemView_aiv_right_visible, true) ? VISIBLE : GONE);
        vLine.setVisibility(a.getBoolean(R.styleable.AddItemView_aiv_line_visible, true) ? VISIBLE : GONE);
        // The TypedArray must not be read after it is recycled, so this call stays after the last
        // attribute read.
        a.recycle();
    }
}
