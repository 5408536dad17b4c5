package com.talvator.smart.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.adapter.ScenesActionDeviceListRecycleAdapter;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.JudgingControllableDeviceUtils;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of ExecutionActionActivity: the devices of a room (or all devices, group id -1) that a
 * scene can switch. The host reads the picked rows from adapter.getDeviceItemBeans(). A timed
 * condition runs a single device, so the "execution_timing" action type picks one row; a manual
 * scene picks several, at most 20 actions counting the ones it already has.
 */
public class ScenesDeviceListFragment extends BaseFragment {
    /**
     * groupID must not be null, because putInt unboxes it. A null device or execution list is
     * stored as null, and initView turns it into an empty list.
     */
    private static final String TAG = "ScenesDeviceListFragment";
    public static final String ARGS_PAGE = "com.talvator.scenes_device_list_page";
    public static final String ACTION_TYPE = "com.talvator.scenes_action_type";
    public static final String SCENES_GROUP_ID = "com.talvator.scenes_group_id";
    public static final String SCENES_ALL_GROUP = "com.talvator.scenes_all_group";
    public static final String SCENES_ALL_DEVICE = "com.talvator.scenes_all_device";
    public static final String SCENES_EXECUTION_LIST = "com.talvator.scenes_execution_list";
    public static final String EXECUTION_TIMING = "com.talvator.execution_timing";
    public static final String EXECUTION_ALL_SELECT = "com.talvator.execution_all_select";
    public static final String DISMISS_DIALOG = "com.talvator.dismiss_dialog";
    /**
     * Most actions a scene may hold, as ScenesActionDeviceListRecycleAdapter counts them.
     */
    private static final int MAX_ACTIONS = 20;

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    public ScenesActionDeviceListRecycleAdapter adapter;
    Unbinder unbinder;

    List<SmartScenesItemBean> deviceItemBeans = new ArrayList<>();
    List<GroupBean> groupBeanList;
    List<DeviceBean> deviceBeanList;
    /**
     * Actions the scene already has.
     */
    List<SmartScenesItemBean> executionList;
    String actionType;
    boolean singleSelection;
    /**
     * -1 stands for "all devices"; any other value keeps the members of the group with that id.
     */
    int groupId = -1;

    public static ScenesDeviceListFragment newInstance(String page, String actionType, Integer groupID, List<GroupBean> groupBeanList,
                                                       List<DeviceBean> deviceBeanList, List<SmartScenesItemBean> executionList) {
        Bundle args = new Bundle();
        args.putString(ARGS_PAGE, page);
        args.putString(ACTION_TYPE, actionType);
        args.putInt(SCENES_GROUP_ID, groupID);
        // putParcelableArrayList takes an ArrayList of Parcelable, so the group list is copied
        // into one. A null group list stays null, which turns the room filter off in initData.
        args.putParcelableArrayList(SCENES_ALL_GROUP, groupBeanList == null ? null : new ArrayList<Parcelable>(groupBeanList));
        args.putSerializable(SCENES_ALL_DEVICE, deviceBeanList == null ? null : new ArrayList<>(deviceBeanList));
        args.putSerializable(SCENES_EXECUTION_LIST, executionList == null ? null : new ArrayList<>(executionList));
        ScenesDeviceListFragment fragment = new ScenesDeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scenes_device_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        actionType = getArguments().getString(ACTION_TYPE);
        // Only EXECUTION_TIMING gives single selection. A missing action type gives multi
        // selection, since equals is called on the constant.
        singleSelection = EXECUTION_TIMING.equals(actionType);
        groupId = getArguments().getInt(SCENES_GROUP_ID, -1);
        groupBeanList = getArguments().getParcelableArrayList(SCENES_ALL_GROUP);
        deviceBeanList = (List<DeviceBean>) getArguments().getSerializable(SCENES_ALL_DEVICE);
        executionList = (List<SmartScenesItemBean>) getArguments().getSerializable(SCENES_EXECUTION_LIST);
        // Both lists are made non-null here, so that initData and event can iterate them without
        // checks.
        if (executionList == null) {
            executionList = new ArrayList<>();
        }
        if (deviceBeanList == null) {
            deviceBeanList = new ArrayList<>();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // A null list means every device is kept. A list that stays empty keeps none, as when no
        // group has that id or the group has no members.
        List<String> groupUuids = null;
        if (groupId != -1 && groupBeanList != null) {
            groupUuids = new ArrayList<>();
            for (GroupBean groupBean : groupBeanList) {
                // Checking getGroupID() for null avoids an unboxing failure in the comparison.
                // Members of every group with the matching id are added.
                if (groupBean.getGroupID() != null && groupBean.getGroupID() == groupId && groupBean.getGroupMembers() != null) {
                    for (GroupBean.GroupMember member : groupBean.getGroupMembers()) {
                        groupUuids.add(member.getUuid());
                    }
                }
            }
        }

        // The list is cleared first, so that running initData again does not duplicate rows.
        deviceItemBeans.clear();
        for (DeviceBean deviceBean : deviceBeanList) {
            // A missing device id or zone type is treated as 0.
            int deviceId = deviceBean.getDeviceid() == null ? 0 : deviceBean.getDeviceid();
            int zoneType = deviceBean.getZonetype() == null ? 0 : deviceBean.getZonetype();
            if (!isActionDevice(deviceId)) {
                continue;
            }
            if (groupUuids != null && !groupUuids.contains(deviceBean.getUuid())) {
                continue;
            }
            FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(deviceId, zoneType, deviceBean.getSnid(), deviceBean.getUuid());
            String name = deviceBean.getName();
            if (name == null || name.isEmpty()) {
                name = deviceType.getDefaultName();
            }
            // The icon index is type minus one. For example, type 1 uses deviceIconArrPre[0]. So
            // the type must be at least 1 and no larger than the array length.
            SmartScenesItemBean itemBean = new SmartScenesItemBean(deviceBean.getUuid(), deviceId, zoneType,
                    FbImagesUtils.deviceIconArrPre[deviceType.getType() - 1], name, false);
            // The IR blaster screen opened on selection needs the device itself.
            itemBean.setSnid(deviceBean.getSnid()).setDeviceBean(deviceBean);
            deviceItemBeans.add(itemBean);
        }

        // The adapter exists only from here on. Until then, event returns early.
        adapter = new ScenesActionDeviceListRecycleAdapter(singleSelection, getContext(), deviceItemBeans, R.layout.item_action_device, executionList);
        rvDevice.setLayoutManager(new MyLinearLayoutManager(getContext()));
        rvDevice.setAdapter(adapter);
        // The host shows a loading dialog until the device list is built.
        EventBus.getDefault().post(new MessageSmart(DISMISS_DIALOG));
    }

    /**
     * Devices a scene can switch: the controllable ones except the door lock, which only opens
     * with its password. The IR blaster (its remotes' keys) belongs to manual scenes only, since a
     * timed device task carries nothing but an on/off status.
     */
    private boolean isActionDevice(int deviceId) {
        if (JudgingControllableDeviceUtils.device(deviceId) || deviceId == 0x000a) {
            return false;
        }
        // In multi selection the IR blaster stays in the list, but select all still passes over
        // it.
        return !(singleSelection && deviceId == 0x0163);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onBack() {
        return false;
    }

    /**
     * "Select all" of the host applies to the tab on screen. IR blasters are left out, since each
     * needs a key picked on its own screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageSmart msg) {
        if (!EXECUTION_ALL_SELECT.equals(msg.getMsgType()) || adapter == null || singleSelection || !getUserVisibleHint()) {
            return;
        }
        // The limit counts the scene's existing actions plus the rows already ticked on this tab.
        // For example, 15 existing and 2 ticked give 17, so select all ticks 3 more rows.
        int selectLength = executionList.size();
        for (SmartScenesItemBean itemBean : deviceItemBeans) {
            if (itemBean.isSelect()) {
                selectLength++;
            }
        }
        for (SmartScenesItemBean itemBean : deviceItemBeans) {
            // Clearing deselects every row on this tab, including IR blasters that were picked one
            // by one.
            if (!msg.isAllSelect()) {
                itemBean.setSelect(false);
            } else if (!itemBean.isSelect() && itemBean.getDeviceId() != 0x0163 && selectLength < MAX_ACTIONS) {
                itemBean.setSelect(true);
                selectLength++;
            }
        }
        // Any number of rows may have changed, so the whole list is refreshed.
        adapter.notifyDataSetChanged();
    }
}
