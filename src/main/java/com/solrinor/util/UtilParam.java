/*
 * Holds app-wide constants and shared settings in static fields, plus a few static helpers.
 * Channel type codes, message flags, storage paths, service URL prefixes and audio defaults are
 * kept here. Some are final, and others can be reassigned at run time by any caller. getProtocol
 * falls back to v1.0 until setProtocol stores a non-empty value. The two Wi-Fi helpers return the
 * current SSID without quotes, and loginOut deletes the stored login keys through SpUtil.
 */
package com.solrinor.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import com.solrinor.bean.UserInfoBean;

public class UtilParam {
	/**
	 * 渠道类型
	 */
	public static final int OffLine = 0x01;
	/**
	 * 内网
	 */
	public static final int Inner = 0x02;

	/**
	 * 映射
	 */

	public static final int Mapping = 0x03;
	/**
	 * NAT 穿透
	 */
	public static final int Nat_Penetrate = 0x04;

	/**
	 * 转发
	 */
	public static final int Transfer = 0x05;
	/**
	 * 互动
	 */
	public static final int FLAG_INTERACTIVE = 0x32;
	/**
	 * Evaluated once when the class loads, so it holds the UserInfoBean uid of that moment and
	 * changes later only if reassigned. It ends with a slash, as ScreenShot's path join needs.
	 */
	public static String ScreenShotPath = Environment
			.getExternalStorageDirectory().getPath()
			+ "/solrinor_partner/screenshot/"
			+ UserInfoBean.getInstance().getUid() + "/";
	// 录音标志
	public static int AUDIO_FLAG = 90;
	/**
	 * 0x5a is 90, the same value as the default of the mutable AUDIO_FLAG.
	 */
	public static final int FLAG_AUDIO = 0x5a;
	/**
	 * AAC声音
	 */
	public static final int FLAG_AUDIO_AAC = 0x5b;

	public static final int FLAG_VIDEO = 0x46;

	public static final int FLAG_DOWN_FILE = 110;
	/**
	 * 穿透服务器确认
	 */
	public static final int Penetrate_Server_Return = 0x0b;
	public static final int NetWork_Penetrate = 0x0a;
	/**
	 * 穿透
	 */
	public static final int Link_Penetrate_Server = 0x43;
	/**
	 * 穿透 确认
	 */
	public static final int Link_Penetrate_Server_ACK = 0x4b;

	public static final int Port_Check = 12;

	public final static String testWifi = "solrinor_Network";
	/**
	 * 返回ACK
	 */
	public static final int FLAG_ACK = 0x09;
	public static int Media_Link_Timeout_time = 50000;

	public final static String DemoUid = "13800138000";

	public static final int STATUS_SEND = 0;

	public static final int STATUS_REPLY = 1;
	/**
	 * 执行失败 -1
	 */
	public static final int STATUS_ERROR = -1;
	/**
	 * 开启视频流
	 */
	public static int VIDEO_TYPE = 0;
	/**
	 * VIDEO_TYPE starts at 0, which equals this live value.
	 */
	public static final int VIDEO_TYPE_LIVE = 0;

	public static final int VIDEO_TYPE_PLAYBACK = 1;
	public static int Media_Link_Type = -1;

	// 音频配置
	// 采样率
	public static int audioSampleRateInHz = 8000;

	// 单双声道标志
	public static int audioChannelConfig = 2;

	public static final boolean isDebug = false;

	public static final boolean LOG = false;

	public static boolean isShowParametersInfo = false;

	// 应用版本
	public static final String version = "3.5";

	// 云视通版本
	public static final String cp_version = "2.0";
	public static final String cp_1_0 = "1.0";
	public static final String cp_2_0 = "2.0";

	public static final boolean isTrial = false;

	/**
	 * Aim_port starts at 10088 and the two addresses start empty; they are public, reassignable
	 * statics shared by every caller.
	 */
	public static int Aim_port = 10088;
	public static String Aim_ip = "";
	public static String CLJ_ip = "";

	public static boolean USE_TCP_UDP = true;

	// 获取UDT链接
	public static final int UDTServerIsOK = 0x10;

	/**
	 * 是否双向对讲 true为双向对讲 false为单向对讲
	 */
	public static boolean isBothWayCall = false;
	/**
	 * 水印图片资源
	 */
	private static int waterMarkImgResId;
	/**
	 * 图片存储路径
	 */
	public static String IMGPATH = Environment.getExternalStorageDirectory().getPath() + "/solrinor_partner/image/";

	/**
	 * 延网
	 */
	public static String YW_prefix = "https://ap.service.example/app/";
	
	public static String TP_prefix = "https://ap.service.example/";

	public static final String SHA1KEY = "SHA1_KEY_PLACEHOLDER";

	private static String protocol;

	/**
	 * 获取设备协议，未设置时为 v1.0
	 * @return
	 */
	public static String getProtocol() {
		// Both null and the empty string count as unset, so setProtocol("") brings back the v1.0
		// default.
		return TextUtils.isEmpty(protocol) ? "v1.0" : protocol;
	}

	public static void setProtocol(String protocol) {
		UtilParam.protocol = protocol;
	}

	/**
	 * 是否支持GLES20 true :支持，false：不支持
	 */
	public static boolean isSupportOpengl20 = false;

	/**
	 * Android reports the SSID in double quotes when it decodes as UTF-8, so every quote is
	 * removed: a quoted home becomes home. A null SSID gives an empty string.
	 */
	public static String getCurrentWifiName(Context cxt) {
		WifiManager wifiManager = (WifiManager) cxt
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		return info.getSSID() == null ? "" : info.getSSID().toString()
				.replaceAll("\"", "");
	}

	/**
	 * Same lookup and quote stripping as getCurrentWifiName.
	 */
	public static String getInfoName(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		return info.getSSID() == null ? "" : info.getSSID().toString()
				.replaceAll("\"", "");
	}

	/**
	 * 退出账号登录
	 */
	public static void loginOut() {
		// Only these eleven stored keys are removed; the static fields of this class, such as
		// Aim_ip or protocol, keep their values.
		SpUtil.remove("cid");
		SpUtil.remove("devSid");
		SpUtil.remove("netName");
		SpUtil.remove("netPassWord");
		SpUtil.remove("netType");
		SpUtil.remove("nickName");
		SpUtil.remove("provingNumber");
		SpUtil.remove("time");
		SpUtil.remove("token");
		SpUtil.remove("userId");
		SpUtil.remove("userPass");
	}
}
