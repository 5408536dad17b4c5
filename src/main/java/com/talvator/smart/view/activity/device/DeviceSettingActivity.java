/*
 * Each of the three actions here starts from a row or button and goes through
 * DeviceSettingPresenter. The presenter calls take no arguments, so the activity keeps the request
 * in its own fields (newDeviceName, moveGroup) and hands it out through getDeviceInfo. Results
 * come back by action string in onSuccess and onFailure, or through updateRoom after a move.
 * initView reads deviceName and currentGroup, which initBase sets, so initBase has to run before
 * it. On screen, deviceName and currentGroup change only after a success is reported.
 */
package com.talvator.smart.view.activity.device;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.HomeDeviceMoveRecycleAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.DeviceSettingPresenter;
import com.talvator.smart.presenter.presenter_interface.DeviceSettingPresenterIF;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.view_interface.DeviceSettingViewIF;
import com.talvator.smart.widget.ItemView;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.dialog.InputDialog;
import com.talvator.smart.widget.popupwindow.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备设置：重命名、移动房间、删除
 * <p>
 * Started for result by the device screens (BaseAllDeviceActivity) with the device in
 * "com.talvator.device_bean". After the device is deleted the result is RESULT_DELETED, which
 * closes the device screen as well.
 */
public class DeviceSettingActivity extends BaseToolBarActivity implements DeviceSettingViewIF {

    /**
     * Result code telling the device screen that its device was deleted.
     */
    public static final int RESULT_DELETED = 1;

    /**
     * Action strings that onSuccess and onFailure compare against to tell a rename result from a
     * delete result. Any other action only reaches the base class.
     */
    private static final String UPDATE_DEVICE_NAME = "com.talvator.update_device_name";
    private static final String DELETE_DEVICE = "com.talvator.delete_device";

    @BindView(R.id.iv_device_name)
    ItemView ivDeviceName;
    @BindView(R.id.iv_device_room)
    ItemView ivDeviceRoom;
    @BindView(R.id.btn_device_delete)
    Button btnDeviceDelete;

    /**
     * Built when the field is initialized, with this activity as its view.
     */
    DeviceSettingPresenterIF deviceSettingPresenterIF = new DeviceSettingPresenter(this);

    /**
     * Read from the intent in initBase; a successful rename writes the new name back into it.
     */
    DeviceBean deviceBean;
    /**
     * Name shown in the name row. It is also the name sent in room requests (members) and the
     * current name in getDeviceInfo.
     */
    String deviceName;
    /**
     * The name being sent, null when no rename runs.
     */
    String newDeviceName;
    /**
     * The room the device is in, null for none.
     */
    GroupBean currentGroup;
    /**
     * The room the device is being moved to.
     */
    GroupBean moveGroup;

    /**
     * Kept in a field so the button callbacks can read its text and dismiss it; a new dialog is
     * built on every tap.
     */
    InputDialog mInputDialog;
    /**
     * The room-list click listener reads this field when clicked, after it has been assigned at
     * the end of showRoomPopup.
     */
    CommonPopupWindow roomPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    protected void initBase() {
        // The extra must be present, because the next line dereferences the bean.
        deviceBean = (DeviceBean) getIntent().getSerializableExtra("com.talvator.device_bean");
        // TextUtils.isEmpty treats both null and "" as no name, so either falls back to the
        // default name of the device type.
        if (TextUtils.isEmpty(deviceBean.getName())) {
            // The type is worked out from deviceid, zonetype, snid and uuid together.
            deviceName = FbDeviceUtils.getDeviceType(deviceBean.getDeviceid(), deviceBean.getZonetype(), deviceBean.getSnid(), deviceBean.getUuid()).getDefaultName();
        } else {
            deviceName = deviceBean.getName();
        }
        // The room found here decides whether a later move removes the device from a room first.
        currentGroup = roomOf(deviceBean.getUuid());
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(R.string.device_setting_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        ivDeviceName.setRightText(deviceName);
        // With no room, the row shows the "no room" string instead of a group name.
        ivDeviceRoom.setRightText(currentGroup != null ? currentGroup.getGroupName() : getResources().getString(R.string.device_add_no_room));
    }

    @Override
    protected void initListener() {
        ivDeviceName.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showInputDialog();
            }
        });
        ivDeviceRoom.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showRoomPopup();
            }
        });
        btnDeviceDelete.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Permission 1 may not delete devices.
                if (FbSPUtils.getInstance().getCurrentHomeInfo().getPermission() == 1) {
                    showToast(getResources().getString(R.string.no_permission));
                    return;
                }
                // Deleting needs a second confirmation. The await dialog then stays up until the
                // presenter reports back, and a success ends in onSuccess with RESULT_DELETED.
                showCommonHintDialog(getResources().getString(R.string.device_setting_delete_hint), view -> {
                    dismissCommonHintDialog();
                    showAwaitDialog(R.string.requesting);
                    deviceSettingPresenterIF.deleteDevice();
                });
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The home room whose members hold the device, null when it is in none.
     */
    private GroupBean roomOf(String uuid) {
        // A group carried by the bean wins, and the uuid search is skipped entirely.
        if (deviceBean.getGroupBean() != null) {
            return deviceBean.getGroupBean();
        }
        // With no uuid or no home screen to search, the device counts as in no room.
        if (uuid == null || MyApplication.mHomeFragment == null) {
            return null;
        }
        // Rooms are searched in the home list's order, so if the uuid is in two rooms the first
        // one is returned. Rooms with a null member list are skipped.
        for (GroupBean group : MyApplication.mHomeFragment.mGroupBeanList) {
            if (group.getGroupMembers() == null) {
                continue;
            }
            for (GroupBean.GroupMember member : group.getGroupMembers()) {
                if (uuid.equals(member.getUuid())) {
                    return group;
                }
            }
        }
        return null;
    }

    private void showInputDialog() {
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        // The dialog title is the name row's label, and the field starts with the current name.
        builder.setTitle(ivDeviceName.getLeftText())
                .setEditStr(deviceName);
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            // Input is trimmed, so "  " becomes "" and only shows the empty-name toast. The dialog
            // then stays open.
            String name = mInputDialog.getEditText().getText().toString().trim();
            if (name.length() > 0) {
                mInputDialog.dismiss();
                // An unchanged name sends nothing.
                if (!name.equals(deviceName)) {
                    // The name is stored before the call so getDeviceInfo already returns it as
                    // the value. It stays set until onSuccess or onFailure clears it.
                    newDeviceName = name;
                    deviceSettingPresenterIF.updateDeviceName();
                }
            } else {
                showToast(getResources().getString(R.string.device_name) + getResources().getString(R.string.hint_not_null));
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> mInputDialog.dismiss());
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    private void showRoomPopup() {
        // A copy of the home's rooms. The adapter and the click handler share this one list, so a
        // clicked position indexes the same rooms that were drawn.
        final List<GroupBean> groups = new ArrayList<>();
        if (MyApplication.mHomeFragment != null) {
            groups.addAll(MyApplication.mHomeFragment.mGroupBeanList);
        }
        // With no rooms to offer, only a toast is shown and no popup opens.
        if (groups.size() == 0) {
            showToast(getResources().getString(R.string.device_setting_no_rooms));
            return;
        }
        View popupView = View.inflate(mActivity, R.layout.popup_home_device_move, null);
        RecyclerView rvContent = popupView.findViewById(R.id.rv_content);
        TextView tvCancel = popupView.findViewById(R.id.tv_cancel);
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.device_setting_move_title);
        rvContent.setLayoutManager(new MyLinearLayoutManager(mActivity));
        tvCancel.setOnClickListener(v -> roomPopupWindow.dismiss());
        rvContent.setAdapter(new HomeDeviceMoveRecycleAdapter(mActivity, groups, R.layout.item_home_device_move, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The popup closes on any click, including one whose position is then rejected.
                roomPopupWindow.dismiss();
                // Positions outside the list, such as -1, are ignored.
                if (position < 0 || position >= groups.size()) {
                    return;
                }
                moveTo(groups.get(position));
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        }));
        roomPopupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(popupView)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(true)
                .create();
        roomPopupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    private void moveTo(GroupBean group) {
        // Choosing the current room, matched by group ID, sends nothing. If the current room has
        // no ID, the check is skipped and the move is sent.
        if (currentGroup != null && currentGroup.getGroupID() != null && currentGroup.getGroupID().equals(group.getGroupID())) {
            return;
        }
        // Remembered so updateRoom can make it the current room once the move is confirmed.
        moveGroup = group;
        List<GroupBean> addGroup = new ArrayList<>();
        // The request group carries only the room name and this device as its sole member.
        addGroup.add(new GroupBean().setGroupName(group.getGroupName()).setGroupMembers(members()));
        if (currentGroup != null) {
            // Out of the old room first, then into the new one.
            List<GroupBean> deleteGroup = new ArrayList<>();
            deleteGroup.add(new GroupBean().setGroupName(currentGroup.getGroupName()).setGroupMembers(members()));
            // Both lists go in one call, the removal list first.
            deviceSettingPresenterIF.deleteGroupMember(deleteGroup, addGroup);
        } else {
            // A device in no room only needs adding.
            deviceSettingPresenterIF.addGroupMember(addGroup);
        }
    }

    /**
     * This device as the only member of a room request.
     */
    private List<GroupBean.GroupMember> members() {
        // deviceid and zonetype become strings, and null stays null rather than becoming "null".
        // The name is the shown deviceName.
        List<GroupBean.GroupMember> members = new ArrayList<>();
        members.add(new GroupBean.GroupMember()
                .setUuid(deviceBean.getUuid())
                .setDeviceuid(deviceBean.getDeviceuid())
                .setDeviceid(deviceBean.getDeviceid() == null ? null : String.valueOf(deviceBean.getDeviceid()))
                .setZonetype(deviceBean.getZonetype() == null ? null : String.valueOf(deviceBean.getZonetype()))
                .setDeviceName(deviceName));
        return members;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Holds the uuid, the current name, and the pending name as the value. The value is null
        // when no rename runs.
        return new DeviceInfo(deviceBean.getUuid()).setName(deviceName).setValue(newDeviceName);
    }

    @Override
    public void updateRoom(String roomName) {
        // From now on, the moved-to room is the one a later move removes the device from.
        currentGroup = moveGroup;
        ivDeviceRoom.setRightText(roomName);
    }

    @Override
    public void onSuccess(String action) {
        super.onSuccess(action);
        // The pending name becomes the shown name, is cleared, and is written into the bean and
        // the row.
        if (UPDATE_DEVICE_NAME.equals(action)) {
            deviceName = newDeviceName;
            newDeviceName = null;
            deviceBean.setName(deviceName);
            ivDeviceName.setRightText(deviceName);
            showToast(getResources().getString(R.string.toast_Successfully_modified));
        } else if (DELETE_DEVICE.equals(action)) {
            showToast(getResources().getString(R.string.toast_delete_succeed));
            // The result is set before finish so the caller receives RESULT_DELETED.
            setResult(RESULT_DELETED);
            finish();
        }
    }

    @Override
    public void onFailure(String action, String message) {
        super.onFailure(action, message);
        if (UPDATE_DEVICE_NAME.equals(action)) {
            // The shown name is kept, and clearing the pending name makes getDeviceInfo's value
            // null again.
            newDeviceName = null;
            showToast(getResources().getString(R.string.update_failure));
        } else if (DELETE_DEVICE.equals(action)) {
            showToast(getResources().getString(R.string.toast_delete_failure));
        }
    }
}
