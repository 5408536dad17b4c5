/*
 * Lists devices to pick for a scene action, with a checkbox per row driven by each item's select
 * flag. In single-selection mode a tap clears every flag and selects the tapped row, or clears it
 * if it was the row last chosen. In multi-selection mode a tap toggles the row, but refuses a new
 * pick once the existing execution list plus the selected rows reach 20. In both modes, newly
 * selecting a device with id 355 opens InfraredChildDeviceListActivity for that device. Selection
 * lives in the item beans, which callers read back through getDeviceItemBeans.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.application.MyApplication;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.utils.LogUtils;
import com.talvator.smart.view.activity.device.infrared.InfraredChildDeviceListActivity;

import java.util.List;

/**
 * 场景设置设备列表选择
 */
public class ScenesActionDeviceListRecycleAdapter extends BaseRecycleAdapter<SmartScenesItemBean> {
    private static final String TAG = "ScenesActionDeviceListR";
    private List<SmartScenesItemBean> deviceItemBeans;
    /**
     * Fixed in the constructor; it switches onItemClick between the two selection modes.
     */
    private boolean singleSelection;
    /**
     * Position of the row chosen in single mode, or -1 for none; only single mode reads or writes
     * it.
     */
    private int pos = -1;
    /**
     * Actions already in the scene; their count is added to the selected rows when checking the
     * limit of 20.
     */
    private List<SmartScenesItemBean> executionList;



    public ScenesActionDeviceListRecycleAdapter(boolean singleSelection, Context context, List<SmartScenesItemBean> list, int itemLayoutId, List<SmartScenesItemBean> executionList) {

        super(context, list, itemLayoutId);
        deviceItemBeans = list;
        this.singleSelection = singleSelection;
        this.executionList = executionList;

    }

    public List<SmartScenesItemBean> getDeviceItemBeans() {
        return deviceItemBeans;
    }

    @Override
    public void bindData(BaseViewHolder holder, SmartScenesItemBean data, int position) {
        holder.setText(R.id.tv_left, data.getDeviceName());
        holder.setImageResource(R.id.iv_left, data.getIcon());
        CheckBox checkBox = holder.getView(R.id.cb_item_select);
        checkBox.setChecked(data.isSelect());
        // The listener is replaced on every bind and captures this row's checkbox, so it acts on
        // the view as it is currently bound.
        onItemClick(singleSelection, holder, checkBox);
    }

    /**
     * 设备选择实时
     */
    private void onItemClick(final boolean singleSelection, BaseViewHolder holder, final CheckBox checkBox) {
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {

                if (singleSelection) {
                    // Every flag is cleared first, so at most one item is selected after the tap.
                    for (SmartScenesItemBean deviceItemBean : deviceItemBeans) {
                        deviceItemBean.setSelect(false);
                    }
                    // Tapping the same row again, for example pos 3 tapped a second time, sets pos
                    // back to -1 and leaves nothing selected.
                    if (pos == position) {
                        pos = -1;
                        deviceItemBeans.get(position).setSelect(false);
                        // A full refresh is needed because other rows' flags may have changed;
                        // bindData copies each flag back into its checkbox.
                        notifyDataSetChanged();
                    } else {
                        pos = position;
                        deviceItemBeans.get(position).setSelect(true);
                        notifyDataSetChanged();
                        //判断是否是红外遥控器
                        if (deviceItemBeans.get(position).getDeviceId() == 355) {
                            //红外遥控编辑
                            Intent intent = new Intent(MyApplication.applicationContext, InfraredChildDeviceListActivity.class);
                            intent.putExtra("com.talvator.device_bean", deviceItemBeans.get(position).getDeviceBean());
                            // The application context is not an Activity, so
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intent.putExtra("type", 2);//普通跳转
                            MyApplication.applicationContext.startActivity(intent);
                        }
                    }
                    LogUtils.e(TAG, "onItemClickListener: " + deviceItemBeans.get(position).getDeviceName());
                    if (checkBox.isChecked()) {
                    } else {
                    }
                } else {
                    LogUtils.e(TAG, "onItemClickListener: " + deviceItemBeans.get(position).getDeviceName());
                    // Multi mode updates the visible checkbox and the bean together, without a
                    // full refresh.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        deviceItemBeans.get(position).setSelect(false);
                    } else {
                        int selectLengh;
                        // The count starts from the actions already in the scene. With 15 existing
                        // and 5 selected rows it reaches 20 and the tap is refused; with 4
                        // selected it is 19, so the row is added and the total becomes 20.
                        // Unselecting is never limited.
                        selectLengh = executionList.size();
                        for (int i = 0; i < deviceItemBeans.size(); i++) {
                            if (deviceItemBeans.get(i).isSelect()) {
                                selectLengh++;
                            }
                        }
                        //选择的设备达到20个
                        if (selectLengh >= 20) {
                            Toast.makeText(context, context.getResources().getString(R.string.device_select_hint), Toast.LENGTH_LONG).show();
                            // Returns before touching the checkbox or the bean, so the row stays
                            // unselected.
                            return;
                        }
                        checkBox.setChecked(true);
                        deviceItemBeans.get(position).setSelect(true);
                        //判断是否是红外遥控器
                        if (deviceItemBeans.get(position).getDeviceId() == 355) {
                            //红外遥控编辑
                            Intent intent = new Intent(MyApplication.applicationContext, InfraredChildDeviceListActivity.class);
                            intent.putExtra("com.talvator.device_bean", deviceItemBeans.get(position).getDeviceBean());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            intent.putExtra("type", 2);//普通跳转
                            MyApplication.applicationContext.startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });

    }
}
