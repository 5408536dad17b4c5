// Stand-in for a camera's media side (TCP peer); see the class comment.
package com.solrinor.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for a camera's media side (the TCP peer of the app's MediaLinkManager), on the
 * loopback address. It answers the app's connect message with the stream settings, waits for
 * startup, then streams a made-up picture (moving bars, H.264 from jcodec's encoder) and, while
 * the app has the sound on ("running"), a tone as 16-bit PCM. It answers resetBitRate with a
 * deviceState message, stops on close, and counts the talk-back sound the app sends.
 * <p>
 * Framing as in the app: '2' messages (8-byte header, JSON body), 'F' video pieces (25-byte
 * header, see VideoRenderer), 'Z' PCM sound (11-byte header); lengths are big endian.
 */
public class CameraPeer {

    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    public static final int TIME_GAP_MS = 100;
    private static final int MAX_PIECE = 1400;
    private static final int SAMPLE_RATE = 8000;

    private final String sid;
    private final ServerSocket serverSocket;
    private final List<String> commands = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicLong talkBytes = new AtomicLong();
    private final AtomicLong framesSent = new AtomicLong();
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<Socket>());
    private volatile int bitRate = 480000;
    private volatile boolean closed;
    private volatile JSONObject lastConnect;
    /** The camera this peer streams for, whose recordings it plays back. */
    volatile StandInCamera camera;

    CameraPeer(String sid) throws IOException {
        this.sid = sid;
        serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread("CameraPeer-" + sid) {
            @Override
            public void run() {
                acceptLoop();
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String host() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** Every control command ("cmd") the app sent, in order. */
    public List<String> commands() {
        synchronized (commands) {
            return new ArrayList<String>(commands);
        }
    }

    /** Bytes of talk-back sound received from the app. */
    public long talkBytes() {
        return talkBytes.get();
    }

    /** Video frames sent so far. */
    public long framesSent() {
        return framesSent.get();
    }

    public int bitRate() {
        return bitRate;
    }

    /** The connect message of the last app that connected, or null. */
    public JSONObject lastConnect() {
        return lastConnect;
    }

    /** Connections open now. */
    public int connections() {
        return clients.size();
    }

    void close() {
        closed = true;
        try {
            serverSocket.close();
        } catch (IOException e) {
            // closing anyway
        }
        synchronized (clients) {
            for (Socket socket : clients) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
        }
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                final Socket socket = serverSocket.accept();
                clients.add(socket);
                Thread session = new Thread("CameraPeer-session") {
                    @Override
                    public void run() {
                        try {
                            new Session(socket).run();
                        } finally {
                            clients.remove(socket);
                            try {
                                socket.close();
                            } catch (IOException e) {
                                // closing anyway
                            }
                        }
                    }
                };
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private class Session {
        private final Socket socket;
        private final OutputStream out;
        private volatile boolean streaming;
        private volatile boolean soundOn;
        private volatile boolean open = true;
        private int messageNumber;

        Session(Socket socket) throws IllegalStateException {
            this.socket = socket;
            try {
                this.out = socket.getOutputStream();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (open && !closed) {
                    int flag = in.read();
                    if (flag < 0) {
                        return;
                    }
                    if (flag == '2') {
                        byte[] head = new byte[7];
                        in.readFully(head);
                        byte[] body = new byte[((head[0] & 0xFF) << 8) | (head[1] & 0xFF)];
                        in.readFully(body);
                        onMessage(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
                    } else if (flag == 'Z' || flag == '[') {
                        byte[] head = new byte[10];
                        in.readFully(head);
                        byte[] body = new byte[((head[0] & 0xFF) << 8) | (head[1] & 0xFF)];
                        in.readFully(body);
                        talkBytes.addAndGet(body.length);
                    } else {
                        return;
                    }
                }
            } catch (Exception e) {
                // the app went away
            } finally {
                open = false;
            }
        }

        private void onMessage(JSONObject message) throws IOException {
            String type = message.getString("type");
            if ("connect".equals(type)) {
                if (!sid.equals(message.getString("sid"))) {
                    open = false;
                    return;
                }
                lastConnect = message;
                connectReply(!"0".equals(message.getString("video-playback")), message.getString("request-date"));
            } else if ("startup".equals(type)) {
                startStreaming();
            } else if ("control".equals(type)) {
                String cmd = message.getString("cmd");
                commands.add(cmd);
                if ("running".equals(cmd)) {
                    soundOn = true;
                } else if ("pause".equals(cmd)) {
                    soundOn = false;
                } else if ("close".equals(cmd)) {
                    open = false;
                    socket.close();
                } else if ("resetBitRate".equals(cmd)) {
                    bitRate = Integer.parseInt(message.getString("bitRate"));
                    JSONObject state = new JSONObject(true);
                    state.put("type", "control");
                    state.put("cmd", "deviceState");
                    state.put("bitRate", bitRate);
                    sendMessage(state);
                }
            }
        }

        /**
         * The stream settings; a playback plays the recording that covers the hour asked for, from
         * the later of its start and that hour's, for the seconds left in it.
         */
        private void connectReply(boolean playback, String requestDate) throws IOException {
            byte[][] parameterSets = parameterSets();
            JSONObject reply = new JSONObject(true);
            reply.put("type", "connect");
            reply.put("protocol", "v3.0");
            reply.put("sps", Base64.getEncoder().encodeToString(parameterSets[0]));
            reply.put("pps", Base64.getEncoder().encodeToString(parameterSets[1]));
            reply.put("width", WIDTH);
            reply.put("height", HEIGHT);
            reply.put("timeGap", TIME_GAP_MS);
            reply.put("audioType", "pcm");
            reply.put("audioSample", SAMPLE_RATE);
            reply.put("audioChannel", 2);
            reply.put("video-playback", playback ? 1 : 0);
            String recording = playback ? camera.recordingAt(requestDate) : null;
            long gap = 0;
            String initTime = "";
            if (recording != null) {
                String[] range = recording.split("-");
                String hour = requestDate.replace("-", "") + "0000";
                String start = range[0].compareTo(hour) > 0 ? range[0] : hour;
                SimpleDateFormat compact = new SimpleDateFormat("yyyyMMddHHmmss");
                try {
                    Date from = compact.parse(start);
                    gap = (compact.parse(range[1]).getTime() - from.getTime()) / 1000;
                    initTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(from);
                } catch (ParseException e) {
                    throw new IOException(e);
                }
            }
            reply.put("playbackGap", gap);
            reply.put("playback-initTime", initTime);
            reply.put("bitRate", bitRate);
            sendMessage(reply);
        }

        private void startStreaming() {
            if (streaming) {
                return;
            }
            streaming = true;
            Thread streamer = new Thread("CameraPeer-stream") {
                @Override
                public void run() {
                    stream();
                }
            };
            streamer.setDaemon(true);
            streamer.start();
        }

        private void stream() {
            H264Encoder encoder = H264Encoder.createH264Encoder();
            Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
            ByteBuffer buffer = ByteBuffer.allocate(WIDTH * HEIGHT * 3);
            double phase = 0;
            try {
                for (int frame = 0; open && !closed; frame++) {
                    long start = System.currentTimeMillis();
                    paint(picture, frame);
                    buffer.clear();
                    VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture, buffer);
                    ByteBuffer data = encoded.getData();
                    byte[] bytes = new byte[data.remaining()];
                    data.get(bytes);
                    sendVideo(bytes, frame, encoded.isKeyFrame());
                    framesSent.incrementAndGet();
                    if (soundOn) {
                        phase = sendTone(phase);
                    }
                    long wait = TIME_GAP_MS - (System.currentTimeMillis() - start);
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                }
            } catch (Exception e) {
                open = false;
            }
        }

        private void sendVideo(byte[] frame, int number, boolean key) throws IOException {
            long now = System.currentTimeMillis();
            for (int off = 0; off < frame.length; off += MAX_PIECE) {
                int length = Math.min(MAX_PIECE, frame.length - off);
                byte[] packet = new byte[25 + length];
                packet[0] = 'F';
                putShort(packet, 1, length);
                int flags = (off > 0 ? 0x01 : 0) | (off + length >= frame.length ? 0x02 : 0);
                packet[3] = (byte) flags;
                putInt(packet, 4, number);
                putInt(packet, 8, (int) (now >>> 32));
                putInt(packet, 12, (int) now);
                putShort(packet, 19, key ? 0 : 1);
                System.arraycopy(frame, off, packet, 25, length);
                write(packet);
            }
        }

        private double sendTone(double phase) throws IOException {
            int samples = SAMPLE_RATE * TIME_GAP_MS / 1000;
            byte[] pcm = new byte[samples * 2];
            for (int i = 0; i < samples; i++) {
                short value = (short) (Math.sin(phase) * 8000);
                phase += 2 * Math.PI * 440 / SAMPLE_RATE;
                pcm[2 * i] = (byte) value;
                pcm[2 * i + 1] = (byte) (value >> 8);
            }
            long now = System.currentTimeMillis();
            for (int off = 0; off < pcm.length; off += 800) {
                int length = Math.min(800, pcm.length - off);
                byte[] packet = new byte[11 + length];
                packet[0] = 'Z';
                putShort(packet, 1, length);
                putInt(packet, 3, (int) (now >>> 32));
                putInt(packet, 7, (int) now);
                System.arraycopy(pcm, off, packet, 11, length);
                write(packet);
            }
            return phase % (2 * Math.PI);
        }

        private void sendMessage(JSONObject message) throws IOException {
            byte[] body = message.toJSONString().getBytes(StandardCharsets.UTF_8);
            byte[] packet = new byte[8 + body.length];
            packet[0] = '2';
            putShort(packet, 1, body.length);
            putInt(packet, 3, messageNumber++);
            System.arraycopy(body, 0, packet, 8, body.length);
            write(packet);
        }

        private synchronized void write(byte[] packet) throws IOException {
            out.write(packet);
            out.flush();
        }
    }

    /**
     * The SPS and PPS (without start codes) of the stream the encoder makes.
     */
    static byte[][] parameterSets() {
        H264Encoder encoder = H264Encoder.createH264Encoder();
        Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
        ByteBuffer frame = encoder.encodeFrame(picture, ByteBuffer.allocate(WIDTH * HEIGHT * 3)).getData();
        byte[][] sets = new byte[2][];
        for (ByteBuffer nal : H264Utils.splitFrame(frame.duplicate())) {
            int type = nal.get(nal.position()) & 0x1F;
            byte[] bytes = new byte[nal.remaining()];
            nal.duplicate().get(bytes);
            if (type == 7 && sets[0] == null) {
                sets[0] = bytes;
            } else if (type == 8 && sets[1] == null) {
                sets[1] = bytes;
            }
        }
        return sets;
    }

    /**
     * Vertical colour bars moving one step a frame, over a grey background.
     */
    private static void paint(Picture picture, int frame) {
        byte[] y = picture.getPlaneData(0);
        byte[] u = picture.getPlaneData(1);
        byte[] v = picture.getPlaneData(2);
        int shift = (frame * 4) % WIDTH;
        for (int row = 0; row < HEIGHT; row++) {
            for (int col = 0; col < WIDTH; col++) {
                int bar = ((col + shift) % WIDTH) * 8 / WIDTH;
                y[row * WIDTH + col] = (byte) (bar * 28 - 100);
            }
        }
        for (int row = 0; row < HEIGHT / 2; row++) {
            for (int col = 0; col < WIDTH / 2; col++) {
                int bar = ((col * 2 + shift) % WIDTH) * 8 / WIDTH;
                u[row * (WIDTH / 2) + col] = (byte) ((bar & 1) * 80 - 40);
                v[row * (WIDTH / 2) + col] = (byte) ((bar & 2) * 40 - 40);
            }
        }
    }

    private static void putShort(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value >> 8);
        buffer[offset + 1] = (byte) value;
    }

    private static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }
}
