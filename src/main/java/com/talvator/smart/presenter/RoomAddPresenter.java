/*
 * Drives the room (device group) editing screen: it changes group membership, renames groups,
 * updates group icons and creates groups through the device and user SDKs, reporting progress to
 * RoomAddViewIF. The membership and creation flows first delete the devices in the removal list.
 * They start the add step only from that call's success callback, so the second request runs only
 * after the first succeeds. Both add steps finish through shared callback fields that close the
 * wait dialog, show a toast and close the screen. The icon and creation flows also write into
 * lists held by MyApplication.mHomeFragment, and an icon update posts an UpdateGroupEvent.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.massage_event.UpdateGroupEvent;
import com.talvator.smart.presenter.presenter_interface.RoomAddPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.view.view_interface.RoomAddViewIF;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomAddPresenter extends Base implements RoomAddPresenterIF {

    private RoomAddViewIF roomAddViewIF;

    public RoomAddPresenter(RoomAddViewIF roomAddViewIF){
        this.roomAddViewIF = roomAddViewIF;
    }


    @Override
    public void addGroupMember(final List<GroupBean> deleteList, final List<GroupBean> addList) {
        roomAddViewIF.showAwaitDialog(R.string.requesting);
        if (deleteList.size() > 0){
            TalvaTorSdk.getDeviceInstance().deleteGroupMember(deleteList, new OnDeviceResultCallback() {
                @Override
                public void onSuccess(String... objects) {
                    Log.e(TAG,"deleteGroupMember...onSuccess: " + objects[0]);
                    if (addList.size() > 0){
                        TalvaTorSdk.getDeviceInstance().addGroupMember(addList, onAddGroupMember);
                    }else {
                        if (addList.size() <= 0&& deleteList.size() <= 0 && roomAddViewIF.getGroupBean() != null && roomAddViewIF.getPic() != null && roomAddViewIF.getGroupBean().getPic() !=roomAddViewIF.getPic()){
                            TalvaTorSdk.getDeviceInstance().updateGroupIcon(roomAddViewIF.getGroupBean().getGroupID(),roomAddViewIF.getGroupBean().getPic());
                        }
                        roomAddViewIF.dismissImmediatelyAwaitDialog();
                        roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_succeed));
                        roomAddViewIF.finish();
                    }
                }

                @Override
                public void onError(String code, String errorMsg) {
                    // A failed delete ends the flow without trying the additions. finish is not
                    // called, so the screen stays open.
                    Log.e(TAG,"onError: " + code+"..."+errorMsg);
                    roomAddViewIF.dismissImmediatelyAwaitDialog();
                    roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_failure));
                }
            });
        }else {
            // With no deletions, adding starts at once. If there is also nothing to add, no
            // request is made and the screen reports success and closes.
            if (addList.size() > 0){
                TalvaTorSdk.getDeviceInstance().addGroupMember(addList, onAddGroupMember);
            }else {
                roomAddViewIF.dismissImmediatelyAwaitDialog();
                roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_succeed));
                roomAddViewIF.finish();
            }
        }
    }

    @Override
    public void updateGroupName(Integer groupId, final String groupName) {
        roomAddViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().updateGroupName(groupId, groupName, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                Log.e(TAG,"onSuccess: " + objects[0]);
                roomAddViewIF.dismissImmediatelyAwaitDialog();
                roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_succeed));
                roomAddViewIF.setRoomName(groupName);
            }

            @Override
            public void onError(String code, String errorMsg) {
                Log.e(TAG,"onError: " + code +"..."+errorMsg);
                roomAddViewIF.dismissImmediatelyAwaitDialog();
                roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_failure));
            }
        });
    }

    @Override
    public void updateGroupIcon(GroupBean bean) {
        // Works in place on the home fragment's shared groupPicList. Only the first entry whose
        // group id matches gets MyApplication.selectGroupPic. If none matches, the list is still
        // sent unchanged.
        final List<GroupPicBean> list  = MyApplication.mHomeFragment.groupPicList;
        for (int i = 0; i < list.size(); i++) {
            if (bean.getGroupID().equals(list.get(i).getGroupID())){
                list.get(i).setPic(MyApplication.selectGroupPic);
                break;
            }
        }

        // The whole list is sent, not only the changed entry.
        TalvaTorSdk.getUserInstance().setGroupIcon(list, new OnResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                Log.e(TAG,"setGroupIcon...onSuccess: ");
                // Once the server accepts, each picture is copied onto every group in
                // mGroupBeanList with the same id, a nested scan of list size times group count.
                // The list is then stored back and an UpdateGroupEvent of type 3 is posted for
                // subscribers.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < MyApplication.mHomeFragment.mGroupBeanList.size(); j++) {
                        if (MyApplication.mHomeFragment.mGroupBeanList.get(j).getGroupID().equals(list.get(i).getGroupID())){
                            MyApplication.mHomeFragment.mGroupBeanList.get(j).setPic(list.get(i).getPic());
                        }
                    }
                }
                MyApplication.mHomeFragment.groupPicList = list;
                EventBus.getDefault().post(new UpdateGroupEvent().setType(3));
            }

            @Override
            public void onError(String code, String errorMsg) {
                // Failures are only logged; there is no dialog or toast for this flow.
                Log.e(TAG,"setGroupIcon...onError: " + code);

            }
        });
    }

    @Override
    public void addGroup(List<GroupBean> list ,final List<GroupBean.GroupMember> addGroup) {
        roomAddViewIF.showAwaitDialog(R.string.requesting);
        if (list.size() >0){
            TalvaTorSdk.getDeviceInstance().deleteGroupMember(list, new OnDeviceResultCallback() {
                @Override
                public void onSuccess(String... objects) {
                    Log.e(TAG,"onSuccess: " + objects[0]);
                    // Builds a one-element list because addGroups takes a batch.
                    List<GroupBean> newGroupList = new ArrayList();
                    newGroupList.add(new GroupBean().setGroupName(roomAddViewIF.getRoomName())
                            .setGroupMembers(addGroup));
                    TalvaTorSdk.getDeviceInstance().addGroups(newGroupList, onAddGroup);

                }

                @Override
                public void onError(String code, String errorMsg) {
                    Log.e(TAG,"onError: " + code+"..."+errorMsg);
                    roomAddViewIF.dismissImmediatelyAwaitDialog();
                    roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_failure));
                }
            });
        }else {
            List<GroupBean> newGroupList = new ArrayList();
            newGroupList.add(new GroupBean().setGroupName(roomAddViewIF.getRoomName())
                    .setGroupMembers(addGroup));
            TalvaTorSdk.getDeviceInstance().addGroups(newGroupList, onAddGroup);
        }

    }

    /**
     * Shared completion for both paths of addGroupMember. Success dismisses the dialog, shows a
     * toast and closes the screen; failure dismisses the dialog and shows a toast but leaves the
     * screen open.
     */
    OnDeviceResultCallback onAddGroupMember = new OnDeviceResultCallback() {
        @Override
        public void onSuccess(String... objects) {
            Log.e(TAG,"onAddGroupMember...onSuccess: " + objects[0]);
            roomAddViewIF.dismissImmediatelyAwaitDialog();
            roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_succeed));
            roomAddViewIF.finish();
        }

        @Override
        public void onError(String code, String errorMsg) {
            Log.e(TAG,"onAddGroupMember....onError: " +code +"..." +errorMsg);
            roomAddViewIF.dismissImmediatelyAwaitDialog();
            roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.change_failure));
        }
    };

    /**
     * Shared completion for both paths of addGroup. On success it appends a GroupBean holding only
     * the name and picture to the home fragment's addGroups list before closing. The view's name
     * and picture are read again at callback time.
     */
    OnDeviceResultCallback onAddGroup = new OnDeviceResultCallback() {
        @Override
        public void onSuccess(String... objects) {
            Log.e(TAG,"onAddGroup...onSuccess: " + objects[0]);
            roomAddViewIF.dismissImmediatelyAwaitDialog();
            MyApplication.mHomeFragment.addGroups.add(new GroupBean().setGroupName(roomAddViewIF.getRoomName()).setPic(roomAddViewIF.getPic()));
            roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.save_succeed));
            roomAddViewIF.finish();
        }

        @Override
        public void onError(String code, String errorMsg) {
            Log.e(TAG,"onAddGroup...onError: " + code+"..."+errorMsg);
            roomAddViewIF.dismissImmediatelyAwaitDialog();
            roomAddViewIF.showToast(roomAddViewIF.getContext().getResources().getString(R.string.save_failure));
        }
    };
}
