/*
 * Renders the rows of a scene's action list and lets the user edit each action's status and delay
 * through a bottom selection dialog. For the device layout, bindData takes one of three paths:
 * rows with a defense status show only icon and name, rows with an infrared device type get a
 * delay picker, and other device rows get a status picker plus a delay picker. Each picker click
 * calls show() with a type code (1 delay, 2 open/close, 3 and 4 four-entry status lists). The
 * dialog listener writes the pick back into the shared item list and rebinds every row with
 * notifyDataSetChanged.
 */
package com.talvator.smart.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartScenesItemBean;
import com.talvator.smart.utils.DensityUtils;
import com.talvator.smart.view.activity.device.light.ColorTemperatureLampActivity;
import com.talvator.smart.view.activity.device.light.RGBLightActivity;
import com.talvator.smart.view.activity.smart.PerformSecurityActivity;
import com.talvator.smart.widget.dialog.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动执行scene
 *
 */

public class ScenesSlideExecutionAdapter extends BaseRecycleAdapter<SmartScenesItemBean> {
    private String TAG = "ScenesSlideExecutionAdapter";
    Context context;
    /**
     * The same list handed to the superclass; show() changes its items in place, and the delay
     * pickers read the previous row's delay from it by index.
     */
    List<SmartScenesItemBean> mContentList;
    /**
     * Holds the most recently built dialog; each show() call replaces it.
     */
    private BottomSelectDialog bottomSelectDialog;
    /**
     * Decides which branch of bindData runs, so one class serves both the scene-list layout and
     * the device-row layout.
     */
    int layoutId;
    /**
     * Also the owner that starts the light settings screens, and the dialog is not shown while it
     * is finishing.
     */
    private Activity mActivity;//BottomSelectDialog需要用

    public ScenesSlideExecutionAdapter(Activity activity, Context context, List<SmartScenesItemBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        this.mActivity = activity;
        this.context = context;
        this.mContentList = dataList;
        this.layoutId = layoutId;
    }

    /**
     * For the device layout each branch sets the visibility of tv_down_text, ll_click and
     * ll_click_2 itself, so a row never keeps visibility chosen by another branch for the same
     * views.
     */
    @Override
    public void bindData(BaseViewHolder holder, final SmartScenesItemBean data, final int position) {
        if (layoutId == R.layout.item_scenes_device) {
            holder.setImageResource(R.id.iv_left_image, data.getIcon());
            holder.setText(R.id.tv_up_text, data.getDeviceName());
            // Defense rows hide the text and both click areas, and the early return also skips the
            // item click wiring at the end of the method.
            if (data.getDefenseStatus() != null) {
                holder.setVisibility(R.id.tv_down_text, View.GONE);
                holder.setVisibility(R.id.ll_click_2, View.INVISIBLE);
                holder.setVisibility(R.id.ll_click, View.INVISIBLE);
                Log.e(TAG, "bindData: "+holder.getView(R.id.ll_click).getVisibility() );
                return;
            } else if (data.getInfraredDeviceType() != null) {
                holder.setVisibility(R.id.tv_down_text, View.VISIBLE);
                // Type 1 also says close (functionKey 1) or open. For example, functionKey 1 and
                // delay 6 give the close text, the air text, two tabs, the delay label and "6s".
                // Other types set no text here.
                switch (data.getInfraredDeviceType()) {
                    case 1:
                        holder.setText(R.id.tv_down_text,
                                (data.getFunctionKey() == 1 ?
                                        context.getResources().getString(R.string.close) :
                                        context.getResources().getString(R.string.open)) +
                                        context.getResources().getString(R.string.device_air) + "\t\t" +
                                        context.getResources().getString(R.string.scenes_delay) +
                                        data.getDeviceDelay() + "s");
                        break;
                    case 2:
                        holder.setText(R.id.tv_down_text,
                                context.getResources().getString(R.string.device_television) +
                                        "\t\t" + context.getResources().getString(R.string.scenes_delay)
                                        + data.getDeviceDelay() + "s");
                        break;
                    case 3:
                        holder.setText(R.id.tv_down_text,
                                context.getResources().getString(R.string.device_Set_top_box) +
                                        "\t\t" + context.getResources().getString(R.string.scenes_delay)
                                        + data.getDeviceDelay() + "s");
                        break;
                    default:
                        break;
                }
                holder.setText(R.id.tv_right_2, context.getResources().getString(R.string.scenes_delay));
                holder.setVisibility(R.id.ll_click_2, View.VISIBLE);
                holder.setVisibility(R.id.ll_click, View.GONE);
                holder.setOnClickListener(R.id.ll_click_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> lastDeviceList = new ArrayList<String>();
                        // Delay choices start at the previous row's delay so a step never fires
                        // before the one above it; e.g. previous delay 10 gives 10, 12, ..., 60.
                        // If the previous delay is odd, 60 itself is never offered. Row
                        // 0 starts at 0.
                        for (int i = position <= 0 ? 0 : mContentList.get(position - 1).getDeviceDelay(); i <= 60; i += 2) {
                            lastDeviceList.add(i + "");
                        }
                        show(position, 1, lastDeviceList, false);
                    }
                });
                // Returning here keeps the status click handler below, and the onItemClick call at
                // the end, off infrared rows.
                return;
            } else {
                holder.setVisibility(R.id.tv_down_text, View.VISIBLE);
                holder.setVisibility(R.id.ll_click, View.VISIBLE);
                holder.setVisibility(R.id.ll_click_2, View.VISIBLE);

                holder.setText(R.id.tv_right, context.getResources().getString(R.string.setting));
                holder.setText(R.id.tv_right_2, context.getResources().getString(R.string.scenes_delay));
                // With delay on, the text is the status word plus the delay. Without it, the text
                // is just open or close, and the delay picker is hidden but still takes its space.
                if (data.isDelay()) {
                    String deviceStatusText = "";
                    // Id 771 maps status 0 to 3 onto close, low, medium and high speed. Id 769
                    // maps 0, 3, 4 and 5 onto close, Air_mode1, Air_mode3 and open. Any other
                    // status for these ids leaves the word empty.
                    if (data.getDeviceId() == 771) {
                        switch (data.getDeviceStatus()) {
                            case 0:
                                deviceStatusText = context.getResources().getString(R.string.close);
                                break;
                            case 1:
                                deviceStatusText = context.getResources().getString(R.string.panel_low_speed);
                                break;
                            case 2:
                                deviceStatusText = context.getResources().getString(R.string.panel_Medium_speed);
                                break;
                            case 3:
                                deviceStatusText = context.getResources().getString(R.string.panel_high_speed);
                                break;
                            default:
                                break;
                        }
                    } else if (data.getDeviceId() == 769) {
                        int deviceStatus = data.getDeviceStatus();
                        switch (deviceStatus) {
                            case 4:
                                deviceStatusText = context.getResources().getString(R.string.Air_mode3);
                                break;
                            case 5:
                                deviceStatusText = context.getResources().getString(R.string.open);
                                break;
                            case 0:
                                deviceStatusText = context.getResources().getString(R.string.close);
                                break;
                            case 3:
                                deviceStatusText = context.getResources().getString(R.string.Air_mode1);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // Every other device id treats 0 as close and any other value as open.
                        deviceStatusText = data.getDeviceStatus() == 0 ? context.getResources().getString(R.string.close) :
                                context.getResources().getString(R.string.open);
                    }
                    holder.setText(R.id.tv_down_text, deviceStatusText + "\t\t" +
                            context.getResources().getString(R.string.scenes_delay) +
                            data.getDeviceDelay() + "s");
                } else {
                    holder.setText(R.id.tv_down_text,
                            data.getDeviceStatus() == 0 ?
                                    context.getResources().getString(R.string.close) :
                                    context.getResources().getString(R.string.open));
                    holder.setVisibility(R.id.ll_click_2, View.INVISIBLE);
                }
                // The order of each list built here must match the index mapping in show(); for
                // example, for 771 picking index 1 (medium) stores status 2.
                holder.setOnClickListener(R.id.ll_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> currentDeviceStatus = new ArrayList<String>();

                        if (data.getDeviceId() == 771) {
                            currentDeviceStatus.add(context.getResources().getString(R.string.panel_high_speed));
                            currentDeviceStatus.add(context.getResources().getString(R.string.panel_Medium_speed));
                            currentDeviceStatus.add(context.getResources().getString(R.string.panel_low_speed));
                            currentDeviceStatus.add(context.getResources().getString(R.string.close));
                            show(position, 3, currentDeviceStatus, false);
                        } else if (data.getDeviceId() == 769) {
                            currentDeviceStatus.add(context.getResources().getString(R.string.open));
                            currentDeviceStatus.add(context.getResources().getString(R.string.Air_mode3));
                            currentDeviceStatus.add(context.getResources().getString(R.string.Air_mode1));
                            currentDeviceStatus.add(context.getResources().getString(R.string.close));
                            show(position, 4, currentDeviceStatus, false);
                        } else {
                            currentDeviceStatus.add(context.getResources().getString(R.string.open));
                            currentDeviceStatus.add(context.getResources().getString(R.string.close));
                            boolean isParam = false;
                            // Only these six ids get a third "more settings" entry; isParam tells
                            // show() that the last index opens a settings screen instead of
                            // storing a status.
                            if (data.getDeviceId() == 269 || data.getDeviceId() == 268 ||
                                    data.getDeviceId() == 256 || data.getDeviceId() == 257 ||
                                    data.getDeviceId() == 528 || data.getDeviceId() == 544) {
                                currentDeviceStatus.add(context.getResources().getString(R.string.more_settings));
                                isParam = true;
                            }
                            show(position, 2, currentDeviceStatus, isParam);
                        }
                    }
                });


                // Same delay choices as the infrared branch, computed from the previous row when
                // clicked, not when bound.
                holder.setOnClickListener(R.id.ll_click_2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> lastDeviceStatus = new ArrayList<String>();
                        for (int i = position <= 0 ? 0 : mContentList.get(position - 1).getDeviceDelay(); i <= 60; i += 2) {
                            lastDeviceStatus.add(i + "");
                        }
                        show(position, 1, lastDeviceStatus, false);
                    }
                });
            }

        }

        // For item_scenes only name and icon are set. Any other layout reaching here gets the row
        // click handler; for the device layout that means only the third branch.
        if (layoutId == R.layout.item_scenes) {
            holder.setText(R.id.tv_scenes_name, data.getDeviceName());
            holder.setImageResource(R.id.iv_scenes, data.getIcon());
        } else {
            onItemClick(holder, data.getDeviceId());
        }
    }

    /**
     * Sets the holder's row click handler. Only a row whose deviceId is -1 reacts, by opening
     * PerformSecurityActivity; long clicks do nothing.
     */
    private void onItemClick(BaseViewHolder holder, final int deviceId) {
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                if (deviceId == -1) {
                    context.startActivity(new Intent(context, PerformSecurityActivity.class));
                }
            }

            @Override
            public void onItemLongClickListener(int position) {

            }
        });
    }

    /**
     * Builds and shows the bottom list dialog for one row; type decides how the picked index is
     * written back. currentDeviceStatus is both the shown list and, for type 1, the source of the
     * parsed delay value, so display order and meaning must stay aligned.
     */
    private void show(final int position, final int type, final List<String> currentDeviceStatus,
                      final boolean hasParam) {
        BottomSelectDialog.SelectDialogListener onclickListener = new BottomSelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                Log.e("onItemClick", "onItemClick: " + which);
                switch (type) {
                    case 1:
                        // Sets this row's delay, then raises every later row whose delay is lower,
                        // so delays never decrease down the list. For example, delays 0, 10, 20
                        // with 30 picked for row 1 become 0, 30, 30; later rows already above 30
                        // keep their value.
                        mContentList.get(position).setDeviceDelay(Integer.parseInt(currentDeviceStatus.get(which)));
                        for (int i = position + 1; i < mContentList.size(); i++) {
                            if (mContentList.get(i).getDeviceDelay() < Integer.parseInt(currentDeviceStatus.get(which))) {
                                mContentList.get(i).setDeviceDelay(Integer.parseInt(currentDeviceStatus.get(which)));
                            }
                        }
                        notifyDataSetChanged();
                        break;
                    case 2:
                        // The last entry means "more settings" only when hasParam is true.
                        // Otherwise index 0 (open) stores 1 and any other index (close) stores 0.
                        if (which == currentDeviceStatus.size() - 1 && hasParam) {
                            Class<?> cls = null;
                            // Ids 256, 257, 268 and 544 open ColorTemperatureLampActivity, and 269
                            // and 528 open RGBLightActivity. These are the same six ids that set
                            // hasParam in bindData, so cls is set whenever this path runs.
                            switch (mContentList.get(position).getDeviceId()) {
                                case 256:
                                case 257:
                                case 268:
                                case 544:
                                    cls = ColorTemperatureLampActivity.class;
                                    break;
                                case 269:
                                case 528:
                                    cls = RGBLightActivity.class;
                                    break;
                                default:
                                    break;
                            }
                            Intent intent = new Intent(mActivity, cls);
                            Bundle bundle = new Bundle();
                            // The row's bean travels to the settings screen as the serializable
                            // extra "data".
                            bundle.putSerializable("data", mContentList.get(position));
                            intent.putExtra("type", 2);//声明要打开模式设置界面２
                            intent.putExtras(bundle);
                            mActivity.startActivity(intent);
                        } else {
                            mContentList.get(position).setDeviceStatus(which == 0 ? 1 : 0);
                        }
                        notifyDataSetChanged();
                        break;
                    case 3:
                        int status = 0;
                        // Index 0, 1 and 2 (high, medium, low) become status 3, 2 and 1; index 3
                        // (close) hits the default and stores 0.
                        switch (which) {
                            case 0:
                                status = 3;
                                break;
                            case 1:
                                status = 2;
                                break;
                            case 2:
                                status = 1;
                                break;
                            default:
                                break;
                        }
                        mContentList.get(position).setDeviceStatus(status);
                        notifyDataSetChanged();
                        break;
                    case 4:
                        int status1 = 0;
                        // Index 0, 1 and 2 (open, Air_mode3, Air_mode1) become status 5, 4 and 3;
                        // index 3 (close) stores 0. These are the codes bindData turns back into
                        // text for id 769.
                        switch (which) {
                            case 0:
                                status1 = 5;
                                break;
                            case 1:
                                status1 = 4;
                                break;
                            case 2:
                                status1 = 3;
                                break;
                            default:
                                break;
                        }
                        mContentList.get(position).setDeviceStatus(status1);
                        notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
        bottomSelectDialog = new BottomSelectDialog(mActivity, R.style.SelectDialog,
                onclickListener, currentDeviceStatus,
                context.getResources().getString(R.string.bottomDialog_select));
        bottomSelectDialog.setItemColorAndSize(ContextCompat.getColor(context, R.color.color_black_33),
                ContextCompat.getColor(context, R.color.color_black_33), 18, 16);
        // Showing a dialog for a finishing activity can fail, so the method returns with the
        // dialog built but not shown.
        if (mActivity.isFinishing()) {
            return;
        }
        bottomSelectDialog.show();
        // Window attributes are changed after show(). Padding is cleared and width set to
        // MATCH_PARENT so the sheet spans the screen width.
        Window dialogWindow = bottomSelectDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The delay list can hold up to 31 entries (0 to 60 in steps of 2), so it gets a fixed
        // 300dp height; the other lists are short and wrap their content.
        if (type == 1) {
            lp.height = DensityUtils.dp2px(300);
        } else {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        dialogWindow.setAttributes(lp);

    }

}
