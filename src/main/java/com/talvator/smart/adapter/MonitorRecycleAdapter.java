/*
 * Binds each monitor device row: the online status text, colour and dot, the device name, and a
 * preview picture read from external storage by row position. Each bind sets three click handlers
 * on the row. The preview button starts live video through a new ITHKVideoView. The replay area
 * passes the row position to the onClickVideoListener given at construction. The settings area
 * opens MonitorSettingActivity with the device bean and position, and the public index field holds
 * the last row whose preview was tapped.
 */
package com.talvator.smart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.view.activity.monitor.MonitorSettingActivity;
import com.talvator.smart.view.activity.monitor.bean.MonitorNewDeviceBean;
import com.solrinor.bean.CameraModelBean;
import com.solrinor.camera.control.ITHKVideoView;

import java.io.File;
import java.util.List;

/**
 * 监控页面设备列表
 */
public class MonitorRecycleAdapter extends BaseRecycleAdapter<MonitorNewDeviceBean.DeviceListBean> {
    public static final String MONITOR_ATTRIBUTE = "com.talvator.minotor_attribute";
    private static final String TAG = "MonitorRecycleAdapter";
    private Context mContext;
    private ITHKVideoView ithkVideoView;
    /**
     * Position of the last row whose preview button was tapped, written in the click handler and
     * readable by callers; it starts at 0 until the first tap.
     */
    public int index;

    /**
     * Gets the row position when a replay area is tapped; it is supplied once in the constructor
     * and shared by all rows.
     */
    private onClickVideoListener clickVideoListener;

    /**
     * 播放摄像机
     */
    public interface onClickVideoListener {
        /**
         * Called with the adapter position of the row whose replay area was tapped.
         */
        void onClickVideo(int index);
    }

    public MonitorRecycleAdapter(Context context, List<MonitorNewDeviceBean.DeviceListBean> list, int itemLayoutId, onClickVideoListener clickVideoListener) {
        super(context, list, itemLayoutId);
        this.mContext = context;
        ithkVideoView = new ITHKVideoView(mContext);
        this.clickVideoListener = clickVideoListener;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void bindData(BaseViewHolder holder, final MonitorNewDeviceBean.DeviceListBean bean, final int position) {
        TextView gid_onlineStatus = holder.getView(R.id.tv_online_status);
        String onLindStatus = null;

        // Only status 0 counts as offline; any other value, not just 1, takes the online branch.
        if (bean.getStatus() == 0) {// 设备状态【1在线 0不在线】
            onLindStatus = context.getString(R.string.off_line);
            gid_onlineStatus.setTextColor(context.getResources().getColor(R.color.color_grey_aa));
            holder.setBackgroundResource(R.id.tv_online_status_dot, R.drawable.shape_home_oval_gray);
        } else {
            onLindStatus = context.getString(R.string.on_line);
            gid_onlineStatus.setTextColor(context.getResources().getColor(R.color.color_point_green_4b));
            holder.setBackgroundResource(R.id.tv_online_status_dot, R.drawable.shape_home_oval_green);
        }
        holder.setText(R.id.tv_online_status, onLindStatus);
        holder.setText(R.id.tv_monitor_name, bean.getName());

        ImageView iv_preview_background = (ImageView) holder.getView(R.id.iv_preview_background);

        // The preview is looked up by row position, so row 3 reads monitorpicture/3.jpg under the
        // external storage root.
        if (new File(Environment.getExternalStorageDirectory() + "/monitorpicture/", position + ".jpg").exists()) {
            // BitmapFactory.decodeFile returns null when the file cannot be decoded, and the view
            // is then left with no image.
            Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/monitorpicture/" + position + ".jpg");
            iv_preview_background.setImageBitmap(bitmap);
        } else {
            // Clear any bitmap left on a recycled view, then show the default picture as background.
            iv_preview_background.setImageDrawable(null);
            iv_preview_background.setBackgroundResource(R.mipmap.device_img);
        }
        holder.setOnClickListener(R.id.iv_preview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                index = position;
                CameraModelBean cameraModelBean = new CameraModelBean();
                // Speaker and microphone flags are set to "0" on every tap; only the shake flag
                // depends on the device.
                cameraModelBean.setHideSpeaker("0");
                cameraModelBean.setHideMicrophone("0");
                // Any getIsShake value other than "1" maps to "0".
                if (bean.getIsShake().equals("1")) {
                    //远程双向
                    cameraModelBean.setIsShake("1");
                } else {
                    //0表单向视频
                    cameraModelBean.setIsShake("0");
                }
                // Each tap builds a fresh ITHKVideoView on the bound context; the device's sid and
                // name select what is played.
                new ITHKVideoView(context).playRealTimeVideoOfDeviceNew(bean.getSid(), bean.getName(), cameraModelBean);
            }
        });


        holder.setOnClickListener(R.id.ll_camera_replay, new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // This is the position captured at the last bind, not one read at click time.
                int i = position;
                clickVideoListener.onClickVideo(i);
            }
        });


        //设置
        holder.setOnClickListener(R.id.ll_camera_setting, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到设置页面
                Intent intent = new Intent(mContext, MonitorSettingActivity.class);
                // The keys "cemera" and "index" are what the settings screen receives, so renaming
                // them changes what that screen gets.
                intent.putExtra("cemera", bean);
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            }
        });

    }
}
