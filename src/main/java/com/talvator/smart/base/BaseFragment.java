/*
 * Inflates the fragment's layout and, each time its view is created, runs initView, initListener
 * and initData in that order, then registers with EventBus if the class declares @Subscribe
 * methods. onDestroy closes the waiting dialog and unregisters. Presenter callbacks such as toasts
 * and the waiting dialog may arrive on worker threads, so they are moved to the main thread
 * through mainHandler. When the host is a BaseActivity, the waiting dialog is the host's own, so
 * the fragment and the activity share one dialog. A fragment-owned PromptDialog is only used under
 * other hosts.
 */
package com.talvator.smart.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talvator.smart.application.MyApplication;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.BaseViewIF;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Root of the app's fragments: inflates the layout, runs the init steps once the subclass has
 * bound its views (after onCreateView returned), and gives presenters what BaseViewIF promises.
 */
public abstract class BaseFragment extends Fragment implements BaseViewIF {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    private PromptDialog promptDialog;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that getContext can still return a context when super.getContext() gives null
        // after the fragment is detached.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again, for example after the fragment returns from the back
        // stack, so the init steps may run more than once; the isRegistered check below keeps
        // EventBus from registering twice.
        initView(view, savedInstanceState);
        initListener();
        initData();
        // Fragments with @Subscribe methods that did not register in an init step are registered
        // here.
        if (!EventBus.getDefault().isRegistered(this) && BaseActivity.hasSubscriberMethods(getClass())) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Runs before unregistering, so a dialog left open by a pending request does not outlive
        // the fragment.
        dismissImmediatelyAwaitDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * Back key from the host; true means the fragment handled it.
     */
    public abstract boolean onBack();

    @Override
    public Context getContext() {
        Context context = super.getContext();
        // Falls back to the context saved in onAttach.
        return context != null ? context : mContext;
    }

    @Override
    public void showToast(final String msg) {
        // A late callback on a detached fragment still shows its toast through the application
        // context; if both are null, nothing is shown.
        final Context context = getActivity() != null ? getActivity() : MyApplication.applicationContext;
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Posted through mainHandler because a fragment has no runOnUiThread; context was
            // captured above, so a later detach does not change it.
            mainHandler.post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Closes the host activity.
     */
    @Override
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, false);
    }

    @Override
    public void startActivity(Class<?> cls, boolean isFinish) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Goes through Fragment.startActivity, which starts the screen from the host activity.
        startActivity(new Intent(activity, cls));
        if (isFinish) {
            activity.finish();
        }
    }

    /**
     * Uses the host screen's waiting dialog when there is one, else a dialog of its own.
     */
    @Override
    public void showAwaitDialog(final int resId) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts itself so the checks and the dialog work below always run on the main
            // thread.
            mainHandler.post(() -> showAwaitDialog(resId));
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showAwaitDialog(resId);
            return;
        }
        if (promptDialog == null) {
            promptDialog = new PromptDialog(activity);
        }
        promptDialog.dismissImmediately();
        promptDialog.showLoading(getResources().getString(resId), false);
    }

    @Override
    public void dismissAwaitDialog() {
        // Always posted, even from the main thread, so it runs after a show that a worker thread
        // posted earlier, because the handler keeps posts in order.
        mainHandler.post(this::dismissImmediatelyAwaitDialog);
    }

    @Override
    public void dismissImmediatelyAwaitDialog() {
        Activity activity = getActivity();
        // Closes both the host's dialog and its own, since showAwaitDialog may have used either
        // one.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissImmediatelyAwaitDialog();
        }
        if (promptDialog != null) {
            promptDialog.dismissImmediately();
        }
    }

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
