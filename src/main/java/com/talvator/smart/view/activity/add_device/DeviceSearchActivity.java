/*
 * Runs the device search screen. On opening it asks the presenter to start searching and, when
 * given an ieee extra, to add that device directly. The presenter answers through startSearch,
 * which starts an 80-second countdown and a spinning loader, or through startSearchFailure;
 * stopSearch ends both and tells the presenter to stop. Found devices arrive as DeviceAddEvent on
 * the main thread, are recorded as a pending operation in stored preferences, and are offered in a
 * dialog for naming. A non-null mTimer marks a running search, and searchStatus decides what the
 * cancel button does.
 */
package com.talvator.smart.view.activity.add_device;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.DeviceAddEvent;
import com.talvator.smart.presenter.DeviceSearchPresenter;
import com.talvator.smart.presenter.presenter_interface.DeviceSearchPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.view_interface.DeviceSearchViewIF;
import com.talvator.smart.widget.dialog.DeviceAddDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备搜索
 */

public class DeviceSearchActivity extends BaseToolBarActivity implements DeviceSearchViewIF {

    @BindView(R.id.tv_search_countdown)
    TextView tvSearchCountdown;
    @BindView(R.id.tv_search_hint)
    TextView tvSearchHint;
    @BindView(R.id.tv_loading)
    TextView tvLoading;
    @BindView(R.id.tv_search_manual)
    TextView tvSearchManual;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;

    /**
     * Non-null only while a search runs. startSearch and stopSearch both test it, so repeated
     * start calls don't create a second timer and stop calls without a search do nothing.
     */
    CountDownTimer mTimer;
    DeviceSearchPresenterIF mDeviceSearchPresenterIF;
    ObjectAnimator objectAnimator;
    /**
     * Set true in startSearch and false in stopSearch. The cancel button reads it to choose
     * between stopping and requesting a new search.
     */
    boolean searchStatus = false;// 搜索开关状态;true为打开

    List<DeviceBean> mDeviceBeanList = new ArrayList<>();
    /**
     * Set when a DeviceAddEvent arrives and reset at each search start. onFinish reads it to
     * choose between the search-ended text and the no-device failure state.
     */
    boolean isSearchDevice = false;
    int mDeviceBeanListPosition = -1;

    @Override
    public void initBase() {
        mDeviceSearchPresenterIF = new DeviceSearchPresenter(this);
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.device_search));
    }

    @Override
    public void initListener() {
        tvSearchManual.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                startActivity(DeviceManuallyAddActivity.class, true);
            }
        });
        tvSearchCancel.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // This click only sets the requesting hint. The countdown UI changes later, in
                // startSearch or startSearchFailure.
                if (searchStatus) {
                    stopSearch();
                } else {
                    tvSearchHint.setText(R.string.requesting);
                    mDeviceSearchPresenterIF.startSearchDevice();
                }
            }
        });
        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                // Back asks the presenter to stop searching before closing the screen.
                mDeviceSearchPresenterIF.stopSearchDevice();
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The search is requested before the ieee extra is read, so with an ieee value both the
        // search and the direct add are requested, and the cancel button is hidden.
        mDeviceSearchPresenterIF.startSearchDevice();
        String ieee = getIntent().getStringExtra("ieee");
        if (!TextUtils.isEmpty(ieee)) {
            tvSearchCancel.setVisibility(View.INVISIBLE);
            mDeviceSearchPresenterIF.addDeviceWithIEEE(ieee);
        }
    }

    @Override
    public void startSearchSucceed() {
    }

    @Override
    public void startSearch() {
        if (mTimer == null) {
            tvSearchCountdown.setVisibility(View.VISIBLE);
            tvSearchHint.setText(R.string.device_searching);
            isSearchDevice = false;
            mDeviceBeanListPosition = -1;
            tvLoading.setBackgroundResource(R.mipmap.icon_loding);
            searchStatus = true;
            tvSearchHint.setText(getResources().getString(R.string.device_searching));
            tvSearchCancel.setText(getResources().getString(R.string.device_search_cancel));
            // Runs for 80 000 ms with 1 000 ms ticks. A tick with 79 400 ms left shows 79S because
            // integer division drops the remainder, and the isFinishing check skips text updates
            // while the activity is closing.
            mTimer = new CountDownTimer(80 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isFinishing()) {
                        tvSearchCountdown.setText((int) (millisUntilFinished / 1000) + "S");
                    }
                }

                @Override
                public void onFinish() {
                    // stopSearch runs first and writes its cancelled texts, and the lines below
                    // then overwrite them, so this order decides what the user finally sees.
                    // Because stopSearch nulls mTimer, a new search can start afterwards.
                    stopSearch();
                    if (isSearchDevice) {
                        tvSearchCountdown.setText(R.string.device_search_end);
                        tvSearchHint.setText("");
                        tvSearchCancel.setText(R.string.device_search_again);
                    } else {
                        tvSearchCountdown.setText(R.string.device_searching_no);
                        tvLoading.setBackgroundResource(R.mipmap.icon_configurethenetwork_failure);
                    }
                }
            };
            mTimer.start();
            // A fresh animator is created for each search: one full counter-clockwise turn every 2
            // seconds, linear, repeating until stopSearch pauses it.
            objectAnimator = ObjectAnimator.ofFloat(tvLoading, "rotation", 0, -360);
            objectAnimator.setDuration(2 * 1000);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
        }
    }

    @Override
    public void stopSearch() {
        if (mTimer != null) {
            mDeviceSearchPresenterIF.stopSearchDevice();
            mTimer.cancel();
            mTimer = null;
            searchStatus = false;
            tvSearchCountdown.setText(R.string.device_search_cancel_2);
            tvSearchHint.setText("");
            tvSearchCancel.setText(R.string.device_search_again);
            // Pausing leaves the loader at its current angle. startSearch builds a new animator
            // rather than resuming this one.
            objectAnimator.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(DeviceAddEvent deviceAddEvent) {
        isSearchDevice = true;
        // Reads the stored operation list, appends one record and writes the whole list back. The
        // record carries action 200, the current user and home, the device identity and default
        // name, and upload false. Its uptime is in whole seconds, for example 1234567 ms gives
        // 1234.
        List<DeviceOperation> deviceOperations = FbSPUtils.getInstance().getDeviceOperations();
        deviceOperations.add(new DeviceOperation()
                .setAction("200")// 动作
                .setObjectid(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid())// 用户编号
                .setUsername(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getUsername())// 用户名/昵称
                .setHomeid(FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid())// 家编号
                .setHomename(FbSPUtils.getInstance().getCurrentHomeInfo().getHomename())// 家名称
                .setBindid(deviceAddEvent.getDeviceBean().getBindid())
                .setDevicetype(deviceAddEvent.getDeviceBean().getDevicetype())
                .setName(FbDeviceUtils.getDeviceType(deviceAddEvent.getDeviceBean().getDeviceid(),
                        deviceAddEvent.getDeviceBean().getZonetype(),
                        deviceAddEvent.getDeviceBean().getSnid(),
                        deviceAddEvent.getDeviceBean().getUuid()).getDefaultName())// 设备默认的昵称
                .setUuid(deviceAddEvent.getDeviceBean().getUuid())// 设备uuid
                .setUptime("" + System.currentTimeMillis() / 1000)// 操作时间
                .setUpload(false)//上传状态
                .setExpand("添加设备"));//扩展预留
        FbSPUtils.getInstance().saveDeviceOperations(deviceOperations);
        showDeviceAddDialog(deviceAddEvent.getDeviceBean());
    }

    @Override
    public void showDeviceAddDialog(DeviceBean deviceBean) {
        DeviceAddDialog.Builder builder = new DeviceAddDialog.Builder(getContext());
        // The edit box is prefilled with the default name that FbDeviceUtils derives from the
        // device id, zone type, snid and uuid, the same name stored in the operation record.
        builder.setTitle(R.string.device_add).setEditStr(FbDeviceUtils.getDeviceType(deviceBean.getDeviceid(), deviceBean.getZonetype(), deviceBean.getSnid(), deviceBean.getUuid()).getDefaultName());
        builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeviceAddDialog deviceAddDialog = (DeviceAddDialog) dialog;
                // An empty name keeps the dialog open and shows a toast. A non-empty name is sent
                // to the presenter with the device uuid and the dialog's group bean, and then the
                // dialog closes.
                if (deviceAddDialog.getEditText().getText().toString().length() > 0) {
                    mDeviceSearchPresenterIF.updateDeviceName(new DeviceInfo()
                            .setUuid(deviceBean.getUuid())
                            .setValue(deviceAddDialog.getEditText().getText().toString()), deviceAddDialog.getGroupBean());
                    dialog.dismiss();
                } else {
                    showToast(getResources().getString(R.string.device_name) + getResources().getString(R.string.hint_not_null));
                }
            }
        });
        DeviceAddDialog dialog = builder.create();
        dialog.show();
        // Window sizing is applied after show(): 20 dp padding on each side, full width and
        // content height.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void startSearchFailure() {
        // Hides the countdown and replaces the hint with the request-failed text; this path starts
        // neither the timer nor the animator.
        tvSearchCountdown.setVisibility(View.INVISIBLE);
        tvSearchHint.setText(R.string.request_failure);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_search;
    }
}
