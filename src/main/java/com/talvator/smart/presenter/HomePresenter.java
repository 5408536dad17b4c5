/*
 * Feeds the home screen with gateway status, the home list, the device list, room icons and
 * groups, all fetched through TalvaTorSdk and pushed into the held HomeViewIF. A device-list
 * refresh starts a chain: the sorted list goes to the view, an UpdateAllDeviceEvent is posted on
 * EventBus, then getRoomsIcons runs, which on success requests all groups through
 * mOnGroupCallback. Every exit of the icon and group chain calls setIsAccessRoom(false) to mark
 * room data fetching as finished. getDeviceList, getRoomsIcons and updateGroupIcons each return
 * early when no gateway is bound.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.device.callback.OnDeviceListCallback;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.device.callback.OnGroupCallback;
import com.talvator.smart.massage_event.UpdateAllDeviceEvent;
import com.talvator.smart.presenter.presenter_interface.HomePresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.callback.OnGroupIconCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.view_interface.HomeViewIF;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePresenter extends Base implements HomePresenterIF {

    /**
     * View target, set once in the constructor and used by every callback.
     */
    HomeViewIF mHomeViewIF;

    public HomePresenter(HomeViewIF mHomeViewIF) {
        this.mHomeViewIF = mHomeViewIF;
    }

    /**
     * 获取网关状态
     */
    @Override
    public void getGatewayStatus() {
        TalvaTorSdk.getDeviceInstance().getGatewayStatus(new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Only "0" and "1" are parsed, so parseInt never sees another string. For example,
                // "1" becomes updateGatewayStatus(1) plus the online toast, while "2" leaves the
                // status untouched.
                if (result[0].equals("0") || result[0].equals("1")) {
                    mHomeViewIF.updateGatewayStatus(Integer.parseInt(result[0]));
                }
                // Each of "0" (offline), "1" (online) and "2" (status unavailable) gets a toast;
                // any other result shows nothing.
                if (result[0].equals("0")) {
                    mHomeViewIF.showToast("获取网关状态成功: 离线");
                } else if (result[0].equals("1")) {
                    mHomeViewIF.showToast("获取网关状态成功: 在线");
                } else if (result[0].equals("2")) {
                    mHomeViewIF.showToast("获取网关状态成功: 获取不到该网关状态");
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.e(TAG, "getGatewayStatus...onError: " + errorCode + "..." + errorMsg);
                mHomeViewIF.showToast("获取网关状态失败:" + errorMsg);
                //获取失败时，根据内存中是否有网关数据更新网关状态
                if (!errorCode.equals("1100")) {
                    // For any error code except 1100, the status falls back to gateway data held
                    // in memory: at least one cached gateway reports 0 (offline), none reports -1.
                    // With 1100 the status is left unchanged.
                    if (TalvaTorSdk.getDeviceInstance().getGatewayData() != null && TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway() != null && TalvaTorSdk.getDeviceInstance().getGatewayData().getGateway().size() > 0) {
                        mHomeViewIF.updateGatewayStatus(0);
                    } else {
                        mHomeViewIF.updateGatewayStatus(-1);
                    }
                } else {
                    mHomeViewIF.showToast("获取网关状态失败:" + errorMsg);
                }
            }
        });
    }

    @Override
    public void getHomeInfoList() {
        // Both callbacks close the dialog through the immediate variant. On success the result
        // strings are ignored and the view only shows its family list.
        mHomeViewIF.showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                mHomeViewIF.dismissImmediatelyAwaitDialog();
                mHomeViewIF.showFamilyList();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mHomeViewIF.dismissImmediatelyAwaitDialog();
                mHomeViewIF.showToast(errorMsg);
            }
        });
    }

    //获取网关下的设备列表
    @Override
    public void getDeviceList() {
        // No callback will run on this path, so the refresh indicator is stopped here before
        // returning.
        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) { //如果未绑定网关，则不能获取设备列表
            mHomeViewIF.finishRefresh();
            mHomeViewIF.showToast(mHomeViewIF.getContext().getResources().getString(R.string.main_gateway_status_1));
            return;
        }
        //获取网关下的设备列表
        TalvaTorSdk.getDeviceInstance().getDeviceList(new OnDeviceListCallback() {
            // The view gets the list as sorted by FbSPUtils, while the event carries the list as
            // returned. The room icon chain starts only after both.
            @Override
            public void onSuccess(List<DeviceBean> list) {
                // Logs the thread id the SDK delivers this callback on.
                Log.e(TAG, "myTid: " + android.os.Process.myTid());
                //把排序后的设备列表更新到界面
                mHomeViewIF.updateData(FbSPUtils.getInstance().getSortDeviceBeanList(list));
                //发送设备列表更新事件
                EventBus.getDefault().post(new UpdateAllDeviceEvent(list));
                //获取房间的图标
                getRoomsIcons();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                mHomeViewIF.finishRefresh();
                // The failure toast appears only while MyApplication.mHomeFragment exists and
                // isAdded() is true. The refresh stop and the log happen regardless.
                if (MyApplication.mHomeFragment != null && MyApplication.mHomeFragment.isAdded()) {
                    mHomeViewIF.showToast(mHomeViewIF.getContext().getResources().getString(R.string.request_failure));
                }
                Log.e(TAG, "getDeviceList...onError: " + errorCode + "..." + errorMsg);
            }
        });

    }


    /**
     * Shared callback for getAllGroups, the last step of getRoomsIcons. Success first hands the
     * groups to the view; both outcomes clear the access-room flag.
     */
    OnGroupCallback mOnGroupCallback = new OnGroupCallback() {
        @Override
        public void onSuccess(List<GroupBean> list) {
            Log.e(TAG, "myTid...getAllGroups: " + android.os.Process.myTid());
            Log.e(TAG, "getAllGroups...onSuccess: " + list.size());
            mHomeViewIF.setGroups(list);
            mHomeViewIF.setIsAccessRoom(false); //设置房间图标数据已经获取结束了
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            Log.e(TAG, "getAllGroups...onError: " + errorCode + "..." + errorMsg);
            mHomeViewIF.setIsAccessRoom(false); //设置房间图标数据已经获取结束了
        }
    };

    //获取房间的图标
    @Override
    public void getRoomsIcons() {
        // A null or empty bind list on the current home counts as no gateway, and the flag is
        // cleared on this path too.
        if (FbSPUtils.getInstance().getCurrentHomeInfo().getBind() == null || FbSPUtils.getInstance().getCurrentHomeInfo().getBind().size() <= 0) { //如果未绑定网关，则不能获取房间的图标
            Log.e(TAG, "getIcons: 错误,没有绑定网关");
            mHomeViewIF.setIsAccessRoom(false);
            return;
        }

        TalvaTorSdk.getUserInstance().getGroupIcons(new OnGroupIconCallback() {
            @Override
            public void onSuccess(List<GroupPicBean> list) {
                Log.e(TAG, "getGroupIcons....onSuccess: " + list.size());
                // Icons are set before groups are requested. Groups are fetched only after the
                // icons succeed, so an icon failure skips them.
                mHomeViewIF.setRoomIcons(list); //把图标设置给界面
                TalvaTorSdk.getDeviceInstance().getAllGroups(mOnGroupCallback);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.e(TAG, "getGroupIcons....onError: " + errorCode + "..." + errorMsg);
                mHomeViewIF.setIsAccessRoom(false); //设置房间图标数据已经获取结束了
            }
        });
    }

    @Override
    public void updateGroupIcons(List<GroupPicBean> groupPicBeans) {
        // Uses the same bind check as getRoomsIcons, but returns without touching the access-room
        // flag or notifying the view.
        if (FbSPUtils.getInstance().getCurrentHomeInfo().getBind() == null || FbSPUtils.getInstance().getCurrentHomeInfo().getBind().size() <= 0) { //如果未绑定网关，则不能更新房间的图标
            Log.e(TAG, "getIcons: 错误,没有绑定网关");
            return;
        }
        //更新房间的图标
        TalvaTorSdk.getUserInstance().setGroupIcon(groupPicBeans, new OnResultCallback() {
            // Both outcomes are only logged; the view gets no feedback from an icon update.
            @Override
            public void onSuccess(String... result) {
                Log.e(TAG, "onSuccess: " + result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.e(TAG, "setGroupIcon...onError: " + errorCode + "..." + errorMsg);
            }
        });
    }

    @Override
    public void startScene(Integer sceneId, String sceneName) {
        // The outcome is reported only as a fixed toast; the result string is just logged.
        TalvaTorSdk.getDeviceInstance().startScene(sceneId, new OnDeviceResultCallback() {
            @Override
            public void onSuccess(String... result) {
                Log.e(TAG, "startScene...onSuccess: " + result[0]);
                mHomeViewIF.showToast("触发场景成功");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                Log.e(TAG, "startScene...onError: " + errorCode + "..." + errorMsg);
                mHomeViewIF.showToast("触发场景失败");
            }
        });
    }
}
