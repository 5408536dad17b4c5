/*
 * Binds home records to message rows with a formatted time and a localized sentence. messageText
 * picks a string resource by the record's action code and fills it with the acting user, the other
 * user and the home's name. The user names fall back from nickname to user name to raw id. The
 * home name is looked up among the homes of the user held by the SDK. messageText is public so the
 * same sentence can be matched outside the adapter.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeRecordsBean;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.utils.DateUtils;

import java.util.List;

/**
 * Messages tab: one home record a row, its time and a sentence built from its action (16 join
 * request, 21 invitation, 22 ownership transferred, 23 invitation answered).
 */
public class MessageRecycleAdapter extends BaseRecycleAdapter<HomeRecordsBean> {

    private static final String TIME = "yyyy-MM-dd HH:mm";

    public MessageRecycleAdapter(Context context, List<HomeRecordsBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindData(BaseViewHolder holder, HomeRecordsBean record, int position) {
        // getRegitime is passed straight to timeStamp2Date with the minute-level pattern.
        holder.setText(R.id.tv_time, DateUtils.timeStamp2Date(record.getRegitime(), TIME));
        holder.setText(R.id.tv_content, messageText(record));
    }

    /**
     * The sentence shown for a record; the search keyword is matched against it too.
     */
    public String messageText(HomeRecordsBean record) {
        String subject = name(record.getSubject_nickname(), record.getSubject_username(), record.getSubject());
        String object = name(record.getObject_nickname(), record.getObject_username(), record.getObject());
        String home = homeName(record.getHomeid());
        // A null action becomes "" because a switch on a null String throws. Any unknown code uses
        // the generic home-record sentence.
        switch (record.getAction() == null ? "" : record.getAction()) {
            case "16":
                return context.getResources().getString(R.string.message_join_request, subject, home);
            case "21":
                return context.getResources().getString(R.string.message_invite, subject, object, home);
            case "22":
                // The arguments are in the order subject, home, object, unlike the invite string,
                // so the format string must match that order.
                return context.getResources().getString(R.string.message_transfer, subject, home, object);
            case "23":
                // objectcomplement is the answer sent with App.Home.Joinhome: 1 accepts, 0 refuses.
                return context.getResources().getString("1".equals(record.getObjectcomplement())
                        ? R.string.message_invite_accepted : R.string.message_invite_refused, subject, home);
            default:
                return context.getResources().getString(R.string.message_home_record, subject, home);
        }
    }

    /**
     * Nickname, else user name, else the raw id.
     */
    private String name(String nickname, String username, String id) {
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else if (!TextUtils.isEmpty(username)) {
            return username;
        }
        return id == null ? "" : id;
    }

    /**
     * A linear search over the current user's homes. It returns "" when there is no user, no home
     * list or no matching id, or when the matching home has no name.
     */
    private String homeName(String homeId) {
        User user = TalvaTorSdk.getUserInstance().getUser();
        if (user != null && user.getHomeInfo() != null) {
            for (User.HomeInfo homeInfo : user.getHomeInfo()) {
                if (homeInfo.getHomeid() != null && homeInfo.getHomeid().equals(homeId)) {
                    return homeInfo.getHomename() == null ? "" : homeInfo.getHomename();
                }
            }
        }
        return "";
    }
}
