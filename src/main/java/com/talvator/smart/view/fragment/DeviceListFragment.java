/*
 * Builds one page of the room pager: it filters the home screen's shared device list into its own
 * deviceList, shows it in a drag grid through DeviceGridAdapter, and switches between opening a
 * device and selecting tiles for a bulk move or delete. isEditMode is the flag that both the click
 * handlers and the adapter read, while the selection itself lives on the DeviceBean objects, which
 * are the very ones HomeFragment holds. Moves and deletes go to DeviceListPresenter, and
 * deleteDevicesSuccess, hideDeviceEditBar and finish are the view interface methods it can call
 * back. Camera rows arrive through EventBus and only the page without a room shows them.
 */
package com.talvator.smart.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrinor.bean.CameraModelBean;
import com.solrinor.camera.ControlActivity;
import com.talvator.smart.R;
import com.talvator.smart.adapter.HomeDeviceMoveRecycleAdapter;
import com.talvator.smart.adapter.MonitorRecycleAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.MonitorSidBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.DeviceListPresenter;
import com.talvator.smart.presenter.presenter_interface.DeviceListPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.add_device.DeviceManuallyAddActivity;
import com.talvator.smart.view.activity.device.DeviceRecordActivity;
import com.talvator.smart.view.activity.device.control_device.BaseControlDeviceActivity;
import com.talvator.smart.view.activity.device.control_device.CentralAirListActivity;
import com.talvator.smart.view.activity.device.control_device.DoorLockDeviceActivity;
import com.talvator.smart.view.activity.device.control_device.DryingRackActivity;
import com.talvator.smart.view.activity.device.control_device.ElectricMeterActivity;
import com.talvator.smart.view.activity.device.control_device.FreshAirPanelActivity;
import com.talvator.smart.view.activity.device.control_device.MeteringSocketActivity;
import com.talvator.smart.view.activity.device.control_device.SceneSwitchActivity;
import com.talvator.smart.view.activity.device.control_device.ThermostatActivity;
import com.talvator.smart.view.activity.device.infrared.InfraredChildDeviceListActivity;
import com.talvator.smart.view.activity.device.light.ColorTemperatureLampActivity;
import com.talvator.smart.view.activity.device.light.RGBLightActivity;
import com.talvator.smart.view.activity.device.sensor_device.TempHumPMIlluminanceSensorActivity;
import com.talvator.smart.view.activity.gateway.AddGatewayActivity;
import com.talvator.smart.view.activity.gateway.ConnectionWIFIActivity;
import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;
import com.talvator.smart.view.view_interface.DeviceListViewIF;
import com.talvator.smart.widget.ItemHomeDeviceView;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.popupwindow.CommonPopupWindow;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;
import org.askerov.dynamicgrid.DynamicGridView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the home screen's room pager: the devices of all rooms (no group) or of one room, as
 * tiles with a quick on/off switch. A tap opens the device's control screen; a long press starts
 * the bulk edit (tiles become selectable, the edit bar moves the selected devices to a room or
 * deletes them). The devices are read from MyApplication.mHomeFragment.mDeviceBeanList, which
 * HomeFragment keeps and tells the pages about through updateData(). The all-devices page also
 * lists the home's cameras (the MonitorSidBean HomeFragment posts) under the grid, with "add
 * camera".
 */
public class DeviceListFragment extends BaseFragment implements DeviceListViewIF {

    /**
     * Grid of device tiles, backed by deviceList through DeviceGridAdapter.
     */
    @BindView(R.id.dgv_device_list)
    DynamicGridView dgvDeviceList;
    @BindView(R.id.tv_home_device_add)
    TextView tvHomeDeviceAdd;
    /**
     * Looked up by hand in initView, not bound by ButterKnife; it is visible only while in edit
     * mode.
     */
    View llDeviceEditBar;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * The room shown; null for all devices.
     */
    private GroupBean groupBean;
    /**
     * Final, because DeviceGridAdapter is constructed with this list; updateData refills it in
     * place.
     */
    private final List<DeviceBean> deviceList = new ArrayList<>();
    private DeviceGridAdapter adapter;
    /**
     * Read by the grid click handlers and by getView; only showDeviceEditBar sets it and only
     * hideDeviceEditBar clears it.
     */
    private boolean isEditMode = false;
    /**
     * The last room pop-up built by showMoveRooms; null until one has been shown, and finish()
     * dismisses it.
     */
    private CommonPopupWindow movePopupWindow;
    private DeviceListPresenterIF deviceListPresenterIF = new DeviceListPresenter(this);
    /**
     * Filled only on the all-devices page, because monitorAdapter stays null on room pages and
     * onMonitorList checks it.
     */
    private final List<MonitorNewDeviceBean.DeviceListBean> monitorList = new ArrayList<>();
    private MonitorRecycleAdapter monitorAdapter;

    /**
     * An instance made with this constructor has groupBean null and shows all devices.
     */
    public DeviceListFragment() {
    }

    /**
     * The room is kept only in this field.
     */
    @SuppressLint("ValidFragment")
    public DeviceListFragment(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view the base class inflated from getLayoutId.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With adapter null, updateData and hideDeviceEditBar skip the views, so later calls after
        // the view is gone touch no released widgets.
        adapter = null;
        unbinder.unbind();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        llDeviceEditBar = rootView.findViewById(R.id.ll_device_edit_bar);
        adapter = new DeviceGridAdapter();
        dgvDeviceList.setAdapter(adapter);
        RecyclerView rvMonitorList = rootView.findViewById(R.id.rv_monitor_list);
        // Room pages hide the camera list and its add label and return early, which leaves
        // monitorAdapter null.
        if (groupBean != null) {
            rvMonitorList.setVisibility(View.GONE);
            rootView.findViewById(R.id.tv_monitor_add).setVisibility(View.GONE);
            return;
        }
        rvMonitorList.setLayoutManager(new MyLinearLayoutManager(mContext));
        // The replay callback receives the row index, which playBack reads from monitorList.
        monitorAdapter = new MonitorRecycleAdapter(mContext, monitorList, R.layout.item_monitor, this::playBack);
        rvMonitorList.setAdapter(monitorAdapter);
    }

    @Override
    public void initListener() {
        dgvDeviceList.setOnItemClickListener((parent, view, position, id) -> {
            DeviceBean deviceBean = (DeviceBean) adapter.getItem(position);
            // In edit mode a tap toggles the selection on the shared DeviceBean and redraws the
            // tiles; otherwise it opens the device's screen.
            if (isEditMode) {
                deviceBean.setSelectState(!deviceBean.getSelectState());
                adapter.notifyDataSetChanged();
            } else {
                openDevice(deviceBean);
            }
        });
        dgvDeviceList.setOnItemLongClickListener((parent, view, position, id) -> {
            // Every branch returns true, so the long press counts as handled; in edit mode or
            // without permission nothing else happens.
            if (isEditMode) {
                return true;
            }
            if (noPermission()) {
                return true;
            }
            ((DeviceBean) adapter.getItem(position)).setSelectState(true);
            // The pressed tile is marked first, so it already shows as selected when edit mode
            // begins.
            showDeviceEditBar();
            return true;
        });
        rootClick(R.id.tv_device_move, this::showMoveRooms);
        rootClick(R.id.tv_device_delete, () -> {
            // Each selected tile becomes a DeviceInfo with its uuid and name; with nothing
            // selected, an empty list is still passed to the presenter.
            List<DeviceInfo> deleteDevices = new ArrayList<>();
            for (DeviceBean deviceBean : selectedDevices()) {
                deleteDevices.add(new DeviceInfo().setUuid(deviceBean.getUuid()).setName(deviceBean.getName()));
            }
            deviceListPresenterIF.deleteDevices(deleteDevices);
        });
        rootClick(R.id.tv_device_edit_cancel, this::hideDeviceEditBar);
        rootClick(R.id.tv_monitor_add, () -> {
            Intent intent = new Intent(mContext, ConnectionWIFIActivity.class);
            intent.putExtra(ConnectionWIFIActivity.CONNECTION_TYPE, ConnectionWIFIActivity.MONITOR_TYPE);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // The cached monitorSidBean supplies cameras that HomeFragment read before this page
        // subscribed to the event.
        updateData();
        if (MyApplication.mHomeFragment != null && MyApplication.mHomeFragment.monitorSidBean != null) {
            onMonitorList(MyApplication.mHomeFragment.monitorSidBean);
        }
    }

    /**
     * The home's cameras, each time HomeFragment has read them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorList(MonitorSidBean monitorSidBean) {
        // Room pages (monitorAdapter null) and an event without a list leave the rows unchanged.
        if (monitorAdapter != null && monitorSidBean.getList() != null) {
            monitorList.clear();
            monitorList.addAll(monitorSidBean.getList());
            monitorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A camera renamed on its information screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorChanged(MonitorNewDeviceBean.DeviceListBean bean) {
        // The adapter check sits in the loop condition, so room pages do not iterate; every row
        // with the same sid gets the new name.
        for (int i = 0; monitorAdapter != null && i < monitorList.size(); i++) {
            if (bean.getSid().equals(monitorList.get(i).getSid())) {
                monitorList.get(i).setName(bean.getName());
                monitorAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The row's replay: asks for the camera's recordings; the one chosen plays in ControlActivity
     * (a status other than "0" plays back), with the extras its live view gets.
     */
    private void playBack(int index) {
        MonitorNewDeviceBean.DeviceListBean bean = monitorList.get(index);
        CameraModelBean cameraModelBean = new CameraModelBean();
        cameraModelBean.setHideSpeaker("0");
        cameraModelBean.setHideMicrophone("0");
        // Only an exact "1" is passed on; anything else, including null, becomes "0".
        cameraModelBean.setIsShake("1".equals(bean.getIsShake()) ? "1" : "0");
        Intent intent = new Intent(mContext, ControlActivity.class);
        intent.putExtra("status", "1");
        intent.putExtra("sid", bean.getSid());
        intent.putExtra("title", bean.getName());
        intent.putExtra("cameraModelBean", cameraModelBean);
        // This method only parks the intent on HomeFragment and asks for the recordings; it does
        // not start ControlActivity itself.
        MyApplication.mHomeFragment.playBack = intent;
        MyApplication.mHomeFragment.monitorPresenterIF.getMonitorListVideo(bean.getSid());
    }

    private void rootClick(int id, Runnable action) {
        // getView() returns the fragment's root view, so this must run while the view exists; the
        // listener also ignores quick repeated taps.
        getView().findViewById(id).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                action.run();
            }
        });
    }

    /**
     * Reloads the tiles from the home screen's device list; safe before the page has a view.
     */
    public void updateData() {
        // Example: for a room whose members are uuids A and B, with a home list of A and C, the
        // page shows only A; the all-devices page shows both.
        deviceList.clear();
        if (MyApplication.mHomeFragment != null) {
            for (DeviceBean deviceBean : MyApplication.mHomeFragment.mDeviceBeanList) {
                if (groupBean == null || inRoom(groupBean, deviceBean)) {
                    deviceList.add(deviceBean);
                }
            }
        }
        // Before initView or after onDestroyView the adapter is null, so only deviceList changes
        // and the empty label is left as it is.
        if (adapter != null) {
            adapter.set(deviceList);
            tvHomeDeviceAdd.setVisibility(deviceList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Membership goes by uuid: a device without a uuid is in no room, and a room whose member list
     * is null holds nothing.
     */
    private static boolean inRoom(GroupBean group, DeviceBean deviceBean) {
        if (group.getGroupMembers() == null) {
            return false;
        }
        for (GroupBean.GroupMember member : group.getGroupMembers()) {
            if (deviceBean.getUuid() != null && deviceBean.getUuid().equals(member.getUuid())) {
                return true;
            }
        }
        return false;
    }

    private boolean noPermission() {
        User.HomeInfo homeInfo = FbSPUtils.getInstance().getCurrentHomeInfo();
        // Permission 1 blocks editing and adding and shows a toast; a missing home info or
        // permission lets the action go on.
        if (homeInfo != null && homeInfo.getPermission() != null && homeInfo.getPermission() == 1) {
            showToast(getResources().getString(R.string.no_permission));
            return true;
        }
        return false;
    }

    /**
     * The add label shows on an empty page; it starts adding a device as the home screen's "+"
     * does (a gateway first when none is bound).
     */
    public void onViewClicked() {
        if (noPermission()) {
            return;
        }
        // With no gateway parameters the user sets up a gateway first; otherwise the manual add
        // screen opens with type 1.
        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
            startActivity(AddGatewayActivity.class);
        } else {
            Intent intent = new Intent(mContext, DeviceManuallyAddActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * FbDeviceUtils' type code of a window pusher.
     */
    private static final int WINDOW_PUSHER = 41;

    /**
     * Opens the control screen of the device's kind (by its ZigBee device id); kinds without a
     * screen of their own only have the tile.
     */
    private void openDevice(DeviceBean deviceBean) {
        Class<?> screen;
        // Example: device id 0x0053 with zone type 0 opens ElectricMeterActivity; ids without a
        // case return with nothing opened.
        switch (deviceBean.getDeviceid()) {
            case 0x0000:    // on/off output
            case 0x0002:    // switch
            case 0x0009:    // socket
            case 0x0100:    // dimmable light
            case 0x0101:    // dimmer panel
            case 0x0403:    // siren
                screen = BaseControlDeviceActivity.class;
                break;
            case 0x0051:
                screen = MeteringSocketActivity.class;
                break;
            case 0x000a:
                screen = DoorLockDeviceActivity.class;
                break;
            case 0x0301:
                screen = ThermostatActivity.class;
                break;
            case 0x0320:
            case 0x0340:
                screen = CentralAirListActivity.class;
                break;
            case 0x0303:
                screen = FreshAirPanelActivity.class;
                break;
            case 0x0204:
                screen = DryingRackActivity.class;
                break;
            case 0x0053:    // an electricity meter (zone type 0); water meters have no screen
                if (deviceBean.getZonetype() != 0) {
                    return;
                }
                screen = ElectricMeterActivity.class;
                break;
            case 0x0004:
                screen = SceneSwitchActivity.class;
                break;
            case 0x0200:    // a colour light, or a window pusher, which has no screen
                if (FbDeviceUtils.getDeviceType(deviceBean.getDeviceid(), deviceBean.getZonetype(), deviceBean.getSnid(),
                        deviceBean.getUuid()).getType() == WINDOW_PUSHER) {
                    return;
                }
            // There is no break above, so a 0x0200 light that is not a window pusher falls through
            // to here and opens RGBLightActivity.
            case 0x0210:
            case 0x010d:
                screen = RGBLightActivity.class;
                break;
            case 0x0220:
            case 0x010c:
                screen = ColorTemperatureLampActivity.class;
                break;
            case 0x0106:
            case 0x0302:
            case 0x0309:
            case 0x030a:
                screen = TempHumPMIlluminanceSensorActivity.class;
                break;
            case 0x0163:
                screen = InfraredChildDeviceListActivity.class;
                break;
            case 0x0402:    // security sensors: their alarm records
                screen = DeviceRecordActivity.class;
                break;
            default:
                return;
        }
        Intent intent = new Intent(mContext, screen);
        // The extra key under which the control screens read the device.
        intent.putExtra("com.talvator.device_bean", deviceBean);
        // type 1: the light and IR screens control the device (2 sets a scene action)
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void showDeviceEditBar() {
        // The flag is set before the redraw so that getView draws the select marks.
        isEditMode = true;
        llDeviceEditBar.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideDeviceEditBar() {
        // The beans are shared, so clearing their selection here also clears it for the same
        // device on other pages.
        for (DeviceBean deviceBean : deviceList) {
            deviceBean.setSelectState(false);
        }
        isEditMode = false;
        // Without the adapter the view is gone, so only the flag and the selections are reset.
        if (adapter != null) {
            llDeviceEditBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    private List<DeviceBean> selectedDevices() {
        // Follows deviceList order, so only this page's tiles can be selected.
        List<DeviceBean> selected = new ArrayList<>();
        for (DeviceBean deviceBean : deviceList) {
            if (deviceBean.getSelectState()) {
                selected.add(deviceBean);
            }
        }
        return selected;
    }

    /**
     * The rooms of the home in a bottom pop-up; the chosen room gets the selected devices.
     */
    private void showMoveRooms() {
        // With an empty selection a toast shows and no pop-up opens.
        if (selectedDevices().isEmpty()) {
            showToast(getResources().getString(R.string.device_select_hint));
            return;
        }
        // HomeFragment's list itself; a pop-up position indexes straight into it.
        final List<GroupBean> rooms = MyApplication.mHomeFragment.mGroupBeanList;
        View popupView = View.inflate(mContext, R.layout.popup_home_device_move, null);
        ((TextView) popupView.findViewById(R.id.tv_title)).setText(R.string.device_move_to_room);
        RecyclerView rvContent = popupView.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new MyLinearLayoutManager(mContext));
        rvContent.setAdapter(new HomeDeviceMoveRecycleAdapter(mContext, rooms, R.layout.item_home_device_move, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                moveTo(rooms, rooms.get(position));
            }

            @Override
            public void onItemLongClickListener(int position) {
            }
        }));
        // movePopupWindow is assigned below, before the pop-up can take a tap.
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(v -> movePopupWindow.dismiss());
        movePopupWindow = new CommonPopupWindow.Builder(mContext)
                .setView(popupView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();
        // Anchored to the bottom of this page's root view.
        movePopupWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Takes each selected device out of the other rooms it is in and puts the ones not yet there
     * into the target room.
     */
    private void moveTo(List<GroupBean> rooms, GroupBean target) {
        // Example: moving A (in rooms R1 and target T) and B (in R1) to T gives deletes R1 with A
        // and R1 with B, one entry per device and room, and adds B only.
        List<GroupBean> deletes = new ArrayList<>();
        List<GroupBean.GroupMember> adds = new ArrayList<>();
        for (DeviceBean deviceBean : selectedDevices()) {
            // A single member object, with uuid and deviceuid, serves for both the removals and
            // the addition of this device.
            GroupBean.GroupMember member = new GroupBean.GroupMember().setUuid(deviceBean.getUuid()).setDeviceuid(deviceBean.getDeviceuid());
            for (GroupBean room : rooms) {
                // A reference comparison is enough, because target is one of the elements of
                // rooms.
                if (room != target && inRoom(room, deviceBean)) {
                    List<GroupBean.GroupMember> members = new ArrayList<>();
                    members.add(member);
                    deletes.add(new GroupBean().setGroupID(room.getGroupID()).setGroupName(room.getGroupName()).setGroupMembers(members));
                }
            }
            if (!inRoom(target, deviceBean)) {
                adds.add(member);
            }
        }
        List<GroupBean> addGroup = new ArrayList<>();
        // When every device is already in the target room, addGroup stays empty and only the
        // removals are sent.
        if (!adds.isEmpty()) {
            addGroup.add(new GroupBean().setGroupID(target.getGroupID()).setGroupName(target.getGroupName()).setGroupMembers(adds));
        }
        deviceListPresenterIF.addGroupMember(deletes, addGroup);
    }

    @Override
    public void deleteDevicesSuccess() {
        // After a delete, edit mode ends and every selection on this page is cleared.
        hideDeviceEditBar();
    }

    /**
     * The presenter ends a finished move with finish(): here that closes the room pop-up, not the
     * main screen.
     */
    @Override
    public void finish() {
        // Null until showMoveRooms has run once.
        if (movePopupWindow != null) {
            movePopupWindow.dismiss();
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * Device tiles: on/off switch in normal mode, a select mark in edit mode.
     */
    private class DeviceGridAdapter extends BaseDynamicGridAdapter {

        DeviceGridAdapter() {
            // 2 is the number of grid columns this library's adapter takes; deviceList is the list
            // the tiles read.
            super(mContext, deviceList, 2);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it is already a device tile.
            ItemHomeDeviceView itemView = convertView instanceof ItemHomeDeviceView
                    ? (ItemHomeDeviceView) convertView : new ItemHomeDeviceView(mContext);
            // Mode 1 draws the select mark while editing, and 0 draws the on/off switch.
            itemView.setDeviceInfo((DeviceBean) getItem(position), isEditMode ? 1 : 0);
            return itemView;
        }
    }
}
