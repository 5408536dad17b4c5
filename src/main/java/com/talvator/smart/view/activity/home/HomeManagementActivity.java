/*
 * Shows the signed-in user's homes from the user SDK's cached list and keeps that list current.
 * initData draws the cache at once and asks the presenter for fresh data, and onRestart asks
 * again. The registered OnHomeListener and the view method updateData refill the list whenever
 * homes change. A tap on a row branches on permission: a created home opens the edit screen with
 * the count of created homes, and a joined one gets a confirm dialog to leave. Creating a home
 * runs through a second presenter whose view is the name dialog rather than the activity.
 */
package com.talvator.smart.view.activity.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.HomeManagementRecycleAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.presenter.HomeAddPresenter;
import com.talvator.smart.presenter.HomeManagementPresenter;
import com.talvator.smart.presenter.presenter_interface.HomeAddPresenterIF;
import com.talvator.smart.presenter.presenter_interface.HomeManagementPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.user.callback.OnHomeListener;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.view_interface.HomeAddViewIF;
import com.talvator.smart.view.view_interface.HomeManagementViewIF;
import com.talvator.smart.widget.MyLinearLayoutManager;
import com.talvator.smart.widget.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Home management.
 * The user's homes, the ones they created first. A created home opens HomeInfoEditActivity, a
 * joined home can be left, and the top-right button creates a new home by name.
 */
public class HomeManagementActivity extends BaseToolBarActivity implements HomeManagementViewIF {

    /**
     * Extra for HomeInfoEditActivity: how many homes the user created. At 1 or below that screen
     * does not delete the home.
     */
    public static final String CREATOR_SUM = "com.talvator.creator_sum";

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Loads the home list and sends leave requests; its view is this activity.
     */
    HomeManagementPresenterIF mHomeManagementPresenterIF;
    /**
     * Separate presenter for creating homes, bound to homeAddView below instead of to the
     * activity.
     */
    HomeAddPresenterIF mHomeAddPresenterIF;
    /**
     * Rows are looked up by position in homeInfoList, so the adapter's order has to match that
     * list, and the adapter is notified after every refill.
     */
    HomeManagementRecycleAdapter recycleAdapter;
    // The homes shown, created ones first
    List<User.HomeInfo> homeInfoList = new ArrayList<>();
    // Name dialog of a new home
    InputDialog mInputDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_management;
    }

    @Override
    protected void initBase() {
        mHomeManagementPresenterIF = new HomeManagementPresenter(this);
        mHomeAddPresenterIF = new HomeAddPresenter(homeAddView);
    }

    @Override
    protected void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.home_management));
        rvContent.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The item listener indexes homeInfoList by adapter position; long clicks do nothing.
        recycleAdapter = new HomeManagementRecycleAdapter(mActivity, homeInfoList, R.layout.item_home_management, new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                onHomeClick(homeInfoList.get(position));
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
        // Create a home
        setTopRightButton(getResources().getString(R.string.home_create), this::showCreateDialog);
        // Registered here and paired with the unregister in onDestroy; while it is registered,
        // each home add, delete, quit or change calls updateData.
        TalvaTorSdk.getUserInstance().registerListener(mOnHomeListener);
    }

    @Override
    protected void initData() {
        // Cached homes are shown at once, before the request started on the next line answers.
        updateData();
        mHomeManagementPresenterIF.getAllHomeInfo();
    }

    /**
     * Back from the edit screen a home may have been renamed, deleted or transferred, which the
     * cached list does not know yet.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mHomeManagementPresenterIF.getAllHomeInfo();
    }

    /**
     * Refills the list from the SDK's cached homes: created homes (permission 0) first, as the
     * adapter's section titles expect.
     */
    @Override
    public void updateData() {
        // Cleared first so a refill never duplicates rows; with no user or no home list the screen
        // shows an empty list.
        homeInfoList.clear();
        User user = TalvaTorSdk.getUserInstance().getUser();
        if (user != null && user.getHomeInfo() != null) {
            // Two passes keep the cached order inside each group, e.g. permissions [1, 0, null, 0]
            // become [0, 0, 1, null]; a null permission counts as joined.
            for (User.HomeInfo homeInfo : user.getHomeInfo()) {
                if (isCreator(homeInfo)) {
                    homeInfoList.add(homeInfo);
                }
            }
            for (User.HomeInfo homeInfo : user.getHomeInfo()) {
                if (!isCreator(homeInfo)) {
                    homeInfoList.add(homeInfo);
                }
            }
        }
        // The whole list is redrawn because rows may have been added, removed or reordered.
        recycleAdapter.notifyDataSetChanged();
    }

    private boolean isCreator(User.HomeInfo homeInfo) {
        // getPermission returns an Integer, so the null check comes first to avoid unboxing null.
        return homeInfo.getPermission() != null && homeInfo.getPermission() == 0;
    }

    /**
     * A created home opens the edit screen; a joined home can be left.
     */
    private void onHomeClick(final User.HomeInfo homeInfo) {
        if (isCreator(homeInfo)) {
            // Counts created homes in the shown list, e.g. two created and one joined gives 2,
            // which is passed on as CREATOR_SUM.
            int creatorSum = 0;
            for (User.HomeInfo info : homeInfoList) {
                if (isCreator(info)) {
                    creatorSum++;
                }
            }
            Intent intent = new Intent(mActivity, HomeInfoEditActivity.class);
            intent.putExtra("home_id", homeInfo.getHomeid());
            intent.putExtra(CREATOR_SUM, creatorSum);
            startActivity(intent);
        } else {
            // The home name fills the placeholder of the hint text; the dialog is closed before
            // the leave request is sent.
            showCommonHintDialog(getResources().getString(R.string.home_quit_hint, homeInfo.getHomename()), v -> {
                dismissCommonHintDialog();
                // A null permission is sent as 1.
                mHomeManagementPresenterIF.quitHome(homeInfo.getHomeid(), homeInfo.getPermission() == null ? 1 : homeInfo.getPermission());
            });
        }
    }

    /**
     * Create a home: asks for its name.
     */
    private void showCreateDialog() {
        // A new dialog is built on every tap and stored in mInputDialog, which both button
        // listeners and homeAddView.finish read.
        InputDialog.Builder builder = new InputDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.home_name));
        builder.setEditStr("");
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is trimmed, so a name of only spaces is refused with a toast and the
                // dialog stays open.
                String name = mInputDialog.getEditText().getText().toString().trim();
                if (name.length() > 0) {
                    // The dialog stays open until the home is created (homeAddView.finish).
                    mHomeAddPresenterIF.createHome(new User.HomeInfo().setHomename(name));
                } else {
                    showToast(getResources().getString(R.string.home_name) + getResources().getString(R.string.hint_not_null));
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mInputDialog.dismiss();
            }
        });
        // Assigned before show, so mInputDialog is set by the time either button can be pressed.
        mInputDialog = builder.create();
        mInputDialog.show();
    }

    /**
     * The create-home view is the name dialog: its finish closes the dialog, not this screen.
     */
    HomeAddViewIF homeAddView = new HomeAddViewIF() {
        @Override
        public void showToast(String msg) {
            HomeManagementActivity.this.showToast(msg);
        }

        @Override
        public void finish() {
            // Guarded so a call with no dialog built yet, or one already closed, does nothing.
            if (mInputDialog != null && mInputDialog.isShowing()) {
                mInputDialog.dismiss();
            }
        }

        // This and the remaining methods hand each call on to the activity unchanged.
        @Override
        public void startActivity(Class<?> cls, boolean isFinish) {
            HomeManagementActivity.this.startActivity(cls, isFinish);
        }

        @Override
        public void showAwaitDialog(int resId) {
            HomeManagementActivity.this.showAwaitDialog(resId);
        }

        @Override
        public void dismissAwaitDialog() {
            HomeManagementActivity.this.dismissAwaitDialog();
        }

        @Override
        public void dismissImmediatelyAwaitDialog() {
            HomeManagementActivity.this.dismissImmediatelyAwaitDialog();
        }

        @Override
        public void onSuccess(String message) {
            HomeManagementActivity.this.onSuccess(message);
        }

        @Override
        public void onFailure(String messageCode, String message) {
            HomeManagementActivity.this.onFailure(messageCode, message);
        }

        @Override
        public Context getContext() {
            return HomeManagementActivity.this;
        }
    };

    /**
     * Home changes: the SDK has already changed its cached list.
     */
    OnHomeListener mOnHomeListener = new OnHomeListener() {
        // Member notices leave the home list as it is, so these three are ignored.
        @Override
        public void onAddHomeMemberForScan(UserInfoNoticeResponse notice) {

        }

        @Override
        public void onAddHomeMemberForInvite(UserInfoNoticeResponse notice) {

        }

        @Override
        public void onUpdateHomeMemberPermission(UserInfoNoticeResponse notice) {

        }

        // Each home-level change rebuilds the whole list from the cache; the home id is not needed
        // for that.
        @Override
        public void deleteHome(String homeId) {
            updateData();
        }

        @Override
        public void quitHome(String homeId) {
            updateData();
        }

        @Override
        public void addHome() {
            updateData();
        }

        @Override
        public void onHomeInfoChanged(String homeId) {
            updateData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener, so the listener stops calling updateData
        // once the screen is destroyed.
        TalvaTorSdk.getUserInstance().unRegisterListener(mOnHomeListener);
    }
}
