/*
 * Wraps PopupWindow so that showing it dims the host activity's window and dismissing restores it,
 * with all settings gathered in a Builder. create resolves the content view, detaches it from any
 * old parent and passes the Builder's fields to the private constructor. It then hands the view to
 * the ViewInterface so the caller can wire its children. The dim level is fixed when the popup is
 * built and applied after each show; dismiss always resets the alpha to 1.
 */
package com.talvator.smart.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built with a Builder: content view, size, animation, whether a touch outside closes
 * it, and a dim level for the screen behind it (restored when the popup closes).
 */
public class CommonPopupWindow extends PopupWindow {

    /**
     * Lets the caller find and wire the popup's child views once it is built; layoutResId is the
     * inflated layout, or 0 when a ready view was given.
     */
    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    /**
     * Used only to find the activity whose window is dimmed.
     */
    private final Context context;
    private final float backGroundLevel;

    private CommonPopupWindow(Builder builder, View contentView) {
        // Width and height default to WRAP_CONTENT unless setWidthAndHeight was called.
        super(contentView, builder.width, builder.height);
        this.context = builder.context;
        this.backGroundLevel = builder.backGroundLevel;
        // A transparent background, so only the content view is seen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        // Focus follows the same flag as outside touches: true enables both, and false disables
        // both.
        setFocusable(builder.outsideTouchable);
        // 0 means no style was set, which keeps PopupWindow's default animation.
        if (builder.animationStyle != 0) {
            setAnimationStyle(builder.animationStyle);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Dimming happens after super has shown the popup, on every show call.
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(backGroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The alpha is reset to 1 whatever level was used, which also clears FLAG_DIM_BEHIND.
        setWindowAlpha(1.0f);
    }

    /**
     * Dims (alpha below 1) or restores the window of the activity behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        // With a context that is no activity, or wraps none (an application context, for example),
        // nothing is dimmed.
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        // For example, level 0.5 sets alpha 0.5 and adds the dim flag; 1.0, or anything above it,
        // clears the flag.
        if (alpha < 1.0f) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed params take effect only once they are written back here.
        window.setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found; a plain Context or null ends
        // the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * 0 means no layout; the two setView overloads clear each other's field, so the last call
         * wins.
         */
        private int layoutResId;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 1.0 leaves the screen behind unchanged.
         */
        private float backGroundLevel = 1.0f;
        private int animationStyle;
        private boolean outsideTouchable = true;
        private ViewInterface viewInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            this.layoutResId = 0;
            return this;
        }

        public Builder setView(int layoutResId) {
            this.view = null;
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Alpha of the screen behind the popup while it shows, 0 (dark) to 1 (unchanged).
         */
        public Builder setBackGroundLevel(float level) {
            this.backGroundLevel = level;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.viewInterface = listener;
            return this;
        }

        public CommonPopupWindow create() {
            // One of the setView overloads must have been called; otherwise this inflates resource
            // id 0.
            View contentView = view != null ? view : LayoutInflater.from(context).inflate(layoutResId, null);
            // A view reused from an earlier popup must leave its old parent first.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // The constructor reads the Builder's fields now, so later Builder changes do not
            // affect this popup.
            CommonPopupWindow popupWindow = new CommonPopupWindow(this, contentView);
            if (viewInterface != null) {
                // Runs after construction, so the caller's wiring sees the view already set in the
                // popup; layoutResId is 0 when a ready view was given.
                viewInterface.getChildView(contentView, layoutResId);
            }
            return popupWindow;
        }
    }
}
