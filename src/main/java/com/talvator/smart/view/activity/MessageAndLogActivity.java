/*
 * Hosts a two-tab screen that switches between a message list and a log list, and runs a
 * date-range search for whichever tab is active. initBase pairs each title with a fragment and
 * attaches both to the view pager and tab strip. The tab listener hides every fragment, shows the
 * chosen one and records tabPosition. The search dialog stores start time, end time and keyword in
 * fields. On confirm it posts a clear event for the current tab and asks the presenter to search,
 * while messageRecordParams and logRecordParams turn the stored times into request parameters.
 * searchSuccess re-posts results on the EventBus together with the keyword.
 */
package com.talvator.smart.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvator.smart.R;
import com.talvator.smart.adapter.TabLayoutAdapter;
import com.talvator.smart.base.BaseActivity;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageLogEvent;
import com.talvator.smart.presenter.MessageAndLogPresenter;
import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;
import com.talvator.smart.utils.DateUtils;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.fragment.LogFragment;
import com.talvator.smart.view.fragment.MessageFragment;
import com.talvator.smart.view.view_interface.MessageAndLogViewIF;
import com.talvator.smart.widget.MyViewPager;
import com.talvator.smart.widget.TabLayoutUtils;
import com.talvator.smart.widget.dialog.MessageSearchDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/***
 * 消息与记录页面
 */
public class MessageAndLogActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, MessageAndLogViewIF {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tl_massage)
    TabLayout tlMassage;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.vp_content)
    MyViewPager vpContent;

    /**
     * Parallel to fragments: index 0 is the message tab and index 1 the log tab, and tabPosition
     * indexes both lists.
     */
    ArrayList<String> titleText = new ArrayList<>();
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    FragmentManager fragmentManager;
    TabLayoutAdapter tabLayoutAdapter;
    MessageSearchDialog messageSearchDialog;
    private static final String TAG = "MessageAndLogActivity";
    //开始 结束搜索时间
    String searchEndTime = null;
    /**
     * Both times stay null until the dialog reports a date. They hold the text returned by
     * DateUtils.date2TimeStamp and are parsed again as numbers on confirm and when request
     * parameters are built, so both dates must be chosen before confirming.
     */
    String searchStartTime = null;

    /**
     * Keyword from the dialog; it is not put into the request parameters but is attached to the
     * result event in searchSuccess.
     */
    String searchKey = "";

    //标记当前tab的索引
    int tabPosition = 0;
    //清空消息的filter
    public static final String CLEAR_LIST_MESSAGE = "com.talvator.clear_list_message";
    //清空log的filter
    public static final String CLEAR_LIST_LOG = "com.talvator.clear_list_log";

    /**
     * Created with this view when the field is initialised; the confirm button calls
     * searchMessageData or searchLogData on it, depending on tabPosition.
     */
    MessageAndLogPresenter messageAndLogPresenter = new MessageAndLogPresenter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_and_log;
    }

    @Override
    public void initBase() {
        // The order must match the fragments list, because onTabSelected and the search use one
        // index for both the tab and its fragment.
        titleText.add(getResources().getString(R.string.message));
        titleText.add(getResources().getString(R.string.log));
        fragments.add(new MessageFragment());
        fragments.add(new LogFragment());
        fragmentManager = getSupportFragmentManager();
        tabLayoutAdapter = new TabLayoutAdapter(this, fragmentManager, titleText, fragments);
        // The pager needs its adapter before setupWithViewPager so the tab strip builds one tab
        // per page.
        vpContent.setAdapter(tabLayoutAdapter);
        tlMassage.setupWithViewPager(vpContent);
        tlMassage.addOnTabSelectedListener(this); //为tablayout绑定切换事件
        // Each tab gets the adapter's custom view. onTabSelected, onTabUnselected and
        // onTabReselected all look up iv_tab_red and tv_tab_title inside that view, so this loop
        // must run before any tab event.
        for (int i = 0; i < tlMassage.getTabCount(); i++) {
            View tabView = tabLayoutAdapter.getTabView(i);
            TextView tvRed = tabView.findViewById(R.id.iv_tab_red);
            Objects.requireNonNull(tlMassage.getTabAt(i)).setCustomView(tabView);
        }

        TabLayoutUtils.setTabLayoutToWrapContent(tlMassage);

        // Selecting tab 0 after the listener is attached makes the listener run, so the first
        // title gets the highlight colour and its red marker is hidden from the start.
        Objects.requireNonNull(tlMassage.getTabAt(0)).select();
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
    }

    @Override
    public void initListener() {
        tlMassage.addOnTabSelectedListener(this);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.iv_return, R.id.iv_search})
    public void onClickListener(View view) {
        // Only the two bound ids reach this switch; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_search:
                showSearchDialog();
                break;
        }
    }


    /**
     * 选中事件
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LogUtils.e(TAG, "onTabSelected: 选中" + tab.getPosition());
        // Stored so the confirm button knows whether to search messages (0) or logs (any other
        // index).
        tabPosition = tab.getPosition();
        View customView = tab.getCustomView();
        customView.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
        TextView title = customView.findViewById(R.id.tv_tab_title);
        title.setTextColor(ContextCompat.getColor(this, R.color.custom_main));
        //开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //全部隐藏
        for (int i = 0; i < fragments.size(); i++) {
            // Hiding every fragment before showing one leaves only the selected page visible,
            // whatever was shown before.
            transaction.hide(fragments.get(i));
        }
        //显示选中的页面
        transaction.show(fragments.get(tab.getPosition()));

        // commit schedules the transaction instead of running it at once, so the switch shows up
        // once pending transactions execute.
        transaction.commit();


    }

    /**
     * 未选中
     *
     * @param tab
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LogUtils.e(TAG, "onTabSelected: 未选" + tab.getPosition());
        TextView title = tab.getCustomView().findViewById(R.id.tv_tab_title);
        // Restores the normal title colour; the red marker's visibility is left as it is.
        title.setTextColor(ContextCompat.getColor(this, R.color.color_black_33));

    }

    /**
     * 重复选中
     *
     * @param tab
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Same styling as onTabSelected but no fragment switch, since the shown page already
        // belongs to this tab.
        LogUtils.e(TAG, "onTabSelected: 重选" + tab.getPosition());
        View customView = tab.getCustomView();
        customView.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
        TextView title = customView.findViewById(R.id.tv_tab_title);
        title.setTextColor(ContextCompat.getColor(this, R.color.custom_main));

    }


    @Override
    public void showSearchDialog() {
        // A fresh dialog is built on every tap and replaces messageSearchDialog; both button
        // handlers reach the dialog through that field.
        MessageSearchDialog.Builder builder = new MessageSearchDialog.Builder(
                mActivity);
        builder.setPositiveButton(getResources().getString(R.string.confirm),
                v -> {
                    // Example: picking the same date for both fields gives start at 00:00:00 and
                    // end at 23:59:59, so end is larger and the search goes ahead. An end date
                    // before the start date shows the toast and keeps the dialog open.
                    if ((Integer.valueOf(searchEndTime) < Integer.valueOf(searchStartTime))) {
                        showToast("开始时间要小于结束时间!");
                        return;
                    }
                    // create() below assigns the field before show(), so it is set by the time a
                    // button can be tapped.
                    if (messageSearchDialog != null) {
                        if (tabPosition == 0) {
                            // Posts the value of CLEAR_LIST_MESSAGE written out as a literal, so a
                            // change to that constant must be copied here too; the event goes out
                            // before the search starts.
                            EventBus.getDefault().post(new MessageLogEvent("com.talvator.clear_list_message"));
                            messageAndLogPresenter.searchMessageData();
                        } else {
                            EventBus.getDefault().post(new MessageLogEvent("com.talvator.clear_list_log"));
                            messageAndLogPresenter.searchLogData();
                        }
                        messageSearchDialog.dismiss();
                    }

                });
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (messageSearchDialog != null) {
                            messageSearchDialog.dismiss();
                        }
                    }
                });

        messageSearchDialog = builder.create(new MessageSearchDialog.Builder.OnContentCallback() {
            @Override
            public void startTime(String startTime) {
                LogUtils.e(TAG, "startTime: " + startTime);
                // The search starts at the beginning of the start date and ends with the end date.
                searchStartTime = DateUtils.date2TimeStamp(startTime + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                LogUtils.e(TAG, "startTime: " + searchStartTime + "======" + startTime);
            }

            @Override
            public void endTime(String endTime) {
                // Appending 23:59:59 makes the range cover the whole end day; the same pattern as
                // the start time is used for the conversion.
                searchEndTime = DateUtils.date2TimeStamp(endTime + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
                LogUtils.e(TAG, "endTime: " + searchEndTime + "======" + endTime);

            }

            @Override
            public void searchKeyword(String searchKeyword) {
                LogUtils.e(TAG, "searchKeyword: " + searchKeyword);
                // Kept only for the result event; see searchSuccess.
                searchKey = searchKeyword;
            }
        });
        // Window attributes are changed after show(), once the dialog window exists, so the dialog
        // spans the screen width minus 20 dp of padding on each side.
        messageSearchDialog.show();
        Window window = messageSearchDialog.getWindow();
        window.getDecorView().setPadding(DensityUtils.dp2px(20), 0, DensityUtils.dp2px(20), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @Override
    public HomeRecordParams messageRecordParams() {
        // Message search asks for action codes 21, 22 and 23, while the log search uses 11 to 20,
        // so the two tabs never share a code.
        List<Integer> action = new ArrayList<>();
        action.add(21);
        action.add(22);
        action.add(23);
        HomeRecordParams recordParams = new HomeRecordParams();
        // Long.valueOf throws NumberFormatException for null or non-numeric text, so this must
        // only run after both dialog callbacks have set the times.
        recordParams.setStart(Long.valueOf(searchStartTime));
        recordParams.setEnd(Long.valueOf(searchEndTime));
        recordParams.setAction(action);

        return recordParams;
    }

    @Override
    public HomeRecordParams logRecordParams() {
        // Ten action codes, 11 through 20 in order.
        List<Integer> action = new ArrayList<>();
        action.add(11);
        action.add(12);
        action.add(13);
        action.add(14);
        action.add(15);
        action.add(16);
        action.add(17);
        action.add(18);
        action.add(19);
        action.add(20);
        HomeRecordParams recordParams = new HomeRecordParams();
        recordParams.setStart(Long.valueOf(searchStartTime));
        recordParams.setEnd(Long.valueOf(searchEndTime));
        recordParams.setAction(action);

        return recordParams;
    }

    /**
     * 搜索结果
     *
     * @param list
     */
    @Override
    public void searchSuccess(String tag, List<HomeRecordsBean> list) {
        // The tag is passed through unchanged from the caller; the keyword is attached here rather
        // than being sent with the request.
        EventBus.getDefault().post(new MessageLogEvent(tag, searchKey, list));
    }


    @Override
    public String homeId() {
        // Read from the home saved in FbSPUtils at call time, so switching homes changes later
        // requests.
        return FbSPUtils.getInstance().getCurrentHomeInfo().getHomeid();
    }

    @Override
    public void error(String errCode) {
        // errCode must be decimal text. For example, "41" shows the message_No_operation_record
        // toast, "1" shows nothing, "-1" shows the generic exception toast, and any other number
        // shows the other-errors toast.
        switch (Integer.valueOf(errCode)) {
            case 41:
                showToast(getResources().getString(R.string.message_No_operation_record));
                break;
            case 1:
                break;
            case -1:
                showToast(getResources().getString(R.string.toast_Other_exception));
                break;
            default:
                showToast(getResources().getString(R.string.toast_other_errors));
                break;
        }
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        // Only the code decides the toast; errMsg is not shown.
        error(errCode);

    }


}
