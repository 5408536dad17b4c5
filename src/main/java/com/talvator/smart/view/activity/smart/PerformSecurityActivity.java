package com.talvator.smart.view.activity.smart;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.widget.MyItemView;

import org.greenrobot.eventbus.EventBus;

/**
 * Chooses the security action of a manual scene: arm or disarm the home's defence, the status the
 * scene member carries. It is posted as an ACTION_SECURITY MessageSmart with the defence status as
 * result; SmartScenesActivity lists it and ExecutionActionActivity closes on it.
 */
public class PerformSecurityActivity extends BaseToolBarActivity {
    public static final String ACTION_SECURITY = "com.talvator.action_security";
    /**
     * Defence status of a scene member: 1 arms, 2 disarms.
     */
    public static final int DEFENSE_ARMING = 1;
    public static final int DEFENSE_DISARM = 2;

    @BindView(R.id.miv_arming)
    MyItemView mivArming;
    @BindView(R.id.miv_disarm)
    MyItemView mivDisarm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perform_security;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.scenes_perform_security));
        setTopLeftButton(R.mipmap.icon_return, this::finish);
    }

    @Override
    public void initListener() {
        mivArming.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectDefenseStatus(DEFENSE_ARMING);
            }
        });
        mivDisarm.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                selectDefenseStatus(DEFENSE_DISARM);
            }
        });
    }

    @Override
    public void initData() {

    }

    private void selectDefenseStatus(int defenseStatus) {
        EventBus.getDefault().post(new MessageSmart(ACTION_SECURITY, defenseStatus));
        finish();
    }
}
