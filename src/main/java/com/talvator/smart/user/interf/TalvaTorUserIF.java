/*
 * Declares the user-account service the app calls for verification codes, registration and login,
 * account binding, profile and settings, homes and members, records, camera push, and device icon
 * and infrared data. Every method except saveUser, removeUser, getUser and isLogin returns void
 * and reports its outcome through a callback argument. That argument is most often
 * OnResultCallback, with typed callbacks where a specific result is returned. Listener interfaces
 * are attached and detached through overloaded registerListener and unRegisterListener pairs, one
 * pair per listener type.
 */
package com.talvator.smart.user.interf;

import android.support.annotation.NonNull;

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

import java.util.List;

public interface TalvaTorUserIF {
    //发送验证码
    void getValidateCodeWithOther(String eMail, String validateType, OnResultCallback resultCallback);

    /**
     * The Other and First variants have identical parameters and differ only by name, so the
     * caller must pick the one matching its purpose; the WeChat variant takes a phone and country
     * code instead of an email.
     */
    void getValidateCodeWithFirst(String eMail, String validateType, OnResultCallback resultCallback);

    void getValidateCodeWithWeChat(String phone, String countryCode, OnResultCallback resultCallback);

    /**
     * These four methods are the only ones that return a value. OAuthUtils calls
     * getUser().getHeader() as soon as isLogin() returns true, so an implementation must hold a
     * user with a header whenever it reports logged in.
     */
    boolean saveUser(User user);

    boolean removeUser();

    User getUser();

    boolean isLogin();

    //注册
    void registerWithPhone(String phone, String countryCode, String password, String validateCode, OnResultCallback resultCallback);

    void registerWithEmail(String email, String password, String validateCode, OnResultCallback resultCallback);

    /**
     * codeType is a plain int and no constants for it are declared here, so the implementation
     * fixes its accepted values.
     */
    void getLoginCode(String email, int codeType, OnResultCallback resultCallback);

    //登陆

    void loginWithEmailPassword(String email, String password, OnResultCallback resultCallback);

    void loginWithPhonePassword(String phone, String countryCode, String password, OnResultCallback resultCallback);

    void loginByWechat(String code, String appId, OnResultCallback resultCallback);

    void loginWithPhoneValidateCode(@NonNull String phone, @NonNull String countryCode, @NonNull String validateCode, @NonNull OnResultCallback resultCallback);

    void loginWithEmailValidateCode(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback resultCallback);

    /**
     * type selects which kind of openId and token pair is sent; no type values are defined in this
     * interface.
     */
    void loginWithAccessToken(int type, String openId, String token, OnResultCallback resultCallback);

    void loginByFacebook(String FacebookId, String accessToken, OnResultCallback resultCallback);

    //修改验证信息
    void phoneUnbind(@NonNull String countryCode, @NonNull String phone, @NonNull OnResultCallback resultCallback);

    void phoneBindAndChange(@NonNull String countryCode, @NonNull String phone, @NonNull OnResultCallback resultCallback);

    void emailUnbind(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback resultCallback);

    void emailBindAndChange(@NonNull String email, @NonNull String validateCode, @NonNull OnResultCallback resultCallback);

    void setPassword(String oldPassword, String newPassword, OnResultCallback resultCallback);

    void resetPhonePassword(String countryCode, String phone, String validateCode, String newPassword, OnResultCallback resultCallback);

    void resetEmailPassword(String email, String validateCode, String newPassword, OnResultCallback resultCallback);

    /**
     * Takes only a callback, so whatever gets refreshed must come from state the implementation
     * already holds.
     */
    void updateAccesstokenWithWx(@NonNull OnResultCallback resultCallback);


    void bindWeChat(String unionId, String openid, String nickname, String headimgurl, String wxAppId, OnResultCallback listener);


    void unBindWeChat(String unionId, OnResultCallback listener);

    void weChatLogin(String openId, String ACCESS_TOKEN, String name, String photoPath, String codeNumption, String WX_Stage, OnResultCallback resultCallback);

    //添加用户反馈
    void addUserFeedback(@NonNull String content, @NonNull String type, @NonNull OnResultCallback resultCallback);

    /**
     * The push methods use boxed Integer parameters, so a caller can pass null where a primitive
     * int would not compile; delete and get identify the target by iMEI.
     */
    void addCameraPush(String Registration_id, Integer push_type, OnResultCallback callback);

    void deleteCameraPush(String iMEI, Integer position, OnResultCallback callback);

    void getCameraPush(String iMEI, OnCameraPushInfoCallback infoCallback);

    void getSettingInfo(OnSettingInfoCallback infoCallback);

    void setSettingInfo(SettingInfoBean infoBean, OnResultCallback resultCallback);


    void getUserInfo(@NonNull OnResultCallback resultCallback);

    /**
     * Every profile field except the callback is a reference type and may be passed as null; the
     * implementation decides what a null field means.
     */
    void updateUserInfo(String headImageUrl, Integer gender, String birthday, String name, @NonNull OnResultCallback resultCallback);

    /**
     * Linking and unlinking both take deviceCode and cameraCode; unlinking takes a number where
     * linking takes a verification code.
     */
    void bindGatewayLink(@NonNull String deviceCode, @NonNull String cameraCode, @NonNull String verificationCode, OnResultCallback callback);

    void unBindGateway(@NonNull String deviceCode, @NonNull String cameraCode, @NonNull String number, @NonNull OnResultCallback callback);


    /**
     * Each listener type has its own register and unregister overload. A bare null literal does
     * not compile here because the call is ambiguous between overloads, so pass a typed variable.
     */
    void registerListener(OnHomeListener listener);

    void unRegisterListener(OnHomeListener listener);

    void registerListener(OnGatewayListener listener);

    void unRegisterListener(OnGatewayListener listener);

    void registerListener(OnWeChatGatewayListener listener);

    void unRegisterListener(OnWeChatGatewayListener listener);

    void registerListener(OnAccountListener listener);

    void unRegisterListener(OnAccountListener listener);

    void registerListener(OnHomeMemberListener listener);

    void unRegisterListener(OnHomeMemberListener listener);

    void getHomeInfoList(OnResultCallback resultCallback);

    void getHomeInfo(@NonNull String homeId, @NonNull OnResultCallback resultCallback);

    /***
     * 创建家庭
     */
    void createHomeWithHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback resultCallback);

    /***
     * 修改家庭
     */
    void updateHomeInfo(User.HomeInfo homeInfo, @NonNull OnResultCallback resultCallback);

    /***
     * 删除家庭 admin
     */
    void deleteHome(@NonNull String homeId, @NonNull OnResultCallback resultCallback);

    /***
     * 转移家庭
     */
    void transferHome(@NonNull String homeId, @NonNull String memberAccountId, @NonNull OnResultCallback resultCallback);

    /***
     * 退出家庭
     */
    void quitHome(@NonNull String homeId, @NonNull OnResultCallback resultCallback);

    /***
     * 修改家庭待接受邀请成员的状态
     */
    void setInviteStatusWithMember(@NonNull String inviteId, @NonNull int status, @NonNull OnResultCallback resultCallback);

    /**
     * Member add and update calls take parameter beans, while deletion needs only homeId and
     * accountId.
     */
    void addHomeMember(@NonNull HomeMemberParams memberParams, @NonNull OnResultCallback resultCallback);

    void deleteHomeMember(@NonNull String homeId, @NonNull String accountId, @NonNull OnResultCallback resultCallback);

    void updateHomeMemberNickname(@NonNull HomeMemberNicknameParams homeMemberNicknameParams, @NonNull OnResultCallback resultCallback);

    void updateHomeMemberPermission(@NonNull HomeMemberPermissionParams permissionParams, @NonNull OnResultCallback resultCallback);

    /**
     * The signature puts no range on inviteCodeDays, so zero or negative day counts are left to
     * the implementation.
     */
    void getHomeInviteCode(@NonNull String homeId, int inviteCodeDays, @NonNull OnResultCallback resultCallback);

    void getHomeMemberList(@NonNull String homeId, @NonNull OnHomeMembersCallback resultCallback);

    void addHomeMemberWithQrCode(@NonNull String qrCode, @NonNull OnResultCallback resultCallback);

    void getUserOperateRecord(@NonNull List<Integer> roles, @NonNull OnUserRecordsCallback resultCallback);

    void getHomeRecord(@NonNull List<String> homeIds, HomeRecordParams params, @NonNull OnHomeRecordsCallback resultCallback);

    void getDeviceOperations(DeviceOperationFilterParam param, OnDeviceOperationCallback callback);

    void setDeviceOperations(List<DeviceOperation> param, OnResultCallback callback);

    /**
     * The icon getters return through scene- or group-specific callbacks, while the setters send
     * lists of picture beans and report through OnResultCallback.
     */
    void getSceneIcons(OnSceneIconCallback callback);

    void setSceneIcon(List<ScenePicBean> data, OnResultCallback listener);

    void getGroupIcons(OnGroupIconCallback callback);

    void setGroupIcon(List<GroupPicBean> data, OnResultCallback listener);

    /**
     * Air conditioner and infrared repeater calls identify a device by deviceId, deviceType and
     * number, and each setter sends a list of entries for that device.
     */
    void getAirconditionInfo(String deviceId,String deviceType,String number, OnAirConditionCallback callback);

    void setAirconditionInfo(String deviceId, String deviceType,String number,List<String> data, OnResultCallback listener);

    void getInfraredRepeaterInfos(String deviceId, String deviceType,String number, OnInfraredRepeaterCallback callback);

    void setInfraredRepeaterInfo(String deviceId, String deviceType, String number,List<InfraredRepeaterInfoBean> data, OnResultCallback listener);
}
