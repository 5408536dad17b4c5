/*
 * Shows the gateway screen and, when the add icon is tapped, uses the stored current home and the
 * user's home list to decide whether this user may bind a gateway. If allowed, it opens the scan
 * screen tagged for manual adding; otherwise it shows a toast. The presenter is built with this
 * activity as its view, reads the chosen home through homeId() and reports failures through
 * error(), which maps numeric codes to messages. A MessageFinishEvent carrying "finish" closes the
 * screen, and onDestroy drops the EventBus subscription.
 */
package com.talvator.smart.view.activity.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.presenter.AddGatewayPresenter;
import com.talvator.smart.presenter.presenter_interface.AddGatewayPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.ScanActivity;
import com.talvator.smart.view.view_interface.BingGatewayViewIF;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加网关
 */
public class AddGatewayActivity extends BaseToolBarActivity implements BingGatewayViewIF {
    private static final String TAG = "AddGatewayActivity";
    /**
     * Extra value put under the key "Add" when the scan screen is started, so that screen can tell
     * the request came from here.
     */
    public static final String ADD_MANULLY = "com.talvator.add_manully";

    private static final int REQUEST_CODE = 1;

    /**
     * Created at field initialization with the activity itself as view, so it exists before
     * onCreate runs; it reads currentHomeId through homeId().
     */
    AddGatewayPresenterIF addGatewayPresenterIF = new AddGatewayPresenter(this);
    @BindView(R.id.rl_gateway_no_exits)
    RelativeLayout rlGatewayNoExits;
    @BindView(R.id.iv_add_gateway)
    ImageView ivAddGateway;

    /**
     * Set on each add tap from the stored current home; it stays null until the first tap, and
     * homeId() returns null before then.
     */
    public String currentHomeId;
    public boolean deviceOperationPermission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_gateway;
    }

    @Override
    protected void initBase() {

    }

    @Override
    protected void initView() {
        setTopLeftButton(R.mipmap.icon_return, () -> this.finish());
        setTopTitle(getResources().getString(R.string.GatewayDevice));
    }

    @Override
    protected void initListener() {
        ivAddGateway.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                //判断自己是否是管理员用户,处于自己不是管理员的情况下就不能添加
                if (FbSPUtils.getInstance().getCurrentHomeInfo() == null) {
                    // Without a stored current home the tap does nothing, not even a toast.
                    return;
                }
                // Permission 1 on the stored current home blocks adding at once, before the user's
                // home list is searched.
                if (FbSPUtils.getInstance().getCurrentHomeInfo().getPermission() == 1) {
                    showToast(getResources().getString(R.string.no_permission));
                } else {
                    List<User.HomeInfo> homeInfo = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
                    currentHomeId = FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid();
                    LogUtils.e(TAG, "currentHomeId: " + currentHomeId);
                    deviceOperationPermission = false;
                    // Checks every home of the logged-in user; the flag becomes true only when a
                    // home with permission 0 or 6 has the same id as the current home. Example:
                    // current home "A" with entries (A,1),(B,0) leaves the flag false, while an
                    // entry (A,6) sets it true.
                    for (int i = 0; i < homeInfo.size(); i++) {
                        //判断用户时所有者还是监护人
                        int permission = homeInfo.get(i).getPermission();
                        if (permission == 0 || permission == 6) {
                            try {
                                String homeId = homeInfo.get(i).getHomeid();
                                Log.e(TAG, "homeId: " + homeId);
                                if (homeId.equals(currentHomeId)) {
                                    // The flag is a field and is reset before the loop, so each
                                    // click checks the current home again.
                                    deviceOperationPermission = true;
                                }

                            } catch (Exception e) {
                                // An exception from any entry, such as a null home id, clears the
                                // flag, which also undoes a match found in an earlier entry.
                                e.printStackTrace();
                                deviceOperationPermission = false;
                            }
                        }
                    }
                    if (deviceOperationPermission) {
                        Intent intent = new Intent(getApplication(), ScanActivity.class);
                        intent.putExtra("Add", ADD_MANULLY);
                        startActivity(intent);
                    } else {
                        showToast(getResources().getString(R.string.Gateway_Cannot_bind_gateway_device));
                    }
                }
            }
        });
    }


    @Override
    public String homeId() {
        return currentHomeId;
    }

    /**
     * Parses msg as an integer, so a non-numeric message throws NumberFormatException before any
     * toast; codes other than -1, 16, 17 and 102 fall through to the generic message.
     */
    @Override
    public void error(String msg) {
        //  -1:网关连接失败  16：密码错误 17:显示子设备已被绑定
        int errorCode = Integer.valueOf(msg);
        switch (errorCode) {
            case -1:
                showToast(getResources().getString(R.string.gateway_failure));
                break;
            case 16:
                showToast(getResources().getString(R.string.toast_Gateway_password_error));
                break;
            case 17:
                showToast(getResources().getString(R.string.toast_gateway_has_been_bound));
                break;
            case 102:
                showToast(getResources().getString(R.string.toast_Request_timed_out));
                break;
            default:
                showToast(getResources().getString(R.string.toast_Other_exception));
                break;
        }

    }

    /**
     * Only the exact message "finish" closes the screen; other MessageFinishEvent messages are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageFinishEvent event) {
        String msg = event.getMessage();
        if ("finish".equals(msg)) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks registration first, so teardown works whether or not this activity was
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {

    }
}
