/*
 * Sends password reset and password change requests to the partner server on background threads,
 * and reports each result as an integer status to listeners on the handler's thread. Each request
 * builds a parameter map from the caller's arguments and UserInfoBean, then calls
 * PartnerApi.request. It maps the returned status string to a code and posts a message. The
 * message's what selects the listener and its arg1 carries the code. A listener must be set before
 * the result arrives, or the result is only logged.
 */
package com.solrinor.camera.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.net.PartnerApi;
import com.solrinor.util.MD5Util;
import com.solrinor.util.SHA1Util;

import java.util.HashMap;
import java.util.Map;

public class ITHKResetPassword {
	private final String TAG = ITHKResetPassword.class.getSimpleName();
	/**
	 * Message what values; handleMessage uses them to route a result to the init or change
	 * listener.
	 */
	private final int STATUS_INIT_PASSWORD = 0;
	private final int STATUS_CHANGE_PASSWORD = 1;
	private ITHKStatusListener initPasswordListener;
	private ITHKStatusListener changePasswordListener;
	private Context context;
	/**
	 * Decrypted payload of a successful initPassword call. It is assigned before the success
	 * message is posted, so a listener that receives status 0 can read it.
	 */
	public String json = null;
	
	public ITHKResetPassword(Context context){
		this.context = context;
	}
	
	public void setInitPasswordListener(ITHKStatusListener initPasswordListener){
		this.initPasswordListener = initPasswordListener;
	}
	
	public void setChangePasswordListener(ITHKStatusListener changePasswordListener){
		this.changePasswordListener = changePasswordListener;
	}
	
	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * this object. Listener callbacks run on that thread, which must have a Looper.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// For init, arg1 is -1 for no response, 0 for OK, 6 for NOUSER, 2 for ERRORCODE, 21
			// for ERRORANSWER and 1 for any other status.
			case STATUS_INIT_PASSWORD:
				if(initPasswordListener != null){
					initPasswordListener.ithkStatus(msg.arg1);
				}else{
					Log.e(TAG, "没有设置重置密码事件监听");
				}
				break;
			case STATUS_CHANGE_PASSWORD:
				if(changePasswordListener != null){
					changePasswordListener.ithkStatus(msg.arg1);
				}else{
					Log.e(TAG, "没有设置修改密码事件监听");
				}
				break;
			default:
				break;
			}
			
		};
	};
	/**
	 * 通过答案初始化密码的接口
	 * @param token 未使用
	 */
	public void initPassword(final String uid,final int step,final String question,final String answer,final String psd,
			final String code,final String token){
		// Each call starts its own thread, so concurrent calls are not serialized and may finish
		// in any order.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				String t = UserInfoBean.getInstance().getTime();
				String md = UserInfoBean.getInstance().getMacAddress();
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid_t = "";
				// Step 1 sends the qualified id, so uid u100 with pcode P1 becomes u100_P1. Other
				// steps send uid unchanged.
				if(step == 1){
					uid_t = uid + "_" + pcode;
				}else{
					uid_t = uid;
				}
				// The token sent is a hex HMAC-SHA1 of the id, the MAC address and the stored time
				// joined together, not the caller's token argument.
				String sign = SHA1Util.hex_hmac_sha1("HMAC_KEY_PLACEHOLDER", uid_t + md + t);
				Map<String,String> parma = new HashMap<String, String>();
				parma.put("uid", uid_t);
				parma.put("step", step+"");
				parma.put("question", question);
				parma.put("answer", answer);
				// Only an MD5 hash of the new password is sent, and the key is left out when psd
				// is null.
				if(psd != null){
					parma.put("psd", MD5Util.md5(psd));
				}
				parma.put("code", code);
				parma.put("type", "issue");
				parma.put("mcode", "");
				parma.put("pcode", pcode);
				parma.put("token", sign);
				SolrinorJsonBean solrinorJsonBean = PartnerApi.request(context, "partnerInitPassword.do", parma);
				if(solrinorJsonBean == null){
					Message message = handler.obtainMessage();
					message.what = STATUS_INIT_PASSWORD;
					message.arg1 = -1;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")){
					String sk = solrinorJsonBean.getSk();
					String biz = solrinorJsonBean.getBiz();
					if ("2.0".equals("2.0")){
						// The business payload is decrypted with the session key from the same
						// response.
						json = PartnerApi.decryptRaw(biz, sk);
					}
					Message message = handler.obtainMessage();
					message.what = STATUS_INIT_PASSWORD;
					message.arg1 = 0;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("NOUSER")){ 
					Message message = handler.obtainMessage();
					message.what = STATUS_INIT_PASSWORD;
					message.arg1 = 6;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERRORCODE")){
					Message message = handler.obtainMessage();
					message.what = STATUS_INIT_PASSWORD;
					message.arg1 = 2;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERRORANSWER")){  
					Message message = handler.obtainMessage();
					message.what = STATUS_INIT_PASSWORD;
					message.arg1 = 21;
					handler.sendMessage(message);
				}
				else {
					// Any status not matched above reports the generic code 1.
					Message message = handler.obtainMessage();
					message.what = STATUS_INIT_PASSWORD;
					message.arg1 = 1;
					handler.sendMessage(message);
				}
			}
		});
		thread.start();
	}
	/**
	 * 更改密码的接口
	 * @param token 未使用
	 */
	public void changePassword(final String uid,final String old,final String psd,final String token){
		// Unlike initPassword, the id is always qualified with pcode, and the token is sent empty
		// with no signature.
		Thread changePassword = new Thread(new Runnable() {

			@Override
			public void run() {
				String pcode = UserInfoBean.getInstance().getPcode();
				String uid_t = uid + "_" + pcode;

				Map<String,String> parma = new HashMap<String, String>();
				parma.put("uid", uid_t);
				// Both passwords are MD5-hashed before sending, and a null one is omitted from the
				// map.
				if(old != null){
					parma.put("old", MD5Util.md5(old));
				}
				if(psd != null){
					parma.put("psd", MD5Util.md5(psd));
				}
				parma.put("pcode", pcode);
				parma.put("token", "");
				SolrinorJsonBean solrinorJsonBean = PartnerApi.request(context, "partnerchangePassword.do", parma);
				if(solrinorJsonBean == null){
					Message message = handler.obtainMessage();
					message.what = STATUS_CHANGE_PASSWORD;
					message.arg1 = -1;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")){
					Message message = handler.obtainMessage();
					message.what = STATUS_CHANGE_PASSWORD;
					message.arg1 = 0;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("NOUSER")){ 
					Message message = handler.obtainMessage();
					message.what = STATUS_CHANGE_PASSWORD;
					message.arg1 = 6;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERRORCODE")){
					Message message = handler.obtainMessage();
					message.what = STATUS_CHANGE_PASSWORD;
					message.arg1 = 2;
					handler.sendMessage(message);
				}else if(solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERROROLD")){  
					Message message = handler.obtainMessage();
					message.what = STATUS_CHANGE_PASSWORD;
					message.arg1 = 20;
					handler.sendMessage(message);
				}
				else {
					Message message = handler.obtainMessage();
					message.what = STATUS_CHANGE_PASSWORD;
					message.arg1 = 1;
					handler.sendMessage(message);
				}
			}
		});
		changePassword.start();
	}

}
