/*
 * Shows the small scene icons in a four-column grid and returns the tapped one's index to the
 * screen that started it. initBase copies the icon resource ids into a list, and initView binds
 * that list to a grid adapter whose tile click sets the result and closes the screen.
 */
package com.talvator.smart.view.activity.smart;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.StatusBarColor;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene icon picker. The icons are FbImagesUtils.smallIcons; the chosen one is returned with
 * RESULT_ICON and its index under ICON, which SmartScenesActivity stores as
 * SmartFragment.selectPic.
 */
public class IconSelectActivity extends BaseToolBarActivity {
    /**
     * Extra key of the result intent; its value is an int index into FbImagesUtils.smallIcons, not
     * a resource id.
     */
    public static final String ICON = "com.talvator.icon";
    /**
     * Result code SmartScenesActivity waits for.
     */
    public static final int RESULT_ICON = 2;
    /**
     * Icons per grid row.
     */
    private static final int SPAN_COUNT = 4;

    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;

    /**
     * Resource ids in the same order as FbImagesUtils.smallIcons, so a tile's position is also its
     * index there.
     */
    private List<Integer> icons = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icon_select;
    }

    @Override
    public void initBase() {
        for (int icon : FbImagesUtils.smallIcons) {
            icons.add(icon);
        }
    }

    @Override
    public void initView() {
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.scenes_icon));
        setTopLeftButton(R.mipmap.icon_return, this::finish);

        rvIcon.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        // The adapter gets the same list object, so the icons must be in it before the grid is
        // drawn.
        rvIcon.setAdapter(new BaseRecycleAdapter<Integer>(this, icons, R.layout.item_scene_icon) {
            @Override
            public void bindData(BaseViewHolder holder, Integer data, int position) {
                holder.setImageResource(R.id.iv_scene_icon, data);
                holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        Intent intent = new Intent();
                        // The index handed to the click listener is what is returned; for example,
                        // a tap on the second tile returns 1.
                        intent.putExtra(ICON, position);
                        // The result code is RESULT_ICON rather than RESULT_OK, and that is the
                        // code the caller checks.
                        setResult(RESULT_ICON, intent);
                        finish();
                    }

                    @Override
                    public void onItemLongClickListener(int position) {

                    }
                });
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
