package com.talvator.smart.widget;

import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Tab styling the design library offers no setter for: an indicator only as wide as the tab's
 * text, and tabs as wide as their content. The tab strip is reached by reflection; if that fails
 * the tabs keep the library's look.
 */
public class TabLayoutUtils {
    private static final String TAG = "TabLayoutUtils";

    private TabLayoutUtils() {
    }

    /**
     * Shrinks each tab to its text width plus margins, so the indicator underlines just the text.
     * Runs after layout, when the text widths are known.
     */
    public static void setTabLayout(final TabLayout tabLayout) {
        // Posted so it runs after the pending layout, when the tab views have their widths.
        tabLayout.post(() -> {
            LinearLayout tabStrip = getTabStrip(tabLayout);
            if (tabStrip == null) {
                return;
            }
            int margin = (int) (12 * tabLayout.getResources().getDisplayMetrics().density);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                // Padding is cleared before measuring, so the tab's width becomes exactly the text
                // width.
                tabView.setPadding(0, 0, 0, 0);
                int width = textWidth(tabView);
                // A tab with no measurable width keeps its library layout params.
                if (width <= 0) {
                    continue;
                }
                // Children of the LinearLayout tab strip carry LinearLayout params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                // Weight 0 keeps the strip from spreading the leftover width, which would override
                // the set width.
                params.weight = 0;
                params.leftMargin = margin;
                params.rightMargin = margin;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        });
    }

    /**
     * Makes every tab as wide as its content (custom views included) instead of sharing the
     * width equally.
     */
    public static void setTabLayoutToWrapContent(final TabLayout tabLayout) {
        tabLayout.post(() -> {
            LinearLayout tabStrip = getTabStrip(tabLayout);
            if (tabStrip == null) {
                return;
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.weight = 0;
                tabView.setLayoutParams(params);
            }
            // One layout pass after all params are changed.
            tabStrip.requestLayout();
        });
    }

    private static LinearLayout getTabStrip(TabLayout tabLayout) {
        try {
            // A private field of the design library. If it is missing or not a LinearLayout, the
            // catch returns null and both methods do nothing.
            Field field = TabLayout.class.getDeclaredField("mTabStrip");
            field.setAccessible(true);
            return (LinearLayout) field.get(tabLayout);
        } catch (Exception e) {
            Log.e(TAG, "getTabStrip: " + e.getMessage());
            return null;
        }
    }

    /**
     * Width of the tab's own text view, or of its custom view's width when it has one.
     */
    private static int textWidth(View tabView) {
        try {
            Field field = tabView.getClass().getDeclaredField("mTextView");
            field.setAccessible(true);
            TextView textView = (TextView) field.get(tabView);
            if (textView != null && textView.getVisibility() == View.VISIBLE && textView.getText().length() > 0) {
                int width = textView.getWidth();
                if (width == 0) {
                    // A view not laid out yet has width 0. measure(0, 0) uses UNSPECIFIED specs
                    // and yields the text's natural width.
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }
                return width;
            }
        } catch (Exception e) {
            Log.e(TAG, "textWidth: " + e.getMessage());
        }
        return tabView.getWidth();
    }
}
