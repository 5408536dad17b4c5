package com.talvator.smart.presenter;

import com.facebook.login.LoginManager;
import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.bean.WeChatUserInfoBean;
import com.talvator.smart.presenter.presenter_interface.LoginPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.user.utils.TalvaTorSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.LoginViewIF;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.List;

/**
 * Login by password (phone, or e-mail when the account holds an "@"), by verify code, by WeChat and
 * by Facebook (Facebook SDK only), followed by the user's home list.
 */
public class LoginPresenter extends Base implements LoginPresenterIF {

    private LoginViewIF loginViewIF;

    public LoginPresenter(LoginViewIF loginViewIF) {
        this.loginViewIF = loginViewIF;
    }

    @Override
    public void loginWithPhonePassword() {
        // Read before the request, so the values saved on success are the ones that logged in, not
        // what the fields hold when the reply arrives.
        final String account = loginViewIF.getAccount();
        final String password = loginViewIF.getPassword();
        TalvaTorSdk.getUserInstance().loginWithPhonePassword(account, loginViewIF.countryCode(), password, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // Only a successful login stores the pair; a failure keeps the values saved
                // before.
                saveAccount(account, password);
                loginViewIF.onPhonePasswordLoginSuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "loginWithPhonePassword...onError: " + errorCode + "..." + errorMsg);
                loginViewIF.onPhonePasswordLoginFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loginWithEmailPassword() {
        final String account = loginViewIF.getAccount();
        final String password = loginViewIF.getPassword();
        TalvaTorSdk.getUserInstance().loginWithEmailPassword(account, password, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                saveAccount(account, password);
                loginViewIF.onEmailLoginSuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "loginWithEmailPassword...onError: " + errorCode + "..." + errorMsg);
                loginViewIF.onEmailLoginFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * The login screen fills its account and password fields from "user" and "password" when it
     * opens, so a successful password login stores them there.
     */
    private void saveAccount(String account, String password) {
        // commit() writes at once and in order, so the values are stored before the view is told
        // of the login.
        TalvaTorSPUtils.getSP().edit().putString("user", account).putString("password", password).commit();
    }

    /**
     * The code goes to an existing account; the reply ends with the Base64 of the code, which the
     * view checks before it logs in.
     */
    @Override
    public void getLoginValidateCode() {
        TalvaTorSdk.getUserInstance().getValidateCodeWithOther(loginViewIF.getAccount(), loginViewIF.countryCode(), new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                loginViewIF.onGetPhoneValidateCodeSuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The failure is not logged here, only passed on.
                loginViewIF.onGetPhoneValidateCodeFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void loginWithPhoneValidateCode() {
        TalvaTorSdk.getUserInstance().loginWithPhoneValidateCode(loginViewIF.getAccount(), loginViewIF.countryCode(), loginViewIF.validateCode(), onValidateCodeLogin);
    }

    @Override
    public void loginWithEmailValidateCode() {
        TalvaTorSdk.getUserInstance().loginWithEmailValidateCode(loginViewIF.getAccount(), loginViewIF.validateCode(), onValidateCodeLogin);
    }

    /**
     * Shared by the phone and e-mail code logins; both report through the same view calls.
     */
    private OnResultCallback onValidateCodeLogin = new OnResultCallback() {
        @Override
        public void onSuccess(String... result) {
            loginViewIF.onValidateCodeLoginSuccess(result[0]);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            LogUtils.e(TAG, "validateCodeLogin...onError: " + errorCode + "..." + errorMsg);
            loginViewIF.onValidateCodeLoginFailure(errorCode, errorMsg);
        }
    };

    /**
     * Opens WeChat for authorisation; the user info comes back to the view as a WeChatEvent, and
     * the view then calls userWeXinLogin.
     */
    @Override
    public void weChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The user-info scope, needed for the nickname and head image that userWeXinLogin sends
        // on.
        req.scope = "snsapi_userinfo";
        // A random state marks this request, e.g. 12345 gives "12345session"; the number lies from
        // 0 to Integer.MAX_VALUE - 1.
        req.state = new SecureRandom().nextInt(Integer.MAX_VALUE) + "session";
        MyApplication.mWxApi.sendReq(req);
    }

    /**
     * Error code "2" from the user service means this WeChat account is bound to no user.
     */
    @Override
    public void userWeXinLogin() {
        // The view must already hold the bean from the WeChat event; a null bean fails here.
        WeChatUserInfoBean bean = loginViewIF.bean();
        TalvaTorSdk.getUserInstance().weChatLogin(bean.getUnionid(), bean.getOpenid(), bean.getNickname(), bean.getHeadimgurl(),
                MyApplication.WECHAT_APP_ID, loginViewIF.getContext().getPackageName(), new OnResultCallback() {
                    @Override
                    public void onSuccess(String... result) {
                        loginViewIF.weChatLoginSuccess();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        LogUtils.e(TAG, "weChatLogin...onError: " + errorCode + "..." + errorMsg);
                        // Only the code reaches the view, which tells an unbound account ("2")
                        // from other failures.
                        loginViewIF.weChatLoginFailure(errorCode);
                    }
                });
    }

    /**
     * Facebook sign-in through its SDK only; the view's Facebook callbacks receive the result.
     */
    @Override
    public void faceBookLogin() {
        // stringList holds the read permissions asked of Facebook; the result goes to the view's
        // callbacks, not to this presenter.
        LoginManager.getInstance().logInWithReadPermissions(loginViewIF.mActivity(), loginViewIF.stringList());
    }

    /**
     * A user who owns no home (permission 0) would be sent back to login at the next launch, so
     * that case is reported like a failed read and leads to createFamily.
     */
    @Override
    public void getFamilyInfo() {
        TalvaTorSdk.getUserInstance().getHomeInfoList(new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                User user = TalvaTorSdk.getUserInstance().getUser();
                // The list is read from the cached user, not from the reply values.
                List<User.HomeInfo> homeInfos = user == null ? null : user.getHomeInfo();
                boolean owner = false;
                if (homeInfos != null) {
                    for (User.HomeInfo homeInfo : homeInfos) {
                        // Permission may be null; only 0 counts as an owned home, and one owned
                        // home is enough.
                        if (homeInfo.getPermission() != null && homeInfo.getPermission() == 0) {
                            owner = true;
                            break;
                        }
                    }
                }
                if (owner) {
                    loginViewIF.onGetFamilySuccess(result[0]);
                } else {
                    // No owned home and a failed read both end here, so the view treats them
                    // alike.
                    loginViewIF.onGetFamilyFailure();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getFamilyInfo...onError: " + errorCode + "..." + errorMsg);
                loginViewIF.onGetFamilyFailure();
            }
        });
    }

    @Override
    public void createFamily() {
        User.HomeInfo homeInfo = new User.HomeInfo()
                .setHomename(loginViewIF.getContext().getResources().getString(R.string.default_home_name));
        TalvaTorSdk.getUserInstance().createHomeWithHomeInfo(homeInfo, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                loginViewIF.onCreateFamilySuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "createFamily...onError: " + errorCode + "..." + errorMsg);
                loginViewIF.onCreateFamilyFailure(errorCode, errorMsg);
            }
        });
    }
}
