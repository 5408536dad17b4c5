/*
 * Shows MessageBean log entries as a timeline whose rows carry a time, a home name and an action
 * sentence with coloured spans. bindData splits regitime into day and time strings and shows the
 * date header only when the day differs from the previous entry's. It then dispatches on
 * requestType 0, 1 or 2 to onHomeRecord, onUserRecord or onDeviceRecord, which build the sentence.
 * The header decision is kept in isShowTextDate and applied in a finally block, so it reaches the
 * view even when building the sentence throws.
 */
package com.talvator.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.adapter_interface.LogAdapterIF;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.MessageBean;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.single.DeviceActionCode;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.DateUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.utils.LogUtils;

import java.util.List;

public class LogRecycleAdapter extends BaseRecycleAdapter<MessageBean> implements LogAdapterIF {

    private static final String TAG = "LogRecycleAdapter";

    /**
     * Carries the header decision from the try block into the finally block of bindData.
     */
    private boolean isShowTextDate = false;
    private String DAY = "yyyy-MM-dd";
    private String TIME = "HH:mm:ss";
    /**
     * The same list passed to the base class, kept so bindData can read the entry before the
     * current one by position.
     */
    List<MessageBean> dataList;

    private List<User.HomeInfo> homeInfoList;

    public LogRecycleAdapter(Context context, List<MessageBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.dataList = dataList;
        // The SDK user must already be loaded when the adapter is built, since its home info is
        // read here.
        homeInfoList = TalvaTorSdk.getUserInstance().getUser().getHomeInfo();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindData(BaseViewHolder holder, MessageBean messageBean, int position) {
        FbSPUtils.getInstance().getCurrentHomeInfo().getHomename();
        // The same timestamp is formatted twice, once with the day pattern and once with the time
        // pattern.
        String day = DateUtils.timeStamp2Date(dataList.get(position).getRegitime(), DAY);
        Log.e(TAG, "bindData: day..." + day);
        String time = DateUtils.timeStamp2Date(dataList.get(position).getRegitime(), TIME);
        Log.e(TAG, "bindData: time..." + time);
        holder.setText(R.id.tv_time, time);

        TextView tvDate = ((TextView) holder.getView(R.id.tv_data));
        TextView tv_action = holder.getView(R.id.tv_action);
        holder.setText(R.id.tv_homename, messageBean.getHomeName());

        View v_left_line = holder.getView(R.id.v_left_line);
        LinearLayout ll_log_all_content = holder.getView(R.id.ll_log_all_content);

        tvDate.setText(day);
        Log.e(TAG, "bindData: " + position);
        try {
            // show the date header only on the first entry of each day
            if (position == 0) {
                isShowTextDate = true;
            } else {
                // Hides the header when the previous entry has the same day string, which groups a
                // day's rows under one header only if the list is ordered by time. A regitime that
                // does not parse as an int throws here.
                if (day.equals(DateUtils.timeStamp2Date(String.valueOf(Integer.valueOf(dataList.get(position - 1).getRegitime())), DAY))) {
                    isShowTextDate = false;
                } else {
                    isShowTextDate = true;
                }
            }

            // Values 0, 1 and 2 select home, user and device records; any other value leaves
            // tv_action's text as it was.
            if (messageBean.getRequestType() == 0) {
                onHomeRecord(messageBean, tv_action);
            } else if (messageBean.getRequestType() == 1) {
                onUserRecord(messageBean, tv_action);
            } else if (messageBean.getRequestType() == 2) {
                onDeviceRecord(messageBean, tv_action);
            }
            // The last row hides the left connecting line.
            if (position == (dataList.size() - 1)) {
                v_left_line.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "bindData: 异常----" + e.getMessage());
        } finally {
            if (isShowTextDate) {
                tvDate.setVisibility(View.VISIBLE);
            } else {
                tvDate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDeviceRecord(MessageBean messageBean, TextView textView) {
        Log.e(TAG, "onDeviceRecord: " + messageBean.toString());
        String action = DeviceActionCode.getInstance().deviceCodeString(messageBean.getDeviceRecordAcation(), messageBean.getExpand());
        String actionStr = messageBean.getDeviceRecordUserName() + action + messageBean.getDeviceName();
        SpannableStringBuilder builder = new SpannableStringBuilder(actionStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.applicationContext, R.color.custom_main));
        builder.setSpan(redSpan, 0, messageBean.getDeviceRecordUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan deviceSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.applicationContext, R.color.custom_main));
        // The device span is measured back from the end, so it lines up whatever length the action
        // text has.
        builder.setSpan(deviceSpan, actionStr.length() - messageBean.getDeviceName().length(), actionStr.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

    }

    @Override
    public void onUserRecord(MessageBean messageBean, TextView textView) {
        String home = messageBean.getHomeName();
        String action = "";
        String actionStr = "";
        int operation = Integer.valueOf(messageBean.getAction());

        switch (operation) {
            case 20:
                action = "退出了";
                break;
            case 19:
                action = "删除了";
                break;
            case 14:
                action = "创建了";
                break;
        }
        actionStr = "我" + action + home+ "家庭";
        SpannableStringBuilder builder = new SpannableStringBuilder(actionStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.applicationContext, R.color.custom_main));
        builder.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.applicationContext, R.color.custom_main));
        builder.setSpan(whiteSpan, 1 + action.length(), 1 + action.length() + home.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public void onHomeRecord(MessageBean messageBean, TextView textView) {
        String subjectNickname = "";
        String objectNickname = "";
        String home = messageBean.getHomeName();

        // The subject nickname is used only when it differs from the raw subject; otherwise the
        // username and then the raw subject are tried.
        if (!TextUtils.isEmpty(messageBean.getSubject_nickname()) && !messageBean.getSubject().equals(messageBean.getSubject_nickname())) {
            subjectNickname = messageBean.getSubject_nickname();
        } else if (!TextUtils.isEmpty(messageBean.getSubject_username())) {
            subjectNickname = messageBean.getSubject_username();
        } else if (!TextUtils.isEmpty(messageBean.getSubject())) {
            subjectNickname = messageBean.getSubject();
        }

        if (!TextUtils.isEmpty(messageBean.getObject_nickname())) {
            objectNickname = messageBean.getObject_nickname();
        } else if (!TextUtils.isEmpty(messageBean.getObject_username())) {
            objectNickname = messageBean.getObject_username();
        } else if (!TextUtils.isEmpty(messageBean.getObject())) {
            objectNickname = messageBean.getObject();
        }

        String action = "";
        String actionStr = "";
        // Switching on a String throws NullPointerException when the action is null, which
        // bindData's catch handles.
        switch (messageBean.getAction()) {
            case "16":
            case "21":
                switch (messageBean.getObject_permission()) {
                    case "9":
                        action = "退出了";
                        break;
                    case "10":
                        action = "被移除了";
                        break;
                }
        }
        actionStr = objectNickname + action + home+ "家庭";
        SpannableStringBuilder builder = new SpannableStringBuilder(actionStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.applicationContext, R.color.custom_main));
        builder.setSpan(redSpan, 0, objectNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan whiteSpan = new ForegroundColorSpan(ContextCompat.getColor(MyApplication.applicationContext, R.color.custom_main));
        builder.setSpan(whiteSpan, objectNickname.length() + action.length(), objectNickname.length() + action.length()
                + home.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

    }
}
