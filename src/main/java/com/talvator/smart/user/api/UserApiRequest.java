/*
 * Builds JSON or multipart requests for the account, login, home, gateway and camera-push
 * services, and posts them all to ApiUserUrl.FEIBI_URL through one OkHttp client. Each request
 * method fills a RequestBean with a service name and fields. Most account and home methods first
 * check OAuthUtils.outOfTime(); when it reports true they call updateAccesstoken and send with the
 * new token. startRequest and startRequestPic run the call, and disposeResultCode parses the reply
 * as the given response class, updates the User cached by TalvaTorUser, notifies the listener
 * lists and answers the callback on the main thread. setNoticeInfo applies server push notices to
 * the same cache and the same listener lists.
 */
package com.talvator.smart.user.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.talvator.smart.base.Base;
import com.talvator.smart.base.BaseResponse;
import com.talvator.smart.base.OnBaseCallback;
import com.talvator.smart.device.bean.GatewayParam;
import com.talvator.smart.device.bean.response.SceneSwitchResponse;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.device.callback.OnSceneSwitchCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.sdk.api.ApiUserUrl;
import com.talvator.smart.user.TalvaTorUser;
import com.talvator.smart.user.api.api_if.AccountRequestIF;
import com.talvator.smart.user.api.api_if.GatewayIF;
import com.talvator.smart.user.api.api_if.HomeRequestIF;
import com.talvator.smart.user.api.api_if.LoginRequestIF;
import com.talvator.smart.user.api.api_if.OauthRequestIF;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.DeviceOperationFilterParam;
import com.talvator.smart.user.bean.bean.GroupPicBean;
import com.talvator.smart.user.bean.bean.HomeMemberNicknameParams;
import com.talvator.smart.user.bean.bean.HomeMemberParams;
import com.talvator.smart.user.bean.bean.HomeMemberPermissionParams;
import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.InfraredRepeaterInfoBean;
import com.talvator.smart.user.bean.bean.ScenePicBean;
import com.talvator.smart.user.bean.bean.SettingInfoBean;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.bean.request.RequestBean;
import com.talvator.smart.user.bean.response.AddHomeResponse;
import com.talvator.smart.user.bean.response.AirconditionResponse;
import com.talvator.smart.user.bean.response.CameraPushInfoResponse;
import com.talvator.smart.user.bean.response.DeleteHomeResponse;
import com.talvator.smart.user.bean.response.DeviceOperationResponse;
import com.talvator.smart.user.bean.response.GatewayLinkRespose;
import com.talvator.smart.user.bean.response.GatewayUnLinkResponse;
import com.talvator.smart.user.bean.response.GroupIconResponse;
import com.talvator.smart.user.bean.response.HomeInfoResponse;
import com.talvator.smart.user.bean.response.HomeInviteCodeRespose;
import com.talvator.smart.user.bean.response.HomeMemberInfoResponse;
import com.talvator.smart.user.bean.response.HomeRecordsResponse;
import com.talvator.smart.user.bean.response.InfraredRepeaterInfoResponse;
import com.talvator.smart.user.bean.response.LoginCodeResponse;
import com.talvator.smart.user.bean.response.SceneIconResponse;
import com.talvator.smart.user.bean.response.SettingInfoResponse;
import com.talvator.smart.user.bean.response.TokenResponse;
import com.talvator.smart.user.bean.response.UpdateHomeInfoResponse;
import com.talvator.smart.user.bean.response.UpdateUserInfoResponse;
import com.talvator.smart.user.bean.response.UserInfoResponse;
import com.talvator.smart.user.bean.response.UserRecordResponse;
import com.talvator.smart.user.bean.response.UserResponse;
import com.talvator.smart.user.bean.response.ValidateCodeResponse;
import com.talvator.smart.user.bean.response.WeChatResponse;
import com.talvator.smart.user.callback.OnAccountListener;
import com.talvator.smart.user.callback.OnAirConditionCallback;
import com.talvator.smart.user.callback.OnCameraPushInfoCallback;
import com.talvator.smart.user.callback.OnDeviceOperationCallback;
import com.talvator.smart.user.callback.OnGatewayListener;
import com.talvator.smart.user.callback.OnGroupIconCallback;
import com.talvator.smart.user.callback.OnHomeListener;
import com.talvator.smart.user.callback.OnHomeMemberListener;
import com.talvator.smart.user.callback.OnHomeMembersCallback;
import com.talvator.smart.user.callback.OnHomeRecordsCallback;
import com.talvator.smart.user.callback.OnInfraredRepeaterCallback;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.user.callback.OnSceneIconCallback;
import com.talvator.smart.user.callback.OnSettingInfoCallback;
import com.talvator.smart.user.callback.OnUserRecordsCallback;
import com.talvator.smart.user.callback.OnWeChatGatewayListener;
import com.talvator.smart.user.utils.OAuthUtils;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.JsonUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Implements the five request interfaces on one object, so the listener lists, the handler and the
 * HTTP client are shared by the account, login, OAuth, home and gateway calls.
 */
public class UserApiRequest extends Base implements AccountRequestIF, LoginRequestIF, OauthRequestIF, HomeRequestIF, GatewayIF {

    private static final String TAG = "UserApiRequest";

    //静态微信code
    public static String wxCode;
    /**
     * The single OkHttp client used by every request of this instance; okhttpclient() sets it once
     * from the constructor, and both send methods read the field directly.
     */
    OkHttpClient mOkHttpClient;
    /**
     * Handler on the main looper. Every result path of the send methods and of disposeResultCode
     * posts through it, so callbacks, listeners and edits of the cached User run on the UI thread
     * one after another.
     */
    @NonNull
    private final Handler mHandler;      //主线程的handler

    /**
     * Member listeners in registration order; only the fallback branch of disposeResultCode
     * notifies them, after a member delete, nickname or permission request succeeds.
     */
    List<OnHomeMemberListener> homeMemberListeners = new ArrayList<>();            //家庭成员的监听集合
    /**
     * Home listeners; setNoticeInfo and disposeResultCode both walk this list and skip null
     * entries before calling them.
     */
    List<OnHomeListener> mHomeListeners = new ArrayList<>();

    //网关列表更新的监听集合
    List<OnGatewayListener> gatewayListeners = new ArrayList<>();

    /**
     * Creates the HTTP client first, then the handler, so the object can be built on any thread
     * and still deliver results on the main one.
     */
    public UserApiRequest() {
        okhttpclient();

        // Both branches end on the main looper: the no-argument Handler binds to the current
        // thread's looper, which here is the main one. Off the main thread the looper is passed
        // explicitly, because a thread without a looper would make the no-argument constructor
        // throw.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //主线程
            mHandler = new Handler();
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * okhttp设置
     */
    private OkHttpClient okhttpclient() {
        // Built only on the first call; the constructor discards the return value and relies on
        // the field being set.
        if (mOkHttpClient == null) {
            // BASIC level logs the request line and the response status with sizes, without
            // headers or bodies, and writes them through FbCommonUtils.HttpLogger.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new FbCommonUtils.HttpLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Only the connect timeout is raised to 60 seconds; read and write timeouts keep
            // OkHttp's defaults. As a network interceptor the logger sees each request as it goes
            // on the wire.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)                        //设置请求超时
                    .addNetworkInterceptor(logging);         //设置显示网络请求Log
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    /**
     * Phone and password login. The password passes through FbCommonUtils.encryptWithUser before
     * sending, and the device id and the app's process name identify the client. The reply is
     * parsed as UserResponse, so on server code 1 or 4 disposeResultCode replaces the cached user
     * with the returned one before calling onSuccess("success").
     */
    @Override
    public void loginWithPhonePassword(@NonNull String phone, @NonNull String password, @NonNull OnResultCallback callback) {
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Login.Phonelogin")
                .setPassword(FbCommonUtils.encryptWithUser(password))
                .setPhonenumber(phone)
                .setMac(FbCommonUtils.getDeviceId())
                .setAppid(TalvaTorSdk.getContext().getApplicationInfo().processName);

        startRequest(callback, requestContent, UserResponse.class);
    }

    /**
     * Same flow as the phone login, with the e-mail in place of the phone number and the service
     * App.Login.Emaillogin; the returned user is cached the same way.
     */
    @Override
    public void loginWithPEmailPassword(@NonNull String email, @NonNull String password, @NonNull OnResultCallback callback) {
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Login.Emaillogin")
                .setPassword(FbCommonUtils.encryptWithUser(password))
                .setEmail(email)
                .setMac(FbCommonUtils.getDeviceId())
                .setAppid(TalvaTorSdk.getContext().getApplicationInfo().processName);

        startRequest(callback, requestContent, UserResponse.class);
    }

    /**
     * Login by phone and verification code. The code is encrypted and sent in the password field,
     * the field the password logins use; caching of the returned UserResponse matches
     * loginWithPhonePassword.
     */
    @Override
    public void loginWithPhoneValidateCode(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Login.Phoneverifycodelogin")
                .setPassword(FbCommonUtils.encryptWithUser(validateCode))
                .setPhonenumber(phone)
                .setMac(FbCommonUtils.getDeviceId())
                .setAppid(TalvaTorSdk.getContext().getApplicationInfo().processName);

        startRequest(callback, requestContent, UserResponse.class);
    }

    /**
     * E-mail variant of the code login: the encrypted code goes in the password field and the
     * e-mail replaces the phone number.
     */
    @Override
    public void loginWithEmailValidateCode(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Login.Emailverifycodelogin")
                .setPassword(FbCommonUtils.encryptWithUser(validateCode))
                .setEmail(email)
                .setMac(FbCommonUtils.getDeviceId())
                .setAppid(TalvaTorSdk.getContext().getApplicationInfo().processName);

        startRequest(callback, requestContent, UserResponse.class);
    }

    /**
     * Sends the WeChat identity fields together with the device id. No access token is attached,
     * and a UserResponse reply is cached as the current user like the other logins.
     */
    @Override
    public void weChatLogin(String unionId, String openid, String nickname, String headimgurl, String wxappid, String appid,
                            OnResultCallback callback) {
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Login.Weixinlogin")
                .setUnionid(unionId)
                .setOpenid(openid)
                .setWx_nickname(nickname)
                .setWx_headimgurl(headimgurl)
                .setWx_appid(wxappid)
                .setAppid(appid)
                .setMac(FbCommonUtils.getDeviceId())
                .setAppid(TalvaTorSdk.getContext().getApplicationInfo().processName);

        startRequest(callback, requestContent, UserResponse.class);
    }

    /**
     * Asks the server for an access token for an authorization code of the given type and MAC. The
     * reply is parsed only as BaseResponse and App.Oauth.Getaccesstoken has no case in the
     * fallback switch, so success simply calls onSuccess("success") and nothing is cached.
     */
    @Override
    public void loginWithAccessToken(int type, String code, String mac, OnResultCallback callback) {
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Oauth.Getaccesstoken")
                .setType(type)
                .setCode(code)
                .setMac(mac);

        // The current token is attached only when a user is cached; without one the request goes
        // out with no access token set.
        if (TalvaTorSdk.getUserInstance().getUser() != null) {
            requestContent.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
        }
        startRequest(callback, requestContent, BaseResponse.class);
    }

    /**
     * Requests a verification code for an account. The same account string is set as both account
     * and phonenumber. On success the ValidateCodeResponse branch hands the code found in the
     * reply to onSuccess as its only value.
     */
    public void getValidateCode(@NonNull String account, @NonNull int option, @NonNull int model, @NonNull OnResultCallback callback) {
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Verify.Sendcode");
        requestContent.setAccount(account);
        requestContent.setPhonenumber(account);
        // option and model are sent as decimal text, e.g. option 2 becomes "2" and model 0 becomes
        // "0".
        requestContent.setOption("" + option);
        requestContent.setModel("" + model);

        startRequest(callback, requestContent, ValidateCodeResponse.class);
    }

    //账户管理监听
    List<OnAccountListener> mOnAccountListenerList = new ArrayList<>();

    /**
     * Account listeners are notified only by notice action 1 in setNoticeInfo. Adding the same
     * listener twice makes it called twice, and unRegisterListener removes one occurrence per
     * call.
     */
    @Override
    public void registerListener(OnAccountListener listener) {
        mOnAccountListenerList.add(listener);
    }

    @Override
    public void unRegisterListener(OnAccountListener listener) {
        mOnAccountListenerList.remove(listener);
    }

    /**
     * Applies a server push notice to local state. The whole dispatch is posted to mHandler, so it
     * runs on the main thread in order with the result handling of disposeResultCode, which edits
     * the same cached User and listener lists. Actions without a case are ignored.
     */
    @Override
    public void setNoticeInfo(UserInfoNoticeResponse userInfoNotice) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The action number picks the branch; the homeid, object, objectcomplement, data
                // and sceneinfo of the notice are read only by the branches that use them.
                switch (userInfoNotice.getAction()) {
                    // Action 1 calls onMacChanged on every non-null account listener; the cached
                    // user is not touched.
                    case 1:
                        for (int i = 0; i < mOnAccountListenerList.size(); i++) {
                            if (mOnAccountListenerList.get(i) != null) {
                                mOnAccountListenerList.get(i).onMacChanged();
                            }
                        }
                        break;

                    // Action 12 only forwards linkGateway to each gateway listener; the cached
                    // binding is left as it is, unlike the GatewayLinkRespose branch of
                    // disposeResultCode, which writes it.
                    case 12:
                        for (int i = 0; i < gatewayListeners.size(); i++) {
                            gatewayListeners.get(i).linkGateway();
                        }
                        break;

                    // Action 13 finds the cached home whose homeid equals the notice's, empties
                    // its bind list and saves the user, so the cache no longer shows a gateway for
                    // that home. When no home matches, the user is saved unchanged.
                    case 13:
                        //解绑网关，清空对应家庭的绑定信息
                        User user = TalvaTorUser.getInstance().getUser();
                        if (user.getHomeInfo() != null) {
                            User.HomeInfo homeInfo = null;
                            for (int i1 = 0; i1 < user.getHomeInfo().size(); i1++) {
                                if (userInfoNotice.getHomeid().equals(user.getHomeInfo().get(i1).getHomeid())) {
                                    homeInfo = user.getHomeInfo().get(i1);
                                    break;
                                }
                            }

                            LogUtils.e(TAG, "run: 网关解绑成功");
                            if (homeInfo != null) {
                                homeInfo.setBind(new ArrayList<>());
                            }
                            TalvaTorUser.getInstance().saveUser(user);
                        }

                        // Gateway listeners get unlinkGateway with the notice's objectcomplement
                        // even when the user had no home list to update.
                        for (int i = 0; i < gatewayListeners.size(); i++) {
                            gatewayListeners.get(i).unlinkGateway(userInfoNotice.getObjectcomplement());
                        }
                        break;

                    // Action 16 stops early when the cached user already has this home with a
                    // permission other than 0: the return leaves run, so no home listener is told.
                    // A cached entry for the home with permission 0 still lets the notice through.
                    case 16:
                        //添加家庭成员, 如果自己已经在家庭，不显示
                        User userNow = TalvaTorUser.getInstance().getUser();
                        for (User.HomeInfo mhomeInfo : userNow.getHomeInfo()) {
                            if (mhomeInfo.getHomeid().equals(userInfoNotice.getHomeid()) && mhomeInfo.getPermission() != 0) {
                                return;
                            }
                        }

                        // Otherwise each non-null home listener receives the whole notice through
                        // onAddHomeMemberForScan.
                        for (OnHomeListener mListener : mHomeListeners) {
                            if (mListener != null) {
                                mListener.onAddHomeMemberForScan(userInfoNotice);
                            }
                        }
                        break;

                    // Action 21 reaches home listeners only when the notice's object equals the
                    // cached user's objectid, so a notice meant for another account is dropped
                    // here.
                    case 21:
                        //添加家庭成员:：收到邀请信息，在邀请列表展示邀请消息
                        if (TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid().
                                equals(userInfoNotice.getObject())) {

                            for (OnHomeListener mListener : mHomeListeners) {
                                if (mListener != null) {
                                    mListener.onAddHomeMemberForInvite(userInfoNotice);
                                }
                            }

                        }
                        break;

                    // Action 18 forwards the notice to onUpdateHomeMemberPermission without
                    // changing the cached homes.
                    case 18:
                        for (OnHomeListener mListener : mHomeListeners) {
                            if (mListener != null) {
                                mListener.onUpdateHomeMemberPermission(userInfoNotice);
                            }
                        }
                        break;

                    // Action 19 removes the first cached home with the notice's homeid and saves
                    // before calling deleteHome on each non-null home listener, so listeners that
                    // reread TalvaTorUser already see the list without it.
                    case 19:
                        User user1 = TalvaTorUser.getInstance().getUser();
                        //家庭被删除时，从本地移除该家庭
                        for (int i1 = 0; i1 < user1.getHomeInfo().size(); i1++) {
                            if (userInfoNotice.getHomeid().equals(user1.getHomeInfo().get(i1).getHomeid())) {
                                user1.getHomeInfo().remove(i1);
                                break;
                            }
                        }

                        TalvaTorUser.getInstance().saveUser(user1);

                        for (OnHomeListener mListener : mHomeListeners) {
                            if (mListener != null) {
                                mListener.deleteHome(userInfoNotice.getHomeid());
                            }
                        }
                        break;

                    // Actions 31 and 32 both replace the whole cached user with the user carried
                    // in the notice's data, then call onLinkGateway on each non-null WeChat
                    // gateway listener.
                    case 31:
                        TalvaTorUser.getInstance().saveUser(userInfoNotice.getData());

                        for (OnWeChatGatewayListener mOnWeChatGatewayListener : mOnWeChatGatewayListeners) {
                            if (mOnWeChatGatewayListener != null) {
                                mOnWeChatGatewayListener.onLinkGateway();
                            }
                        }
                        break;

                    // Same handling as action 31: save the user from the notice, then notify
                    // onLinkGateway.
                    case 32:
                        TalvaTorUser.getInstance().saveUser(userInfoNotice.getData());

                        for (OnWeChatGatewayListener mOnWeChatGatewayListener : mOnWeChatGatewayListeners) {
                            if (mOnWeChatGatewayListener != null) {
                                mOnWeChatGatewayListener.onLinkGateway();
                            }
                        }
                        break;


                    // Action 34 passes the notice's homeid and scene info to onUpdateSceneIcon;
                    // nothing is cached.
                    case 34:

                        for (OnWeChatGatewayListener mOnWeChatGatewayListener : mOnWeChatGatewayListeners) {
                            if (mOnWeChatGatewayListener != null) {
                                mOnWeChatGatewayListener.onUpdateSceneIcon(userInfoNotice.getHomeid(),
                                        userInfoNotice.getSceneinfo());
                            }
                        }
                        break;

                    // Action 35 carries the gateway settings as JSON text in objectcomplement. Any
                    // exception, from the string handling or from Gson, is logged and no listener
                    // is called.
                    case 35:

                        try {
                            // The regex \\\\ matches a single backslash, and every one is removed
                            // so escaped quotes become plain ones: the text {\"a\":1} turns into
                            // {"a":1} before parsing.
                            String objectcomplement = userInfoNotice.getObjectcomplement()
                                    .replaceAll("\\\\", "");

                            SettingInfoBean mInfo = FbCommonUtils.mGson.fromJson(objectcomplement,
                                    SettingInfoBean.class);

                            for (OnWeChatGatewayListener mOnWeChatGatewayListener : mOnWeChatGatewayListeners) {
                                if (mOnWeChatGatewayListener != null) {
                                    mOnWeChatGatewayListener.onSettingInfo(mInfo);
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onSettingInfo: " + e.getMessage());
                        }

                        break;

                    // The user from the notice is stored before onLoginWithQrCode runs, so a
                    // listener can read the logged-in user straight away.
                    case 36:
                        //扫码登录成功
                        TalvaTorUser.getInstance().saveUser(userInfoNotice.getData());

                        for (OnWeChatGatewayListener mOnWeChatGatewayListener : mOnWeChatGatewayListeners) {
                            if (mOnWeChatGatewayListener != null) {
                                mOnWeChatGatewayListener.onLoginWithQrCode();
                            }
                        }
                        break;


                    default:
                        break;
                }
            }
        });

    }

    //注册
    @Override
    public void registerWithPhone(@NonNull String phone, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // Registers by phone; both the password and the verification code are encrypted with
        // encryptWithUser. A UserResponse on code 1 or 4 caches the returned user, so the new
        // account becomes the cached user.
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Account.Phoneregi");
        requestContent.setPassword(FbCommonUtils.encryptWithUser(password))
                .setPhonenumber(phone)
                .setMac(FbCommonUtils.getDeviceId())
                .setVerifycode(FbCommonUtils.encryptWithUser(validateCode))
                .setAppid(TalvaTorSdk.getContext().getApplicationInfo().processName);
        startRequest(callback, requestContent, UserResponse.class);
    }

    //注册
    @Override
    public void registerWithEmail(@NonNull String email, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // E-mail registration with the same encryption of password and code and the same caching
        // as registerWithPhone.
        RequestBean requestContent = new RequestBean();
        requestContent.setService("App.Account.Emailregi")
                .setPassword(FbCommonUtils.encryptWithUser(password))
                .setEmail(email)
                .setMac(FbCommonUtils.getDeviceId())
                .setVerifycode(FbCommonUtils.encryptWithUser(validateCode))
                .setAppid(TalvaTorSdk.getContext().getApplicationInfo().processName);

        startRequest(callback, requestContent, UserResponse.class);
    }

    //通过手机号重置密码
    @Override
    public void resetPhonePassword(@NonNull String phone, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // Resets the password with a phone verification code; no access token or token refresh is
        // involved. A UserResponse reply replaces the cached user.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Passwordresetbyphone");
        requestBean.setPassword(FbCommonUtils.encryptWithUser(password));
        requestBean.setPhonenumber(phone);
        requestBean.setMac(FbCommonUtils.getDeviceId());
        requestBean.setVerifycode(FbCommonUtils.encryptWithUser(validateCode));

        startRequest(callback, requestBean, UserResponse.class);
    }

    //通过邮箱重置密码
    @Override
    public void resetEmailPassword(@NonNull String email, @NonNull String password, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // E-mail counterpart of resetPhonePassword: same encryption, same UserResponse caching.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Passwordresetbyemail");
        requestBean.setPassword(FbCommonUtils.encryptWithUser(password));
        requestBean.setEmail(email);
        requestBean.setMac(FbCommonUtils.getDeviceId());
        requestBean.setVerifycode(FbCommonUtils.encryptWithUser(validateCode));

        startRequest(callback, requestBean, UserResponse.class);
    }

    //设置密码
    @Override
    public void setPassword(@NonNull String oldPassword, @NonNull String newPassword, @NonNull OnResultCallback callback) {
        // Changes the logged-in user's password; the old and the new one are both encrypted. The
        // reply goes through the BaseResponse fallback, where App.Account.Passwordreset has no
        // case, so success is only onSuccess("success").
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Passwordreset")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setPassword(FbCommonUtils.encryptWithUser(oldPassword))
                .setNewpassword(FbCommonUtils.encryptWithUser(newPassword));

        // Refresh-first pattern used by most account and home methods: when OAuthUtils.outOfTime()
        // is true the request waits for updateAccesstoken. Its TokenResponse branch saves the new
        // header before calling onSuccess, so reading the token from the user inside onSuccess
        // yields the refreshed one, and the request is then sent once with it. If the refresh
        // fails, the caller receives the refresh error and the request itself is not sent.
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    // The bean was built with the expired token, so the token is overwritten here
                    // before sending.
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }

    }

    //绑定和更换邮箱
    @Override
    public void emailBindAndChange(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // Links or replaces the account e-mail using a verification code. The reply takes the
        // BaseResponse fallback, where the App.Account.Emaillink case copies this e-mail into the
        // cached user info only after the server accepts it.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Emaillink")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setEmail(email)
                .setVerifycode(FbCommonUtils.encryptWithUser(validateCode));
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //邮箱解绑
    @Override
    public void emailUnbind(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // Unlinks the e-mail. App.Account.Emailunlink has no case in the fallback switch, so the
        // success path leaves the cached e-mail as it was and only calls onSuccess("success").
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Emailunlink")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setEmail(email)
                .setVerifycode(FbCommonUtils.encryptWithUser(validateCode));
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //手机绑定和更换
    @Override
    public void phoneBindAndChange(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // Phone counterpart of emailBindAndChange: on success the App.Account.Phonelink fallback
        // case stores this phone number in the cached user info.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Phonelink")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setPhonenumber(phone)
                .setVerifycode(FbCommonUtils.encryptWithUser(validateCode));
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //手机解绑
    @Override
    public void phoneUnbind(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback callback) {
        // Unlinks the phone number; as with emailUnbind, the success path only calls onSuccess and
        // does not clear the cached phone.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Phoneunlink")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setPhonenumber(phone)
                .setVerifycode(FbCommonUtils.encryptWithUser(validateCode));
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //添加用户反馈
    @Override
    public void addUserFeedback(@NonNull String msg, @NonNull String contact, @NonNull OnResultCallback callback) {
        // Version name of this app, sent as the software id; it stays empty when the package
        // lookup throws.
        String softId = "";
        try {
            PackageInfo packageInfo = TalvaTorSdk.getContext().getPackageManager().getPackageInfo(TalvaTorSdk.getContext().getPackageName(), 0);
            softId = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only printed; the feedback is still sent with an empty
            // software id.
            e.printStackTrace();
        }
        // Device description in BRAND(MODEL) form, e.g. brand abc and model X1 give abc(X1).
        String systemId = Build.BRAND + "(" + Build.MODEL + ")";

        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Feedback")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setSoftid(softId)
                .setSystemid(systemId)
                .setMsg(msg)
                .setContact(contact);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //获取用户记录
    @Override
    public void getUserOperateRecord(List<Integer> operation, @NonNull OnUserRecordsCallback callback) {
        // Fetches the user's operation records filtered by the given operation codes. The
        // UserRecordResponse success branch casts the callback to OnUserRecordsCallback and hands
        // it the record list, which is why this method takes that callback type.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Getoperaterecord")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setOperation(operation);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, UserRecordResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, UserRecordResponse.class);
        }
    }

    //获取用户信息
    @Override
    public void getUserInfo(@NonNull OnResultCallback callback) {
        // Fetches profile data. On success only the userInfo part of the cached user is replaced;
        // header and homes stay, and a new User is created when none is cached.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Getuserinfo")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, UserInfoResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, UserInfoResponse.class);
        }
    }

    //更新用户信息
    @Override
    public void updateUserInfo(String nickname, Integer gender, String birthday, String picPath, @NonNull OnResultCallback callback) {
        // Profile update with an optional avatar, sent as a multipart form through
        // startRequestPic. A part is added only for a value that is given, so a null argument
        // leaves its field out of the form.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.addFormDataPart("service", "App.Account.Userinfoupdate");
        // An empty nickname is treated like null and not sent.
        if (nickname != null && nickname.length() > 0) {
            multipartBody.addFormDataPart("nickname", nickname);
        }
        // Gender is sent as decimal text, e.g. 1 becomes "1".
        if (gender != null) {
            multipartBody.addFormDataPart("gender", "" + gender);
        }
        // Birthday is sent when non-null even if empty, while the cache update in
        // disposeResultCode copies it only when non-empty.
        if (birthday != null) {
            multipartBody.addFormDataPart("birthday", birthday);
        }

        // The avatar is attached only when the path names an existing file; it is labelled
        // image/png and named pic.png regardless of the file's content.
        if (picPath != null && picPath.length() > 0) {
            File file = new File(picPath);//filePath 图片地址
            if (file.exists()) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
                multipartBody.addFormDataPart("pic", "pic.png", imageBody);//"file":"fileName"
            }
        }
        // FORM makes the body multipart/form-data. The accesstoken part is still missing at this
        // point and is appended in one of the branches below, just before build().
        multipartBody.setType(MultipartBody.FORM);

        // The request itself is the multipart form. This bean picks the profile branch in
        // disposeResultCode, which copies the changed fields from it into the stored user.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Userinfoupdate")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setNickname(nickname).setGender(gender).setBirthday(birthday);

        // Same refresh-first pattern as the JSON requests. The form is built only after the token
        // part is appended, because parts added to the builder after build() do not reach the
        // built body.
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    // The form gets the refreshed token, the same one the bean holds.
                    multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequestPic(callback, requestBean, multipartBody.build(), UpdateUserInfoResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            // No refresh needed: the current token is appended and the form sent at once.
            multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
            startRequestPic(callback, requestBean, multipartBody.build(), UpdateUserInfoResponse.class);
        }
    }

    //微信绑定
    @Override
    public void bindWeChat(String unionId, String openid, String nickname, String headimgurl, String wxappid,
                           OnResultCallback callback) {
        // Links a WeChat identity to the logged-in account. Unlike most account calls it sends the
        // current token without checking OAuthUtils.outOfTime() first.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Weixinlink")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setUnionid(unionId)
                .setOpenid(openid)
                .setWx_nickname(nickname)
                .setWx_headimgurl(headimgurl)
                .setWx_appid(wxappid)
                .setMac(FbCommonUtils.getDeviceId());

        startRequest(callback, requestBean, WeChatResponse.class);
    }

    //微信解绑
    @Override
    public void unBindWeChat(String unionId, OnResultCallback callback) {
        // Unlinks the WeChat identity by unionid, also without the token refresh step.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Account.Weixinunlink")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setUnionid(unionId);

        startRequest(callback, requestBean, WeChatResponse.class);
    }

    /**
     * 带图片的请求
     */
    public void startRequestPic(final OnResultCallback callback, final RequestBean requestBean, MultipartBody requestMultBody, final Class classOfT) {
        // With no callback there is nobody to report to, so the request is not sent at all.
        if (callback == null) {
            return;
        }

        // When NetworkUtils reports no network, error 101 is posted to the main thread and no call
        // is made.
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }

        // Multipart and JSON requests all go to the one FEIBI_URL endpoint; the service part of
        // the body selects the operation on the server.
        Request request = new Request.Builder()
                .url(ApiUserUrl.FEIBI_URL)
                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .post(requestMultBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's dispatcher threads, so the callbacks below are off the
        // main thread and hand their work to mHandler before touching the caller's callback or the
        // cache.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure reports code 91 with the exception text as the message.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("91", e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be read only once. The
                // HTTP status is not checked: any body goes to disposeResultCode, where text that
                // is not JSON ends as error 92.
                String content = response.body().string();
                content = JsonUtils.decodeUnicode(content);
                LogUtils.e(TAG, "startRequest...onResponse..." + requestBean.getService());
                disposeResultCode(callback, content, requestBean, classOfT);
            }
        });
    }

    /**
     * Sends requestBean as a JSON body. It takes the base callback type so that typed callbacks
     * such as OnHomeMembersCallback can be passed; disposeResultCode casts the callback to the
     * type matching the response class, so the callback and classOfT must be chosen as a pair.
     */
    public void startRequest(final OnBaseCallback callback, final RequestBean requestBean, final Class classOfT) {
        if (callback == null) {
            return;
        }

        // Same offline short-cut as startRequestPic: error 101 on the main thread and no call.
        if (!NetworkUtils.isNetworkAvailable(TalvaTorSdk.getContext())) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("101", "网络异常");
                }
            });
            return;
        }

        // Gson writes a newline inside a string value as the two characters \n, and the replace
        // below deletes those pairs, so a value a<newline>b reaches the server as ab.
        String json = FbCommonUtils.mGson.toJson(requestBean, RequestBean.class);

        //去掉接口的\n
        json = json.replace("\\n", "");
        LogUtils.e(TAG, "Body_" + requestBean.getService());

        // The body is marked as UTF-8 JSON by its media type, and the request also carries a JSON
        // Content-Type header.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(ApiUserUrl.FEIBI_URL)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure, not just a timeout, reports code 91 with the same fixed
                // timeout message; the exception text is dropped here.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("91", "请求超时");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body text goes through JsonUtils.decodeUnicode before parsing, as in
                // startRequestPic.
                final String content = JsonUtils.decodeUnicode(response.body().string());
                LogUtils.e(TAG, requestBean.getService() + "...startRequest...onResponse");
                disposeResultCode(callback, content, requestBean, classOfT);
            }
        });
    }

    /**
     * Turns one reply into cache updates, listener events and a callback, all on the main thread.
     * requestContent is the bean that was sent; several branches read its homeid, nickname, bindid
     * or other fields to decide what to change locally.
     */
    public void disposeResultCode(OnBaseCallback callback, String content, RequestBean requestContent, Class classOfT) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = null;
                // classOfT decides both the parse target and, through the instanceof chain below,
                // which success branch runs; a parse exception becomes error 92.
                try {
                    response = (BaseResponse) FbCommonUtils.mGson.fromJson(content, classOfT);
                } catch (Exception e) {
                    callback.onError("92", "json类型的数据有误");
                    return;
                }

                // Gson returns null for empty input, so an empty body also ends here as error 92.
                if (response == null) {
                    callback.onError("92", "不是json类型的数据");
                    return;
                }

                // Server codes 1 and 4 lead to success handling. The other listed codes call
                // onError, mostly with a fixed message; a code without a case calls neither
                // onSuccess nor onError, so the caller receives no answer at all.
                switch (response.getCode()) {
                    // Code 1 is success. Branches that change the cached User save it before
                    // calling onSuccess, so a caller reading TalvaTorUser in its callback sees the
                    // new state.
                    case 1:                  //请求成功
                        // The returned user replaces the cached one as a whole, header and homes
                        // included.
                        if (response instanceof UserResponse) {
                            TalvaTorUser.getInstance().saveUser(((UserResponse) response).getData());
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof UserInfoResponse) {

                            User user = TalvaTorUser.getInstance().getUser();
                            if (user == null) {
                                user = new User();
                            }

                            user.setUserInfo(((UserInfoResponse) response).getData().getUserInfo());
                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");

                        } else if (response instanceof UpdateUserInfoResponse) {

                            // Profile update: nickname, gender and birthday are copied from the
                            // request bean built in updateUserInfo, and only the avatar value is
                            // taken from the reply.
                            User user = TalvaTorUser.getInstance().getUser();
                            if (user == null) {
                                user = new User();
                            }

                            // A non-empty nickname is stored as the cached username.
                            if (requestContent.getNickname() != null && requestContent.getNickname().length() > 0) {
                                user.getUserInfo().setUsername(requestContent.getNickname());
                            }

                            if (requestContent.getGender() != null) {
                                user.getUserInfo().setGender(requestContent.getGender());
                            }

                            if (requestContent.getBirthday() != null && requestContent.getBirthday().length() > 0) {
                                user.getUserInfo().setBirthday(requestContent.getBirthday());
                            }

                            // The picture comes from the reply's user info; an empty or missing
                            // pic keeps the cached avatar.
                            UpdateUserInfoResponse updateUserResponse = (UpdateUserInfoResponse) response;
                            if (updateUserResponse.getData().getUserInfo().getPic() != null
                                    && updateUserResponse.getData().getUserInfo().getPic().length() > 0) {
                                user.getUserInfo().setPic(updateUserResponse.getData().getUserInfo().getPic());
                            }

                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");

                        } else if (response instanceof ValidateCodeResponse) {
                            ((OnResultCallback) callback).onSuccess(((ValidateCodeResponse) response).getData().getVerificationcode());
                        } else if (response instanceof TokenResponse) {
                            // Token refresh: only the header, which holds the access token and its
                            // expiry, is replaced, and the user is saved before onSuccess so the
                            // request waiting in the refresh-first pattern reads the new token.
                            User user = TalvaTorUser.getInstance().getUser();
                            if (user == null) {
                                user = new User();
                            }

                            TokenResponse tokenResponse = (TokenResponse) response;
                            user.setHeader(tokenResponse.getData().getHeader());

                            Log.e(TAG, "TokenResponse: old====" + user.getHeader().getAccesstokenexpir() + "...new====" + tokenResponse.getData().getHeader().getAccesstokenexpir());

                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof HomeInfoResponse) {

                            // A request with a homeid came from getHomeInfo and updates one entry;
                            // one without came from getHomeInfoList and rebuilds the whole list.
                            User user = TalvaTorUser.getInstance().getUser();
                            if (user == null) {
                                user = new User();
                            }

                            if (!TextUtils.isEmpty(requestContent.getHomeid())) {
                                //更新一个家庭
                                for (int i = 0; i < user.getHomeInfo().size(); i++) {
                                    if (requestContent.getHomeid().equals(user.getHomeInfo().get(i).getHomeid())) {
                                        // The matching entry is replaced by the first home in the
                                        // reply; if the homeid is not cached, the list is left
                                        // unchanged.
                                        user.getHomeInfo().set(i, ((HomeInfoResponse) response).getData().getHomeInfo().get(0));
                                        break;
                                    }
                                }
                            } else {
                                //更新多个家庭
                                List<User.HomeInfo> homeInfos = ((HomeInfoResponse) response).getData().getHomeInfo();
                                List<User.HomeInfo> newHome = new ArrayList<>();
                                for (int i = 0; i < homeInfos.size(); i++) {
                                    // Only homes whose permission is at most 1 or exactly 6 are
                                    // kept: permissions 0, 1, 3, 6 and 7 in the reply leave 0, 1
                                    // and 6 in the cache.
                                    if (homeInfos.get(i).getPermission() <= 1 || homeInfos.get(i).getPermission() == 6) {
                                        newHome.add(homeInfos.get(i));
                                    }
                                }

                                user.setHomeInfo(newHome);
                            }

                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof GatewayLinkRespose) {
                            // Gateway link success: the matching home's bind list becomes a single
                            // entry built from the bindid and bindstr that were sent, not from the
                            // reply.
                            User user = TalvaTorUser.getInstance().getUser();
                            if (user == null) {
                                user = new User();
                            }

                            for (int i = 0; i < user.getHomeInfo().size(); i++) {
                                if (requestContent.getHomeid().equals(user.getHomeInfo().get(i).getHomeid())) {
                                    List<User.HomeInfo.Bind> newBinds = new ArrayList<>();
                                    newBinds.add(new User.HomeInfo.Bind().setBindid(requestContent.getBindid())
                                            .setBindstr(requestContent.getBindstr()));
                                    user.getHomeInfo().get(i).setBind(newBinds);
                                    LogUtils.e(TAG, "Bindid:" + user.getHomeInfo().get(i).getBind().get(0).getBindid());
                                    break;
                                }
                            }

                            TalvaTorUser.getInstance().saveUser(user);

                            // Gateway listeners hear linkGateway after the save and before the
                            // caller's onSuccess, so they already read the new binding.
                            for (int i = 0; i < gatewayListeners.size(); i++) {
                                gatewayListeners.get(i).linkGateway();
                            }

                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof GatewayUnLinkResponse) {
                            // Unlink success empties the matching home's bind list, as notice
                            // action 13 does, but here gateway listeners are not notified.
                            User user = TalvaTorUser.getInstance().getUser();
                            if (user == null) {
                                user = new User();
                            }

                            User.HomeInfo homeInfo = null;
                            for (int i1 = 0; i1 < user.getHomeInfo().size(); i1++) {
                                if (requestContent.getHomeid().equals(user.getHomeInfo().get(i1).getHomeid())) {
                                    homeInfo = user.getHomeInfo().get(i1);
                                    break;
                                }
                            }

                            LogUtils.e(TAG, "run: 网关解绑成功");
                            if (homeInfo != null) {
                                homeInfo.setBind(new ArrayList<>());
                            }

                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof UpdateHomeInfoResponse) {

                            // Home info update: homename and location come from the request bean
                            // and are applied only when non-empty, the location being stored as
                            // the cached address.
                            User user = TalvaTorUser.getInstance().getUser();
                            if (user == null) {
                                user = new User();
                            }

                            for (int i = 0; i < user.getHomeInfo().size(); i++) {
                                if (requestContent.getHomeid().equals(user.getHomeInfo().get(i).getHomeid())) {
                                    User.HomeInfo homeInfo = user.getHomeInfo().get(i);

                                    if (requestContent.getHomename() != null && requestContent.getHomename().length() > 0) {
                                        homeInfo.setHomename(requestContent.getHomename());
                                    }

                                    if (requestContent.getLocation() != null && requestContent.getLocation().length() > 0) {
                                        homeInfo.setAddress(requestContent.getLocation());
                                    }

                                    // The picture is read from the first home in the reply; when
                                    // its pic is empty the cached picture stays.
                                    UpdateHomeInfoResponse updateHomeResponse = (UpdateHomeInfoResponse) response;
                                    if (updateHomeResponse.getData().getHomeInfo().get(0).getPic() != null &&
                                            updateHomeResponse.getData().getHomeInfo().get(0).getPic().length() > 0) {
                                        homeInfo.setPic(updateHomeResponse.getData().getHomeInfo().get(0).getPic());
                                    }

                                    // The cached nickname changes only when the request bean
                                    // carries a non-empty one.
                                    if (requestContent.getNickname() != null && requestContent.getNickname().length() > 0) {
                                        homeInfo.setNickname(requestContent.getNickname());
                                    }

                                    user.getHomeInfo().set(i, homeInfo);
                                    break;
                                }
                            }

                            //保存用户信息
                            TalvaTorUser.getInstance().saveUser(user);

                            // Home listeners learn which home changed only after the save, so a
                            // reread of TalvaTorUser shows the new values.
                            for (OnHomeListener mListener : mHomeListeners) {
                                if (mListener != null) {
                                    mListener.onHomeInfoChanged(requestContent.getHomeid());
                                }
                            }

                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof AddHomeResponse) {
                            // Shared by createHomeWithHomeInfo, addHomeMemberWithQrCode and
                            // addHomeMember. The first home in the reply is appended to the cached
                            // list and home listeners get addHome; an empty or missing list skips
                            // both, yet onSuccess is still called.
                            AddHomeResponse addHomeResponse = (AddHomeResponse) response;
                            if (addHomeResponse.getData().getHomeInfo() != null &&
                                    addHomeResponse.getData().getHomeInfo().size() > 0) {
                                User user = TalvaTorUser.getInstance().getUser();
                                user.getHomeInfo().add(addHomeResponse.getData().getHomeInfo().get(0));
                                TalvaTorUser.getInstance().saveUser(user);

                                for (OnHomeListener mListener : mHomeListeners) {
                                    if (mListener != null) {
                                        mListener.addHome();
                                    }
                                }
                            }
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof HomeInviteCodeRespose) {
                            ((OnResultCallback) callback).onSuccess(((HomeInviteCodeRespose) response).getData().getInvite().getInvitecode(),
                                    ((HomeInviteCodeRespose) response).getData().getInvite().getInvitecodeexpir());
                        } else if (response instanceof DeleteHomeResponse) {
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof HomeMemberInfoResponse) {
                            ((OnHomeMembersCallback) callback).onSuccess(((HomeMemberInfoResponse) response).getData().getHomemember());
                        } else if (response instanceof HomeRecordsResponse) {
                            ((OnHomeRecordsCallback) callback).onSuccess(((HomeRecordsResponse) response).getData().getRecords());
                        } else if (response instanceof UserRecordResponse) {
                            ((OnUserRecordsCallback) callback).onSuccess(((UserRecordResponse) response).getData().getRecords());
                        } else if (response instanceof GroupIconResponse) {
                            ((OnGroupIconCallback) callback).onSuccess(((GroupIconResponse) response).getData().getGroupinfo());
                        } else if (response instanceof SceneIconResponse) {
                            ((OnSceneIconCallback) callback).onSuccess(((SceneIconResponse) response).getData().getSceneinfo());
                        } else if (response instanceof InfraredRepeaterInfoResponse) {
                            ((OnInfraredRepeaterCallback) callback).onSuccess(((InfraredRepeaterInfoResponse) response).getData().getInfraredinfo());
                        } else if (response instanceof AirconditionResponse) {
                            ((OnAirConditionCallback) callback).onSuccess(((AirconditionResponse) response).getData().getAirconditioninfo());
                        } else if (response instanceof SceneSwitchResponse) {
                            ((OnSceneSwitchCallback) callback).onSuccess(((SceneSwitchResponse) response).getLinkrecord());
                        } else if (response instanceof DeviceOperationResponse) {
                            ((OnDeviceOperationCallback) callback).onSuccess(((DeviceOperationResponse) response).getData().getDeviceoperations());
                        } else if (response instanceof SettingInfoResponse) {
                            ((OnSettingInfoCallback) callback).onSuccess(((SettingInfoResponse) response).getData().getInfo());
                        } else if (response instanceof CameraPushInfoResponse) {
                            ((OnCameraPushInfoCallback) callback).onSuccess(((CameraPushInfoResponse) response).getData().getCamerapushinfo());
                        } else if (response instanceof LoginCodeResponse) {
                            // The login code is returned to the caller and also kept in the static
                            // wxCode, where every instance of this class sees the latest value.
                            LoginCodeResponse codeResponse = (LoginCodeResponse) response;
                            wxCode = codeResponse.getData().getCode();
                            ((OnResultCallback) callback).onSuccess(codeResponse.getData().getCode());
                        } else {
                            // Replies parsed as BaseResponse, or as any type not matched above,
                            // land here and are told apart by the service name of the request;
                            // cases that do nothing still reach the onSuccess("success") after the
                            // switch.
                            switch (requestContent.getService()) {
                                // Quit home: the first cached home with this homeid is removed,
                                // saved and reported to home listeners, and the return skips the
                                // shared onSuccess after the switch so the caller is answered
                                // once.
                                case "App.Home.Homequit":
                                    User user = TalvaTorUser.getInstance().getUser();
                                    for (int i = 0; i < user.getHomeInfo().size(); i++) {
                                        if (requestContent.getHomeid().equals(user.getHomeInfo().get(i).getHomeid())) {
                                            user.getHomeInfo().remove(i);
                                            TalvaTorUser.getInstance().saveUser(user);

                                            for (OnHomeListener mListener : mHomeListeners) {
                                                if (mListener != null) {
                                                    mListener.quitHome(requestContent.getHomeid());
                                                }
                                            }

                                            ((OnResultCallback) callback).onSuccess("success");
                                            return;
                                        }
                                    }
                                    // If the home is not cached, the switch exits here and the
                                    // caller still gets onSuccess below.
                                    break;
                                // Member changes do not touch the cache; member listeners get the
                                // homeid and objectid taken from the request.
                                case "App.Home.Homememberdelete":
                                    for (int i = 0; i < homeMemberListeners.size(); i++) {
                                        homeMemberListeners.get(i).deleteHomeMember(requestContent.getHomeid(),
                                                requestContent.getObjectid());
                                    }
                                    break;

                                // Nickname changes reach member listeners with the nickname that
                                // was sent.
                                case "App.Home.Homenicknameupdate":

                                    for (int i = 0; i < homeMemberListeners.size(); i++) {
                                        homeMemberListeners.get(i).onNickNameChanged(requestContent.getHomeid(),
                                                requestContent.getObjectid(), requestContent.getNickname());
                                    }

                                    break;

                                // A null camera permission in the request is passed to listeners
                                // as 0.
                                case "App.Home.Homepermissionupdate":

                                    for (int i = 0; i < homeMemberListeners.size(); i++) {
                                        if (homeMemberListeners.get(i) != null) {
                                            homeMemberListeners.get(i).onPermissionChanged(requestContent.getHomeid(),
                                                    requestContent.getObjectid(), requestContent.getPermission(),
                                                    requestContent.getCamerapermission() == null ? 0 : requestContent.getCamerapermission());
                                        }
                                    }

                                    break;

                                case "App.Account.Phonelink":
                                case "App.Account.Emaillink":
                                    User user1 = TalvaTorUser.getInstance().getUser();
                                    if (user1 == null) {
                                        user1 = new User();
                                    }
                                    // The phone number (or e-mail) is cached only after the server
                                    // accepts the link request.
                                    if (requestContent.getService().equals("App.Account.Phonelink")) {
                                        user1.getUserInfo().setPhone(requestContent.getPhonenumber());
                                    } else {
                                        user1.getUserInfo().setEmail(requestContent.getEmail());
                                    }
                                    TalvaTorUser.getInstance().saveUser(user1);
                                    break;
                                default:
                                    break;
                            }
                            ((OnResultCallback) callback).onSuccess("success");
                        }

                        break;
                    // For most codes the code string given to onError follows the server code and
                    // the message is a fixed text.
                    case 400:
                        callback.onError("400", "请求错误");
                        break;
                    case 401:
                        callback.onError("400", "非法请求");
                        break;
                    case 2:
                        callback.onError("2", "该手机号未注册");
                        break;
                    case 3:
                        callback.onError("3", "密码错误");
                        break;
                    // Code 4 is also handled as success for these reply types. Users and tokens
                    // are cached as for code 1, but a HomeInfoResponse replaces the whole home
                    // list with no permission filter and no single-home case, and a gateway link
                    // writes the binding without telling gateway listeners.
                    case 4: {
                        if (response instanceof UserResponse) {
                            TalvaTorUser.getInstance().saveUser(((UserResponse) response).getData());
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof ValidateCodeResponse) {
                            ((OnResultCallback) callback).onSuccess(((ValidateCodeResponse) response).getData().getVerificationcode());
                        } else if (response instanceof TokenResponse) {
                            User user = TalvaTorUser.getInstance().getUser();
                            user.setHeader(((TokenResponse) response).getData().getHeader());
                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof HomeInfoResponse) {
                            User user = TalvaTorUser.getInstance().getUser();
                            user.setHomeInfo(((HomeInfoResponse) response).getData().getHomeInfo());
                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");
                        } else if (response instanceof GatewayLinkRespose) {
                            User user = TalvaTorUser.getInstance().getUser();
                            User.HomeInfo linkedHome = null;
                            for (int i = 0; i < user.getHomeInfo().size(); i++) {
                                if (requestContent.getHomeid().equals(user.getHomeInfo().get(i).getHomeid())) {
                                    linkedHome = user.getHomeInfo().get(i);
                                    break;
                                }
                            }
                            if (linkedHome != null) {
                                List<User.HomeInfo.Bind> newBinds = new ArrayList<>();
                                newBinds.add(new User.HomeInfo.Bind().setBindid(requestContent.getBindid())
                                        .setBindstr(requestContent.getBindstr()));
                                linkedHome.setBind(newBinds);
                            }
                            TalvaTorUser.getInstance().saveUser(user);
                            ((OnResultCallback) callback).onSuccess("success");
                        } else {
                            ((OnResultCallback) callback).onSuccess("success");
                        }
                        break;
                    }
                    case 500:
                        callback.onError("500", "服务器错误");
                        break;
                    case 5:
                        callback.onError("5", "验证码错误");
                        break;
                    case 6:
                        callback.onError("6", "验证码过期");
                        break;
                    case 0:
                        callback.onError("0", "请求失败");
                        break;
                    case 7:
                        callback.onError("7", "该手机号已注册");
                        break;
                    case 8:
                        callback.onError("8", "注册成功,但创建家庭失败");
                        break;
                    case 9:
                        callback.onError("9", "accesstoken过期");
                        break;
                    case 10:
                        callback.onError("8", "accesstoken不存在");
                        break;
                    case 11:
                        callback.onError("8", "头像上传失败");
                        break;

                    case 12:
                        callback.onError("12", "信息更新失败");
                        break;

                    case 13:
                        callback.onError("13", "objectid错误");
                        break;

                    case 14:
                        callback.onError("14", "该用户不存在");
                        break;

                    case 15:
                        callback.onError("15", "用户权限错误");
                        break;

                    case 16:
                        callback.onError("16", "网关密码错误");
                        break;

                    // Code 17 is read as a gateway link reply: the message given to onError is the
                    // phone of the account that already holds the gateway, or its e-mail if no
                    // phone is set, or an empty string when neither is present.
                    case 17:
                        String account = "";
                        GatewayLinkRespose respose = (GatewayLinkRespose) response;
                        //网关已被拥有账号绑定，并绑定了其他手机或邮箱
                        if (!TextUtils.isEmpty(respose.getData().getLinkaccount().getPhone())) {
                            account = respose.getData().getLinkaccount().getPhone();
                        } else if (!TextUtils.isEmpty(((GatewayLinkRespose) response).getData().getLinkaccount().getEmail())) {
                            account = respose.getData().getLinkaccount().getEmail();
                        }
                        callback.onError("17", account);
                        break;

                    case 32:
                        callback.onError("32", "网关不是被该家庭绑定");
                        break;

                    case 18:
                        callback.onError("18", "邀请码无效");
                        break;

                    // Code 19 is read as an add-home reply: when the first returned home has
                    // permission 7 or 8 the caller gets error 93, otherwise error 19.
                    case 19:
                        User.HomeInfo homeInfo = ((AddHomeResponse) response).getData().getHomeInfo().get(0);

                        if (homeInfo.getPermission() == 7 || homeInfo.getPermission() == 8) {
                            callback.onError("93", "请勿重复申请");
                        } else {
                            callback.onError("19", "已在该家庭");
                        }

                        break;

                    case 20:
                        callback.onError("20", "不在该家庭");
                        break;

                    case 21:
                        callback.onError("21", "同一个人");
                        break;
                    case 22:
                        callback.onError("22", "不是创建者");
                        break;

                    case 23:
                        callback.onError("23", "不是同一个人");
                        break;

                    case 24:
                        callback.onError("24", "只有一个创建者，不能移除");
                        break;

                    case 25:

                        callback.onError("25", "新旧密码相同");
                        break;

                    case 31:
                        callback.onError("31", "该账号并无其他邮箱或别的绑定");
                        break;

                    case 33:
                        callback.onError("25", "查找不到该邮箱或手机");
                        break;

                    case 30:
                        callback.onError("30", "网关未被绑定");
                        break;

                    case 41:
                        callback.onError("41", "没有家庭操作记录");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //更新token
    @Override
    public void updateAccesstoken(@NonNull OnResultCallback callback) {
        // Refreshes the access token by sending the current token and the user's objectid. The
        // TokenResponse branch saves the new header before onSuccess, which the refresh-first
        // pattern in the other methods depends on; this method does not check outOfTime itself.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Oauth.Accesstokenrefresh")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setObjectid(TalvaTorUser.getInstance().getUser().getUserInfo().getObjectid());
        startRequest(callback, requestBean, TokenResponse.class);

    }

    //更新token -wechat
    @Override
    public void updateAccesstokenWithWx(@NonNull OnResultCallback callback) {
        // WeChat refresh: the current access token is sent in the refreshtoken field, and the
        // reply is handled by the same TokenResponse branch.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Oauth.Refreshtokenrefresh")
                .setRefreshtoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken());
        startRequest(callback, requestBean, TokenResponse.class);

    }

    @Override
    public void getLoginCode(String macAddress, int loginType, OnResultCallback callback) {
        // Requests a login code for a MAC address and login type; the LoginCodeResponse branch
        // stores the code in wxCode and passes it to onSuccess.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Oauth.Getlogincode")
                .setMac(macAddress)
                .setType(loginType);
        startRequest(callback, requestBean, LoginCodeResponse.class);

    }

    //创建家庭
    @Override
    public void createHome(@NonNull OnResultCallback callback) {
        // Creates a home with no details. The reply is treated as BaseResponse and
        // App.Home.Homecreate has no fallback case, so the cached home list is not changed here.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homecreate")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //更新家庭信息
    @Override
    public void updateHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback callback) {
        // Updates a home's details and optional picture as a multipart form. Here the pic field of
        // homeInfo holds a local file path, and the file is attached only when it exists.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.addFormDataPart("service", "App.Home.Homeinfoupdate");
        // homeid is always sent; the text fields are added only when non-empty, with the address
        // sent under the form name location.
        multipartBody.addFormDataPart("homeid", homeInfo.getHomeid());

        if (homeInfo.getHomename() != null && homeInfo.getHomename().length() > 0) {
            multipartBody.addFormDataPart("homename", homeInfo.getHomename());
        }

        if (homeInfo.getAddress() != null && homeInfo.getAddress().length() > 0) {
            multipartBody.addFormDataPart("location", homeInfo.getAddress());
        }

        if (homeInfo.getNickname() != null && homeInfo.getNickname().length() > 0) {
            multipartBody.addFormDataPart("nickname", homeInfo.getNickname());
        }


        if (homeInfo.getPic() != null && homeInfo.getPic().length() > 0) {
            File file = new File(homeInfo.getPic());//filePath 图片地址
            if (file.exists()) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
                multipartBody.addFormDataPart("pic", "pic.png", imageBody);//"file":"fileName"
            }
        }
        multipartBody.setType(MultipartBody.FORM);

        // The bean mirrors homeid, location and homename so the UpdateHomeInfoResponse branch can
        // apply them to the cached home after success.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homeinfoupdate")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeInfo.getHomeid())
                .setLocation(homeInfo.getAddress())
                .setHomename(homeInfo.getHomename());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequestPic(callback, requestBean, multipartBody.build(), UpdateHomeInfoResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
            startRequestPic(callback, requestBean, multipartBody.build(), UpdateHomeInfoResponse.class);
        }
    }

    //获取家庭信息列表
    @Override
    public void getHomeInfoList(@NonNull OnResultCallback callback) {
        // Fetches every home. With no homeid in the bean, the HomeInfoResponse branch rebuilds the
        // cached list from the reply through the permission filter.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.GetAllHomeInfo")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, HomeInfoResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, HomeInfoResponse.class);
        }
    }

    //获取家庭信息
    @Override
    public void getHomeInfo(@NonNull String homeId, @NonNull OnResultCallback callback) {
        // Fetches one home; the homeid in the bean makes the success branch replace only that
        // cached entry.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Gethomeinfo")
                .setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, HomeInfoResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, HomeInfoResponse.class);
        }
    }

    //家庭成员监听

    @Override
    public void registerHomeMemberListener(OnHomeMemberListener listener) {
        // Member listeners receive deleteHomeMember, onNickNameChanged and onPermissionChanged
        // from the fallback branch of disposeResultCode.
        homeMemberListeners.add(listener);
    }

    @Override
    public void unRegisterHomeMemberListener(OnHomeMemberListener listener) {
        homeMemberListeners.remove(listener);
    }

    //家庭监听

    @Override
    public void registerHomeListener(OnHomeListener listener) {
        // Home listeners receive events from both setNoticeInfo and disposeResultCode, all on the
        // main thread.
        mHomeListeners.add(listener);
    }

    @Override
    public void unRegisterHomeListener(OnHomeListener listener) {
        mHomeListeners.remove(listener);
    }

    @Override
    public void createHomeWithHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback callback) {
        // Creates a home with name, address, nickname and an optional picture file, in the same
        // form layout as updateHomeInfo but without a homeid.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        multipartBody.addFormDataPart("service", "App.Home.CreateHomeWithHomeInfo");
        if (homeInfo.getHomename() != null && homeInfo.getHomename().length() > 0) {
            multipartBody.addFormDataPart("homename", homeInfo.getHomename());
        }

        if (homeInfo.getAddress() != null && homeInfo.getAddress().length() > 0) {
            multipartBody.addFormDataPart("location", homeInfo.getAddress());
        }

        if (homeInfo.getNickname() != null && homeInfo.getNickname().length() > 0) {
            multipartBody.addFormDataPart("nickname", homeInfo.getNickname());
        }


        if (homeInfo.getPic() != null && homeInfo.getPic().length() > 0) {
            File file = new File(homeInfo.getPic());//filePath 图片地址
            if (file.exists()) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), file);
                multipartBody.addFormDataPart("pic", "pic.png", imageBody);//"file":"fileName"
            }
        }
        multipartBody.setType(MultipartBody.FORM);


        // The bean holds only the service and token; the AddHomeResponse branch takes the new home
        // from the reply itself and appends it to the cache.
        final RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.CreateHomeWithHomeInfo")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequestPic(callback, requestBean, multipartBody.build(), AddHomeResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
            startRequestPic(callback, requestBean, multipartBody.build(), AddHomeResponse.class);
        }
    }

    //更新家庭头像
    @Override
    public void updateHomePic(String homeId, File picFile, @NonNull OnResultCallback callback) {
        // Replaces only a home's picture through the Homeinfoupdate service. The bean holds just
        // the homeid, so on success the cached home gets only the pic from the reply.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homeinfoupdate")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId);

        // The file is attached without an existence check. The token is added to the form just
        // before it is sent, so a refreshed token is used after a refresh.
        MultipartBody.Builder multipartBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("service", "App.Home.Homeinfoupdate")
                .addFormDataPart("homeid", homeId)
                .addFormDataPart("pic", "homePic.png", RequestBody.create(MediaType.parse("image/png"), picFile));

        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequestPic(callback, requestBean, multipartBody.build(), UpdateHomeInfoResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            multipartBody.addFormDataPart("accesstoken", TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
            startRequestPic(callback, requestBean, multipartBody.build(), UpdateHomeInfoResponse.class);
        }

    }

    //网关绑定
    @Override
    public void bindGatewayLink(@NonNull String bindId, @NonNull String bindStr, @NonNull String homeId, @NonNull OnResultCallback callback) {
        // Binds a gateway to a home. bindid and bindstr stay in the bean because the
        // GatewayLinkRespose branch builds the cached binding from them; error 17 carries the
        // account that already holds the gateway.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Gatewaylink")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId)
                .setBindid(bindId)
                .setBindstr(bindStr);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, GatewayLinkRespose.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, GatewayLinkRespose.class);
        }
    }

    //网关解绑
    @Override
    public void unBindGateway(@NonNull String bindId, @NonNull String bindStr, @NonNull String homeId,
                              @NonNull OnResultCallback callback) {
        // Unbinds a gateway; on success the home's cached bind list is emptied.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Gatewayunlink")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId)
                .setBindid(bindId)
                .setBindstr(bindStr);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, GatewayUnLinkResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, GatewayUnLinkResponse.class);
        }
    }

    @Override
    public void getHomeInviteCode(@NonNull String homeId, int duration, @NonNull OnResultCallback callback) {
        // Creates an invite code for a home; on success the callback gets two values, the code and
        // then its expiry.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homeinvite")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId);
        // A duration from 600 to 6000 inclusive is sent as text; anything outside, e.g. 300 or 0,
        // leaves the field unset.
        if (duration >= 600 && duration <= 6000) {
            requestBean.setDuration("" + duration);
        }
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, HomeInviteCodeRespose.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, HomeInviteCodeRespose.class);
        }
    }

    @Override
    public void addHomeMemberWithQrCode(@NonNull String invitecode, @NonNull OnResultCallback callback) {
        // Joins a home with a scanned invite code. Success appends the returned home to the cache,
        // and error 19 turns into 93 or 19 depending on the returned home's permission.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homeinvitescan")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setInvitecode(invitecode);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, AddHomeResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, AddHomeResponse.class);
        }
    }

    @Override
    public void addHomeMember(@NonNull HomeMemberParams params, @NonNull OnResultCallback callback) {
        // Invites an account into a home with a permission and nickname; option is sent as text.
        // The reply is parsed as AddHomeResponse, so any home in it is appended to the cached
        // list.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Invitesomebodyintomyhome")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(params.getHomeid())
                .setAccount(params.getAccount())
                .setPermission(params.getPermission())
                .setOption("" + params.getOption())
                .setNickname(params.getNickname());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, AddHomeResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, AddHomeResponse.class);
        }
    }

    @Override
    public void deleteHome(@NonNull String homeId, @NonNull OnResultCallback callback) {
        // Deletes a home on the server. The DeleteHomeResponse branch only calls onSuccess, so the
        // cached entry stays until notice action 19 or a list refresh replaces it.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homedelete")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, DeleteHomeResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, DeleteHomeResponse.class);
        }
    }

    //获取成员信息
    @Override
    public void getHomeMemberList(@NonNull String homeId, @NonNull OnHomeMembersCallback callback) {
        // Fetches a home's members; the callback must be an OnHomeMembersCallback because the
        // success branch casts to it.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homemember")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, HomeMemberInfoResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, HomeMemberInfoResponse.class);
        }
    }

    //删除家庭成员
    @Override
    public void deleteHomeMember(@NonNull String homeId, @NonNull String objectId, @NonNull OnResultCallback callback) {
        // Removes a member; success notifies member listeners with this homeid and objectid
        // through the fallback branch.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homememberdelete")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId)
                .setObjectid(objectId);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }

    }

    //修改家庭成员别名
    @Override
    public void updateHomeMemberNickname(@NonNull HomeMemberNicknameParams homeMemberNickname, @NonNull OnResultCallback callback) {
        // Sets a member's alias within a home; success passes the same homeid, objectid and
        // nickname to onNickNameChanged.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homenicknameupdate")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeMemberNickname.getHomeid())
                .setObjectid(homeMemberNickname.getObjectId())
                .setNickname(homeMemberNickname.getNickname());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //修改家庭成员权限
    @Override
    public void updateHomeMemberPermission(@NonNull HomeMemberPermissionParams homeMemberPermission, @NonNull OnResultCallback callback) {
        // Changes a member's permission and camera permission; listeners get these sent values
        // back after success.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homepermissionupdate")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeMemberPermission.getHomeid())
                .setObjectid(homeMemberPermission.getObjectid())
                .setPermission(homeMemberPermission.getPermission())
                .setCamerapermission(homeMemberPermission.getCamerapermission());
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //退出家庭
    @Override
    public void quitHome(@NonNull String homeId, @NonNull OnResultCallback callback) {
        // Leaves a home; success removes it from the cache and calls quitHome on home listeners.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Homequit")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //移交家庭
    @Override
    public void transferHome(@NonNull String homeId, @NonNull String objectId, @NonNull OnResultCallback callback) {
        // Hands a home to another member. App.Home.Transferownership has no fallback case, so
        // success changes nothing in the cache.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Transferownership")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId)
                .setObjectid(objectId);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }
    }

    //获取家庭记录
    @Override
    public void getHomeRecord(@NonNull List<String> homeIds, HomeRecordParams params, @NonNull OnHomeRecordsCallback callback) {
        // Fetches records for several homes. Each filter in params is sent only when set, and a
        // null params sends no filters.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Gethomerecord")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeids(homeIds);

        if (params != null) {
            if (params.getAction() != null) {
                requestBean.setAction(params.getAction());
            }

            if (params.getStart() != null) {
                requestBean.setStart(params.getStart());
            }

            if (params.getEnd() != null) {
                requestBean.setEnd(params.getEnd());
            }

            if (params.getLimit() != null) {
                requestBean.setLimit(params.getLimit());
            }
        }

        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, HomeRecordsResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, HomeRecordsResponse.class);
        }
    }

    @Override
    public void setInviteStatusWithMember(@NonNull String homeId, @NonNull int option, @NonNull OnResultCallback callback) {
        // Answers a home invitation with option sent as text; App.Home.Joinhome has no fallback
        // case, so success changes nothing locally.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Joinhome")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken())
                .setHomeid(homeId)
                .setOption("" + option);
        if (OAuthUtils.outOfTime()) {
            updateAccesstoken(new OnResultCallback() {
                @Override
                public void onSuccess(String... values) {
                    requestBean.setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken());
                    startRequest(callback, requestBean, BaseResponse.class);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }
            });
        } else {
            startRequest(callback, requestBean, BaseResponse.class);
        }


    }

    //网关监听

    @Override
    public List<OnGatewayListener> getGatewayListener() {
        // Returns the live list, so adding or removing through it changes who setNoticeInfo and
        // disposeResultCode notify.
        return gatewayListeners;
    }

    //微信网关监听

    List<OnWeChatGatewayListener> mOnWeChatGatewayListeners = new ArrayList<>();

    /**
     * WeChat gateway listeners are notified only from setNoticeInfo, by actions 31, 32, 34, 35 and
     * 36.
     */
    @Override
    public void registerGatewayListener(OnWeChatGatewayListener mListener) {
        mOnWeChatGatewayListeners.add(mListener);
    }

    @Override
    public void unRegisterGatewayListener(OnWeChatGatewayListener mListener) {
        mOnWeChatGatewayListeners.remove(mListener);
    }

    /**
     * Overload for OnGatewayListener; it fills the same list that getGatewayListener returns.
     */
    @Override
    public void registerGatewayListener(OnGatewayListener listener) {
        gatewayListeners.add(listener);
    }

    @Override
    public void unRegisterGatewayListener(OnGatewayListener listener) {
        gatewayListeners.remove(listener);
    }

    //红外转发
    @Override
    public void getInfraredRepeaterInfos(String bindid, String bindstr, String uuid, OnInfraredRepeaterCallback callback) {
        // Reads the infrared data of one device uuid on the gateway given by bindid and bindstr;
        // no access token is sent.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Getsingleinfraredinfo")
                .setBindid(bindid)
                .setBindstr(bindstr)
                .setUuid(uuid);

        startRequest(callback, requestBean, InfraredRepeaterInfoResponse.class);
    }

    //红外转发
    @Override
    public void setInfraredRepeaterInfo(String bindid,
                                        String bindstr,
                                        String uuid,
                                        List<InfraredRepeaterInfoBean> infraredInfos,
                                        OnResultCallback callback) {
        // Stores the infrared list for a device; success is a plain onSuccess("success").
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Setsingleinfraredinfo")
                .setBindid(bindid)
                .setBindstr(bindstr)
                .setUuid(uuid)
                .setInfraredinfo(infraredInfos);

        startRequest(callback, requestBean, BaseResponse.class);
    }

    //获取组别图标
    @Override
    public void getGroupIcons(OnGroupIconCallback callback) {
        // Icons are fetched for the gateway held by the device instance; with no gateway parameter
        // set, the request goes out without bindid and bindstr.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Getgroupicons");

        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() != null) {
            requestBean.setBindid(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindid());
            requestBean.setBindstr(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindstr());
        }
        startRequest(callback, requestBean, GroupIconResponse.class);
    }

    //获取场景图标
    @Override
    public void getSceneIcons(OnSceneIconCallback callback) {
        // Scene icon counterpart of getGroupIcons, with the same optional gateway ids.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Getsceneicons");

        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() != null) {
            requestBean.setBindid(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindid());
            requestBean.setBindstr(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindstr());
        }
        startRequest(callback, requestBean, SceneIconResponse.class);
    }

    //设置组别图标
    @Override
    public void setGroupIcon(List<GroupPicBean> groupInfos, OnResultCallback callback) {
        // Saves group icons for the current gateway, again attaching its bindid and bindstr only
        // when a gateway parameter is set.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Setgroupicons")
                .setGroupinfo(groupInfos);

        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() != null) {
            requestBean.setBindid(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindid());
            requestBean.setBindstr(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindstr());
        }
        startRequest(callback, requestBean, BaseResponse.class);
    }

    //设置场景图标
    @Override
    public void setSceneIcon(List<ScenePicBean> sceneInfos, OnResultCallback callback) {
        // Saves scene icons the same way as setGroupIcon.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Setsceneicons")
                .setSceneinfo(sceneInfos);

        if (TalvaTorSdk.getDeviceInstance().getGatewayParam() != null) {
            requestBean.setBindid(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindid());
            requestBean.setBindstr(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindstr());
        }
        startRequest(callback, requestBean, BaseResponse.class);
    }

    //空调码
    @Override
    public void getAirconditionInfo(String bindId, String bindStr, String uuid, OnAirConditionCallback callback) {
        // Reads the air-conditioner data of one device uuid on the given gateway.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Getaircondition")
                .setBindid(bindId)
                .setBindstr(bindStr)
                .setUuid(uuid);

        startRequest(callback, requestBean, AirconditionResponse.class);
    }

    @Override
    public void setAirconditionInfo(String bindId, String bindStr, String uuid, List<String> airconditionInfos, OnResultCallback callback) {
        // Stores a list of air-conditioner strings for a device; the reply is treated as
        // BaseResponse.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Setaircondition")
                .setBindid(bindId)
                .setBindstr(bindStr)
                .setUuid(uuid)
                .setAirconditioninfo(airconditionInfos);

        startRequest(callback, requestBean, BaseResponse.class);
    }

    @Override
    public void setDeviceOperations(List<DeviceOperation> operations, OnResultCallback callback) {
        // Sends device operation entries; neither a token nor gateway ids are set on this request.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Setdeviceoperations")
                .setHmoperation(operations);

        startRequest(callback, requestBean, BaseResponse.class);
    }

    @Override
    public void getDeviceOperations(DeviceOperationFilterParam filterParam, OnDeviceOperationCallback callback) {
        // Reads device operations with the user's token. When filterParam is non-null, all four of
        // its filter fields are copied, null ones included.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.Getdeviceoperations")
                .setAccesstoken(TalvaTorUser.getInstance().getUser().getHeader().getAccesstoken());
        if (filterParam != null) {
            requestBean.setHmdevoperation(filterParam.getHmdevoperation())
                    .setStarttime(filterParam.getStarttime())
                    .setEndtime(filterParam.getEndtime())
                    .setLimit(filterParam.getLimit());
        }

        startRequest(callback, requestBean, DeviceOperationResponse.class);
    }

    @Override
    public void getSettingInfo(OnSettingInfoCallback callback) {
        // Reads all settings of the current gateway, sending bindid and bindstr only when a
        // gateway parameter is set.
        GatewayParam gatewayParam = TalvaTorSdk.getDeviceInstance().getGatewayParam();
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Getgatewayall");
        if (gatewayParam != null) {
            requestBean.setBindid(gatewayParam.getBindid()).setBindstr(gatewayParam.getBindstr());
        }

        startRequest(callback, requestBean, SettingInfoResponse.class);
    }

    @Override
    public void setSettingInfo(SettingInfoBean infoBean, OnBaseCallback callback) {
        // Writes the settings bean to the gateway held by the device instance; the reply is
        // treated as BaseResponse.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Gateway.Setgatewayall")
                .setBindid(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindid())
                .setBindstr(TalvaTorSdk.getDeviceInstance().getGatewayParam().getBindstr())
                .setInfo(infoBean);

        startRequest(callback, requestBean, BaseResponse.class);
    }

    @Override
    public void getCameraPush(String homeId, OnCameraPushInfoCallback callback) {
        // Reads a home's camera push settings with the current token, without the refresh step.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.GetCameraPush").setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken()).setHomeid(homeId);
        startRequest(callback, requestBean, CameraPushInfoResponse.class);
    }

    @Override
    public void addCameraPush(String homeId, Integer appsn, OnResultCallback callback) {
        // pushoption 1 adds the push entry for appsn. appsn is sent as text, and a null value
        // becomes the text null.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.SetCameraPush").setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setAppsn("" + appsn)
                .setHomeid(homeId)
                .setPushoption(1);
        startRequest(callback, requestBean, BaseResponse.class);
    }

    @Override
    public void deleteCameraPush(String homeId, Integer appsn, OnResultCallback callback) {
        // Same service with pushoption 0, which removes the entry for appsn.
        RequestBean requestBean = new RequestBean();
        requestBean.setService("App.Home.SetCameraPush").setAccesstoken(TalvaTorSdk.getUserInstance().getUser().getHeader().getAccesstoken())
                .setAppsn("" + appsn)
                .setHomeid(homeId)
                .setPushoption(0);
        startRequest(callback, requestBean, BaseResponse.class);
    }
}
