/*
 * Shows a home's members, one row per member, with a section title wherever the permission level
 * changes from the row above. Each row's permission code becomes a role label, and the right-hand
 * view is hidden for the creator. The up text is the nickname, or the username when the nickname
 * is empty, and the down text is "ID:" plus the object id. The list passed in is kept so bindData
 * can compare a row with its neighbour, and the shared click listener goes to every row.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.view.View;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.user.bean.bean.HomeMemberBean;
import com.talvator.smart.widget.ItemHomeManagementView;

import java.util.List;

/**
 * 家庭成员管理
 */

public class HomeEditMembersRecycleAdapter extends BaseRecycleAdapter<HomeMemberBean> {
    private static final String TAG = "HomeEditMembersRecycleAdapter";
    private BaseViewHolder.onItemCommonClickListener commonClickListener;
    List<HomeMemberBean> homeInfoList;

    public HomeEditMembersRecycleAdapter(Context context, List<HomeMemberBean> dataList, int layoutId, BaseViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, dataList, layoutId);
        this.homeInfoList = dataList;
        this.commonClickListener = commonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, HomeMemberBean userHomeInfo, int position) {

        // The title shows on a non-creator row whose permission differs from the previous row's.
        // For a creator row (0) the first test fails, so position - 1 is not read. For example,
        // permissions 0,1,1,6 show titles at positions 1 and 3.
        if (homeInfoList.get(position).getPermission()!=0
                && !homeInfoList.get(position).getPermission().equals(homeInfoList.get(position - 1).getPermission())) {
            viewHolder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.tv_title).setVisibility(View.GONE);
        }
        String permission = "";
        // Codes 0, 1 and 6 map to the creator, user and admin labels, and any other code leaves
        // the label empty. INVISIBLE for the creator hides the right view but keeps its layout
        // space.
        switch (userHomeInfo.getPermission()) {
            case 0:
                permission = context.getResources().getString(R.string.home_creator);
                View iv_right=((ItemHomeManagementView) viewHolder.getView(R.id.igmv_item)).getTvRight();
                iv_right.setVisibility(View.INVISIBLE);
                break;
            case 1:
                permission = context.getResources().getString(R.string.home_user);
                View iv_right2=((ItemHomeManagementView) viewHolder.getView(R.id.igmv_item)).getTvRight();
                iv_right2.setVisibility(View.VISIBLE);
                break;
            case 6:
                permission = context.getResources().getString(R.string.home_admin);
                View iv_right3=((ItemHomeManagementView) viewHolder.getView(R.id.igmv_item)).getTvRight();
                iv_right3.setVisibility(View.VISIBLE);
                break;
        }

        ((ItemHomeManagementView) viewHolder.getView(R.id.igmv_item))
                .setUpText(userHomeInfo.getNickname().length() > 0 ? userHomeInfo.getNickname() : userHomeInfo.getUsername()).setDownText("ID:" + userHomeInfo.getObjectid())
                .setRightText(permission)
                .setLeftImage(userHomeInfo.getPic());
        viewHolder.setCommonClickListener(commonClickListener);

    }
}
