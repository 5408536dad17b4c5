/*
 * Shows one device row on the home screen and, in switch mode, lets the user toggle the device
 * through the SDK. Construction inflates the row layout into this LinearLayout and caches its
 * child views. setDeviceInfo must then be called for each bound device to fill in the name, status
 * text, icon and either the switch or the selection marker. The displayMode argument picks one of
 * three looks: 0 has a working switch, 1 shows a selection mark, and 2 shows the switch state
 * without acting on taps. A tap in mode 0 sends the inverse of the device's stored on/off value
 * and, on success, flips both the stored value and the switch image.
 */
package com.talvator.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvator.smart.R;
import com.talvator.smart.device.bean.DeviceBean;
import com.talvator.smart.device.bean.DeviceInfo;
import com.talvator.smart.device.callback.OnDeviceResultCallback;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.sdk.TalvaTorSdk;
import com.talvator.smart.utils.FbDeviceUtils;
import com.talvator.smart.utils.FbImagesUtils;

public class ItemHomeDeviceView extends LinearLayout {

    /**
     * Kept from init because setDeviceInfo and its click and SDK callbacks use it later for colors
     * and toasts.
     */
    Context context;
    String titleStr;
    TextView tv_device_name, tv_device_status, tv_device_icon, tv_device_switch;
    ImageView iv_device_select;

    public ItemHomeDeviceView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemHomeDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemHomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemHomeDeviceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * All four constructors call this; attrs is null when the view is built from code. Inflating
     * with this as the root attaches the layout's views as children, which must happen before
     * initWidget looks them up by id.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.combination_item_home_device, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView);
        initWidget(a);
    }


    /**
     * Each id must exist in the inflated layout, otherwise the field stays null and setDeviceInfo
     * fails on first use.
     */
    private void initWidget(TypedArray a) {
        tv_device_name = (TextView) findViewById(R.id.tv_device_name);
        tv_device_status = (TextView) findViewById(R.id.tv_device_status);
        tv_device_icon = (TextView) findViewById(R.id.tv_device_icon);
        tv_device_switch = (TextView) findViewById(R.id.tv_device_switch);
        iv_device_select = (ImageView) findViewById(R.id.iv_device_select);
    }

    /**
     * getType() minus one indexes the icon arrays, so type 1 selects the first icon; the type must
     * be at least 1 and within the arrays' length. deviceItem is final because the listener and
     * SDK callbacks below read and update it after this method returns. A displayMode other than
     * 0, 1 or 2 only sets the name.
     */
    public void setDeviceInfo(final DeviceBean deviceItem, int displayMode) {
        FbDeviceUtils.DeviceType deviceType = FbDeviceUtils.getDeviceType(deviceItem.getDeviceid(),
                deviceItem.getZonetype(), deviceItem.getSnid(), deviceItem.getUuid());
        tv_device_name.setText(deviceItem.getName());
        switch (displayMode) {
            case 0:
                tv_device_switch.setVisibility(View.VISIBLE);
                iv_device_select.setVisibility(View.GONE);
                tv_device_switch.setClickable(true);
                tv_device_switch.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // When the device is offline (getOnline() == 0), the tap sends nothing and
                        // gives no feedback.
                        if (deviceItem.getOnline() != 0) {
                            // The target is the inverse of getOnoff(): 0 becomes 1, and any
                            // non-zero value becomes 0.
                            int value = 1;
                            if (deviceItem.getOnoff() == 0) {
                                value = 1;
                            } else {
                                value = 0;
                            }
                            // 1027: acousto-optic alarm
                            if (deviceItem.getDeviceid() == 1027) {
                                // Both arguments follow the current state: when the device is off
                                // (0), the call sends ant 1 and alarm 60; when it is on, it sends
                                // 0 and 0.
                                int alarm = 0;
                                if (deviceItem.getOnoff() == 0) {
                                    alarm = 60;
                                } else {
                                    alarm = 0;
                                }
                                int ant = 0;
                                if (deviceItem.getOnoff() == 0) {
                                    ant = 1;
                                } else {
                                    ant = 0;
                                }
                                TalvaTorSdk.getDeviceInstance().setAcoustoOpticAlarmValue(deviceItem.getUuid(), ant, alarm, new OnDeviceResultCallback() {
                                    @Override
                                    public void onSuccess(String... strs) {
                                        // getOnoff() is read again when the response arrives, so
                                        // the flip starts from whatever the item holds then. For
                                        // example, an item at 0 becomes 1 and gets the pressed
                                        // switch image.
                                        if (deviceItem.getOnoff() != 0) {
                                            tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch);
                                            deviceItem.setOnoff(0);
                                        } else {
                                            tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch_pre);
                                            deviceItem.setOnoff(1);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        // On failure, neither the stored state nor the image
                                        // changes, so the row keeps showing the previous state.
                                        Toast.makeText(context, getResources().getString(R.string.request_failure), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                // Sends "0" when the device is on, and otherwise value, which is
                                // "1" at this point; the item's name is also copied onto the
                                // request.
                                DeviceInfo device = new DeviceInfo().setUuid(deviceItem.getUuid()).setValue(deviceItem.getOnoff() != 0 ? "0" : value + "");
                                device.setName(deviceItem.getName());
                                TalvaTorSdk.getDeviceInstance().setDeviceSwitchStatus(device, new OnDeviceResultCallback() {
                                    @Override
                                    public void onSuccess(String... strs) {
                                        // The stored state and the background image change
                                        // together, so the next tap computes its inverse from the
                                        // new value.
                                        if (deviceItem.getOnoff() != 0) {
                                            tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch);
                                            deviceItem.setOnoff(0);
                                        } else {
                                            tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch_pre);
                                            deviceItem.setOnoff(1);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        Toast.makeText(context, getResources().getString(R.string.request_failure), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                });
                // Offline rows use the plain icon array and the color_bg_dd colors, and show the
                // off switch image whatever getOnoff() holds. Online rows use the Pre icon array
                // and color_black_33, and show the pressed switch image when getOnoff() is
                // non-zero.
                if (deviceItem.getOnline() == 0) {
                    tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch);
                    tv_device_icon.setBackgroundResource(FbImagesUtils.deviceIconArr[deviceType.getType() - 1]);
                    tv_device_status.setText(getResources().getString(R.string.off_line));
                    tv_device_status.setTextColor(ContextCompat.getColor(context, R.color.color_bg_dd));
                    tv_device_name.setTextColor(ContextCompat.getColor(context, R.color.color_bg_dd));
                } else {
                    if (deviceItem.getOnoff() != 0) {
                        tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch_pre);
                    } else {
                        tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch);
                    }
                    tv_device_icon.setBackgroundResource(FbImagesUtils.deviceIconArrPre[deviceType.getType() - 1]);
                    tv_device_status.setText(getResources().getString(R.string.on_line));
                    tv_device_status.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                    tv_device_name.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                }
                // Non-switch types get INVISIBLE rather than GONE, so the switch still takes its
                // space and the row lays out like switch rows.
                if (!FbDeviceUtils.isSwitchDevice(deviceType.getType())) {
                    tv_device_switch.setVisibility(View.INVISIBLE);
                }
                break;
            // Selection mode: the mark shows getSelectState() and is not clickable, so the image
            // itself does not handle taps. The icon and colors always use the greyed variant, and
            // only the status text depends on the online state.
            case 1:
                tv_device_switch.setVisibility(View.GONE);
                iv_device_select.setVisibility(View.VISIBLE);
                iv_device_select.setClickable(false);
                tv_device_icon.setBackgroundResource(FbImagesUtils.deviceIconArr[deviceType.getType() - 1]);
                if (deviceItem.getSelectState()) {
                    iv_device_select.setImageResource(R.mipmap.icon_select_pre);
                } else {
                    iv_device_select.setImageResource(R.mipmap.icon_home_roomtoadd_infrareditreasure_check);
                }
                if (deviceItem.getOnline() == 0) {
                    tv_device_status.setText(getResources().getString(R.string.off_line));
                } else {
                    tv_device_status.setText(getResources().getString(R.string.on_line));
                }
                tv_device_status.setTextColor(ContextCompat.getColor(context, R.color.color_bg_dd));
                tv_device_name.setTextColor(ContextCompat.getColor(context, R.color.color_bg_dd));
                break;
            // Display-only mode looks like mode 0 but makes the switch non-clickable and attaches
            // no listener here, so taps on the switch send no request.
            case 2:
                tv_device_switch.setVisibility(View.VISIBLE);
                iv_device_select.setVisibility(View.GONE);
                tv_device_switch.setClickable(false);
                if (deviceItem.getOnline() == 0) {
                    tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch);
                    tv_device_icon.setBackgroundResource(FbImagesUtils.deviceIconArr[deviceType.getType() - 1]);
                    tv_device_status.setText(getResources().getString(R.string.off_line));
                    tv_device_status.setTextColor(ContextCompat.getColor(context, R.color.color_bg_dd));
                    tv_device_name.setTextColor(ContextCompat.getColor(context, R.color.color_bg_dd));
                } else {
                    if (deviceItem.getOnoff() != 0) {
                        tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch_pre);
                    } else {
                        tv_device_switch.setBackgroundResource(R.mipmap.icon_device_switch);
                    }
                    tv_device_icon.setBackgroundResource(FbImagesUtils.deviceIconArrPre[deviceType.getType() - 1]);
                    tv_device_status.setText(getResources().getString(R.string.on_line));
                    tv_device_status.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                    tv_device_name.setTextColor(ContextCompat.getColor(context, R.color.color_black_33));
                }
                if (!FbDeviceUtils.isSwitchDevice(deviceType.getType())) {
                    tv_device_switch.setVisibility(View.INVISIBLE);
                }
                break;
        }
        invalidate();
    }
}
