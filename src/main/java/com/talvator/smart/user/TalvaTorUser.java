package com.talvator.smart.user;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.api.UserApiRequest;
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
import com.talvator.smart.user.bean.response.UserResponse;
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
import com.talvator.smart.user.interf.TalvaTorUserIF;
import com.talvator.smart.user.utils.TalvaTorSPUtils;
import com.talvator.smart.utils.FbCommonUtils;
import com.talvator.smart.utils.LogUtils;

import java.util.List;

/**
 * The SDK's account facade (TalvaTorSdk.getUserInstance()). It keeps the logged-in user in the
 * SDK preferences and passes every cloud call on to UserApiRequest; where TalvaTorUserIF takes
 * its arguments in another form (country codes, other order) they are adapted here. All callbacks
 * and listeners are called on the main thread.
 */
public class TalvaTorUser implements TalvaTorUserIF {

    private static final String TAG = "TalvaTorUser";

    /**
     * Not "user": the login screen keeps the last account typed under that key.
     */
    private static final String KEY_USER = "session_user";

    /**
     * App.Verify.Sendcode "option": what the code is for. 1 a new account (the account must not
     * exist yet), 2 an existing account (password reset, code login, binding), 3 binding a phone
     * to a WeChat login.
     */
    public static final int VALIDATE_OPTION_FIRST = 1;
    public static final int VALIDATE_OPTION_OTHER = 2;
    public static final int VALIDATE_OPTION_WECHAT = 3;

    /**
     * App.Verify.Sendcode "model": how the code is sent, 1 by SMS to a phone, 2 by mail.
     */
    public static final int VALIDATE_MODEL_PHONE = 1;
    public static final int VALIDATE_MODEL_EMAIL = 2;

    private static TalvaTorUser instance;

    /**
     * The one request object of the process: listeners registered here and the login code it keeps
     * last as long as this singleton.
     */
    private final UserApiRequest mUserApiRequest;

    private TalvaTorUser() {
        mUserApiRequest = new UserApiRequest();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance and a
     * single UserApiRequest.
     */
    public static synchronized TalvaTorUser getInstance() {
        if (instance == null) {
            instance = new TalvaTorUser();
        }
        return instance;
    }

    /**
     * Hands an account notice from the device WebSocket to the request layer, which updates the
     * stored user and tells the listeners.
     */
    public void setData(UserInfoNoticeResponse userInfoNoticeResponse) {
        mUserApiRequest.setNoticeInfo(userInfoNoticeResponse);
    }

    //////////////////////////////// local session ////////////////////////////////

    /**
     * Stores the user (as JSON in the SDK preferences); null removes it.
     */
    @Override
    public synchronized boolean saveUser(User user) {
        // saveUser(null) is the same as removeUser: it clears the local session and returns
        // whether that was written.
        if (user == null) {
            return removeUser();
        }
        SharedPreferences.Editor editor = TalvaTorSPUtils.getSP().edit();
        // Serialised by the declared User type, matching the fromJson in getUser, so the stored
        // JSON reads back into the same class.
        editor.putString(KEY_USER, FbCommonUtils.mGson.toJson(user, User.class));
        // commit, not apply: the write finishes on the calling thread and its success is the
        // return value. apply would return before the disk write and report nothing.
        return editor.commit();
    }

    @Override
    public synchronized boolean removeUser() {
        // Removing a missing key still commits. Afterwards getUser returns null and isLogin
        // returns false.
        return TalvaTorSPUtils.getSP().edit().remove(KEY_USER).commit();
    }

    /**
     * The stored user, read afresh on every call; changes to it last only when passed to
     * saveUser. Null when nobody is logged in.
     */
    @Override
    public synchronized User getUser() {
        // A missing key is the logged-out state, not an error.
        String json = TalvaTorSPUtils.getSP().getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        try {
            // Stored JSON that no longer parses counts as no user and is only logged. The entry
            // stays in the preferences until the next saveUser or removeUser replaces it.
            return FbCommonUtils.mGson.fromJson(json, User.class);
        } catch (Exception e) {
            LogUtils.e(TAG, "getUser: " + e.getMessage());
            return null;
        }
    }

    /**
     * Logged in means a stored user with a profile and an access token with its expiry.
     */
    @Override
    public boolean isLogin() {
        // Each call reads and parses the preferences again. The expiry only has to be present; its
        // value is not compared with the clock here.
        User user = getUser();
        return user != null && user.getUserInfo() != null && user.getHeader() != null
                && !TextUtils.isEmpty(user.getHeader().getAccesstoken())
                && user.getHeader().getAccesstokenexpir() != null;
    }

    //////////////////////////////// verify codes ////////////////////////////////

    /**
     * Sends a verify code to an existing account (password reset, code login, binding). The
     * account is a phone number or a mail address; the second argument (the country code of a
     * phone) is not part of the cloud call.
     */
    @Override
    public void getValidateCodeWithOther(String account, String countryCode, OnResultCallback resultCallback) {
        // Option 2 is for an account that already exists; the model comes from the account text,
        // see modelOf.
        mUserApiRequest.getValidateCode(account, VALIDATE_OPTION_OTHER, modelOf(account), resultCallback);
    }

    /**
     * Sends a verify code for a new account (registration). See getValidateCodeWithOther.
     */
    @Override
    public void getValidateCodeWithFirst(String account, String countryCode, OnResultCallback resultCallback) {
        // Same account parsing as the other variants and only the option differs, so a mail
        // address gets its code by mail.
        mUserApiRequest.getValidateCode(account, VALIDATE_OPTION_FIRST, modelOf(account), resultCallback);
    }

    /**
     * Sends a verify code to the phone that is to be bound to a WeChat login.
     */
    @Override
    public void getValidateCodeWithWeChat(String phone, String countryCode, OnResultCallback resultCallback) {
        // Always SMS: unlike the other two variants, the account text is not examined.
        mUserApiRequest.getValidateCode(phone, VALIDATE_OPTION_WECHAT, VALIDATE_MODEL_PHONE, resultCallback);
    }

    private static int modelOf(String account) {
        return account != null && account.contains("@") ? VALIDATE_MODEL_EMAIL : VALIDATE_MODEL_PHONE;
    }

    //////////////////////////////// register and login ////////////////////////////////

    /**
     * The country code is not part of the cloud call; the phone number is sent as given.
     */
    @Override
    public void registerWithPhone(String phone, String countryCode, String password, String validateCode, OnResultCallback resultCallback) {
        // The argument order changes: this method takes phone, country code, password, code; the
        // request takes phone, password, code.
        mUserApiRequest.registerWithPhone(phone, password, validateCode, resultCallback);
    }

    @Override
    public void registerWithEmail(String email, String password, String validateCode, OnResultCallback resultCallback) {
        mUserApiRequest.registerWithEmail(email, password, validateCode, resultCallback);
    }

    /**
     * Asks for a login code for this phone (mac) and login type; the code is kept in
     * UserApiRequest.wxCode and passed to onSuccess.
     */
    @Override
    public void getLoginCode(String mac, int codeType, OnResultCallback resultCallback) {
        mUserApiRequest.getLoginCode(mac, codeType, resultCallback);
    }

    @Override
    public void loginWithEmailPassword(String email, String password, OnResultCallback resultCallback) {
        mUserApiRequest.loginWithPEmailPassword(email, password, resultCallback);
    }

    @Override
    public void loginWithPhonePassword(String phone, String countryCode, String password, OnResultCallback resultCallback) {
        mUserApiRequest.loginWithPhonePassword(phone, password, resultCallback);
    }

    @Override
    public void loginWithPhoneValidateCode(@NonNull String phone, @NonNull String countryCode, @NonNull String validateCode, @NonNull OnResultCallback resultCallback) {
        // The country code is not part of the cloud call. @NonNull on it only states the caller's
        // contract and is not enforced.
        mUserApiRequest.loginWithPhoneValidateCode(phone, validateCode, resultCallback);
    }

    @Override
    public void loginWithEmailValidateCode(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.loginWithEmailValidateCode(email, validateCode, resultCallback);
    }

    /**
     * App.Oauth.Getaccesstoken: type is the kind of login (2 authorises another client from a
     * scanned QR code), then its id and its token or code.
     */
    @Override
    public void loginWithAccessToken(int type, String openId, String token, OnResultCallback resultCallback) {
        mUserApiRequest.loginWithAccessToken(type, openId, token, resultCallback);
    }

    /**
     * The user service has no login by a WeChat authorisation code (WeChat login goes through
     * weChatLogin, App.Login.Weixinlogin), so this reports an error.
     */
    @Override
    public void loginByWechat(String code, String appId, OnResultCallback resultCallback) {
        // The error callback runs directly on the caller's thread, before this method returns, and
        // no request is made.
        resultCallback.onError("-1", "no WeChat code login in the user service");
    }

    /**
     * The user service has no Facebook login (the app signs in to Facebook through its SDK only),
     * so this reports an error.
     */
    @Override
    public void loginByFacebook(String facebookId, String accessToken, OnResultCallback resultCallback) {
        // As in loginByWechat: the error callback runs at once with code "-1", and nothing is
        // sent.
        resultCallback.onError("-1", "no Facebook login in the user service");
    }

    //////////////////////////////// account ////////////////////////////////

    /**
     * Unbinds the account's phone: the arguments are the phone number and the verify code sent
     * to it.
     */
    @Override
    public void phoneUnbind(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.phoneUnbind(phone, validateCode, resultCallback);
    }

    /**
     * Binds or changes the account's phone: the arguments are the new phone number and the verify
     * code sent to it.
     */
    @Override
    public void phoneBindAndChange(@NonNull String phone, @NonNull String validateCode, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.phoneBindAndChange(phone, validateCode, resultCallback);
    }

    @Override
    public void emailUnbind(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.emailUnbind(email, validateCode, resultCallback);
    }

    @Override
    public void emailBindAndChange(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.emailBindAndChange(email, validateCode, resultCallback);
    }

    @Override
    public void setPassword(String oldPassword, String newPassword, OnResultCallback resultCallback) {
        mUserApiRequest.setPassword(oldPassword, newPassword, resultCallback);
    }

    /**
     * The country code is not part of the cloud call.
     */
    @Override
    public void resetPhonePassword(String countryCode, String phone, String validateCode, String newPassword, OnResultCallback resultCallback) {
        // The order differs: the caller passes the code and then the new password, while the
        // request takes the new password and then the code. Both are strings, so swapping them
        // here would still compile and would send the code as the password.
        mUserApiRequest.resetPhonePassword(phone, newPassword, validateCode, resultCallback);
    }

    @Override
    public void resetEmailPassword(String email, String validateCode, String newPassword, OnResultCallback resultCallback) {
        // Same swap as in resetPhonePassword: the new password goes before the code.
        mUserApiRequest.resetEmailPassword(email, newPassword, validateCode, resultCallback);
    }

    @Override
    public void updateAccesstokenWithWx(@NonNull OnResultCallback resultCallback) {
        mUserApiRequest.updateAccesstokenWithWx(resultCallback);
    }

    /**
     * Links a WeChat account: unionid, openid, WeChat nickname, WeChat avatar URL and WeChat app
     * id, in that order.
     */
    @Override
    public void bindWeChat(String unionId, String openid, String nickname, String headimgurl, String wxAppId, OnResultCallback listener) {
        // Five strings are passed through in place. A change of order still compiles, so keep it
        // in step with UserApiRequest.bindWeChat.
        mUserApiRequest.bindWeChat(unionId, openid, nickname, headimgurl, wxAppId, listener);
    }

    @Override
    public void unBindWeChat(String unionId, OnResultCallback listener) {
        mUserApiRequest.unBindWeChat(unionId, listener);
    }

    /**
     * Logs in with a WeChat account: unionid, openid, WeChat nickname, WeChat avatar URL, WeChat
     * app id and app id, in that order.
     */
    @Override
    public void weChatLogin(String unionId, String openid, String nickname, String headimgurl, String wxAppId, String appId, OnResultCallback resultCallback) {
        // wxAppId and appId are both strings and sit next to each other; swapping them still
        // compiles.
        mUserApiRequest.weChatLogin(unionId, openid, nickname, headimgurl, wxAppId, appId, resultCallback);
    }

    /**
     * Sends a feedback message with the contact to answer to.
     */
    @Override
    public void addUserFeedback(@NonNull String content, @NonNull String contact, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.addUserFeedback(content, contact, resultCallback);
    }

    @Override
    public void addCameraPush(String homeId, Integer appSn, OnResultCallback callback) {
        mUserApiRequest.addCameraPush(homeId, appSn, callback);
    }

    @Override
    public void deleteCameraPush(String homeId, Integer appSn, OnResultCallback callback) {
        mUserApiRequest.deleteCameraPush(homeId, appSn, callback);
    }

    @Override
    public void getCameraPush(String homeId, OnCameraPushInfoCallback infoCallback) {
        mUserApiRequest.getCameraPush(homeId, infoCallback);
    }

    @Override
    public void getSettingInfo(OnSettingInfoCallback infoCallback) {
        mUserApiRequest.getSettingInfo(infoCallback);
    }

    @Override
    public void setSettingInfo(SettingInfoBean infoBean, OnResultCallback resultCallback) {
        mUserApiRequest.setSettingInfo(infoBean, resultCallback);
    }

    @Override
    public void getUserInfo(@NonNull OnResultCallback resultCallback) {
        mUserApiRequest.getUserInfo(resultCallback);
    }

    /**
     * Updates the profile: nickname, gender, birthday and the path of a new avatar picture, in
     * that order; empty values are left unchanged.
     */
    @Override
    public void updateUserInfo(String nickname, Integer gender, String birthday, String picPath, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.updateUserInfo(nickname, gender, birthday, picPath, resultCallback);
    }

    //////////////////////////////// gateway binding ////////////////////////////////

    /**
     * Binds a gateway (its account bindid and password bindstr) to a home.
     */
    @Override
    public void bindGatewayLink(@NonNull String bindId, @NonNull String bindStr, @NonNull String homeId, OnResultCallback callback) {
        // bindId comes before bindStr, then homeId. All three are strings, so the compiler does
        // not check their order.
        mUserApiRequest.bindGatewayLink(bindId, bindStr, homeId, callback);
    }

    @Override
    public void unBindGateway(@NonNull String bindId, @NonNull String bindStr, @NonNull String homeId, @NonNull OnResultCallback callback) {
        mUserApiRequest.unBindGateway(bindId, bindStr, homeId, callback);
    }

    //////////////////////////////// listeners ////////////////////////////////

    @Override
    public void registerListener(OnHomeListener listener) {
        // This class keeps no listener list of its own; registering and removing are both done by
        // UserApiRequest.
        mUserApiRequest.registerHomeListener(listener);
    }

    @Override
    public void unRegisterListener(OnHomeListener listener) {
        mUserApiRequest.unRegisterHomeListener(listener);
    }

    @Override
    public void registerListener(OnGatewayListener listener) {
        mUserApiRequest.registerGatewayListener(listener);
    }

    @Override
    public void unRegisterListener(OnGatewayListener listener) {
        mUserApiRequest.unRegisterGatewayListener(listener);
    }

    @Override
    public void registerListener(OnWeChatGatewayListener listener) {
        mUserApiRequest.registerGatewayListener(listener);
    }

    @Override
    public void unRegisterListener(OnWeChatGatewayListener listener) {
        mUserApiRequest.unRegisterGatewayListener(listener);
    }

    @Override
    public void registerListener(OnAccountListener listener) {
        mUserApiRequest.registerListener(listener);
    }

    @Override
    public void unRegisterListener(OnAccountListener listener) {
        mUserApiRequest.unRegisterListener(listener);
    }

    @Override
    public void registerListener(OnHomeMemberListener listener) {
        mUserApiRequest.registerHomeMemberListener(listener);
    }

    @Override
    public void unRegisterListener(OnHomeMemberListener listener) {
        mUserApiRequest.unRegisterHomeMemberListener(listener);
    }

    //////////////////////////////// homes and members ////////////////////////////////

    @Override
    public void getHomeInfoList(OnResultCallback resultCallback) {
        mUserApiRequest.getHomeInfoList(resultCallback);
    }

    @Override
    public void getHomeInfo(@NonNull String homeId, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.getHomeInfo(homeId, resultCallback);
    }

    @Override
    public void createHomeWithHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.createHomeWithHomeInfo(homeInfo, resultCallback);
    }

    @Override
    public void updateHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.updateHomeInfo(homeInfo, resultCallback);
    }

    @Override
    public void deleteHome(@NonNull String homeId, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.deleteHome(homeId, resultCallback);
    }

    @Override
    public void transferHome(@NonNull String homeId, @NonNull String memberAccountId, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.transferHome(homeId, memberAccountId, resultCallback);
    }

    @Override
    public void quitHome(@NonNull String homeId, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.quitHome(homeId, resultCallback);
    }

    /**
     * Answers an invitation to a home: the home id and the answer (1 accept, 0 refuse).
     */
    @Override
    public void setInviteStatusWithMember(@NonNull String homeId, @NonNull int status, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.setInviteStatusWithMember(homeId, status, resultCallback);
    }

    @Override
    public void addHomeMember(@NonNull HomeMemberParams memberParams, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.addHomeMember(memberParams, resultCallback);
    }

    @Override
    public void deleteHomeMember(@NonNull String homeId, @NonNull String accountId, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.deleteHomeMember(homeId, accountId, resultCallback);
    }

    @Override
    public void updateHomeMemberNickname(@NonNull HomeMemberNicknameParams homeMemberNicknameParams, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.updateHomeMemberNickname(homeMemberNicknameParams, resultCallback);
    }

    @Override
    public void updateHomeMemberPermission(@NonNull HomeMemberPermissionParams permissionParams, @NonNull OnResultCallback resultCallback) {
        // The params carry permission 1 to accept or 2 to refuse, as MessageReview sends them.
        mUserApiRequest.updateHomeMemberPermission(permissionParams, resultCallback);
    }

    /**
     * Asks for an invite code of a home; duration is its lifetime in seconds (600 to 6000, other
     * values leave the cloud's default).
     */
    @Override
    public void getHomeInviteCode(@NonNull String homeId, int duration, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.getHomeInviteCode(homeId, duration, resultCallback);
    }

    @Override
    public void getHomeMemberList(@NonNull String homeId, @NonNull OnHomeMembersCallback resultCallback) {
        mUserApiRequest.getHomeMemberList(homeId, resultCallback);
    }

    @Override
    public void addHomeMemberWithQrCode(@NonNull String qrCode, @NonNull OnResultCallback resultCallback) {
        mUserApiRequest.addHomeMemberWithQrCode(qrCode, resultCallback);
    }

    //////////////////////////////// records ////////////////////////////////

    @Override
    public void getUserOperateRecord(@NonNull List<Integer> operations, @NonNull OnUserRecordsCallback resultCallback) {
        mUserApiRequest.getUserOperateRecord(operations, resultCallback);
    }

    @Override
    public void getHomeRecord(@NonNull List<String> homeIds, HomeRecordParams params, @NonNull OnHomeRecordsCallback resultCallback) {
        mUserApiRequest.getHomeRecord(homeIds, params, resultCallback);
    }

    @Override
    public void getDeviceOperations(DeviceOperationFilterParam param, OnDeviceOperationCallback callback) {
        mUserApiRequest.getDeviceOperations(param, callback);
    }

    @Override
    public void setDeviceOperations(List<DeviceOperation> param, OnResultCallback callback) {
        mUserApiRequest.setDeviceOperations(param, callback);
    }

    //////////////////////////////// gateway settings in the cloud ////////////////////////////////

    @Override
    public void getSceneIcons(OnSceneIconCallback callback) {
        mUserApiRequest.getSceneIcons(callback);
    }

    @Override
    public void setSceneIcon(List<ScenePicBean> data, OnResultCallback listener) {
        mUserApiRequest.setSceneIcon(data, listener);
    }

    @Override
    public void getGroupIcons(OnGroupIconCallback callback) {
        mUserApiRequest.getGroupIcons(callback);
    }

    @Override
    public void setGroupIcon(List<GroupPicBean> data, OnResultCallback listener) {
        mUserApiRequest.setGroupIcon(data, listener);
    }

    /**
     * Air-conditioner and infrared data are kept per gateway (bindid, bindstr) and device uuid.
     */
    @Override
    public void getAirconditionInfo(String bindId, String bindStr, String uuid, OnAirConditionCallback callback) {
        // Same gateway triple as setAirconditionInfo and the infrared calls: bindId, bindStr, then
        // uuid, all strings and in that order.
        mUserApiRequest.getAirconditionInfo(bindId, bindStr, uuid, callback);
    }

    @Override
    public void setAirconditionInfo(String bindId, String bindStr, String uuid, List<String> data, OnResultCallback listener) {
        mUserApiRequest.setAirconditionInfo(bindId, bindStr, uuid, data, listener);
    }

    @Override
    public void getInfraredRepeaterInfos(String bindId, String bindStr, String uuid, OnInfraredRepeaterCallback callback) {
        mUserApiRequest.getInfraredRepeaterInfos(bindId, bindStr, uuid, callback);
    }

    @Override
    public void setInfraredRepeaterInfo(String bindId, String bindStr, String uuid, List<InfraredRepeaterInfoBean> data, OnResultCallback listener) {
        mUserApiRequest.setInfraredRepeaterInfo(bindId, bindStr, uuid, data, listener);
    }
}
