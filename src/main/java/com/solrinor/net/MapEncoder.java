package com.solrinor.net;

import java.util.Map;

/**
 * Encodes a control message of the media link (see MessageCodec).
 */
public class MapEncoder {

    /**
     * Each call takes the next message number (see MessageCodec).
     */
    public static byte[] encode(Map<String, String> data) {
        return MessageCodec.encodeMessage(data);
    }
}
