/*
 * Base activity for a camera video player. It asks a media server for connection details, hands
 * them to a MediaControl, and drives the surrounding screen from one Handler. Control runs as a
 * NAT check (CheckNatTypeRun), then an ITK_CHECK_NET_FINISH message, then the conn_YWServer
 * thread, then a request_Success message that calls MediaControl.connect. Meanwhile, staged
 * progress messages raise a percentage label until ITK_MEDIA_START_RENDER starts a one-second
 * statistics timer. Subclasses supply the control bars, scrolling and extra message handling
 * through the abstract methods, and MyHandleMessage sees every message before the built-in cases.
 * MP4 recording, on-screen hints and one reusable tip dialog share the same handler, and many
 * layout and state values are static so other classes can read them.
 */
package com.solrinor.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrinor.bean.ImageBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.camera.baseView.CgyScrollView;
import com.solrinor.camera.baseView.CustomDialog;
import com.solrinor.camera.baseView.OnScreenHint;
import com.solrinor.camera.baseView.SystemBarTintManager;
import com.solrinor.capture.video.Mp4Recorder;
import com.solrinor.mediaVideo.PixelQueue;
import com.solrinor.mediaVideo.VideoFrame;
import com.solrinor.mediaVideo.VideoPlayerManager;
import com.solrinor.net.MediaControl;
import com.solrinor.net.PartnerApi;
import com.solrinor.util.CheckNatType;
import com.solrinor.util.MResource;
import com.solrinor.util.NetChannelUtils;
import com.solrinor.util.SHA1Util;
import com.solrinor.util.ScreenShot;
import com.solrinor.util.UtilParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MediaActivity extends Activity {
	private String TAG = MediaActivity.class.getSimpleName();
	public Context mContext;
	/**
	 * Same object as mContext; every MResource lookup goes through it to resolve resource ids by
	 * name at run time.
	 */
	private Context rContext;
	/**
	 * These four codes are used directly as msg.what values, next to the ids that the handler
	 * resolves by name.
	 */
	private static final int YWServer__ERROR = -1;
	private static final int Network__ERROR = -2;
	private static final int ZZServer_Response_ERROR = 3;
	private static final int request_Success = 0;
	private static final int request_Fail = 1;
	/**
	 * Static reference to the latest created instance; onCreate's inflater, detectOpenGLES20 and
	 * showTipPopup's finishing check read it.
	 */
	public static Activity activity;
	public ImageView imageAlert;
	public LinearLayout voice_rcd_hint_alert;
	public TextView tvAlert;
	public PopupWindow controlerBottom = null;
	public PopupWindow controlerTop = null;
	public PopupWindow controlerBottomV = null;

	/**
	 * Set when the server or handler reports the device as not online.
	 */
	boolean isOffLine = false;
	public ScreenShot screenShot;

	public boolean isPlayEnd = false;
	public boolean isPlayStart = false;
	public ImageView previewImg;
	public String sid = "";

	/**
	 * onResume exits the activity instead of resuming only when this equals 1 and a pause has
	 * already torn the session down.
	 */
	public int viewStatus = -1;

	MediaControl controlUDPSocket;
	ServerInfoBean serverBean = null;
	public static Object render_Lock = new Object();
	/**
	 * Set by initData; getScreenSize uses 0 to pick the shorter control bar height (one sixth of
	 * the screen instead of one quarter).
	 */
	private int videoStatus = -1;
	/**
	 * Measured once in onCreate and then only swapped in onConfigurationChanged, so they follow
	 * orientation by exchanging values rather than re-measuring.
	 */
	public static int screenWidth, screenHeight;
	/**
	 * Totals seen at the previous ITK_MEDIA_UPDATE_TIME tick; each tick subtracts them from the
	 * running counters to get one-second deltas.
	 */
	private int oldRenderFrames = 0;
	private int oldReceiveByteCount = 0;
	private final SlidingAverage kbpsStatistics = new SlidingAverage();
	private final SlidingAverage framesStatistics = new SlidingAverage();

	protected SystemBarTintManager mTintManager;

	public static int controlHeight;
	public static int bitRateX, bitRateY, bitRateWidth, bitRateHeight;
	public static int playbackGap;
	public static boolean video_playback = false;
	/**
	 * Refreshed from screenShot.getCurrentData() on connect and on each stats tick while status is
	 * "0"; it is the first line of the detailed readout.
	 */
	public static String playVideoInitTime = "0";
	public static int shotRightHeight;
	public static int Surface_width;
	public static int Surface_height;
	public static boolean isPlay = false;
	public static int vedio_width;
	public static int vedio_height;
	public static int bitRate;
	public static float x_scale = 1.0F;
	public static float y_scale = 1.0F;
	/**
	 * Minutes taken from serverBean.getTransVideoLong(); the countdown thread turns it into
	 * seconds and uses 3 seconds when it is not positive.
	 */
	public static int transitTime = -1;
	private ImageView record_img;
	public TextView video_record_time_txt;

	private Timer recordTimer;
	public boolean isRecordingVideo = false;
	/**
	 * Seconds counted by the record timer; closeMp4File saves the file only when this is above 1.
	 */
	public int recordTotalTime = 0;
	public View recordTimeView = null;
	public PopupWindow recordTimeWindow = null;

	private static String UMAC = "";

	/**
	 * Overwritten from UserInfoBean on each stats tick; conn_YWServer reads it to choose the UMAC
	 * form, so before the first tick it is "0".
	 */
	public String status = "0";
	public boolean isZoomIn = false;
	public boolean isExitPlay = false;
	/**
	 * While true, onPause skips all teardown.
	 */
	public boolean isPermissions = false;
	/**
	 * Set by onPause after teardown so onResume knows the session was released.
	 */
	private boolean isOnStop = false;

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The context fields and the static activity are set first because the window setup,
		// layout lookup and dialog creation below resolve resources through rContext and activity.
		super.onCreate(savedInstanceState);
		mContext = this;
		rContext = this.mContext;
		activity = this;
		// Lets the layout extend under the status bar on API 23 and above.
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(MResource.getIdByName(rContext, "layout",
				"itk_activity_play_video"));
		// The translucent status flag is set before SystemBarTintManager is created so the manager
		// sees the window in that state.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		mTintManager = new SystemBarTintManager(this);
		NetChannelUtils.getNetChannel(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// elapsedRealtime is the base for the seconds-played figure in the readout and does not
		// change with the wall clock.
		startTime = SystemClock.elapsedRealtime();
		// The recording time indicator sits in its own inflated layout held by a PopupWindow, so
		// its views are looked up on recordTimeView, not on the activity.
		recordTimeView = activity.getLayoutInflater().inflate(
				MResource.getIdByName(rContext, "layout",
						"itk_video_record_time"), null);
		recordTimeWindow = new PopupWindow(recordTimeView);
		video_record_time_txt = (TextView) recordTimeView.findViewById(MResource
				.getIdByName(rContext, "id", "video_record_time_txt"));
		record_img = (ImageView) recordTimeView.findViewById(MResource
				.getIdByName(rContext, "id", "record_img"));
		screenShot = new ScreenShot();
		// Builds callDialog now so showTipPopup works for any later handler message.
		inticallDialog();
		UtilParam.isSupportOpengl20 = detectOpenGLES20();
	}

	// True when the device supports OpenGL ES 2.0
	private boolean detectOpenGLES20() {
		final ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in the upper 16 bits and the minor in the lower
		// 16, so 0x20000 is 2.0, and 0x30000 (3.0) also passes.
		return (info.reqGlEsVersion >= 0x20000);
	}

	/**
	 * Sets or clears only the translucent-status bit and leaves the window's other flags as they
	 * were.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Must run after onCreate has set the layout. It stores the play mode for getScreenSize and
	 * finds txtTime and txtCountDown, which the UPDATE_TIME and COUNTDOWN handler cases write to
	 * without null checks.
	 */
	public void initData(int videoStatus) {

		this.videoStatus = videoStatus;

		getScreenSize();

		txtTime = (TextView) findViewById(MResource.getIdByName(rContext, "id",
				"txt_video_timer"));
		txtTime.setVisibility(View.VISIBLE);
		// Fully transparent background so the readout overlays the video.
		txtTime.setBackgroundColor(Color.argb(0, 0, 0, 0));
		txtCountDown = (TextView) findViewById(MResource.getIdByName(rContext,
				"id", "txt_countDown"));
		initProgressBarDialogView();
	}

	private TextView proTv;
	private View proView;

	/**
	 * proTv shows the connection percentage; proView is hidden by dismissDialog once rendering
	 * starts or the activity is destroyed.
	 */
	private void initProgressBarDialogView() {
		proTv = (TextView) findViewById(MResource.getIdByName(rContext, "id",
				"proTv"));
		proView = (View) findViewById(MResource.getIdByName(rContext, "id",
				"proView"));
	}

	private void dismissDialog() {
		if (proView != null) {
			proView.setVisibility(View.GONE);
		}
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

	private boolean isShowZoomTip = false;

	// Handles playback state and connection progress messages
	public Handler handler = new Handler() {
		// Created during construction, so it runs on the main thread; background threads post here
		// to touch views. The subclass hook sees each message first, then msg.what is matched
		// against ids resolved by name on every comparison.
		public void handleMessage(Message msg) {
			MyHandleMessage(msg);
			if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_ZOOM_TIP")) {
				// isShowZoomTip makes the zoom tip appear at most once per activity instance.
				if (isPlay && !isShowZoomTip) {
					isShowZoomTip = true;
					showCustomToast(
							MResource.getIdByName(rContext, "string",
									"itk_media_zoom_tip"), MResource
									.getIdByName(rContext, "drawable",
											"itk_info"));
				}
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_ZOOM_IN_OR_OUT")) {
				double dx = msg.arg1 / 100;
				showCustomToast(
						dx + "X",
						MResource.getIdByName(rContext, "drawable", "itk_info"));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_BACKVIDEO_END")) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_media_video_play_end")));
			} else if (msg.what == YWServer__ERROR) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_normal_network_anomalies")));
			} else if (msg.what == Network__ERROR) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_media_video_net_error")));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_NET_CHECK_START")) {
				proTv.setText(MResource.getIdByName(rContext, "string",
						"itk_media_init_net_status"));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_CONNECT_YW")) {
				// Connection progress advances in stages. Each stage message re-posts itself until
				// its cap: 30 here every 30 ms, then 60, 65, 70, 85 and 95 every 100 ms, and 99
				// every second. Each later stage removes earlier loops so they stop incrementing.
				if (progress < 30) {
					progress++;
					handler.sendEmptyMessageDelayed(
							MResource.getIdByName(rContext, "id",
									"ITK_MEDIA_CONNECT_YW"), 30);
				}
				proTv.setText(progress + "%");
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_CONNECT_NWZL")) {
				// Stops the first stage; if progress was 20, it now climbs from 21 to 60 at 100 ms
				// per step, about four seconds.
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_YW"));
				if (progress < 60) {
					progress++;
					handler.sendEmptyMessageDelayed(
							MResource.getIdByName(rContext, "id",
									"ITK_MEDIA_CONNECT_NWZL"), 100);
				}
				proTv.setText(progress + "%");
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_CONNECT_DKYS")) {
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_YW"));
				if (progress < 65) {
					progress++;
					handler.sendEmptyMessageDelayed(
							MResource.getIdByName(rContext, "id",
									"ITK_MEDIA_CONNECT_DKYS"), 100);
				}
				proTv.setText(progress + "%");
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_CONNECT_DD")) {
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_YW"));
				if (progress < 70) {
					progress++;
					handler.sendEmptyMessageDelayed(
							MResource.getIdByName(rContext, "id",
									"ITK_MEDIA_CONNECT_DD"), 100);
				}
				proTv.setText(progress + "%");

			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_CONNECT_ZZ")) {
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_YW"));
				if (progress < 85) {
					progress++;
					handler.sendEmptyMessageDelayed(
							MResource.getIdByName(rContext, "id",
									"ITK_MEDIA_CONNECT_ZZ"), 100);
				}
				proTv.setText(progress + "%");

			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_CONNECT_CAMERA")) {
				// The camera stage cancels all four middle stages so that only its own loop raises
				// progress toward 95.
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_NWZL"));
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_DKYS"));
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_DD"));
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_ZZ"));
				if (progress < 95) {
					progress++;
					handler.sendEmptyMessageDelayed(
							MResource.getIdByName(rContext, "id",
									"ITK_MEDIA_CONNECT_CAMERA"), 100);
				}
				proTv.setText(progress + "%");

			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_LOADING_DATA")) {
				// The last stage ticks once a second, so progress lingers below 99 until
				// ITK_MEDIA_START_RENDER removes this loop.
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_CONNECT_CAMERA"));
				if (progress < 99) {
					progress++;
					handler.sendEmptyMessageDelayed(
							MResource.getIdByName(rContext, "id",
									"ITK_MEDIA_LOADING_DATA"), 1000);
				}
				proTv.setText(progress + "%");
			} else if (msg.what == request_Success) {
				// Sent by conn_YWServer only after serverBean has been filled, so connect receives
				// the server details stored by that run.
				controlUDPSocket = new MediaControl(MediaActivity.this);
				controlUDPSocket.connect(serverBean, true);
				String videoStatus1 = UserInfoBean.getInstance()
						.getVideoStatus();
				if (videoStatus1 != null && videoStatus1.equals("0")) {
					playVideoInitTime = screenShot.getCurrentData();
				}
			} else if (msg.what == request_Fail) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_media_live_loading_failed")));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_NOT_ONLINE")) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_media_live_dev_offline")));
				isOffLine = true;
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_BACKVIDEO_FILE_EMPTY")) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_media_video_no_file")));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_NO_SDCARD")) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_dev_list_video_no_sd_card")));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_NODEV")) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_media_live_not_find_dev")));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_ERROR")) {
				showTipPopup(getString(MResource.getIdByName(rContext, "string",
						"itk_media_live_data_error")));
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_UPDATE_TIME")) {
				if (isPlay) {
					String mediaLinkType = "";
					// Media_Link_Type values 1 to 5 each pick a label; any other value leaves
					// mediaLinkType empty.
					switch (UtilParam.Media_Link_Type) {
					case 1:
						mediaLinkType = "\u79bb\u7ebf";
						break;
					case 2:
						mediaLinkType = "\u5185\u7f51";
						break;
					case 3:
						mediaLinkType = "\u7aef\u53e3\u6620\u5c04";
						break;
					case 4:
						mediaLinkType = "NAT";
						break;
					case 5:
						mediaLinkType = "\u4e2d\u8f6c";
						break;

					default:
						break;
					}

					status = UserInfoBean.getInstance().getVideoStatus();
					// Without a status the whole tick is skipped, so the baselines below keep
					// their old values and the next delta spans two seconds.
					if (status == null) {
						return;
					}
					// Received kilobytes per second
					int currentreceiveBytes1 = (int) ((controlUDPSocket.connection.receivedBytes - oldReceiveByteCount) * 8 / 1000) / 8;
					// Frames rendered since the last update
					int oldRenderFrames1 = controlUDPSocket.videoPlayer.renderFrameCount
							- oldRenderFrames;
					framesStatistics.addSample(oldRenderFrames1);
					framesStatistics.average();
					// For the byte rate, 250000 bytes since the last one-second tick gives
					// 250000*8/1000 = 2000, then /8 = 250, shown as "250k/s".
					String frameRateStr1 = currentreceiveBytes1 + "k/s" + "\n";
					// Baselines move forward only after use, so each tick measures just the last
					// interval.
					oldRenderFrames = controlUDPSocket.videoPlayer.renderFrameCount;
					oldReceiveByteCount = controlUDPSocket.connection.receivedBytes;
					System.out.println(TAG + "--playVideoInitTime-->"
							+ playVideoInitTime);
					// The short readout shows only the rate; with isShowParametersInfo it adds
					// start time, transport, link type, network, target address, drawing method
					// and seconds played.
					if (UtilParam.isShowParametersInfo == false) {
						frameRateStr1 = currentreceiveBytes1 + "k/s" + "\n";
					} else {
						frameRateStr1 = playVideoInitTime + "\n"
								+ currentreceiveBytes1
								+ "k/s"
								+ "\n"
								+ (UtilParam.USE_TCP_UDP == true ? "TCP" : "UDP")
								+ "/" + mediaLinkType
								+ "\n\r\u7f51\u7edc\u7c7b\u578b\uff1a"
								+ NetChannelUtils.CHANNEL_NAME
								+ "\n\r\u76ee\u6807\uff1a"
								+ UtilParam.Aim_ip
								+ ":"
								+ UtilParam.Aim_port
								+ "\n\r\u7ed8\u753b\u65b9\u5f0f\uff1a"
								+ (UtilParam.isSupportOpengl20 == true ? "opengl20"
										: "canvas")
								+ "\n\r\u5df2\u64ad\u653e "
								+ ((SystemClock.elapsedRealtime() - startTime) / 1000)
								+ " \u79d2";
					}
					txtTime.setText(frameRateStr1);
					if (status.equals("0")) {
						playVideoInitTime = screenShot.getCurrentData();
					}
				}
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_COUNTDOWN")) {
				if (isPlay) {
					// Each field is padded to two digits, so arg1 5 and arg2 7 give "05:07".
					txtCountDown.setText(new StringBuilder()
							.append(msg.arg1 < 10 ? "0" + msg.arg1 : msg.arg1
									+ "")
							.append(":")
							.append(msg.arg2 < 10 ? "0" + msg.arg2 : msg.arg2
									+ "").toString());

				}
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_COUNTDOWN_EXIT")) {
				exitActivity();
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_CHECK_NET_FINISH")) {
				// The network check is done: start the first progress stage and fetch server info
				// on a new thread, because conn_YWServer waits on PartnerApi.request for its
				// result.
				getHandler().sendEmptyMessage(
						MResource.getIdByName(rContext, "id",
								"ITK_MEDIA_CONNECT_YW"));
				new Thread(conn_YWServer).start();
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_START_RENDER")) {

				// The stats timer fires at once and then every second; each firing posts
				// ITK_MEDIA_UPDATE_TIME back to this handler.
				task = new MyTimerTask();
				timer = new Timer();
				timer.schedule(task, 0, 1 * 1000);
				txtTime.setVisibility(View.VISIBLE);
				isPlayStart = true;
				handler.removeMessages(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_LOADING_DATA"));
				dismissDialog();
				hideControllerDelay();
				if (previewImg != null) {
					previewImg.setVisibility(View.GONE);
				}
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_SHOW_CONTROL_BAR")) {
				showControllerPopWindow();
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_SEND_SCROLL")) {
				scrollBy(msg.arg1, msg.arg2);
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_VIDEO_UPDATE_RECORD_TIME")) {
				updateRecordTime();
			} else if (msg.what == 19) {
				voice_rcd_hint_alert.setVisibility(View.GONE);
			} else if (msg.what == 100) {
				exitApp();
			} else if (msg.what == MResource.getIdByName(rContext, "id",
					"ITK_SAVE_MP4_OK")) {
				showCustomToast(
						MResource.getIdByName(rContext, "string",
								"itk_video_record_saved"), MResource
								.getIdByName(rContext, "drawable",
										"itk_success"));
			}
		}
	};

	public int progress;
	TextView txtTime;
	TextView txtCountDown;

	MyTimerTask task;
	Timer timer;
	long startTime;

	// Counts down the relay playback time and exits when it runs out
	boolean countDownRun_run = true;
	Thread countDownRun = new Thread() {
		@Override
		public void run() {
			// Converts minutes to seconds: 2 gives 120, while -1 (the initial value) or 0 gives a
			// value of 0 or less, replaced by 3.
			int countDownValue = transitTime * 60;
			if (countDownValue <= 0) {
				countDownValue = 3;
			}
			// Posts one update per second down to 0 inclusive; 125 seconds sends min 2, sec 5
			// first. Clearing countDownRun_run ends the loop early, whereas interrupt alone only
			// cuts the sleep short because the exception is caught.
			while ((countDownValue >= 0) && countDownRun_run) {
				Message message = handler.obtainMessage();
				int min = (int) Math.floor(countDownValue / 60);
				int sec = (int) Math.floor(countDownValue % 60);
				message.arg1 = min;
				message.arg2 = sec;
				message.what = MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_COUNTDOWN_UPDATE_TIME");
				handler.sendMessage(message);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				countDownValue--;
			}
			// After a full run countDownValue is -1, so the exit is posted; when stopped early it
			// is usually still positive and no exit is sent.
			if (countDownValue <= 0) {
				handler.sendEmptyMessage(MResource.getIdByName(rContext, "id",
						"ITK_MEDIA_COUNTDOWN_EXIT"));
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		if (controlUDPSocket != null) {

			controlUDPSocket.pauseVideo();
		}
		if (isOnStop && viewStatus == 1) {
			exitActivity();
		}

	}

	@Override
	protected void onPause() {
		// While isPermissions is false, the stats timers stop, MediaControl gets playVideo, and
		// unInit(false) releases the connection, the countdown and the shared player state.
		super.onPause();
		if (isPermissions == false) {
			if (task != null)
				task.cancel();
			if (timer != null)
				timer.cancel();
			if (controlUDPSocket != null) {
				controlUDPSocket.playVideo();
			}
			isOnStop = true;
			unInit(false);
		}
	}

	@Override
	protected void onDestroy() {
		// Popup windows are dismissed so they do not outlive the activity's window.
		super.onDestroy();

		if (controlerBottom != null)
			controlerBottom.dismiss();
		if (controlerTop != null)
			controlerTop.dismiss();

		dismissDialog();

	}

	@Override
	public void onBackPressed() {
		exitActivity();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Sizes are swapped rather than re-measured, which assumes the change is a rotation.
		// Controls are then resized, the video restarted and zoom reset to 1x so the scale state
		// matches the new layout.
		super.onConfigurationChanged(newConfig);

		int temp = screenWidth;
		screenWidth = screenHeight;
		screenHeight = temp;
		getScreenSize();
		if (controlUDPSocket != null) {
			controlUDPSocket.restartVideo();
		}
		final CgyScrollView zoomView = (CgyScrollView) findViewById(MResource
				.getIdByName(rContext, "id", "my_omnidirectionalScrollView"));
		if (zoomView != null) {
			zoomView.currentScale = CgyScrollView.SCALE_1X;
			zoomView.isBig = false;
		}
		isZoomIn = false;

	}

	/**
	 * Copies the view's current width and height into margins placed at x,y and installs them as
	 * RelativeLayout params, so the parent must accept that type.
	 */
	private void setLayout(View view, int x, int y) {
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				view.getLayoutParams());
		margin.setMargins(x, y, x + margin.width, y + margin.height);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				margin);
		view.setLayoutParams(layoutParams);
	}

	public void unInit() {
		unInit(true);
	}

	/**
	 * Teardown order is connection, stats timer, countdown thread, then the shared player and
	 * pixel queue singletons. The timer fields are nulled after cancelling so a repeat call skips
	 * them.
	 */
	public void unInit(boolean isExit) {
		if (controlUDPSocket != null) {
			controlUDPSocket.release();
		}

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}

		// The flag is cleared before interrupting so that the loop sees it when the sleep is cut
		// short.
		countDownRun_run = false;
		if (countDownRun != null) {
			countDownRun.interrupt();
		}

		VideoPlayerManager.getInstance().release();
		PixelQueue.getInstance().clear();

	}

	void getScreenSize() {
		// For a 1920x1080 landscape screen: controlHeight 180 in mode 0 (else 270),
		// shotRightHeight 540, bitRateHeight 270, bitRateWidth 240, bitRateX 960.
		controlHeight = videoStatus == 0 ? screenHeight / 6 : screenHeight / 4;
		shotRightHeight = screenHeight / 2;

		if (screenWidth > screenHeight) {
			bitRateHeight = screenHeight / 4;
			bitRateWidth = screenWidth / 8;
			bitRateX = screenWidth / 2;
		} else {
			bitRateX = screenWidth / 2;
			bitRateHeight = screenHeight / 7;
			bitRateWidth = screenWidth / 5;
		}

		updateControllerPopWindow();
	}

	void exitActivity() {
		exitApp();
	}

	/**
	 * A running recording is closed first so its file is finished before teardown. unInit runs on
	 * a new thread, so finish() can happen before the release completes.
	 */
	private void exitApp() {
		if (isRecordingVideo) {
			isRecordingVideo = false;
			closeMp4File();
		}
		destroyToast();
		new Thread(new Runnable() {
			public void run() {
				unInit();
			};
		}).start();
		isExitPlay = true;
		// Once rendering has started, the last frame and sid go into the ImageBean singleton and
		// the result is RESULT_OK. A missing frame or any earlier exit clears the bean instead.
		if (isPlayStart) {
			final Bitmap bm = controlUDPSocket.videoPlayer.getCurrentFrame();
			if (bm != null && sid != null) {
				ImageBean.getInstance().setBitmap(bm);
				ImageBean.getInstance().setSid(sid);
				Bundle b = new Bundle();
				setResult(Activity.RESULT_OK, getIntent().putExtras(b));
			} else {
				ImageBean.getInstance().setBitmap(null);
				ImageBean.getInstance().setSid(null);
			}
		} else {
			ImageBean.getInstance().setBitmap(null);
			ImageBean.getInstance().setSid(null);
		}

		finish();
	}

	/**
	 * A Thread object can be started once; the isAlive check keeps a second call from starting it
	 * again while it runs.
	 */
	public void startCountDown() {
		if (!countDownRun.isAlive())
			countDownRun.start();
	}

	public Handler getHandler() {
		return handler;
	}

	public abstract void showControllerPopWindow();

	public abstract void updateControllerPopWindow();

	public abstract void hideControllerDelay();

	public abstract void MyHandleMessage(Message msg);

	public void fullScreenChange(boolean fullScreen) {

		// The argument is the current state: true clears the full-screen flags and stores false,
		// and false sets them and stores true under the "fullScreen" key.
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		System.out.println("fullScreen\u7684\u503c:" + fullScreen);
		if (fullScreen) {

			lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			sp.edit().putBoolean("fullScreen", false).commit();

		} else {

			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(lp);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

			sp.edit().putBoolean("fullScreen", true).commit();
		}

	}

	public static String getVideoBackData(int year, int month, int day,
			int hour, int minute, int sec) {
		// Time.month is 0-based, hence the +1. Month and day are unpadded while time fields are
		// padded, and a space separates minutes from seconds: hour 7, minute 5, second 9 gives
		// "07:05 09".
		Time time = new Time();
		time.set(year, month, day, hour, minute, sec);
		String backdata = time.year + "-";
		backdata += time.month + 1 + "-";
		backdata += time.monthDay + " ";
		backdata += (time.hour < 10 ? "0" + time.hour : time.hour + "") + ":";
		backdata += (time.minute < 10 ? "0" + time.minute : time.minute + "")
				+ " ";
		backdata += time.second < 10 ? "0" + time.second : time.second + "";
		return backdata;
	}

	String getInfo() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// Android returns the SSID in double quotes when it decodes as UTF-8.
		return wifiInfo.getSSID();
	}

	Dialog dialog;

	public void dismissFailDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	// Detects the NAT and TCP type of the current network
	final Runnable CheckNatTypeRun = new Runnable() {
		// Runs off the main thread. Detection endpoints are copied from ServerInfoBean into
		// CheckNatType statics before the checks read them, and the socket is closed after both
		// checks. Results and the SSID go to UserInfoBean, where conn_YWServer reads the NAT and
		// TCP types next.
		public void run() {

			CheckNatType.firstIP = ServerInfoBean.getInstance()
					.getFirstDetectionIP();
			CheckNatType.firstTcpPort = ServerInfoBean.getInstance()
					.getFirstDetectionPortTcp();
			CheckNatType.firstUdpPort = ServerInfoBean.getInstance()
					.getFirstDetectionPortUdp();
			CheckNatType.secondIP = ServerInfoBean.getInstance()
					.getSecondDetectionIP();
			CheckNatType.secondUdpPort = ServerInfoBean.getInstance()
					.getSecondDetectionPortUdp();

			int type = CheckNatType.checgNatType(MediaActivity.this);
			int tcpType = CheckNatType.CheckTcp();
			CheckNatType.closeRec();
			UserInfoBean.getInstance().setTcpType(tcpType);
			UserInfoBean.getInstance().setNatType(type);
			UserInfoBean.getInstance().setCurrentWifiName(getInfo());
			// The finish message is posted only after every result is stored, so the next step
			// never sees half-filled data.
			UserInfoBean.getInstance().setNetCheckFinish(true);
			handler.sendEmptyMessage(MResource.getIdByName(rContext, "id",
					"ITK_CHECK_NET_FINISH"));
		};
	};

	// Requests the media server information for this session
	final Runnable conn_YWServer = new Runnable() {
		// Runs on its own thread and reports every outcome by posting to handler; it ends with
		// exactly one message on each path.
		@Override
		public void run() {
			UserInfoBean bean = UserInfoBean.getInstance();
			String videoStatus = bean.getVideoStatus();
			String playBackDate = bean.getPlayBackDate();
			String localIP = CheckNatType.getLocalIP(MediaActivity.this);

			String uid = UserInfoBean.getInstance().getPcode();
			// umac is uid, an underscore and pcode; UMAC appends the MAC address after a comma,
			// and status "2" or "3" puts a fixed number in place of umac.
			String umac = UserInfoBean.getInstance().getUid() + "_" + uid;
			UserInfoBean.getInstance().getUid();

			if (status.equals("2") || status.equals("3")) {
				UMAC = "13800138000," + bean.getMacAddress();
			} else {

				UMAC = umac + "," + bean.getMacAddress();
			}
			int net = NetChannelUtils.getNetChannel(MediaActivity.this);

			// The token is the hex HMAC-SHA1 of sid followed by UMAC; an "ERROR-TOKEN" reply is
			// shown through ITK_MEDIA_ERROR.
			String token = SHA1Util.hex_hmac_sha1(
					"HMAC_KEY_PLACEHOLDER",
					sid
							+ UMAC);
			int natType = bean.getNatType();
			int tcpApnStatus = bean.getTcpType();
			Map<String, String> params = new HashMap<String, String>();

			// The extra "test" parameter is sent only when getInfoName returns "solrinor_Network".
			if (UtilParam.getInfoName(mContext).equals("solrinor_Network")) {

				params.put("test", "android");

			}
			params.put("uid", umac);
			params.put("sid", sid);
			params.put("umac", UMAC);
			params.put("pcode", uid);
			params.put("net", "" + net);
			params.put("status", "" + tcpApnStatus);
			params.put("type", "" + natType);
			params.put("inner", localIP);
			params.put("play", videoStatus);
			params.put("date", playBackDate);
			params.put("token", token);

			SolrinorJsonBean json = PartnerApi.request(mContext,
					"partnerCurrent.do", params);

			// A null reply is shown as a network anomaly, separate from server-reported failures.
			if (null == json) {
				handler.sendEmptyMessage(YWServer__ERROR);
				return;
			}

			if (json.getStatus().trim().equalsIgnoreCase("OK")) {

				if ("2.0".equals("2.0")) {

					// The biz payload is decrypted with the returned sk and replaces json, so
					// getServerBean reads the decrypted bean.
					String sk = json.getSk();
					json = PartnerApi.decryptBeanAs(json.getBiz(), sk,
							"partnerCurrent.do");
				}
				serverBean = json.getServerBean();
				if (serverBean == null) {
					handler.sendEmptyMessage(request_Fail);
					return;
				}
				// The countdown thread reads this value when it starts.
				transitTime = serverBean.getTransVideoLong();
				serverBean.getVideoStatus();
				if (serverBean != null) {
					CheckNatType.firstIP = serverBean.getFirstDetectionIP();
					CheckNatType.firstTcpPort = serverBean
							.getFirstDetectionPortTcp();
					CheckNatType.firstUdpPort = serverBean
							.getFirstDetectionPortUdp();
					CheckNatType.secondIP = serverBean.getSecondDetectionIP();
					CheckNatType.secondUdpPort = serverBean
							.getSecondDetectionPortUdp();

					// Link and transit addresses are stored in UserInfoBean for the connection
					// code that reads them from there.
					bean.setCL_server_ip(serverBean.getLinkIP());
					bean.setCL_server_tcp_port(serverBean.getLinkPort());
					bean.setZZ_server_ip(serverBean.getTranIP());
					bean.setZZ_server_tcp_port(serverBean.getTranPortTcp());
					bean.setZZ_server_udp_port(serverBean.getTranPortUdp());
				}
				handler.sendEmptyMessage(request_Success);

			} else if (json.getStatus().trim().equalsIgnoreCase("ERROR")) {

				// NO-VIDEO, NO-SDCARD, NOT-ONLINE and NODEV each get their own message;
				// ERROR-DATA, NOREL, ERROR-TOKEN or a null message show the data error; TIME-OUT
				// and anything else go to request_Fail.
				String errorMsg = json.getErrorMsg();

				if (null == errorMsg) {
					handler.sendEmptyMessage(MResource.getIdByName(rContext,
							"id", "ITK_MEDIA_ERROR"));
					return;
				}
				if (errorMsg.equals("NO-VIDEO")) {
					handler.sendEmptyMessage(MResource.getIdByName(rContext,
							"id", "ITK_BACKVIDEO_FILE_EMPTY"));
				} else if (errorMsg.equals("NO-SDCARD")) {
					handler.sendEmptyMessage(MResource.getIdByName(rContext,
							"id", "ITK_MEDIA_NO_SDCARD"));
				} else if (errorMsg
						.equals("NOT-ONLINE")) {
					handler.sendEmptyMessage(MResource.getIdByName(rContext,
							"id", "ITK_MEDIA_NOT_ONLINE"));
				} else if (errorMsg
						.equals("NODEV")) {
					handler.sendEmptyMessage(MResource.getIdByName(rContext,
							"id", "ITK_MEDIA_NODEV"));
				} else if (errorMsg
						.equals("ERROR-DATA")
						|| errorMsg
								.equals("NOREL")
						|| errorMsg
								.equals("ERROR-TOKEN")) {
					handler.sendEmptyMessage(MResource.getIdByName(rContext,
							"id", "ITK_MEDIA_ERROR"));
				} else if (errorMsg
						.equals("TIME-OUT")) {
					handler.sendEmptyMessage(request_Fail);
				} else {
					handler.sendEmptyMessage(request_Fail);
				}
			} else {
				handler.sendEmptyMessage(request_Fail);
			}
		}
	};

	public void saveData(byte[] data) {

	}

	public void setTipViewLayout(int h) {

	}

	/**
	 * Runs on the Timer thread, so it only posts a message and leaves view updates to the handler.
	 */
	public class MyTimerTask extends TimerTask {

		public void run() {
			handler.sendEmptyMessage(MResource.getIdByName(rContext, "id",
					"ITK_MEDIA_UPDATE_TIME"));
		}
	}

	// Average over the last ten samples
	private class SlidingAverage {
		/**
		 * Keeps at most windowSize samples: after 12 samples of 25, the list holds the last 10,
		 * sum is 250 and count 10, so average() returns 25.
		 */
		private SlidingAverage() {

		}

		public final int windowSize = 10;
		private int count = 0;
		private int sum = 0;
		ArrayList<Integer> samples = new ArrayList<Integer>();

		/**
		 * count grows only until the window is full; after that each new sample evicts the oldest,
		 * so sum stays a total of 10 values.
		 */
		private void addSample(int value) {
			samples.add(value);
			sum += value;
			if (samples.size() > windowSize) {
				long val = samples.remove(0);
				sum = (int) (sum - val);
			} else {
				count++;
			}
		}

		private int average() {
			if (count == 0) {
				count = 1;
			}
			// Integer division; count 0 is raised to 1 so an empty window returns 0 instead of
			// dividing by zero.
			return sum / count;
		}
	}

	public abstract void scrollBy(int dx, int dy);

	private String mp4Path = "";
	private String mp4Name = "";

	private boolean isFirstWriteData = true;

	public void createMp4File() {
		// Needs UserInfoBean to hold SPS and PPS already, since their lengths are passed; the file
		// goes under ScreenShotPath with a name from createFileName.
		UserInfoBean bean = UserInfoBean.getInstance();
		int frame = bean.getFrame();

		int width = bean.getVideoWidth();
		int height = bean.getVideoHeight();
		byte[] sps = bean.getSps();
		byte[] pps = bean.getPps();
		int sampleRateInHz = UtilParam.audioSampleRateInHz;
		mp4Path = UtilParam.ScreenShotPath;
		mp4Name = Mp4Recorder.createFileName();
		Mp4Recorder.createFile(mp4Path, mp4Name, frame, width, height, sps, pps,
				sps.length, pps.length, sampleRateInHz);
	}

	// Recording starts at the first key frame
	public void writeMp4Data(VideoFrame data) {
		// Frames before the first key frame are dropped, and the record timer starts on that key
		// frame so the counted time matches the written video.
		int iskey = data.getbIFrame() ? 1 : 0;
		if (isFirstWriteData == true && iskey == 0) {
			return;
		}

		if (isFirstWriteData == true && iskey == 1) {
			starteRecordTimer();
		}

		// After the first key frame, every later frame is written whether key or not.
		isFirstWriteData = false;
		Mp4Recorder.writeVideo(data.getData(), data.getData().length, iskey);
	}

	public void writeAudioData(byte[] data, int isBigEndian) {

		Mp4Recorder.writeAudio(data, isBigEndian);
	}

	/**
	 * More than 1 recorded second saves on a background thread, with a progress hint held up to an
	 * hour until the ITK_SAVE_MP4_OK toast replaces it. Otherwise it shows the failure toast and
	 * calls close with true.
	 */
	public void closeMp4File() {
		canceRecordTimer();
		isFirstWriteData = true;
		if (recordTotalTime > 1) {
			showCustomToastProgress("\u6b63\u5728\u4fdd\u5b58\u5f55\u50cf\u2026");
			new Thread(new Runnable() {
				@Override
				public void run() {
					Mp4Recorder.close(mContext, false);
					handler.sendEmptyMessage(MResource.getIdByName(rContext,
							"id", "ITK_SAVE_MP4_OK"));
				}
			}).start();
		}else{
			showCustomToast(MResource.getIdByName(rContext,
					"string", "itk_video_record_failed"), MResource.getIdByName(rContext, "drawable", "itk_error"));
			Mp4Recorder.close(mContext, true);
		}

		isRecordingVideo = false;
		recordTotalTime = 0;
	}

	private Bitmap getVideoThumbnail(String filePath) {
		// The micro thumbnail is cropped to 96x96, and OPTIONS_RECYCLE_INPUT recycles the
		// intermediate bitmap.
		Bitmap videoThumbnail = ThumbnailUtils.extractThumbnail(
				ThumbnailUtils.createVideoThumbnail(filePath,
						MediaStore.Images.Thumbnails.MICRO_KIND), 96, 96,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		String mp4Name_temp = filePath.replace(".mp4", "temp.png");
		return videoThumbnail;
	}

	public void starteRecordTimer() {
		// Fires at once, so recordTotalTime is 1 immediately, and closeMp4File's above-1 check
		// needs at least the second tick.
		recordTimer = new Timer();
		final TimerTask task = new TimerTask() {
			public void run() {
				recordTotalTime++;
				handler.sendEmptyMessage(MResource.getIdByName(rContext, "id",
						"ITK_VIDEO_UPDATE_RECORD_TIME"));
			}
		};
		recordTimer.schedule(task, 0, 1000);
	}

	public void canceRecordTimer() {
		// Cancelling the timer leaves recordTotalTime unchanged; closeMp4File resets it
		// afterwards.
		if (recordTimer != null) {
			recordTimer.cancel();
		}
		video_record_time_txt.setText("00:00:00");
	}

	public void updateRecordTime() {
		// Called every second, it toggles record_img visibility, so the icon blinks with a
		// two-second period.
		if (isRecordingVideo == true) {
			String time = cal(recordTotalTime);
			video_record_time_txt.setText(time);
			if (record_img.getVisibility() == View.VISIBLE) {
				record_img.setVisibility(View.INVISIBLE);
			} else {
				record_img.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void destroyToast() {
		if (mOnScreenHint != null) {
			mOnScreenHint.cancel1();
		}
	}

	private OnScreenHint mOnScreenHint;

	/**
	 * Each show variant cancels the current hint first so only one is on screen, does nothing once
	 * finishing, and centres the hint (17 is Gravity.CENTER).
	 */
	public void showCustomToast(String msg) {
		if (isFinishing()) {
			return;
		}
		if (mOnScreenHint != null) {
			mOnScreenHint.cancel1();
		}
		mOnScreenHint = OnScreenHint.makeText(this.mContext, msg);
		mOnScreenHint.setDelayed(1500);
		mOnScreenHint.mGravity = 17;
		mOnScreenHint.show();
	}

	public void showCustomToastProgress(String msg) {
		if (isFinishing()) {
			return;
		}
		if (mOnScreenHint != null) {
			mOnScreenHint.cancel1();
		}
		mOnScreenHint = OnScreenHint.makeProgressText(this.mContext, msg);
		// 3600000 ms keeps the progress hint up for an hour unless another hint cancels it.
		mOnScreenHint.setDelayed(3600000);
		mOnScreenHint.mGravity = 17;
		mOnScreenHint.show();
	}

	public void showCustomToast(int msgResId, int iconResId) {
		if (isFinishing()) {
			return;
		}
		if (mOnScreenHint != null) {
			mOnScreenHint.cancel1();
		}
		mOnScreenHint = OnScreenHint.makeText(this.mContext, msgResId,
				iconResId);
		mOnScreenHint.setDelayed(1500);
		mOnScreenHint.mGravity = 17;
		mOnScreenHint.show();
	}

	public void showCustomToast(String msg, int iconResId) {
		if (isFinishing()) {
			return;
		}
		if (mOnScreenHint != null) {
			mOnScreenHint.cancel1();
		}
		mOnScreenHint = OnScreenHint.makeText(this.mContext, msg, iconResId);
		mOnScreenHint.setDelayed(1500);
		mOnScreenHint.mGravity = 17;
		mOnScreenHint.show();
	}

	public void showCustomToast(int msgResId, int iconResId, boolean showAlway) {
		if (isFinishing()) {
			return;
		}
		if (mOnScreenHint != null) {
			mOnScreenHint.cancel1();
		}
		mOnScreenHint = OnScreenHint.makeText(this.mContext, msgResId,
				iconResId);
		mOnScreenHint.mGravity = 17;
		if (showAlway) {
			// 1800000 ms is 30 minutes; without showAlway the hint keeps whatever delay makeText
			// gives it.
			mOnScreenHint.setDelayed(1800000);
		}
		mOnScreenHint.show();
	}

	private void saveLastBitmap(String mp4Name, Bitmap bitmap) {
		// Only writes when external storage is mounted and the bitmap is non-null; mp4Name is the
		// full target path, and any existing file there is replaced.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			if (bitmap == null) {
				return;
			}
			File dir = new File(UtilParam.IMGPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = new File(mp4Name);
			if (file.exists()) {
				file.delete();
			}
			try {
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value 90 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

				fos.flush();
				fos.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public Bitmap readBitMap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 uses 2 bytes per pixel, half of ARGB_8888, at the cost of alpha.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = mContext.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	// Formats a number of seconds as hh:mm:ss
	public String cal(int second) {
		int h = 0;
		int d = 0;
		int s = 0;
		// For 3725 seconds: temp 125, h 1, d 2, s 5, giving "01:02:05"; 59 gives "00:00:59"; hours
		// of 100 or more print all their digits.
		int temp = second % 3600;
		if (second >= 3600) {
			h = second / 3600;
			if (temp != 0) {
				if (temp >= 60) {
					d = temp / 60;
					if (temp % 60 != 0) {
						s = temp % 60;
					}
				} else {
					s = temp;
				}
			}
		} else {
			d = second / 60;
			if (second % 60 != 0) {
				s = second % 60;
			}
		}
		return (h >= 10 ? h : "0" + h) + ":" + (d >= 10 ? d : "0" + d) + ":"
				+ (s >= 10 ? s : "0" + s);
	}
	
	private CustomDialog callDialog;
	private TextView titleTvDialog;
	private TextView contextTvDialog;
	private Button okBtnDialog;
	private Button cancelBtnDialog;
	private View line1;


	private void inticallDialog() {
		callDialog = new CustomDialog(mContext,
				MResource.getIdByName(rContext, "style", "dialog_custom"),
				MResource.getIdByName(rContext, "layout", "itk_dialog_title_content_button"));
		Window window = callDialog.getWindow();
		window.setContentView(MResource.getIdByName(rContext, "layout", "itk_dialog_title_content_button"));
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// Not cancelable, so the back key and outside taps cannot close the dialog; only its
		// buttons can.
		callDialog.setCancelable(false);
		initTipDialogView(window);
	}

	private void initTipDialogView(final Window window) {
		titleTvDialog = (TextView) window.findViewById(MResource
				.getIdByName(rContext, "id", "tvTitle"));
		contextTvDialog = (TextView) window.findViewById(MResource
				.getIdByName(rContext, "id", "tvInfo_1"));
		okBtnDialog = (Button) window.findViewById(MResource.getIdByName(
				rContext, "id", "btnOK"));
		cancelBtnDialog = (Button) window.findViewById(MResource.getIdByName(
				rContext, "id", "btnNo"));
		line1 = (View) window.findViewById(MResource.getIdByName(rContext, "id", "btn_line"));
		titleTvDialog.setText(MResource.getIdByName(rContext, "string",
				"itk_dialog_tip"));
		okBtnDialog.setText(MResource.getIdByName(rContext, "string",
				"itk_dialog_back"));
		cancelBtnDialog.setText(MResource.getIdByName(rContext, "string",
				"itk_dialog_cancel"));
		// Cancel only closes the dialog; the OK listener is set each time a tip is shown.
		cancelBtnDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callDialog.dismiss();
			}
		});
	}

	private void ashowExitTipPopup(final String msg) {
		// The text is set only when the dialog is newly shown; the OK button exits the activity.
		if (!callDialog.isShowing()) {
			callDialog.show();
			contextTvDialog.setText(msg);
		}
		okBtnDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callDialog.dismiss();
				exitActivity();
			}
		});
	}

	private void showTipPopup(final String msg) {
		// Single-button mode hides the cancel button and its divider; they stay hidden for later
		// uses of the same dialog.
		cancelBtnDialog.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		okBtnDialog.setText(MResource.getIdByName(rContext, "string",
				"itk_dialog_back"));
		contextTvDialog.setText(msg);
		// The dialog is not shown while the activity is finishing, though the text is still
		// updated.
		if (!callDialog.isShowing() && !activity.isFinishing()) {
			callDialog.show();
			contextTvDialog.setText(msg);
		}
		okBtnDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				callDialog.dismiss();
				exitActivity();
			}
		});
	}

}
