/*
 * Plays one camera's live video and lets the user steer and control it. onCreate reads the status,
 * sid, title and model bean from the intent extras and stores the device details in UserInfoBean.
 * initData then builds the layout and starts the connection thread inherited from MediaActivity.
 * Rocker drags, swipes and button taps become commands sent through controlUDPSocket. The popup
 * bars are shown, hidden and re-anchored according to the requested orientation and to whether
 * status is "0", and a main-thread Handler hides them TIME ms after the last interaction. Controls
 * start disabled in initEvent and are enabled only when MyHandleMessage receives the render-start
 * message.
 */
package com.solrinor.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.bean.CameraModelBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.camera.baseView.CgyScrollView;
import com.solrinor.mediaAudio.TalkAudioController;
import com.solrinor.util.Headers;
import com.solrinor.util.MResource;
import com.solrinor.util.MyTool;
import com.solrinor.util.NetChannelUtils;
import com.solrinor.util.UtilParam;
import com.solrinor.util.VersionComparison;
import com.solrinor.widgets.GestureListener;
import com.solrinor.widgets.RockerView;

import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 文件名：RealtimeVideoActivity
 * 功能：Android 监控客户端  实时视频播放控制界面
 */
public class RealtimeVideoActivity extends MediaActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and passed to NetChannelUtils, MyTool and Toast; resource ids
     * themselves are looked up through mContext from the superclass.
     */
    private Context context;
    private View titleView;
    private final static int Start_Media = 4;
    private View controlBarView;
    /**
     * Network class from NetChannelUtils, read once in initData. A value below 2 locks quality to
     * the smooth label, and every later enable or label refresh checks netChannel >= 2.
     */
    private int netChannel;
    private CgyScrollView cgySurfaceView;
    /**
     * What the handler treats as "hide the bars". It is always removed before being re-posted, so
     * at most one is pending and the countdown restarts from the latest interaction.
     */
    private final static int HIDE_CONTROLER = 5;
    /**
     * Posted 100 ms after the screenshot thread finishes; it re-enables both screenshot buttons
     * that were disabled when the shot started.
     */
    private final static int SHOTSUCC = 9;
    /**
     * Posted when external storage is not mounted, by both the screenshot and the recording paths;
     * the handler shows the no-SD-card toast.
     */
    private final static int SHOTFAIL = 10;
    /**
     * Posted 200 ms after a screenshot dismisses the landscape bars; the handler answers it with
     * showControllerPopWindow so the controls come back.
     */
    private final static int HIDE_SHOT = 6;
    /**
     * Posted 100 ms after the talk button goes down and removed on release, so a press shorter
     * than 100 ms never reaches the talking state.
     */
    private final static int TALK_START = 8;
    /**
     * Auto-hide delay in milliseconds for the control bars, so 5 seconds after the last
     * interaction.
     */
    private final static int TIME = 5000;

    private String alarm;

    private String publicStatus;

    Headers header = null;

    /**
     * Views ending in _V belong to the portrait layout or the portrait bar, and those ending in _H
     * to the landscape popups. Each pair is enabled and given images together, so changes to one
     * should be mirrored on the other.
     */
    private View voiceSwitch_LL_V, bitRate_LL_V, voiceSwitch_LL_H, bitRate_LL_H = null, full_LL_H = null;

    private View title_right_ll;

    private View shake_LL_V;

    /**
     * The quality labels carry state: onClick compares their text with the HD, SD and smooth
     * strings to decide whether a choice is already active.
     */
    private TextView bitRateTv_V, bitRateTv_H = null;

    private ImageView voiceImg_V, screenshotImg_V, pushTalkMicImg_V, recordVideo_VB_V, voiceImg_H, pushTalkMicImg_H, recordVideo_VB_H;

    private ImageView fullscreen_img = null;//全屏按钮

    private View parent;

    /**
     * Content views inflated in initData and wrapped by controlerBottom, controlerTop,
     * controlerBottomV and bitRateWindow respectively.
     */
    private View controlTopView = null;
    private View bitRateView = null;
    private View controlBottomVView = null;
    private PopupWindow extralWindow = null;
    private PopupWindow extralWindow2 = null;
    /**
     * Quality picker popup holding tvGQ, tvBQ and tvLC. The idle handler sizes it to bitRateWidth
     * by bitRateHeight from the superclass.
     */
    private PopupWindow bitRateWindow = null;

    private ImageView title_left_img;
    private ImageView title_right_img;
    private View title_left_ll;
    private TextView title_center_txt;

    /**
     * Picker entries for HD, SD and smooth. The active one is coloured itk_d29e28 and the other
     * two white, in onClick, showControllerPopWindow and MyHandleMessage alike.
     */
    private TextView tvGQ = null, tvBQ = null, tvLC = null;
    private View backBtn_H;
    private ImageView fullImg_H = null;
    private ImageView screenshotImg_H = null;

    private static final String TAG = ControlActivity.class.getSimpleName();
    /**
     * Gate for rocker reporting, set by distanceLevelListener. While false, direction() neither
     * changes directionStr nor creates a timer, but a timer already running keeps sending the last
     * command until onFinish.
     */
    private boolean isMove = true;

    /**
     * Sets viewStatus to 1, loads the realtime layout, offsets the title bar and then runs
     * initData(0), which depends on this content view being in place.
     */
    private void initVideoView() {
        viewStatus = 1;
        setContentView(MResource.getIdByName(mContext, "layout", "itk_activity_realtime_video"));
        View view = findViewById(MResource.getIdByName(mContext, "id", "title_layout"));
        // The existing params are copied so the title keeps its width and height; only the top
        // margin changes.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(view.getLayoutParams());

        // From API 19 the title is pushed down by the status bar height so it sits below the
        // tinted status bar; on older versions the margin stays zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        else
            layoutParams.setMargins(0, 0, 0, 0);

        view.setLayoutParams(layoutParams);
        initData(0);
    }

    /**
     * 获取手机通知栏(状态栏)高度
     */
    public int getStatusBarHeight() {
        // Looks up the system dimension by name in the "android" package. getIdentifier returns 0
        // when it is missing, so the method then returns 0 instead of throwing.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Repeating sender for rocker commands. It is created on the first direction callback while
     * moving and cancelled and nulled by handler message 99. The null check in direction() keeps
     * to one timer per drag, and each tick reads directionStr afresh, so a new direction just
     * swaps the command.
     */
    private Timer directionTimer;
    private TimerTask mTimerTask;

    /**
     * Taken from the extras and left null if the extra is absent. initData calls getIsShake on it
     * directly, so this screen needs the extra to start.
     */
    private CameraModelBean cameraModelBean;

    /**
     * True while device audio is playing (listening). It starts false to match the muted icons, is
     * flipped by the voice button and is set true again after a push-to-talk release or message
     * 18.
     */
    private boolean audioState = false;

    /**
     * Content of the landscape bottom bar (controlerBottom), with the landscape screenshot, record
     * and talk buttons.
     */
    private View controlView = null;

    /**
     * 摇杆距离等级监听
     **/
    private RockerView.OnDistanceLevelListener distanceLevelListener = new RockerView.OnDistanceLevelListener() {

        // Only a level above 2 lets drags steer. For example, level 3 enables movement, while
        // level 2 makes direction() ignore the drag.
        @Override
        public void onDistanceLevel(int level) {
            if (level > 2) {
                isMove = true;
            } else {
                isMove = false;
            }
        }
    };

    /**
     * 晃动上报位置的方法
     **/
    private RockerView.OnShakeListener shakeListener = new RockerView.OnShakeListener() {

        // The version is the protocol string with "v" removed, so "v2.5" becomes "2.5". When
        // checkVersion("3.0", version) is false, a drag is framed by turnStart here and turnEnd in
        // onFinish. Auto-hide is cancelled so the bars stay while the user holds the rocker.
        @Override
        public void onStart() {
            String version = UtilParam.getProtocol().replace("v", "");
            cancelDelayHide();
            if (!VersionComparison.checkVersion("3.0", version)) {
                if (controlUDPSocket != null)
                    controlUDPSocket.sendCommandAsync("turnStart");
            }
        }

        @Override
        public void direction(RockerView.Direction direction) {
            // The same version test picks the command family. When checkVersion is false,
            // continuous names ending in "ing" are used; otherwise the plain turnLeft, turnRight,
            // turnUp and turnDown. reverseDirection swaps each pair.
            String version = UtilParam.getProtocol().replace("v", "");
            // 方向反转标志，当前固定为不反转
            final String reverseDirection = "";
            if (isMove) {
                if (direction == RockerView.Direction.DIRECTION_LEFT) {//向左
                    if (!VersionComparison.checkVersion("3.0", version)) {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnRighting";
                        } else {
                            directionStr = "turnLefting";
                        }
                    } else {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnRight";
                        } else {
                            directionStr = "turnLeft";
                        }
                    }
                } else if (direction == RockerView.Direction.DIRECTION_RIGHT) {//向右
                    if (!VersionComparison.checkVersion("3.0", version)) {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnLefting";
                        } else {
                            directionStr = "turnRighting";
                        }
                    } else {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnLeft";
                        } else {
                            directionStr = "turnRight";
                        }
                    }
                } else if (direction == RockerView.Direction.DIRECTION_UP) {//向上
                    if (!VersionComparison.checkVersion("3.0", version)) {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnDowning";
                        } else {
                            directionStr = "turnUping";
                        }
                    } else {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnDown";
                        } else {
                            directionStr = "turnUp";
                        }
                    }
                } else if (direction == RockerView.Direction.DIRECTION_DOWN) {//向下
                    if (!VersionComparison.checkVersion("3.0", version)) {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnUping";
                        } else {
                            directionStr = "turnDowning";
                        }
                    } else {
                        if (reverseDirection != null && reverseDirection.equals("1")) {
                            directionStr = "turnUp";
                        } else {
                            directionStr = "turnDown";
                        }
                    }
                } else if (direction == RockerView.Direction.DIRECTION_CENTER) {//居中
                }
                // The repeat period is 400 ms for the "ing" commands; otherwise it is the model's
                // shake interval, which must parse as a long or parseLong throws
                // NumberFormatException.
                long delay = 0;
                if (!VersionComparison.checkVersion("3.0", version)) {
                    delay = 400;
                } else {
                    if (cameraModelBean.getShakeInterval() != null) {
                        delay = Long.parseLong(cameraModelBean.getShakeInterval());
                    }
                }
                // Timer.schedule needs a positive period, so the plain-command path relies on the
                // model giving a shake interval above zero. The first run is immediate: an
                // old-protocol left drag sends turnLefting at 0, 400, 800 ms and so on until
                // onFinish.
                if (directionTimer == null) {
                    directionTimer = new Timer();
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (controlUDPSocket != null)
                                controlUDPSocket.sendCommandAsync(directionStr);
                        }
                    };
                    directionTimer.schedule(mTimerTask, 0, delay);
                }

            }

        }

        @Override
        public void onFinish() {
            // Message 99 cancels the timer on the main thread. The old protocol then gets turnEnd,
            // and the auto-hide countdown restarts now that the drag is over.
            handler.sendEmptyMessage(99);
            String version = UtilParam.getProtocol().replace("v", "");
            if (!VersionComparison.checkVersion("3.0", version)) {
                if (controlUDPSocket != null)
                    controlUDPSocket.sendCommandAsync("turnEnd");
            }
            hideControllerDelay();
        }
    };

    /**
     * Written on the main thread by direction() and read by the Timer thread at each tick;
     * whatever it holds at that moment is what the device receives.
     */
    private String directionStr = "";

    /**
     * Requires intent extras, since getExtras() is used without a check. Status, sid and name go
     * into the UserInfoBean singleton before initVideoView, because initData reads the device name
     * back from it and also uses status, sid and cameraModelBean.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(MResource.getIdByName(mContext, "color", "itk_white"));
        Bundle bundle = getIntent().getExtras();

        status = bundle.getString("status");
        sid = bundle.getString("sid");
        String alarmName = bundle.getString("title");
        if (bundle.getSerializable("cameraModelBean") != null) {
            cameraModelBean = (CameraModelBean) bundle.getSerializable("cameraModelBean");
        }
        UserInfoBean.getInstance().setDevName(alarmName);
        UserInfoBean.getInstance().setDevSid(sid);
        UserInfoBean.getInstance().setVideoStatus(status);
        UserInfoBean.getInstance().setPlayBackDate("20131129-18");
        // The shared Headers instance is obtained and the global UtilParam.VIDEO_TYPE is set to 0
        // before the view and connection are built, since both are static state seen by other
        // classes.
        header = Headers.getInstance("init");
        UtilParam.VIDEO_TYPE = 0;

        initVideoView();

    }

    /**
     * Returns the Wi-Fi MAC address with colons removed. When no address is available it returns a
     * random number instead: (int)(random*99999) ranges from 0 to 99998, so after adding 10000 the
     * result is 10000 to 109998, five or six digits.
     */
    public static String getLocalMacAddress(Context context) {

        // 如果是WIFI
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && info.getMacAddress() != null) {
            return info.getMacAddress().replace(":", "");
        }

        return "" + ((int) (Math.random() * 99999) + 10000);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * In landscape, back rotates to portrait through screenToSwitch instead of leaving; only in
     * portrait or another orientation does the activity close.
     */
    @Override
    public void onBackPressed() {
        // 手动调节为竖屏,系统也不能处理
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            screenToSwitch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * After a rotation, the 16:9 area is resized at once, and a one-shot idle handler re-anchors
     * the popups once the new layout has been processed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.setPreviewImageLayoutParams();
        addMyIdleHandler();
    }

    /**
     * Calls super first, then finds every view by resource name through MResource, builds the four
     * popups, queues the connection and registers listeners through initEvent. The views must be
     * found before initEvent, which touches them all.
     */
    @Override
    public void initData(int view) {
        super.initData(view);
        cgySurfaceView = (CgyScrollView) this.findViewById(MResource.getIdByName(mContext, "id", "my_omnidirectionalScrollView"));
        cgySurfaceView.setLongClickable(true);
        // Swipes over the video go to TouchGestureListener, which turns them into pan and tilt
        // commands.
        cgySurfaceView.setOnTouchListener(new TouchGestureListener(this));

        controlBarView = this.findViewById(MResource.getIdByName(mContext, "id", "controlView_LL"));
        controlBarView.setVisibility(View.VISIBLE);


        voiceSwitch_LL_V = findViewById(MResource.getIdByName(mContext, "id", "voiceSwitch_LL_V"));
        voiceImg_V = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "voiceImg_V"));
        pushTalkMicImg_V = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "pushTalkMicImg_V"));
        screenshotImg_V = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "screenshotImg_V"));
        recordVideo_VB_V = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "recordView_rt_img_V"));
        previewImg = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "previewImg"));
        parent = findViewById(MResource.getIdByName(mContext, "id", "video_chat_root"));
        titleView = this.findViewById(MResource.getIdByName(mContext, "id", "title_layout"));
        title_left_img = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "title_left_img"));
        title_right_img = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "title_right_img"));
        title_left_ll = findViewById(MResource.getIdByName(mContext, "id", "title_left_ll"));
        title_right_ll = findViewById(MResource.getIdByName(mContext, "id", "title_right_ll"));
        title_center_txt = (TextView) findViewById(MResource.getIdByName(mContext, "id", "title_center_txt"));
        title_right_img.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_fullscreen_btn"));
        title_left_img.setVisibility(View.VISIBLE);
        title_right_img.setVisibility(View.INVISIBLE);
        title_right_ll.setVisibility(View.INVISIBLE);
        String name = UserInfoBean.getInstance().getDevName();
        title_center_txt.setText(name);

        findViewById(MResource.getIdByName(mContext, "id", "backVideo_LL")).setVisibility(View.GONE);

        //设置图像，如果有的话
        Bitmap myBitmap = BitmapFactory.decodeFile(UtilParam.IMGPATH + sid + ".jpg");
        if (myBitmap != null) {
            previewImg.setImageBitmap(myBitmap);// 设置预览图
        }
        this.setPreviewImageLayoutParams();

        //主线程空闲时重新调整各弹出窗口的位置和大小
        addMyIdleHandler();

        // Inflated without a parent because each view becomes the content of a PopupWindow rather
        // than part of the activity layout.
        controlView = getLayoutInflater().inflate(MResource.getIdByName(mContext, "layout", "itk_controler_bottom"), null);
        controlTopView = getLayoutInflater().inflate(MResource.getIdByName(mContext, "layout", "itk_controler_top"), null);
        controlBottomVView = getLayoutInflater().inflate(MResource.getIdByName(mContext, "layout", "itk_controler_bottom_v"), null);
        bitRateView = getLayoutInflater().inflate(MResource.getIdByName(mContext, "layout", "itk_bitrate_select"), null);
        controlerBottom = new PopupWindow(controlView);
        bitRateWindow = new PopupWindow(bitRateView);
        controlerTop = new PopupWindow(controlTopView);
        controlerBottomV = new PopupWindow(controlBottomVView);
        fullImg_H = (ImageView) controlTopView.findViewById(MResource.getIdByName(mContext, "id", "fullImg_H"));
        full_LL_H = controlTopView.findViewById(MResource.getIdByName(mContext, "id", "full_LL_H"));
        TextView txtSid = (TextView) controlTopView.findViewById(MResource.getIdByName(mContext, "id", "txtSid"));
        txtSid.setText(UserInfoBean.getInstance().getDevName());

        fullscreen_img = (ImageView) controlBottomVView.findViewById(MResource.getIdByName(mContext, "id", "fullscreen_img"));
        shake_LL_V = controlBottomVView.findViewById(MResource.getIdByName(mContext, "id", "shake_LL_V"));
        // The tag holds the panel mode that onClick reads back: false means the push-to-talk panel
        // is shown, and true means the rocker is shown.
        shake_LL_V.setTag(false);
        // Only models whose isShake flag is "1" get the toggle. INVISIBLE hides it but keeps its
        // space in the bar.
        if (cameraModelBean.getIsShake().equals("1")) {
            shake_LL_V.setVisibility(View.VISIBLE);
        } else {
            shake_LL_V.setVisibility(View.INVISIBLE);
        }
        bitRate_LL_V = controlBottomVView.findViewById(MResource.getIdByName(mContext, "id", "bitRate_LL_V"));
        bitRateTv_V = (TextView) controlBottomVView.findViewById(MResource.getIdByName(mContext, "id", "bitRateTv_V"));

        backBtn_H = controlTopView.findViewById(MResource.getIdByName(mContext, "id", "imgBtn_back"));

        screenshotImg_H = (ImageView) controlView.findViewById(MResource.getIdByName(mContext, "id", "btnScreen"));
        recordVideo_VB_H = (ImageView) controlView.findViewById(MResource.getIdByName(mContext, "id", "btnRecord"));
        pushTalkMicImg_H = (ImageView) controlView.findViewById(MResource.getIdByName(mContext, "id", "pushTalkMicImg_H"));

        voiceSwitch_LL_H = controlTopView.findViewById(MResource.getIdByName(mContext, "id", "voiceSwitch_LL_H"));

        voiceImg_H = (ImageView) controlTopView.findViewById(MResource.getIdByName(mContext, "id", "voiceImg_H"));

        bitRate_LL_H = controlTopView.findViewById(MResource.getIdByName(mContext, "id", "bitRate_LL_H"));

        bitRateTv_H = (TextView) controlTopView.findViewById(MResource.getIdByName(mContext, "id", "bitRateTv_H"));
        netChannel = NetChannelUtils.getNetChannel(context);

        if (netChannel < 2) {//2G环境下不能进行码流的切换，默认为流畅
            bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
            bitRateTv_H.setEnabled(false);
            bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
            bitRateTv_V.setEnabled(false);
        }
        tvGQ = (TextView) bitRateView.findViewById(MResource.getIdByName(mContext, "id", "tv_gq"));
        tvBQ = (TextView) bitRateView.findViewById(MResource.getIdByName(mContext, "id", "tv_bq"));
        tvLC = (TextView) bitRateView.findViewById(MResource.getIdByName(mContext, "id", "tv_lc"));
        // The Wi-Fi name call's result is not kept here.
        UserInfoBean.getInstance().getCurrentWifiName();

        this.getInfo();

        // The connect message is queued on the superclass handler before the connection thread
        // starts, so it is handled on the main thread while conn_YWServer runs in the background.
        this.getHandler().sendEmptyMessage(MResource.getIdByName(mContext, "id", "ITK_MEDIA_CONNECT_YW"));
        new Thread(conn_YWServer).start();

        // Initial images match the starting state: audio off (audioState false), not recording and
        // not talking.
        voiceImg_V.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_icon_mute"));
        voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
        recordVideo_VB_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_btn_v"));
        recordVideo_VB_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_landscape_btn"));
        pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_talk_btn"));
        pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_talk_landscape_btn"));
        screenshotImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_screenshot_btn_v"));
        screenshotImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_screenshot_landscape_btn"));

        // The rocker reports continuously while moved, in four directions rotated by 45 degrees,
        // and its distance level feeds isMove.
        RockerView rockerView = (RockerView) this.findViewById(MResource.getIdByName(mContext, "id", "rockerView"));
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_4_ROTATE_45,
                shakeListener);
        rockerView.setOnDistanceLevelListener(distanceLevelListener);
        initEvent();
    }

    /**
     * Attaches listeners and then disables every playback control. MyHandleMessage enables them
     * when rendering starts, so no command is sent before video is running. The portrait talk
     * button has both a click and a touch listener, while the landscape one has only the touch
     * listener.
     */
    private void initEvent() {
        tvGQ.setOnClickListener(this);
        tvBQ.setOnClickListener(this);
        tvLC.setOnClickListener(this);
        bitRate_LL_H.setOnClickListener(this);
        voiceSwitch_LL_H.setOnClickListener(this);
        recordVideo_VB_H.setOnClickListener(this);
        full_LL_H.setOnClickListener(this);
        title_right_ll.setOnClickListener(this);
        fullscreen_img.setOnClickListener(this);
        screenshotImg_H.setOnClickListener(this);
        screenshotImg_V.setOnClickListener(this);
        recordVideo_VB_V.setOnClickListener(this);
        voiceImg_V.setOnClickListener(this);
        bitRate_LL_V.setOnClickListener(this);
        pushTalkMicImg_V.setOnClickListener(this);
        voiceSwitch_LL_V.setEnabled(false);
        bitRate_LL_V.setEnabled(false);
        voiceImg_V.setEnabled(false);
        bitRateTv_V.setEnabled(false);
        voiceSwitch_LL_H.setEnabled(false);
        bitRate_LL_H.setEnabled(false);
        voiceImg_H.setEnabled(false);
        bitRateTv_H.setEnabled(false);
        pushTalkMicImg_H.setEnabled(false);
        screenshotImg_H.setEnabled(false);
        recordVideo_VB_H.setEnabled(false);
        pushTalkMicImg_V.setEnabled(false);
        screenshotImg_V.setEnabled(false);
        recordVideo_VB_V.setEnabled(false);
        shake_LL_V.setOnClickListener(this);
        pushTalkMicImg_V.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return startInterphone(event);
            }
        });
        pushTalkMicImg_H.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return startInterphone(event);
            }
        });
        backBtn_H.setOnClickListener(this);
        title_left_ll.setOnClickListener(this);
    }

    /**
     * Push-to-talk. On press with RECORD_AUDIO granted, it highlights the buttons, freezes
     * auto-hide, asks the socket handler to set up audio and, when listening without a both-way
     * call, pauses device audio. TALK_START then turns talking on 100 ms later. On release or
     * cancel, talking ends, any pending TALK_START is dropped and "running" resumes audio. When
     * not playing it returns false so the touch is not consumed; otherwise it returns true so the
     * view keeps receiving the release.
     */
    private boolean startInterphone(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isPlayStart) return false;
            String[] perms = {Manifest.permission.RECORD_AUDIO};
            if (EasyPermissions.hasPermissions(this, perms)) {
                pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_vp_portrait_talk_highlight"));
                pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_vp_landscape_talk_highlight"));
                cancelDelayHide();
                controlUDPSocket.getHandler().sendEmptyMessage(MResource.getIdByName(mContext, "id", "ITK_INIT_MEIDA_AUDIO"));
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_hear_linking"),
                        MResource.getIdByName(mContext, "drawable", "itk_talk"), true);
                // isAutoPauseVoice records that this press muted the listening audio. The release
                // branch clears it and sets audioState back to true.
                if (audioState && !UtilParam.isBothWayCall) {
                    audioState = false;
                    isAutoPauseVoice = true;
                    if (controlUDPSocket != null) {
                        // sendCommandSync is called on a fresh thread so the main thread does not
                        // wait on the socket.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                controlUDPSocket.sendCommandSync("pause");
                            }
                        }).start();
                    }
                }


                handler.sendEmptyMessageDelayed(TALK_START, 100);
            } else {
                isPermissions = true;
                // Without the permission, the press only requests it. The release that follows
                // still runs the branch below, which sends "running" and marks audio on.
                EasyPermissions.requestPermissions((Activity) mContext, mContext.getString(MResource.getIdByName(mContext, "string", "itk_talkback_perssion")), 0, perms);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (!isPlayStart) return false;
            pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_vp_portrait_talk_normal"));
            pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_vp_landscape_talk_normal"));
            TalkAudioController.isTalking = false;
            handler.removeMessages(TALK_START);
            showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_close_mic"),
                    MResource.getIdByName(mContext, "drawable", "itk_talk_off"));
            voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_on_btn"));
            voiceImg_V.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_icon_listening"));
            audioState = true;
            isAutoPauseVoice = false;
            if (controlUDPSocket != null) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        controlUDPSocket.sendCommandSync("running");
                    }
                }).start();
            }
        }
        return true;
    }

    /**
     * Queues a one-shot task that runs when the main queue next goes idle, after pending layout
     * work. It re-anchors every popup for the current requested orientation: the recording timer
     * at y 110 in landscape or 270 otherwise, the landscape bars at full width, and the portrait
     * bar under the video. Because each popup is dismissed before its update, the ones not shown
     * again here stay hidden.
     */
    private void addMyIdleHandler() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (recordTimeWindow != null) {
                    recordTimeWindow.dismiss();
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        recordTimeWindow.update(0, 110, RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                    else
                        recordTimeWindow.update(0, 270, RadioGroup.LayoutParams.WRAP_CONTENT,
                                RadioGroup.LayoutParams.WRAP_CONTENT);
                    recordTimeWindow.setWidth(RadioGroup.LayoutParams.WRAP_CONTENT);
                    recordTimeWindow.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
                }
                // The landscape bars are resized only in landscape, and the bottom bar only for
                // status "0", the same rule showControllerPopWindow uses to pick the main bar.
                if (controlerTop != null) {
                    if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        controlerTop.dismiss();
                        controlerTop.update(0, 0, screenWidth, RadioGroup.LayoutParams.WRAP_CONTENT);
                        controlerTop.setWidth(screenWidth);
                        controlerTop.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
                        if (status.equals("0") && controlerBottom != null) {
                            controlerBottom.dismiss();
                            controlerBottom.update(0, 0, screenWidth, RadioGroup.LayoutParams.WRAP_CONTENT);
                            controlerBottom.setWidth(screenWidth);
                            controlerBottom.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                }
                if (controlerBottomV != null) {
                    controlerBottomV.dismiss();
                    controlerBottomV.update(0, 0, screenWidth, RadioGroup.LayoutParams.WRAP_CONTENT);
                    controlerBottomV.setWidth(screenWidth);
                    controlerBottomV.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);
                }
                // The portrait bar drops down from the video view but overlaps it upward: by 110
                // px on API 28 and later, or 140 px before.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        controlerBottomV.showAsDropDown(cgySurfaceView, 0, -110);
                    } else {
                        controlerBottomV.showAsDropDown(cgySurfaceView, 0, -140);
                    }

                } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    controlerBottomV.dismiss();
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    controlerTop.showAtLocation(parent, Gravity.TOP, 0, 0);
                    if (status.equals("0")) {
                        controlerBottom.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    }
                }
                View title_root = RealtimeVideoActivity.this.findViewById(MResource.getIdByName(mContext, "id", "title_root"));

                int xoffset = screenWidth / 2;
                int yoffset = 0;

                // For a title height of 100 px, the timer goes 100 px down in landscape and 150 px
                // (half plus full height) in portrait. recordVideo uses the same formula.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    yoffset = title_root.getHeight();
                } else {
                    yoffset = title_root.getHeight() / 2 + title_root.getHeight();
                }
                if (isRecordingVideo) {
                    recordTimeWindow.showAtLocation(title_root, Gravity.TOP, 0, yoffset);
                }
                if (bitRateWindow != null) {
                    bitRateWindow.dismiss();
                    bitRateWindow.update(0, 0, bitRateWidth, bitRateHeight);
                    bitRateWindow.setWidth(bitRateWidth);
                    bitRateWindow.setHeight(bitRateHeight);
                }
                // Returning false removes the handler after this run, so each call to
                // addMyIdleHandler repositions exactly once.
                return false;
            }
        });
    }

    boolean isTalkPressed = false;
    boolean isHearPressed = false;

    //设置预览图和其他组件所在布局的大小
    private void setPreviewImageLayoutParams() {
        int size = MyTool.getWidth(context);
        MyTool.getHight(context);
        // activity is a superclass field; a missing container is skipped, but the video view below
        // is still sized.
        RelativeLayout v = (RelativeLayout) activity.findViewById(MResource.getIdByName(mContext, "id", "process_view_layout"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size * 9 / 16);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        if (v != null) {
            v.setLayoutParams(params);
        }
        // 设置视频布局视图大小
        if (cgySurfaceView != null) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                cgySurfaceView.setLayoutParams(layoutParams);
            } else {
                if (status.equals("0")) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16);
                    layoutParams.addRule(RelativeLayout.BELOW, MResource.getIdByName(mContext, "id", "title_layout"));
                    cgySurfaceView.setLayoutParams(layoutParams);
                } else {
                    findViewById(MResource.getIdByName(mContext, "id", "controlView_LL")).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    cgySurfaceView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * 弹出並 显示控制窗口
     */
    @Override
    public void showControllerPopWindow() {
        if (isFinishing())
            return;
        PopupWindow controler;
        if (status.equals("0")) {
            controler = controlerBottom;
        } else {
            controler = controlerTop;
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && bitRateWindow.isShowing()) {//码流窗口被弹出并且屏幕转化为竖屏需要隐藏码流
            bitRateWindow.dismiss();
        }
        if (controler.isShowing()) {
            if (controlerBottom.isShowing()) {
                controlerBottom.dismiss();
            }
            if (controlerTop.isShowing()) {
                controlerTop.dismiss();
            }
            if (bitRateWindow.isShowing()) {
                bitRateWindow.dismiss();
            }
        } else {
            // The labels follow the bitRate field only when switching is not waiting on a change.
            // The thresholds map below 480000 to smooth, below 1200000 to SD and anything else to
            // HD, so 600000 shows SD. The refresh is skipped while a picked value waits for
            // confirmation, which keeps that choice on screen.
            if (netChannel >= 2 && isBitRateEnable) {//非2G环境下按当前码流显示
                if (bitRate < 480000) {
                    tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
                } else if (bitRate < 1200000) {
                    tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
                    tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
                } else {
                    tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
                    tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
                }
            }

            // In portrait, the portrait bar toggles on its own visibility, independently of the
            // landscape bars handled above.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                if (controlerBottomV.isShowing()) {
                    controlerBottomV.dismiss();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        controlerBottomV.showAsDropDown(cgySurfaceView, 0, -110);
                    } else {
                        controlerBottomV.showAsDropDown(cgySurfaceView, 0, -140);
                    }
                }
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                controlerTop.showAtLocation(parent, Gravity.TOP, 0, 0);
                if (status.equals("0")) {
                    controlerBottom.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
            }

            handler.removeMessages(HIDE_CONTROLER);
            handler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
        }
    }

    /**
     * Re-anchors bars that are already visible. When the main bar is showing, the landscape bars
     * are dismissed and, in landscape, shown again at their edges, and the countdown restarts. The
     * recording timer dismissed here comes back only through recordVideo or the idle handler. In
     * portrait the portrait bar is shown in every case.
     */
    @Override
    public void updateControllerPopWindow() {
        PopupWindow controler;
        if (status.equals("0")) {
            controler = controlerBottom;
        } else {
            controler = controlerTop;
        }
        if (controler != null && controler.isShowing()) {
            if (controlerBottom != null && controlerBottom.isShowing()) {
                controlerBottom.dismiss();
            }
            controlerTop.dismiss();
            recordTimeWindow.dismiss();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (controlerBottomV != null) {
                    controlerBottomV.dismiss();
                }
                controlerTop.showAtLocation(parent, Gravity.TOP, 0, 0);
                if (status.equals("0")) {
                    controlerBottom.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                }
            }
            handler.removeMessages(HIDE_CONTROLER);
            handler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
        }
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && controlerBottomV != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                controlerBottomV.showAsDropDown(cgySurfaceView, 0, -110);
            } else {
                controlerBottomV.showAsDropDown(cgySurfaceView, 0, -140);
            }
        }
    }

    /**
     * Restarts the auto-hide countdown. Removing first means only the latest call counts, so
     * HIDE_CONTROLER fires 5 s after the last interaction.
     */
    @Override
    public void hideControllerDelay() {
        handler.removeMessages(HIDE_CONTROLER);
        handler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Target of HIDE_CONTROLER. The landscape bars are hidden only when the main bar is showing,
     * the picker is hidden on its own, and the portrait bar is left as it is.
     */
    private void hideController() {
        PopupWindow controler;
        if (status.equals("0")) {
            controler = controlerBottom;
        } else {
            controler = controlerTop;
        }
        if (controler.isShowing() && this != null && !isFinishing()) {
            if (controlerBottom.isShowing()) {
                controlerBottom.dismiss();
            }
            if (controlerTop.isShowing()) {
                controlerTop.dismiss();
            }
        }
        if (bitRateWindow.isShowing() && this != null && !isFinishing()) {
            bitRateWindow.dismiss();
        }
    }

    /**
     * Used while the user holds the rocker or talk button, or before a restart, so the bars do not
     * vanish mid-gesture.
     */
    private void cancelDelayHide() {
        // 取消定时隐藏
        handler.removeMessages(HIDE_CONTROLER);
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that builds the activity, the
     * main thread, and every branch may touch views. Named constants sit alongside literal codes
     * 15, 18, 19, -1, 63 and 99 that other branches of this class post.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == HIDE_CONTROLER)
                hideController();
            else if (msg.what == HIDE_SHOT)// 隐藏截屏布局
                showControllerPopWindow();
            else if (msg.what == TALK_START) {// 开始对讲
                // The talking state begins only after the 100 ms TALK_START delay.
                // talkLock.notify() wakes one thread waiting on that lock; it is called inside
                // synchronized because Object.notify requires the lock to be held.
                pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_vp_portrait_talk_selected"));
                pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_vp_landscape_talk_selected"));
                //这里需要提示对讲中状态
                voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
                voiceImg_V.setImageResource(MResource.getIdByName(mContext, "mipmap", "itk_icon_listening"));
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_can_speak"),
                        MResource.getIdByName(mContext, "drawable", "itk_talk"), true);
                TalkAudioController.isTalking = true;
                synchronized (TalkAudioController.talkLock) {
                    TalkAudioController.talkLock.notify();
                }
            } else if (msg.what == SHOTSUCC) {
                screenshotImg_H.setEnabled(true);
                screenshotImg_V.setEnabled(true);
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_screenshot_succeed"),
                        MResource.getIdByName(mContext, "drawable", "itk_success"));
            } else if (msg.what == SHOTFAIL) {
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_no_sd_card"),
                        MResource.getIdByName(mContext, "drawable", "itk_error"));
            } else if (msg.what == MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK")) {
                // Arrives 5 s after a quality pick and ends the lockout on switching. arg1 is a
                // level, not a rate: 1 means HD, 2 SD and 3 smooth. This local bitRate hides the
                // field of the same name.
                isBitRateEnable = true;
                int bitRate = msg.arg1;
                if (bitRate == 1) {
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
                } else if (bitRate == 2) {
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
                } else if (bitRate == 3) {
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
                }
                bitRateTv_H.setEnabled(true);
                bitRateTv_V.setEnabled(true);
            } else if (msg.what == 15) {
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_internet_not_stable"),
                        MResource.getIdByName(mContext, "drawable", "itk_info"));
            } else if (msg.what == 18) {
                // Returns to listening the same way a push-to-talk release does: talking stops,
                // any pending TALK_START is dropped, "running" is sent and the auto-hide countdown
                // restarts.
                isOnLongClick = false;
                TalkAudioController.isTalking = false;
                handler.removeMessages(TALK_START);
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_open_voice"),
                        MResource.getIdByName(mContext, "drawable", "itk_listen"));
                audioState = true;
                if (controlUDPSocket != null) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            controlUDPSocket.sendCommandSync("running");
                        }
                    }).start();
                }
                cancelDelayHide();
                hideControllerDelay();
            } else if (msg.what == 19) {
                voice_rcd_hint_alert.setVisibility(View.GONE);
            } else if (msg.what == -1) {
                Toast.makeText(mContext, MResource.getIdByName(mContext, "string", "itk_normal_network_anomalies"), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 63) {//屏幕旋转
                setTipViewLayout(msg.arg1);
            } else if (msg.what == 99) {//停止上报
                // Both the timer and its task are cancelled and nulled, so the next rocker
                // direction creates a fresh timer.
                if (directionTimer != null) {
                    directionTimer.cancel();
                    directionTimer = null;
                }
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
            }
        }

    };

    /**
     * 操作消息句柄
     */
    @Override
    public void MyHandleMessage(Message msg) {
        // Rendering has started, so the controls are enabled; quality only on a channel of 2 or
        // more, as on 2G it stays smooth. Horizontal and media actions are enabled only for status
        // "0". Model flags then turn the speaker or microphone controls back off.
        if (msg.what == MResource.getIdByName(mContext, "id", "ITK_MEDIA_START_RENDER")) {
            int linkType = UtilParam.Media_Link_Type;
            voiceSwitch_LL_V.setEnabled(true);
            voiceImg_V.setEnabled(true);
            bitRate_LL_V.setEnabled(netChannel >= 2);
            bitRateTv_V.setEnabled(netChannel >= 2);
            if (status.equals("0")) {
                voiceSwitch_LL_H.setEnabled(true);
                bitRate_LL_H.setEnabled(netChannel >= 2);
                voiceImg_H.setEnabled(true);
                bitRateTv_H.setEnabled(netChannel >= 2);
                pushTalkMicImg_V.setEnabled(true);
                screenshotImg_V.setEnabled(true);
                recordVideo_VB_V.setEnabled(true);
                pushTalkMicImg_H.setEnabled(true);
                screenshotImg_H.setEnabled(true);
                recordVideo_VB_H.setEnabled(true);
            }

            //按机型隐藏扬声器
            if (cameraModelBean != null && cameraModelBean.getHideSpeaker().equals("1")) {
                voiceSwitch_LL_H.setEnabled(false);
                voiceSwitch_LL_V.setEnabled(false);
                voiceImg_H.setEnabled(false);
                voiceImg_V.setEnabled(false);
            }
            //按机型隐藏麦克风
            if (cameraModelBean != null && cameraModelBean.getHideMicrophone().equals("1")) {
                pushTalkMicImg_V.setEnabled(false);
                pushTalkMicImg_H.setEnabled(false);
            }

            // Same label thresholds as showControllerPopWindow. They apply here regardless of
            // isBitRateEnable because rendering has just begun.
            if (netChannel >= 2) {
                if (bitRate < 480000) {
                    tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
                } else if (bitRate < 1200000) {
                    tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
                    tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
                } else {
                    tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
                    tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
                    bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
                    bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
                }
            }

            // Link type 4 queues the unstable-network toast (message 15) 15 s later.
            if (UtilParam.Media_Link_Type == 4) {
                handler.sendEmptyMessageDelayed(15, 15 * 1000);
            }
            setTipViewLayout(1);
        } else if (msg.what == MResource.getIdByName(mContext, "id", "ITK_MEDIA_UPDATE_TIME")) {

        }
    }

    /**
     * Starts true. A quality pick makes it false until ITK_VIDEOBITRATE_OK arrives 5 s later;
     * meanwhile the picker buttons show a wait toast and the labels are not refreshed from
     * bitRate.
     */
    private boolean isBitRateEnable = true;

    private boolean isOnLongClick = false;//是否是长按对讲

    /**
     * True only between a talk press that paused listening and its release.
     */
    private boolean isAutoPauseVoice = false;

    // 手动切换横竖屏
    private void screenToSwitch() {
        Message message;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            message = Message.obtain();
            message.arg1 = 1;
            message.what = 63;
            handler.sendMessageDelayed(message, 500);
            titleView.setVisibility(View.VISIBLE);
            findViewById(MResource.getIdByName(mContext, "id", "controlView_LL")).setVisibility(View.VISIBLE);
            fullScreenChange(true);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintResource(MResource.getIdByName(mContext, "color", "itk_white"));
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            message = Message.obtain();
            message.arg1 = 0;
            message.what = 63;
            handler.sendMessageDelayed(message, 500);
            titleView.setVisibility(View.GONE);
            findViewById(MResource.getIdByName(mContext, "id", "controlView_LL")).setVisibility(View.GONE);
            fullScreenChange(false);
            mTintManager.setStatusBarTintEnabled(false);
        }
    }

    /**
     * One listener for all controls, written as separate ifs; an early return leaves the whole
     * method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // HD pick. Nothing happens if either label already reads HD. Otherwise it sends
        // resetBitRate 1200000 and locks switching for 5 s. The values sent match the label
        // thresholds: 1200000 counts as HD, 480000 as SD and 88000 as smooth.
        if (v == tvGQ) {
            String first = bitRateTv_H.getText().toString();
            String two = bitRateTv_V.getText().toString();
            if (first.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")))
                    || two.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")))) {
                return;
            }
            tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
            tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
            tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
            bitRateWindow.dismiss();
            bitRateTv_H.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")));//优良高清
            bitRateTv_V.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")));
            // Sent on a new thread so the main thread never waits on the socket.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    controlUDPSocket.sendCommandWithBitRate("resetBitRate", "" + 1200000);
                }
            }).start();
            hideControllerDelay();
            isBitRateEnable = false;
            // This delayed message both confirms the label (arg1 1 means HD) and lifts the
            // isBitRateEnable lockout.
            Message message = handler.obtainMessage();
            message.arg1 = 1;//码流值
            message.what = MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK");
            handler.sendMessageDelayed(message, 5 * 1000);
        }
        // SD pick: resetBitRate 480000, with arg1 2 delivered 5 s later.
        if (v == tvBQ) {//标清
            String first = bitRateTv_H.getText().toString();
            String two = bitRateTv_V.getText().toString();
            if (first.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")))
                    || two.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")))) {
                return;
            }
            tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
            tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
            tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
            bitRateTv_H.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")));
            bitRateTv_V.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")));
            bitRateWindow.dismiss();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    controlUDPSocket.sendCommandWithBitRate("resetBitRate", "" + 480000);
                }
            }).start();
            hideControllerDelay();
            isBitRateEnable = false;
            Message message = handler.obtainMessage();
            message.arg1 = 2;
            message.what = MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK");
            handler.sendMessageDelayed(message, 5 * 1000);

        }
        // Smooth pick: resetBitRate 88000, with arg1 3 delivered 5 s later.
        if (v == tvLC) {
            String first = bitRateTv_H.getText().toString();
            String two = bitRateTv_V.getText().toString();
            if (first.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")))
                    || two.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")))) {
                return;
            }
            tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
            tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
            tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_d29e28")));
            bitRateTv_H.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
            bitRateTv_H.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")));
            bitRateTv_V.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")));
            bitRateWindow.dismiss();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    controlUDPSocket.sendCommandWithBitRate("resetBitRate", "" + (88 * 1000));
                }
            }).start();
            isBitRateEnable = false;
            Message message = handler.obtainMessage();
            message.arg1 = 3;
            message.what = MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK");
            handler.sendMessageDelayed(message, 5 * 1000);
            hideControllerDelay();
        }
        // Landscape picker toggle. The countdown restarts even before the playback and lockout
        // checks. On API 28 and later the picker drops down from the button; on older versions it
        // is placed 350 px from the right and 180 px from the top.
        if (v == bitRate_LL_H) {
            hideControllerDelay();
            if (!isPlayStart) {
                return;
            }
            if (!isBitRateEnable) {
                Toast.makeText(context, MResource.getIdByName(mContext, "string", "itk_normal_wait"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (bitRateWindow.isShowing()) {
                bitRateWindow.dismiss();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bitRateWindow.showAsDropDown(bitRate_LL_H);
                } else {
                    bitRateWindow.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 350, 180);
                }
            }
        }
        // Portrait picker toggle, anchored to the control panel and offset by the portrait bar's
        // measured height: upward on API 28 and later, downward before. The measured height stays
        // 0 until that bar has been laid out.
        if (v == bitRate_LL_V) {
            if (!isPlayStart) {
                return;
            }
            if (!isBitRateEnable) {
                Toast.makeText(context, MResource.getIdByName(mContext, "string", "itk_normal_wait"), Toast.LENGTH_SHORT).show();
                return;
            }
            if (bitRateWindow.isShowing()) {
                bitRateWindow.dismiss();
            } else {
                View v1 = findViewById(MResource.getIdByName(mContext, "id", "controlView_LL"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    bitRateWindow.showAsDropDown(v1, 0, -controlBottomVView.getMeasuredHeight());
                } else {
                    bitRateWindow.showAsDropDown(v1, 0, controlBottomVView.getMeasuredHeight());
                }
            }
        }
        // All three full-screen buttons share one rotation path, so they behave identically in
        // either orientation.
        if (v == full_LL_H || v == title_right_ll || v == fullscreen_img) {//全屏
            screenToSwitch();
        }
        // Voice toggle. Turning sound off sends "pause"; turning it on first ends any talking
        // state and drops a pending TALK_START, then sends "running". Both branches finish by
        // restarting the auto-hide countdown.
        if (v == voiceImg_V || v == voiceSwitch_LL_H) {//声音 开关
            if (!isPlayStart) {
                return;
            }
            if (audioState) {//声音为开
                audioState = false;
                if (controlUDPSocket != null) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            controlUDPSocket.sendCommandSync("pause");
                        }
                    }).start();
                }
                voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
                voiceImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn_v"));
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_close_voice"),
                        MResource.getIdByName(mContext, "drawable", "itk_no_listen"));
            } else {
                TalkAudioController.isTalking = false;
                handler.removeMessages(TALK_START);
                showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_open_voice"),
                        MResource.getIdByName(mContext, "drawable", "itk_listen"));
                audioState = true;
                if (controlUDPSocket != null) {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            controlUDPSocket.sendCommandSync("running");
                        }
                    }).start();
                }

                voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_on_btn"));
                voiceImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_on_btn_v"));

            }
            cancelDelayHide();
            hideControllerDelay();
        }
        // 设置屏幕截图
        if (v == screenshotImg_H || v == screenshotImg_V) {
            if (!isPlayStart) {
                return;
            }
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    handler.removeMessages(SHOTFAIL);
                    handler.sendEmptyMessageDelayed(SHOTFAIL, 100);
                    cancelDelayHide();
                    hideControllerDelay();
                    return;
                }
                controlerBottom.dismiss();
                controlerTop.dismiss();
                handler.sendEmptyMessageDelayed(HIDE_SHOT, 200);
                screenshotImg_H.setEnabled(false);
                screenshotImg_V.setEnabled(false);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Bitmap shot = controlUDPSocket.videoPlayer.getCurrentFrame();
                        Bitmap bmpWatermark = BitmapFactory.decodeResource(getResources(), MResource.getIdByName(mContext, "drawable", "itk_watermark"));
                        screenShot.shoot(mContext, shot, screenShot.getCurrentData(), bmpWatermark, getContentResolver(), netChannel);
                        handler.sendEmptyMessageDelayed(SHOTSUCC, 100);
                    }
                }).start();
                handler.removeMessages(SHOTSUCC);
                cancelDelayHide();
                hideControllerDelay();
            } else {
                isPermissions = true;
                EasyPermissions.requestPermissions(this, getString(MResource.getIdByName(mContext, "string", "itk_screen_perssion")), 0, perms);
            }
        }
        // Both back buttons go through onBackPressed, so in landscape they rotate to portrait
        // instead of closing.
        if (v == backBtn_H || v == title_left_ll)
            onBackPressed();

        // 录像ImageView对象操作
        if (v == recordVideo_VB_V || v == recordVideo_VB_H) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                recordVideo();
            } else {
                isPermissions = true;
                EasyPermissions.requestPermissions(this, getString(MResource.getIdByName(mContext, "string", "itk_record_perssion")), 0, perms);
            }
        }

        // Swaps the push-to-talk panel and the rocker, using the view tag as the current mode. A
        // grey background marks rocker mode, and resource 0 clears it.
        if (v == shake_LL_V) {//摇动和点动的切换
            boolean isShowShake = (boolean) shake_LL_V.getTag();
            if (!isShowShake) {
                findViewById(MResource.getIdByName(mContext, "id", "pushTlak_ll")).setVisibility(View.GONE);
                findViewById(MResource.getIdByName(mContext, "id", "rockerView")).setVisibility(View.VISIBLE);
                shake_LL_V.setTag(true);
                shake_LL_V.setBackgroundResource(MResource.getIdByName(mContext, "color", "itk_dddddd"));
            } else {
                findViewById(MResource.getIdByName(mContext, "id", "pushTlak_ll")).setVisibility(View.VISIBLE);
                findViewById(MResource.getIdByName(mContext, "id", "rockerView")).setVisibility(View.GONE);
                shake_LL_V.setTag(false);
                shake_LL_V.setBackgroundResource(0);
            }
        }

    }

    /**
     * 录制视频
     */
    private void recordVideo() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            handler.removeMessages(SHOTFAIL);
            handler.sendEmptyMessageDelayed(SHOTFAIL, 100);
            cancelDelayHide();
            hideControllerDelay();
            return;
        }
        if (isRecordingVideo) {//正在录制视频
            recordVideo_VB_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_landscape_btn"));
            recordVideo_VB_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_btn_v"));
            recordTimeWindow.dismiss();
            recordVideo_VB_V.setEnabled(false);
            recordVideo_VB_H.setEnabled(false);
            closeMp4File();
            recordVideo_VB_V.setEnabled(true);
            recordVideo_VB_H.setEnabled(true);
        } else {
            recordVideo_VB_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_stop_landscape_btn"));
            recordVideo_VB_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_stop_btn_v"));
            isRecordingVideo = true;
            createMp4File();
            View title_root = RealtimeVideoActivity.this.findViewById(MResource.getIdByName(mContext, "id", "title_root"));
            int xoffset = screenWidth / 2;
            int yoffset = 0;
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                yoffset = title_root.getHeight();
            } else {
                yoffset = title_root.getHeight() / 2 + title_root.getHeight();
            }
            recordTimeWindow.showAtLocation(title_root, Gravity.TOP, 0, yoffset);
        }
    }

    /**
     * isPermissions is cleared first. The method reads index 0 and so expects at least one result;
     * each request in this class asks for a single permission. A denial where no rationale may be
     * shown means the system will no longer prompt, so a dialog offers this app's settings page,
     * with a tip chosen by permission. Any other result goes to EasyPermissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        isPermissions = false;
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // 用自定义的提示语
            String tip = "";
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                tip = getString(MResource.getIdByName(mContext, "string", "itk_screen_perssion_tip"));
            } else if (Manifest.permission.RECORD_AUDIO.equals(permissions[0])) {
                tip = getString(MResource.getIdByName(mContext, "string", "itk_record_perssion_tip"));
            }

            new AlertDialog.Builder(this)
                    .setMessage(tip)
                    .setPositiveButton(getString(MResource.getIdByName(mContext, "string", "itk_to_authorize")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 跳转到应用设置界面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(getString(MResource.getIdByName(mContext, "string", "itk_dialog_cancel")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            })
                    .show();

        } else {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * 滑动手势控制云台转动
     **/
    private class TouchGestureListener extends GestureListener {

        public TouchGestureListener(Context context) {
            super(context);
        }

        @Override
        public boolean left() {
            // The same zoom and playback gates repeat in all four handlers, so a swipe during zoom
            // or before rendering sends nothing.
            if (!isZoomIn)// 电子放大视频不能操作滑动和点击
            {
                if (isPlayStart) {
                    if (cameraModelBean != null && cameraModelBean.getShakeDirection().equals("0")) {
                        controlUDPSocket.sendCommandAsync("turnLeft");
                    } else {
                        controlUDPSocket.sendCommandAsync("turnRight");
                    }
                }
            }
            return false;
        }

        @Override
        public boolean right() {
            if (!isZoomIn)// 电子放大视频不能操作滑动和点击
            {
                if (isPlayStart) {
                    if (cameraModelBean != null && cameraModelBean.getShakeDirection().equals("0")) {
                        controlUDPSocket.sendCommandAsync("turnRight");
                    } else {
                        controlUDPSocket.sendCommandAsync("turnLeft");
                    }
                }
            }
            return false;
        }

        @Override
        public boolean up() {
            if (!isZoomIn)// 电子放大视频不能操作滑动和点击
            {
                if (isPlayStart) {
                    if (cameraModelBean != null && cameraModelBean.getShakeDirection().equals("0")) {
                        controlUDPSocket.sendCommandAsync("turnUp");
                    } else {
                        controlUDPSocket.sendCommandAsync("turnDown");
                    }
                }
            }
            return false;
        }

        @Override
        public boolean down() {
            if (!isZoomIn)// 电子放大视频不能操作滑动和点击
            {
                if (isPlayStart) {
                    if (cameraModelBean != null && cameraModelBean.getShakeDirection().equals("0")) {
                        controlUDPSocket.sendCommandAsync("turnDown");
                    } else {
                        controlUDPSocket.sendCommandAsync("turnUp");
                    }
                }
            }
            return false;
        }
    }

    /**
     * Forwards the scroll offsets unchanged to controlUDPSocket.updateVideoSize.
     */
    @Override
    public void scrollBy(int x, int y) {
        controlUDPSocket.updateVideoSize(x, y);
    }
}
