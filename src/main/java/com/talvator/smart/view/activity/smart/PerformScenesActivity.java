package com.talvator.smart.view.activity.smart;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.adapter.PerformScenesRecyclerAdapter;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.widget.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the manual scene an automation runs. The scenes are the ones of the current home held by
 * SmartFragment; a tap is handled by PerformScenesRecyclerAdapter, which posts the scene as a
 * "manual_scene" MessageSmart (read by SmartScenesActivity and ExecutionActionActivity) and closes
 * this screen.
 */
public class PerformScenesActivity extends BaseToolBarActivity {

    @BindView(R.id.rv_perform_scenes)
    RecyclerView rvPerformScenes;
    @BindView(R.id.tv_perform_scenes_empty)
    TextView tvPerformScenesEmpty;

    private List<SceneBean> sceneBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perform_scenes;
    }

    @Override
    public void initBase() {
        if (MyApplication.mSmartFragment != null && MyApplication.mSmartFragment.sceneBeanList != null) {
            sceneBeanList.addAll(MyApplication.mSmartFragment.sceneBeanList);
        }
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.scenes_perform_manual_scene));
        setTopLeftButton(R.mipmap.icon_return, this::finish);

        tvPerformScenesEmpty.setVisibility(sceneBeanList.isEmpty() ? View.VISIBLE : View.GONE);
        rvPerformScenes.setLayoutManager(new MyLinearLayoutManager(this));
        rvPerformScenes.setAdapter(new PerformScenesRecyclerAdapter(this, sceneBeanList, R.layout.item_scenes));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
