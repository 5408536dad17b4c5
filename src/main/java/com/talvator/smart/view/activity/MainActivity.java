package com.talvator.smart.view.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseActivity;
import com.talvator.smart.base.BaseFragment;
import com.talvator.smart.device.bean.response.UserInfoNoticeResponse;
import com.talvator.smart.massage_event.MessageFinishEvent;
import com.talvator.smart.massage_event.UpdateGatewayEvent;
import com.talvator.smart.presenter.MainPresenter;
import com.talvator.smart.presenter.presenter_interface.MainPresenterIF;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.callback.OnAccountListener;
import com.talvator.smart.user.callback.OnHomeListener;
import com.talvator.smart.view.activity.login_register.LoginActivity;
import com.talvator.smart.view.fragment.HomeFragment;
import com.talvator.smart.view.fragment.MeFragment;
import com.talvator.smart.view.fragment.SmartFragment;
import com.talvator.smart.view.fragment.record.SecurityRecordFragment;
import com.talvator.smart.view.view_interface.AboutViewIF;
import com.talvator.smart.widget.dialog.CommonHintDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen: the home, smart, security record and "Me" pages as tabs. All pages are created at
 * once and only hidden or shown, because other classes reach the home and smart pages through
 * MyApplication's statics, which each page sets when its view is made. The screen also owns the
 * app-wide listeners: a login elsewhere ends this session, home join requests and invitations open
 * their dialogs, home changes reload the home page, and device alarms (MainPresenter) open the
 * alarm dialog.
 */
public class MainActivity extends BaseActivity implements AboutViewIF {

    private static final String[] TAB_TAGS = {"home", "smart", "security", "me"};

    @BindView(R.id.tv_main_home)
    TextView tvMainHome;
    @BindView(R.id.tv_main_smart)
    TextView tvMainSmart;
    @BindView(R.id.tv_main_security)
    TextView tvMainSecurity;
    @BindView(R.id.tv_main_me)
    TextView tvMainMe;

    private TextView[] tabs;
    private final BaseFragment[] fragments = new BaseFragment[TAB_TAGS.length];
    private int currentTab = 0;
    private MainPresenterIF mainPresenterIF;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBase() {
        mainPresenterIF = new MainPresenter(this);
        // Both listeners are removed again in onDestroy.
        TalvaTorSdk.getUserInstance().registerListener(onAccountListener);
        TalvaTorSdk.getUserInstance().registerListener(onHomeListener);
    }

    @Override
    protected void initView() {
        // This order must match TAB_TAGS and newPage's indexes.
        tabs = new TextView[]{tvMainHome, tvMainSmart, tvMainSecurity, tvMainMe};
        // Pages kept by the fragment manager over a recreation are reused, not added twice.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            fragments[i] = (BaseFragment) fm.findFragmentByTag(TAB_TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = newPage(i);
                // Added with its tag so findFragmentByTag finds it after a recreation.
                transaction.add(R.id.fl_main_content, fragments[i], TAB_TAGS[i]);
            }
            // currentTab is not saved, so after a recreation the first page is shown again.
            // Visibility is set for every page, whatever state was restored.
            if (i == currentTab) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
        updateTabs();
    }

    /**
     * Index order: home, smart, security record, then "Me" for anything else.
     */
    private static BaseFragment newPage(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new SmartFragment();
            case 2:
                return new SecurityRecordFragment();
            default:
                return new MeFragment();
        }
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> showTab(index));
        }
    }

    @Override
    protected void initData() {
        // A login screen left under the screen that opened this one (the WeChat bind) closes.
        EventBus.getDefault().post(new MessageFinishEvent("com.talvator.finish_login"));
        // These start the presenter's work, including the device alarm listener, which onDestroy
        // stops.
        mainPresenterIF.setTag();
        mainPresenterIF.listenerDeviceRecord();
    }

    private void showTab(int index) {
        // Tapping the open tab does nothing.
        if (index == currentTab) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .hide(fragments[currentTab])
                .show(fragments[index])
                .commit();
        currentTab = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == currentTab ? R.color.custom_main : R.color.color_grey_99));
        }
    }

    @Override
    public void onBackPressed() {
        // The open page handles back first. Only when it does not consume it does the screen
        // close.
        if (fragments[currentTab].onBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The listeners are removed before TalvaTorSdk.close(), so the SDK is closed last.
        mainPresenterIF.unListenerDeviceRecord();
        TalvaTorSdk.getUserInstance().unRegisterListener(onAccountListener);
        TalvaTorSdk.getUserInstance().unRegisterListener(onHomeListener);
        TalvaTorSdk.close();
        super.onDestroy();
    }

    /**
     * The account logged in on another phone: back to login, which tells the user why.
     */
    private final OnAccountListener onAccountListener = () -> {
        Intent intent = new Intent(this, LoginActivity.class);
        // Tells the login screen why it was opened, so it can explain to the user.
        intent.putExtra("mac_changed", 1);
        // Clears the whole task, so back cannot return to the old session's screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    };

    private final OnHomeListener onHomeListener = new OnHomeListener() {
        @Override
        public void onAddHomeMemberForScan(UserInfoNoticeResponse notice) {
            // Type 4 is a join request from a scan, and 5 below is an invitation. They are handed
            // to GlobalDialogActivity together with the notice.
            showHomeDialog(4, notice);
        }

        @Override
        public void onAddHomeMemberForInvite(UserInfoNoticeResponse notice) {
            showHomeDialog(5, notice);
        }

        // Permission changes need nothing on this screen.
        @Override
        public void onUpdateHomeMemberPermission(UserInfoNoticeResponse notice) {
        }

        @Override
        public void deleteHome(String homeId) {
            reloadHome();
        }

        @Override
        public void quitHome(String homeId) {
            reloadHome();
        }

        @Override
        public void addHome() {
            reloadHome();
        }

        @Override
        public void onHomeInfoChanged(String homeId) {
            reloadHome();
        }
    };

    private void showHomeDialog(int type, UserInfoNoticeResponse notice) {
        Intent intent = new Intent(this, GlobalDialogActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("UserInfoNoticeResponse", notice);
        startActivity(intent);
    }

    /**
     * The stored user already holds the changed home list; the home page reloads the current home
     * from it (on UpdateGatewayEvent it refreshes).
     */
    private void reloadHome() {
        EventBus.getDefault().post(new UpdateGatewayEvent());
    }

    /**
     * The "Me" page's about row: this app's name and version.
     */
    public void showAbout() {
        mainPresenterIF.getAppInfo(getPackageName());
    }

    private CommonHintDialog appInfoDialog;

    @Override
    public void showAppInfoDialog(String versionName, String versionInfo) {
        // Kept in a field because the button's click handler has to dismiss this same dialog.
        appInfoDialog = new CommonHintDialog.Builder(this)
                .setTitle(versionInfo)
                .setContent(getString(R.string.about_version, versionName))
                .setPositiveButton(getString(R.string.confirm), v -> appInfoDialog.dismiss())
                .create();
        appInfoDialog.show();
    }
}
