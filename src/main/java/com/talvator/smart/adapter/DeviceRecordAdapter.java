/*
 * Binds device record rows, each either a day header or a timed entry, by showing one of two
 * layouts in the same row view. A row whose content equals the localized History_wrong_data text
 * shows only the date. Any other row shows its time, its text, and colours and a dot that depend
 * on whether its type is 2.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.DeviceRecordingBean;
import com.talvator.smart.utils.DateUtils;

import java.util.List;

/**
 * A device's record timeline. A row whose text is the list header (History_wrong_data) starts a
 * day and shows that day's date; the others show their time and text, abnormal ones (type 2) in
 * red.
 */
public class DeviceRecordAdapter extends BaseRecycleAdapter<DeviceRecordingBean> {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "HH:mm:ss";

    public DeviceRecordAdapter(Context context, List<DeviceRecordingBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(BaseViewHolder holder, DeviceRecordingBean data, int position) {
        View llDate = holder.getView(R.id.ll_record_date);
        View llRecord = holder.getView(R.id.ll_record_content);
        // The record time is turned from milliseconds into whole seconds as a string, which is
        // what is passed to timeStamp2Date in both branches.
        String seconds = String.valueOf(data.getTime() / 1000);
        // Both layouts' visibility is set in each branch because holders are recycled between
        // header and entry rows. Returning early leaves the entry views untouched while they are
        // hidden.
        if (context.getResources().getString(R.string.History_wrong_data).equals(data.getContent())) {
            llDate.setVisibility(View.VISIBLE);
            llRecord.setVisibility(View.GONE);
            holder.setText(R.id.tv_record_date, DateUtils.timeStamp2Date(seconds, DAY));
            return;
        }
        llDate.setVisibility(View.GONE);
        llRecord.setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_record_time, DateUtils.timeStamp2Date(seconds, TIME));
        TextView tvContent = holder.getView(R.id.tv_record_content);
        tvContent.setText(data.getContent());
        // Only type 2 is abnormal. Every other type gets the normal colour and dot.
        boolean abnormal = data.getType() == 2;
        tvContent.setTextColor(ContextCompat.getColor(context, abnormal ? R.color.record_abnormal_ui : R.color.record_normal_ui));
        holder.setBackgroundResource(R.id.v_record_dot, abnormal ? R.drawable.oval_record_abnormal_ui : R.drawable.oval_record_normal_ui);
    }
}
