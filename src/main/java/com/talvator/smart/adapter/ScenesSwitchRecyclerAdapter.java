/*
 * Binds scene-switch entries to a name and an icon, using a default icon when an entry has none.
 */
package com.talvator.smart.adapter;

import android.content.Context;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SceneSwitchBingDeviceOrSceneBean;

import java.util.List;

public class ScenesSwitchRecyclerAdapter extends BaseRecycleAdapter<SceneSwitchBingDeviceOrSceneBean> {

    public ScenesSwitchRecyclerAdapter(Context context, List<SceneSwitchBingDeviceOrSceneBean> dataList, int layoutId) {
        super(context, dataList, layoutId);

    }

    @Override
    public void bindData(BaseViewHolder holder, SceneSwitchBingDeviceOrSceneBean data, int position) {
        holder.setText(R.id.tv_scenes_name, data.getStr());
        // getIcon() may be null or 0, and both fall back to the away-from-home icon. The null
        // check must come first, since comparing with 0 unboxes the value.
        if (data.getIcon() != null && data.getIcon() != 0) {
            holder.setImageResource(R.id.iv_scenes, data.getIcon());
        } else {
            holder.setImageResource(R.id.iv_scenes, R.mipmap.icon_manualediting_awayfromhome);
        }
    }
}
