package com.talvator.smart.view.view_interface;

import android.content.Context;

/**
 * Base contract every screen gives its presenter, so presenters work without holding an Activity.
 */
public interface BaseViewIF {

    /**
     * 土司提示
     *
     * @param msg
     */
    void showToast(String msg);

    /**
     * 关闭当前activity
     */
    void finish();

    /**
     * activity
     *
     * @param cls
     * @param isFinish
     */
    void startActivity(Class<?> cls, boolean isFinish);

    /**
     * show Await dialog
     */
    void showAwaitDialog(int resId);


    /**
     * dismiss Await dialog
     */
    void dismissAwaitDialog();

    /**
     * dismiss Await dialog
     */
    void dismissImmediatelyAwaitDialog();


    /**
     * 成功回调
     */
    void onSuccess(String message);

    /**
     * 错误描述
     */
    void onFailure(String messageCode, String message);

    /**
     * Context 替代Presenter中的上下文
     *
     * @return Context
     */
    Context getContext();
}
