/*
 * Lists home members as single-choice rows, each with a round avatar, nickname and ID, and marks
 * the chosen row by the background of its right-hand view. The selected index lives only in this
 * adapter. Callers set it with setSelectedPosition, which redraws every row, and read it back with
 * getSelectedPosition.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.user.bean.bean.HomeMemberBean;

import java.util.List;

/**
 * 家庭成员转移
 */

public class HomeMemberRecycleAdapter extends BaseRecycleAdapter<HomeMemberBean> {
    private static final String TAG = "HomeMemberRecycleAdapter";
    /**
     * -1 means no row is selected. It matches no position, so every row gets the default
     * background.
     */
    int selectedPosition = -1;
    /**
     * Circle-crops avatars and falls back to the default head image when a load fails.
     */
    RequestOptions options = RequestOptions.circleCropTransform()
            .error(R.mipmap.images_my_personaldata_head);
    private BaseViewHolder.onItemCommonClickListener commonClickListener;
    List<HomeMemberBean> homeInfoList;

    public HomeMemberRecycleAdapter(Context context, List<HomeMemberBean> dataList, int layoutId, BaseViewHolder.onItemCommonClickListener commonClickListener) {
        super(context, dataList, layoutId);
        this.homeInfoList = dataList;
        this.commonClickListener = commonClickListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Redraws the whole list because both the old and the new selected rows must change
     * background.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void bindData(BaseViewHolder viewHolder, HomeMemberBean userHomeInfo, int position) {
        // A null or empty picture URL loads the default head image through the same options, so it
        // is cropped the same way and the view does not keep a recycled avatar.
        if (userHomeInfo.getPic() != null && userHomeInfo.getPic().length() > 0) {
            Glide.with(context).load(userHomeInfo.getPic())
                    .apply(options)
                    .into((ImageView) viewHolder.getView(R.id.iv_left_image));
        } else {
            Glide.with(context).load(R.mipmap.images_my_personaldata_head)
                    .apply(options)
                    .into((ImageView) viewHolder.getView(R.id.iv_left_image));
        }
        viewHolder.setText(R.id.tv_up_text, userHomeInfo.getNickname());
        viewHolder.setText(R.id.tv_down_text, userHomeInfo.getObjectid());
        if (selectedPosition == position){
            viewHolder.getView(R.id.tv_right).setBackgroundResource(R.drawable.shape_oval_color_99);
        }else {
            viewHolder.getView(R.id.tv_right).setBackgroundResource(R.drawable.shape_home_transfer_default);
        }
        viewHolder.setCommonClickListener(commonClickListener);
        }
}
