/*
 * Binds home-screen smart scene rows: name, trigger icon, scene icon, device count, and up to nine
 * device icon slots. Tapping a row opens SmartScenesActivity with the row's scene bean, unless the
 * current home's permission value is 1, which shows a no-permission message instead. A separate
 * trigger button, visible only for scene type 1, starts the scene through the device SDK. It
 * reports success or failure with a short toast.
 */
package com.talvator.smart.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.base.BaseRecycleAdapter;
import com.talvator.smart.base.BaseViewHolder;
import com.talvator.smart.bean.SmartModeBean;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbImagesUtils;
import com.talvator.smart.utils.FbSPUtils;
import com.talvator.smart.view.activity.smart.SmartScenesActivity;

import java.util.List;

/**
 * 首页智能场景列表的recycleview顯示適配器
 */
public class SmartScenesListRecycleAdapter extends BaseRecycleAdapter<SmartModeBean>{
    private static final String TAG = "SmartScenesListRecycleA";
    //智能场景bundle的key
    public static final String SCENES_INFO = "com.talvator.scenes_info";
    private Context context;
    public SmartScenesListRecycleAdapter(Context context, List<SmartModeBean> list, int layoutId) {
        super(context, list, layoutId);
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, SmartModeBean data, int position) {
        //设置智能场景名字
        holder.setText(R.id.tv_scenes_name,data.getScenesName());
        //设置触发图标
        holder.setImageResource(R.id.iv_action,data.getModeActionImg());
        //设置智能场景icon
        ImageView ivScenesIcon = (ImageView)holder.getView(R.id.iv_scenes);
        // getScenesImage() is used directly as an index into homeSmallIcons, so it must be 0-based
        // and within that array.
        ivScenesIcon.setImageResource(FbImagesUtils.homeSmallIcons[data.getScenesImage()]);
        //设置设备数量
        holder.setText(R.id.tv_device_sum,data.getDeviceNum());

        //设备图标
        ImageView iv_device1 = (ImageView)holder.getView(R.id.iv_device1);
        ImageView iv_device2 = (ImageView)holder.getView(R.id.iv_device2);
        ImageView iv_device3 = (ImageView)holder.getView(R.id.iv_device3);
        ImageView iv_device4 = (ImageView)holder.getView(R.id.iv_device4);
        ImageView iv_device5 = (ImageView)holder.getView(R.id.iv_device5);
        ImageView iv_device6 = (ImageView)holder.getView(R.id.iv_device6);
        ImageView iv_device7 = (ImageView)holder.getView(R.id.iv_device7);
        ImageView iv_device8 = (ImageView)holder.getView(R.id.iv_device8);
        ImageView iv_device9 = (ImageView)holder.getView(R.id.iv_device9);
        // Only scene type 1 shows the trigger button. INVISIBLE keeps the button's space, so rows
        // of both kinds line up.
        if (data.getSceneType() != 1){
            holder.setVisibility(R.id.iv_click,View.INVISIBLE);
        }else {
            holder.setVisibility(R.id.iv_click,View.VISIBLE);
        }

        // All nine slots are hidden first, so a recycled holder does not keep icons from a scene
        // that had more devices. The loop then reveals one slot per image.
        iv_device1.setVisibility(View.INVISIBLE);
        iv_device2.setVisibility(View.INVISIBLE);
        iv_device3.setVisibility(View.INVISIBLE);
        iv_device4.setVisibility(View.INVISIBLE);
        iv_device5.setVisibility(View.INVISIBLE);
        iv_device6.setVisibility(View.INVISIBLE);
        iv_device7.setVisibility(View.INVISIBLE);
        iv_device8.setVisibility(View.INVISIBLE);
        iv_device9.setVisibility(View.INVISIBLE);

        // For example, an array of three images fills slots 1 to 3 and leaves slots 4 to 9 hidden.
        // Indexes above 8 match no case and are skipped.
        for (int i = 0; i < data.getDeviceImage().length; i++) {
            switch (i){
                case 0:
                    iv_device1.setImageResource(data.getDeviceImage()[i]);
                    iv_device1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_device2.setImageResource(data.getDeviceImage()[i]);
                    iv_device2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_device3.setImageResource(data.getDeviceImage()[i]);
                    iv_device3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    iv_device4.setImageResource(data.getDeviceImage()[i]);
                    iv_device4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    iv_device5.setImageResource(data.getDeviceImage()[i]);
                    iv_device5.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    iv_device6.setImageResource(data.getDeviceImage()[i]);
                    iv_device6.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    iv_device7.setImageResource(data.getDeviceImage()[i]);
                    iv_device7.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    iv_device8.setImageResource(data.getDeviceImage()[i]);
                    iv_device8.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    iv_device9.setVisibility(View.VISIBLE);
                    break;


            }
        }

        holder.setCommonClickListener(new BaseViewHolder.onItemCommonClickListener() {
            @Override
            public void onItemClickListener(int position) {
                //判断是否有管理员权限
                if (FbSPUtils.getInstance().getCurrentHomeInfo().getPermission()==1){
                    Toast.makeText(context,context.getResources().getString(R.string.no_permission),Toast.LENGTH_SHORT).show();
                    return;
                }
                // The holder captured from bindData is used to clear any pressed state on the
                // trigger button before the next screen opens.
                final ImageView ivClick = (ImageView) holder.getView(R.id.iv_click);
                ivClick.setPressed(false);
                Intent intent = new Intent(context, SmartScenesActivity.class);
                intent.putExtra("scenes",2);
                // data is the item this holder was bound to when the listener was set; it is not
                // looked up by the click position.
                intent.putExtra(SCENES_INFO,data);
                context.startActivity(intent);
            }
            //item长按监听
            @Override
            public void onItemLongClickListener(int position) {

            }
        });

        holder.setOnClickListener(R.id.iv_click, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //场景触发
                TalvaTorSdk.getDeviceInstance().startScene(data.getScenesId(), new OnDeviceResultCallback() {
                    @Override
                    public void onSuccess(String... strings) {
                        Log.e(TAG, "startScene...onSuccess: "+strings[0]);
                        Toast.makeText(context,"触发场景成功",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(String code, String error) {
                        // Only the log carries the error code and text; the user sees a fixed
                        // failure message.
                        Log.e(TAG, "startScene...onError: "+code+"..."+error);
                        Toast.makeText(context,"触发场景失败",Toast.LENGTH_SHORT).show();

                    }
                });

            }
        });
    }


}
