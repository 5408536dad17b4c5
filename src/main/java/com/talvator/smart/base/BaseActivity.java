package com.talvator.smart.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.BaseViewIF;

import java.lang.reflect.Method;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Root of every screen: sets the layout, binds the views, runs the init steps in order and gives
 * the presenters what BaseViewIF promises (toasts, navigation, the waiting dialog).
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseViewIF {

    protected String TAG = getClass().getSimpleName();

    protected Activity mActivity;

    /**
     * The waiting dialog, created on first use and reused afterwards.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // A layout id of 0 skips setContentView, so the screen must build its content itself.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // Binding has to come before the init steps, which use the bound views.
        ButterKnife.bind(this);
        initBase();
        initView();
        initListener();
        initData();
        // This runs last, so a screen that registered itself in an init step is not registered
        // twice.
        registerEventBus();
    }

    /**
     * Many screens have @Subscribe methods without registering themselves, so the base registers
     * them once all init steps ran (a screen that registered itself in an init step is skipped).
     * EventBus refuses a subscriber without @Subscribe methods, so those are skipped too.
     */
    private void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this) && hasSubscriberMethods(getClass())) {
            EventBus.getDefault().register(this);
        }
    }

    static boolean hasSubscriberMethods(Class<?> clazz) {
        while (clazz != null) {
            String name = clazz.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")) {
                break;
            }
            try {
                for (Method method : clazz.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(Subscribe.class)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                // A class whose methods cannot be read is treated as having no subscribers.
            }
            clazz = clazz.getSuperclass();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed here so that it does not outlive the screen's window.
        dismissImmediatelyAwaitDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initBase();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Presenter callbacks may arrive on a worker thread, so the toast is always shown on the UI
     * thread.
     */
    @Override
    public void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            runOnUiThread(() -> Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void startActivity(Class<?> cls, boolean isFinish) {
        // The new screen is started before this one finishes.
        startActivity(new Intent(this, cls));
        if (isFinish) {
            finish();
        }
    }

    /**
     * Shows the waiting dialog with the given message; nothing is shown on a finishing screen.
     */
    @Override
    public void showAwaitDialog(final int resId) {
        // Posts itself to the UI thread, where the checks below then run.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showAwaitDialog(resId));
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (promptDialog == null) {
            promptDialog = new PromptDialog(this);
        }
        // A dialog that is already showing is closed first, so the new message replaces it.
        promptDialog.dismissImmediately();
        promptDialog.showLoading(getResources().getString(resId), false);
    }

    /**
     * Closes the waiting dialog; may be called from any thread.
     */
    @Override
    public void dismissAwaitDialog() {
        // runOnUiThread runs this at once on the UI thread and posts it from any other thread.
        runOnUiThread(this::dismissImmediatelyAwaitDialog);
    }

    @Override
    public void dismissImmediatelyAwaitDialog() {
        if (promptDialog != null) {
            promptDialog.dismissImmediately();
        }
    }

    /**
     * A finished request closes the waiting dialog; screens add their own handling on top.
     */
    @Override
    public void onSuccess(String message) {
        LogUtils.e(TAG, "onSuccess: " + message);
        dismissAwaitDialog();
    }

    @Override
    public void onFailure(String messageCode, String message) {
        LogUtils.e(TAG, "onFailure: " + messageCode + "..." + message);
        dismissAwaitDialog();
    }
}
