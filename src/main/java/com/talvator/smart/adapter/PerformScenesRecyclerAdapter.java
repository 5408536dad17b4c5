/*
 * Binds manually run scene rows: the name, an icon picked from FbImagesUtils.executeSmallIcons by
 * the scene's icon index, and the row's line style. Tapping a row posts a "manual_scene"
 * MessageSmart carrying the scene over EventBus. It then returns the scene to the calling screen
 * with result code 2 and finishes the hosting activity.
 */
package com.talvator.smart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.massage_event.MessageSmart;
import com.talvator.smart.utils.FbImagesUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 手动执行的场景项
 */
public class PerformScenesRecyclerAdapter extends BaseRecycleAdapter<SceneBean> {
    private static final String TAG = "PerformScenesRecyclerAd";

    /**
     * 单个场景
     */
    private static final String SCENES_INFO = "com.talvator.scenes_info";
    /**
     * The same list the base class receives; here it is used only to find the last row.
     */
    List<SceneBean> dataList;

    public PerformScenesRecyclerAdapter(Context context, List<SceneBean> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        dataList = list;
    }

    @Override
    public void bindData(BaseViewHolder holder, SceneBean data, final int position) {
        ImageView iv_scenes = holder.getView(R.id.iv_scenes);
        holder.setText(R.id.tv_scenes_name, data.getSceneName());
        // getIcon() is used as an array index, so it must lie within the bounds of
        // executeSmallIcons.
        iv_scenes.setBackgroundResource(FbImagesUtils.executeSmallIcons[data.getIcon()]);
        View viewRight = holder.getView(R.id.v_left_line);
        View vfill = holder.getView(R.id.v_fill_line);
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // The listener's position argument is ignored; the scene comes from the data
                // captured when the row was bound.
                EventBus.getDefault().post(new MessageSmart().setMsgType("manual_scene").setSceneBean(data));

                //使用intent返回携带值
                Intent intent = new Intent();
                // The constructor's context must be an Activity, because it is cast for setResult
                // and finish; the scene travels back under SCENES_INFO.
                intent.putExtra(SCENES_INFO, data);
                ((Activity) context).setResult(2, intent);
                ((Activity) context).finish();
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
        // Only the last row hides the side line and shows the filler line; other rows set them
        // back, so a recycled view loses the last-row look.
        if (position == dataList.size() - 1) {
            viewRight.setVisibility(View.GONE);
            vfill.setVisibility(View.VISIBLE);
        } else {
            viewRight.setVisibility(View.VISIBLE);
            vfill.setVisibility(View.GONE);
        }
    }

}
