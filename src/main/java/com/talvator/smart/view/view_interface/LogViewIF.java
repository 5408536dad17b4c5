package com.talvator.smart.view.view_interface;

import com.talvator.smart.bean.MessageBean;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.DeviceOperationFilterParam;
import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;
import com.talvator.smart.user.bean.bean.UserRecordBean;

import java.util.List;

/**
 * Log tab: home records, the user's own operation records and the device operation records,
 * merged into one list by time.
 */
public interface LogViewIF extends BaseViewIF {

    /**
     * Query of the home records (actions, limit, end time).
     */
    HomeRecordParams homeRecordParams();

    /**
     * Operation codes of the user records.
     */
    List<Integer> operationList();

    /**
     * Ids of the homes the user owns.
     */
    List<String> allHomeIds();

    /**
     * The query of a pull refresh. Its records arrive through pullRefreshSuccess.
     */
    HomeRecordParams pullRefreshDataRecordParams();

    void getHomeRecordSuccess(List<HomeRecordsBean> homeRecordBeans);

    void pullRefreshSuccess(List<HomeRecordsBean> homeRecordBeans);

    void getUserRecordSuccess(List<UserRecordBean> userRecordBeans);

    /**
     * temp holds home, user and device records together, to be ordered by time before display.
     */
    void listSorting(List<MessageBean> temp);

    /**
     * Query of the device operation records.
     */
    DeviceOperationFilterParam param();

    /**
     * The records matched by the param query.
     */
    void deviceRecordList(List<DeviceOperation> deviceOperations);
}
