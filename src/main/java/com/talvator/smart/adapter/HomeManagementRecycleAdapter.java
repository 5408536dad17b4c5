/*
 * Lists homes with their name, address and the user's role in each, split into two titled
 * sections: homes the user created and homes created by others. The split relies on the list being
 * ordered with creator rows (permission 0) first, since a row's title depends only on its own
 * permission and the previous row's. The list passed in is kept for that neighbour check, and the
 * shared click listener goes to every row.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.user.bean.bean.User;
import com.talvator.smart.widget.ItemHomeManagementView;

import java.util.List;

/**
 * 家庭管理
 */

public class HomeManagementRecycleAdapter extends BaseRecycleAdapter<User.HomeInfo> {
    private static final String TAG = "DeviceLinkRecycleAdapte";
    private BaseViewHolder.onItemCommonClickListener commonClickListener;
    List<User.HomeInfo> homeInfoList;

    public HomeManagementRecycleAdapter(Context context, List<User.HomeInfo> dataList, int layoutId, BaseViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, dataList, layoutId);
        this.homeInfoList = dataList;
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, User.HomeInfo info, int position) {
        // Position 0 always opens the first section, which also keeps the else-if from reading
        // index -1.
        if (position==0) {
                viewHolder.setText(R.id.tv_title, context.getResources().getString(R.string.home_create_my));
                viewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
        }
        else if(homeInfoList.get(position).getPermission()!=0 && homeInfoList.get(position - 1).getPermission()== 0) {
                viewHolder.setText(R.id.tv_title, context.getResources().getString(R.string.home_create_other));
                viewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
        }else {
            // Both views are hidden here because rows are recycled, and a reused header row would
            // otherwise keep its title and line.
            viewHolder.getView(R.id.tv_title).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_line).setVisibility(View.GONE);

        }
        String permission = "";
        // Codes 0, 1 and 6 map to creator, user and admin, and any other code shows an empty
        // label. Below, an empty or null address shows the not-set string instead.
        switch (info.getPermission()) {
            case 0:
                permission = context.getResources().getString(R.string.home_creator);
                break;
            case 1:
                permission = context.getResources().getString(R.string.home_user);
                break;
            case 6:
                permission = context.getResources().getString(R.string.home_admin);
                break;
        }
        ((ItemHomeManagementView)viewHolder.getView(R.id.igmv_item))                .setUpText(info.getHomename())
                .setDownText(TextUtils.isEmpty(info.getAddress()) ? context.getResources().getString(R.string.no_set) : info.getAddress())
                .setRightText(permission)
                .setLeftImage(info.getPic());
        viewHolder.setCommonClickListener(commonClickListener);
    }
}
