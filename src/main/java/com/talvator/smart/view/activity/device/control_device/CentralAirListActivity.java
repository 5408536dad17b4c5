/*
 * List screen for the sub-units of a central climate controller, showing air conditioners, floor
 * heating or fresh air panels. initView picks the unit kind from the device id and endpoint, then
 * asks the presenter for the unit count (and, for air conditioners, the recorded count). After the
 * count reply, the list is built from the stored names; if the stored name count differs from
 * airSum, default names are saved and fetched again. Rename events from EventBus replace one row
 * in place. The "all open" and "all closed" buttons send airSum with state 1 or 0.
 */
package com.talvator.smart.view.activity.device.control_device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.adapter.CentralAirRecyclerAdapter;
import com.talvator.smart.bean.CentralAirBean;
import com.talvator.smart.device.bean.CentralConditionerBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageDeviceEvent;
import com.talvator.smart.presenter.CentralAirListPresenter;
import com.talvator.smart.presenter.presenter_interface.CentralAirListPresenterIF;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.device.all_device_base.BaseAllDeviceActivity;
import com.talvator.smart.view.view_interface.CentralAirListViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CentralAirListActivity extends BaseAllDeviceActivity implements CentralAirListViewIF {
    private static final String TAG = "CentralAirListActivity";
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.iv_help)
    ImageView ivHelp;
    @BindView(R.id.v_fill_line)
    View vFillLine;

    @BindView(R.id.iv_online_point)
    ImageView ivOnlinePoint;
    @BindView(R.id.rv_air_device)
    RecyclerView rvAirDevice;

    @BindView(R.id.ll_all_open)
    LinearLayout llAllOpen;
    @BindView(R.id.ll_all_closed)
    LinearLayout llAllClosed;

    CentralAirRecyclerAdapter adapter;

    List<CentralAirBean> airBeanList = new ArrayList<>();
    /**
     * Created when the field initializes, before initBase, so it exists for every lifecycle hook.
     */
    CentralAirListPresenterIF centralAirListPresenterIF = new CentralAirListPresenter(this);
    /**
     * Unit count from the controller; it drives nameList, the count checks and the "all
     * open/closed" requests.
     */
    int airSum = 0;
    /**
     * 1, 2 or 3 for air conditioner, floor heating or fresh air panel; it stays 0 when the device
     * id or endpoint matches no case.
     */
    int type;
    String defaultName = "";
    CentralConditionerBean centralConditionerBean;
    /**
     * Recorded count that came in before the list reply; it is checked once airSum is known.
     */
    Integer pendingRecordSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_central_air_list;
    }

    @Override
    protected void initBase() {
        super.initBase();
    }

    @Override
    protected void initView() {
        super.initView();
        ivHelp.setVisibility(View.GONE);
        if (deviceBean.getOnline() == 0) {
            ivOnlinePoint.setImageResource(R.drawable.oval_99_16);
            tvOnline.setText(getResources().getString(R.string.device_off_line));
        } else {
            ivOnlinePoint.setImageResource(R.drawable.oval_green);
            tvOnline.setText(getResources().getString(R.string.device_on_line));
        }
        // When no case matches, no request is sent, so the loading dialog opened in initData is
        // only closed by a failure reply.
        switch (deviceBean.getDeviceid()) {
            case 800:
                type = 1;
                defaultName = "空调";
                centralAirListPresenterIF.getAllCentralAirList();
                centralAirListPresenterIF.getAllCentralNumberRecord();
                break;
            case 832:
                // The endpoint selects air conditioner, floor heating or fresh air panel
                switch (deviceBean.getEndpoint()) {
                    case 8:
                        type = 1;
                        defaultName = "空调";
                        centralAirListPresenterIF.getAllCentralAirList();
                        centralAirListPresenterIF.getAllCentralNumberRecord();
                        break;

                    case 9:

                        type = 2;
                        defaultName = "地暖";
                        centralAirListPresenterIF.getCentralFloorHeatingAllStates();
                        break;

                    case 10:
                        defaultName = "新风面板";
                        type = 3;
                        centralAirListPresenterIF.getCentralFreshAirPanelAllStates();
                        break;
                }
                break;
        }


        // This must come after the switch, because the adapter is built with the type chosen
        // there.
        setAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        llAllOpen.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (deviceBean.getOnline() == 0) {
                    showToast(getResources().getString(R.string.device_off_line_hint));
                    return;
                }
                // The unit count is sent as the number of units to switch, with 1 meaning on.
                centralAirListPresenterIF.setCentralAirConditionerStatus(airSum, 1);
            }
        });
        llAllClosed.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (deviceBean.getOnline() == 0) {
                    showToast(getResources().getString(R.string.device_off_line_hint));
                    return;
                }
                centralAirListPresenterIF.setCentralAirConditionerStatus(airSum, 0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showAwaitDialog(R.string.dialog_loading);
        // The list is cleared before any reply refills it.
        airBeanList.clear();
    }

    @Override
    public void setAdapter() {
        // Each call replaces the adapter, so rows inserted into an earlier adapter are not shown.
        adapter = new CentralAirRecyclerAdapter(this, type, airBeanList, R.layout.item_remote_control_device);
        MyLinearLayoutManager myLinearLayoutManager1 = new MyLinearLayoutManager(this);
        rvAirDevice.setLayoutManager(myLinearLayoutManager1);
        rvAirDevice.setAdapter(adapter);
    }

    @Override
    public void getAllCentralAirListSuccess(CentralConditionerBean centralConditionerBean) {
        if (centralConditionerBean != null) {
            this.centralConditionerBean = centralConditionerBean;
            // airSum is set before the pending record is replayed, so the check in recordDeviceSum
            // compares against the real count.
            airSum = centralConditionerBean.getValue();
            Log.e(TAG, "getAllCentralAirListSuccess: " + airSum);
            if (pendingRecordSum != null) {
                int recorded = pendingRecordSum;
                // The pending value is cleared before the call; centralConditionerBean is already
                // set, so recordDeviceSum will not store it again.
                pendingRecordSum = null;
                recordDeviceSum(recorded);
            }
            // The stored names are fetched only after the count is known, because
            // getAllAirNameInfo compares their number with airSum.
            centralAirListPresenterIF.getCentralListName();
        }
    }

    @Override
    public String uuid() {
        return deviceBean.getUuid();
    }

    @Override
    public String bingId() {
        // This takes the first bind entry of the current home; bingPassword reads the same entry.
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindid();
    }

    @Override
    public String bingPassword() {
        return FbSPUtils.getInstance().getCurrentHomeInfo().getBind().get(0).getBindstr();
    }

    @Override
    public List<String> nameList() {
        List<String> mlist = new ArrayList<>();
        // For example, airSum 11 gives names ending 01 to 09, then 10 and 11; two digits are
        // padded and a count of 0 gives an empty list.
        for (int i = 0; i < airSum; i++) {
            if (i < 9) {
                mlist.add(defaultName + "0" + (i + 1));
            } else {
                mlist.add(defaultName + (i + 1));
            }
        }
        return mlist;
    }

    @Override
    public void getAllAirNameInfo(List<String> list) {
        airBeanList.clear();
        dismissAwaitDialog();
        Log.e(TAG, "getAllAirNameInfo: " + list.size());
        // A size mismatch saves fresh default names, and the save-success reply in onSuccess
        // fetches the names again, so the list is filled on the next pass.
        if (airSum != list.size()) {
            centralAirListPresenterIF.saveCentralAllName();
            showSingleCommonDialog(getResources().getString(R.string.central_air_sum_changed),
                    getResources().getString(R.string.central_air_I_know), v -> mSingleCommonDialog.dismiss());
        } else {
            Log.e(TAG, "getAllAirNameInfo: " + list.size());
            for (int i = 0; i < list.size(); i++) {
                // Rows are inserted at their own index, and that index is also the child id the
                // rename event uses later.
                adapter.insert(new CentralAirBean(list.get(i), deviceBean, i), i);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void recordDeviceSum(int sum) {
        // A recorded count that arrives before the list reply is stored and replayed from
        // getAllCentralAirListSuccess.
        if (centralConditionerBean == null) {
            pendingRecordSum = sum;
            return;
        }
        if (airSum != sum) {
            // The recorded count replaces airSum, and default names are saved for the new count.
            airSum = sum;
            centralAirListPresenterIF.saveCentralAllName();
            showSingleCommonDialog(getResources().getString(R.string.central_air_sum_changed),
                    getResources().getString(R.string.central_air_I_know), v -> mSingleCommonDialog.dismiss());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageDeviceEvent messageDeviceEvent) {
        if (messageDeviceEvent.getObj().equals("com.talvator.central_air_child_rename_success")) {
            // The child id serves both as the row to remove and as the position of the renamed
            // row.
            adapter.delete(messageDeviceEvent.getChildDeviceId());
            adapter.insert(new CentralAirBean(messageDeviceEvent.getDeviceName(), deviceBean,
                    messageDeviceEvent.getChildDeviceId()), messageDeviceEvent.getChildDeviceId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        centralAirListPresenterIF.unRegisterDevListener();
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        // The reload happens only after a name save, which completes the mismatch path in
        // getAllAirNameInfo and recordDeviceSum.
        if (result.equals("com.talvator.SAVE_NAME_SUCCESS")) {
            centralAirListPresenterIF.getCentralListName();
        }
    }

    @Override
    public void onFailure(String errorCode, String errorType) {
        super.onFailure(errorCode, errorType);
        dismissAwaitDialog();
        // Error types other than these two only close the dialog.
        if (errorType.equals("com.talvator.user_api_error")) {
            PublicErrorCode.userSystemError(errorCode);
        } else if (errorType.equals("com.talvator.device_api_error")) {
            PublicErrorCode.deviceCloudError(errorCode);
        }
    }
}
