/*
 * Runs one media link to a device over either a TCP socket or a UDT socket reached through NAT
 * penetration, chosen by UtilParam.USE_TCP_UDP. open stores the UI handler, stops any earlier
 * connection and builds the matching inner connection. Each connection sends a connect request and
 * runs a background thread that reads framed packets: video frames go to the VideoPlayerManager
 * singleton, audio frames go to the AudioPlayerManager singleton, and message packets are decoded
 * to JSON. A connect reply is passed to the handler as a Bundle with what 3 and answered with a
 * startup message, and receive failures post what 13 with arg1 -10. The outer class holds the
 * state both connections share: the key-frame gate, the receive timestamp checked by
 * isReceiveTimeout, the byte counter and the handler.
 */
package com.solrinor.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.camera.MediaActivity;
import com.solrinor.mediaAudio.AudioPlayerManager;
import com.solrinor.mediaVideo.VideoPlayerManager;
import com.solrinor.network.udt.NatPenetrator;
import com.solrinor.network.udt.PacketCodec;
import com.solrinor.network.udt.UdtPacket;
import com.solrinor.network.udt.UdtSocket;
import com.solrinor.util.HeadParses;
import com.solrinor.util.NetChannelUtils;
import com.solrinor.util.UtilParam;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Only one of the two inner connections is created per open, so the flag value at open time
 * decides which field send and the receive loop use.
 */
public class MediaLinkManager {

    /**
     * Shared by both receive loops and initially true. While it is set, every 'F' packet is read
     * and then dropped. It is cleared by the first 'F' packet whose byte 3 has bit 0 clear and
     * whose short at offset 19 is 0, and that packet is the first one delivered.
     */
    boolean waitingForKeyFrame = true;
    /**
     * Only TcpConnection.readFully adds to this, counting header and body bytes alike, so the UDT
     * path leaves it unchanged.
     */
    public int receivedBytes;

    /**
     * The same singleton is read for the device sid and umac when each connect request is built.
     */
    UserInfoBean userInfo = UserInfoBean.getInstance();
    /**
     * Refreshed only by 'F' video packets and '2' message packets, never by audio packets, and
     * reset by open.
     */
    private long lastReceiveTime;// ms

    public void refreshReceiveTime() {
        lastReceiveTime = System.currentTimeMillis();
    }

    /**
     * Counts only video and message traffic. For example, with a limit of 10000 ms and a last
     * receive at t=1000, the method returns false at t=11000 and true at t=11001.
     */
    public boolean isReceiveTimeout() {
        return System.currentTimeMillis() - lastReceiveTime > UtilParam.Media_Link_Timeout_time;
    }

    /**
     * Assigned by the UdtConnection constructor and used by sendUdtConnect, start2 and
     * UdtConnection.stop. In TCP mode it stays unset unless an earlier UDT open assigned it.
     */
    NatPenetrator udtManager;
    /**
     * Has to be set before any connection is built, because both connection constructors pass it
     * on: TCP to its receive thread, UDT to the NatPenetrator.
     */
    private Handler handler;

    UdtConnection udtConnection;
    TcpConnection tcpConnection;

    private static String TAG = "a";
    public MediaActivity activity;

    /**
     * The activity is passed to NetChannelUtils for the connect request and to the players with
     * each packet.
     */
    public MediaLinkManager(MediaActivity activity) {
        this.activity = activity;
    }

    /**
     * The timestamp is reset first so that isReceiveTimeout does not fire right away from an old
     * value. The handler is stored before close and before construction because the new connection
     * reads it. In TCP mode the whole connect, including the connect request, happens
     * synchronously inside the constructor, and false means the socket ended up null or closed. In
     * UDT mode the method returns true without connecting, because the receive thread starts only
     * when start2 runs.
     */
    public boolean open(Handler handler, int timeout) {
        lastReceiveTime = System.currentTimeMillis();
        this.handler = handler;
        close();
        if (UtilParam.USE_TCP_UDP) {
            tcpConnection = new TcpConnection(timeout);
            if (tcpConnection.socket == null || tcpConnection.socket.isClosed()) {
                return false;
            }
        } else {
            udtConnection = new UdtConnection(this);
        }

        return true;
    }

    /**
     * Synchronized on the manager. It relies on open having run with the same USE_TCP_UDP value,
     * because otherwise the chosen connection field is null. UDT send errors are printed rather
     * than thrown.
     */
    public synchronized void send(byte[] data) {
        if (UtilParam.USE_TCP_UDP) {
            this.tcpConnection.write(data);
        } else {
            try {
                udtConnection.send(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops whatever exists but keeps the references, so a later send still reaches the stopped
     * object.
     */
    public void close() {
        if (udtConnection != null) {
            udtConnection.stop();
        }
        if (tcpConnection != null) {
            tcpConnection.stop();
        }
    }

    /**
     * Runs on its own thread so the caller does not block. It encodes umac and sid with
     * PacketCodec code 67, addresses the packet to ip:port and hands it to udtManager under a key
     * built from the umac. If udtManager is still unset, the resulting exception is caught and
     * printed.
     */
    public void sendUdtConnect(final String umac, final String ip, final int port) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // connect request
                    Map<String, String> map = new HashMap<>();
                    map.put("umac", umac);
                    map.put("sid", userInfo.getDevSid());

                    byte[] data = PacketCodec.encodePacket(map,
                            67);
                    UdtPacket udtPacket = new UdtPacket(data, ip, port);

                    // For example, a umac of " AB12 " gives the key "AB12C".
                    String key = umac.trim() + "C";
                    udtManager.send(key, udtPacket, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The socket is connected from the constructor, and the socket field stays null if the connect
     * fails, which is how open detects failure.
     */
    class TcpConnection {
        Socket socket;
        private OutputStream outputStream;
        private InputStream inputStream;
        private boolean connected = false;

        VideoPlayerManager videoPlayer = VideoPlayerManager.getInstance();
        AudioPlayerManager audioPlayer = AudioPlayerManager.getInstance();

        /**
         * Captured when the connection object is created, not when the request is sent, and both
         * values go into the connect request.
         */
        private String videoStatus = UserInfoBean.getInstance().getVideoStatus();
        private String playbackDate = UserInfoBean.getInstance().getPlayBackDate();

        /**
         * Both catch branches do the same thing: close the socket if one was assigned and null it,
         * so that open sees failure. A socket is assigned only after a successful TCP connect, so
         * a connect timeout or refusal leaves it null anyway.
         */
        public TcpConnection(int timeOut) {
            try {
                connect(timeOut);
            } catch (IOException e) {
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            } catch (Exception e) {
                try {
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        /**
         * Builds a fresh socket before touching the old one. The read timeout of
         * Media_Link_Timeout_time ms makes a stalled blocking read throw, which ends the receive
         * loop through its error path. The streams are stored before startReceiving because the
         * receive thread reads the inputStream field.
         */
        private void connect(int timeout) throws IOException {
            Socket newSocket = new Socket();
            newSocket.connect(new InetSocketAddress("" + UtilParam.Aim_ip, UtilParam.Aim_port), timeout);
            newSocket.setSoTimeout(UtilParam.Media_Link_Timeout_time);
            // Runs only when this object already holds a socket. The old streams and socket are
            // closed, with errors ignored, and the 1000 ms pause follows before the new socket
            // takes over.
            if (socket != null) {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                        outputStream = null;
                    }
                    if (inputStream != null) {
                        inputStream.close();
                        inputStream = null;
                    }
                    socket.close();
                    socket = null;
                    SystemClock.sleep(1000);
                } catch (Exception e) {
                }
            }
            // Has to be true before the receive thread starts, since the loop exits at once when
            // it is false.
            running = true;
            socket = newSocket;
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            startReceiving(handler);
            // connect request
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", "connect");
            map.put("protocol", "v2.0");
            map.put("identity", "client");
            map.put("umac", userInfo.getUMac());
            map.put("sid", userInfo.getDevSid());
            map.put("link-type", "" + UtilParam.Media_Link_Type);
            map.put("netType", "" + NetChannelUtils.getNetChannel(activity));
            // Either value can be null if the singleton had none set when this object was created.
            map.put("video-playback", videoStatus);
            map.put("request-date", playbackDate);
            byte[] data = MessageCodec.encodeMessage(map);
            write(data);
        }

        /**
         * Synchronized on this connection so that the connect request, the startup reply and
         * outside sends do not interleave bytes. After stop has nulled the stream, data is dropped
         * silently, and write errors are printed only.
         */
        public synchronized void write(byte[] data) {
            try {
                if (outputStream != null) {
                    outputStream.write(data);
                    outputStream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each packet starts with a one-byte marker, followed by a fixed-size header whose bytes 1
         * and 2 hold the body length, then the body. Header sizes including the marker are 25
         * bytes for 'F', 11 for 'Z' and '[', and 8 for '2'.
         */
        private void startReceiving(final Handler handler) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        while (running) {
                            // A new buffer for each packet, because the copies handed to the
                            // players must not share storage. The largest packet used is 25 + 1400
                            // = 1425 bytes.
                            byte[] data = new byte[1500];
                            // read main package flag
                            readFully(data, 0, 1, inputStream);
                            // Masked so that bytes above 0x7F compare as 0 to 255 rather than as
                            // negative values.
                            int first = 0xFF & data[0];
                            int length = 0;
                            switch (first) {
                                case 'F':
                                    // refresh rece time
                                    refreshReceiveTime();
                                    // read rest head
                                    readFully(data, 1, 24, inputStream);
                                    // read rest body
                                    length = HeadParses.bytesToShort(data, 1);
                                    // A length of zero or less, or above 1400, means the body is
                                    // not read and nothing is delivered for this packet.
                                    if (length > 0 && length <= 1400) {
                                        readFully(data, 25, length, inputStream);
                                        // For example, data[3] = 0x01 keeps the gate closed and
                                        // drops the packet. data[3] = 0x00 with a short of 0 at
                                        // offset 19 opens the gate and delivers this packet.
                                        if (waitingForKeyFrame) {
                                            int type = HeadParses.bytesToShort(data, 19);
                                            boolean frameWaiting = (data[3] & 1) != 0;
                                            if (!frameWaiting && type == 0) {
                                                // stop skipping packets from here on
                                                waitingForKeyFrame = false;
                                            } else {
                                                // The body has already been read at this point, so
                                                // skipping keeps the stream aligned on the next
                                                // marker byte.
                                                continue;
                                            }
                                        }
                                        // add package flag size
                                        length = length + 25;

                                        byte[] olddata = new byte[length];
                                        System.arraycopy(data, 0, olddata, 0, olddata.length);
                                        if (videoPlayer != null) {
                                            // Holds the player's own lock while adding, because
                                            // the player uses that lock for its own buffer.
                                            synchronized (videoPlayer.getLock()) {
                                                videoPlayer.addData(olddata, activity);
                                            }
                                        }
                                    }
                                    break;
                                // 'Z' and '[' are handled identically, and both feed the audio
                                // player with an 11-byte header. Neither refreshes the receive
                                // time.
                                case 'Z':

                                    // read rest head
                                    readFully(data, 1, 10, inputStream);
                                    // read rest body
                                    length = HeadParses.bytesToShort(data, 1);
                                    if (length > 0 && length <= 1400) {
                                        readFully(data, 11, length, inputStream);
                                        // add package flag size
                                        length = length + 11;

                                        byte[] olddata = new byte[length];
                                        System.arraycopy(data, 0, olddata, 0, olddata.length);
                                        if (audioPlayer != null) {
                                            synchronized (audioPlayer.getLock()) {
                                                audioPlayer.addData(olddata, activity);
                                            }
                                        }
                                    }
                                    break;
                                case '[':

                                    // read rest head
                                    readFully(data, 1, 10, inputStream);
                                    // read rest body
                                    length = HeadParses.bytesToShort(data, 1);
                                    if (length > 0 && length <= 1400) {
                                        readFully(data, 11, length, inputStream);
                                        // add package flag size
                                        length = length + 11;

                                        byte[] olddata = new byte[length];
                                        System.arraycopy(data, 0, olddata, 0, olddata.length);
                                        if (audioPlayer != null) {
                                            synchronized (audioPlayer.getLock()) {
                                                audioPlayer.addData(olddata, activity);
                                            }
                                        }
                                    }
                                    break;
                                // Message packets have an 8-byte header with the JSON body
                                // starting at offset 8.
                                case '2':
                                    // refresh rece time
                                    refreshReceiveTime();

                                    // message event
                                    readFully(data, 1, 7, inputStream);
                                    length = HeadParses.bytesToShort(data, 1);
                                    if (length > 0 && length <= 1400) {
                                        readFully(data, 8, length, inputStream);
                                        // decode message
                                        JSONObject msg = MessageCodec
                                                .decodeMessage(data, 8, length);
                                        // An undecodable body is skipped, and the loop keeps
                                        // running.
                                        if (msg == null) {
                                            break;
                                        }
                                        // message handle
                                        String type = msg.getString("type");
                                        if (type.equals("connect")) {
                                            // 防止重复发送connect报文
                                            if (connected) {
                                                break;
                                            }
                                            connected = true;
                                            // These five fields are required, and a missing one
                                            // throws into the outer catch, which stops the link.
                                            String pps = msg.getString("pps");
                                            String sps = msg.getString("sps");
                                            int videoWidth = msg.getInt("width");
                                            int videoHeight = msg.getInt("height");
                                            int videoGap = msg.getInt("timeGap");
                                            String audioType = "pcm";
                                            int audioSample = 8000;
                                            int audioChannel = 1;
                                            // If any of the three audio fields is missing or of
                                            // the wrong type, all three are replaced by defaults.
                                            // Defaults are aac, 1 channel, 8000 when VIDEO_TYPE is
                                            // 1, and pcm, 8000, 2 channels otherwise. For example,
                                            // a present audioType "g711" with a missing
                                            // audioSample still ends up as "pcm" or "aac".
                                            try {
                                                audioType = msg.getString("audioType");
                                                audioSample = msg.getInt("audioSample");
                                                audioChannel = msg.getInt("audioChannel");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                if (UtilParam.VIDEO_TYPE == 1) {
                                                    audioType = "aac";
                                                    audioChannel = 1;
                                                    audioSample = 8000;
                                                } else {
                                                    audioType = "pcm";
                                                    audioSample = 8000;
                                                    audioChannel = 2;
                                                }
                                            }
                                            int videoPlayback = 0;
                                            int playback_gap = 0;
                                            String playback_initTime = "";
                                            // These fields are read in order until one fails, and
                                            // the ones already read are kept. For example, if
                                            // video-playback is 1 but playbackGap is missing, the
                                            // Bundle holds playback true, gap 0 and an initTime of
                                            // "". bitRate is tried only when all three playback
                                            // fields are present.
                                            try {
                                                videoPlayback = msg.getInt("video-playback");
                                                playback_gap = msg.getInt("playbackGap");
                                                playback_initTime = msg.getString("playback-initTime");
                                                try {
                                                    int bitRate = msg.getInt("bitRate");
                                                    // A static field, so the value is visible to every
                                                    // MediaActivity and is overwritten by later
                                                    // deviceState messages.
                                                    MediaActivity.bitRate = bitRate;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // Here audioSample and audioChannel are put as ints,
                                            // which differs from the UDT path where they are
                                            // Strings.
                                            Message vMsg = handler.obtainMessage();
                                            Bundle b = new Bundle();
                                            b.putString("pps", pps);
                                            b.putString("sps", sps);
                                            b.putString("playback-initTime", playback_initTime);
                                            b.putInt("width", videoWidth);
                                            b.putInt("height", videoHeight);
                                            b.putInt("timeGap", videoGap);
                                            b.putString("audioType", audioType);
                                            b.putInt("audioSample", audioSample);
                                            b.putInt("audioChannel", audioChannel);
                                            b.putBoolean("video-playback", videoPlayback != 0);
                                            b.putInt("playbackGap", playback_gap);
                                            vMsg.setData(b);
                                            vMsg.what = 3;
                                            handler.sendMessage(vMsg);

                                            // The startup reply is sent only after the handler
                                            // message is queued, and only once per connection
                                            // because of the connected guard.
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("type", "startup");
                                            byte[] data_send = MessageCodec.encodeMessage(map);
                                            write(data_send);
                                        } else if (type.equals("control")) {
                                            // control message
                                            String cmd = msg.getString("cmd");
                                            // A substring match, so any cmd containing "close"
                                            // stops the link. What 13 is posted without setting
                                            // arg1, unlike the error path, which sets -10.
                                            if (cmd.contains("close")) {
                                                // Clears running, and closing the streams and socket
                                                // makes the loop exit after this break.
                                                stop();
                                                handler.sendEmptyMessage(13);
                                            } else if (cmd.contains("deviceState")) {
                                                try {
                                                    int bitRate = msg.getInt("bitRate");
                                                    MediaActivity.bitRate = bitRate;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stop();
                        Message msg = handler.obtainMessage();
                        msg.what = 13;
                        msg.arg1 = -10;
                        handler.sendMessage(msg);
                    }
                }
            }.start();
        }

        /**
         * Set per connection: true in connect and false in stop, and checked once per packet by
         * the receive loop.
         */
        boolean running = true;

        /**
         * Also stops both player singletons, which affects any other user of them. Close errors
         * are printed, and the steps after the failing one are skipped.
         */
        public void stop() {
            running = false;
            try {

                if (outputStream != null) {
                    outputStream.close();
                    outputStream = null;
                }
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                    socket = null;
                }
                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private int readCount = 0;

        /**
         * Loops until exactly len bytes have arrived at d[off..], because a single socket read may
         * return fewer. For example, for len 24 the reads could give 10 and then 14. It returns 0
         * without reading when the stream is null, throws for requests above 1500, and throws on
         * -1, meaning end of stream.
         */
        private int readFully(byte[] d, int off, int len, InputStream stream)
                throws Exception {
            if (stream == null) {
                return 0;
            }
            if (len > 1500) {
                throw new IOException("readData length greater than 1500 bytes!");
            }
            int count = 0;
            while (count < len) {
                int charRead = stream.read(d, off + count, len - count);
                // read returns 0 only when asked for 0 bytes, which the loop condition excludes,
                // so this in effect catches -1 at end of stream.
                if (charRead <= 0) {
                    throw new IOException("End of stream");
                }
                count += charRead;
            }
            receivedBytes += count;
            return count;
        }

    }

    /**
     * The constructor only creates the UdtSocket and the NatPenetrator. Nothing is received until
     * start2 has listened, accepted and started the receive thread.
     */
    class UdtConnection {
        UdtSocket udtSocket;
        private boolean connected = false;

        VideoPlayerManager videoPlayer = VideoPlayerManager.getInstance();
        AudioPlayerManager audioPlayer = AudioPlayerManager.getInstance();

        /**
         * Errors are printed, which leaves udtSocket or udtManager null for later calls to meet.
         */
        public UdtConnection(MediaLinkManager manager) {
            try {
                udtSocket = new UdtSocket(manager);
                udtManager = new NatPenetrator(handler, udtSocket);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Makes start2 run at most once per connection object.
         */
        private boolean started = false;

        /**
         * Reads videoStatus and playbackDate at call time rather than at construction. On a
         * background thread it blocks in listen and accept, starts the receive loop, stops the
         * penetrator, sends the connect request, posts what 15 and then applies the timeout
         * option. An error at any step is printed only, with no handler message.
         */
        public void start2() {
            if (started) {
                return;
            }
            started = true;
            final String videoStatus = UserInfoBean.getInstance().getVideoStatus();
            final String playbackDate = UserInfoBean.getInstance().getPlayBackDate();

            new Thread() {
                @Override
                public void run() {
                    try {
                        udtSocket.listen();
                        udtSocket.accept();
                        // start recv data
                        startReceiving(handler);
                        // stop nat penetrator
                        udtManager.stop();
                        // connect request
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("type", "connect");
                        map.put("protocol", "v2.0");
                        map.put("identity", "client");
                        map.put("umac", userInfo.getUMac());
                        map.put("sid", userInfo.getDevSid());
                        map.put("video-playback", videoStatus);
                        map.put("link-type", "" + UtilParam.Media_Link_Type);
                        map.put("request-date", playbackDate);
                        map.put("netType", "" + NetChannelUtils.getNetChannel(activity));

                        byte[] data = MessageCodec.encodeMessage(map);
                        // Uses this connection's own synchronized send, not the manager's, so the
                        // lock is on this object.
                        send(data);

                        handler.sendEmptyMessage(15);

                        // Applied only after the connect request is out, so the steps before it
                        // run without this option.
                        udtSocket.setOption(UtilParam.Media_Link_Timeout_time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }.start();
        }

        /**
         * Skips silently when the socket could not be created, and write errors are printed only.
         */
        public synchronized void send(byte[] data) {
            if (udtSocket != null) {
                try {
                    udtSocket.write(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Uses the same framing as the TCP loop but reads through udtSocket.read, and it does not
         * add to receivedBytes.
         */
        private void startReceiving(final Handler handler) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        while (running) {
                            int length = 0;
                            byte[] data = new byte[1500];
                            // read main package flag
                            udtSocket.read(data, 0, 1);
                            int value = 0xFF & data[0];
                            switch (value) {
                                case 'F':
                                    // refresh rece time
                                    refreshReceiveTime();
                                    // read rest head
                                    udtSocket.read(data, 1, 24);
                                    // read rest body
                                    length = HeadParses.bytesToShort(data, 1);
                                    if (length > 0 && length <= 1400) {
                                        udtSocket.read(data, 25, length);
                                        if (waitingForKeyFrame) {
                                            int type = HeadParses.bytesToShort(data, 19);
                                            boolean frameWaiting = (data[3] & 1) != 0;
                                            if (!frameWaiting && type == 0) {
                                                // stop skipping packets from here on
                                                waitingForKeyFrame = false;
                                            } else {
                                                continue;
                                            }
                                        }
                                        // add package flag size
                                        length = length + 25;

                                        byte[] olddata = new byte[length];
                                        System.arraycopy(data, 0, olddata, 0, olddata.length);

                                        if (videoPlayer != null) {
                                            synchronized (videoPlayer.getLock()) {
                                                videoPlayer.addData(olddata, activity);
                                            }
                                        }
                                    }
                                    break;
                                case 'Z':

                                    // read rest head
                                    udtSocket.read(data, 1, 10);
                                    // read rest body
                                    length = HeadParses.bytesToShort(data, 1);
                                    if (length > 0 && length <= 1400) {
                                        udtSocket.read(data, 11, length);
                                        // add package flag size
                                        length = length + 11;

                                        byte[] olddata = new byte[length];
                                        System.arraycopy(data, 0, olddata, 0, olddata.length);
                                        if (audioPlayer != null) {
                                            synchronized (audioPlayer.getLock()) {
                                                // Holds the player's own lock while adding, as the
                                                // video branch does.
                                                audioPlayer.addData(olddata, activity);
                                            }
                                        }
                                    }
                                    break;
                                case '[':

                                    // read rest head
                                    udtSocket.read(data, 1, 10);
                                    // read rest body
                                    length = HeadParses.bytesToShort(data, 1);
                                    if (length > 0 && length <= 1400) {
                                        udtSocket.read(data, 11, length);
                                        // add package flag size
                                        length = length + 11;

                                        byte[] olddata = new byte[length];
                                        System.arraycopy(data, 0, olddata, 0, olddata.length);
                                        if (audioPlayer != null) {
                                            synchronized (audioPlayer.getLock()) {
                                                audioPlayer.addData(olddata, activity);
                                            }
                                        }
                                    }
                                    break;
                                case '2':
                                    // refresh rece time
                                    refreshReceiveTime();
                                    // read head
                                    udtSocket.read(data, 1, 7);
                                    // body
                                    length = HeadParses.bytesToShort(data, 1);
                                    if (length > 0 && length <= 1400) {
                                        udtSocket.read(data, 8, length);
                                        // decode message
                                        JSONObject msg = MessageCodec
                                                .decodeMessage(data, 8, length);
                                        if (msg == null) {
                                            break;
                                        }
                                        // message handle
                                        String type = msg.getString("type");
                                        // Leaves the loop's switch when no type string was
                                        // returned, so nothing is dispatched for this message.
                                        if (type == null) {
                                            break;
                                        }

                                        if (type.equals("connect")) {
                                            // 防止重复发送connect报文
                                            if (connected) {
                                                break;
                                            }
                                            connected = true;
                                            String pps = msg.getString("pps");
                                            String sps = msg.getString("sps");
                                            int videoWidth = msg.getInt("width");
                                            int videoHeight = msg.getInt("height");
                                            int videoGap = msg.getInt("timeGap");
                                            // Unlike the TCP path, all three audio fields are
                                            // required here and are passed on as Strings, so the
                                            // handler has to read audioSample and audioChannel
                                            // with the type that matches the link.
                                            String audioType = msg.getString("audioType");
                                            String audioSample = msg.getString("audioSample");
                                            String audioChannel = msg.getString("audioChannel");
                                            /********* playback */
                                            int videoPlayback = 0;
                                            int playback_gap = 0;
                                            String playback_initTime = "";
                                            // As in the TCP path, fields read before a failure are
                                            // kept, and bitRate is tried only after all three
                                            // playback fields are read.
                                            try {
                                                videoPlayback = msg.getInt("video-playback");
                                                playback_gap = msg.getInt("playbackGap");
                                                playback_initTime = msg.getString("playback-initTime");

                                                try {
                                                    int bitRate = msg.getInt("bitRate");
                                                    MediaActivity.bitRate = bitRate;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Message vMsg = handler.obtainMessage();
                                            Bundle b = new Bundle();
                                            b.putString("pps", pps);
                                            b.putString("sps", sps);
                                            b.putString("playback-initTime", playback_initTime);
                                            b.putInt("width", videoWidth);
                                            b.putInt("height", videoHeight);
                                            b.putInt("timeGap", videoGap);
                                            b.putString("audioType", audioType);
                                            b.putString("audioSample", audioSample);
                                            b.putString("audioChannel", audioChannel);
                                            // 是否为回看
                                            b.putBoolean("video-playback", videoPlayback != 0);
                                            b.putInt("playbackGap", playback_gap);
                                            vMsg.setData(b);
                                            vMsg.what = 3;
                                            // The handler gets the same what 3 as on TCP, and
                                            // startup is sent through this connection's send only
                                            // after the message is queued.
                                            handler.sendMessage(vMsg);

                                            Map<String, String> map_send = new HashMap<String, String>();
                                            map_send.put("type", "startup");
                                            byte[] data_send = MessageCodec.encodeMessage(map_send);
                                            send(data_send);
                                        } else if (type.equals("control")) {
                                            // control message
                                            String cmd = msg.getString("cmd");
                                            // Stops the link without posting a handler message,
                                            // whereas the TCP path also posts what 13.
                                            if (cmd.contains("close")) {
                                                stop();
                                            } else if (cmd.contains("deviceState")) {
                                                try {
                                                    int bitRate = msg.getInt("bitRate");
                                                    MediaActivity.bitRate = bitRate;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                    break;
                                // Unknown marker bytes are dropped one at a time, and the next
                                // byte is read as a new marker.
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stop();
                        Message msg = handler.obtainMessage();
                        msg.what = 13;
                        msg.arg1 = -10;
                        handler.sendMessage(msg);
                    }
                }

            }.start();
        }

        boolean running = true;

        /**
         * Clears running, closes the penetrator shared through udtManager and stops both player
         * singletons. Errors are printed, and the steps after the failing one are skipped.
         */
        public void stop() {
            running = false;
            try {
                if (udtManager != null) {
                    udtManager.close();
                }

                if (videoPlayer != null) {
                    videoPlayer.stop();
                }
                if (audioPlayer != null) {
                    audioPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
