/*
 * Carries out setting actions for the one device the view currently holds, read through
 * getDeviceInfo each time a call is made. Renaming and deletion report to the view through
 * onSuccess or onFailure with a fixed action string. Group moves close the dialog and show the
 * toast themselves. Moving a device to another room goes through deleteGroupMember with the old
 * and new groups: removal runs first and, on success, calls addGroupMember, which on success
 * updates the room shown with the first new group's name. deviceUpdateVersion has an empty body.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.presenter.presenter_interface.DeviceSettingPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.view.view_interface.DeviceSettingViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * 类作用：设备设置Presenter
 */

public class DeviceSettingPresenter extends Base implements DeviceSettingPresenterIF {
    /**
     * Set once in the constructor; it supplies the device and receives every result.
     */
    private DeviceSettingViewIF deviceSettingViewIF;

    public DeviceSettingPresenter(DeviceSettingViewIF deviceSettingViewIF) {
        this.deviceSettingViewIF = deviceSettingViewIF;
    }

    @Override
    public void updateDeviceName() {
        deviceSettingViewIF.showAwaitDialog(R.string.requesting);
        // The device is fetched from the view when the call is made rather than stored in this
        // presenter.
        TalvaTorSdk.getDeviceInstance().updateDeviceName(deviceSettingViewIF.getDeviceInfo(), new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                // The action string lets the view's shared onSuccess and onFailure tell which
                // request finished. The dialog shown above is not closed in this presenter.
                deviceSettingViewIF.onSuccess("com.talvator.update_device_name");
            }

            @Override
            public void onError(String code, String message) {
                deviceSettingViewIF.onFailure("com.talvator.update_device_name", message);
            }
        });
    }

    @Override
    public void deviceUpdateVersion() {
    }

    @Override
    public void deleteDevice() {
        // The single device is wrapped in a list for the list-based SDK call; unlike
        // updateDeviceName, no dialog is shown first.
        List<DeviceInfo> devices = new ArrayList<>();
        devices.add(deviceSettingViewIF.getDeviceInfo());
        TalvaTorSdk.getDeviceInstance().deleteDevices(devices, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                deviceSettingViewIF.onSuccess("com.talvator.delete_device");
            }

            @Override
            public void onError(String code, String message) {
                deviceSettingViewIF.onFailure("com.talvator.delete_device", message);
            }
        });
    }

    /**
     * 修改设备分配
     *
     * @param addGroup
     */
    @Override
    public void addGroupMember(final List<GroupBean> addGroup) {
        deviceSettingViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().addGroupMember(addGroup, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                Log.e(TAG, "onSuccess: " + object[0]);
                deviceSettingViewIF.dismissImmediatelyAwaitDialog();
                // The name of the first group is taken as the device's new room, so addGroup must
                // hold at least one entry; with several groups only the first name is shown.
                deviceSettingViewIF.updateRoom(addGroup.get(0).getGroupName());
                deviceSettingViewIF.showToast(deviceSettingViewIF.getContext().getResources().getString(R.string.change_succeed));
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "..." + message);
                deviceSettingViewIF.dismissImmediatelyAwaitDialog();
                deviceSettingViewIF.showToast(deviceSettingViewIF.getContext().getResources().getString(R.string.change_failure));
            }
        });
    }

    /**
     * 修改设备分配,需要在新分配的组中添加新设备
     *
     * @param deleteGroup 设备原来隶属组
     * @param addGroup    设备修改后隶属组
     */
    @Override
    public void deleteGroupMember(List<GroupBean> deleteGroup, final List<GroupBean> addGroup) {
        deviceSettingViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getDeviceInstance().deleteGroupMember(deleteGroup, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... object) {
                Log.e(TAG, "onSuccess: " + object[0]);
                // The dialog is closed before addGroupMember, which shows it again at once for the
                // second request.
                deviceSettingViewIF.dismissImmediatelyAwaitDialog();
                addGroupMember(addGroup);
            }

            @Override
            public void onError(String code, String message) {
                Log.e(TAG, "onError: " + code + "..." + message);
                // When removal fails the addition is never tried, and the room shown stays
                // unchanged.
                deviceSettingViewIF.dismissImmediatelyAwaitDialog();
                deviceSettingViewIF.showToast(deviceSettingViewIF.getContext().getResources().getString(R.string.change_failure));
            }
        });
    }
}
