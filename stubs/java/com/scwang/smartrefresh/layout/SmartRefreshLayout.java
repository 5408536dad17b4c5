// Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh), which no registry serves: a layout
// around one content view with an optional header (WaterDropHeader) and footer (ClassicsFooter). A
// refresh starts with autoRefresh() or by releasing a downward swipe that began with the content at
// its top; loading more starts with autoLoadMore() or by releasing an upward swipe with the content
// at its end. Either one sets the state and calls its listener on the main thread (the real layout
// is asynchronous too) until finishRefresh/finishLoadMore return the state to None. The header is
// shown while refreshing, the footer while loading (and for "no more data" when asked).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshState state = RefreshState.None;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean footerFollowWhenLoadFinished;
    private float footerTriggerRate = 1f;
    /** Swipe length (px) that starts a refresh; load-more takes it times the footer trigger rate. */
    private final float pullDistance;
    private float downY;
    private boolean downAtTop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof WaterDropHeader || child instanceof ClassicsFooter) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL
                        | (child instanceof WaterDropHeader ? Gravity.TOP : Gravity.BOTTOM);
            }
        }
        updateIndicators();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header and footer are drawn over the content whatever their order in the layout.
        View header = null;
        View footer = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WaterDropHeader) {
                header = child;
            } else if (child instanceof ClassicsFooter) {
                footer = child;
            }
        }
        if (header != null) {
            header.bringToFront();
        }
        if (footer != null) {
            footer.bringToFront();
        }
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        onRefreshListener = listener;
        onLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
    }

    /** Whether the footer stays shown with "No more data" once there is no more data. */
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        footerFollowWhenLoadFinished = enabled;
        updateIndicators();
    }

    /** Starts a refresh as if pulled down; false when refresh is disabled or the layout is busy. */
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Refreshing;
        // The content is reloaded from the start, so there may be more data again.
        noMoreData = false;
        updateIndicators();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state == RefreshState.Refreshing && onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        });
        return true;
    }

    /** Starts loading more as if pulled up; false when disabled, busy or out of data. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return false;
        }
        state = RefreshState.Loading;
        updateIndicators();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state == RefreshState.Loading && onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore(this);
            }
        });
        return true;
    }

    public void finishRefresh() {
        finishRefresh(true);
    }

    public void finishRefresh(boolean success) {
        // The success flag is ignored here, while the real layout shows it in the header before
        // closing.
        if (state == RefreshState.Refreshing) {
            state = RefreshState.None;
            updateIndicators();
        }
    }

    public void finishLoadMore() {
        finishLoadMore(true);
    }

    public void finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            state = RefreshState.None;
            updateIndicators();
        }
    }

    /** Ends loading and stops further loading until the next refresh. */
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore(true);
        updateIndicators();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getContent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downAtTop = content == null || !content.canScrollVertically(-1);
                break;
            // Unlike the real layout, the content is never dragged with the finger; only the swipe
            // length on release counts.
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                if (downAtTop && dy > pullDistance) {
                    autoRefresh();
                } else if (-dy > pullDistance * footerTriggerRate
                        && (content == null || !content.canScrollVertically(1))) {
                    autoLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** The first child that is neither the header nor the footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof WaterDropHeader) && !(child instanceof ClassicsFooter)) {
                return child;
            }
        }
        return null;
    }

    private void updateIndicators() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof WaterDropHeader) {
                child.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
            } else if (child instanceof ClassicsFooter) {
                ClassicsFooter footer = (ClassicsFooter) child;
                if (state == RefreshState.Loading) {
                    footer.setText("Loading...");
                    footer.setVisibility(VISIBLE);
                } else if (noMoreData && footerFollowWhenLoadFinished) {
                    footer.setText("No more data");
                    footer.setVisibility(VISIBLE);
                } else {
                    footer.setVisibility(GONE);
                }
            }
        }
    }
}
