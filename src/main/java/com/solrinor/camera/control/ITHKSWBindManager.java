/*
 * Starts sound-wave network setup for a device and polls the partner server until it reports
 * whether the device is bound. The play methods pass the SSID, password, type and a per-instance
 * random code to b and start it. The check methods send that same code to the server from a
 * background thread. Results come back as handler messages whose what is passed to the listener. A
 * WAIT reply schedules message 3 five seconds later, which re-runs the check with the last type
 * and name until a final status arrives or stopSWCheckBindStartStatus removes the pending retry.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.PartnerApi;
import com.solrinor.util.SolrinorRandom;
import com.solrinor.util.SHA1Util;
import com.solrinor.voice.b;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ITHKSWBindManager {
	private static final String TAG = ITHKSWBindManager.class.getSimpleName();
	// 声波配网
	private int code = 0;
	private b outAudio;
	private b outAudioV3s;
	private static UserInfoBean infoBean = UserInfoBean.getInstance();
	private ITHKStatusListener checkVoiceBindStatusListener;
	private String nickName;
	private Thread startSWCheckThread;
	private boolean isVoiceCheckRuning = false;
	private Context context;
	public String adminUid = "";
	/**
	 * Bound to the constructing thread's Looper. Every status, including the retry code 3, is
	 * forwarded to the listener before 3 triggers another check.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (checkVoiceBindStatusListener != null) {
				checkVoiceBindStatusListener.ithkStatus(msg.what);
			}
			if (msg.what == 3){
				isVoiceCheckRuning = false;
				// The flag is cleared first so the guard in the check method lets the retry
				// through.
				startSWCheckBindStartStatus(c_type, c_name);
			}
		};
	};
	private int c_type = -1;
	private String c_name = "";
	public ITHKSWBindManager(Context context) {
		this.context = context;
		// Drawn once per instance with bounds 0 and Short.MAX_VALUE (32767). The same value goes
		// to every b created here and to the code parameter of each check.
		code = SolrinorRandom.getRandom(0, Short.MAX_VALUE);
		nickName = "SKYLENS";
	}

	/**
	 * Builds {"info":{"initUser":...},"status":...} and returns null if JSONObject rejects a
	 * value.
	 */
	private String bindedToJson(String initUser, String status) {
		try {
			JSONObject jo = new JSONObject();
			JSONObject info = new JSONObject();
			info.put("initUser", initUser);

			jo.put("info", info);
			jo.put("status", status);
			return jo.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 拼接声波用户信息：0x01 + ssid + 0x01 + password + type + extra
	private String getUserinfo(String ssid, String password, String type,
			String extra) {
		StringBuilder sb = new StringBuilder();
		sb.append('\01').append(ssid).append('\01').append(password)
				.append(type).append(extra);

		return sb.toString();
	}

	public void playSoundWaveWithSSID(String ssid, String password, int type,
			Handler handler) {
		// Calls stopSoundWaveWithSSID on both fields before replacing outAudio. The V3S variant
		// stores into outAudioV3s and passes 0 instead of 2 as the last argument.
		stopSoundWaveWithSSID();
		outAudio = new b(ssid, password, type, code, handler, 2);
		outAudio.start();
	}
	
	public void playSoundWaveWithSSIDV3S(String ssid, String password, int type,
			Handler handler) {
		stopSoundWaveWithSSID();
		outAudioV3s = new b(ssid, password, type, code, handler, 0);
		outAudioV3s.start();
	}

	public void playSoundWaveToNetMode(Handler handler) {
		String userinfo = getUserinfo();
		outAudio = new b(userinfo, handler);
		outAudio.start();
	}

	private String getUserinfo() {

		StringBuilder sb = new StringBuilder();
		sb.append('\02').append("");

		return sb.toString();
	}

	/**
	 * Each field is null-checked separately, so this works before any play call and after only one
	 * variant has been used.
	 */
	public void stopSoundWaveWithSSID() {
		if (outAudio != null) {
			outAudio.a();
		}
		if (outAudio != null) {
			outAudio.interrupt();
		}
		if(outAudioV3s != null){
			outAudioV3s.a();
		}
		if(outAudioV3s != null){
			outAudioV3s.interrupt();
		}
	}

	/**
	 * Message code for a WAIT reply, and also the key removed by stopSWCheckBindStartStatus to
	 * cancel a pending retry.
	 */
	private static final int CHECKRetry = 3;

	public void startSWCheckBindStartStatus() {
		startSWCheckBindStartStatus(0, "SKYLENS");
	}
	
	public void startSWCheckBindStartStatus(String name) {
		startSWCheckBindStartStatus(0, name);
	}

	private void startSWCheckBindStartStatus(final int type, final String name) {
		c_type = type;
		c_name = name;
		// A call made while a check is in flight only records type and name for the next retry.
		// After a final status the flag stays true, so a fresh check needs
		// stopSWCheckBindStartStatus first.
		if (isVoiceCheckRuning) {
			return;
		}
		isVoiceCheckRuning = true;
		startSWCheckThread = new Thread(new Runnable() {

			@Override
			public void run() {
				String pcode = UserInfoBean.getInstance().getPcode();
				String mac = UserInfoBean.getInstance().getMacAddress();
				String tempUid = UserInfoBean.getInstance().getUid(); 
				String uid = tempUid + "_" + pcode;
				// The token is a hex HMAC-SHA1 of the qualified id alone, for example u100_P1.
				String token = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", uid);
				String zone = TimeZone.getDefault().getID();

				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				params.put("mac", mac);
				params.put("code", code + "");
				params.put("pcode", pcode);
				params.put("name", name);
				params.put("zone", zone);
				params.put("token", token);
				String action = "";
				// Type 0 checks a voice bind and 1 a gateway bind; the public overloads always
				// pass 0.
				if(type == 0){
					action = "partnerCheckBindVoice.do";
				}else if(type == 1){
					action = "partnerCheckGatewayBind.do";
				}
				SolrinorJsonBean bean = PartnerApi.request(context, action, params);

				// The codes sent are -1 for no response or status, 0 for OK, 3 after 5000 ms on
				// WAIT, 4 for BINDED, 2 for ERRORCODE, 1 for ERROR and 111 for NONSUPPORT. Any
				// other status sends nothing, so polling stops without a callback.
				if (bean == null || bean.getStatus() == null) {
					handler.sendEmptyMessage(-1);
					return;
				}

				if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
					handler.sendEmptyMessage(0);
				} else if (bean.getStatus().trim().equalsIgnoreCase("WAIT")) {
					handler.sendEmptyMessageDelayed(CHECKRetry, 5000);
				} else if (bean.getStatus().trim().equalsIgnoreCase("BINDED")) {
					if ("2.0".equals("2.0")){
						String sk = bean.getSk();
						String biz = bean.getBiz();
						Log.d(TAG, "biz->" + biz);
						// The biz payload is decrypted with sk and parsed as a voice-bind response
						// whatever the action was. adminUid is set before status 4 is posted, so
						// the listener can read it.
						bean = PartnerApi.decryptBeanAs(biz, sk, "partnerCheckBindVoice.do");
					}
					adminUid = bean.getInfo().getInitUser();
					handler.sendEmptyMessage(4);
				} else if (bean.getStatus().trim()
						.equalsIgnoreCase("ERRORCODE")) {
					handler.sendEmptyMessage(2);
				} else if (bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
					handler.sendEmptyMessage(1);
				} else if (bean.getStatus().trim()
						.equalsIgnoreCase("NONSUPPORT")) {
					handler.sendEmptyMessage(111);
				}
			}
		});
		startSWCheckThread.start();
	}

	/**
	 * Interrupting the thread and clearing the flag lets the next start run. Removing message 3
	 * keeps a scheduled retry from restarting polling.
	 */
	public void stopSWCheckBindStartStatus() {
		if (startSWCheckThread != null) {
			startSWCheckThread.interrupt();
			startSWCheckThread = null;
		}
		isVoiceCheckRuning = false;
		handler.removeMessages(CHECKRetry);
	}

	public void setCheckVoiceBindStatusListener(
			ITHKStatusListener checkVoiceBindStatusListener) {
		this.checkVoiceBindStatusListener = checkVoiceBindStatusListener;
	}
}
