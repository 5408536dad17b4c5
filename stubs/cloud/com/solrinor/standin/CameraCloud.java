// Stand-in for the camera cloud (partner HTTP API); see the class comment.
package com.solrinor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.solrinor.net.PayloadCipher;
import com.solrinor.util.AES;
import com.solrinor.util.MD5Util;
import com.solrinor.util.RSAUtil;
import com.solrinor.util.RandomChar;
import com.solrinor.util.SHA1Util;
import com.solrinor.util.UtilParam;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the camera cloud (the partner HTTP API at UtilParam.YW_prefix), served on the
 * loopback address by okhttp's MockWebServer over plain http. start() points YW_prefix at it.
 * <p>
 * It speaks the app's cipher stack: partnerSecurity exchanges RSA public keys and hands out a
 * session key; every later request is found by trying the session keys, its biz is opened with
 * the AES key in sk, and the reply's biz is sealed for the app's public key. State is kept in
 * memory: accounts (added by addUser or partnerRegist), cameras (added by addCamera, bound by
 * bindCamera or by the sound-wave pairing: the app polls partnerCheckBindVoice while the camera,
 * through cameraHeardPairing, reports the code it heard), names, SD cards and login sessions.
 * Each camera has a CameraPeer that streams its video.
 */
public class CameraCloud {

    /** The HMAC key the app signs with (the same placeholder as in the app). */
    private static final String HMAC_KEY = "YOUR_HMAC_KEY";
    /** How long an SD card format takes. */
    public static volatile long formatMillis = 6000;

    private final MockWebServer server = new MockWebServer();
    private final RSAUtil rsa = new RSAUtil();
    private final KeyPair serverKeys;
    /** Session key -> the app's public key. */
    private final Map<String, RSAPublicKey> sessions = new ConcurrentHashMap<String, RSAPublicKey>();
    /** Partner uid -> MD5 of the password. */
    private final Map<String, String> users = new ConcurrentHashMap<String, String>();
    /** Partner uid -> session token of its last login. */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    private final Map<String, StandInCamera> cameras = new ConcurrentHashMap<String, StandInCamera>();
    /** Pairing code -> sid of the camera that heard it. */
    private final Map<String, String> heardCodes = new ConcurrentHashMap<String, String>();
    private final List<String> requests = new ArrayList<String>();
    /** Pairing codes the app has asked about, in order (what its sound wave carried). */
    private final List<Integer> askedCodes = new ArrayList<Integer>();
    /** The partner code the cloud accepts. */
    public volatile String partnerCode = "YOUR_FACTORY_CODE";

    public CameraCloud() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            serverKeys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the server on the loopback address and points UtilParam.YW_prefix at it.
     */
    public CameraCloud start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(java.net.InetAddress.getLoopbackAddress(), 0);
        UtilParam.YW_prefix = server.url("/app/").toString();
        return this;
    }

    public void shutdown() throws IOException {
        for (StandInCamera camera : cameras.values()) {
            camera.peer.close();
        }
        server.shutdown();
    }

    /** Adds an account; uid is the partner uid the app sends ("homeid_pcode"). */
    public void addUser(String uid, String password) {
        users.put(uid, MD5Util.md5(password));
    }

    /** Adds a camera, not yet bound to an account, with its media peer. */
    public StandInCamera addCamera(String sid, String name, String macAddress) throws IOException {
        StandInCamera camera = new StandInCamera(sid, name, macAddress, new CameraPeer(sid));
        cameras.put(sid, camera);
        return camera;
    }

    public void bindCamera(String uid, String sid) {
        cameras.get(sid).owner = uid;
    }

    public StandInCamera camera(String sid) {
        return cameras.get(sid);
    }

    /** The camera sid heard the pairing code of a sound wave and reports it, as a camera does. */
    public void cameraHeardPairing(String sid, int code) {
        heardCodes.put(String.valueOf(code), sid);
    }

    /** The pairing codes the app asked partnerCheckBindVoice about, in order. */
    public List<Integer> askedCodes() {
        synchronized (askedCodes) {
            return new ArrayList<Integer>(askedCodes);
        }
    }

    /** The actions requested so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    private MockResponse handle(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf("?data=");
        String action = path.substring(path.lastIndexOf('/', query < 0 ? path.length() - 1 : query) + 1,
                query < 0 ? path.length() : query);
        synchronized (requests) {
            requests.add(action);
        }
        if (!"POST".equals(request.getMethod()) || query < 0) {
            return new MockResponse().setResponseCode(400);
        }
        String data = path.substring(query + "?data=".length());
        try {
            if (action.equals("partnerSecurity.do")) {
                return new MockResponse().setBody(security(data));
            }
            return new MockResponse().setBody(call(action, data));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e));
        }
    }

    // ---- key exchange ----

    private String security(String data) throws Exception {
        String nonce = data.substring(0, 8);
        Map<String, String> fields = pairs(new PayloadCipher().decrypt(data.substring(8), nonce));
        String expected = SHA1Util.hex_hmac_sha1(HMAC_KEY, fields.get("cv") + fields.get("tm")
                + fields.get("pv") + fields.get("cl"));
        JSONObject reply = new JSONObject(true);
        if (!expected.equals(fields.get("token"))) {
            reply.put("status", "ERROR");
            reply.put("errorMsg", "ERROR-TOKEN");
        } else {
            String pkKey = SHA1Util.hex_hmac_sha1(HMAC_KEY, fields.get("cl") + "solrinor"
                    + fields.get("cv") + fields.get("pv")).substring(0, 16);
            String[] clientPub = AES.Decrypt(fields.get("pk"), pkKey).split(":");
            RSAPublicKey clientKey = rsa.getRSAPublicKey(new BigInteger(clientPub[1], 16),
                    new BigInteger(clientPub[0], 16));
            String sessionKey = RandomChar.getRandomString(16);
            sessions.put(sessionKey, clientKey);
            String aesKey = RandomChar.getRandomString(16);
            RSAPublicKey own = (RSAPublicKey) serverKeys.getPublic();
            JSONObject serverBean = new JSONObject(true);
            serverBean.put("keyValue", sessionKey);
            serverBean.put("pubKey", AES.Encrypt(hex(own.getPublicExponent()) + ":" + hex(own.getModulus()), aesKey));
            JSONObject biz = new JSONObject(true);
            biz.put("serverBean", serverBean);
            reply.put("status", "OK");
            reply.put("sk", Base64.getEncoder().encodeToString(rsa.encrypt(clientKey, aesKey.getBytes("UTF-8"))));
            reply.put("biz", AES.Encrypt(biz.toJSONString(), aesKey));
        }
        String replyNonce = RandomChar.getRandomString(8);
        return replyNonce + new PayloadCipher().encrypt(reply.toJSONString(), replyNonce);
    }

    // ---- calls in a session ----

    private String call(String action, String data) throws Exception {
        String nonce = data.substring(0, 4);
        String cipher = data.substring(4);
        String sessionKey = null;
        String plain = "";
        for (String key : sessions.keySet()) {
            plain = new PayloadCipher().decrypt(cipher, key + nonce);
            if (!plain.isEmpty()) {
                sessionKey = key;
                break;
            }
        }
        if (sessionKey == null) {
            throw new IllegalArgumentException("no session for this request");
        }
        Map<String, String> outer = pairs(plain);
        String aesKey = new String(rsa.decrypt((RSAPrivateKey) serverKeys.getPrivate(),
                Base64.getMimeDecoder().decode(outer.get("sk"))), "UTF-8");
        Map<String, String> params = pairs(AES.Decrypt(outer.get("biz"), aesKey));
        RSAPublicKey clientKey = rsa.getRSAPublicKey(new BigInteger(params.get("mod"), 16),
                new BigInteger(params.get("exp"), 16));
        Reply reply = dispatch(action, params);
        JSONObject envelope = new JSONObject(true);
        envelope.put("status", reply.status);
        envelope.put("errorMsg", reply.errorMsg);
        if (reply.biz != null) {
            String bizKey = RandomChar.getRandomString(16);
            JSONObject bizOut = new JSONObject(true);
            bizOut.put("status", reply.status);
            bizOut.putAll(reply.biz);
            String bizText = reply.pretty
                    ? JSON.toJSONString(bizOut, SerializerFeature.PrettyFormat)
                    : bizOut.toJSONString();
            envelope.put("sk", Base64.getEncoder().encodeToString(rsa.encrypt(clientKey, bizKey.getBytes("UTF-8"))));
            envelope.put("biz", AES.Encrypt(bizText, bizKey));
        }
        String replyNonce = RandomChar.getRandomString(4);
        return replyNonce + new PayloadCipher().encrypt(envelope.toJSONString(), sessionKey + replyNonce);
    }

    private static class Reply {
        String status = "OK";
        String errorMsg = "";
        JSONObject biz;
        boolean pretty;

        static Reply error(String status, String errorMsg) {
            Reply reply = new Reply();
            reply.status = status;
            reply.errorMsg = errorMsg;
            return reply;
        }

        static Reply ok(JSONObject biz) {
            Reply reply = new Reply();
            reply.biz = biz;
            return reply;
        }
    }

    private Reply dispatch(String action, Map<String, String> p) {
        String uid = p.get("uid");
        if (p.containsKey("pcode") && !partnerCode.equals(p.get("pcode"))) {
            return Reply.error("ERRORCODE", "ERROR-DATA");
        }
        if (action.equals("partnerRegist.do")) {
            if (users.containsKey(uid)) {
                return Reply.error("ERROR", "ERROR-DATA");
            }
            users.put(uid, p.get("psd"));
            return Reply.ok(new JSONObject(true));
        }
        if (action.equals("partnerLogin.do")) {
            String password = users.get(uid);
            if (password == null) {
                return Reply.error("NOUSER", "");
            }
            if (!password.equals(p.get("psd"))) {
                return Reply.error("ERROROLD", "");
            }
            String token = RandomChar.getRandomString(32);
            tokens.put(uid, token);
            JSONObject user = new JSONObject(true);
            user.put("uid", uid);
            user.put("token", token);
            user.put("question", new JSONArray());
            JSONObject biz = new JSONObject(true);
            biz.put("userBean", user);
            return Reply.ok(biz);
        }
        // a change proves the old password; an init (the reset) sets a new one without it
        if (action.equals("partnerchangePassword.do") || action.equals("partnerInitPassword.do")) {
            String password = users.get(uid);
            if (password == null) {
                return Reply.error("NOUSER", "");
            }
            if (action.equals("partnerchangePassword.do") && !password.equals(p.get("old"))) {
                return Reply.error("ERROROLD", "");
            }
            users.put(uid, p.get("psd"));
            return Reply.ok(new JSONObject(true));
        }
        // Everything else needs a logged-in account.
        if (uid == null || !users.containsKey(uid)) {
            return Reply.error("NOUSER", "");
        }
        if (tokens.get(uid) == null || !tokens.get(uid).equals(p.get("token"))) {
            return Reply.error("ERROR", "ERROR-TOKEN");
        }
        if (action.equals("partnerDevList.do")) {
            return devList(uid, p);
        }
        if (action.equals("partnerCheckBindVoice.do") || action.equals("partnerCheckGatewayBind.do")) {
            return checkBind(uid, p);
        }
        StandInCamera camera = cameras.get(String.valueOf(p.get("sid")));
        if (camera == null || !uid.equals(camera.owner)) {
            return Reply.error("ERROR", "NODEV");
        }
        switch (action) {
            case "partnerDevName.do":
                camera.name = p.get("name");
                return Reply.ok(new JSONObject(true));
            case "partnerDeleteDev.do":
                camera.owner = null;
                return Reply.ok(new JSONObject(true));
            case "partnerCurrent.do":
                return current(camera, p);
            case "partnerPlayBack.do":
                return playBack(camera);
            case "partnerSetSDCardFormat.do":
                if (!camera.online) {
                    return Reply.error("ERROR", "NOT-ONLINE");
                }
                if (!camera.sdCard) {
                    return Reply.error("ERROR", "NO-SDCARD");
                }
                camera.formatStarted = System.currentTimeMillis();
                camera.formatDone = false;
                return Reply.ok(new JSONObject(true));
            case "partnerCheckSDCardFormat.do":
                return checkFormat(camera);
            default:
                return Reply.error("NONSUPPORT", "");
        }
    }

    private Reply devList(String uid, Map<String, String> p) {
        List<StandInCamera> own = new ArrayList<StandInCamera>();
        for (StandInCamera camera : cameras.values()) {
            if (uid.equals(camera.owner)) {
                own.add(camera);
            }
        }
        own.sort((a, b) -> a.sid.compareTo(b.sid));
        int page = Math.max(1, parse(p.get("page"), 1));
        int size = Math.max(1, parse(p.get("size"), 20));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * size; i < own.size() && i < page * size; i++) {
            StandInCamera camera = own.get(i);
            JSONObject item = new JSONObject(true);
            item.put("sid", camera.sid);
            item.put("name", camera.name);
            item.put("status", camera.online ? "1" : "0");
            item.put("img", "");
            item.put("init", "1");
            item.put("version", camera.version);
            item.put("type", camera.type);
            item.put("innerIP", camera.peer.host());
            item.put("macAddress", camera.macAddress);
            item.put("sdcardStatus", camera.sdCard ? "1" : "0");
            item.put("sdcardAvailable", String.valueOf(camera.sdAvailable));
            item.put("sdcardTotal", String.valueOf(camera.sdTotal));
            item.put("isShake", camera.isShake);
            item.put("wifiName", "home");
            item.put("definition", "1");
            item.put("terminal", new JSONArray());
            result.add(item);
        }
        // The app cuts "serverBean" out of this text as it is laid out here: pretty printed with
        // tabs, "result" first and "serverBean" last.
        JSONObject biz = new JSONObject(true);
        biz.put("result", result);
        biz.put("serverBean", serverBean(null));
        Reply reply = Reply.ok(biz);
        reply.pretty = true;
        return reply;
    }

    private Reply checkBind(String uid, Map<String, String> p) {
        synchronized (askedCodes) {
            askedCodes.add(parse(p.get("code"), -1));
        }
        String sid = heardCodes.get(String.valueOf(p.get("code")));
        if (sid == null) {
            return Reply.error("WAIT", "");
        }
        StandInCamera camera = cameras.get(sid);
        if (camera.owner != null && !camera.owner.equals(uid)) {
            JSONObject info = new JSONObject(true);
            info.put("initUser", camera.owner);
            JSONObject biz = new JSONObject(true);
            biz.put("info", info);
            Reply reply = Reply.ok(biz);
            reply.status = "BINDED";
            return reply;
        }
        camera.owner = uid;
        if (p.get("name") != null && !p.get("name").isEmpty()) {
            camera.name = p.get("name");
        }
        heardCodes.remove(String.valueOf(p.get("code")));
        return Reply.ok(new JSONObject(true));
    }

    private Reply current(StandInCamera camera, Map<String, String> p) {
        if (!camera.online) {
            return Reply.error("ERROR", "NOT-ONLINE");
        }
        boolean playback = p.get("play") != null && !"0".equals(p.get("play"));
        if (playback && !camera.sdCard) {
            return Reply.error("ERROR", "NO-SDCARD");
        }
        if (playback && camera.recordingAt(p.get("date")) == null) {
            return Reply.error("ERROR", "NO-VIDEO");
        }
        JSONObject biz = new JSONObject(true);
        biz.put("serverBean", serverBean(camera));
        return Reply.ok(biz);
    }

    private Reply playBack(StandInCamera camera) {
        if (!camera.online) {
            return Reply.error("ERROR", "NOT-ONLINE");
        }
        if (!camera.sdCard) {
            return Reply.error("ERROR", "NO-SDCARD");
        }
        if (camera.recordings.isEmpty()) {
            return Reply.error("ERROR", "NO-VIDEO");
        }
        JSONObject biz = new JSONObject(true);
        biz.put("playBackList", String.join(",", camera.recordings));
        return Reply.ok(biz);
    }

    private Reply checkFormat(StandInCamera camera) {
        if (camera.formatStarted == 0 && !camera.formatDone) {
            return Reply.error("ERROR", "ERROR-DATA");
        }
        int percent = 100;
        if (!camera.formatDone) {
            percent = (int) Math.min(100, (System.currentTimeMillis() - camera.formatStarted) * 100 / formatMillis);
            if (percent >= 100) {
                camera.formatDone = true;
                camera.formatStarted = 0;
                camera.sdAvailable = camera.sdTotal;
                camera.recordings.clear();
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("fomatPercent", String.valueOf(percent));
        JSONObject biz = new JSONObject(true);
        biz.put("info", info);
        return Reply.ok(biz);
    }

    /**
     * How to reach the camera's media: its peer, both as the device's address and as the relay
     * (the device's port is one nothing listens on when the camera is not reachable).
     */
    private JSONObject serverBean(StandInCamera camera) {
        JSONObject bean = new JSONObject(true);
        String host = camera == null ? "127.0.0.1" : camera.peer.host();
        int port = camera == null ? 0 : camera.peer.port();
        int devicePort = camera == null || camera.reachable ? port : closedPort();
        bean.put("dowhat", String.valueOf(camera == null ? 1 : camera.dowhat));
        bean.put("status", "2");
        bean.put("devInner", host);
        bean.put("devOuter", host);
        bean.put("devPortTcp", devicePort);
        bean.put("devPortUdp", devicePort);
        bean.put("devConholeser", "0");
        bean.put("penetrateIP", host);
        bean.put("penetratePort", port);
        bean.put("TranIP", host);
        bean.put("TranPortTcp", String.valueOf(port));
        bean.put("TranPortUdp", String.valueOf(port));
        bean.put("linkIP", host);
        bean.put("linkPort", port);
        bean.put("transVideoLong", 10);
        bean.put("videoStatus", "0");
        return bean;
    }

    // ---- helpers ----

    /** "k:v&k:v" -> map (a value runs to the next '&'). */
    private static Map<String, String> pairs(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : text.split("&")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                map.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
        }
        return map;
    }

    /** A loopback port nothing listens on. */
    private static int closedPort() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String hex(BigInteger value) {
        return value.toString(16);
    }
}
