/*
 * Backs a room grid through the dynamicgrid library's BaseDynamicGridAdapter, and every item is
 * expected to be a GroupBean. The editStatus mode decides each cell's right-hand icon: a choose
 * icon in modes 0 and 2, and a per-room selected or unselected mark in mode 1. Switching to any
 * nonzero mode clears all room selections and redraws the grid. isSelect reports whether any room
 * is currently selected.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.utils.FbImagesUtils;

import java.util.List;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * 房间管理列表
 */
public class RoomsListAdapter extends BaseDynamicGridAdapter {
    /**
     * //0是管理1和2是添加或删除
     */
    private int editStatus = 0;


    public RoomsListAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheeseViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_room_list, null);
            holder = new CheeseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CheeseViewHolder) convertView.getTag();
        }

        // Items are cast to GroupBean here, in setEditStatus and in isSelect, so the constructor's
        // list must hold only GroupBean.
        GroupBean groupBean = (GroupBean) getItem(position);
        holder.build(groupBean);
        return convertView;
    }

    public int getEditStatus() {
        return editStatus;
    }

    public void setEditStatus(int editStatus) {
        this.editStatus = editStatus;
        // Entering mode 1 or 2 resets every room to unselected, while returning to 0 keeps the
        // flags. notifyDataSetChanged runs in every case so the cells redraw their icons.
        if (editStatus != 0) {
            for (int i = 0; i < getItems().size(); i++) {
                GroupBean groupBean = (GroupBean) getItem(i);
                groupBean.setSelectState(false);
            }
        }
        notifyDataSetChanged();
    }
    public boolean isSelect() {
        // Returns true at the first selected room; an empty list gives false.
        for (int i = 0; i < getItems().size(); i++) {
            GroupBean groupBean = (GroupBean) getItem(i);
            if (groupBean.getSelectState()) {
                return true;
            }
        }
        return false;
    }

    private class CheeseViewHolder {
        private TextView titleText;
        private ImageView image;
        private ImageView ivRight;


        private CheeseViewHolder(View view) {
            titleText = view.findViewById(R.id.tv_left);
            image = view.findViewById(R.id.iv_left);
            ivRight = view.findViewById(R.id.iv_right);
        }

        void build(GroupBean groupBean) {
            titleText.setText(groupBean.getGroupName());
            image.setImageResource(FbImagesUtils.roomImages[groupBean.getPic()]);
            // Values other than 0, 1 and 2 match no case, so a recycled view keeps whatever icon
            // it already had.
            switch (editStatus) {
                case 0://管理状态
                case 2://添加状态管理
                    ivRight.setImageResource(R.mipmap.choose);
                    break;
                case 1://删除状态
                    if (groupBean.getSelectState()) {//选中删除状态
                        ivRight.setImageResource(R.mipmap.icon_select_pre);
                    } else {//删除非选中状态
                        ivRight.setImageResource(R.mipmap.icon_home_roomtoadd_infrareditreasure_check);
                    }
                    break;
            }
        }
    }

}
