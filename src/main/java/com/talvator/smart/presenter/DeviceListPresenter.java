/*
 * Connects a device list screen to the SDK device instance. Each public operation first shows a
 * waiting dialog on the view. It then hands the request to TalvaTorSdk with a callback that closes
 * the dialog and reports the outcome as a toast. The only state is the view given at construction,
 * which every callback reads when the SDK answers. addGroupMember chains removals before
 * additions, and its success paths end by hiding the edit bar and finishing the view.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.presenter.presenter_interface.DeviceListPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.view_interface.DeviceListViewIF;

import java.util.List;

public class DeviceListPresenter extends Base implements DeviceListPresenterIF {
    /**
     * View that receives dialogs, toasts and results; it is set only by the constructor and used
     * by every method and callback.
     */
    DeviceListViewIF mDeviceListViewIF;

    public DeviceListPresenter(DeviceListViewIF mDeviceListViewIF) {
        this.mDeviceListViewIF = mDeviceListViewIF;
    }

    @Override
    public void deleteDevices(List<DeviceInfo> deleteDevices) {
        // The dialog is shown before the SDK call, so it stays up until one of the two callbacks
        // closes it.
        mDeviceListViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().deleteDevices(deleteDevices, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                // On success the view is told of the deletion first, then the dialog closes and
                // the success toast appears.
                mDeviceListViewIF.deleteDevicesSuccess();
                mDeviceListViewIF.dismissAwaitDialog();
                mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.toast_delete_succeed));
            }

            @Override
            public void onError(String code, String message) {
                // Failure leaves the view's list alone and only closes the dialog and shows a
                // failure toast; here dismissAwaitDialog is used, not the immediate variant used
                // by the group methods.
                Log.e(TAG, "onError: " + code + "..." + message);
                mDeviceListViewIF.dismissAwaitDialog();
                mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.toast_delete_failure));
            }
        });
    }

    @Override
    public void addGroupMember(List<GroupBean> deletes, List<GroupBean> addGroup) {
        mDeviceListViewIF.showAwaitDialog(R.string.requesting);
        // Removals run first, and additions start only from the removal's success callback, so
        // nothing is added if removal fails. Example: deletes=[A], addGroup=[] removes A and then
        // finishes without any addGroupMember call.
        if (deletes.size() > 0) {
            TalvaTorSdk.getDeviceInstance().deleteGroupMember(deletes, new OnDeviceResultCallback() {
                @Override
                public void onSuccess(String... object) {
                    Log.e(TAG, "deleteGroupMember...onSuccess: " + object[0]);
                    // addGroup is captured from the enclosing method and decides whether a second
                    // SDK call follows.
                    if (addGroup.size() > 0){
                        TalvaTorSdk.getDeviceInstance().addGroupMember(addGroup, onAddGroupMember);
                    }else {
                        // With nothing to add, the removal alone completes the change, so these
                        // steps repeat the success steps of onAddGroupMember.
                        mDeviceListViewIF.hideDeviceEditBar();
                        mDeviceListViewIF.dismissImmediatelyAwaitDialog();
                        mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.change_succeed));
                        mDeviceListViewIF.finish();
                    }
                }

                @Override
                public void onError(String code, String message) {
                    Log.e(TAG, "onError: " + code + "..." + message);
                    // A failed removal stops the chain: the edit bar stays shown and the view is
                    // not finished.
                    mDeviceListViewIF.dismissImmediatelyAwaitDialog();
                    mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.change_failure));
                }
            });
        }else {
            // With no removals, the method goes straight to additions; with both lists empty it
            // reports success and finishes without any SDK call.
            if (addGroup.size() > 0){
                TalvaTorSdk.getDeviceInstance().addGroupMember(addGroup, onAddGroupMember);
            }else {
                mDeviceListViewIF.hideDeviceEditBar();
                mDeviceListViewIF.dismissImmediatelyAwaitDialog();
                mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.change_succeed));
                mDeviceListViewIF.finish();
            }
        }
    }

    @Override
    public void deleteGroupMember(List<GroupBean> groupList) {
        mDeviceListViewIF.showAwaitDialog(R.string.requesting);
        // A single-step removal; unlike addGroupMember, its success path neither hides the edit
        // bar nor finishes the view.
        TalvaTorSdk.getDeviceInstance().deleteGroupMember(groupList, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                Log.e(TAG, "onSuccess: " + object[0]);
                mDeviceListViewIF.dismissImmediatelyAwaitDialog();
                mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.change_succeed));
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "..." + message);
                mDeviceListViewIF.dismissImmediatelyAwaitDialog();
                mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.change_failure));
            }
        });
    }

    /**
     * Shared completion callback for both addGroupMember calls in addGroupMember; it is created
     * with the presenter and reads mDeviceListViewIF only when the SDK answers.
     */
    OnDeviceResultCallback onAddGroupMember = new OnDeviceResultCallback() {
        @Override
        public void onSuccess(String... object) {
            Log.e(TAG, "onAddGroupMember...onSuccess: " + object[0]);
            // Success order is: hide the edit bar, close the dialog, show the toast, then finish
            // the view.
            mDeviceListViewIF.hideDeviceEditBar();
            mDeviceListViewIF.dismissImmediatelyAwaitDialog();
            mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.change_succeed));
            mDeviceListViewIF.finish();
        }

        @Override
        public void onError(String code, String message) {
            Log.e(TAG, "onAddGroupMember....onError: " + code + "..." + message);
            // On failure the edit bar and the screen remain, and any removals already done before
            // this addition are not undone.
            mDeviceListViewIF.dismissImmediatelyAwaitDialog();
            mDeviceListViewIF.showToast(mDeviceListViewIF.getContext().getResources().getString(R.string.change_failure));
        }
    };
}
