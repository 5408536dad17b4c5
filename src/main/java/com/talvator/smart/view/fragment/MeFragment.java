/*
 * Shows the signed-in user's name and sends each tapped entry to its screen. The view fields are
 * bound in onCreateView and released in onDestroyView. onResume refreshes the name from the SDK's
 * user each time the page comes back. The phone and e-mail entries choose a screen from the bound
 * flags kept by FbSPUtils. Logging out clears the user and the stored home id, closes the SDK and
 * restarts at the login screen in a fresh task.
 */
package com.talvator.smart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.BindAccountActivity;
import com.talvator.smart.view.activity.ChangeBindAccountActivity;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.activity.PersonalDataActivity;
import com.talvator.smart.view.activity.ScanActivity;
import com.talvator.smart.view.activity.device.sensor_device.SelectTempHumActivity;
import com.talvator.smart.view.activity.gateway.GatewayDeviceInfoActivity;
import com.talvator.smart.view.activity.home.HomeManagementActivity;
import com.talvator.smart.view.activity.login_register.LoginActivity;
import com.talvator.smart.view.activity.web.WebActivity;

/**
 * "Me" page of the main screen: the account, and the screens reached from here (the profile,
 * homes, the gateway, scanning a QR code to join a home or log in another terminal, changing the
 * bound phone or e-mail, help and feedback, about) and logging out.
 */
public class MeFragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and released by unbind in onDestroyView, so it is
     * usable only while the view exists.
     */
    @BindView(R.id.tv_me_account)
    TextView tvMeAccount;
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView, which supplies the view whose ids are bound;
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so that nothing touches them after the view is gone.
        unbinder.unbind();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // the profile may have changed the name since the page was made
        initData();
    }

    @Override
    protected void initData() {
        User user = TalvaTorSdk.getUserInstance().getUser();
        // With no user, or a user without user info, the label keeps what it already shows; no
        // default name is written.
        if (user != null && user.getUserInfo() != null) {
            tvMeAccount.setText(user.getUserInfo().getUsername());
        }
    }

    @OnClick({R.id.iv_me_home_management, R.id.iv_me_gateway, R.id.iv_me_scan, R.id.iv_me_change_phone, R.id.iv_me_change_email,
            R.id.iv_me_help, R.id.tv_me_log_out, R.id.iv_me_personal_data, R.id.iv_me_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_me_home_management:
                startActivity(HomeManagementActivity.class);
                break;
            case R.id.iv_me_gateway:
                // Without gateway parameters in the SDK there is no gateway to show, so a hint
                // toast appears instead of the info screen.
                if (TalvaTorSdk.getDeviceInstance().getGatewayParam() == null) {
                    showToast(getResources().getString(R.string.main_gateway_status_hint));
                } else {
                    startActivity(GatewayDeviceInfoActivity.class);
                }
                break;
            case R.id.iv_me_scan:
                startActivity(ScanActivity.class);
                break;
            case R.id.iv_me_change_phone:
            case R.id.iv_me_change_email:
                // An account with no phone (or e-mail) bound has no old one to confirm: it binds one.
                boolean phone = view.getId() == R.id.iv_me_change_phone;
                // Example: the phone entry with getIsBingPhone() true opens
                // ChangeBindAccountActivity with PAGE_TYPE BINDING_PHONE. The e-mail entry with
                // getIsBingEmail() false opens BindAccountActivity with PAGE_TYPE BINDING_EMAIL.
                boolean bound = phone ? FbSPUtils.getInstance().getIsBingPhone() : FbSPUtils.getInstance().getIsBingEmail();
                Intent bind = new Intent(mContext, bound ? ChangeBindAccountActivity.class : BindAccountActivity.class);
                bind.putExtra("PAGE_TYPE", phone ? "BINDING_PHONE" : "BINDING_EMAIL");
                startActivity(bind);
                break;
            case R.id.iv_me_help:
                Intent help = new Intent(mContext, WebActivity.class);
                help.putExtra(WebActivity.WEB_TYPE, WebActivity.HELP_FEEDBACK_URL);
                startActivity(help);
                break;
            case R.id.tv_me_log_out:
                logOut();
                break;
            case R.id.iv_me_personal_data:
                startActivity(PersonalDataActivity.class);
                break;
            // showAbout is called on the host, so this entry needs the fragment attached to a
            // MainActivity; any other host makes the cast throw ClassCastException.
            case R.id.iv_me_about:
                ((MainActivity) getActivity()).showAbout();
                break;
        }
    }

    /**
     * Which temperature and humidity sensor, or which PM2.5 sensor, the home page shows.
     */
    @OnClick({R.id.iv_me_temp_hum, R.id.iv_me_pm})
    public void onSensorClicked(View view) {
        Intent sensor = new Intent(mContext, SelectTempHumActivity.class);
        sensor.putExtra(SelectTempHumActivity.SELECT_TYPE,
                view.getId() == R.id.iv_me_temp_hum ? SelectTempHumActivity.TYPE_TEMP_HUM : SelectTempHumActivity.TYPE_PM);
        startActivity(sensor);
    }

    /**
     * Forgets the session and the current home, closes the push channel and starts over at login.
     */
    private void logOut() {
        // The SDK's user is removed, then the saved home id, then the SDK is closed; all three
        // happen before LoginActivity is started.
        TalvaTorSdk.getUserInstance().removeUser();
        FbSPUtils.getInstance().removeHomeId();
        TalvaTorSdk.close();
        Intent intent = new Intent(mContext, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing back on the
        // login screen cannot return to this page or to MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onBack() {
        return false;
    }
}
