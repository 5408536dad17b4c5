/*
 * Lets the user hand the home over to one of its members. initBase reads the home id and keeps
 * only the passed members whose permission is not 0. initView shows them in a list where a click
 * only moves the adapter's selection. The toolbar's confirm button checks that selection, asks in
 * a dialog and then calls transferHome. On success the screen sets RESULT_TRANSFERRED and
 * finishes; on an error it reports the code and stays open, so the user can confirm again.
 */
package com.talvator.smart.view.activity.home;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.HomeMemberRecycleAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.error.PublicErrorCode;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.HomeMemberBean;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer a home to one of its members. Started for result by HomeInfoEditActivity with the
 * member list ("data") and "home_id"; after a transfer the result is RESULT_TRANSFERRED, which
 * closes the edit screen too, since the user no longer owns the home.
 */
public class HomeTransferActivity extends BaseToolBarActivity {
    private static final String TAG = "HomeTransferActivity";

    /**
     * Result code that tells HomeInfoEditActivity the home was transferred.
     */
    public static final int RESULT_TRANSFERRED = 2;

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Built in initView; its selected position is the only record of the user's choice, and
     * confirmTransfer reads it.
     */
    HomeMemberRecycleAdapter recycleAdapter;
    /**
     * Members the home can go to: everyone but the creator.
     */
    List<HomeMemberBean> memberList = new ArrayList<>();

    /**
     * Null when the extra is missing; it is passed unchanged to transferHome as the home to hand
     * over.
     */
    String homeId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_transfer;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initBase() {
        homeId = getIntent().getStringExtra("home_id");
        // HomeInfoEditActivity puts the list with putParcelableArrayListExtra (raw ArrayList).
        List<HomeMemberBean> data = (ArrayList) getIntent().getParcelableArrayListExtra("data");
        if (data != null) {
            for (HomeMemberBean member : data) {
                // The null test comes first so that != 0 never unboxes a null. For example,
                // permissions [0, 1, null] keep the members with 1 and null.
                if (member.getPermission() == null || member.getPermission() != 0) {
                    memberList.add(member);
                }
            }
        }
    }

    @Override
    protected void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.home_transfer));
        rvContent.setLayoutManager(new MyLinearLayoutManager(getContext()));
        recycleAdapter = new HomeMemberRecycleAdapter(mActivity, memberList, R.layout.item_home_member, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Only marks the row; nothing is sent until the top-right confirm.
                recycleAdapter.setSelectedPosition(position);
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
        rvContent.setAdapter(recycleAdapter);
    }

    @Override
    protected void initListener() {
        setTopLeftButton(R.mipmap.icon_return, this::finish);
        setTopRightButton(getResources().getString(R.string.confirm), this::confirmTransfer);
    }

    @Override
    protected void initData() {

    }

    private void confirmTransfer() {
        int position = recycleAdapter.getSelectedPosition();
        // Any index outside memberList, such as a negative one, shows the "select" hint and sends
        // nothing.
        if (position < 0 || position >= memberList.size()) {
            showToast(getResources().getString(R.string.home_transfer_select));
            return;
        }
        final HomeMemberBean member = memberList.get(position);
        // Falls back to the username when the nickname is null or empty, e.g. nickname "" and
        // username "user1" show "user1" in the question.
        String name = member.getNickname() != null && member.getNickname().length() > 0 ? member.getNickname() : member.getUsername();
        showCommonHintDialog(getResources().getString(R.string.home_transfer_confirm, name), v -> {
            // Closes the question before transfer opens its wait dialog, so the two dialogs are
            // never stacked.
            dismissCommonHintDialog();
            transfer(member);
        });
    }

    private void transfer(HomeMemberBean member) {
        showAwaitDialog(R.string.requesting);
        TalvaTorSdk.getUserInstance().transferHome(homeId, member.getObjectid(), new OnResultCallback() {
            @Override
            public void onSuccess(String... result) {
                LogUtils.e(TAG, "transferHome...onSuccess: " + result[0]);
                dismissAwaitDialog();
                showToast(getResources().getString(R.string.home_transfer_succeed));
                // Set before finish so that the caller receives RESULT_TRANSFERRED and can close
                // its own edit screen.
                setResult(RESULT_TRANSFERRED);
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LogUtils.e(TAG, "transferHome...onError: " + errorCode + "..." + errorMsg);
                dismissAwaitDialog();
                // The selection and the list are kept, so another confirm retries with the same
                // member.
                PublicErrorCode.userSystemError(errorCode);
            }
        });
    }
}
