/*
 * Lists devices that can be put into a room and marks the ones that already belong to it. The
 * constructor builds two Boolean lists parallel to the device list, selectedList and
 * oldSelectedList. Both are true where a device's group id equals the given group's id. bindData
 * shows each row's icon, name, current room and the selection mark from selectedList. Clicks go to
 * the listener supplied by the caller, and the selection lists are read and replaced through the
 * public getters and setters.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.request.RequestOptions;
import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.GroupBean;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间添加设备列表
 */
public class RoomDeviceRecycleAdapter extends BaseRecycleAdapter<DeviceBean> {
    private static final String TAG = "RoomDeviceRecycleAdapter";

    List<DeviceBean> homeInfoList;
    private BaseViewHolder.onItemCommonClickListener commonClickListener;
    List<Boolean> selectedList;
    /**
     * Gets the same starting flags as selectedList but as a separate list, so later changes to
     * selectedList leave it holding the starting state.
     */
    List<Boolean> oldSelectedList = new ArrayList<>();//判断是更换房间还是移除子设备


    public List<Boolean> getOldSelectedList() {
        return oldSelectedList;
    }

    public void setOldSelectedList(List<Boolean> oldSelectedList) {
        this.oldSelectedList = oldSelectedList;
    }

    public RoomDeviceRecycleAdapter(Context context, GroupBean groupBean, List<DeviceBean> list, int itemLayoutId, BaseViewHolder.onItemCommonClickListener
            onItemCommonClickListener) {
        super(context, list, itemLayoutId);
        this.homeInfoList = list;
        this.commonClickListener = onItemCommonClickListener;
        selectedList = new ArrayList<>();
        // With no group, every device starts unselected.
        if (groupBean == null) {
            for (int i = 0; i < homeInfoList.size(); i++) {
                selectedList.add(false);
                oldSelectedList.add(false);

            }
        } else {
            for (int i = 0; i < homeInfoList.size(); i++) {
                selectedList.add(false);
                oldSelectedList.add(false);
                // A device with no group never matches; the ids are compared with equals, so only
                // devices whose group id equals groupBean's id start selected.
                if (homeInfoList.get(i).getGroupBean() != null && homeInfoList.get(i).getGroupBean().getGroupID().equals(groupBean.getGroupID())) {//选中的一样
                    selectedList.set(i, true);
                    oldSelectedList.set(i, true);

                }
            }
        }
        // Field initialisers run before this constructor body, so groupBeanList already exists
        // here. It takes the home fragment's group entries as they are at construction, which
        // means mHomeFragment must already be set.
        groupBeanList.addAll(MyApplication.mHomeFragment.mGroupBeanList);
    }

    @Override
    public void bindData(BaseViewHolder holder, DeviceBean bean, final int position) {

        FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(bean.getDeviceid(), bean.getZonetype(), bean.getSnid(), bean.getUuid());
        // Device types are numbered from 1, so type 1 reads index 0 of deviceIconArrPre.
        holder.setImageResource(R.id.iv_left_image, FbImagesUtils.deviceIconArrPre[deviceType.getType() - 1]);
        if (TextUtils.isEmpty(bean.getName())) {
            holder.setText(R.id.tv_up_text, deviceType.getDefaultName());
        } else {
            holder.setText(R.id.tv_up_text, bean.getName());
        }
        // Devices without a group show a fixed unassigned label.
        String roomName = homeInfoList.get(position).getGroupBean() != null ? homeInfoList.get(position).getGroupBean().getGroupName() : "未分配";
        holder.setText(R.id.tv_down_text, roomName);

        if (selectedList.get(position)) {//选中
            holder.getView(R.id.tv_right).setBackgroundResource(R.mipmap.icon_select_pre);
        } else {
            holder.getView(R.id.tv_right).setBackgroundResource(R.drawable.shape_home_transfer_default);
        }
        holder.setCommonClickListener(commonClickListener);
    }

    public List<Boolean> getSelectedList() {
        return selectedList;
    }

    /**
     * bindData indexes the new list by row position, so it must be at least as long as the device
     * list.
     */
    public void setSelectedList(List<Boolean> selectedList) {
        this.selectedList = selectedList;
    }

    List<GroupBean> groupBeanList = new ArrayList<>();
    RequestOptions options = RequestOptions.circleCropTransform().error(R.mipmap.images_my_personaldata_head);//处理失败和错误


}
