/*
 * Runs a live camera view: it reads the device id, status and optional model flags from the launch
 * intent, builds the player layout, and relays user actions (quality, listening, push-to-talk,
 * screenshot, recording and swipe-to-pan) to the inherited controlUDPSocket. Every control starts
 * disabled, and MyHandleMessage enables them once the base class reports that rendering has
 * started; when status is not "0", only the portrait voice and quality controls are enabled.
 * Landscape controls live in PopupWindows that showControllerPopWindow toggles and that a
 * UI-thread handler hides again after TIME milliseconds. The same handler sequences the other
 * delayed steps: talk start, screenshot results, quality confirmation and tip relayout after an
 * orientation switch. screenToSwitch flips the orientation, and a one-shot idle handler then
 * resizes and re-shows the popups for the new orientation.
 */
package com.solrinor.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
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

public class ControlActivity extends MediaActivity implements View.OnClickListener {
	private static final String TAG = "ControlActivity";
	/**
	 * Delay in milliseconds for both the controller auto-hide and the quality-change cool-down, so
	 * the quality choice is locked for five seconds after each change.
	 */
	private static final int TIME = 5000;
	/**
	 * What codes for the handler below; it also matches the raw values 15, 18, 19, -1 and 63 and
	 * the runtime ITK_VIDEOBITRATE_OK resource id, so a new code must not collide with any of
	 * these.
	 */
	private static final int HIDE_CONTROLER = 5;
	private static final int TALK_START = 8;
	private static final int HIDE_SHOT = 6;
	private static final int SHOTSUCC = 9;
	private static final int SHOTFAIL = 10;
	private static final int Start_Media = 4; 
	private CgyScrollView cgySurfaceView; // 控制器
	private View parent;
	private Context context;
	Headers header = null;
	private String publicStatus;
	private String alarm;
	/**
	 * True while listening is on. The mute toggle flips it, and a talk press clears it for its
	 * duration unless two-way calling is on; releasing the talk button sets it back to true.
	 */
	private boolean audioState = false;
	private View controlBarView; // 控制器
	private View controlView = null; // 顶部底部部分头部
	private View controlTopView = null; // 顶部底部部分头部
	private View bitRateView = null; // 弹出品质的图层
	private PopupWindow extralWindow = null;
	private PopupWindow extralWindow2 = null;
	private PopupWindow bitRateWindow = null;
	private View title_left_ll;
	private View title_right_ll;
	private ImageView title_left_img;
	private ImageView title_right_img;
	private TextView title_center_txt;
	private TextView time_v_rt_txt;
	private CameraModelBean cameraModelBean;
	// --全屏
	private ImageView screenshotImg_H = null;
	private View backBtn_H;
	private View bitRate_LL_H = null;
	private TextView bitRateTv_H = null;
	private View full_LL_H = null;
	private ImageView fullImg_H = null;
	private TextView bitRateTv_V;
	private TextView tvGQ = null;
	private TextView tvBQ = null;
	private TextView tvLC = null;
	/**
	 * False from the moment a new quality is requested until the ITK_VIDEOBITRATE_OK message
	 * arrives TIME ms later. While false, the quality buttons show a wait toast and
	 * showControllerPopWindow leaves the quality labels alone.
	 */
	private boolean isBitRateEnable = true;
	/**
	 * Channel value from NetChannelUtils. Below 2, the quality label is fixed to smooth and the
	 * quality controls stay disabled.
	 */
	private int netChannel;
	private View voiceSwitch_LL_H;
	private ImageView voiceImg_H;
	private ImageView pushTalkMicImg_H;
	
	private ImageView recordVideo_VB_H;
	
	//竖屏
	private ImageView screenshotImg_V;
	private View bitRate_LL_V;
	
	private View voiceSwitch_LL_V;
	private ImageView voiceImg_V;
	private ImageView pushTalkMicImg_V;

	private ImageView recordVideo_VB_V;
	private boolean isOnLongClick=false;
	
	/**
	 * Set when a talk press paused listening, and cleared on release.
	 */
	private boolean isAutoPauseVoice=false;
	boolean isTalkPressed = false;
	boolean isHearPressed = false;
	private View titleView;

	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main looper, and every branch below runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HIDE_CONTROLER) {
				hideController();
			} else if (msg.what == HIDE_SHOT) {
				// Used 200 ms after a screenshot click has dismissed the popups; since the
				// controls are no longer showing, the toggle shows them again.
				showControllerPopWindow();
			} else if (msg.what == TALK_START) {
				// Runs 100 ms after a talk press, unless the release has already removed it. It
				// switches the icons to talking, marks listening as off and sets isTalking before
				// waking the talk thread.
				pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_vp_portrait_talk_selected"));
				pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_vp_landscape_talk_selected"));
				voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
				voiceImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
				showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_can_speak"), MResource.getIdByName(mContext, "drawable", "itk_talk"), true);
				TalkAudioController.isTalking = true;
				// 唤醒等待中的对讲线程
				synchronized (TalkAudioController.talkLock) {
					TalkAudioController.talkLock.notify();
				}
			} else if (msg.what == SHOTSUCC) {
				screenshotImg_H.setEnabled(true);
				screenshotImg_V.setEnabled(true);
				showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_screenshot_succeed"), MResource.getIdByName(mContext, "drawable", "itk_success"));
			} else if (msg.what == SHOTFAIL) {
				showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_no_sd_card"), MResource.getIdByName(mContext, "drawable", "itk_error"));
			} else if (msg.what == MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK")) {
				isBitRateEnable = true;
				int level = msg.arg1;
				if (level == 1) {
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
				} else if (level == 2) {
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
				} else if (level == 3) {
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
				}
				bitRateTv_H.setEnabled(true);
				bitRateTv_V.setEnabled(true);
			} else if (msg.what == 15) {
				showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_internet_not_stable"), MResource.getIdByName(mContext, "drawable", "itk_info"));
			} else if (msg.what == 18) {
				isOnLongClick = false;
				TalkAudioController.isTalking = false;
				handler.removeMessages(TALK_START);
				showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_open_voice"), MResource.getIdByName(mContext, "drawable", "itk_listen"));
				audioState = true;
				if(controlUDPSocket!=null){
					// sendCommandSync runs on a new thread so the network send stays off the UI
					// thread.
					new Thread (new Runnable(){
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
			} else if (msg.what == 63) {
				setTipViewLayout(msg.arg1);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(MResource.getIdByName(mContext, "color", "itk_navigation"));//通知栏所需颜色
		Bundle b = getIntent().getExtras();
		status = b.getString("status");
		sid = b.getString("sid");
		String title = b.getString("title");
		if (b.getSerializable("cameraModelBean")!=null){
			// cameraModelBean stays null when the extra is absent, so every later use checks for
			// null first.
			cameraModelBean = (CameraModelBean) b.getSerializable("cameraModelBean");
		}
		UserInfoBean.getInstance().setDevName(title);
		UserInfoBean.getInstance().setDevSid(sid);
		UserInfoBean.getInstance().setVideoStatus(status);
		header = Headers.getInstance("init");			
			UtilParam.VIDEO_TYPE = 0 ;
			initVideoView();
			
	}
	/**
	 * Returns the Wi-Fi MAC address with the colons removed. If no MAC is available, it returns a
	 * random integer as text: Math.random() lies in [0, 1), so the value falls between 10000 and
	 * 109998.
	 */
	public static String getLocalMacAddress(Context contextT) {
		WifiInfo wifiInfo = ((WifiManager) contextT 
		        .getSystemService(Context.WIFI_SERVICE))
		        .getConnectionInfo();
		if (wifiInfo != null &&wifiInfo.getMacAddress()!=null) {
		    return wifiInfo.getMacAddress().replace(":", "");
		}
		return (int)(Math.random()*99999 + 10000) +"";
	}
	private void initVideoView() {
		// Sets the content view, adds a top margin to the title bar on API 19 and above, then runs
		// initData(0), which looks up the views in this layout.
		viewStatus = 1 ;
		setContentView(MResource.getIdByName(mContext, "layout", "itk_activity_play_video"));
		View backVideoLL_=this.findViewById(MResource.getIdByName(mContext, "id", "title_layout"));
		// Copies the current width and height from the existing parameters, so only the margin
		// changes.
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(backVideoLL_.getLayoutParams());
		if (Build.VERSION.SDK_INT<19) {
			layoutParams.setMargins(0,0,0,0);
		} else {
			// Pushes the title bar down by the status bar height, so it sits below the tinted
			// status bar enabled in onCreate.
			layoutParams.setMargins(0,getStatusBarHeight(),0,0);	
		}
		backVideoLL_.setLayoutParams(layoutParams);		
			initData(0);

		
	}

	public int getStatusBarHeight() {      
		       // Reads the platform dimen status_bar_height. It returns 0 when that resource id is
		       // not found.
		       int result = 0;      

		       int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		    if (resourceId > 0) {         
		              result = getResources().getDimensionPixelSize(resourceId);      
		              }
		return result;   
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
	@Override
	public void onBackPressed() {
		// In landscape, Back first returns the view to portrait; only a Back press in portrait
		// leaves the activity.
		if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			screenToSwitch();
		}else{
			super.onBackPressed();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected  void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//覆写横竖切换
		setPreviewImageLayoutParams();
		addMyIdleHandler();
	}
	@Override
	public void initData(int type) {
		super.initData(type);
		
		cgySurfaceView = (CgyScrollView) this.findViewById(MResource.getIdByName(mContext, "id", "my_omnidirectionalScrollView"));
		cgySurfaceView.setLongClickable(true);
		cgySurfaceView.setOnTouchListener(new ControlGestureListener(this));
		controlBarView = this.findViewById(MResource.getIdByName(mContext, "id", "controlView_LL")); // 控制
		controlBarView.setVisibility(View.VISIBLE);
		

		bitRate_LL_V=findViewById(MResource.getIdByName(mContext, "id", "bitRate_LL_V")); // 竖屏品质
		bitRateTv_V=(TextView) findViewById(MResource.getIdByName(mContext, "id", "bitRateTv_V")); // 竖屏品质
		voiceSwitch_LL_V=findViewById(MResource.getIdByName(mContext, "id", "voiceSwitch_LL_V")); // 竖屏音量
		voiceImg_V=(ImageView)findViewById(MResource.getIdByName(mContext, "id","voiceImg_V")); // 竖屏音量
		pushTalkMicImg_V=(ImageView)findViewById(MResource.getIdByName(mContext, "id","pushTalkMicImg_V")); //竖屏对讲
		screenshotImg_V=(ImageView)findViewById(MResource.getIdByName(mContext, "id", "screenshotImg_V")); //竖屏截屏
		recordVideo_VB_V=(ImageView)findViewById(MResource.getIdByName(mContext, "id", "recordView_rt_img_V")); //竖屏录像
		
		previewImg = (ImageView) findViewById(MResource.getIdByName(
				mContext, "id", "previewImg"));

		parent = findViewById(MResource.getIdByName(mContext,"id", "video_chat_root")); //整个div

		
		titleView = findViewById(MResource.getIdByName(mContext, "id", "title_layout"));
		title_left_img = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "title_left_img"));
		title_right_img = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "title_right_img"));
		title_left_ll = findViewById(MResource.getIdByName(mContext, "id", "title_left_ll"));
		title_right_ll = findViewById(MResource.getIdByName(mContext, "id", "title_right_ll"));
		title_center_txt = (TextView) findViewById(MResource.getIdByName(mContext, "id", "title_center_txt"));
		time_v_rt_txt = (TextView) findViewById(MResource.getIdByName(mContext, "id", "time_v_rt_txt"));
		title_left_img.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_title_back_image"));
		title_right_img.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_fullscreen_btn"));
		
		title_left_img.setVisibility(View.VISIBLE);
		title_right_img.setVisibility(View.VISIBLE);
		
		String devName = UserInfoBean.getInstance().getDevName();
		title_center_txt.setText(devName);
		this.findViewById(MResource.getIdByName(mContext, "id", "backVideo_LL")).setVisibility(View.GONE);
		// Loads the cached snapshot UtilParam.IMGPATH + sid + ".jpg" as a placeholder; decodeFile
		// returns null when the file is missing, and the layout's default image then stays.
		Bitmap bitmap = BitmapFactory.decodeFile(UtilParam.IMGPATH + sid+ ".jpg");
		if (bitmap != null) {
			previewImg.setImageBitmap(bitmap);
		}
		setPreviewImageLayoutParams();
		// The idle callback only runs after initData returns, so it already sees the popup windows
		// created below.
		addMyIdleHandler();

		controlView = getLayoutInflater().inflate(
				MResource.getIdByName(mContext, "layout", "itk_controler_bottom"),
				null);
		controlTopView = getLayoutInflater().inflate(
				MResource.getIdByName(mContext, "layout", "itk_controler_top"), null);// 顶
		bitRateView = getLayoutInflater().inflate(
				MResource.getIdByName(mContext, "layout", "itk_bitrate_select"), null);// 品质
		// The popups are created without a size; the idle handler later gives them their width and
		// height.
		controlerBottom = new PopupWindow(controlView);// 底部
		bitRateWindow = new PopupWindow(bitRateView);// 品质
		controlerTop = new PopupWindow(controlTopView); // 顶部
		//横屏
		fullImg_H=(ImageView)controlTopView.findViewById(MResource.getIdByName(mContext, "id", "fullImg_H")); // 横屏全屏
		full_LL_H=controlTopView.findViewById(MResource.getIdByName(mContext, "id", "full_LL_H")); // 横屏全屏
		((TextView)controlTopView.findViewById(MResource.getIdByName(mContext, "id", "txtSid"))).setText(UserInfoBean.getInstance().getDevName());
		backBtn_H=controlTopView.findViewById(MResource.getIdByName(mContext, "id", "imgBtn_back")); 
		screenshotImg_H=(ImageView)controlView.findViewById(MResource.getIdByName(mContext, "id", "btnScreen")); 
		recordVideo_VB_H=(ImageView)controlView.findViewById(MResource.getIdByName(mContext, "id", "btnRecord")); 
		pushTalkMicImg_H=(ImageView)controlView.findViewById(MResource.getIdByName(mContext, "id", "pushTalkMicImg_H")); 
		voiceSwitch_LL_H=controlTopView.findViewById(MResource.getIdByName(mContext, "id", "voiceSwitch_LL_H")); 
		voiceImg_H=(ImageView)controlTopView.findViewById(MResource.getIdByName(mContext, "id", "voiceImg_H")); 
		bitRate_LL_H=controlTopView.findViewById(MResource.getIdByName(mContext, "id", "bitRate_LL_H"));
		bitRateTv_H=(TextView) controlTopView.findViewById(MResource.getIdByName(mContext, "id", "bitRateTv_H"));
		

		netChannel = NetChannelUtils.getNetChannel(context);
		// With a channel value of 0 or 1, quality switching is unavailable, so both labels are
		// fixed to smooth and disabled.
		if (netChannel < 2) {
			bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
			bitRateTv_H.setEnabled(false);
			bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
			bitRateTv_V.setEnabled(false);
		}
		tvGQ = (TextView) bitRateView.findViewById(MResource.getIdByName(mContext, "id", "tv_gq")); // 高清
		tvBQ = (TextView) bitRateView.findViewById(MResource.getIdByName(mContext, "id", "tv_bq")); // 标清
		tvLC = (TextView) bitRateView.findViewById(MResource.getIdByName(mContext, "id", "tv_lc")); // 流畅
		UserInfoBean.getInstance().getCurrentWifiName();
		
		getInfo();
		 
		// Notifies the base handler that connecting has begun, then runs conn_YWServer on its own
		// thread so the connection work stays off the UI thread.
		getHandler().sendEmptyMessage(MResource.getIdByName(mContext, "id", "ITK_MEDIA_CONNECT_YW"));
		new Thread(conn_YWServer).start();
		
		voiceImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
		voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
		recordVideo_VB_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_btn"));
		recordVideo_VB_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_landscape_btn"));
		pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_talk_btn"));
		pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_talk_landscape_btn"));
		screenshotImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_screenshot_btn"));
		screenshotImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_screenshot_landscape_btn"));
		initEvent();

	}

	/**
	 * Registers the listeners and disables every media control. MyHandleMessage re-enables them on
	 * ITK_MEDIA_START_RENDER, so no command is sent before the stream renders.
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
		screenshotImg_H.setOnClickListener(this);
		screenshotImg_V.setOnClickListener(this);
		recordVideo_VB_V.setOnClickListener(this);
		voiceSwitch_LL_V.setOnClickListener(this);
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
		// Both talk buttons use touch listeners so that press and release can be handled
		// separately. Returning false on ACTION_DOWN means the rest of that gesture is not
		// delivered to the button.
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
	 * Handles push-to-talk. On press, it initialises audio on the socket's handler, pauses
	 * listening when needed, and schedules TALK_START 100 ms later. On release or cancel, it drops
	 * the pending start, clears isTalking, and always resumes listening with "running". Both
	 * branches do nothing and return false until isPlayStart is true.
	 */
	private boolean startInterphone(MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			
				if (!isPlayStart){
					return false ;
				}
				
			
				pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_vp_portrait_talk_highlight"));
				pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_vp_landscape_talk_highlight"));

				cancelDelayHide();
				//初始化对讲线程
				controlUDPSocket.getHandler().sendEmptyMessage(MResource.getIdByName(mContext, "id", "ITK_INIT_MEIDA_AUDIO"));	
				
					showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_hear_linking"), MResource.getIdByName(mContext, "drawable", "itk_talk"),true);
				// With UtilParam.isBothWayCall set, listening stays on while talking; otherwise it
				// is paused, and the pause command is sent on a new thread.
				if (audioState && (!UtilParam.isBothWayCall)) {
					audioState = false;
					isAutoPauseVoice = true ;
					if(controlUDPSocket!=null){
				    new Thread (new Runnable(){
						public void run() {
							controlUDPSocket.sendCommandSync("pause");
						}
				     }).start();}	
				}
			
			// A release within 100 ms removes this message, so talk mode never starts for a short
			// tap.
			handler.sendEmptyMessageDelayed(TALK_START, 100);
			
		}

		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (!isPlayStart){
					return false ;
				}
			


			pushTalkMicImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_vp_portrait_talk_normal"));
			pushTalkMicImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_vp_landscape_talk_normal"));
			TalkAudioController.isTalking = false;
			handler.removeMessages(TALK_START);
			
			showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_close_mic"), MResource.getIdByName(mContext, "drawable", "itk_talk_off"));
			voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_on_btn"));
			voiceImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_on_btn"));
			// Listening is switched on after every release, even if it was muted before the press.
			audioState = true;
			isAutoPauseVoice = false ;

				if(controlUDPSocket!=null){
					new Thread (new Runnable(){
						public void run() {
							controlUDPSocket.sendCommandSync("running");
						}
				     }).start();
				}		
		}
		return true;
	}
	

	// 空闲时按当前横竖屏重新布置各弹窗
	private void addMyIdleHandler() {
		Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
			@Override
			public boolean queueIdle() {
				if (bitRateWindow != null) {
					bitRateWindow.dismiss();
					// The window is dismissed first, so the new size takes effect the next time it
					// is shown.
					bitRateWindow.update(0, 0, bitRateWidth, bitRateHeight);
					bitRateWindow.setWidth(bitRateWidth);
					bitRateWindow.setHeight(bitRateHeight);
				}
				if(recordTimeWindow!=null){
					recordTimeWindow.dismiss();
					if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
						// -2 is WRAP_CONTENT. The timer popup is placed higher in landscape (y
						// 110) than in portrait (y 270).
						recordTimeWindow.update(0, 110, -2, -2);
					}else{
						recordTimeWindow.update(0, 270, -2, -2);
					}
					recordTimeWindow.setWidth(-2);
					recordTimeWindow.setHeight(-2);
				}
				// The top and bottom controls are stretched to the full screenWidth only in
				// landscape; the bottom one is resized only when status is "0".
				if (controlerTop != null && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					controlerTop.dismiss();
					controlerTop.update(0, 0, screenWidth, -2);
					controlerTop.setWidth(screenWidth);
					controlerTop.setHeight(-2);
					if(status.equals("0")&&controlerBottom!=null){
						controlerBottom.dismiss();
						controlerBottom.update(0, 0, screenWidth, -2);
						controlerBottom.setWidth(screenWidth);
						controlerBottom.setHeight(-2);
					}
				}
				
				// In portrait, the popups stay dismissed, and the control bar in the layout takes
				// their place.
				if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					controlerTop.showAtLocation(parent, Gravity.TOP, 0, 0);
					if (status.equals("0")) {
						controlerBottom.showAtLocation(parent, Gravity.BOTTOM, 0,
								0);
					}
				}
				View topTxt = findViewById(MResource.getIdByName(mContext, "id", "title_root"));
				
				int x = screenWidth/2;
				// The record timer sits one title height down in landscape and one and a half
				// title heights down in portrait; for example, a 100 px title gives y = 100 in
				// landscape and y = 150 in portrait.
				int y = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? topTxt.getHeight():(topTxt.getHeight()/2+topTxt.getHeight());
				if (isRecordingVideo) {
					recordTimeWindow.showAtLocation(topTxt, Gravity.TOP, 0, y);
				}
				
				return false;
			}
		});

	}

	// 设置快照的显示图片的宽高
	private void setPreviewImageLayoutParams() {
		int wid = MyTool.getWidth(context);
		MyTool.getHight(context);
		RelativeLayout process_view_layout = (RelativeLayout) activity
				.findViewById(MResource.getIdByName(mContext, "id", "process_view_layout"));
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(wid,
				wid * 9 / 16);
		ll.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (process_view_layout != null) {
			process_view_layout.setLayoutParams(ll);
		}
		if (cgySurfaceView != null) {
			if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(-2,-2);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				cgySurfaceView.setLayoutParams(layoutParams);
			}else if(status.equals("0")){
				
				RelativeLayout.LayoutParams cgyLayoutParams=new RelativeLayout.LayoutParams(screenWidth,screenWidth * 9 / 16);
				cgyLayoutParams.addRule(RelativeLayout.BELOW, MResource.getIdByName(mContext, "id", "title_layout"));
				cgySurfaceView.setLayoutParams(cgyLayoutParams);
			}else{
				findViewById(MResource.getIdByName(mContext, "id", "controlView_LL")).setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(-2,-2);
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				cgySurfaceView.setLayoutParams(layoutParams);
			}
		}
	}
	@Override
	public void showControllerPopWindow() {
		if (this.isFinishing() == true) {
			return;
		}
		
		PopupWindow control = status.equals("0") ? controlerBottom : controlerTop;
		
		
		// Requested orientation 1 is SCREEN_ORIENTATION_PORTRAIT, so in portrait a tap always
		// closes an open quality menu.
		if(getRequestedOrientation()==1 && bitRateWindow.isShowing()){
			bitRateWindow.dismiss();
		}
		if (control.isShowing()) {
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
			if (netChannel >= 2&&isBitRateEnable) {
				// Maps the current bitRate to a label: below 480000 is smooth, below 1200000 is
				// SD, otherwise HD. For example, 480000 gives SD. The values requested in onClick
				// (88000, 480000 and 1200000) land in smooth, SD and HD respectively.
				if ( bitRate < 480000 ) {
					tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
				} else if (bitRate < 1200000) {
					tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
					tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
				} else {
					tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
					tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
				}
				
			}
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				controlerTop.showAtLocation(parent, Gravity.TOP, 0, 0);
				if (status.equals("0")) {
					controlerBottom.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				}
			}
			// In portrait nothing is shown, but the hide timer is still restarted.
			hideControllerDelay();
		}
	}

	/**
	 * 横竖切换后，更新pop显示
	 */
	@Override
	public void updateControllerPopWindow(){
		// Re-places the controls after an orientation change, but only if they were showing. It
		// requires recordTimeWindow to be non-null, since it dismisses that window
		// unconditionally.
		PopupWindow control = status.equals("0") ?controlerBottom : controlerTop;
		if (control != null&&control.isShowing()) {
			if (controlerBottom!=null&&controlerBottom.isShowing()) {
				controlerBottom.dismiss();
			}
			controlerTop.dismiss();
			recordTimeWindow.dismiss();
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				controlerTop.showAtLocation(parent, Gravity.TOP, 0, 0);
				if (status.equals("0")) {
					controlerBottom.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
				}
			}
			hideControllerDelay();
		}
	}
	
	@Override
	public void hideControllerDelay() {
		handler.removeMessages(HIDE_CONTROLER);
		handler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	private void hideController() {
		// Dismisses the top and bottom popups together when the popup for the current status is
		// showing; the quality menu is closed independently.
		PopupWindow control = status.equals("0") ? controlerBottom: controlerTop;
		if (control.isShowing() && this != null && !isFinishing()) {
			if (controlerBottom.isShowing()) {
				controlerBottom.dismiss();
			}
			if (controlerTop.isShowing()) {
				controlerTop.dismiss();
			}
		}
		if (bitRateWindow.isShowing()&&this!=null&&!isFinishing()) {
			bitRateWindow.dismiss();
		}
	}
	private void cancelDelayHide() {
		handler.removeMessages(HIDE_CONTROLER);
	}
	@Override
	public  void MyHandleMessage(Message msg) {
		if (msg.what == MResource.getIdByName(mContext, "id", "ITK_MEDIA_START_RENDER")) {// 页面渲染成功
			   int  temp = UtilParam.Media_Link_Type;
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
				// These checks run after the enabling above, so a hide flag of "1" overrides it:
				// HideSpeaker disables both voice switches, and HideMicrophone disables both talk
				// buttons.
				if (cameraModelBean != null) {
					if (cameraModelBean.getHideSpeaker().equals("1")) {
						voiceSwitch_LL_H.setEnabled(false);
						voiceSwitch_LL_V.setEnabled(false);
						voiceImg_H.setEnabled(false);
						voiceImg_V.setEnabled(false);
					}
				}
				if (cameraModelBean != null) {
					if (cameraModelBean.getHideMicrophone().equals("1")) {
						pushTalkMicImg_V.setEnabled(false);
						pushTalkMicImg_H.setEnabled(false);
					}
				}
			if (netChannel >= 2) {
				if ( bitRate < 480000 ) {
					tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth"));
				} else if (bitRate < 1200000) {
					tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
					tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd"));
				} else {
					tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
					tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
					bitRateTv_H.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
					bitRateTv_V.setText(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd"));
				}
			}
			if (UtilParam.Media_Link_Type == 4) {
				handler.sendEmptyMessageDelayed(15, 15000);
			}
 			setTipViewLayout(1);			
		} else if(msg.what == MResource.getIdByName(mContext, "id", "ITK_MEDIA_UPDATE_TIME")){
			// Refreshes the clock text from the inherited playVideoInitTime.
			time_v_rt_txt.setText(playVideoInitTime);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Choosing a quality does nothing if either label already shows it. Otherwise it updates
		// the labels and sends resetBitRate on a new thread, with 1200000 for HD, 480000 for SD
		// and 88000 for smooth.
		if (v == tvGQ) {
			String bitRateH = bitRateTv_H.getText().toString();
			String bitRateV = bitRateTv_V.getText().toString();
			if(bitRateH.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")))||
					bitRateV.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")))){
				return;
			}
			tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
			tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
			tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
			bitRateWindow.dismiss();
			bitRateTv_H.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")));
			bitRateTv_V.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_hd")));
			new Thread (new Runnable(){
				public void run() {
					controlUDPSocket.sendCommandWithBitRate("resetBitRate", "" + 1200000);
		  	  	}
			 }).start();
			hideControllerDelay();
			isBitRateEnable=false;
			// Locks quality changes until this message arrives TIME ms later. For example, after
			// choosing HD, the quality buttons show a wait toast for 5 s, and then the handler
			// sets the HD label and sets isBitRateEnable back to true.
			Message msg=handler.obtainMessage();
			msg.arg1=1;
			msg.what=MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK");
			handler.sendMessageDelayed(msg, TIME);
		}
		
		if (v==tvBQ) {
			String bitRateH=bitRateTv_H.getText().toString();
			String bitRateV=bitRateTv_V.getText().toString();
			if(bitRateH.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")))||
					bitRateV.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")))){
				return;
			}
			tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
			tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue")));
			tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
			bitRateTv_H.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")));
			bitRateTv_V.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_sd")));
			bitRateWindow.dismiss();
			new Thread (new Runnable(){
				public void run() {
					controlUDPSocket.sendCommandWithBitRate("resetBitRate", "" + 480000);
		  	  	}
			 }).start();
			hideControllerDelay();
			isBitRateEnable=false;
			Message msg=handler.obtainMessage();
			msg.arg1=2;
			msg.what=MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK");
			handler.sendMessageDelayed(msg, TIME);
		}
		
		if (v==tvLC) {
			String bitRateH=bitRateTv_H.getText().toString();
			String bitRateV=bitRateTv_V.getText().toString();
			if(bitRateH.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")))||
					bitRateV.equals(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")))){
				return;
			}
			tvGQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
			tvBQ.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
			tvLC.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_blue"))); 
			bitRateTv_H.setTextColor(getResources().getColor(MResource.getIdByName(mContext, "color", "itk_white")));
			bitRateTv_H.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")));
			bitRateTv_V.setText(getString(MResource.getIdByName(mContext, "string", "itk_media_live_bitrate_smooth")));
			bitRateWindow.dismiss();
			new Thread (new Runnable(){
				public void run() {
					controlUDPSocket.sendCommandWithBitRate("resetBitRate", "" +88000 );//流畅

		  	  	}
			 }).start();
			isBitRateEnable=false;
			Message msg=handler.obtainMessage();
			msg.arg1=3;
			msg.what=MResource.getIdByName(mContext, "id", "ITK_VIDEOBITRATE_OK");
			handler.sendMessageDelayed(msg, TIME);
			hideControllerDelay();
		}
		
		// The landscape quality button restarts the hide timer even when it returns early. The
		// menu is blocked when VersionComparison.checkVersion returns true for "1.1" against the
		// version stored in UserInfoBean.
		if(v==bitRate_LL_H){
			hideControllerDelay();
			
			if (!isPlayStart){
				return ;
			}
			if (!(isBitRateEnable)) {
				Toast.makeText(context, MResource.getIdByName(mContext, "string", "itk_normal_wait"), Toast.LENGTH_SHORT).show();
				return;	
			}
			
			if (VersionComparison.checkVersion("1.1", UserInfoBean.getInstance().getVersion())){
				showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_action_no_open"), MResource.getIdByName(mContext, "drawable", "itk_error"));
				return ;
			}
			if(bitRateWindow.isShowing()){
				bitRateWindow.dismiss();
			}else {
		        // Opens at the top-right corner, controlHeight + 5 px down, so it sits just below
		        // the top control popup.
		        bitRateWindow.showAtLocation(parent,  Gravity.RIGHT| Gravity.TOP,0
						, controlHeight+5);
			}
		}
		
		
		if(v==bitRate_LL_V){
			if (!isPlayStart){
				return ;
			}		
			if (!(isBitRateEnable)) {
				Toast.makeText(context, MResource.getIdByName(mContext, "string", "itk_normal_wait"), Toast.LENGTH_SHORT).show();
				return;
			}
			if(bitRateWindow.isShowing()){
				bitRateWindow.dismiss();
			}else{
				View view =this.findViewById(MResource.getIdByName(mContext, "id", "controlView_LL"));
				// In portrait, the menu drops down under the control bar, at the quality button's
				// x position, 5 px down.
				bitRateWindow.showAsDropDown(view,(int) bitRate_LL_V.getX(),5);

			}
		}
		if (v == full_LL_H||v == title_right_ll) {
			screenToSwitch();
		}
		// Toggles listening. Turning it off sends "pause". Turning it on also clears isTalking and
		// drops any pending TALK_START before sending "running", so a talk in progress ends. Each
		// command goes out on its own thread.
		if (v==voiceSwitch_LL_V||v==voiceSwitch_LL_H) {
			
			
				if (!isPlayStart){
					return ;
				}
		
			if (audioState) {
				audioState = false;
				if(controlUDPSocket!=null){
			    new Thread (new Runnable(){
					public void run() {
						controlUDPSocket.sendCommandSync("pause");
						
					}
			     }).start();}	
				voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
				voiceImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_off_btn"));
			
				showCustomToast( MResource.getIdByName(mContext, "string", "itk_media_live_close_voice"), MResource.getIdByName(mContext, "drawable", "itk_no_listen"));

			} else {
				TalkAudioController.isTalking = false;
				handler.removeMessages(TALK_START);
				showCustomToast(MResource.getIdByName(mContext, "string", "itk_media_live_open_voice"), MResource.getIdByName(mContext, "drawable", "itk_listen"));

				audioState = true;
				if(controlUDPSocket!=null){
				    new Thread (new Runnable(){
						public void run() {
							controlUDPSocket.sendCommandSync("running");
						}
				     }).start();}		
				voiceImg_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_on_btn"));
				voiceImg_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_voice_on_btn"));

			}
			cancelDelayHide();
			hideControllerDelay();
		}
		if (v == screenshotImg_H || v == screenshotImg_V) {
				if (!isPlayStart){
					return ;
				}
			
			// Without mounted external storage, no shot is taken; any pending SHOTFAIL is
			// replaced, so only one failure toast appears.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				handler.removeMessages(SHOTFAIL);
				handler.sendEmptyMessageDelayed(SHOTFAIL, 100);
				cancelDelayHide();
				hideControllerDelay();
				return;
			}
			// The controls are dismissed here, and HIDE_SHOT shows them again after 200 ms.
			controlerBottom.dismiss();
			controlerTop.dismiss();
			
			
			handler.sendEmptyMessageDelayed(HIDE_SHOT, 200);
			// Both screenshot buttons stay disabled until SHOTSUCC re-enables them, which prevents
			// overlapping shots.
			screenshotImg_H.setEnabled(false);
			screenshotImg_V.setEnabled(false);
			
			new Thread(new Runnable(){
				public void run() {
						// Runs off the UI thread. It takes the current decoded frame, stamps it
						// with the watermark drawable through screenShot.shoot, and then posts
						// SHOTSUCC.
						Bitmap ser =controlUDPSocket.videoPlayer.getCurrentFrame() ;
						Bitmap marker = BitmapFactory.decodeResource(getResources(), MResource.getIdByName(mContext, "drawable", "itk_watermark"));
						screenShot.shoot(mContext,ser,screenShot.getCurrentData(),
								marker,
								getContentResolver(), netChannel);
						
						handler.sendEmptyMessageDelayed(SHOTSUCC, 100);
				}
			  }).start(); 
			
			// Runs on the UI thread right after the worker starts, clearing any success message
			// still pending from an earlier shot.
			handler.removeMessages(SHOTSUCC);
			cancelDelayHide();
			hideControllerDelay();
		}
		
		if (v == backBtn_H||v == title_left_ll) {
			onBackPressed();
		}
		if (v == recordVideo_VB_V || v == recordVideo_VB_H) {
			// Recording needs mounted external storage, the same as a screenshot; without it, the
			// failure toast is shown.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				handler.removeMessages(SHOTFAIL);
				handler.sendEmptyMessageDelayed(SHOTFAIL, 100);
				cancelDelayHide();
				hideControllerDelay();
				return;
			}
			if (isRecordingVideo) {
				recordVideo_VB_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_landscape_btn"));
				recordVideo_VB_V.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_btn"));
				recordTimeWindow.dismiss();
				recordVideo_VB_V.setEnabled(false);
				recordVideo_VB_H.setEnabled(false);
				// The record buttons are disabled around closeMp4File and re-enabled after it
				// returns, all within this click.
				closeMp4File();
				recordVideo_VB_V.setEnabled(true);
				recordVideo_VB_H.setEnabled(true);
			} else {
				
				recordVideo_VB_H.setImageResource(MResource.getIdByName(mContext, "drawable", "itk_selector_record_stop_landscape_btn"));
				recordVideo_VB_V.setImageResource(MResource.getIdByName(mContext,"drawable", "itk_selector_record_stop_btn"));
				
				// The flag is set before createMp4File runs, and the idle handler uses it to
				// re-show the timer popup after a rotation.
				isRecordingVideo = true;
				createMp4File();
				View topTxt = findViewById(MResource.getIdByName(mContext, "id", "title_root"));
				int x = screenWidth/2;
				// Uses the same offset as the idle handler: one title height down in landscape,
				// one and a half in portrait.
				int y = getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? topTxt.getHeight():(topTxt.getHeight()/2+topTxt.getHeight());
				recordTimeWindow.showAtLocation(topTxt, Gravity.TOP, 0, y);
			}
		}
		
	}

	/**
	 * 全屏切换
	 */
	private void screenToSwitch() {
			// Flips between portrait and landscape. Any other requested orientation, such as
			// unspecified, falls through both branches and nothing happens.
			if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = 63;//重置提示布局
				handler.sendMessageDelayed(msg, 500);
				
				titleView.setVisibility(View.VISIBLE);
				findViewById(MResource.getIdByName(mContext, "id", "controlView_LL")).setVisibility(View.VISIBLE);

				
				// Going to portrait passes true to fullScreenChange and re-enables the status bar
				// tint; going to landscape passes false and disables the tint.
				fullScreenChange(true);
				mTintManager.setStatusBarTintEnabled(true); 
				mTintManager.setStatusBarTintResource(MResource.getIdByName(mContext, "color", "itk_navigation"));//通知栏所需颜色
			}else if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				Message msg = Message.obtain();
				msg.arg1 = 0;
				msg.what = 63;//重置提示布局
				handler.sendMessageDelayed(msg, 500);
				
				titleView.setVisibility(View.GONE);
				findViewById(MResource.getIdByName(mContext, "id", "controlView_LL")).setVisibility(View.GONE);
				fullScreenChange(false);
				mTintManager.setStatusBarTintEnabled(false); 
			}
	}
	@Override
	public void scrollBy(int x, int y) {
		controlUDPSocket.updateVideoSize(x, y);
	}

	/**
	 * Turns swipes into pan commands sent with sendCommandAsync. Swipes are ignored while zoomed
	 * in or before playback starts. A model with ShakeDirection "0" pans in the swipe direction;
	 * any other value, or no model at all, reverses it. Every callback returns false.
	 */
	private class ControlGestureListener extends GestureListener{
		public ControlGestureListener(Context context) {
			super(context);
		}
		@Override
		public boolean left() {
			if(isZoomIn || !isPlayStart){
				return false; 
			}
			if(cameraModelBean!=null && cameraModelBean.getShakeDirection().equals("0")){
				controlUDPSocket.sendCommandAsync("turnLeft");
			}else{
				controlUDPSocket.sendCommandAsync("turnRight");
			}
			return false;
		}
		
		@Override
		public boolean right() {
			if(isZoomIn || !isPlayStart){
				return false;
			}
			if(cameraModelBean!=null && cameraModelBean.getShakeDirection().equals("0")){
				controlUDPSocket.sendCommandAsync("turnRight");
			}else{
				controlUDPSocket.sendCommandAsync("turnLeft");
			}
			return false;
		}
		
		@Override
		public boolean up() {
			if(isZoomIn|| !isPlayStart){
				return false;
			}
			if(cameraModelBean!=null && cameraModelBean.getShakeDirection().equals("0")){
				controlUDPSocket.sendCommandAsync("turnUp");
			}else{
				controlUDPSocket.sendCommandAsync("turnDown");
			}
			return false;
		}
		
		@Override
		public boolean down() {
			if(isZoomIn || !isPlayStart){
				return false;
			}
			if(cameraModelBean!=null && cameraModelBean.getShakeDirection().equals("0")){
				controlUDPSocket.sendCommandAsync("turnDown");
			}else{
				controlUDPSocket.sendCommandAsync("turnUp");
			}
			return false;
		}
	}

}
