/*
 * Shows the home's scenes in a drag-to-reorder grid. Each cell's image and name views are cached
 * in a holder stored as the view's tag, so recycled cells skip findViewById. The holder picks the
 * cell icon from a shared icon table, indexed by the scene's icon number.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.SceneBean;
import com.talvator.smart.utils.FbImagesUtils;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

import java.util.List;

/**
 * Grid of all scenes of the home (icon and name) whose cells can be dragged into a new order.
 */
public class HomeSceneAdapter extends BaseDynamicGridAdapter {

    public HomeSceneAdapter(Context context, List<SceneBean> items, int columnCount) {
        super(context, items, columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created only with a new view and fetched from its tag otherwise, so tag
        // and layout always go together.
        SceneViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_scene, parent, false);
            holder = new SceneViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SceneViewHolder) convertView.getTag();
        }
        // The items are the SceneBean list handed to the constructor, which is what this cast
        // relies on.
        holder.build((SceneBean) getItem(position));
        return convertView;
    }

    private static class SceneViewHolder {
        private final ImageView ivIcon;
        private final TextView tvName;

        SceneViewHolder(View view) {
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_scene_name);
        }

        void build(SceneBean sceneBean) {
            Integer icon = sceneBean.getIcon();
            // A null, negative or too large icon number falls back to the first icon. For example,
            // number 7 with five icons shows icon 0.
            int index = icon == null || icon < 0 || icon >= FbImagesUtils.homeSmallIcons.length ? 0 : icon;
            ivIcon.setImageResource(FbImagesUtils.homeSmallIcons[index]);
            tvName.setText(sceneBean.getSceneName());
        }
    }
}
