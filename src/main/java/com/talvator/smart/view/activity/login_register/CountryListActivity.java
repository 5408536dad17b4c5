/*
 * Shows a list of countries with dial codes, lets the user narrow it by typing, and returns the
 * picked entry to the caller as the activity result. initBase loads the full list and installs its
 * adapter. Every text change cancels any unfinished SearchListTask and starts a new one with the
 * trimmed, upper-cased query. The task filters in the background and then, on the UI thread, swaps
 * in filterList, sets inSearchMode and installs a fresh adapter over either the matches or the
 * full list. The item click handler reads inSearchMode to decide which list a clicked position
 * indexes, so the mode and the list must stay in step with the adapter currently shown.
 */
package com.talvator.smart.view.activity.login_register;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.adapter.CountryAdpater;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.bean.CountryViewBean;
import com.talvator.smart.utils.CountryUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.widget.contact.ContactItemInterface;
import com.talvator.smart.widget.contact.CountryListView;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseToolBarActivity {


    @BindView(R.id.clv_listview)
    CountryListView clvListview;
    @BindView(R.id.input_search_query)
    EditText inputSearchQuery;
    @BindView(R.id.tv_no_search_hint)
    TextView tvNoSearchHint;
    @BindView(R.id.searchBarContainer)
    LinearLayout searchBarContainer;


    /**
     * 用于同步的锁
     */
    private Object searchLock = new Object();

    /**
     * 搜索关键字
     */
    private String searchString;

    /**
     * 是否在搜索状态
     */
    boolean inSearchMode = false;

    /**
     * 联系人列表
     */
    List<ContactItemInterface> contactList;

    /**
     * 保存搜索的结果
     */
    List<ContactItemInterface> filterList;

    /**
     * AsyncTask为搜索使用。当用户改变时，任何挂起的任务开始取消
     */
    private SearchListTask curSearchTask = null;


    /**
     * 获取资源的id
     *
     * @return 该Activity 对应的布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_list;
    }

    /**
     * 初始化Butterknife
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs only after super.onCreate has returned, so the bound view fields are null
        // until this line.
        ButterKnife.bind(this);
    }

    @Override
    public void initBase() {
        // Starts empty, and each finished search replaces it wholesale with that task's own list
        // rather than refilling it.
        filterList = new ArrayList<>();
        contactList = CountryUtils.getSampleContactList();
        CountryAdpater contactAdapter = new CountryAdpater(this, R.layout.country_list_item, contactList);
        clvListview.setFastScrollEnabled(true);
        clvListview.setAdapter(contactAdapter);
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        //设置标题
        setTopTitle(getString(R.string.country_code));
        //设置返回键和监听
        setTopLeftButton(R.mipmap.icon_smart_return, new OnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void initListener() {
        clvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // A position indexes whichever list backs the current adapter: filterList after a
                // non-empty search, contactList otherwise. Every entry must be a CountryViewBean
                // or this cast throws.
                CountryViewBean countryViewBean = (CountryViewBean) (inSearchMode ? filterList : contactList).get(position);
                if (countryViewBean != null) {
                    Intent intent = new Intent();
                    intent.putExtra("PHONE_CODE", countryViewBean.getNumber());
                    intent.putExtra("COUNTRY_NAME", countryViewBean.getCountryName());
                    // The caller receives the dial code under PHONE_CODE and the name under
                    // COUNTRY_NAME. A null entry yields RESULT_CANCELED with no data, and the
                    // screen closes either way.
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        });
        inputSearchQuery.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed and upper-cased so that surrounding spaces are ignored; typing " chi "
                // searches for "CHI". Names and pinyin are upper-cased before matching, but
                // numbers are compared as they are.
                searchString = inputSearchQuery.getText().toString().trim().toUpperCase();
                // 停止以前的任务,还在运行
                if (curSearchTask != null &&
                        curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
                    try {
                        // A cancelled task can still have its background work running against its
                        // own result list. Cancelling only keeps its onPostExecute from running,
                        // so a stale result is never installed.
                        curSearchTask.cancel(true);
                    } catch (Exception e) {
                        // A failed cancel is only logged, and a new task is started regardless.
                        Log.i(BaseToolBarActivity.class.getSimpleName(),
                                "Fail to cancel running search task");
                    }
                }
                // 开始一个新的搜索任务
                curSearchTask = new SearchListTask();
                // The query is passed as the task's argument, so each task works on the value
                // captured here even if searchString changes later.
                curSearchTask.execute(searchString);
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * 搜索任务,在一个单独的线程中运行这个
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        /**
         * Each task owns its result list, so a task that is still running after being superseded
         * never writes into the list already installed as filterList.
         */
        private final List<ContactItemInterface> results = new ArrayList<>();
        /**
         * True only for a non-empty query. It decides both the no-results hint and whether
         * onPostExecute shows the matches or the full list.
         */
        private boolean searching;

        @Override
        protected String doInBackground(String... forSearch) {

            // Results are collected in this task's own list off the main thread and handed to
            // filterList on the UI thread in onPostExecute.
            String search = forSearch[0];
            // 不搜索的空字符串
            searching = (search.length() > 0);

            // 如果查询不是空的
            if (searching) {
                // 过滤掉,只留下名称包含搜索字符串
                for (ContactItemInterface contact : contactList) {
                    ContactItemInterface contactAdded = contact;
                    CountryViewBean itemInterface = (CountryViewBean) contact;
                    // An entry matches if the query occurs in its number, in its upper-cased name,
                    // or, for entries flagged Chinese, in its upper-cased pinyin. The else-if
                    // chain adds each entry at most once even when several fields match; the query
                    // "AN", for example, matches any name containing "an" in any case.
                    if (itemInterface.getNumber().indexOf(search) > -1) {
                        results.add(contactAdded);
                    } else if (itemInterface.getCountryName().toUpperCase().indexOf(search) > -1) {
                        results.add(contactAdded);
                    } else if ((itemInterface.isChinese()) && (itemInterface.getPinyin().toUpperCase().indexOf(search) > -1)) {
                        results.add(contactAdded);
                    }

                }
            }
            // Views can't be touched from this background thread, so the hint update is posted to
            // the UI thread. The hint shows only when a non-empty query found nothing, and it
            // hides for an empty query or for any match.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (results.size() <= 0) {
                        if (searching) {
                            tvNoSearchHint.setVisibility(View.VISIBLE);
                        } else {
                            tvNoSearchHint.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        tvNoSearchHint.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // onPostExecute ignores its argument, so null is enough.
            return null;
        }

        @Override
        protected void onPostExecute(String nothing) {
            // Runs on the UI thread, and only for a task that was not cancelled. filterList and
            // inSearchMode are replaced together before the new adapter is set, so a later click
            // resolves its position against the list the adapter shows.
            synchronized (searchLock) {
                filterList = results;
                inSearchMode = searching;
                // A new adapter is built on every search instead of filtering the existing one,
                // and the list view's own search mode is set to match the adapter's.
                if (inSearchMode) {
                    CountryAdpater contactAdapter1 = new CountryAdpater(CountryListActivity.this, R.layout.country_list_item, filterList);
                    contactAdapter1.setInSearchMode(true);
                    clvListview.setInSearchMode(inSearchMode);
                    clvListview.setAdapter(contactAdapter1);
                } else {
                    // An empty query restores the full list with search mode off.
                    CountryAdpater contactAdapter2 = new CountryAdpater(CountryListActivity.this, R.layout.country_list_item, contactList);
                    contactAdapter2.setInSearchMode(false);
                    clvListview.setInSearchMode(inSearchMode);
                    clvListview.setAdapter(contactAdapter2);
                }
            }
        }
    }
}
