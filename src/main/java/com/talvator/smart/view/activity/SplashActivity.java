/*
 * Acts as the entry screen that decides where the user goes once permissions are granted.
 * permissionsSucceed either sends a logged-out user to login or asks the presenter for user info,
 * and the presenter answers through getUserInfoSuccess, getHomeInfoListSuccess or onFailure. Both
 * success callbacks count the user's homes whose permission is 0. They open the main screen only
 * when at least one such home exists, and the login screen otherwise. Presenter failures and
 * exceptions while reading the home list also lead to login.
 */
package com.talvator.smart.view.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseCheckPermissionsActivity;
import com.talvator.smart.presenter.SplashPresenter;
import com.talvator.smart.presenter.presenter_interface.SplashPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.login_register.LoginActivity;
import com.talvator.smart.view.view_interface.SplashViewIF;

import java.util.List;

public class SplashActivity extends BaseCheckPermissionsActivity implements SplashViewIF {
    private static final String TAG = "SplashActivity";
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * Presenter built at field initialization with this view, so it exists before onCreate runs
     * and hands results back through the SplashViewIF callbacks.
     */
    SplashPresenterIF splashPresenterIF = new SplashPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void permissionsSucceed() {
        Log.e(TAG, "permissionsSucceed: " );
        // The SDK login flag decides the branch, and only a logged-in user triggers the
        // presenter's user-info request that the callbacks below answer.
        if (TalvaTorSdk.getUserInstance().isLogin()) {
            splashPresenterIF.getUserInfo();
        }else {
            Log.e(TAG, "getUserInfoSuccess: 打开登录5" );
            startActivity(LoginActivity.class, true);
        }
    }

    @Override
    public void onSuccess(String successString) {

    }

    @Override
    public void getHomeInfoListSuccess() {
        List<User.HomeInfo> homeInfos = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
        int number = 0;
        // Counts entries with permission 0. For example, permissions 1, 0, 2 give a count of 1 and
        // open MainActivity, while an empty list gives 0 and opens LoginActivity.
        for (int i = 0; i < homeInfos.size(); i++) {
            if (homeInfos.get(i).getPermission() == 0)//如果当前用户名下有Owner,到主界面
                number++;
        }
        if (number == 0) {
            Log.e(TAG, "getUserInfoSuccess: 打开登录4" );
            startActivity(LoginActivity.class, true);
        } else {
            startActivity(MainActivity.class, true);
        }
        LogUtils.e(TAG, "getHomeInfoListSuccess: ");
    }

    @Override
    public void getUserInfoSuccess() {
        List<User.HomeInfo> homeInfos = null;
        // Reading the user and its home list sits inside the try, so a missing user, a null list
        // or any other exception falls through to the login screen.
        try {
            homeInfos = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();

            int number = 0;
            for (int i = 0; i < homeInfos.size(); i++) {
                if (homeInfos.get(i).getPermission() == 0)//如果当前用户名下有Owner,到主界面
                    number++;
            }
            if (number == 0) {
                Log.e(TAG, "getUserInfoSuccess: 打开登录1" );
                startActivity(LoginActivity.class, true);
            } else {
                startActivity(MainActivity.class, true);
            }
        } catch (Exception e) {
            Log.e(TAG, "getUserInfoSuccess: 打开登录2" );
            startActivity(LoginActivity.class, true);
            finish();
            e.printStackTrace();
            LogUtils.e(TAG, "getFamilyInfo: " + e.getMessage());
        }
        LogUtils.e(TAG, "getHomeInfoListSuccess: ");
    }

    @Override
    public void onFailure(String failureCode, String failureMessage) {
        // Every presenter failure, whatever its code or message, shows the family-information
        // toast and returns to login.
        showToast(getResources().getString(R.string.toast_Failed_to_get_family_information));
        Log.e(TAG, "getUserInfoSuccess: 打开登录3" );
        startActivity(LoginActivity.class, true);
        finish();
        LogUtils.e(TAG, "getHomeInfoListFailure: ");
    }
}
