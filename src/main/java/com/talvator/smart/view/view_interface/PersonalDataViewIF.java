package com.talvator.smart.view.view_interface;

/**
 * Profile screen. Results arrive through onSuccess/onFailure with the PersonalDataPresenter action
 * keys.
 */
public interface PersonalDataViewIF extends BaseViewIF {

    /**
     * type is one of PersonalDataPresenter.USER_INFO_*, data the new value.
     */
    void onUpdateUserInfoSuccess(String type, String data);

    /**
     * unionid of the bound WeChat account.
     */
    String unionid();
}
