package com.talvator.smart.presenter;

import android.text.TextUtils;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.presenter.presenter_interface.FeedBackPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.ViewIF;

/**
 * Sends a feedback message. The service takes one message and a contact to answer to, so the
 * message is the title, a colon and the text (the SDK drops line breaks from every request), and
 * the contact is the account's phone, or its e-mail when it has no phone.
 */
public class FeedBackPresenter extends Base implements FeedBackPresenterIF {

    private ViewIF viewIF;

    public FeedBackPresenter(ViewIF viewIF) {
        this.viewIF = viewIF;
    }

    @Override
    public void sumbitFeedBack(String title, String text) {
        String contact = "";
        User user = TalvaTorSdk.getUserInstance().getUser();
        if (user != null && user.getUserInfo() != null) {
            // An empty phone falls back to the e-mail; with neither, the contact ends up empty.
            contact = !TextUtils.isEmpty(user.getUserInfo().getPhone()) ? user.getUserInfo().getPhone() : user.getUserInfo().getEmail();
            if (contact == null) {
                contact = "";
            }
        }
        viewIF.showAwaitDialog(R.string.requesting);
        // Title and text join with ": ", e.g. "Crash" and "On start" give "Crash: On start"; the
        // feedback goes out even when no user is loaded.
        TalvaTorSdk.getUserInstance().addUserFeedback(title + ": " + text, contact, new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                // The await dialog is closed before either outcome reaches the view.
                viewIF.dismissAwaitDialog();
                viewIF.onSuccess(result[0]);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "addUserFeedback...onError: " + errorCode + "..." + errorMsg);
                viewIF.dismissAwaitDialog();
                viewIF.onFailure(errorCode, errorMsg);
            }
        });
    }
}
