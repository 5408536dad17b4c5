package com.talvator.smart.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.widget.dialog.CommonHintDialog;

/**
 * Screen with a top bar: the subclass layout is placed under a Toolbar that carries a centred
 * title, an optional left (navigation) button and an optional right text button (an options
 * menu item, so it can be changed at runtime). It also holds the common hint dialogs.
 */
public abstract class BaseToolBarActivity extends BaseActivity {

    /**
     * Click callback of the top bar buttons; it takes no view so lambdas and method references
     * such as this::finish fit.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * Id of the right button's menu item, looked up in onPrepareOptionsMenu and
     * onOptionsItemSelected.
     */
    private static final int MENU_ITEM_RIGHT = 1;

    protected Toolbar mToolbar;
    private TextView tvTopTitle;
    private String rightButtonText;
    private OnClickListener onRightClickListener;

    /**
     * Two-button hint dialog (cancel and confirm).
     */
    protected CommonHintDialog mCommonHintDialog;
    /**
     * Hint dialog with one button.
     */
    protected CommonHintDialog mSingleCommonDialog;
    /**
     * Hint dialog with the confirm button on the right.
     */
    protected CommonHintDialog mRightOkDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Toolbar below is the action bar, so the window must not add one of its own.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.onCreate calls setContentView, and window features must be requested before
        // content is set, so the request comes first.
        super.onCreate(savedInstanceState);
    }

    /**
     * Wraps the subclass layout in the top bar layout; the subclass views stay reachable through
     * findViewById, so view binding works as usual.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent; super.setContentView gives the root its layout params.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_base_toolbar, null);
        FrameLayout content = root.findViewById(R.id.fl_base_content);
        // attachToRoot is true, so the subclass layout goes straight into the content frame.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        super.setContentView(root);
        mToolbar = root.findViewById(R.id.tb_base_toolbar);
        tvTopTitle = root.findViewById(R.id.tv_base_title);
        // The Toolbar becomes the action bar, so options menu items (the right button) show up in
        // it.
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden; tvTopTitle shows the centred one instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void setTopTitle(String title) {
        // Null when setContentView never ran (layout id 0), and then the call does nothing.
        if (tvTopTitle != null) {
            tvTopTitle.setText(title);
        }
    }

    public void setTopLeftButton(int iconResId, final OnClickListener onClickListener) {
        // No Toolbar exists when setContentView never ran.
        if (mToolbar == null) {
            return;
        }
        mToolbar.setNavigationIcon(iconResId);
        mToolbar.setNavigationOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick();
            }
        });
    }

    /**
     * Sets (or replaces) the right text button; the options menu is rebuilt to show it.
     */
    public void setTopRightButton(String text, OnClickListener onClickListener) {
        this.rightButtonText = text;
        this.onRightClickListener = onClickListener;
        // Rebuilds the menu through onCreateOptionsMenu. A null text removes the button.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (rightButtonText != null) {
            menu.add(Menu.NONE, MENU_ITEM_RIGHT, Menu.NONE, rightButtonText)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(MENU_ITEM_RIGHT);
        if (item != null && rightButtonText != null) {
            item.setTitle(rightButtonText);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ITEM_RIGHT) {
            if (onRightClickListener != null) {
                onRightClickListener.onClick();
            }
            // The click counts as handled even with no listener, so it never reaches the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Hint with cancel and confirm; the confirm listener decides whether to dismiss.
     */
    public void showCommonHintDialog(String content, View.OnClickListener confirmListener) {
        // Any open hint is closed first, so only one shows and the field holds the newest.
        dismissCommonHintDialog();
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(this)
                .setContent(content);
        // The confirm listener does not close the dialog; the caller has to call
        // dismissCommonHintDialog.
        builder.setPositiveButton(getResources().getString(R.string.confirm), confirmListener);
        builder.setNegativeButton(getResources().getString(R.string.cancel), v -> dismissCommonHintDialog());
        mCommonHintDialog = builder.create();
        showFullWidth(mCommonHintDialog);
    }

    public void dismissCommonHintDialog() {
        if (mCommonHintDialog != null && mCommonHintDialog.isShowing()) {
            mCommonHintDialog.dismiss();
        }
    }

    /**
     * Hint with one button whose text and action the caller gives.
     */
    public void showSingleCommonDialog(String content, String buttonText, View.OnClickListener listener) {
        // Only one single-button hint shows at a time.
        if (mSingleCommonDialog != null && mSingleCommonDialog.isShowing()) {
            mSingleCommonDialog.dismiss();
        }
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(this)
                .setContent(content);
        builder.setPositiveButton(buttonText, listener);
        mSingleCommonDialog = builder.create();
        showFullWidth(mSingleCommonDialog);
    }

    /**
     * Hint in the right-OK layout: cancel on the left, confirm (the caller's listener) on the
     * right.
     */
    public void showRightOkDialog(String content, View.OnClickListener confirmListener) {
        dismissRightOkDialog();
        CommonHintDialog.Builder builder = new CommonHintDialog.Builder(this)
                .setContent(content)
                .setLayoutId(R.layout.custom_dialog_right_ok);
        // In this layout the positive slot holds cancel and the negative slot holds confirm, which
        // puts confirm on the right.
        builder.setPositiveButton(getResources().getString(R.string.cancel), v -> dismissRightOkDialog());
        builder.setNegativeButton(getResources().getString(R.string.confirm), confirmListener);
        mRightOkDialog = builder.create();
        showFullWidth(mRightOkDialog);
    }

    public void dismissRightOkDialog() {
        if (mRightOkDialog != null && mRightOkDialog.isShowing()) {
            mRightOkDialog.dismiss();
        }
    }

    /**
     * Shows the dialog across the screen width with 20dp side margins.
     */
    private void showFullWidth(CommonHintDialog dialog) {
        // A finishing screen shows nothing, though the caller's field still holds the new dialog.
        if (isFinishing()) {
            return;
        }
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width with 20dp of decor padding on each side. The attributes are set after
            // show().
            window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
