/*
 * Drives device discovery and naming for a search screen through the SDK device instance.
 * startSearchDevice first asks for the gateway's live status and asks the SDK to add devices only
 * when the first result is "1"; otherwise it reports failure to the view. addDeviceWithIEEE starts
 * the same kind of add for one device given by the passed string. updateDeviceName renames a found
 * device and, when a group is supplied, chains into addGroupsOrGroupMember to place it there
 * before reporting success. stopSearchDevice only logs the SDK's answer.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.presenter.presenter_interface.DeviceSearchPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.view_interface.DeviceSearchViewIF;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchPresenter extends Base implements DeviceSearchPresenterIF {
    /**
     * Set once by the constructor; every callback reports back through it.
     */
    private DeviceSearchViewIF mDeviceSearchViewIF;

    public DeviceSearchPresenter(DeviceSearchViewIF mDeviceSearchViewIF) {
        this.mDeviceSearchViewIF = mDeviceSearchViewIF;
    }

    @Override
    public void startSearchDevice() {
        // The dialog stays up across both nested SDK calls until one of their callbacks closes it.
        mDeviceSearchViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().getRealTimeGatewayStatus(new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {

                // Only the exact string "1" as the first status value counts as ready; any other
                // value, such as "0", takes the else branch. The SDK must therefore supply at
                // least one non-null string here.
                if (object[0].equals("1")) {
                    // The inner callback's parameter shadows the outer object, and the add
                    // request's own result strings are not read.
                    TalvaTorSdk.getDeviceInstance().addDevice(new OnDeviceResultCallback() {
                        @Override
                        public void onSuccess(String... object) {
                            mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                            // The view starts searching only after the SDK has accepted the add
                            // request; an SDK error goes to startSearchFailure instead.
                            mDeviceSearchViewIF.startSearch();
                        }

                        @Override
                        public void onError(String code, String message) {
                            mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                            mDeviceSearchViewIF.startSearchFailure();
                        }
                    });
                } else {
                    // Gateway not ready: close the dialog, show the specific search error toast,
                    // then tell the view the search failed.
                    mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                    mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.device_search_error_1));
                    mDeviceSearchViewIF.startSearchFailure();
                }
            }

            @Override
            public void onError(String code, String message) {
                // A failed status query uses dismissAwaitDialog rather than the immediate variant
                // used by the other branches of this method.
                mDeviceSearchViewIF.dismissAwaitDialog();
                mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.request_failure));
                mDeviceSearchViewIF.startSearchFailure();
            }
        });
    }

    @Override
    public void updateDeviceName(DeviceInfo info, GroupBean group) {
        mDeviceSearchViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().updateDeviceName(info, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                // The room chosen for the device (null: none) gets it as its member next.
                if (group != null) {
                    // The new group bean carries only the chosen group's name and this device's
                    // uuid, not the group's existing members. Example: group "Kitchen" with
                    // members [X, Y] and device U builds a request holding Kitchen with [U].
                    List<GroupBean.GroupMember> members = new ArrayList<>();
                    members.add(new GroupBean.GroupMember().setUuid(info.getUuid()));
                    addGroupsOrGroupMember(new GroupBean().setGroupName(group.getGroupName()).setGroupMembers(members));
                    // Returning here leaves the dialog open; the callbacks of
                    // addGroupsOrGroupMember close it and show the result.
                    return;
                }
                mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.add_succeed));
            }

            @Override
            public void onError(String code, String message) {
                // A failed rename skips the group step entirely.
                mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.update_failure));

            }
        });
    }

    /**
     * Wraps the single group in a list because the SDK's addGroupMember takes a list. It reports
     * with the same add_succeed and update_failure messages as updateDeviceName, so the view
     * cannot tell which step failed.
     */
    private void addGroupsOrGroupMember(GroupBean group) {
        List<GroupBean> addGroup = new ArrayList<>();
        addGroup.add(group);
        TalvaTorSdk.getDeviceInstance().addGroupMember(addGroup, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.add_succeed));
            }

            @Override
            public void onError(String code, String message) {
                mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.update_failure));
            }
        });
    }

    @Override
    public void addDeviceWithIEEE(String IEEE) {
        mDeviceSearchViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().addDeviceWithIEEE(IEEE, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                mDeviceSearchViewIF.dismissImmediatelyAwaitDialog();
                mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.request_succeed));
                // On success the view begins searching, as after startSearchDevice; on failure
                // startSearchFailure is not called, unlike in startSearchDevice.
                mDeviceSearchViewIF.startSearch();
            }

            @Override
            public void onError(String code, String message) {
                mDeviceSearchViewIF.dismissAwaitDialog();
                mDeviceSearchViewIF.showToast(mDeviceSearchViewIF.getContext().getResources().getString(R.string.request_failure));
            }
        });
    }

    @Override
    public void stopSearchDevice() {
        // No dialog is shown and the view is never called; both outcomes go only to the log.
        TalvaTorSdk.getDeviceInstance().stopAddDevice(new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                Log.e(TAG, "onSuccess...stopAddDevice: " + object[0]);
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError...stopAddDevice: " + code + "..." + message);

            }
        });
    }
}
