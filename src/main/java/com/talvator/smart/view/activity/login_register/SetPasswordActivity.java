package com.talvator.smart.view.activity.login_register;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Set password.
 * Last step of registering (PAGE_TYPE REGISTER) or of resetting a forgotten password
 * (FORGET_PASSWORD): RegisterActivity has checked the verification code and passes the account,
 * its country code text and the code. Both calls log the account in, so on success the register
 * and login screens are closed and the user goes on to the main screen.
 */
public class SetPasswordActivity extends BaseToolBarActivity {
    private static final String TAG = "SetPasswordActivity";

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * The account: a phone number or an email address.
     */
    String account;
    /**
     * Country code (the digits after the "+").
     */
    String countryCode;
    /**
     * The verification code the user entered.
     */
    String validateCode;
    /**
     * This holds LoginActivity.PAGE_TYPE. Any value other than TYPE_FORGET_PASSWORD, null
     * included, is handled as registering.
     */
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initBase() {
        account = getIntent().getStringExtra(RegisterActivity.ACCOUNT);
        validateCode = getIntent().getStringExtra(RegisterActivity.MD5_CODE);
        type = getIntent().getStringExtra(LoginActivity.PAGE_TYPE);
        // RegisterActivity passes the area text as shown, e.g. "China+86".
        String areaText = getIntent().getStringExtra(RegisterActivity.COUNTRY_CODE);
        // "China+86" gives "86". Without a "+", indexOf is -1 and the whole trimmed text is kept.
        // With no extra, "86" is used.
        countryCode = areaText == null ? "86" : areaText.substring(areaText.indexOf("+") + 1).trim();
    }

    @Override
    protected void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        if (LoginActivity.TYPE_FORGET_PASSWORD.equals(type)) {
            setTopTitle(getResources().getString(R.string.find_password));
        } else {
            setTopTitle(getResources().getString(R.string.set_password));
        }
    }

    @Override
    protected void initListener() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        btnConfirm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String password = etPassword.getText().toString().trim();
                String passwordAgain = etPasswordAgain.getText().toString().trim();
                // The length is checked after trimming and must be 6 to 16 inclusive. The match is
                // checked only once the length is valid.
                if (password.length() < 6 || password.length() > 16) {
                    showToast(getResources().getString(R.string.login_Please_enter_a_digit_password));
                } else if (!password.equals(passwordAgain)) {
                    showToast(getResources().getString(R.string.set_password_not_same));
                } else {
                    submit(password);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Registers or resets the password (an "@" in the account means email).
     */
    private void submit(String password) {
        showAwaitDialog(R.string.requesting);
        // Any "@" in the account selects the email calls; everything else is treated as a phone
        // number.
        boolean email = account.contains("@");
        if (LoginActivity.TYPE_FORGET_PASSWORD.equals(type)) {
            if (email) {
                // The argument order differs between these calls. Reset takes the code before the
                // password, register takes the password before the code. The phone reset puts the
                // country code first, while phone register puts the account first.
                TalvaTorSdk.getUserInstance().resetEmailPassword(account, validateCode, password, resultCallback);
            } else {
                TalvaTorSdk.getUserInstance().resetPhonePassword(countryCode, account, validateCode, password, resultCallback);
            }
        } else {
            if (email) {
                TalvaTorSdk.getUserInstance().registerWithEmail(account, password, validateCode, resultCallback);
            } else {
                TalvaTorSdk.getUserInstance().registerWithPhone(account, countryCode, password, validateCode, resultCallback);
            }
        }
    }

    OnResultCallback resultCallback = new OnResultCallback() {
        @Override
        public void onSuccess(String... result) {
            // The wait dialog stays up through openHome(), which dismisses it on both paths.
            LogUtils.e(TAG, "onSuccess: " + type);
            showToast(getResources().getString(LoginActivity.TYPE_FORGET_PASSWORD.equals(type)
                    ? R.string.set_password_reset_succeed : R.string.set_password_register_succeed));
            // Closes the register and login screens.
            EventBus.getDefault().post(new MessageFinishEvent("FINISH"));
            openHome();
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            LogUtils.e(TAG, "onError: " + errorCode + "..." + errorMsg);
            dismissAwaitDialog();
            PublicErrorCode.userSystemError(errorCode);
        }
    };

    /**
     * Same rule as the launch: the main screen opens only if the user owns a home (permission 0);
     * otherwise the login screen, whose login creates the default home.
     */
    private void openHome() {
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                dismissAwaitDialog();
                User user = TalvaTorSdk.getUserInstance().getUser();
                if (user != null && user.getHomeInfo() != null) {
                    for (User.HomeInfo homeInfo : user.getHomeInfo()) {
                        // The first home with permission 0 opens the main screen; any other case,
                        // including no user or no homes, falls through to login.
                        if (homeInfo.getPermission() != null && homeInfo.getPermission() == 0) {
                            startActivity(MainActivity.class, true);
                            return;
                        }
                    }
                }
                startActivity(LoginActivity.class, true);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHomeInfoList...onError: " + errorCode + "..." + errorMsg);
                dismissAwaitDialog();
                // If the home list cannot be read, the user goes to the login screen instead of
                // the main screen.
                startActivity(LoginActivity.class, true);
            }
        });
    }
}
