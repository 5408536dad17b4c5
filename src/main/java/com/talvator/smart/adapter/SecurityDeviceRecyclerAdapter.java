/*
 * Shows security devices with name, online state, a type icon and a check image on the right. The
 * device type from FbDeviceUtils supplies both the fallback name and the icon index. The check
 * image depends on a flag set only through notifyDataSetChanged(boolean), and the last row gets a
 * different divider.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SecurityDeviceBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;

import java.util.List;

public class SecurityDeviceRecyclerAdapter extends BaseRecycleAdapter<SecurityDeviceBean> {

    List<SecurityDeviceBean> mDataList;
    /**
     * When true every row shows the checked image regardless of zone type.
     */
    private boolean mSecurity = false;


    public SecurityDeviceRecyclerAdapter(Context context, List<SecurityDeviceBean> dataList,
                                         int layoutId) {
        super(context, dataList, layoutId);
        mDataList = dataList;
    }

    @Override
    public void bindData(BaseViewHolder holder, SecurityDeviceBean data, int position) {

        View viewLine = holder.getView(R.id.v_line);
        View viewFillLine = holder.getView(R.id.v_fill_line);

        DeviceBean deviceBean = data.getDeviceBean();
        String name = deviceBean.getName();
        int online = deviceBean.getOnline();
         FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(
                deviceBean.getDeviceid(), deviceBean.getZonetype(),
                deviceBean.getSnid(), deviceBean.getUuid());

        // An empty name falls back to the type's default name; the name must not be null here.
        if (name.isEmpty()) {
            holder.setText(R.id.tv_up_text, deviceType.getDefaultName());
        } else {
            holder.setText(R.id.tv_up_text, deviceBean.getName());
        }
        // Only 0 counts as offline; any other value shows online.
        if (online == 0) {
            holder.setText(R.id.tv_down_text, context.getResources().getString(R.string.device_off_line));
        } else {
            holder.setText(R.id.tv_down_text, context.getResources().getString(R.string.device_on_line));
        }

        // Types are 1-based while the icon array is 0-based, so type 1 uses index 0.
        holder.setImageResource(R.id.iv_left_image, FbImagesUtils.deviceIconArrPre[deviceType.getType() - 1]);

        ImageView imageView = (ImageView) holder.getView(R.id.img_right);
        if (mSecurity) {
            imageView.setImageResource(R.mipmap.icon_security_checkthe);
        } else {
            // With the flag off, zone types 40, 32769, 43 and 44 still show the checked image, and
            // all others show the _pre variant.
            int devicezonetype = data.getDeviceBean().getZonetype();
            switch (devicezonetype) {
                case 40:
                case 32769:
                case 43:
                case 44:
                    imageView.setImageResource(R.mipmap.icon_security_checkthe);
                    break;
                default:
                    imageView.setImageResource(R.mipmap.icon_security_checkthe_pre);
                    break;
            }
        }

        // The last row shows the fill line instead of the normal divider; both views are set on
        // every bind, so a rebound row always gets the right one.
        if (position == mDataList.size() - 1) {
            viewFillLine.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.GONE);
        } else {
            viewFillLine.setVisibility(View.GONE);
            viewLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the flag first so the rebind that follows reads the new value.
     */
    public final void notifyDataSetChanged(boolean choose) {
        mSecurity = choose;
        super.notifyDataSetChanged();
    }
}
