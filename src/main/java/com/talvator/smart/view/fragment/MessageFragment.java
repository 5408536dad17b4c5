/*
 * Collects the ids of every home of the current user, fetches their records in one SDK request and
 * shows the ones that pass showMessages' filter in a RecyclerView. Every result goes through
 * showMessages, whether it comes from the request, an error or a MessageLogEvent from the host.
 * showMessages rebuilds messageList in place, toggles the "no records" label and notifies the
 * adapter. A loading dialog covers the request, and both outcomes dismiss it.
 */
package com.talvator.smart.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvator.smart.R;
import com.talvator.smart.adapter.MessageRecycleAdapter;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.massage_event.MessageLogEvent;
import com.talvator.smart.presenter.MessageAndLogPresenter;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeRecordParams;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnHomeRecordsCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.MessageAndLogActivity;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * MessageFragment: messages.
 * Tab 0 of MessageAndLogActivity: the join requests and invitations (home record actions 16 and
 * 21) of the user's homes, newest first. The host's date search replaces the list through
 * MessageLogEvent (actions 21 to 23 of the current home).
 */
public class MessageFragment extends BaseFragment {

    /**
     * Records with these object permissions (9 left, 10 removed) belong to the log tab.
     */
    private static final List<String> LOG_PERMISSIONS = Arrays.asList("9", "10");
    /**
     * Actions this tab can show.
     */
    private static final List<String> MESSAGE_ACTIONS = Arrays.asList("16", "21", "22", "23");

    /**
     * showMessages clears and refills this list rather than reassigning it, so the object handed
     * to the adapter in initView stays the one that is updated.
     */
    List<HomeRecordsBean> messageList = new ArrayList<>();
    /**
     * Created in initView. showMessages uses it both to render a record's sentence for the search
     * and to refresh the rows.
     */
    MessageRecycleAdapter adapter;
    Unbinder unbinder;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.tv_No_records)
    TextView tvNoRecords;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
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
        adapter = new MessageRecycleAdapter(getContext(), messageList, R.layout.item_message);
        rvMessage.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        rvMessage.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initData() {
        List<String> homeIds = new ArrayList<>();
        User user = TalvaTorSdk.getUserInstance().getUser();
        if (user != null && user.getHomeInfo() != null) {
            for (User.HomeInfo homeInfo : user.getHomeInfo()) {
                homeIds.add(homeInfo.getHomeid());
            }
        }
        // With no home there is nothing to ask for, so the list is emptied and the "no records"
        // label is shown without a request or a loading dialog.
        if (homeIds.isEmpty()) {
            showMessages(null, null);
            return;
        }
        HomeRecordParams params = new HomeRecordParams();
        params.setLimit(200);// records per request
        params.setAction(Arrays.asList(16, 21));
        // The dialog is shown only once a request is certain, and each callback dismisses it.
        showAwaitDialog(R.string.dialog_loading);
        TalvaTorSdk.getUserInstance().getHomeRecord(homeIds, params, new OnHomeRecordsCallback() {
            @Override
            public void onSuccess(List<HomeRecordsBean> list) {
                dismissAwaitDialog();
                showMessages(list, null);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "getHomeRecord...onError: " + errorCode + "..." + errorMsg);
                dismissAwaitDialog();
                // An error still clears the list, so an earlier result does not stay on screen.
                showMessages(null, null);
                // 41: there are no records.
                if (!"41".equals(errorCode)) {
                    PublicErrorCode.userSystemError(errorCode);
                }
            }
        });
    }

    /**
     * Clear before a search, then the search result, from MessageAndLogActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageLogEvent event) {
        // Any other event name leaves the list untouched; a search result is filtered again here
        // with its key, like any other list.
        if (MessageAndLogActivity.CLEAR_LIST_MESSAGE.equals(event.getEvent())) {
            showMessages(null, null);
        } else if (MessageAndLogPresenter.SEARCH_MESSAGE.equals(event.getEvent())) {
            showMessages(event.getList(), event.getSearchKey());
        }
    }

    /**
     * Replaces the list with the message records of list whose sentence contains searchKey (any
     * when it is empty), newest first.
     */
    private void showMessages(List<HomeRecordsBean> list, String searchKey) {
        messageList.clear();
        if (list != null) {
            // A null key becomes empty, which keeps every message record. Otherwise the key is
            // trimmed and lowercased: " Door " becomes "door", which matches the sentence "Front
            // DOOR opened" once that is lowercased too.
            String key = searchKey == null ? "" : searchKey.trim().toLowerCase(Locale.getDefault());
            for (HomeRecordsBean record : list) {
                // A record is dropped when its action is not in MESSAGE_ACTIONS, or when its
                // object permission is 9 or 10, even if its action is allowed.
                if (!MESSAGE_ACTIONS.contains(record.getAction()) || LOG_PERMISSIONS.contains(record.getObject_permission())) {
                    continue;
                }
                // The key is matched against the sentence the adapter builds for the row, so a
                // search finds the words the user reads.
                if (key.length() == 0 || adapter.messageText(record).toLowerCase(Locale.getDefault()).contains(key)) {
                    messageList.add(record);
                }
            }
            // Sorts by regitime, newest first: records at 200 and 100 come out with 200 first.
            // Each regitime must parse as a long; otherwise parseLong throws NumberFormatException
            // out of showMessages.
            Collections.sort(messageList, (a, b) -> Long.compare(Long.parseLong(b.getRegitime()), Long.parseLong(a.getRegitime())));
        }
        // The answer may arrive after onDestroyView has unbound the views.
        if (tvNoRecords != null) {
            // The label shows only for an empty result, which includes the result after a clear or
            // an error.
            tvNoRecords.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onBack() {
        return false;
    }
}
