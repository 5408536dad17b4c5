package com.talvator.smart.view.view_interface;

import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;

import java.util.List;

/**
 * Host of the message and log tabs; it searches the current home's records by date.
 */
public interface MessageAndLogViewIF extends BaseViewIF {

    void showSearchDialog();

    /**
     * Search parameters of the message tab; logRecordParams() gives those of the log tab. The tag
     * in searchSuccess tells which one answered.
     */
    HomeRecordParams messageRecordParams();

    HomeRecordParams logRecordParams();

    /**
     * tag tells which tab the records are for (MessageAndLogPresenter.SEARCH_MESSAGE or
     * SEARCH_LOG).
     */
    void searchSuccess(String tag, List<HomeRecordsBean> list);

    /**
     * Home whose records are searched.
     */
    String homeId();

    void error(String errCode);
}
