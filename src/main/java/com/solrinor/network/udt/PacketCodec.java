/*
 * Builds and parses the encrypted hole-punching packets. Each packet is a 16-byte header followed
 * by the cipher text of a JSON object. The cipher key is the user's stored key joined with a
 * 4-character per-packet key carried in header bytes 12 to 15. Encoding and decoding share one
 * static EncryptionHelper.
 */
package com.solrinor.network.udt;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.AppLogger;
import com.solrinor.network.DecAndENC.EncryptionHelper;
import com.solrinor.network.DecAndENC.KeyGenerator;
import com.solrinor.util.Headers;

import java.util.Map;

import org.json.JSONObject;

public class PacketCodec {

	private static String TAG = "b";
	private static EncryptionHelper cipher = new EncryptionHelper();

	/**
	 * offset is where the cipher text starts, and callers here pass 16. key1 is always read from
	 * bytes 12 to 15, whatever offset is. Any failure, such as an array shorter than 16 bytes or
	 * text that is not JSON, is printed and yields null.
	 */
	public static JSONObject decodeResponse(byte[] response, int offset) {
		JSONObject jSONObject = null;
		try {

			byte[] key1_bytes = new byte[4];
			System.arraycopy(response, 12, key1_bytes, 0, 4);

			String key0 = UserInfoBean.getInstance().getKey();
			String key1 = new String(key1_bytes);

			AppLogger.info(TAG, "key1==" + key1 + ",hex key1==" + Headers.printBuffer(key1_bytes, 0, 4));

			String decStr = cipher.decrypt(new String(response, offset,
					(response.length - offset)), key0 + key1);
			AppLogger.info(TAG, "body=" + decStr);
			jSONObject = new JSONObject(decStr);
			AppLogger.info(TAG, "parser jsonObject=" + jSONObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jSONObject;
	}

	@SuppressWarnings("all")
	public static byte[] encodePacket(Map<String, String> params, int packageType) {
		// If key generation, encryption or copying fails, the exception is printed and null is
		// returned.
		byte[] buffer = null;
		try {
			String key0 = UserInfoBean.getInstance().getKey();
			String key1 = KeyGenerator.generate(4);
			AppLogger.info(TAG, "key1=" + key1);
			String jsonStr = new JSONObject(params).toString();
			String encData = cipher.encrypt(jsonStr, key0 + key1);
			encData = encData.trim();
			// The length counts encoded bytes, not characters, so the header matches what is
			// copied at offset 16. For example, 40 bytes of cipher text give a 56-byte buffer.
			int encDataLen = encData.getBytes().length;
			buffer = new byte[16 + encDataLen];

			// buffer[0]:包类型
			buffer[0] = (byte) (packageType & 0xFF);
			// buffer[1]~buffer[2]:json数据包体长度
			Headers.shortToBytes(buffer, encDataLen, 1);
			// buffer[3]~buffer[11]：保留字段
			// buffer[12]~buffer[15]：key1
			System.arraycopy(key1.getBytes(), 0, buffer, 12, key1.getBytes().length);

			System.arraycopy(encData.getBytes(), 0, buffer, 16, encDataLen);
			AppLogger.info(TAG, "packag json=" + encData + ",jsonLen=" + encDataLen + ",head Hex===" + Headers.printBuffer(buffer, 0, 16));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}

}
