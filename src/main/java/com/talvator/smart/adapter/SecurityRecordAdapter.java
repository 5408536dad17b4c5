/*
 * Binds each security record row with an alarm icon, the message in red, the time of day, and a
 * date header. The header shows only when the record's day differs from the row above, so
 * consecutive records of one day are grouped under one date. Record times are in milliseconds and
 * are divided by 1000 before formatting. The last row gets a full-width bottom line in place of
 * the normal one.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SecurityRecordBean;
import com.talvator.smart.utils.DateUtils;
import com.talvator.smart.utils.LogUtils;

import java.util.List;

/**
 * 安防记录recycleview顯示適配器
 */
public class SecurityRecordAdapter extends BaseRecycleAdapter<SecurityRecordBean>{
    private static final String TAG = "SecurityRecordAdapter";

    public SecurityRecordAdapter(Context context, List<SecurityRecordBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindData(BaseViewHolder holder, SecurityRecordBean data, int position) {

        holder.setImageResource(R.id.iv_icon,R.mipmap.icon_callthepolice);
        TextView tvMessage = (TextView) holder.getView(R.id.tv_message);
        tvMessage.setText(data.getMessage());
        tvMessage.setTextColor(ContextCompat.getColor(context,R.color.color_red_47));

        // The date string is used both as the header text and as the value compared with the
        // previous row. For example, 1500000000123 ms becomes "1500000000" seconds, so the 123 ms
        // are dropped, which is fine at day and second precision.
        String date = DateUtils.timeStamp2Date(String.valueOf(data.getTime()/1000),"yyyy-MM-dd");//日期
        holder.setText(R.id.tv_time,DateUtils.timeStamp2Date(String.valueOf(data.getTime()/1000),"HH:mm:ss"));
        View lineBottom = holder.getView(R.id.v_line);
        View lineBottomFill = holder.getView(R.id.v_fill_line);
        TextView tvdata = (TextView) holder.getView(R.id.tv_data);
        tvdata.setText(date);
        try {
            boolean isChange = true;
            if (position != 0) {
                // Only the item just above is compared, so records of one day are grouped only
                // when they sit next to each other in dataList.
                String oldDate = DateUtils.timeStamp2Date(String.valueOf(dataList.get(position - 1).getTime() / 1000), "yyyy-MM-dd");
                isChange = !date.equals(oldDate);
            }
            if (isChange){
                tvdata.setVisibility(View.VISIBLE);
            }else {
                tvdata.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(TAG, "bindData: "+e.getMessage());
        }
        try {
            // Only the last row is switched to the full-width bottom line; the other rows are
            // reset, so a recycled holder that once was last loses the filled line.
            if (position == dataList.size() - 1) {//判断是否是该项的最后一项
                //变为填充底部
                lineBottomFill.setVisibility(View.VISIBLE);
                lineBottom.setVisibility(View.GONE);
            } else {
                lineBottomFill.setVisibility(View.GONE);
                lineBottom.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.e(TAG, "bindData: 底部线条显示异常"+e.getMessage());
        }finally {
            // This runs even if either block threw, so the first row always shows its date header.
            if (position == 0){
                tvdata.setVisibility(View.VISIBLE);
            }
        }

    }
}
