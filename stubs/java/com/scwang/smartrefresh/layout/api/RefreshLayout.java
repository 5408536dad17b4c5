// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh), which no registry serves:
// the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    /** The layout's own view. */
    ViewGroup getLayout();
}
