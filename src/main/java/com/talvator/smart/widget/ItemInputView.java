/*
 * Input row with a title label and an edit field; the title, hint and text color come from XML
 * attributes. Constructors that take an attribute set inflate the layout and read those attributes
 * in initWidget. The getters and setters then work on the cached edit field.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvator.smart.R;

public class ItemInputView extends RelativeLayout {
    String titleStr;
    int editColor;
    String editHint;
    TextView tv_title;
    EditText et_name;

    public ItemInputView(Context context) {
        super(context);
    }

    public ItemInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.combination_item_input_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView);
        initWidget(a);
    }


    /**
     * Reads the ItemInputView styleable by index: 2 for the title, 1 for the hint and 0 for the
     * text color, which falls back to black when absent. An empty or missing hint keeps the
     * layout's own hint.
     */
    private void initWidget(TypedArray a) {
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_name = (EditText) findViewById(R.id.et_name);
        titleStr = a.getString(2);
        editHint = a.getString(1);
        editColor = a.getColor(0, getResources().getColor(android.R.color.black));
        tv_title.setText(titleStr);
        if (editHint != null && editHint.length() > 0) {
            et_name.setHint(editHint);
        }
        et_name.setTextColor(editColor);
        a.recycle();
    }

    /**
     * The text is trimmed, so input of only spaces returns an empty string.
     */
    public String getEditTextStr() {
        return et_name.getText().toString().trim();
    }

    /**
     * Puts the cursor after the last character; des must not be null because its length is read.
     */
    public void setEditTextStr(String des) {
        et_name.setText(des);
        et_name.setSelection(des.length());
    }

    public EditText getEditText() {
        return et_name;
    }
}
