/*
 * Edits a room against the home fragment's shared lists. Each device is cloned and tagged with the
 * room that holds it now, and the adapter tracks which ones are marked. save checks that the name
 * is non-empty and not used by another room. For a new room it sends one addGroup with the members
 * and the removals from their old rooms. For an existing room a changed name is sent first, and
 * setRoomName then goes on to the picture and the membership changes. The presenter reads
 * groupBean, pic and roomName back through the view interface methods at the end.
 */
package com.talvator.smart.view.activity.room;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.RoomAdapter;
import com.talvator.smart.adapter.RoomDeviceRecycleAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.presenter.RoomAddPresenter;
import com.talvator.smart.presenter.presenter_interface.RoomAddPresenterIF;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.view.view_interface.RoomAddViewIF;
import com.talvator.smart.widget.MyGridView;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建或编辑房间：名称、图片和房间里的设备
 * <p>
 * Extras: RoomChoiceActivity.GROUP_BEAN (the room to edit) or RoomChoiceActivity.ROOM_NAME (the
 * proposed name of a new room); the picture starts as MyApplication.selectGroupPic. The home's
 * devices are listed with the room each is in now; the marked ones belong to this room on save.
 * A device taken into this room leaves its old room first.
 */
public class RoomAddActivity extends BaseToolBarActivity implements RoomAddViewIF {

    @BindView(R.id.iv_room_icon)
    ImageView ivRoomIcon;
    @BindView(R.id.et_room_name)
    EditText etRoomName;
    @BindView(R.id.gv_room_icon)
    MyGridView gvRoomIcon;
    @BindView(R.id.rv_room_device)
    RecyclerView rvRoomDevice;

    /**
     * Built at field initialisation with this view; it reads state through getGroupBean, getPic
     * and getRoomName.
     */
    RoomAddPresenterIF roomAddPresenterIF = new RoomAddPresenter(this);
    RoomDeviceRecycleAdapter adapter;

    /**
     * The room being edited, null for a new room.
     */
    GroupBean groupBean;
    /**
     * Copies of the home's devices, each with the room it is in now.
     */
    List<DeviceBean> deviceBeanList = new ArrayList<>();
    /**
     * An index into FbImagesUtils.roomImages; it starts from the app-wide last choice, and save
     * writes it back there.
     */
    Integer pic;
    /**
     * For an edited room this is the name as last confirmed through setRoomName, not the text
     * being typed; save and saveIconAndDevices use it as this room's name.
     */
    String roomName;
    /**
     * True while a rename runs as the first step of saving a room; the rest follows in
     * setRoomName.
     */
    boolean isSaving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_add;
    }

    @Override
    protected void initBase() {
        groupBean = (GroupBean) getIntent().getSerializableExtra(RoomChoiceActivity.GROUP_BEAN);
        pic = MyApplication.selectGroupPic;
        if (groupBean != null) {
            roomName = groupBean.getGroupName();
        } else {
            roomName = getIntent().getStringExtra(RoomChoiceActivity.ROOM_NAME);
            if (roomName == null) {
                roomName = "";
            }
        }
        if (MyApplication.mHomeFragment != null) {
            for (DeviceBean deviceBean : MyApplication.mHomeFragment.mDeviceBeanList) {
                // With no home fragment the list stays empty. The room tag set here is what save
                // and saveIconAndDevices read as the device's old room.
                deviceBeanList.add(deviceBean.clone().setGroupBean(roomOf(deviceBean.getUuid())));
            }
        }
        adapter = new RoomDeviceRecycleAdapter(this, groupBean, deviceBeanList, R.layout.item_room_device, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Ignores clicks whose position no longer matches a row.
                if (position < 0 || position >= deviceBeanList.size()) {
                    return;
                }
                List<Boolean> selectedList = adapter.getSelectedList();
                // Only flips the in-memory mark; nothing reaches the gateway until save.
                selectedList.set(position, !selectedList.get(position));
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
        rvRoomDevice.setLayoutManager(new MyLinearLayoutManager(this));
        rvRoomDevice.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        setTopTitle(getResources().getString(groupBean == null ? R.string.room_add_title : R.string.room_edit_title));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        setTopRightButton(getResources().getString(R.string.room_save), this::save);
        etRoomName.setText(roomName);
        etRoomName.setSelection(etRoomName.getText().length());
        ivRoomIcon.setImageResource(FbImagesUtils.roomImages[pic]);
        // Pictures only: the custom room's entry and the labels are hidden.
        gvRoomIcon.setAdapter(new RoomAdapter(this, FbImagesUtils.roomImages, null, 2));
    }

    @Override
    protected void initListener() {
        // The icon toggles the picture grid open and shut.
        ivRoomIcon.setOnClickListener(v -> gvRoomIcon.setVisibility(gvRoomIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        gvRoomIcon.setOnItemClickListener((parent, view, position, id) -> {
            pic = position;
            ivRoomIcon.setImageResource(FbImagesUtils.roomImages[pic]);
            gvRoomIcon.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The home room whose members hold the device, null when it is in none.
     */
    private GroupBean roomOf(String uuid) {
        // A device with no uuid, or no home fragment, counts as being in no room.
        if (uuid == null || MyApplication.mHomeFragment == null) {
            return null;
        }
        // The first room that lists the uuid wins if a device appears in several.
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

    private void save() {
        // Clears any flag left by an earlier rename that never reached setRoomName, so only this
        // save can continue into saveIconAndDevices.
        isSaving = false;
        String name = etRoomName.getText().toString().trim();
        if (name.isEmpty()) {
            showToast(getResources().getString(R.string.room_name_hint) + getResources().getString(R.string.hint_not_null));
            return;
        }
        // Rooms are told apart by name on the gateway.
        if (MyApplication.mHomeFragment != null) {
            for (GroupBean group : MyApplication.mHomeFragment.mGroupBeanList) {
                // When editing, the room itself is skipped by id. For example, keeping "Kitchen"
                // passes, but naming it "Bedroom" while another room has that name stops.
                if (name.equals(group.getGroupName()) && (groupBean == null || !group.getGroupID().equals(groupBean.getGroupID()))) {
                    showToast(getResources().getString(R.string.Duplicate_name_can_not_save));
                    return;
                }
            }
        }
        // Stored app-wide before any request is sent, whatever the outcome.
        MyApplication.selectGroupPic = pic;
        if (groupBean == null) {
            roomName = name;
            List<GroupBean> deleteList = new ArrayList<>();
            List<GroupBean.GroupMember> members = new ArrayList<>();
            List<Boolean> selectedList = adapter.getSelectedList();
            // Removals are grouped by old room name: two marked devices from the same room give
            // one deleteList entry holding two members.
            for (int i = 0; i < deviceBeanList.size(); i++) {
                if (selectedList.get(i)) {
                    DeviceBean deviceBean = deviceBeanList.get(i);
                    members.add(toMember(deviceBean));
                    if (deviceBean.getGroupBean() != null) {
                        addMember(deleteList, deviceBean.getGroupBean().getGroupName(), toMember(deviceBean));
                    }
                }
            }
            // A new room has no earlier marks, so every marked device is sent as a member.
            roomAddPresenterIF.addGroup(deleteList, members);
        } else if (!name.equals(groupBean.getGroupName())) {
            // The rename goes first; the picture and the devices follow in setRoomName.
            isSaving = true;
            roomAddPresenterIF.updateGroupName(groupBean.getGroupID(), name);
        } else {
            // Name unchanged: goes straight to the picture and the devices.
            saveIconAndDevices();
        }
    }

    /**
     * Saves the picture and the devices of the edited room (under its current name).
     */
    private void saveIconAndDevices() {
        // Integer.equals compares values. The presenter reads the new picture through getPic, not
        // from groupBean.
        if (!pic.equals(groupBean.getPic())) {
            roomAddPresenterIF.updateGroupIcon(groupBean);
        }
        List<GroupBean> deleteList = new ArrayList<>();
        List<GroupBean> addList = new ArrayList<>();
        List<Boolean> selectedList = adapter.getSelectedList();
        List<Boolean> oldSelectedList = adapter.getOldSelectedList();
        for (int i = 0; i < deviceBeanList.size(); i++) {
            DeviceBean deviceBean = deviceBeanList.get(i);
            // Only changes against the adapter's old marks are sent. For example, old [T,F,T] and
            // now [T,T,F] add index 1 and remove it from its former room, remove index 2 from this
            // room, and leave index 0 out.
            if (selectedList.get(i) && !oldSelectedList.get(i)) {
                // Moves in: out of its old room first.
                if (deviceBean.getGroupBean() != null) {
                    addMember(deleteList, deviceBean.getGroupBean().getGroupName(), toMember(deviceBean));
                }
                // roomName is the new name here when a rename ran first, because setRoomName has
                // already stored it.
                addMember(addList, roomName, toMember(deviceBean));
            } else if (!selectedList.get(i) && oldSelectedList.get(i)) {
                // Taken out of this room.
                addMember(deleteList, roomName, toMember(deviceBean));
            }
        }
        // Sent even when both lists are empty.
        roomAddPresenterIF.addGroupMember(deleteList, addList);
    }

    /**
     * Merges members into the entry with the same group name, or appends a new entry. The new
     * GroupBean carries only a name and members, no id or picture.
     */
    private static void addMember(List<GroupBean> groups, String groupName, GroupBean.GroupMember member) {
        for (GroupBean group : groups) {
            if (group.getGroupName().equals(groupName)) {
                group.getGroupMembers().add(member);
                return;
            }
        }
        List<GroupBean.GroupMember> members = new ArrayList<>();
        members.add(member);
        groups.add(new GroupBean().setGroupName(groupName).setGroupMembers(members));
    }

    /**
     * The numeric device id and zone type become strings, and a null stays null.
     */
    private static GroupBean.GroupMember toMember(DeviceBean deviceBean) {
        return new GroupBean.GroupMember()
                .setUuid(deviceBean.getUuid())
                .setDeviceuid(deviceBean.getDeviceuid())
                .setDeviceid(deviceBean.getDeviceid() == null ? null : String.valueOf(deviceBean.getDeviceid()))
                .setZonetype(deviceBean.getZonetype() == null ? null : String.valueOf(deviceBean.getZonetype()))
                .setDeviceName(deviceBean.getName());
    }

    @Override
    public GroupBean getGroupBean() {
        return groupBean;
    }

    @Override
    public Integer getPic() {
        return pic;
    }

    @Override
    public void setRoomName(String roomName) {
        this.roomName = roomName;
        // Also updates groupBean, so getGroupBean and a later save see the new name and do not
        // rename again.
        groupBean.setGroupName(roomName);
        etRoomName.setText(roomName);
        etRoomName.setSelection(etRoomName.getText().length());
        // Continues only when save started this rename; any other call just shows the name.
        if (isSaving) {
            isSaving = false;
            saveIconAndDevices();
        }
    }

    @Override
    public String getRoomName() {
        return roomName;
    }
}
