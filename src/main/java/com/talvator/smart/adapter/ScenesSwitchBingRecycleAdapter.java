/*
 * Shows devices with checkboxes and lets the user select at most one of them for a scene switch. A
 * row click toggles the item's select flag under a one-item limit kept in the adapter-wide counter
 * sum, then rebinds all rows. It then rebuilds the list of selected items from the full data list
 * and posts it as a SceneSwitchDeviceEvent on the default EventBus.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.massage_event.SceneSwitchDeviceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScenesSwitchBingRecycleAdapter extends BaseRecycleAdapter<SmartScenesItemBean> {

    private static final String TAG = "DeviceLinkRecycleAdapte";
    private List<SmartScenesItemBean> deviceItemBeans;

    /**
     * Reused for every posted event: it is cleared and refilled on each click, so subscribers get
     * the same list object each time.
     */
    private List<SmartScenesItemBean> smartScenesItemBeanList = new ArrayList<SmartScenesItemBean>();
    /**
     * Count of items selected through clicks here; shared by all rows, it is what caps the
     * selection at one.
     */
    int sum = 0;

    public ScenesSwitchBingRecycleAdapter(Context context, List<SmartScenesItemBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        deviceItemBeans = dataList;
    }

    @Override
    public void bindData(BaseViewHolder holder, final SmartScenesItemBean data, final int position) {
        holder.setText(R.id.tv_left, data.getDeviceName());
        holder.setImageResource(R.id.iv_left, data.getIcon());
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_item_select);
        checkBox.setChecked(data.isSelect());
        checkBox.setClickable(true);
        // Disabled so the box takes no taps of its own; its state only follows isSelect() through
        // the row click below.
        checkBox.setEnabled(false);
        Log.e(TAG, "bindData: ========="+data.isSelect() );
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // Below the limit a click toggles the row. At the limit only unchecking is
                // allowed, and checking another row shows a toast instead. The event is posted
                // after every click, even when nothing changed.
                if (sum < 1) {
                    if (checkBox.isChecked()) {
                        data.setSelect(false);
                        sum--;
                        notifyDataSetChanged();
                    } else {
                        sum++;
                        data.setSelect(true);
                        notifyDataSetChanged();
                    }
                } else {
                    if (checkBox.isChecked()) {
                        data.setSelect(false);
                        sum--;
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.Can_only_select_up_to_1_device), Toast.LENGTH_SHORT).show();
                    }
                }
                smartScenesItemBeanList.clear();
                for (int i = 0; i < deviceItemBeans.size(); i++) {
                    if (deviceItemBeans.get(i).isSelect()) {
                        smartScenesItemBeanList.add(deviceItemBeans.get(i));
                    }
                }
                EventBus.getDefault().post(new SceneSwitchDeviceEvent(smartScenesItemBeanList));
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });

    }
}
