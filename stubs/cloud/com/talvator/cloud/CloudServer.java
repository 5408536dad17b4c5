/*
 * Plain stand-in for the app's cloud server, a host that can't be had. It runs on this machine's
 * loopback (an OkHttp MockWebServer with a dispatcher) and answers what the SDK sends: the user
 * API (UserCloud), the device API and its history and push services (DeviceCloud), the push
 * WebSocket, and plain file downloads. State lives in memory; what one call writes the next reads.
 *
 * Use: CloudServer cloud = CloudServer.start(); cloud.pointApp(); then plug in a gateway with
 * cloud.plugInGateway(bindid, bindstr).addDevice(...), and read a verify code that "was sent" with
 * cloud.lastVerifyCode(account). shutdown() stops it.
 */
package com.talvator.cloud;

import com.google.gson.JsonObject;
import com.talvator.smart.app.TalvaTorApp;
import com.talvator.smart.presenter.GatewayInfoPresenter;
import com.talvator.smart.sdk.api.ApiDeviceUrl;
import com.talvator.smart.sdk.api.ApiUserUrl;
import com.talvator.smart.wxapi.WXEntryActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CloudServer {

    static final String USER_PATH = "/userapi/index.php";
    static final String WS_PATH = "/ws";
    static final String FILES_PATH = "/files/";

    /**
     * A notice goes out this long after the write that caused it, so the app handles the HTTP
     * reply first, as it does with the real cloud.
     */
    private static final long NOTICE_DELAY_MS = 100;

    private final MockWebServer server = new MockWebServer();
    final UserCloud users = new UserCloud(this);
    final DeviceCloud devices = new DeviceCloud(this);
    private final WeChatSignIn weChat = new WeChatSignIn();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final ScheduledExecutorService notices = Executors.newSingleThreadScheduledExecutor();
    private volatile long replyDelay;

    private CloudServer() {
    }

    /**
     * Starts a stand-in on 127.0.0.1 (a free port) and returns it running.
     */
    public static CloudServer start() throws IOException {
        final CloudServer cloud = new CloudServer();
        cloud.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return cloud.dispatch(request);
            }
        });
        cloud.server.start(InetAddress.getByName("127.0.0.1"), 0);
        return cloud;
    }

    public void shutdown() throws IOException {
        for (Session s : sessions) {
            s.socket.close(1001, "server going away");
        }
        notices.shutdownNow();
        server.shutdown();
    }

    /**
     * Points the app's public static URL fields at this stand-in.
     */
    public void pointApp() {
        ApiUserUrl.FEIBI_URL = http(USER_PATH);
        ApiDeviceUrl.TALVATOR_DEVICE_API_CONTROL = http(DeviceCloud.CONTROL);
        ApiDeviceUrl.TALVATOR_DEVICE_API_MANAGE = http(DeviceCloud.MANAGE);
        ApiDeviceUrl.TALVATOR_DEVICE_API_DEVSCENECONTROL = http(DeviceCloud.SCENE);
        ApiDeviceUrl.TALVATOR_DEVICE_API_DEVPUSH = http(DeviceCloud.PUSH);
        ApiDeviceUrl.TALVATOR_DEVICE_API_DATAHISTORY = http(DeviceCloud.HISTORY);
        ApiDeviceUrl.TALVATOR_DEVICE_API_ALL_DATAHISTORY = http(DeviceCloud.ALL_HISTORY);
        ApiDeviceUrl.TALVATOR_DEVICE_API_WX = http(DeviceCloud.WX);
        ApiDeviceUrl.TALVATOR_DEVICE_UPDATE_CODE_LIBRARY_BRAND_PATH = http("/c2/IRdata/");
        ApiDeviceUrl.TALVATOR_DEVICE_WebSocket = "ws://127.0.0.1:" + server.getPort() + WS_PATH;
        TalvaTorApp.GATEWAY_APP_URL = http("/app/gateway_app.apk");
        GatewayInfoPresenter.GATEWAY_VERSION_URL = http(DeviceCloud.FIRMWARE);
        WXEntryActivity.ACCESS_TOKEN_URL = http(WeChatSignIn.ACCESS_TOKEN_PATH);
        WXEntryActivity.USER_INFO_URL = http(WeChatSignIn.USER_INFO_PATH);
    }

    String http(String path) {
        return "http://127.0.0.1:" + server.getPort() + path;
    }

    /**
     * Puts a gateway on the network, so the app can find (getgatewayinfo) and bind it.
     */
    public Gateway plugInGateway(String bindid, String bindstr) {
        return devices.plugIn(bindid, bindstr);
    }

    /**
     * The last verify code "sent" to this phone or mail address (the SMS and mail gateways can't be
     * had), as a person would read it from the message; null when none was sent.
     */
    public String lastVerifyCode(String account) {
        return users.lastVerifyCode(account);
    }

    /**
     * The gateway vendor offers this firmware version for gateways of this kind (the list's
     * binname: "GD" for the older generation, "TALVATOR4" for the "F" versions).
     */
    public synchronized void offerFirmware(String kind, String version) {
        devices.firmware.put(kind, version);
    }

    /**
     * A person grants this app's login in the WeChat app (which can't be had here) as the WeChat
     * user of this unionid; the code the WeChat app hands back to the app (WXEntryActivity).
     */
    public synchronized String weChatGrant(String unionid, String nickname) {
        return weChat.grant(unionid, nickname);
    }

    /**
     * The account (a phone or mail address) as the cloud keeps it: its user info fields and its
     * WeChat "unionid"; null when there is no such account.
     */
    public synchronized JsonObject account(String account) {
        return users.account(account);
    }

    /**
     * The feedback messages received, oldest first (each with the sender's "objectid").
     */
    public synchronized List<JsonObject> feedback() {
        return users.feedback();
    }

    /**
     * The account logs in from another phone (a phone that can't be had here); the app's sessions
     * are told as the real cloud tells them.
     */
    public synchronized void logInElsewhere(String account, String mac) {
        users.logInElsewhere(account, mac);
    }

    /**
     * From now on each API reply comes this many milliseconds late, as over a slow network.
     */
    public void replyDelay(long ms) {
        replyDelay = ms;
    }

    /**
     * Access tokens given from now on (by a login or a refresh) last this many seconds.
     */
    public synchronized void tokenLife(long seconds) {
        users.tokenLife = seconds;
    }

    /**
     * Another terminal (one that can't be had here) asks for a login code and shows it as a QR;
     * this is the QR's text.
     */
    public synchronized String showLoginQr(String mac) {
        return users.loginCode(mac) + "pass" + mac;
    }

    /**
     * The objectid of the user who let in the terminal of this login QR by scanning it; null when
     * nobody did.
     */
    public synchronized String authorisedBy(String qr) {
        return users.authorisedBy(qr.substring(0, qr.indexOf("pass")));
    }

    /**
     * The camera alarm pushes asked for in this home: the app's serial number -> 1 (on) or 0 (off).
     */
    public synchronized Map<String, Integer> cameraPush(String homeid) {
        return users.cameraPush(homeid);
    }

    /**
     * How many WebSocket connections are open, logged in or not.
     */
    public int connections() {
        return sessions.size();
    }

    /**
     * How many app sessions are logged in on the WebSocket for this gateway.
     */
    public int loggedIn(String bindid) {
        int n = 0;
        for (Session s : sessions) {
            n += bindid.equals(s.bindid) ? 1 : 0;
        }
        return n;
    }

    /**
     * A file served as it is (the gateway vendor's app, infrared code library files, uploads).
     */
    public void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    //////////////////////////////// notices ////////////////////////////////

    /**
     * A device notice for the sessions logged in for this gateway.
     */
    void toGateway(final String bindid, JsonObject notice) {
        send(notice, new Filter() {
            @Override
            public boolean accept(Session s) {
                return bindid.equals(s.bindid);
            }
        });
    }

    /**
     * An account notice for the sessions of these users (objectids, or QR login codes).
     */
    void toUsers(final Collection<String> users, JsonObject notice) {
        send(notice, new Filter() {
            @Override
            public boolean accept(Session s) {
                return s.user != null && users.contains(s.user);
            }
        });
    }

    private void send(JsonObject notice, final Filter filter) {
        final String text = Json.GSON.toJson(notice);
        notices.schedule(new Runnable() {
            @Override
            public void run() {
                for (Session s : sessions) {
                    if (s.bindid != null && filter.accept(s)) {
                        s.socket.send(text);
                    }
                }
            }
        }, NOTICE_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * The gateway pair the app logs in with while its home has no gateway (DeviceApiRequest's
     * defaultGatewayParam): no device notices come for it, only the account's.
     */
    private static boolean isDefaultBind(String[] login) {
        return login[0].equals("17") && login[1].equals("YOUR_BIND_STR");
    }

    private interface Filter {
        boolean accept(Session s);
    }

    //////////////////////////////// HTTP ////////////////////////////////

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals(WS_PATH)) {
            return new MockResponse().withWebSocketUpgrade(new Session());
        }
        if (path.startsWith("/sns/")) {
            synchronized (this) {
                return new MockResponse().setBody(Json.GSON.toJson(weChat.handle(request.getRequestUrl())));
            }
        }
        if (path.equals(DeviceCloud.FIRMWARE)) {
            synchronized (this) {
                return new MockResponse().setBody(Json.GSON.toJson(devices.firmwareList()));
            }
        }
        if ("GET".equals(request.getMethod())) {
            byte[] file = files.get(path);
            return file == null ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setBody(new okio.Buffer().write(file));
        }
        byte[] body = request.getBody().readByteArray();
        JsonObject reply;
        synchronized (this) {
            if (path.equals(USER_PATH)) {
                Map<String, byte[]> uploads = new HashMap<>();
                JsonObject fields = isMultipart(body) ? multipart(body, uploads) : Json.parse(utf8(body));
                reply = users.handle(fields, uploads);
            } else {
                reply = devices.handle(path, Json.parse(utf8(body)));
            }
        }
        if (reply == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(Json.GSON.toJson(reply)).setBodyDelay(replyDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * Keeps an uploaded picture and gives the URL it is served at.
     */
    String keepUpload(byte[] content) {
        String path = FILES_PATH + UUID.randomUUID().toString().replace("-", "") + ".png";
        files.put(path, content);
        return http(path);
    }

    private static String utf8(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    private static boolean isMultipart(byte[] body) {
        return body.length > 2 && body[0] == '-' && body[1] == '-';
    }

    /**
     * A multipart/form-data body: text fields go into the returned object, file parts into
     * uploads. The boundary is the body's first line.
     */
    private static JsonObject multipart(byte[] body, Map<String, byte[]> uploads) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = raw.substring(0, raw.indexOf("\r\n"));
        JsonObject fields = new JsonObject();
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String content = part.substring(headersEnd + 4, part.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headersEnd).contains("filename=")) {
                uploads.put(name, bytes);
            } else {
                fields.addProperty(name, utf8(bytes));
            }
        }
        return fields;
    }

    //////////////////////////////// WebSocket ////////////////////////////////

    /**
     * One app connection. The first frame "<bindid> <bindstr> <objectid>" logs it in (a QR login
     * code may stand in for the objectid); "Login OK" answers a known gateway pair (or the app's default one) and a known
     * user, anything else gets no OK. "HeartBeat" frames are taken and need no answer.
     */
    private class Session extends WebSocketListener {
        volatile WebSocket socket;
        volatile String bindid;
        volatile String user;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if ("HeartBeat".equals(text)) {
                return;
            }
            String[] login = text.trim().split(" ");
            boolean ok;
            synchronized (CloudServer.this) {
                ok = login.length == 3 && (devices.gateway(login[0], login[1]) != null || isDefaultBind(login))
                        && users.knows(login[2]);
            }
            if (ok) {
                user = login[2];
                bindid = login[0];
                webSocket.send("Login OK");
            } else {
                webSocket.send("Login failed");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }
    }
}
