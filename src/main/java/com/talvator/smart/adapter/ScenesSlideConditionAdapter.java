/*
 * Binds scene condition rows to one of two layouts, chosen by the layout id given at construction,
 * and lets the user edit a device condition from a row. Tapping a row's click area calls
 * showBottomDialog. It picks by device id, and for one device id also by zone type, between an
 * option list shown through show, a settings activity, and a timing activity. show builds a
 * BottomSelectDialog whose selection callback writes a value into the list item at the tapped
 * position and calls notifyDataSetChanged, so bindData redraws the row.
 */
package com.talvator.smart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.utils.talvator.FBSceneUtils;
import com.talvator.smart.view.activity.smart.SmartParamSettingActivity;
import com.talvator.smart.view.activity.smart.TimingStartActivity;
import com.talvator.smart.widget.dialog.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class ScenesSlideConditionAdapter extends BaseRecycleAdapter<SmartScenesItemBean> {
    private static final String TAG = "ScenesSlideConditionAda";
    private Context mContext;
    private Activity mActivity;
    /**
     * The same list that is passed to the base adapter's constructor; the dialog callbacks change
     * its items in place, so edits appear once notifyDataSetChanged runs.
     */
    private List<SmartScenesItemBean> mContentList;
    /**
     * Picks which branch of bindData runs; it is compared with layout resource ids, so one adapter
     * instance serves only one layout.
     */
    int layoutId;
    /**
     * Replaced on every call to show, so it holds only the most recent dialog.
     */
    private BottomSelectDialog bottomSelectDialog;
    boolean isDefaultScene;
    public ScenesSlideConditionAdapter(Activity activity, Context context, List<SmartScenesItemBean> listData, int layoutId, boolean isDefaultScene) {
        super(context, listData, layoutId);
        this.mContext = context;
        this.mContentList = listData;
        this.layoutId = layoutId;
        this.mActivity = activity;
        this.isDefaultScene = isDefaultScene;
    }

    @Override
    public void bindData(final BaseViewHolder holder, final SmartScenesItemBean data, final int position) {
        // Condition row: device icon and name, plus a status line and a settings entry when the
        // item has a non-empty uuid.
        if (layoutId == R.layout.combination_add_item_view) {
            holder.setImageResource(R.id.iv_left_image, data.getIcon());
            holder.setText(R.id.tv_up_text, data.getDeviceName());
            if (!TextUtils.isEmpty(data.getUuid())) {
                // The status text comes from FBSceneUtils; for timed conditions it is overwritten
                // further down.
                holder.setText(R.id.tv_down_text, FBSceneUtils.getDeviceStatusStringForLinkage(mContext, data));
                holder.setText(R.id.tv_right, context.getResources().getString(R.string.setting));
                /**
                 * 部分传感器默认值没有内容，无法点击，需要隐藏setting 的点击结构
                 * */
                if (data.getDeviceId() == 0x402) {
                    switch (data.getZoneType()) {
                        case 40:
                        case 32769:
                            holder.setVisibility(R.id.ll_click, View.INVISIBLE);
                            break;
                        case 43:
                        case 44:
                            holder.setVisibility(R.id.ll_click, View.INVISIBLE);
                            break;
                    }
                } else {
                    holder.setVisibility(R.id.ll_click, View.VISIBLE);
                }
                // The listener captures this row's position and the item's device id, zone type
                // and status at bind time, then hands them to showBottomDialog.
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBottomDialog(position, data.getDeviceId(), data.getZoneType(), data.getDeviceStatus());
                    }
                });
            }
            // Condition type 3 shows the task time as two-digit hour and minute, two spaces, then
            // the week text; one-character parts get a leading zero, so hour "7" and minute "5"
            // give "07:05".
            if (data.getConditionType() == 3) {
                String hour = data.getTaskTime().getHour();
                String minute = data.getTaskTime().getMinute();
                holder.setText(R.id.tv_down_text, (hour.length() < 2 ? "0" + hour : hour) + ":" + (minute.length() < 2 ? "0" + minute : minute) + "  " + data.getTaskTime().getWeek());
            }
        }
        // Scene list layout shows only the message type as the name, plus the icon.
        if (layoutId == R.layout.item_scenes) {
            holder.setText(R.id.tv_scenes_name, data.getMsgType());
            holder.setImageResource(R.id.iv_scenes, data.getIcon());
        }
    }

    /**
     * listTips starts empty on each call, and the label order in each case matters, because show
     * maps the chosen index, not the label, to a stored value.
     */
    private void showBottomDialog(final int position, final int deviceId, int zoneType, int deviceStatus) {
        List<String> listTips = new ArrayList<>();
        listTips.clear();
        switch (deviceId) {
            // With type 1, picking index 0 sets condition value 1, and index 1 sets 2 for device
            // id 10 (0x0a) or 0 for any other device.
            case 10:
                listTips.add(mContext.getResources().getString(R.string.bottomDialog_When_unlocking));
                listTips.add(mContext.getResources().getString(R.string.bottomDialog_When_locked));
                show(1, position, listTips);
                break;
            case 512:
                listTips.add(mContext.getResources().getString(R.string.open));
                listTips.add(mContext.getResources().getString(R.string.close));
                show(1, position, listTips);
                break;
            case 770:
            case 777:
                for (int i = -20; i <= 70; i++) {
                    listTips.add(i + "");
                }
                // Opens the parameter settings screen with the first list item, not the tapped
                // row, as the serializable "data" extra, which needs a non-empty list; device id
                // 262 does the same.
                Intent intent = new Intent(mActivity, SmartParamSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",mContentList.get(0));
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            case 262:
                Intent intent1 = new Intent(mActivity, SmartParamSettingActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("data",mContentList.get(0));
                intent1.putExtras(bundle1);
                mActivity.startActivity(intent1);
                break;
            // For device id 1026 the options depend on zoneType; an unlisted zone type is only
            // logged, and no dialog appears.
            case 1026:
                switch (zoneType) {
                    case 21:
                        listTips.add(mContext.getResources().getString(R.string.bottomDialog_When_turned_on));
                        listTips.add(mContext.getResources().getString(R.string.bottomDialog_When_closed));
                        show(1, position, listTips);
                        break;
                    case 13:
                        listTips.add(mContext.getResources().getString(R.string.bottomDialog_After_passing));
                        listTips.add(mContext.getResources().getString(R.string.bottomDialog_When_no_one_passes));
                        show(1, position, listTips);
                        break;
                    case 40:
                    case 43:
                    case 32769:
                        listTips.add(mContext.getResources().getString(R.string.normal));
                        listTips.add(mContext.getResources().getString(R.string.leakage));
                        show(1, position, listTips);
                        break;
                    case 42:
                        listTips.add(mContext.getResources().getString(R.string.have_water));
                        listTips.add(mContext.getResources().getString(R.string.not_water));
                        show(1, position, listTips);
                        break;
                    case 44:
                        listTips.add(mContext.getResources().getString(R.string.alarm));
                        listTips.add(mContext.getResources().getString(R.string.normal));
                        show(1, position, listTips);
                        break;
                    // Three options use type 4: index 0 sets condition value 2, index 1 sets 1,
                    // and index 2 sets 0.
                    case 32770:
                        listTips.add(mContext.getResources().getString(R.string.bottomDialog_After_passing_2));
                        listTips.add(mContext.getResources().getString(R.string.bottomDialog_After_passing_1));
                        listTips.add(mContext.getResources().getString(R.string.bottomDialog_When_no_one_passes));
                        show(4, position, listTips);
                        break;
                    default:
                        Log.e(TAG, "showBottomDialog: zoneType " + zoneType);
                        break;
                }
                break;
            // For device id -100, deviceStatus is forwarded as an int extra to TimingStartActivity
            // and no dialog is shown.
            case -100:
                Intent intent2 = new Intent(context, TimingStartActivity.class);
                intent2.putExtra("com.talvator.update_timing", deviceStatus);
                context.startActivity(intent2);
                break;
            default:
                Log.e(TAG, "showBottomDialog: deviceId " + deviceId);
                break;
        }
    }

    /**
     * type decides how the tapped index is applied. Types 1 and 4 map it to a condition value,
     * type 2 parses the tapped label as the device status, and type 3 opens the settings screen
     * with the first list item. Every branch that edits an item then calls notifyDataSetChanged.
     */
    private void show(final int type, final int position, final List<String> listTips) {
        bottomSelectDialog = new BottomSelectDialog(mActivity, R.style.SelectDialog, (parent, view, index, id) -> {
            if (type == 1) {
                switch (index) {
                    case 0:
                        mContentList.get(position).setConditionValue1(1);
                        notifyDataSetChanged();
                        break;
                    case 1:
                        if (mContentList.get(position).getDeviceId() == 0x0a) {
                            mContentList.get(position).setConditionValue1(2);
                        } else {
                            mContentList.get(position).setConditionValue1(0);
                        }
                        notifyDataSetChanged();
                        break;
                }
            } else if (type == 2) {
                // The label must be numeric; any other text makes Integer.parseInt throw
                // NumberFormatException.
                mContentList.get(position).setDeviceStatus(Integer.parseInt(listTips.get(index)));
                notifyDataSetChanged();
            }else if (type == 3){
                Intent intent = new Intent(mActivity, SmartParamSettingActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data",mContentList.get(0));
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }else if (type ==4){
                switch (index) {
                    case 0:
                        mContentList.get(position).setConditionValue1(2);
                        notifyDataSetChanged();
                        break;
                    case 1:
                        mContentList.get(position).setConditionValue1(1);
                        notifyDataSetChanged();
                        break;
                    case 2:
                        mContentList.get(position).setConditionValue1(0);
                        notifyDataSetChanged();
                        break;
                }
            }
        }, listTips, mContext.getResources().getString(R.string.bottomDialog_select));
        bottomSelectDialog.setItemColorAndSize(ContextCompat.getColor(context, R.color.color_black_33),
                ContextCompat.getColor(mContext, R.color.color_black_55), 18, 16);
        // The dialog is shown and its window sized only while the activity is not finishing;
        // otherwise the new dialog is built but never displayed.
        if (!mActivity.isFinishing()) {
            bottomSelectDialog.show();
            // The window is adjusted after show(): padding is cleared, width matches the parent,
            // and height wraps the content.
            Window dialogWindow = bottomSelectDialog.getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }
}
