/*
 * Lists devices in a RecyclerView, either all linkable devices or the members of one group, as
 * SmartScenesItemBean rows. newInstance packs the page name, group id, group list and device list
 * into the fragment arguments, and initView unpacks them. initData builds the rows into
 * deviceItemBeans, which is the same list object the adapter holds, then posts LINK_DISMISS_DIALOG
 * on EventBus and refreshes the adapter. The presenter's success and failure callbacks post the
 * same dismissal message. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.talvator.smart.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.adapter.DeviceLinkRecycleAdapter;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.presenter.DeviceLinkPresenter;
import com.talvator.smart.presenter.presenter_interface.DeviceLinkPresenterIF;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbDeviceUtils.DeviceType;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.JudgingControllableDeviceUtils;
import com.talvator.smart.view.view_interface.DeviceLinkViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceLinkFragment extends BaseFragment implements DeviceLinkViewIF {
    private static final String TAG = "DeviceLinkFragment";
    public static final String ARGS_PAGE = "com.talvator.device_link_type_page";
    public static final String LINK_GROUP_ID = "com.talvator.link_group_id";
    public static final String LINK_ALL_DEVICE = "com.talvator.link_all_device";
    public static final String LINK_ALL_GROUP = "com.talvator.link_all_group";
    /**
     * This string is the message text posted on EventBus after loading or a presenter callback, so
     * that a listener elsewhere can close its dialog.
     */
    public static final String LINK_DISMISS_DIALOG = "com.talvator.link_dismiss_dialog";
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    List<SmartScenesItemBean> deviceItemBeans = new ArrayList<>();
    List<GroupBean> groupBeanList;
    List<DeviceBean> deviceBeanList;
    DeviceLinkRecycleAdapter recycleAdapter;
    /**
     * A value of -1 selects the all-devices branch of initData; any other value selects the group
     * whose id matches.
     */
    int groupId = -1;
    Unbinder unbinder;
    DeviceLinkPresenterIF deviceLinkPresenterIF = new DeviceLinkPresenter(this);
    public static final String LINK_GET_ALL_DEVICE = "com.talvator.link_get_all_device";

    /**
     * groupID is unboxed by putInt, so a null id throws. groupBeanList must really be an ArrayList
     * of Parcelable elements and deviceBeanList must be Serializable, or the casts fail.
     */
    public static DeviceLinkFragment newInstance(String page, Integer groupID,  List<GroupBean>  groupBeanList,List<DeviceBean> deviceBeanList) {
        Bundle args = new Bundle();
        args.putString(ARGS_PAGE, page);
        args.putInt(LINK_GROUP_ID, groupID);
        args.putParcelableArrayList(LINK_ALL_GROUP, (ArrayList<? extends Parcelable>) groupBeanList);
        args.putSerializable(LINK_ALL_DEVICE, (Serializable) deviceBeanList);
        DeviceLinkFragment fragment = new DeviceLinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_link;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        groupId = getArguments().getInt(LINK_GROUP_ID);
        groupBeanList = getArguments().getParcelableArrayList(LINK_ALL_GROUP);
        // This is an unchecked cast back to the list type stored by newInstance.
        deviceBeanList = (List<DeviceBean>) getArguments().getSerializable(LINK_ALL_DEVICE);
        for (DeviceBean deviceBean:deviceBeanList
             ) {

            Log.e(TAG, "initView: deviceBeanList"+deviceBean.getDeviceid() );
        }

    }

    @Override
    protected void initData() {
        // The adapter is created before the list is filled, because it wraps deviceItemBeans
        // itself. The notifyDataSetChanged call at the end then shows the filled rows.
        setAdapter();
        if (groupId == -1) {
            /** 所有设备 */
            DeviceType deviceType1;

            // The list is cleared first so that a repeated initData call does not add every device
            // twice.
            deviceItemBeans.clear();
            for (DeviceBean device:deviceBeanList
                 ) {
                Log.e(TAG, "initData: deviceBeanList deviceid..." + device.getDeviceid());
            }
            for (int i = 0; i < deviceBeanList.size(); i++) {
                String peripheralName = deviceBeanList.get(i).getUuid();
                int deviceId = deviceBeanList.get(i).getDeviceid();
                int group = deviceBeanList.get(i).getZonetype();
                deviceType1 = FbDeviceUtils.getDeviceType(deviceId, group, deviceBeanList.get(i).getSnid(), peripheralName);
                // getType is used as a 1-based index, so type 1 maps to the first icon. A type of
                // 0 or a type beyond the array length would fall outside the array.
                int icon = FbImagesUtils.deviceIconArrPre[deviceType1.getType()-1];
                String name = deviceBeanList.get(i).getName();
                // If the stored name is empty, the device type's default name is used.
                if (name.isEmpty()) {
                    name = deviceType1.getDefaultName();
                }
                Log.e(TAG, "initData: " + i);
                Log.e(TAG, "initData: deviceId..." + deviceId);
                Log.e(TAG, "initData: deviceId..." + deviceBeanList.get(i).getDeviceid());


                // Icon and name are computed for every device, but only devices that pass
                // deviceLinkage become rows.
                if (JudgingControllableDeviceUtils.deviceLinkage(deviceId)) {
                    deviceItemBeans.add(
                            new SmartScenesItemBean(
                                    peripheralName,
                                    deviceId,
                                    group,
                                    icon,
                                    name,
                                    false)
                    );
                }

            }

        } else {
            // Every group is scanned, and each match clears the list before adding its members. If
            // two groups share the id, only the last group's members remain. If no group matches,
            // the list is left unchanged.
            for (int j = 0; j < groupBeanList.size(); j++) {
                if (groupId == groupBeanList.get(j).getGroupID() ) {
                    deviceItemBeans.clear();
                    for (int i = 0; i < groupBeanList.get(j).getGroupMembers().size(); i++) {
                        GroupBean.GroupMember groupMember1 = groupBeanList.get(j).getGroupMembers().get(i);
                        String peripheralName = groupMember1.getUuid();
                        // Member ids and zone types are stored as strings, and a non-numeric value
                        // throws NumberFormatException.
                        int deviceId = Integer.parseInt(groupMember1.getDeviceid());
                        int group = Integer.parseInt(groupMember1.getZonetype());
                        // The member's snid is that of the device with its uuid.
                        String snid = "";
                        // The loop does not stop at the first match, so if several devices share
                        // the uuid, the last one's snid is used. If none matches, snid stays
                        // empty.
                        for (DeviceBean device : deviceBeanList) {
                            if (device.getUuid().equals(peripheralName)) {
                                snid = device.getSnid();
                            }
                        }
                        DeviceType deviceType = FbDeviceUtils.getDeviceType(deviceId, group, snid, peripheralName);
                        int icon = FbImagesUtils.deviceIconArrPre[deviceType.getType()-1];
                        String name = groupMember1.getDeviceName();
                        if (name.isEmpty()) {
                            name = deviceType.getDefaultName();
                        }
                        Log.e(TAG, "initData: deviceId" + deviceId);
                        // This branch filters with device, negated, while the all-devices branch
                        // filters with deviceLinkage, so the two lists follow different rules.
                        if (!JudgingControllableDeviceUtils.device(deviceId)) {
                            if (deviceId == 355 || deviceId == 10) {
                                // Members with id 355 or 10 are skipped; later members are still
                                // added.
                                continue;
                            }
                            deviceItemBeans.add(
                                    new SmartScenesItemBean(
                                            peripheralName,
                                            deviceId,
                                            group,
                                            icon,
                                            name,
                                            false)
                            );
                        }
                    }
                }

            }

        }

        // The dismissal message is posted after either branch finishes, including when no rows
        // were added.
        EventBus.getDefault().post(new MessageSmart(LINK_DISMISS_DIALOG));
        recycleAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so that onDestroyView can clear the bindings made here.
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

    private void setAdapter() {

        // Passing deviceItemBeans itself means that later clears and adds change what the adapter
        // shows once it is notified.
        recycleAdapter = new DeviceLinkRecycleAdapter(getContext(), deviceItemBeans, R.layout.item_action_device);
        rvDevice.setLayoutManager(new MyLinearLayoutManager(getContext()));
        rvDevice.setAdapter(recycleAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onSuccess(String success) {
        // Both presenter callbacks post the same dismissal message and ignore the text they
        // receive.
        EventBus.getDefault().post(new MessageSmart(LINK_DISMISS_DIALOG));

    }

    @Override
    public void onFailure(String failure, String errorCode) {
        EventBus.getDefault().post(new MessageSmart(LINK_DISMISS_DIALOG));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageSmart msg) {
    }
}
