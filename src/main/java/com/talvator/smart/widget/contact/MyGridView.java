package com.talvator.smart.widget.contact;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same full-height grid as com.talvator.smart.widget.MyGridView, under the name the device
 * add screen imports.
 */
public class MyGridView extends com.talvator.smart.widget.MyGridView {

    /**
     * Both constructors only forward; all measuring comes from the parent grid.
     */
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
