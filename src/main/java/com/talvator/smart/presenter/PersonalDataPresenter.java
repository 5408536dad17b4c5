/*
 * Connects the personal-data screen to the user SDK. Each public method issues one asynchronous
 * SDK request and forwards the outcome to the PersonalDataViewIF given to the constructor, tagged
 * with one of the action constants so the view can tell which request finished. A profile edit
 * changes one field per call, and its success callback hands back the field key and the value the
 * view should display. WeChat login builds an auth request through an IWXAPI handle registered
 * just before sending. Binding and unbinding go through the SDK, with the unionid read from the
 * view.
 */
package com.talvator.smart.presenter;

import android.util.Log;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.PersonalDataPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.PersonalDataViewIF;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.Random;

public class PersonalDataPresenter extends Base implements PersonalDataPresenterIF {

    private static final String TAG = "PersonalDataPresenter";
    /**
     * Receives every callback. It is set once in the constructor, and callbacks call it without a
     * null check when the SDK answers.
     */
    private PersonalDataViewIF personalDataViewIF;

    /**
     * Field keys that updateUserInfo passes back to the view to say which profile field changed.
     */
    public static  final String USER_INFO_PIC = "pic";
    public static final String USER_INFO_NICENAME = "niceName";
    public static final String USER_INFO_GENDER = "gender";
    public static final String USER_INFO_BIRTHDAY = "birthday";
    //获取用户信息
    public static final String GET_USER_INFO_SUCCESS = "com.talvator.get_user_info_success";
    public static final String GET_USER_INFO_FAILURE = "com.talvator.get_user_info_failure";
    //绑定微信账号
    public static final String BINDWECHAT_SUCCESS = "com.talvator.bindwechat_success";
    public static final String BINDWECHAT_FAILURE = "com.talvator.bindwechat_failure";
    //解绑微信账号
    public static final String UNBINDWECHAT_SUCCESS = "com.talvator.unbindwechat_success";
    public static final String UNBINDWECHAT_FAILURE = "com.talvator.unbindwechat_failure";

    public PersonalDataPresenter(PersonalDataViewIF personalDataViewIF){
        this.personalDataViewIF = personalDataViewIF;
    }

    @Override
    public void getUserInfo() {
        TalvaTorSdk.getUserInstance().getUserInfo(new OnResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                personalDataViewIF.onSuccess(GET_USER_INFO_SUCCESS);
            }

            @Override
            public void onError(String code, String errorMsg) {
                LogUtils.e(TAG,"onError: " + code +"===="+errorMsg);
                personalDataViewIF.onFailure(code,GET_USER_INFO_FAILURE);
            }
        });
    }

    @Override
    public void updateUserInfo(String nickName, Integer gender, String birthday, String pic) {
        String type = null;
        String data = null;
        if (nickName != null){
            type = USER_INFO_NICENAME;
            data = nickName;
        }else if (gender != null){
            // Gender 1 maps to the localized woman string and 2 to the man string. Any other value
            // leaves the label null, so data is null while type is still the gender key. Example:
            // gender 2 gives type gender and data the man label.
            switch (gender){
                case 1:
                    type = personalDataViewIF.getContext().getResources().getString(R.string.woman);
                    break;
                case 2:
                    type = personalDataViewIF.getContext().getResources().getString(R.string.man);
                    break;
            }
            data = type;
            type = USER_INFO_GENDER;
        }else if (birthday != null){
            type = USER_INFO_BIRTHDAY;
            data = birthday;
        }else if (pic != null){
            type = USER_INFO_PIC;
            data = pic;
        }

        // Copies into final locals so the anonymous callback can capture them. If all four
        // arguments are null, both stay null and the view receives nulls.
        final String finalType = type;
        final String finalData = data;
        TalvaTorSdk.getUserInstance().updateUserInfo(nickName, gender, birthday, pic, new OnResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                Log.e(TAG,"onSuccess...updateUserInfo: " + objects[0]);
                personalDataViewIF.onUpdateUserInfoSuccess(finalType,finalData);
            }

            @Override
            public void onError(String code, String errorMsg) {
                Log.e(TAG,"onError...updateUserInfo: " + code+"..." + errorMsg);
                // On failure the field key, not a status tag, goes back to the view so it can tell
                // which edit failed.
                personalDataViewIF.onFailure(code,finalType);
            }
        });
    }

    /**
     * Created again by regToWx on each weChatLogin call, and null before the first login attempt.
     */
    private IWXAPI iwxapi;

    @Override
    public void weChatLogin() {
        regToWx();
        // Asks for the snsapi_userinfo scope. The state is a non-negative SecureRandom int below
        // Integer.MAX_VALUE followed by "session", for example 12345session.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        Random random = new SecureRandom();
        Log.e(TAG,"weChatLogin: "+random.nextInt(Integer.MAX_VALUE)+"session");
        req.state = random.nextInt(Integer.MAX_VALUE)+"session";
        iwxapi.sendReq(req);
    }

    @Override
    public void bindWeChat(String unionID, String openID, String nickname, String headimgurl) {
        // The fifth argument, the WeChat app id, is passed as the fixed string "1".
        TalvaTorSdk.getUserInstance().bindWeChat(unionID, openID, nickname, headimgurl,"1", new OnResultCallback() {
            @Override
            public void onError(String error, String errorMsg) {
                Log.e(TAG,"onError: "+error +errorMsg);
                personalDataViewIF.onFailure(error,BINDWECHAT_FAILURE);
            }

            @Override
            public void onSuccess(String... objects) {
                personalDataViewIF.onSuccess(BINDWECHAT_SUCCESS);
                Log.e(TAG,"onSuccess: 绑定微信成功");
            }
        });
    }

    @Override
    public void unBindWeChat() {
        // The unionid is read from the view at call time, so the view must already hold the bound
        // account's id.
        TalvaTorSdk.getUserInstance().unBindWeChat(personalDataViewIF.unionid(), new OnResultCallback() {
            @Override
            public void onSuccess(String... objects) {
                personalDataViewIF.onSuccess(UNBINDWECHAT_SUCCESS);
                Log.e(TAG,"onSuccess: 微信解绑成功");
            }

            @Override
            public void onError(String error, String errorMsg) {
                Log.e(TAG,"onError: "+error +errorMsg);
                personalDataViewIF.onFailure(error,UNBINDWECHAT_FAILURE);
            }
        });
    }

    /**
     * Creates the API handle from the application context with signature checking enabled and
     * registers the app id. weChatLogin calls this before sendReq, so iwxapi is set by then.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(MyApplication.applicationContext, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
