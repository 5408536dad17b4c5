/*
 * Shows one merged, newest-first list of a user's home, user and device operation records, and can
 * narrow it to search results. initData fires three presenter requests. The presenter reads the
 * parameter methods for filters, then answers each request through a success method or onFailure.
 * Every answer, good or failed, raises loadTimes, and putInDataToAdapter publishes only once
 * loadTimes passes 2, so the await dialog stays up until the third answer. Records collect in
 * logBeanList, are sorted by time and copied into logAllBeanList, the list the adapter is built
 * with; search events from MessageAndLogActivity reuse the home-record path.
 */
package com.talvator.smart.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.adapter.LogRecycleAdapter;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.bean.MessageBean;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.MessageLogEvent;
import com.talvator.smart.presenter.LogPresenter;
import com.talvator.smart.presenter.presenter_interface.LogPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.DeviceActionCode;
import com.talvator.smart.user.bean.bean.DeviceOperation;
import com.talvator.smart.user.bean.bean.DeviceOperationFilterParam;
import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.bean.bean.UserRecordBean;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.MessageAndLogActivity;
import com.talvator.smart.view.view_interface.LogViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * LogFragment 操作日志
 */
public class LogFragment extends BaseFragment implements LogViewIF, OnRefreshLoadMoreListener {
    String lastTime = null;//定义最后一条数据的时间
    String homeRecordEndTime = null;//查询到家庭记录最后条数的最新时间
    String userRecordEndTime = null;//查询到用户记录最后条数的最新时间
    String deviceRecordEndTime = null;//查询到设备记录最后条数的最新时间
    String startTime = null;//开始时间
    /**
     * List handed to the adapter in setAdapter; each change to it here is followed by
     * notifyDataSetChanged.
     */
    List<MessageBean> logAllBeanList = new ArrayList<>();
    /**
     * Staging list filled by the three success methods, emptied only by a search event.
     */
    List<MessageBean> logBeanList = new ArrayList<>();
    List<User.HomeInfo> homeInfoList = new ArrayList<>();
    List<String> allHomeIds = new ArrayList<>();
    List<String> menberHomeIds = new ArrayList<>();
    LogRecycleAdapter adapter;
    /**
     * Compared in putInDataToAdapter: values 1 and 2 hold the list back, 3 or more publish it.
     */
    int loadTimes = 0;//请求次数
    LogPresenterIF logPresenterIF = new LogPresenter(this);
    Unbinder unbinder;
    @BindView(R.id.rv_log)
    RecyclerView rvLog;
    @BindView(R.id.cf_up_pull)
    ClassicsFooter cfUpPull;
    @BindView(R.id.srl_pull)
    SmartRefreshLayout srlPull;
    @BindView(R.id.wdh_pull)
    WaterDropHeader wdhPull;
    @BindView(R.id.tv_No_records)
    TextView tvNoRecords;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_log;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from the inflated view; the Unbinder is released in
        // onDestroyView, and unbinding it twice throws.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        Log.e(TAG, "initView: ");
    }

    @Override
    public void initListener() {
        srlPull.setOnRefreshLoadMoreListener(this);
        // The footer fires onLoadMore once dragged to 0.8 of its height; with refresh turned off,
        // only the footer responds to pulls.
        srlPull.setFooterTriggerRate(0.8f);
        srlPull.setEnableRefresh(false);

    }

    @Override
    protected void initData() {
        // Must be read before the requests, since allHomeIds, memberHomeIds and the home-name
        // lookup all iterate homeInfoList.
        homeInfoList = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();

        setAdapter();
        // Dismissed by putInDataToAdapter on the third answer, or by onFailure.
        showAwaitDialog(R.string.dialog_loading);
        logPresenterIF.getHomeRecord();
        logPresenterIF.getUserRecord();
        logPresenterIF.getDeviceRecord();
    }

    private void setAdapter() {
        adapter = new LogRecycleAdapter(this.getContext(), logAllBeanList, R.layout.item_log);
        rvLog.setAdapter(adapter);
        rvLog.setLayoutManager(new MyLinearLayoutManager(getActivity()));
    }

    /**
     * Clear before a search, then the search result, from MessageAndLogActivity: the records
     * found replace the list, taken as the home records are and kept when their sentence holds
     * the keyword (any when it is empty).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageLogEvent log) {
        if (MessageAndLogActivity.CLEAR_LIST_LOG.equals(log.getEvent())) {
            logAllBeanList.clear();
            adapter.notifyDataSetChanged();
        } else if (log.getEvent().equals("com.talvator.log")) {
            logBeanList.clear();
            logAllBeanList.clear();
            // the search's one answer is the last one putInDataToAdapter waits for
            loadTimes = 2;
            // Search results pass through the same object_permission 9/10 filter and home-name
            // lookup as a normal fetch.
            getHomeRecordSuccess(log.getList());
            // Key and each sentence are lower-cased with the same locale, so the match ignores
            // case.
            String key = log.getSearchKey() == null ? "" : log.getSearchKey().trim().toLowerCase(Locale.getDefault());
            // Scratch view that adapter.onHomeRecord fills with a record's text, so the filter
            // tests the text the adapter produces.
            TextView sentence = new TextView(getContext());
            // Iterator.remove drops records during the loop without a
            // ConcurrentModificationException.
            for (Iterator<MessageBean> it = logAllBeanList.iterator(); it.hasNext(); ) {
                adapter.onHomeRecord(it.next(), sentence);
                if (!sentence.getText().toString().toLowerCase(Locale.getDefault()).contains(key)) {
                    it.remove();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        Log.e(TAG, "onSuccess: " + result);
    }

    @Override
    public void onFailure(String code, String msg) {
        // A failed request still counts as an answer, so the list is published once the other
        // requests return.
        loadTimes++;
        if (srlPull != null) {
            srlPull.finishLoadMore();
            srlPull.finishRefresh();
        }
        dismissAwaitDialog();
        putInDataToAdapter();
        // Code 41 means no records and is only logged; other codes go to the shared error handler.
        // code must be numeric, or valueOf throws NumberFormatException.
        if (Integer.valueOf(code) != 41) {
            PublicErrorCode.userSystemError(code);
        } else {
            Log.e(TAG, "onFailure: 没有数据");
        }
    }

    /**
     * 页面隐藏时打印日志
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e(TAG, "onHiddenChanged: 隐藏页面");
        }
    }


    @Override
    public HomeRecordParams homeRecordParams() {
        Integer[] actionList = {16, 21};
        HomeRecordParams homeRecordParams = new HomeRecordParams();

        homeRecordParams.setLimit(200);//每次请求的数据的条数
        // The end bound is added only when homeRecordEndTime is set, and it must then parse as a
        // long.
        if (homeRecordEndTime != null)
        homeRecordParams.setEnd(Long.valueOf(homeRecordEndTime));//查询到家庭记录最后条数的最新时间
        homeRecordParams.setAction(Arrays.asList(actionList));
        return homeRecordParams;
    }

    @Override
    public List<Integer> operationList() {
        Integer[] operationList = {14, 19, 20};
        List<Integer> userControlList = Arrays.asList(operationList);
        return userControlList;
    }

    @Override
    public List<String> allHomeIds() {
        // The same field list is cleared and refilled on each call, so a list returned earlier
        // changes as well. Example: homes with permissions 0, 1, 6 and 2 put the first id here,
        // the second and third in memberHomeIds, and the fourth in neither.
        allHomeIds.clear();
        Log.e(TAG, "getAllHomeId: " + homeInfoList.size());
        for (int i = 0; i < homeInfoList.size(); i++) {
            if (homeInfoList.get(i).getPermission() == 0) {
                allHomeIds.add(homeInfoList.get(i).getHomeid());

            }
        }
        return allHomeIds;
    }

    public List<String> memberHomeIds() {
        menberHomeIds.clear();
        Log.e(TAG, "getAllHomeId: " + homeInfoList.size());
        for (int i = 0; i < homeInfoList.size(); i++) {
            if (homeInfoList.get(i).getPermission() == 1||homeInfoList.get(i).getPermission() == 6) {
                menberHomeIds.add(homeInfoList.get(i).getHomeid());

            }
        }
        return menberHomeIds;
    }

    @Override
    public HomeRecordParams pullRefreshDataRecordParams() {
        return null;
    }

    @Override
    public void getHomeRecordSuccess(List<HomeRecordsBean> homeRecordBeans) {
        Log.e(TAG, "getHomeRecordSuccess: 家庭记录数据长度" + homeRecordBeans.size());
        loadTimes++;
        for (int i = 0; i < homeRecordBeans.size(); i++) {
            HomeRecordsBean homeRecordBean = homeRecordBeans.get(i);
            // lastTime ends as the time of the batch's last record, whether that record is kept or
            // not.
            lastTime = homeRecordBean.getRegitime();
            LogUtils.e(TAG, "getHomeRecordSuccess: " + homeRecordBean.getSubject_username() + "bean.getSubject_nickname()" + homeRecordBean.getSubject_nickname());
            String homename = "";
            // With no matching home the name stays empty; if several match, the last one wins.
            for (User.HomeInfo homeInfo : homeInfoList) {
                if (homeInfo.getHomeid().equals(homeRecordBeans.get(i).getHomeid())) {
                    homename = homeInfo.getHomename();
                }
            }
            // Only records whose object_permission is 9 or 10 are kept, tagged with type 0.
            if ("9".equals(homeRecordBean.getObject_permission())||"10".equals(homeRecordBean.getObject_permission())) {
                logBeanList.add(new MessageBean(homeRecordBean.getSubject(), homeRecordBean.getObject(), homeRecordBean.getAction(), homeRecordBean.getHomeid(), homeRecordBean.getRegitime(), homeRecordBean.getObjectcomplement(), homeRecordBean.getSubject_nickname(), homeRecordBean.getObject_nickname(), homeRecordBean.getSubject_username(), homeRecordBean.getObject_username(), homeRecordBean.getSubject_permission(), homeRecordBean.getObject_permission(), 0, homename, ""));
            }
        }
        putInDataToAdapter();
    }

    private void putInDataToAdapter() {
        // Holds the list back until all three requests have answered.
        if (loadTimes > 2) {
            dismissAwaitDialog();
            listSorting(logBeanList);
            logAllBeanList.addAll(logBeanList);//将时间排完序的日志加入adapter数据集集合中
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void pullRefreshSuccess(List<HomeRecordsBean> homeRecordBeans) {


    }

    @Override
    public void getUserRecordSuccess(List<UserRecordBean> userRecordBeans) {
        Log.e(TAG, "getUserRecordSuccess: " + "用户记录数据长度" + userRecordBeans.size());
        loadTimes++;
        for (int i = 0; i < userRecordBeans.size(); i++) {
            UserRecordBean userRecordBean = userRecordBeans.get(i);
            // Records hidden with -1 are skipped; the rest are tagged with type 1 and carry the
            // record's own home name.
            if (!"-1".equals(userRecordBean.getHide())) {
                lastTime = userRecordBean.getRegitime();
                logBeanList.add(new MessageBean(userRecordBean.getSubject(), userRecordBean.getObject(),userRecordBean.getAction(), userRecordBean.getHomeid(), userRecordBean.getRegitime(), userRecordBean.getObjectcomplement(),"","", userRecordBean.getSubject_username(), userRecordBean.getObject_username(), userRecordBean.getSubject_permission(), userRecordBean.getObject_permission(), 1, userRecordBean.getHomename(), userRecordBean.getHide()));
            }

        }
        putInDataToAdapter();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load more ends at once, showing that there is no more data, so only the first fetch ever
        // fills the list.
        srlPull.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void listSorting(List<MessageBean> temp) {
        //按时间从新到旧冒泡排序
        for (int i = 0; i < temp.size() - 1; i++) {
            for (int j = 0; j < temp.size() - 1 - i; j++) {
                // Each regitime must parse as a long. Example: times 5, 9, 7 — the first pass
                // swaps 5 and 9, giving 9, 5, 7, then swaps 5 and 7, giving 9, 7, 5; n−1 passes
                // make it O(n²).
                if (Long.valueOf(temp.get(j + 1).getRegitime()) - Long.valueOf(temp.get(j).getRegitime()) > 0) {
                    Collections.swap(temp, j, j + 1);
                }
                //比较大小后进行位置交换

            }
        }
    }

    @Override
    public DeviceOperationFilterParam param() {
        DeviceOperationFilterParam userRecordParams = new DeviceOperationFilterParam();
        List<DeviceOperationFilterParam.Hmdevoperation> hmdevoperationList = new ArrayList<>();
        // First filter entry covers every home with permission 0 and sets no object id.
        hmdevoperationList.add(new DeviceOperationFilterParam.Hmdevoperation().setHomeid(allHomeIds()));
        List<String> objectidList = new ArrayList<>();
        objectidList.add(TalvaTorSdk.getUserInstance().getUser().getUserInfo().getObjectid());
        // memberHomeIds() runs again inside and refills the same list; this second entry limits
        // member homes to operations on the current user's object id.
        if (memberHomeIds().size()!=0){
            hmdevoperationList.add(new DeviceOperationFilterParam.Hmdevoperation().setHomeid(memberHomeIds()).setObjectid(objectidList));
        }

        userRecordParams.setHmdevoperation(hmdevoperationList).setLimit(200);
        if (deviceRecordEndTime != null)
            userRecordParams.setEndtime(deviceRecordEndTime);
        return userRecordParams;
    }


    @Override
    public void deviceRecordList(List<DeviceOperation> deviceOperations) {
        loadTimes++;
        Log.e(TAG, "deviceRecordList: "+deviceOperations.toString());
        for (DeviceOperation deviceOperation : deviceOperations) {
            // Operations are kept only when DeviceActionCode has text for their action and expand;
            // kept ones are tagged with type 2.
            if (DeviceActionCode.getInstance().deviceCodeString(deviceOperation.getAction(), deviceOperation.getExpand()) != null) {
                logBeanList.add(new MessageBean(2, deviceOperation.getHomename(), deviceOperation.getUptime(), deviceOperation.getUsername(), deviceOperation.getAction(), deviceOperation.getExpand(), deviceOperation.getName()));
            }
        }
        putInDataToAdapter();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }
}
