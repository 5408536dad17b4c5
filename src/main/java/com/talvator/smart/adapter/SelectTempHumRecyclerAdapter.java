/*
 * Lists candidate devices for the indoor temperature/humidity reminder or the PM2.5 reminder,
 * chosen by the type string given at construction. Each row shows the device name, falling back to
 * the device type's default name when the name is empty. It also shows an icon, and a default
 * label when the device's uid equals the uid stored in FbSPUtils for that type. Tapping a row
 * stores the chosen uid locally and then finishes the host activity. For the temperature/humidity
 * type, the tap also sends the device to the remote user settings.
 */
package com.talvator.smart.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.TempHumDeviceBean;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.user.bean.bean.SettingInfoBean;
import com.talvator.smart.user.callback.OnResultCallback;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.FbSPUtils;

import java.util.List;

/**
 * 选择室内温湿度 或者 PM2.5 提醒适配器
 */
public class SelectTempHumRecyclerAdapter extends BaseRecycleAdapter<TempHumDeviceBean>{

    private static final String TAG = "SelectTempHumRecyclerAd";
    /**
     * This is the same list handed to the base adapter, and the click handler looks devices up in
     * it by position.
     */
    private List<TempHumDeviceBean> mDataList;//数据列表
    Activity mActivity = null;
    /**
     * Compared against "com.talvator.my_temp_hum" and "com.talvator.my_pm". In bindData, any value
     * other than the first takes the PM branch for the default label. mType must not be null,
     * since equals is called on it.
     */
    String mType;

    public SelectTempHumRecyclerAdapter(Activity activity, List<TempHumDeviceBean> list, int layoutId,String type) {
        super(activity, list, layoutId);
        mDataList = list;
        mActivity = activity;
        mType = type;
    }

    @Override
    public void bindData(BaseViewHolder holder, TempHumDeviceBean test, int position) {
        View leftLine = holder.getView(R.id.v_left);
        View fillLine = holder.getView(R.id.v_fill);
        TextView tvDefaultShow = (TextView) holder.getView(R.id.tv_default_show);

        DeviceBean bean = test.getDeviceBean();
        String name = bean.getName();
        // The device type is derived from four device fields and supplies both the fallback name
        // and the icon index.
        FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(bean.getDeviceid(), bean.getZonetype(), bean.getSnid(), bean.getUuid());
        if (name.isEmpty()) {
            holder.setText(R.id.tv_left, deviceType.getDefaultName());
        }else {
            holder.setText(R.id.tv_left, bean.getName());
        }
        // getType() is treated as 1-based here: type 1 maps to index 0 of deviceIconArrPre.
        holder.setImageResource(R.id.iv_left, FbImagesUtils.deviceIconArrPre[deviceType.getType()-1]);
        if(mType.equals("com.talvator.my_temp_hum")){
            Log.e(TAG, "bindData: 温湿度"+bean.getDeviceuid());
            //如果设置的设备是该设备就显示默认
            if(FbSPUtils.getInstance().getTempHumDeviceUid().equals(bean.getDeviceuid())){
                tvDefaultShow.setVisibility(View.VISIBLE);
            }   else {
                tvDefaultShow.setVisibility(View.GONE);
            }
        }else {
            Log.e(TAG, "bindData: pm2.5"+bean.getDeviceuid());
            //如果设置的设备是该设备就显示默认
            if(FbSPUtils.getInstance().getPMDeviceUid().equals(bean.getDeviceuid())){
                tvDefaultShow.setVisibility(View.VISIBLE);
            }   else {
                tvDefaultShow.setVisibility(View.GONE);
            }
        }


        //设置是否是最后一项
        if (position == mDataList.size() - 1) {
            fillLine.setVisibility(View.VISIBLE);
            leftLine.setVisibility(View.GONE);
        } else {
            fillLine.setVisibility(View.GONE);
            leftLine.setVisibility(View.VISIBLE);
        }


        // A new listener is set on each bind. It receives the position from the holder and uses it
        // to look the device up in mDataList.
        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {

            @Override
            public void onItemClickListener(int position) {

                Log.e(TAG, "onItemClickListener" + mDataList.get(position) .getDeviceBean().getDeviceuid());
                // Only the temperature and humidity choice has a remote setting (the humidity
                // device); the local save below depends on the type.
                if (mType.equals("com.talvator.my_temp_hum")) {
                    // The callback only logs the outcome. The local save and finish below run
                    // right after the call and do not depend on its result.
                    TalvaTorSdk.getUserInstance().setSettingInfo(new SettingInfoBean().setHumidityDevice(mDataList.get(position).getDeviceBean()), new OnResultCallback() {
                        @Override
                        public void onSuccess(String... s) {
                            Log.e(TAG, "setSettingInfo...onSuccess: ");
                        }

                        @Override
                        public void onError(String code, String error) {
                            Log.e(TAG, "setSettingInfo...onError: "+code+"..."+error);
                        }
                    });
                }
                // A type that matches neither value saves nothing and still closes the screen.
                if (mType.equals("com.talvator.my_temp_hum")) {
                    FbSPUtils.getInstance().saveTempHumDevice(mDataList.get(position).getDeviceBean().getDeviceuid());
                } else if (mType.equals("com.talvator.my_pm")) {//PM
                    FbSPUtils.getInstance().savePMDevice(mDataList.get(position).getDeviceBean().getDeviceuid());
                }
                mActivity.finish();
            }

            //item长按监听
            @Override
            public void onItemLongClickListener(int position) {

            }
        });
    }
}
