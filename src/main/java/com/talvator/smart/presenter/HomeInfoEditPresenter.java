/*
 * Edits a home, deletes it and lists its members through the user SDK. Each request shows a
 * loading dialog that both callbacks dismiss. Successful updates and deletes post EventBus events
 * so that other screens subscribed to them can react.
 */
package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.massage_event.HomeInfoUpdateEvent;
import com.talvator.smart.massage_event.UpdateGatewayEvent;
import com.talvator.smart.massage_event.UpdatePushEvent;
import com.talvator.smart.presenter.presenter_interface.HomeInfoEditPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeMemberBean;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnHomeMembersCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.HomeInfoEditViewIF;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeInfoEditPresenter extends Base implements HomeInfoEditPresenterIF {

    private HomeInfoEditViewIF homeInfoEditViewIF;

    public HomeInfoEditPresenter(HomeInfoEditViewIF homeInfoEditViewIF) {
        this.homeInfoEditViewIF = homeInfoEditViewIF;
    }

    @Override
    public void updateHomeInfo(User.HomeInfo homeInfo) {
        homeInfoEditViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().updateHomeInfo(homeInfo, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess: " + result[0]);
                // Posts a type-2 HomeInfoUpdateEvent, then calls updateInfo with null instead of a
                // member list, so the view's updateInfo has to accept null.
                EventBus.getDefault().post(new HomeInfoUpdateEvent().setType(2));
                homeInfoEditViewIF.updateInfo(null);
                homeInfoEditViewIF.dismissAwaitDialog();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                homeInfoEditViewIF.dismissAwaitDialog();
                // On failure the view shows an update-failure toast and nothing is posted.
                homeInfoEditViewIF.showToast(homeInfoEditViewIF.getContext().getResources().getString(R.string.update_failure));
            }
        });
    }

    @Override
    public void deleteHome(String homeId) {
        homeInfoEditViewIF.showAwaitDialog(R.string.dialog_loading);
        // Captured before the request whether the home being deleted is the current one; it is
        // false when no current home is stored, and it is only logged.
        final boolean finalTag = FbSPUtils.getInstance().getCurrentHomeInfo() != null && FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid().equals(homeId);
        TalvaTorSdk.getUserInstance().deleteHome(homeId, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "deleteHome...onSuccess: " + finalTag);
                // Posts both a push event and a gateway event, then dismisses the dialog, toasts
                // and tells the view the delete succeeded.
                EventBus.getDefault().post(new UpdatePushEvent());
                EventBus.getDefault().post(new UpdateGatewayEvent());
                homeInfoEditViewIF.dismissAwaitDialog();
                homeInfoEditViewIF.showToast(homeInfoEditViewIF.getContext().getResources().getString(R.string.delete_succeed));
                homeInfoEditViewIF.deleteHomeSuccess();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                homeInfoEditViewIF.dismissAwaitDialog();
                homeInfoEditViewIF.showToast(homeInfoEditViewIF.getContext().getResources().getString(R.string.delete_failure));
            }
        });
    }

    @Override
    public void getHomeMemberInfo(String homeId) {
        homeInfoEditViewIF.showAwaitDialog(R.string.dialog_loading);
        // On success the fetched members go to updateInfo. On error the dialog is only dismissed,
        // with no toast, so the view keeps whatever it showed before.
        TalvaTorSdk.getUserInstance().getHomeMemberList(homeId, new OnHomeMembersCallback() {
            @Override
            public void onSuccess(List<HomeMemberBean> homeMembers) {
                LogUtils.e(TAG, "onSuccess: " + homeMembers.size());
                homeInfoEditViewIF.dismissAwaitDialog();
                homeInfoEditViewIF.updateInfo(homeMembers);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                homeInfoEditViewIF.dismissAwaitDialog();
            }
        });
    }
}
