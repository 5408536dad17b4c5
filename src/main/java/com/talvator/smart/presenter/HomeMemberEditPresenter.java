/*
 * Drives the screen that edits, invites or removes a home member. Each public method shows a
 * loading dialog and calls the user side of TalvaTorSdk. Its callback then dismisses the dialog,
 * shows a localized toast and, on success, finishes the view. The only shared state is the held
 * view reference. Editing chains two requests: the nickname change runs first and, once it
 * succeeds, hands off to the permission update, so one success toast and one finish cover both
 * steps.
 */
package com.talvator.smart.presenter;

import android.support.annotation.NonNull;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.HomeMemberEditPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeMemberNicknameParams;
import com.talvator.smart.user.bean.bean.HomeMemberParams;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.HomeMemberEditViewIF;

/**
 * 修改家庭成员信息界面Presenter
 */

public class HomeMemberEditPresenter extends Base implements HomeMemberEditPresenterIF {

    /**
     * Receives every dialog, toast and finish call made from the callbacks below; it is set once
     * by the constructor.
     */
    private HomeMemberEditViewIF homeMemberEditViewIF;

    public HomeMemberEditPresenter(HomeMemberEditViewIF homeMemberEditViewIF) {
        this.homeMemberEditViewIF = homeMemberEditViewIF;
    }

    //修改家庭成员的姓名，家庭权限
    @Override
    public void updateHomeMemberNickname(HomeMemberNicknameParams params, final HomeMemberPermissionParams homeMemberPermissionParams) {
        // The dialog is shown before the null checks. If both params are null, no request is made
        // and nothing below dismisses it.
        homeMemberEditViewIF.showAwaitDialog(R.string.dialog_loading);
        if (params != null) {
            TalvaTorSdk.getUserInstance().updateHomeMemberNickname(params, new OnResultCallback() {
                @Override
                public void onSuccess(String... result) {
                    LogUtils.e(TAG, "onSuccess...updateHomeMemberNickname: " + result[0]);
                    // The permission step starts only after the nickname succeeds. It then owns
                    // the final dismiss, toast and finish, so this branch leaves them to it.
                    if (homeMemberPermissionParams != null) {
                        updateHomeMemberPermission(homeMemberPermissionParams);
                    } else {
                        homeMemberEditViewIF.dismissAwaitDialog();
                        homeMemberEditViewIF.showToast(homeMemberEditViewIF.getContext().getResources().getString(R.string.update_succeed));
                        homeMemberEditViewIF.finish();
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // On nickname failure the permission step is never attempted and the view is
                    // not finished.
                    LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                    homeMemberEditViewIF.dismissAwaitDialog();
                    homeMemberEditViewIF.showToast(homeMemberEditViewIF.getContext().getResources().getString(R.string.update_failure));
                }
            });
        } else if (homeMemberPermissionParams != null) {
            // With no nickname params, the code goes straight to the permission request under the
            // dialog already shown.
            updateHomeMemberPermission(homeMemberPermissionParams);
        }

    }

    @Override
    public void updateHomeMemberPermission(HomeMemberPermissionParams params) {
        // Called directly or as the second step of updateHomeMemberNickname; in the chained case
        // the dialog is already showing when this runs.
        homeMemberEditViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().updateHomeMemberPermission(params, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess...updateHomeMemberPermission: " + result[0]);
                homeMemberEditViewIF.dismissAwaitDialog();
                homeMemberEditViewIF.showToast(homeMemberEditViewIF.getContext().getResources().getString(R.string.update_succeed));
                // The view is finished only on success; a failure below keeps the screen open.
                homeMemberEditViewIF.finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                homeMemberEditViewIF.dismissAwaitDialog();
                homeMemberEditViewIF.showToast(homeMemberEditViewIF.getContext().getResources().getString(R.string.update_failure));
            }
        });
    }

    //邀请添加家庭成员
    @Override
    public void addHomeMember(HomeMemberParams params) {
        homeMemberEditViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().addHomeMember(params, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess: " + result[0]);
                homeMemberEditViewIF.dismissAwaitDialog();
                homeMemberEditViewIF.showToast(homeMemberEditViewIF.getContext().getResources().getString(R.string.invite_succeed));
                homeMemberEditViewIF.finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                // Unlike the update failures, the invite failure toast appends the SDK message
                // after a colon, e.g. "<invite_failure text>:<errorMsg>".
                homeMemberEditViewIF.showToast(homeMemberEditViewIF.getContext().getResources().getString(R.string.invite_failure) + ":" + errorMsg);
                homeMemberEditViewIF.dismissAwaitDialog();
            }
        });
    }

    //删除家庭成员
    @Override
    public void deleteHomeMember(@NonNull String homeId, @NonNull String memberId) {
        // The ids go to the SDK as given, and success reuses the update_succeed text rather than a
        // delete-specific one.
        homeMemberEditViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().deleteHomeMember(homeId, memberId, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "onSuccess: " + result[0]);
                homeMemberEditViewIF.dismissAwaitDialog();
                homeMemberEditViewIF.showToast(homeMemberEditViewIF.getContext().getResources().getString(R.string.update_succeed));
                homeMemberEditViewIF.finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
                // On failure the dialog is dismissed and the error logged; no toast is shown and
                // the view stays open.
                homeMemberEditViewIF.dismissAwaitDialog();
            }
        });
    }

}
