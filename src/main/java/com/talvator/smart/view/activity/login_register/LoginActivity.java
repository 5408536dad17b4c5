/*
 * Runs the sign-in screen: password login by phone or email, one-time-code login, and Facebook and
 * WeChat sign-in, with the network work handed to a LoginPresenter that answers through the
 * LoginViewIF callbacks here. The presenter pulls its inputs back through getAccount, getPassword,
 * countryCode, validateCode and bean, and loginType decides which text field getAccount reads. The
 * phone, email, code and WeChat success callbacks all call loginSuccess, which asks for family
 * info. When that succeeds MainActivity opens; when it fails a default home is created first.
 * EventBus delivers WeChat user info and close requests, and Facebook results come back through
 * onActivityResult into the CallbackManager registered in initBase.
 */
package com.talvator.smart.view.activity.login_register;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talvator.smart.R;
import com.talvator.smart.base.BaseActivity;
import com.talvator.smart.bean.FaceBookBean;
import com.talvator.smart.bean.WeChatUserInfoBean;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.massage_event.WeChatEvent;
import com.talvator.smart.presenter.LoginPresenter;
import com.talvator.smart.presenter.presenter_interface.LoginPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.WeixinAvilible;
import com.talvator.smart.user.utils.TalvaTorSPUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.utils.TimeCount;
import com.talvator.smart.view.activity.GlobalDialogActivity;
import com.talvator.smart.view.activity.MainActivity;
import com.talvator.smart.view.view_interface.LoginViewIF;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginViewIF {
    /**
     * The presenter is built during field initialisation with this activity as its view, so it can
     * call back into any LoginViewIF method here.
     */
    LoginPresenterIF loginPresenter = new LoginPresenter(this);
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;
    @BindView(R.id.iv_remove)
    ImageView ivRemove;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_visual)
    ImageView ivVisual;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cv_login)
    CardView cvLogin;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.tv_Country_Name)
    TextView tvCountryName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_remove2)
    ImageView ivRemove2;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.btn_code_login)
    Button btnCodeLogin;
    @BindView(R.id.cv_code_login)
    CardView cvCodeLogin;
    @BindView(R.id.iv_facebook)
    ImageView ivFacebook;
    @BindView(R.id.iv_login_weChat)
    ImageView ivLoginWeChat;
    @BindView(R.id.ll_other_login)
    LinearLayout llOtherLogin;
    @BindView(R.id.tv_login_mode)
    TextView tvLoginMode;
    @BindView(R.id.tv_account_login)
    TextView tvAccountLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Stays empty until a country is picked in CountryListActivity; countryCode() substitutes "86"
     * while it is empty.
     */
    String countryCode = "";
    /**
     * PAGE_TYPE is the extra key RegisterActivity receives; TYPE_REGISTER, TYPE_FORGET_PASSWORD
     * and TYPE_WECHAT_REGISTER are its values, and PAGE_TYPE_WECHAT carries the WeChat user bean.
     */
    public static final String TYPE_REGISTER = "REGISTER";
    public static final String TYPE_FORGET_PASSWORD = "FORGET_PASSWORD";
    public static final String PAGE_TYPE = "PAGE_TYPE";
    public static final String PAGE_TYPE_WECHAT = "com.talvator.page_type_wechat";
    public static final String TYPE_WECHAT_REGISTER = "com.talvator.type_wechat_register";
    /**
     * Extra keys read from the CountryListActivity result in onActivityResult.
     */
    public static final String COUNTRY_NAME = "COUNTRY_NAME";
    public static final String PHONE_CODE = "PHONE_CODE";
    private static final String TAG = "LoginActivity";
    /**
     * account and password are rewritten by the click handlers on every tap; the presenter reads
     * inputs through the getter methods instead.
     */
    String account;
    String password;
    TimeCount count;
    /**
     * Captured when a code is requested; the code-login listener installed after a successful send
     * uses it to choose email or phone code login.
     */
    String mobilePhone;
    String validateCode;
    String saveUser;
    /**
     * Filled by the WeChatEvent handler before userWeXinLogin runs, and passed to RegisterActivity
     * when the WeChat account is not bound.
     */
    WeChatUserInfoBean bean;

    /**
     * Created in initBase; onActivityResult forwards every result to it, so it must exist before
     * any activity result arrives.
     */
    CallbackManager callbackManager;
    /**
     * 阿里推送
     */
    private CloudPushService mPushService;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * 0 until initView sets it; 1 means the account/password card is shown, 2 means the code card,
     * and getAccount returns an empty string for any other value.
     */
    int loginType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initBase() {
       // An intent extra mac_changed equal to 1 opens GlobalDialogActivity with type 3 and the
       // mac_change_hint text; NEW_TASK is set on the intent before starting it.
       if (getIntent().getIntExtra("mac_changed", 0) == 1) {
            Intent intent = new Intent(mActivity, GlobalDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("type", 3);
            intent.putExtra("content", getResources().getString(R.string.mac_change_hint));
            mActivity.startActivity(intent);
        }
        Log.e(TAG, "initBase: 创建。。。。。。。。");
        // Clears the current user and the stored home id, so reaching this screen always starts
        // from a signed-out state.
        TalvaTorSdk.getUserInstance().removeUser();
        FbSPUtils.getInstance().removeHomeId();
        // Prefills the saved user and password, but only when a saved user name exists.
        saveUser = TalvaTorSPUtils.getSP().getString("user", "");
        if (!TextUtils.isEmpty(saveUser)) {
            etAccount.setText(saveUser);
            etPassword.setText(TalvaTorSPUtils.getSP().getString("password", ""));
        }
        // Registers for MessageFinishEvent and WeChatEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The CallbackManager has to exist before loginCallback registers the Facebook login
        // callback on it.
        callbackManager = CallbackManager.Factory.create();
        loginCallback();

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Log.e(TAG, "onCreate: " + accessToken);
        if (accessToken != null) {
            accessToken.isExpired();
        }

        //验证码倒计时
        count = new TimeCount(60000, 1000, btnCode, this);
        // turnOffPush in initData uses mPushService, so it depends on this line having run first.
        mPushService = PushServiceFactory.getCloudPushService();
    }

    @Override
    public Activity mActivity() {
        return this;
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_my_bg_f6));
        // The screen opens on the password card with loginType 1; the WeChat icon is INVISIBLE,
        // which keeps its layout space but ignores taps.
        cvLogin.setVisibility(View.VISIBLE);
        cvCodeLogin.setVisibility(View.GONE);
        setLoginType(1);
        ivLoginWeChat.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListener() {
        btnLogin.setOnClickListener(view -> {
            account = etAccount.getText().toString().trim();
            password = etPassword.getText().toString().trim();
            // Skips validation and login when the activity is already finishing.
            if (!isFinishing()) {
                if (account.length() == 0) {
                    showToast(getResources().getString(R.string.hint_input_phone));
                } else if (password.length() < 6) {
                    showToast(getResources().getString(R.string.login_Please_enter_a_digit_password));
                } else if (account.contains("@")) {
                    showAwaitDialog(R.string.login_logging_in);
                    loginPresenter.loginWithEmailPassword();
                } else if (account.length() != 0) {
                    showAwaitDialog(R.string.login_logging_in);
                    loginPresenter.loginWithPhonePassword();
                } else {
                    //手机号或邮箱地址错误
                    showToast(getResources().getString(R.string.register_phone_email_error));
                }
            }

        });
        // Until a code has been sent, this listener only validates the inputs, e.g. a 5-character
        // code shows the code-error toast; onGetPhoneValidateCodeSuccess replaces it with a
        // listener that actually logs in.
        btnCodeLogin.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                account = etPhone.getText().toString().trim();
                validateCode = etCode.getText().toString().trim();
                if (account.length() == 0) {
                    showToast(getResources().getString(R.string.hint_input_phone));
                } else if (validateCode.length() == 0) {
                    showToast(getResources().getString(R.string.hint_input_code));
                } else if (validateCode.length() != 6) {
                    showToast(getResources().getString(R.string.hint_input_code_erro));
                }
            }
        });

        ivFacebook.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The Facebook result comes back through onActivityResult, the CallbackManager and
                // the callback registered in loginCallback.
                loginPresenter.faceBookLogin();
            }
        });
        ivLoginWeChat.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // WeChat login starts only when the WeChat app is available; otherwise a toast
                // asks the user to install it.
                if (WeixinAvilible.getInstance().isWeixinAvilible(LoginActivity.this)) {
                    loginPresenter.weChatLogin();

                } else {
                    showToast(getResources().getString(R.string.uninstall_wechat));
                }

            }
        });
    }

    /**
     * ButterKnife routes taps on these views here; btn_login, btn_code_login and the social icons
     * use the listeners from initListener instead.
     */
    @OnClick({R.id.tv_forget_password, R.id.tv_login_mode, R.id.btn_code, R.id.iv_visual, R.id.tv_account_login, R.id.tv_register, R.id.tv_Country_Name, R.id.iv_remove, R.id.iv_remove2})
    public void onListener(View view) {
        switch (view.getId()) {
            case R.id.iv_remove:
                etAccount.setText("");
                break;
            case R.id.iv_remove2:
                etPhone.setText("");
                break;
            case R.id.iv_visual:
                // If the field still holds the stored password, tapping the eye clears the field
                // and both saved credentials first; e.g. with "secret1" saved and shown, the field
                // and the saved user and password become empty before the toggle.
                if (!TextUtils.isEmpty(getPassword())) {
                    if (getPassword().equals(TalvaTorSPUtils.getSP().getString("password", ""))) {
                        etPassword.setText("");
                        Log.e(TAG, "onListener: " + etPassword.getText().toString().trim());
                        TalvaTorSPUtils.getSP().edit().putString("user", "").commit();
                        TalvaTorSPUtils.getSP().edit().putString("password", "").commit();
                    }
                }
                // A non-null transformation means the text is masked, so removing it shows plain
                // text; setting the password transformation masks it again, and the icon changes
                // to match.
                if (etPassword.getTransformationMethod() != null) {
                    etPassword.setTransformationMethod(null);
                    ivVisual.setBackgroundResource(R.mipmap.icon_login_visual_pre);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivVisual.setBackgroundResource(R.mipmap.icon_login_visual);
                }
                break;
            // Register and forget-password share one target, RegisterActivity, and differ only in
            // the PAGE_TYPE value passed.
            case R.id.tv_register:
            case R.id.tv_forget_password:
                Intent intent = new Intent(this, RegisterActivity.class);
                if ((view.getId() == R.id.tv_register)) {
                    //注册界面
                    intent.putExtra(PAGE_TYPE, TYPE_REGISTER);
                } else if (view.getId() == R.id.tv_forget_password) {
                    //忘记密码界面
                    intent.putExtra(PAGE_TYPE, TYPE_FORGET_PASSWORD);
                }
                startActivity(intent);
                break;
            // Switching cards also switches loginType, so getAccount reads etAccount for type 1
            // and etPhone for type 2.
            case R.id.tv_account_login:
                cvLogin.setVisibility(View.VISIBLE);
                cvCodeLogin.setVisibility(View.GONE);
                setLoginType(1);
                break;
            case R.id.tv_login_mode:
                cvLogin.setVisibility(View.GONE);
                cvCodeLogin.setVisibility(View.VISIBLE);
                setLoginType(2);
                break;
            case R.id.btn_code:
                // Saves the number or email at request time; the login listener installed later
                // branches on this value, not on what the field holds when the login button is
                // tapped.
                mobilePhone = etPhone.getText().toString().trim();
                //国家码
                String s = tvCountryName.getText().toString().trim();
                // For a label like "China+86", indexOf("+") is 5 and the substring is "86";
                // without a "+", indexOf gives -1 and the whole label is logged.
                LogUtils.e(TAG, "onListener: " + s.substring(s.indexOf("+") + 1));
                loginPresenter.getLoginValidateCode();
                break;

            case R.id.tv_Country_Name:
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(new Intent(getContext(), CountryListActivity.class), 1);
                break;
        }
    }

    @Override
    public void initData() {
        // The label starts at China +86, which matches the "86" countryCode() returns while no
        // country is chosen.
        tvCountryName.setText(getResources().getString(R.string.China) + "+" + "86");
        // Every visit to this screen turns the push channel off.
        turnOffPush();
    }

    /**
     * 获取账号
     *
     * @return
     */
    @Override
    public String getAccount() {
        LogUtils.e(TAG, "getAccount: " + getLoginType());
        // Mode 1 reads the account field and mode 2 reads the phone field.
        if (getLoginType() == 1) {
            return etAccount.getText().toString().trim();
        } else if (getLoginType() == 2) {
            return etPhone.getText().toString().trim();
        }
        return "";
    }

    /**
     * 国家码
     *
     * @return
     */
    @Override
    public String countryCode() {
        // Stores the default on first use, so later calls return "86" until setCountry overwrites
        // the field.
        if (countryCode.isEmpty()) {
            countryCode = "86";
        }
        return countryCode;
    }

    /**
     * 验证码
     *
     * @return
     */
    @Override
    public String validateCode() {
        // Reads the code field whichever card is visible.
        return etCode.getText().toString().trim();
    }


    /**
     * 登录成功(使用密码的形式)
     *
     * @param result
     */
    @Override
    public void onPhonePasswordLoginSuccess(String result) {
        // The wait dialog stays up here; it is dismissed later by the family or create-family
        // callbacks.
        loginSuccess();
    }

    /**
     * 登录失败
     *
     * @param code
     * @param message
     */
    @Override
    public void onPhonePasswordLoginFailure(String code, String message) {
        // errorCode parses the code with Integer.valueOf, so a non-numeric code throws
        // NumberFormatException before the dialog is dismissed.
        errorCode(code);
        dismissAwaitDialog();
    }

    /**
     * 邮箱登录成功
     *
     * @param result
     */
    @Override
    public void onEmailLoginSuccess(String result) {
        loginSuccess();
    }

    @Override
    public void onEmailLoginFailure(String code, String message) {
        errorCode(code);
        dismissAwaitDialog();
    }

    @Override
    public void weChatLoginSuccess() {
        dismissAwaitDialog();
        loginSuccess();
    }

    @Override
    public void weChatLoginFailure(String code) {
        // Code "2" means the WeChat account is not bound; it opens RegisterActivity in
        // WeChat-register mode with the received bean, and every other code shows a generic
        // failure toast.
        dismissAwaitDialog();
        Log.e(TAG, "weChatLoginFailure: " + code);
        switch (code) {
            //未绑定微信账号
            case "2":
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra(PAGE_TYPE, TYPE_WECHAT_REGISTER);
                intent.putExtra(PAGE_TYPE_WECHAT, bean);
                startActivity(intent);
                showToast("未绑定微信账号");
                break;
            default:
                showToast("微信登录失败");
                break;
        }
    }

    @Override
    public WeChatUserInfoBean bean() {

        return bean;
    }

    @Override
    public List<String> stringList() {
        // A new list of Facebook read permissions is built on each call.
        List<String> list = new ArrayList<>();
        list.add("public_profile");
        list.add("user_status");
        list.add("user_friends");
        return list;
    }

    @Override
    public void facebookLoginSuccess(JSONObject object) {
        // Parses the Graph /me response with Gson and only logs the name and id; it does not call
        // loginSuccess.
        FaceBookBean bean = new Gson().fromJson(object.toString(), FaceBookBean.class);
        LogUtils.e(TAG, "onCompleted:getName==== " + bean.getName());
        LogUtils.e(TAG, "onCompleted: getId====" + bean.getId());
    }

    @Override
    public void facebookLoginFailure(String string) {

    }

    /**
     * 登录成功
     *
     * @param result
     */
    @Override
    public void onValidateCodeLoginSuccess(String result) {
        dismissAwaitDialog();
        loginSuccess();
    }

    @Override
    public void onValidateCodeLoginFailure(String code, String message) {
        errorCode(code);
        dismissAwaitDialog();
    }

    @Override
    public void onGetPhoneValidateCodeSuccess(final String result) {
        showToast(getResources().getString(R.string.toast_Has_been_sent));
        count.start();
        btnCodeLogin.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                validateCode = etCode.getText().toString().trim();
                if (validateCode.length() == 0) {
                    showToast(getResources().getString(R.string.hint_input_code));
                } else if (Base64.encodeToString(validateCode.getBytes(), Base64.DEFAULT).trim()
                        .equals(result.substring(result.length() - 8, result.length()).trim())) {
                    // 结果末尾8位是验证码的Base64编码
                    showAwaitDialog(R.string.login_logging_in);
                    // An "@" in the number captured at request time selects email code login;
                    // anything else uses phone code login.
                    if (mobilePhone.contains("@")) {
                        loginPresenter.loginWithEmailValidateCode();
                    } else {
                        loginPresenter.loginWithPhoneValidateCode();
                    }
                } else {
                    showToast(getResources().getString(R.string.hint_input_code_erro));
                }
            }

        });
    }

    /**
     * 获取验证码失败
     *
     * @param code
     */
    @Override
    public void onGetPhoneValidateCodeFailure(String code, String message) {
        LogUtils.e(TAG, "onGetPhoneValidateCodeFailure: " + code + "====" + message);
        // Integer.valueOf means a non-numeric code throws; 2 means an unregistered number, 400
        // means malformed input, and any other number shows the send-failed toast.
        switch (Integer.valueOf(code)) {
            case 2:
                showToast(getResources().getString(R.string.toast_The_phone_number_is_not_registered));
                break;
            case 400:
                showToast(getResources().getString(R.string.login_Phone_number_input_is_incorrect));
                break;
            default:
                showToast(getResources().getString(R.string.login_Failed_to_send));
                break;
        }
        dismissAwaitDialog();
    }

    /**
     * 获取家庭成功
     *
     * @param result
     */
    @Override
    public void onGetFamilySuccess(String result) {
        LogUtils.e(TAG, "onGetFamilySuccess: " + result);
        dismissAwaitDialog();


        // Only a successful family lookup leaves this screen for MainActivity; finish removes the
        // login screen from the back stack.
        startActivity(MainActivity.class, true);
        finish();
    }

    /**
     * 请求错误
     */
    @Override
    public void onGetFamilyFailure() {
        //没有家庭，重新创建一个
        loginPresenter.createFamily();
        dismissAwaitDialog();
        showAwaitDialog(R.string.Creating_default_home);
    }


    @Override
    public void onCreateFamilySuccess(String result) {
        dismissAwaitDialog();
        // The new default home lets login continue to MainActivity just like a successful family
        // lookup.
        startActivity(MainActivity.class, true);
        finish();
    }

    @Override
    public void onCreateFamilyFailure(String code, String message) {
        // On failure the user stays on the login screen with the fields intact.
        showToast(getResources().getString(R.string.toast_Default_home_failure));
        dismissAwaitDialog();
    }

    @Override
    public void errorCode(String code) {
        // The phone, email and code login failure callbacks share this mapping from numeric server
        // codes to toasts; unknown codes show the generic login-failed text.
        switch (Integer.valueOf(code)) {
            case 400:
                showToast(getResources().getString(R.string.Illegal_request));
                break;
            case 101:
                showToast(getResources().getString(R.string.toast_network_anomaly));
                break;
            case 3:
                showToast(getResources().getString(R.string.toast_wrong_password));
                break;
            case 14:
                showToast(getResources().getString(R.string.toast_User_does_not_exist));
                break;
            case 401:
                showToast(getResources().getString(R.string.toast_Incorrect_input_request_failed));
                break;
            case 6:
                showToast(getResources().getString(R.string.toast_Verification_code_expired));
                break;
            case 500:
                showToast(getResources().getString(R.string.toast_Server_exception));
                break;
            case 1100:
                showToast(getResources().getString(R.string.login_Incorrect_username_or_password));
                break;
            case 2:
                showToast(getResources().getString(R.string.toast_The_phone_number_is_not_registered));
                break;
            case 5:
                showToast(getResources().getString(R.string.hint_input_code_erro));
                break;
            default:
                showToast(getResources().getString(R.string.login_failed));
                break;
        }

    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void setCountry(String countryName, String countryCode) {
        // For "France" and "33" the label becomes "France +33", and the code is stored for
        // countryCode().
        tvCountryName.setText(String.format("%s +%s", countryName, countryCode));
        this.countryCode = countryCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the Facebook CallbackManager before the country check, so
        // Facebook login results reach loginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Only the country picker (request 1) with RESULT_OK updates the country; a cancelled pick
        // leaves the current one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setCountry(data.getStringExtra(COUNTRY_NAME), data.getStringExtra(PHONE_CODE));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this binding runs.
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageFinishEvent event) {
        Log.e(TAG, "Event: " + event.getMessage());

        // Either message closes the login screen.
        if ("FINISH".equals(event.getMessage())) {
            finish();
        } else if ("com.talvator.finish_login".equals(event.getMessage())) {
            finish();
        }

    }

    /**
     * 接收微信发来的用户信息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(WeChatEvent event) {
        if (event != null) {
            // The bean is stored before calling the presenter, because the presenter fetches it
            // back through bean().
            bean = event.getBean();
            showAwaitDialog(R.string.login_logging_in);
            loginPresenter.userWeXinLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: 销毁。。。。。。。。。。。");
        // Dismisses any open wait dialog and unregisters from EventBus only if still registered.
        dismissAwaitDialog();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    void loginSuccess() {
        // All the non-Facebook success paths converge here; the follow-up is decided by
        // onGetFamilySuccess or onGetFamilyFailure.
        loginPresenter.getFamilyInfo();

    }

    private void turnOnPush() {
        // On success the notification state is saved as enabled through FbSPUtils.
        mPushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "onSuccess: " + "打开推送成功" + response);
                FbSPUtils.getInstance().saveNotificationState(true);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "onSuccess: " + "打开推送成功" + errorCode + "...." + errorMessage);

            }
        });
    }

    private void turnOffPush() {
        // Both outcomes are only logged; no preference is changed here.
        mPushService.turnOffPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e(TAG, "onSuccess: " + "关闭推送成功");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.e(TAG, "onSuccess: " + "关闭推送失败" + errorCode + "...." + errorMessage);
            }
        });
    }

    /**
     * On each token change this sends an asynchronous Graph /me request; a non-null JSON result
     * goes to facebookLoginSuccess and a null one to facebookLoginFailure.
     */
    AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
        //当用户登录或退出都会回调此方法
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            //构造请求参数
            GraphRequest request = GraphRequest.newMeRequest(
                    currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            if (object != null) {
                                facebookLoginSuccess(object);
                            } else {
                                facebookLoginFailure("facebook login failure");
                            }

                        }
                    });
            request.executeAsync();
        }
    };
    /**
     * Only logs details of the new profile and whether an old profile existed.
     */
    ProfileTracker profileTracker = new ProfileTracker() {
        @Override
        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            if (currentProfile != null) {
                Log.e(TAG, "onCurrentProfileChanged: currentProfile != null");
                Log.e(TAG, "onCurrentProfileChanged: " + currentProfile.getLinkUri());
                Log.e(TAG, "onCurrentProfileChanged: " + currentProfile.getMiddleName());
                Log.e(TAG, "onCurrentProfileChanged: " + currentProfile.getProfilePictureUri(100, 100));

            }
            if (oldProfile != null) {
                Log.e(TAG, "onCurrentProfileChanged: oldProfile != null");

            } else {
                Log.e(TAG, "onCurrentProfileChanged: oldProfile = null");

            }
        }
    };

    /**
     * facebook登录监听回调
     */
    private void loginCallback() {
        // A successful Facebook login starts both trackers, so the Graph request in
        // accessTokenTracker runs when the token changes.
        LoginManager.getInstance().registerCallback(callbackManager, new
                FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        loginResult.getRecentlyDeniedPermissions();
                        loginResult.getRecentlyGrantedPermissions();
                        loginResult.getAccessToken();

                        Log.e(TAG, "onSuccess: " + "loginCallback" + loginResult.getAccessToken());
                        accessTokenTracker.startTracking();
                        profileTracker.startTracking();
                    }

                    @Override
                    public void onCancel() {
                        facebookLoginFailure("facebook login onCancel");
                        //取消登录
                        Log.e(TAG, "onCancel: " + "loginCallback");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        //登录出错
                        facebookLoginFailure("facebook login failure");
                        Log.e(TAG, "onError: " + "loginCallback" + error.getMessage());
                    }
                });

    }

    private void exit() {
        // Stops both trackers; the null checks guard calls before the field initialisers have run.
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }
    }

    /**
     * Logs a SHA-1 digest of each signing certificate, Base64-encoded, which is the form the
     * Facebook SDK uses for app key hashes.
     */
    private void getKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                LogUtils.e(TAG, "getKeyHash: " +
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "getKeyHash: " + e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(TAG, "getKeyHash: " + e.getMessage());
        }
    }
}
