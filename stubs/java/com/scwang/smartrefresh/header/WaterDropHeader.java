// Stand-in for SmartRefreshHeader 1.1.0 (com.scwang.smartrefresh.header), which no registry serves:
// the header over the content, a spinner that SmartRefreshLayout shows while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class WaterDropHeader extends ProgressBar {

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
