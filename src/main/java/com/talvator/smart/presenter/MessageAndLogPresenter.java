package com.talvator.smart.presenter;

import com.talvator.smart.R;
import com.talvator.smart.base.Base;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;
import com.talvator.smart.user.callback.OnHomeRecordsCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.view_interface.MessageAndLogViewIF;

import java.util.ArrayList;
import java.util.List;

/**
 * Date search over the current home's records for the message tab and the log tab. The result is
 * handed to the view with the tag of the tab it belongs to.
 */
public class MessageAndLogPresenter extends Base {

    /**
     * Tag of records found for the message tab.
     */
    public static final String SEARCH_MESSAGE = "com.talvator.message";
    /**
     * Tag of records found for the log tab (the tag LogFragment listens for).
     */
    public static final String SEARCH_LOG = "com.talvator.log";

    private MessageAndLogViewIF messageAndLogViewIF;

    public MessageAndLogPresenter(MessageAndLogViewIF messageAndLogViewIF) {
        this.messageAndLogViewIF = messageAndLogViewIF;
    }

    public void searchMessageData() {
        searchHomeRecord(messageAndLogViewIF.messageRecordParams(), SEARCH_MESSAGE);
    }

    public void searchLogData() {
        searchHomeRecord(messageAndLogViewIF.logRecordParams(), SEARCH_LOG);
    }

    /**
     * The search covers only the view's current home, sent as a one-element list. The dialog shown
     * here is closed on both outcomes, before the view gets the result or the error.
     */
    private void searchHomeRecord(HomeRecordParams params, final String tag) {
        List<String> homeIds = new ArrayList<>();
        homeIds.add(messageAndLogViewIF.homeId());
        messageAndLogViewIF.showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().getHomeRecord(homeIds, params, new OnHomeRecordsCallback() {
            @Override
            public void onSuccess(List<HomeRecordsBean> list) {
                messageAndLogViewIF.dismissAwaitDialog();
                // Both tabs end in searchSuccess, so the tag is the only thing that tells the view
                // which tab the list belongs to.
                messageAndLogViewIF.searchSuccess(tag, list);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHomeRecord...onError: " + errorCode + "..." + errorMsg);
                messageAndLogViewIF.dismissAwaitDialog();
                messageAndLogViewIF.onFailure(errorCode, errorMsg);
            }
        });
    }
}
