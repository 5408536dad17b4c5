/*
 * Sends encrypted action requests to the partner server and turns the replies into
 * SolrinorJsonBean objects or plain text. request always goes through requestJson to requestPlain.
 * That method makes sure a session key exists, running initKeyExchange on first use. It then
 * AES-encrypts the business parameters under a fresh random key, RSA-wraps that key with the
 * server public key, and seals the whole envelope with PayloadCipher under the session key plus a
 * nonce. initKeyExchange keeps the local RSA pair in static fields and stores the session key and
 * both public keys in the UserInfoBean singleton. The decrypt helpers need that private key, so
 * the exchange must run first.
 */
package com.solrinor.net;

import android.content.Context;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AES;
import com.solrinor.util.RSAUtil;
import com.solrinor.util.RandomChar;
import com.solrinor.util.SHA1Util;
import com.solrinor.util.UrlParseHelper;
import com.solrinor.util.UtilParam;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the key fields and the UserInfoBean singleton are shared by every
 * caller in the process.
 */
public class PartnerApi {
	
	private static final String LOG_TAG = "g";
	
	//安全
	private static final String SECURITY_URL = "partnerSecurity.do";
	//网关
	public static final String GET_GATEWAY_LIST = "partnerGetGatewayList.do";
	/**
	 * Each action name is appended to UtilParam.YW_prefix, followed by a data query parameter, to
	 * form the request URL.
	 */
	public static final String CHANGE_GATEWAY_NAME = "partnerChangeGatewayName.do";
	public static final String DELETE_GATEWAY = "partnerDelGateway.do";
	public static final String SET_GATEWAY_ALARM = "partnerSetGatewayAlarm.do";
	public static final String SET_GATEWAY_ALARM_TIME = "partnerSetGatewayAlarmTime.do";
	//终端
	public static final String GET_TERMINAL_LIST = "partnerGetTerminalList.do";
	public static final String SET_TERMINAL_NAME = "partnerSetTerminalName.do";
	public static final String CONTROL_TERMINAL = "partnerControlTerminal.do";
	public static final String ADD_TERMINAL = "partnerAddTerminal.do";
	public static final String DELETE_TERMINAL = "partnerDelTerminal.do";
	public static final String ADD_TERMINAL_REL = "partnerAddTerminalRel.do";
	public static final String DELETE_TERMINAL_REL = "partnerDelTerminalRel.do";
	public static final String BIND_TERMINAL = "partnerBindTerminal.do";
	
	
	//注册
	public static final String REGISTER = "partnerRegist.do";
	//登陆
	public static final String LOGIN = "partnerLogin.do";
	public static final String SET_QUESTION = "partnerSetQuestion.do";
	public static final String CHECK_QUESTION = "partnerCheckQuestion.do";
	public static final String UPDATE_QUESTION = "partnerUpdateQuestion.do";
	public static final String INIT_PASSWORD = "partnerInitPassword.do";
	public static final String CHANGE_PASSWORD = "partnerchangePassword.do";
	public static final String SET_ALARM_GRADE = "partnerSetAlarmGrade.do";
	public static final String SET_FLIP = "partnerSetFlip.do";			//镜面翻转
	public static final String SET_TIME = "partnerSetTime.do";	
	public static final String SET_SEASON = "partnerSetSeason.do";
	public static final String SET_RTSP_INFO = "partnerSetRtspInfo.do";
	public static final String SET_SDCARD_FORMAT = "partnerSetSDCardFormat.do";	//SD 卡 格式化
	public static final String INIT = "partnerInit.do";				//初始化
	public static final String CHECK_SDCARD_FORMAT = "partnerCheckSDCardFormat.do";	//SD卡格式化检测
	
	//用户和设备信息
	public static final String CHECK_BIND = "partnerCheckBind.do";
	/**
	 * DEV_LIST, BIND_USER_LIST, ADD_USER and GET_ALARM are the four actions whose replies are
	 * parsed by JsonResponseParser instead of being mapped directly by fastjson.
	 */
	public static final String DEV_LIST = "partnerDevList.do";
	public static final String CURRENT = "partnerCurrent.do";
	public static final String ADD_USER = "partnerAddUser.do";
	public static final String BIND_USER_LIST = "partnerBindUserList.do";
	public static final String DELETE_BIND_USER = "partnerDeleteBindUser.do";
	public static final String DEV_NAME = "partnerDevName.do";
	public static final String DEV_REMARK = "partnerDevRemark.do";
	public static final String SET_LED = "partnerSetLed.do";
	
	public static final String PLAY_BACK = "partnerPlayBack.do";
	public static final String VERIFY_BIND = "partnerVerifyBind.do";
	public static final String SET_VOICE = "partnerSetVoice.do";
	public static final String CHECK_BIND_VOICE = "partnerCheckBindVoice.do";
	public static final String GET_ALARM = "partnerGetAlarm.do";
	public static final String COMMIT_APN = "partnerCommitApn.do";
	public static final String DELETE_ALARM = "partnerDeleteAlarm.do";
	public static final String SET_ALARM = "partnerSetAlarm.do";
	public static final String SET_ALARM_TIME = "partnerSetAlarmTime.do";
	public static final String SET_OFFLINE = "partnerSetOffLine.do";	
	public static final String DELETE_DEV = "partnerDeleteDev.do";
	public static final String SET_ALARM_SOUND = "partnerSetAlarmSound.do";
	public static final String SET_LOCAL_STORE = "partnerSetLocalStore.do";
	public static final String SET_LOCAL_STORE_QUALITY = "partnerSetLocalStoreQuality.do";
	public static final String DOWN_ALARM_VIDEO = "partnerDownAlarmVideo.do";
	public static final String CHECK_GATEWAY_BIND = "partnerCheckGatewayBind.do";
	
	/**
	 * Shared RSA helper that supplies the local key pair and unwraps AES keys sent by the server.
	 */
	public static final RSAUtil rsaUtil = new RSAUtil();
	private static RSAPublicKey publicKey;
	/**
	 * In this class it is only assigned by initKeyExchange; every decrypt helper below reads it.
	 */
	public static RSAPrivateKey privateKey;
	/**
	 * Read once when the class loads and sent as tm during key exchange, whereas requestPlain
	 * reads the time afresh on every call.
	 */
	private static String initTime = UserInfoBean.getInstance().getTime();

	/**
	 * GZIP加密字符串与服务器加密http交互
	 * 
	 * @param urlAction
	 * @param data
	 * @return 解析后的服务器响应
	 */
	public static SolrinorJsonBean request(Context conext, String urlAction,
			Map<String, String> data) {
		// Because pv is fixed at "2.0", the equality holds and requestJson is taken.
		String pv = "2.0";
		if (pv.equals("2.0")) {
			return requestJson(conext, urlAction, data);
		} else {
			return requestLegacy(conext, urlAction, data);
		}
	}

	/*
	 * 旧版协议：请求数据直接用会话密钥加密
	 */

	public static SolrinorJsonBean requestLegacy(Context conext, String urlAction,
			Map<String, String> data) {
		String key = UserInfoBean.getInstance().getKey();
		String dataString = "";
		String encryptDataString = "";
		String decryptDataString = "";
		String retData = "";
		SolrinorJsonBean bean = null;
		// initKey returns the reply prefix rather than the key; an empty prefix means failure,
		// otherwise the key it stored is read back.
		if (key == null || key.equals("")) {
			key = initKey(conext);
			if (key.equals("")) {
				return null;
			} else
				key = UserInfoBean.getInstance().getKey();
		}

		// Joins parameters as key:value pairs separated by "&" in map iteration order, e.g. {a=1,
		// b=2} can give "a:1&b:2"; an empty map leaves "".
		int i = 0;
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if (i == 0) {
				dataString = entry.getKey() + ":" + entry.getValue();
			} else {
				dataString += "&" + entry.getKey() + ":" + entry.getValue();
			}
			i++;
		}

		// 发送请求给服务器数据加密
		String d = "";
		// The 4-character nonce is sent in clear at the front of the data value and appended to
		// the session key to form this request's cipher key.
		String s = NonceGenerator.generate(4);
		d = s;
		String encryptKey = key + d;
		PayloadCipher payloadCipher = new PayloadCipher();
		encryptDataString = payloadCipher.encrypt(dataString, encryptKey);
		String sendDataString = UrlParseHelper.parseUrlForGzip(conext,
				UtilParam.YW_prefix + urlAction + "?data=" + d
						+ encryptDataString);
		// 服务器返回原文结果解密
		if (sendDataString.equals("")) {
			return null;
		} else {
			// The reply uses the same framing as the request: 4 nonce characters, then ciphertext
			// under key plus that nonce. A reply shorter than 4 characters makes substring throw,
			// and that exception is not caught here.
			d = sendDataString.substring(0, 4);
			encryptKey = key + d;
			sendDataString = sendDataString.substring(4,
					sendDataString.length());
			payloadCipher = new PayloadCipher();
			decryptDataString = payloadCipher.decrypt(sendDataString, encryptKey);
			int blockSize = 1000;
			int q = decryptDataString.length() / blockSize;
			for (int j = 0; j <= q; j++) {
				retData = "";
				if ((j + 1) * blockSize <= decryptDataString.length()) {
					retData += decryptDataString.substring(j * blockSize,
							(j + 1) * blockSize);
				} else {
					retData += decryptDataString.substring(j * blockSize,
							decryptDataString.length());
				}

			}
			// JsonParse
			if (!urlAction.equals(DEV_LIST)
					&& !urlAction.equals(BIND_USER_LIST)
					&& !urlAction.equals(ADD_USER)
					&& !urlAction.equals(GET_ALARM)) {
				bean = JSON.parseObject(decryptDataString, SolrinorJsonBean.class);
			} else {
				bean = JsonResponseParser.parseResponse(decryptDataString);
			}
		}

		return bean;
	}

	/*
	 * 2.0协议请求：biz用随机AES密钥加密，该密钥以服务器RSA公钥加密后放在sk字段
	 */

	public static SolrinorJsonBean requestJson(Context conext, String urlAction,
			Map<String, String> data) {

		String retData = "";
		SolrinorJsonBean bean = null;

		retData = requestPlain(conext, urlAction, data);

		// JsonParse
		if (!urlAction.equals(DEV_LIST)
				&& !urlAction.equals(BIND_USER_LIST)
				&& !urlAction.equals(ADD_USER)
				&& !urlAction.equals(GET_ALARM)) {
			bean = JSON.parseObject(retData, SolrinorJsonBean.class);
		} else {
			bean = JsonResponseParser.parseResponse(retData);
		}

		return bean;
	}

	public static String requestPlain(Context conext, String urlAction,
			Map<String, String> data) {

		// The 16-character random key encrypts biz and is itself RSA-encrypted into sk, so the
		// server can recover it.
		String randomKey = RandomChar.getRandomString(16);
		String time = UserInfoBean.getInstance().getTime();

		String sk = "";
		String key = UserInfoBean.getInstance().getKey();
		// When no session key exists, the full key exchange runs; it also stores the server public
		// key and the local exp/mod values that are read below.
		if (key == null || key.equals("")) {
			key = initKeyExchange(conext);
			if (key.equals("")) {
				return null;
			} else
				key = UserInfoBean.getInstance().getKey();
		}

		String pv = "2.0";

		String encryptDataString = "";
		String bizString = "";

		// Must follow the key check, since buildBizParams reads the local public exponent and
		// modulus that initKeyExchange stored.
		bizString = buildBizParams(urlAction, data, randomKey);

		try {
			RSAUtil rsa = new RSAUtil();
			// The server modulus and exponent are stored as hex and parsed in base 16; any failure
			// here leaves sk empty, and the request is still sent.
			RSAPublicKey rsaPublicKey = rsa.getRSAPublicKey(
					new BigInteger(UserInfoBean.getInstance()
							.getModServerPub(), 16), new BigInteger(UserInfoBean
							.getInstance().getExpServerPub(), 16));
			byte[] keyCipher = rsa.encrypt(rsaPublicKey, randomKey.getBytes());
			String keyBase64String = Base64
					.encodeToString(keyCipher, Base64.DEFAULT);
			sk = keyBase64String;
		} catch (Exception e) {
			sk = "";
		}

		String cv = "3.5";
		String biz = bizString;
		String cl = "android";

		// Envelope: biz is the AES ciphertext, sk the wrapped AES key, cl the client type, cv and
		// pv the versions, tm the current time. Because this is a HashMap, the joined order
		// follows hash order rather than put order.
		Map<String, String> encrptMap = new HashMap<String, String>();
		encrptMap.put("biz", biz);
		encrptMap.put("cl", cl);
		encrptMap.put("cv", cv);
		encrptMap.put("pv", pv);
		encrptMap.put("sk", sk);
		encrptMap.put("tm", time + "");

		String encrptDataString = "";

		int i = 0;
		for (Map.Entry<String, String> entry : encrptMap.entrySet()) {
			if (i == 0) {
				encrptDataString = entry.getKey() + ":" + entry.getValue();
			} else {
				encrptDataString += "&" + entry.getKey() + ":"
						+ entry.getValue();
			}
			i++;
		}

		// 发送请求给服务器数据加密
		String d = "";
		// The envelope is sealed with the session key plus a new 4-character nonce, and the nonce
		// travels in clear ahead of the ciphertext.
		String s = NonceGenerator.generate(4);
		d = s;
		String encryptKey = key + d;
		PayloadCipher payloadCipher = new PayloadCipher();
		encryptDataString = payloadCipher.encrypt(encrptDataString, encryptKey);

		String retData = "";
		String encryptRetData = "";
		String decryptDataString = "";

		String sendDataString = UrlParseHelper.parseUrlForGzip(conext,
				UtilParam.YW_prefix + urlAction + "?data=" + d
						+ encryptDataString);
		// 服务器返回原文结果解密
		if (sendDataString.equals("")) {
			return null;
		} else {
			// Strips the server's 4-character nonce and decrypts the rest under session key plus
			// that nonce.
			d = sendDataString.substring(0, 4);
			encryptKey = key + d;
			encryptRetData = sendDataString.substring(4,
					sendDataString.length());
			payloadCipher = new PayloadCipher();
			decryptDataString = payloadCipher.decrypt(encryptRetData, encryptKey);

			// Copies the text in 1000-character slices. For length 2500, q is 2 and the slices are
			// 0–1000, 1000–2000 and 2000–2500. For length 2000, the last slice is the empty
			// substring(2000, 2000). Either way retData ends equal to the decrypted text.
			int blockSize = 1000;
			int q = decryptDataString.length() / blockSize;
			retData = "";
			for (int j = 0; j <= q; j++) {
				if ((j + 1) * blockSize <= decryptDataString.length()) {
					retData += decryptDataString.substring(j * blockSize,
							(j + 1) * blockSize);
				} else {
					retData += decryptDataString.substring(j * blockSize,
							decryptDataString.length());
				}

			}

		}
		// Returns the decrypted reply, or null when no session key could be obtained or the reply
		// was empty.
		return retData;
	}

	/**
	 * Joins the caller's parameters, replacing any "token" value with the stored user token except
	 * for REGISTER and INIT_PASSWORD, which keep the caller's value. It then always appends exp,
	 * mod and mac, AES-encrypts the result under randomKey, and returns "" if encryption throws.
	 */
	private static String buildBizParams(String urlAction,
			Map<String, String> data, String randomKey) {
		String bizString = "";

		String token = UserInfoBean.getInstance().getToken();
		int i = 0;
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if (i == 0) {
				if (entry.getKey().equals("token")) {
					if (urlAction.equals(REGISTER)
							|| urlAction.equals(INIT_PASSWORD)) {
						bizString = entry.getKey() + ":" + entry.getValue();
					} else {
						// bizString is still empty here, so this makes "token:<stored token>" the
						// first pair.
						bizString = bizString + "token:" + token;
					}
				} else {
					bizString = entry.getKey() + ":" + entry.getValue();
				}
			} else {
				if (entry.getKey().equals("token")) {
					if (urlAction.equals(REGISTER)
							|| urlAction.equals(INIT_PASSWORD)) {
						bizString += "&" + entry.getKey() + ":"
								+ entry.getValue();
					} else {
						bizString += "&" + "token" + ":" + token;
					}
				} else {
					bizString += "&" + entry.getKey() + ":" + entry.getValue();
				}
			}
			i++;
		}

		// exp and mod are the local public key parts stored during key exchange, so the server can
		// encrypt replies for this client.
		String exp = UserInfoBean.getInstance().getExpLocalPub();
		String mod = UserInfoBean.getInstance().getModLocalPub();
		String mac = UserInfoBean.getInstance().getMacAddress();
		bizString = bizString + "&exp:" + exp;
		bizString = bizString + "&mod:" + mod;
		bizString = bizString + "&mac:" + mac;
		String biz;
		try {
			// If encryption fails, biz is empty and the request still goes out with an empty biz
			// field.
			biz = AES.Encrypt(bizString, randomKey);
		} catch (Exception e1) {
			e1.printStackTrace();
			biz = "";
		}
		return biz;
	}

	// 返回服务器响应的前缀，失败时返回空字符串；密钥存入UserInfoBean
	private static String initKey(Context conext) {
		String d;
		try {
			// No session key exists yet, so the 8-character nonce alone is the cipher key; it is
			// sent in clear ahead of the ciphertext.
			String s = NonceGenerator.generate(8);
			String id = "android";
			String pcode = UserInfoBean.getInstance().getPcode();
			// The token is the hex HMAC-SHA1 of id followed by pcode.
			String plainData = "id:" + id + "&pcode:" + pcode + "&token:"
					+ SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY", id + pcode);
			PayloadCipher payloadCipher = new PayloadCipher();
			String deData = UrlParseHelper.parseUrlForGzip(conext,
					UtilParam.YW_prefix + SECURITY_URL + "?data=" + s
							+ payloadCipher.encrypt(plainData, s));

			d = "";
			try {
				// The first 8 reply characters are the decryption key. If splitting or decrypting
				// throws, the inner catch leaves deData undecrypted and parsing is still
				// attempted.
				d = deData.substring(0, 8);
				payloadCipher = new PayloadCipher();
				deData = payloadCipher.decrypt(deData.substring(8, deData.length()),
						d);
			} catch (Exception e) {
			}

			// Any parse failure or missing serverBean reaches the outer catch, which resets d to
			// "" to signal failure to requestLegacy.
			SolrinorJsonBean bean = JSON.parseObject(deData.trim(), SolrinorJsonBean.class);

			UserInfoBean.getInstance().setKey(bean.getServerBean().getKeyValue().trim());
		} catch (Exception e1) {
			e1.printStackTrace();
			d = "";
		}
		return d;
	}

	private static String initKeyExchange(Context conext) {
		String retData = "";
		SolrinorJsonBean bean;
		String key = "";
		String publicKeyEncrypt = "";
		String id = "android";

		String cv = "3.5";
		String pv = "2.0";
		// 用于加密本地公钥的AES密钥
		String token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY",
				id + "solrinor" + cv + pv).substring(0, 16);

		// Both keys are kept in static fields so the decrypt helpers can later unwrap AES keys the
		// server encrypted to this public key.
		try {
			publicKey = rsaUtil.getRSAPublicKey();
			privateKey = rsaUtil.getRSAPrivateKey();

			// Converts the key parts to hex via toHex, e.g. exponent 65537 gives bytes 01 00 01,
			// hence "010001". toByteArray can add a leading zero byte for sign, so the modulus may
			// start with "00".
			String exponentPub = toHex(publicKey.getPublicExponent()
					.toByteArray());
			String modulusPub = toHex(publicKey.getModulus().toByteArray());
			// Uses the same "exp:mod" colon format as the server public key parsed below.
			String pkKey = exponentPub + ":" + modulusPub;

			UserInfoBean.getInstance().setExpLocalPub(exponentPub);
			UserInfoBean.getInstance().setModLocalPub(modulusPub);

			publicKeyEncrypt = AES.Encrypt(pkKey, token);
		} catch (Exception e1) {
			// On failure publicKeyEncrypt stays "" and the exchange still proceeds without a
			// usable local key.
			e1.printStackTrace();
		}

		Map<String, String> encrptMap = new HashMap<String, String>();

		String dataString = "";
		String encryptDataString = "";
		// As in initKey, the 8-character nonce serves as the envelope key and is sent in clear
		// before the ciphertext.
		String d = NonceGenerator.generate(8);
		String encryptKey = d;
		try {
			PayloadCipher payloadCipher = new PayloadCipher();
			// token is reassigned here to an HMAC over cv, initTime, pv and id, matching the tm
			// value sent below.
			token = SHA1Util.hex_hmac_sha1("YOUR_HMAC_KEY", cv + initTime
					+ pv + id);

			encrptMap.put("cl", id);
			encrptMap.put("cv", cv);
			encrptMap.put("pv", pv);
			encrptMap.put("pk", publicKeyEncrypt);
			encrptMap.put("tm", initTime + "");
			encrptMap.put("token", token);

			int i = 0;
			for (Map.Entry<String, String> entry : encrptMap.entrySet()) {
				if (i == 0) {
					dataString = entry.getKey() + ":" + entry.getValue();
				} else {
					dataString += "&" + entry.getKey() + ":" + entry.getValue();
				}
				i++;
			}

			encryptDataString = payloadCipher.encrypt(dataString, encryptKey);
			String deData = UrlParseHelper.parseUrlForGzip(conext,
					UtilParam.YW_prefix + SECURITY_URL + "?data=" + d
							+ encryptDataString);
			try {
				// The first 8 reply characters are the key for the remainder; failures leave
				// deData undecrypted for the parse attempt.
				d = deData.substring(0, 8);
				encryptKey = d;
				encryptDataString = deData.substring(8, deData.length());
				payloadCipher = new PayloadCipher();
				deData = payloadCipher.decrypt(encryptDataString,
						encryptKey);
			} catch (Exception e) {
			}

			bean = JSON.parseObject(deData.trim(),
					SolrinorJsonBean.class);

			// On "OK", sk holds the AES key RSA-encrypted to the local public key, and biz holds
			// JSON, encrypted under that AES key, carrying the session key and the server public
			// key. Any other status returns "".
			if (bean.getStatus().equals("OK")) {
				String aesKey = bean.getSk();
				String serverPubEncrypt = bean.getBiz();
				byte[] bytes = rsaUtil.decrypt(privateKey,
						Base64.decode(aesKey, Base64.DEFAULT));
				String aesKeyString = new String(bytes);

				retData = AES.Decrypt(serverPubEncrypt, aesKeyString);
				bean = JSON.parseObject(retData.trim(), SolrinorJsonBean.class);
				key = bean.getServerBean().getKeyValue();

				String serverPub = bean.getServerBean().getPubKey();
				serverPub = AES.Decrypt(serverPub, aesKeyString);
				// The server key is stored only when the decrypted value has the "exp:mod" form;
				// otherwise the stored values are left as they were.
				if (serverPub != null && serverPub.contains(":")) {
					String expServerPub = serverPub.split(":")[0];
					String modServerPub = serverPub.split(":")[1];
					UserInfoBean.getInstance().setExpServerPub(expServerPub);
					UserInfoBean.getInstance().setModServerPub(modServerPub);
				}

				// The key is stored only on success; requestPlain checks the returned value for
				// "".
				UserInfoBean.getInstance().setKey(key);
			} else
				key = "";

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a null status or serverBean, yields "" as the failure
			// signal.
			key = "";

		}
		return key;
	}

	/**
	 * Masks each byte with 0xFF to avoid sign extension and pads to two digits, e.g. -1 gives "ff"
	 * and 5 gives "05". A null or empty array returns null.
	 */
	private static String toHex(byte[] buf) {
		StringBuilder result = new StringBuilder("");
		if (buf != null) {
			if (buf.length > 0) {
				for (int i = 0; i < buf.length; i++) {
					String temp = Integer.toHexString((int) buf[i] & 0xFF);
					if (temp.length() < 2) {
						result.append(0);
					}
					result.append(temp);
				}
				return result.toString();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Each decrypt helper base64-decodes keyString, RSA-decrypts it with the static privateKey to
	 * get the AES key, then AES-decrypts data. This one parses with JsonResponseParser and returns
	 * null on any failure.
	 */
	public static SolrinorJsonBean decryptBean(String data, String keyString) {
		SolrinorJsonBean bean = null;
		try {
			byte[] bytes = rsaUtil.decrypt(privateKey,
					Base64.decode(keyString, Base64.DEFAULT));
			String aesKeyString = new String(bytes);
			String retData = AES.Decrypt(data, aesKeyString);

			bean = JsonResponseParser.parseResponse(retData);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;

		}
		return bean;
	}

	/**
	 * Returns the decrypted text, or null if any step throws.
	 */
	public static String decryptString(String data, String keyString) {
		String retString = null;
		try {
			byte[] bytes = rsaUtil.decrypt(privateKey,
					Base64.decode(keyString, Base64.DEFAULT));
			String aesKeyString = new String(bytes);
			retString = AES.Decrypt(data, aesKeyString);
		} catch (Exception e) {
			e.printStackTrace();
			retString = null;

		}
		return retString;
	}

	/**
	 * Renames the first "result" to "deviceList", then cuts from ",\n\t\"serverBean\":" through
	 * the first "\t}\n}" after it (4 characters), and appends "\n}" to close the object. This
	 * depends on that exact tab and newline layout; if a marker is missing, substring throws and
	 * null is returned.
	 */
	public static String decryptDeviceList(String data, String keyString) {
		String bean = null;
		try {
			byte[] bytes = rsaUtil.decrypt(privateKey,
					Base64.decode(keyString, Base64.DEFAULT));
			String aesKeyString = new String(bytes);
			String retData = AES.Decrypt(data, aesKeyString).replaceFirst(
					"result", "deviceList");
			bean = retData.replace(
					retData.substring(retData.indexOf(",\n\t\"serverBean\":"),
							retData.indexOf("\t}\n}",
									retData.indexOf(",\n\t\"serverBean\":")) + 4),
					"")
					+ "\n}";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Returns the AES-decrypted text unchanged, or null if any step throws.
	 */
	public static String decryptRaw(String data, String keyString) {
		String bean = null;
		try {
			byte[] bytes = rsaUtil.decrypt(privateKey,
					Base64.decode(keyString, Base64.DEFAULT));
			String aesKeyString = new String(bytes);
			String retData = AES.Decrypt(data, aesKeyString);
			bean = retData;
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;

		}
		return bean;
	}

	/**
	 * Maps the decrypted text straight onto SolrinorJsonBean with fastjson rather than
	 * JsonResponseParser; returns null on failure.
	 */
	public static SolrinorJsonBean decryptBeanAs(String data, String keyString,
			String decFrom) {
		SolrinorJsonBean bean = null;
		try {

			byte[] bytes = rsaUtil.decrypt(privateKey,
					Base64.decode(keyString, Base64.DEFAULT));
			String aesKeyString = new String(bytes);
			String retData = AES.Decrypt(data, aesKeyString);
			bean = JSON.parseObject(retData, SolrinorJsonBean.class);
		} catch (Exception e) {
			e.printStackTrace();
			bean = null;

		}
		return bean;
	}

}
