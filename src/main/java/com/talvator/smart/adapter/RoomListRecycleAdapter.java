/*
 * Binds each room row to its picture from FbImagesUtils.roomImages and its group name, and passes
 * row clicks to the listener supplied at construction.
 */
package com.talvator.smart.adapter;

import android.content.Context;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.utils.FbImagesUtils;

import java.util.List;

/**
 * 房间列表
 */
public class RoomListRecycleAdapter extends BaseRecycleAdapter<GroupBean> {
    private static final String TAG = "HomeEditMembersRecycleAdapter";

    List<GroupBean> homeInfoList;
    private BaseViewHolder.onItemCommonClickListener commonClickListener;

    public RoomListRecycleAdapter(Context context, List<GroupBean> list, int itemLayoutId, BaseViewHolder.onItemCommonClickListener
            onItemCommonClickListener) {
        super(context, list, itemLayoutId);
        this.homeInfoList = list;
        this.commonClickListener = onItemCommonClickListener;
    }

    @Override
    public void bindData(BaseViewHolder holder, GroupBean data, final int position) {
        // getPic() is an index into roomImages and must be within its range; chaining the setters
        // sets the image, the text and the listener in one statement.
        holder.setImageResource(R.id.iv_left, FbImagesUtils.roomImages[data.getPic()]).setText(R.id.tv_left, data.getGroupName()).setCommonClickListener
                (commonClickListener);

    }

}
