package com.solrinor.net;

import com.solrinor.util.Headers;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

/**
 * Message packets of the media link: an 8-byte header ('2', the body length in bytes 1..2, the
 * message number in bytes 3..6, byte 7 zero) and a UTF-8 JSON object as the body.
 */
public class MessageCodec {

    public static final byte FLAG = '2';
    public static final int HEAD_LENGTH = 8;

    public static byte[] encodeMessage(Map<String, String> map) {
        // The body length must fit the two-byte length field.
        byte[] body = new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[HEAD_LENGTH + body.length];
        packet[0] = FLAG;
        Headers.shortToBytes(packet, body.length, 1);
        // Every encode takes a new message number. Byte 7 stays zero from array creation.
        Headers.intToBytes(packet, Headers.getInstance().nextMessageNumber(), 3);
        System.arraycopy(body, 0, packet, HEAD_LENGTH, body.length);
        return packet;
    }

    /**
     * The JSON body at data[offset..offset+length), or null when it is not a JSON object.
     */
    public static JSONObject decodeMessage(byte[] data, int offset, int length) {
        try {
            // Malformed UTF-8 is replaced rather than rejected; only a body that is not a JSON
            // object gives null.
            return new JSONObject(new String(data, offset, length, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
