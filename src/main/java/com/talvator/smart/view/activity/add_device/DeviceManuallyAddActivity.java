/*
 * Shows the manual device-adding screen: a grid of device categories, links to voice-assistant
 * guide pages, and buttons for batch search and code scanning. A grid click maps the tapped
 * position to a series screen or the generic start screen, passing the position as type and the
 * localized category name. Position 14 opens a web page instead, and position 13 only shows a
 * not-yet-available toast. The icon and text arrays feed the grid adapter and the click handler
 * together, so their order defines which category each position means.
 */
package com.talvator.smart.view.activity.add_device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvator.smart.R;
import com.talvator.smart.adapter.RoomAdapter;
import com.talvator.smart.base.BaseToolBarActivity;
import com.talvator.smart.listener.OnNoDoubleClickListener;
import com.talvator.smart.presenter.DeviceManuallyAddPresenter;
import com.talvator.smart.presenter.presenter_interface.DeviceManuallyAddPresenterIF;
import com.talvator.smart.utils.StatusBarColor;
import com.talvator.smart.view.activity.ScanActivity;
import com.talvator.smart.view.activity.web.WebActivity;
import com.talvator.smart.view.view_interface.DeviceManuallyAddViewIF;
import com.talvator.smart.widget.contact.MyGridView;

/**
 * 手动添加
 */

public class DeviceManuallyAddActivity extends BaseToolBarActivity implements DeviceManuallyAddViewIF {
    /**
     * Request code used when the scan button starts ScanActivity for a result.
     */
    public static final int REQUEST_CODE = 111;

    /**
     * Guide pages opened in WebActivity through the com.talvator.WEB_TYPE extra. Each text link
     * below and grid position 14 passes one of these constants.
     */
    public static final String TM_WEB = "http://dev.vendor-portal.example/hui/4.html";

    public static final String GG_HOME_WEB = "http://dev.vendor-portal.example/hui/5.html";

    public static final String AMAZON_WEB = "http://dev.vendor-portal.example/hui/6.html";

    public static final String XB_WEB = "http://dev.vendor-portal.example/hui/7.html";

    public static final String XIAOAI_WEB = "https://dev.vendor-portal.example/hui/xiaoai.html";

    public static final String BACKGROUND_MUSIC = "https://dev.vendor-portal.example/hui/ten.html";

    @BindView(R.id.tv_Lynx_Elf)
    TextView tvLynxElf;
    @BindView(R.id.tv_google_home)
    TextView tvGoogleHome;
    @BindView(R.id.tv_xb)
    TextView tvXb;
    @BindView(R.id.tv_amazon)
    TextView tvAmazon;
    @BindView(R.id.tv_XiaoAi)
    TextView tvXiaoAi;
    @BindView(R.id.gv_device)
    MyGridView gvDevice;
    @BindView(R.id.btn_add_batches)
    Button btnAddBatches;
    @BindView(R.id.btn_add_scan)
    Button btnAddScan;
    @BindView(R.id.sv_scrollview)
    ScrollView svScrollview;

    /**
     * Grid icons, index-aligned with textDevice: entry i here and entry i there describe the same
     * category. Both arrays keep 15 entries in the same order because the click switch uses
     * positions 0 to 14.
     */
    int[] deviceImages = {
            R.mipmap.icon_home_homelock_pre,
            R.mipmap.icon_home_bedroomswitch_pre,
            R.mipmap.icon_home_fiveholplug_pre,
            R.mipmap.icon_sensor,
            R.mipmap.icon_home_infraredtreasure_pre,
            R.mipmap.icon_air_conditioningcontroller,
            R.mipmap.icon_curtainmotor,
            R.mipmap.icon_watervalve,
            R.mipmap.icon_intelligentlighting,
            R.mipmap.icon_smartmetering,
            R.mipmap.icon_clotheshorse,
            R.mipmap.icon_pushthewindowcleaner,
            R.mipmap.icon_thermostat,
            R.mipmap.icon_securitycontroller,
            R.mipmap.icon_backgroundmusic
    };
    /**
     * Category names shown under the icons. The click handler also reads textDevice[position] to
     * pass the name on, so a position outside this array would throw.
     */
    int[] textDevice = {
            R.string.device_smart_lock,
            R.string.device_Smart_switch,
            R.string.device_socket,
            R.string.device_sensor,
            R.string.device_infrared,
            R.string.device_air,
            R.string.device_curtain,
            R.string.device_Valve_manipulator,
            R.string.Intelligent_lighting,
            R.string.Smart_metering,
            R.string.Drying_rack,
            R.string.Window_pusher,
            R.string.thermostat,
            R.string.Security_controller,
            R.string.Background_music
    };

    /**
     * Presenter bound to this view when the activity object is built.
     */
    DeviceManuallyAddPresenterIF deviceManuallyAddPresenterIF = new DeviceManuallyAddPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_manually_add;
    }

    @Override
    public void initBase() {
    }

    @Override
    public void initView() {
        // Switches the status bar to light mode with the white colour resource, then sets the
        // title and fills the grid from the two arrays.
        StatusBarColor.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.color_white_ff));
        setTopTitle(getResources().getString(R.string.device_add));
        gvDevice.setAdapter(new RoomAdapter(this, deviceImages, textDevice));
    }

    @Override
    public void initListener() {
        // The five text links differ only in which URL constant they put into the
        // com.talvator.WEB_TYPE extra for WebActivity.
        tvLynxElf.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(DeviceManuallyAddActivity.this, WebActivity.class);
                intent.putExtra("com.talvator.WEB_TYPE", TM_WEB);
                startActivity(intent);
            }
        });
        tvGoogleHome.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(DeviceManuallyAddActivity.this, WebActivity.class);
                intent.putExtra("com.talvator.WEB_TYPE", GG_HOME_WEB);
                startActivity(intent);
            }
        });
        tvXb.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(DeviceManuallyAddActivity.this, WebActivity.class);
                intent.putExtra("com.talvator.WEB_TYPE", XB_WEB);
                startActivity(intent);
            }
        });
        tvAmazon.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(DeviceManuallyAddActivity.this, WebActivity.class);
                intent.putExtra("com.talvator.WEB_TYPE", AMAZON_WEB);
                startActivity(intent);
            }
        });
        tvXiaoAi.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(DeviceManuallyAddActivity.this, WebActivity.class);
                intent.putExtra("com.talvator.WEB_TYPE", XIAOAI_WEB);
                startActivity(intent);
            }
        });
        // The toolbar back icon simply closes this screen.
        setTopLeftButton(R.mipmap.icon_return, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        gvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Null means there is no screen to open. The check after the switch uses this to
                // decide between starting an activity and showing the toast.
                Class activity = null;
                Log.e("BaseToolBarActivity", "onItemClick: " + position);
                // Positions follow the array order. Categories without their own series screen use
                // DeviceStartAddActivity, as does any position outside 0 to 14 through the default
                // branch.
                switch (position) {
                    case 0://智能门锁
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 1://智能开关
                        activity = SwitchSeriesActivity.class;
                        break;
                    case 2://插座
                        activity = SocketSeriesActivity.class;
                        break;
                    case 3://传感器
                        activity = SensorSeriesActivity.class;
                        break;
                    case 4://红外宝
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 5://空调控制器
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 6://窗帘电机
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 7://水阀操作器
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 8://智能照明
                        activity = IntelligentLightingSeriesActivity.class;
                        break;
                    case 9://智能计量
                        activity = SmartMeteringSeriesActivity.class;
                        break;
                    case 10://晾衣架
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 11://推窗器
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 12://温控器
                        activity = DeviceStartAddActivity.class;
                        break;
                    case 13://安防控制器
                        // The security controller leaves activity null, so after the switch the
                        // user only sees the Not_open_yet toast.
                        break;
                    case 14://背景音乐
                        // Background music opens its web page here and keeps activity null. The
                        // position != 14 test below stops the toast from also appearing.
                        activity = null;
                        Intent intent = new Intent(DeviceManuallyAddActivity.this, WebActivity.class);
                        intent.putExtra("com.talvator.WEB_TYPE", BACKGROUND_MUSIC);
                        startActivity(intent);
                        break;
                    default:
                        activity = DeviceStartAddActivity.class;
                        break;
                }
                // Example: position 2 starts SocketSeriesActivity with type 2 and the socket name
                // string, while position 0 starts DeviceStartAddActivity with type 0 and the smart
                // lock name. Series screens and the generic start screen all receive the same two
                // extras.
                if (activity != null) {
                    Intent intent = new Intent(mActivity, activity);
                    intent.putExtra("type", position);
                    intent.putExtra("com.talvator.add_device_name", getResources().getString(textDevice[position]));
                    startActivity(intent);
                } else if (position != 14) {
                    showToast(getResources().getString(R.string.Not_open_yet));
                }
            }
        });

        // Batch adding reuses the search screen, which requests a search as soon as its data setup
        // runs.
        btnAddBatches.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(DeviceManuallyAddActivity.this, DeviceSearchActivity.class);
                startActivity(intent);
            }
        });
        btnAddScan.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Scanning is started for a result with REQUEST_CODE, and the intent is built with
                // the application context.
                Intent intent = new Intent(getApplication(), ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    @Override
    public void initData() {
        // 滚动到顶部
        svScrollview.smoothScrollTo(0, 1);
    }
}
