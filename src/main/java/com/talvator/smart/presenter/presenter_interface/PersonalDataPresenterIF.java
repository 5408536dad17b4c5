package com.talvator.smart.presenter.presenter_interface;

/**
 * Profile: user info, nickname, gender, birthday, avatar, WeChat link.
 */
public interface PersonalDataPresenterIF {

    void getUserInfo();

    /**
     * Sends the one value that is not null.
     */
    void updateUserInfo(String nickName, Integer gender, String birthday, String pic);

    /**
     * Asks WeChat for authorisation. bindWeChat then links the returned account.
     */
    void weChatLogin();

    void bindWeChat(String unionID, String openID, String nickname, String headimgurl);

    /**
     * Removes the WeChat link.
     */
    void unBindWeChat();
}
