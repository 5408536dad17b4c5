package com.talvator.smart.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.massage_event.SceneSwitchDeviceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Device picker of a device link page (DeviceLinkFragment): a tap ticks or clears a device, any
 * number of them, and posts the page's selection as a SceneSwitchDeviceEvent. Each page posts one
 * and the same list object, refilled on every tap, so a host holding it sees the page's current
 * selection.
 */
public class DeviceLinkRecycleAdapter extends BaseRecycleAdapter<SmartScenesItemBean> {

    private List<SmartScenesItemBean> deviceItemBeans;
    private List<SmartScenesItemBean> selected = new ArrayList<>();

    public DeviceLinkRecycleAdapter(Context context, List<SmartScenesItemBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        // Kept so a tap rescans exactly the list the rows show.
        deviceItemBeans = dataList;
    }

    @Override
    public void bindData(BaseViewHolder holder, final SmartScenesItemBean data, int position) {
        holder.setText(R.id.tv_left, data.getDeviceName());
        holder.setImageResource(R.id.iv_left, data.getIcon());
        ((CheckBox) holder.getView(R.id.cb_item_select)).setChecked(data.isSelect());
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Toggle first, then rebuild the selection from the whole list. The selection is
                // therefore in list order, not tap order.
                data.setSelect(!data.isSelect());
                notifyDataSetChanged();
                // Refilled in place rather than replaced, since every posted event holds this same
                // list object.
                selected.clear();
                for (SmartScenesItemBean item : deviceItemBeans) {
                    if (item.isSelect()) {
                        selected.add(item);
                    }
                }
                EventBus.getDefault().post(new SceneSwitchDeviceEvent(selected));
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
    }
}
