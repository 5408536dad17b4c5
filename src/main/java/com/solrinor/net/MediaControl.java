/*
 * Runs one camera media session. connect() picks a link path from the server info on a background
 * thread, and the Handler below acts on the numbered messages that the connection, the connect
 * threads and the timers post to it. When MSG_VIDEO_INFO arrives with the stream description, the
 * handler sets the shared audio and protocol values in UtilParam, sizes the surface and primes the
 * decoder with the SPS and PPS. It then posts MSG_START_VIDEO, which starts the heartbeat,
 * renderer, video thread and audio. A failed direct link falls back to the relay through message
 * 12, and a heartbeat exception leads to release(), which closes the link and stops playback.
 */
package com.solrinor.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.camera.MediaActivity;
import com.solrinor.mediaAudio.TalkAudioController;
import com.solrinor.mediaVideo.VideoLib;
import com.solrinor.mediaVideo.VideoRenderThread;
import com.solrinor.mediaVideo.VideoRenderer;
import com.solrinor.util.Headers;
import com.solrinor.util.MResource;
import com.solrinor.util.UtilParam;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 连接控制逻辑
 */
public class MediaControl {
    public static final int CONTROL_PORT = 81;
    private static String TAG = "ControlUDPSocket";
    MediaActivity activity;

    public boolean isConnected = false;


    public VideoRenderThread videoPlayer;
    private TalkAudioController audioPlayer;

    private VideoRenderer videoRenderer;

    public Object lock = new Object();

    public MediaLinkManager connection = null;

    Timer heartbeatTimer = null;

    Headers headers = null;


    UserInfoBean userInfo = UserInfoBean.getInstance();

    VideoLib videoLib;

    public static final int MSG_VIDEO_INFO = 0x03;
    public static final int MSG_START_VIDEO = 0x04;

    private Thread connectThread;
    /**
     * Bound to the Looper of the thread that constructs MediaControl. The connection receives it
     * in open(), and the worker threads and timers post to it, so the state changes below run on
     * that one thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This id comes from MResource at runtime, so it must not equal the fixed numbers 3,
            // 4, 12 to 15, 104 or 105 used by the later branches, or that branch would never be
            // reached.
            if (msg.what == MResource.getIdByName(activity, "id", "ITK_INIT_MEIDA_AUDIO")) {
                if (audioPlayer != null) {
                    audioPlayer.initAudio();
                }
            } else if (msg.what == MSG_VIDEO_INFO) {


                activity.progress = 95;
                activity.getHandler().sendEmptyMessage(MResource.getIdByName(activity, "id", "ITK_MEDIA_LOADING_DATA"));

                Bundle photo = msg.getData();

                String pps = photo.getString("pps");
                String sps = photo.getString("sps");

                int width = photo.getInt("width");
                int height = photo.getInt("height");
                // Checked in long arithmetic because the output buffer below holds width * height
                // * 2 bytes. For example, 40000 x 40000 gives 3,200,000,000, which would overflow
                // int, so such sizes and any non-positive side become message 13.
                if (width <= 0 || height <= 0 || (long) width * height * 2 > Integer.MAX_VALUE) {
                    handler.sendEmptyMessage(13);
                    return;
                }

                // Frame gap in milliseconds, turned into frames per second further down.
                int frame = photo.getInt("timeGap");

                String audioType = photo.getString("audioType");
                int audioSample = photo.getInt("audioSample");
                int audioChannel = photo.getInt("audioChannel");

                String protocol = photo.getString("protocol");

                UtilParam.setProtocol(protocol);
                // A missing audioType also selects 90, because "aac".equals(null) is false.
                if ("aac".equals(audioType)) {
                    UtilParam.AUDIO_FLAG = 91;
                } else {
                    UtilParam.AUDIO_FLAG = 90;
                }
                UtilParam.audioSampleRateInHz = audioSample;
                // Mono (1) maps to 3, and any other channel count maps to 2.
                if (audioChannel == 1) {
                    UtilParam.audioChannelConfig = 3;
                } else {
                    UtilParam.audioChannelConfig = 2;
                }

                // Bundle.getBoolean returns false for a missing key, so playback fields are read
                // only when the flag is present, and video_playback is only ever set to true here.
                boolean isPlayBack = photo.getBoolean("video-playback");
                activity.vedio_width = width;
                activity.vedio_height = height;
                if (isPlayBack) {
                    activity.video_playback = isPlayBack;
                    int playbackGap = photo.getInt("playbackGap");
                    activity.playVideoInitTime = photo.getString("playback-initTime");
                    activity.playbackGap = playbackGap;
                    Message avMsg = activity.getHandler().obtainMessage();
                    avMsg.arg1 = playbackGap;
                    avMsg.what = MResource.getIdByName(activity, "id", "ITK_BACKVIDEO_TIME");
                    activity.getHandler().sendMessage(avMsg);
                }

                // Must follow the two assignments above, because updateSurfaceSize reads
                // vedio_width and vedio_height.
                updateSurfaceSize();

                videoLib.InitDecoder(activity.vedio_width, activity.vedio_height);

                byte[] head = new byte[]{0x00, 0x00, 0x00, 0x01};

                byte[] data = Base64.decode(sps, Base64.NO_WRAP);
                int size = data.length;
                byte[] data2 = Base64.decode(pps, Base64.NO_WRAP);
                int size2 = data2.length;

                // At least 15360 bytes, growing only when a parameter set plus the 4-byte prefix
                // is longer. For example, a 20-byte SPS and a 4-byte PPS give max(15360, 24) =
                // 15360.
                byte[] readData = new byte[Math.max(15360, head.length + Math.max(size, size2))];

                // Decoder output buffer. For example, 1280 x 720 gives 1,843,200 bytes.
                byte[] input = new byte[activity.vedio_width * activity.vedio_height * 2];

                System.arraycopy(head, 0, readData, 0, head.length);
                System.arraycopy(data, 0, readData, head.length, size);

                // The SPS is fed first and the PPS second. Each is also saved to the activity with
                // its prefix.
                videoLib.DecoderNal(readData, head.length + size, input);
                activity.saveData(head);
                activity.saveData(data);

                // readData is reused. Leftover SPS bytes beyond the PPS are harmless, because the
                // length passed below covers only the prefix plus the PPS.
                System.arraycopy(head, 0, readData, 0, head.length);
                System.arraycopy(data2, 0, readData, head.length, size2);
                videoLib.DecoderNal(readData, head.length + size2, input);
                activity.saveData(head);
                activity.saveData(data2);

                // temp1 receives the PPS and temp2 the SPS, so userInfo gets its own arrays
                // instead of the decode buffers.
                byte[] temp1 = new byte[size2];
                byte[] temp2 = new byte[size];
                System.arraycopy(data2, 0, temp1, 0, size2);
                System.arraycopy(data, 0, temp2, 0, size);

                // For example, a gap of 40 ms gives 25 fps, and 33 ms gives 30.3, which rounds to
                // 30. A gap of 0 gives Infinity, which Math.round turns into Integer.MAX_VALUE.
                int fps = Math.round(1000f / frame);
                userInfo.setFrame(fps);
                userInfo.setPps(temp1);
                userInfo.setSps(temp2);

                userInfo.setVideoWidth(width);
                userInfo.setVideoHeight(height);

                // Posted only after userInfo holds the size, rate and parameter sets, so the
                // starters below can read them.
                handler.sendEmptyMessage(MSG_START_VIDEO);
            } else if (msg.what == MSG_START_VIDEO) {
                /**
                 * 启动心跳
                 */
                startHeartbeat();

                // The renderer shares videoLib on its own thread, so it depends on the decoder
                // already being initialised in MSG_VIDEO_INFO.
                videoRenderer = new VideoRenderer(activity, videoLib, activity.vedio_width, activity.vedio_height);
                new Thread(videoRenderer).start();
                videoPlayer = new VideoRenderThread(activity, activity.vedio_width, activity.vedio_height);
                videoPlayer.startPlayback();
                // Needs both the connection and videoPlayer, so it is created after them.
                audioPlayer = new TalkAudioController(connection, videoPlayer);
                audioPlayer.startAudio();
            } else if (msg.what == 12) {
                //换成转发
                UtilParam.USE_TCP_UDP = true;
                // Because USE_TCP_UDP has just been set to true, the port chosen on the next line
                // is the relay TCP port.
                UtilParam.Aim_ip = UserInfoBean.getInstance().getZZ_server_ip();
                UtilParam.Aim_port = UtilParam.USE_TCP_UDP ? UserInfoBean.getInstance().getZZ_server_tcp_port() : UserInfoBean.getInstance().getZZ_server_udp_port();
                UtilParam.Media_Link_Type = 5;
                // open() can wait up to 5000 ms, so it runs on a new thread and does not block the
                // handler thread. Success posts 14, and failure posts 13.
                new Thread() {
                    public void run() {
                        if (!connection.open(handler, 5000)) {
                            handler.sendEmptyMessage(13);
                        } else {
                            handler.sendEmptyMessage(14);
                        }
                    }
                }.start();
            } else if (msg.what == 14) {
                activity.progress = 85;
                activity.getHandler().sendEmptyMessage(MResource.getIdByName(activity, "id", "ITK_MEDIA_CONNECT_CAMERA"));
            } else if (msg.what == 104) {
                try {
                    // Any exception thrown while stopping is only printed.
                    connection.udtConnection.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 15) {
                // Stops the pending relay fallback that connectPenetrate scheduled.
                scheduleTimer.purge();
                scheduleTimer.cancel();
            } else if (msg.what == 13) {
                // Only the heartbeat's exception path sends arg1 -10. A plain 13 (a receive
                // timeout, a failed open or a rejected video size) does not release anything here.
                if (msg.arg1 == -10) {
                    release();
                }

                boolean playEnd = activity.isPlayEnd;
            } else if (msg.what == 105) {
                // 105 is the same value as the 0X69 that the heartbeat posts while data is still
                // being received.
                activity.dismissFailDialog();
            }
        }
    };

    public Handler getHandler() {
        return handler;
    }

    /**
     * No connection exists until connect(). Each instance gets its own VideoLib.
     */
    public MediaControl(MediaActivity mainActivity) {
        activity = mainActivity;
        headers = Headers.getInstance();
        videoLib = new VideoLib();

    }

    /**
     * Fits the video to the screen width unless the result is too tall. For example, 1280x720 on a
     * 1080x1920 screen gives 720 * 0.84375 = 607 < 1920, so the surface is 1080x607. 640x480 on a
     * 1920x1080 screen gives 1440 >= 1080, so the surface is 1440x1080.
     */
    private void updateSurfaceSize() {
        if (((int) (activity.vedio_height * (activity.screenWidth * 1.0f / activity.vedio_width)) < activity.screenHeight)) {
            //按屏幕宽度缩放后的高度小于屏幕高度
            activity.Surface_width = activity.screenWidth;
            activity.Surface_height = (int) (activity.vedio_height * (activity.screenWidth * 1.0f / activity.vedio_width));
            activity.y_scale = 1.0f;
            activity.x_scale = 1.0f;
        } else {
            activity.Surface_width = (int) (activity.vedio_width * (activity.screenHeight * 1.0f / activity.vedio_height));
            activity.Surface_height = activity.screenHeight;
            activity.y_scale = 1.0f;
            activity.y_scale = 1.0f;
        }

    }


    /**
     * Repeated calls do nothing until release() sets heartbeatTimer back to null.
     */
    public void startHeartbeat() {
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            // First run after 300 ms, then with a fixed delay of 5000 ms between runs.
            heartbeatTimer.schedule(new TimerTask() {
                // Starts at 0 for each new heartbeat and rises by one per beat, so the peer can
                // order the beats.
                int controlNumber = 0;

                @Override
                public void run() {
                    try {
                        if (connection != null) {
                            HashMap<String, String> data = new HashMap<String, String>();
                            data.put("type", "control");
                            // Repeats the last command sent through sendCommandSync, which is
                            // "pause" until then.
                            data.put("cmd", currentCmd);
                            data.put("umac", userInfo.getUMac());
                            data.put("control_number", controlNumber + "");
                            if (connection != null) {
                                connection.send(MapEncoder.encode(data));
                            }
                            controlNumber++;
                            // A timeout posts 13 without arg1, which leaves the session open.
                            // Otherwise 0X69 (105) dismisses the fail dialog.
                            if (connection.isReceiveTimeout()) {
                                handler.sendEmptyMessage(13);
                            } else {
                                handler.sendEmptyMessage(0X69);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception during a beat leads to release() on the handler thread
                        // through arg1 -10.
                        e.printStackTrace();
                        Message message = handler.obtainMessage();
                        message.what = 13;
                        message.arg1 = -10;
                        handler.sendMessage(message);
                    }
                }
            }, 300, 5000);
        }

    }

    /**
     * Sends the jump target as a decimal string. Without a connection it does nothing.
     */
    public void jumpToPoint(int point) {
        if (connection != null) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("type", "control");
            data.put("umac", userInfo.getUMac());
            data.put("point", point + "");
            data.put("cmd", "jump");

            if (connection != null) {
                connection.send(MapEncoder.encode(data));
            }

        }
    }

    /**
     * Unlike sendCommandSync, this runs on the caller's thread and leaves currentCmd unchanged.
     */
    public void sendControlCommand(String cmd) {
        if (connection != null) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("type", "control");
            data.put("umac", userInfo.getUMac());
            data.put("cmd", cmd);
            connection.send(MapEncoder.encode(data));
        }
    }

    /**
     * Same as sendControlCommand, with an extra bitRate field.
     */
    public void sendCommandWithBitRate(String cmd, String bitRate) {
        if (connection != null) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("type", "control");
            data.put("umac", userInfo.getUMac());
            data.put("bitRate", bitRate);
            data.put("cmd", cmd);
            connection.send(MapEncoder.encode(data));
        }
    }

    /**
     * Recomputes the surface from the activity's current screen size before the player relays it
     * out.
     */
    public void restartVideo() {
        updateSurfaceSize();
        if (videoPlayer != null) {
            videoPlayer.updateLayout();
        }
    }

    /**
     * Timers are cancelled first, so no further heartbeat or relay fallback is started against the
     * connection being closed.
     */
    public void release() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
        }
        // Not set to null. The next connect() creates a fresh scheduleTimer.
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            scheduleTimer.purge();
        }
        // Exceptions are swallowed so that the thread interrupt and message removal below still
        // run.
        try {
            sendCloseCommand();
        } catch (Exception e) {

        }

        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }

        // Drops queued messages so that a stale MSG_VIDEO_INFO or MSG_START_VIDEO cannot restart
        // playback after release.
        handler.removeMessages(MResource.getIdByName(activity, "id", "ITK_INIT_MEIDA_AUDIO"));
        handler.removeMessages(MSG_VIDEO_INFO);
        handler.removeMessages(MSG_START_VIDEO);
        handler.removeMessages(12);
        handler.removeMessages(14);
        handler.removeMessages(104);
        handler.removeMessages(15);
        handler.removeMessages(13);
    }

    /**
     * The close command goes out before the connection is closed. The decoder is released last,
     * after the renderer and player that use it have been stopped.
     */
    private void sendCloseCommand() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("type", "control");
        data.put("umac", userInfo.getUMac());
        data.put("cmd", "close");
        if (connection != null) {
            connection.send(MapEncoder.encode(data));
        }


        if (connection != null) {
            connection.close();
        }
        if (videoRenderer != null) {
            videoRenderer.stop();
        }
        if (videoPlayer != null) {
            videoPlayer.stopPlayback();
        }

        if (audioPlayer != null) {
            audioPlayer.stopAudio();
        }

        videoLib.UninitDecoder();
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pauseRender();
        }
    }

    public void playVideo() {
        if (videoPlayer != null) {
            videoPlayer.resumeRender();
        }
    }

    /**
     * Shared between the sendCommandSync threads and the heartbeat thread.
     */
    private String currentCmd = "pause";

    /**
     * Updates currentCmd on the worker thread and waits at most 10 ms for it. Returning does not
     * mean the command was sent.
     */
    public void sendCommandSync(final String cmd) {
        Thread t = new Thread() {
            public void run() {
                try {
                    currentCmd = cmd;
                    HashMap<String, String> data = new HashMap<>();
                    data.put("type", "control");
                    data.put("cmd", cmd);
                    data.put("umac", userInfo.getUMac());
                    if (connection != null) {
                        connection.send(MapEncoder.encode(data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
        try {
            t.join(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once and does not change the command the heartbeat repeats.
     */
    public void sendCommandAsync(final String cmd) {
        Thread t = new Thread() {
            public void run() {
                try {
                    HashMap<String, String> data = new HashMap<>();
                    data.put("type", "control");
                    data.put("cmd", cmd);
                    data.put("umac", userInfo.getUMac());
                    if (connection != null) {
                        connection.send(MapEncoder.encode(data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }

    /**
     * Each call creates a new connection and a new scheduleTimer, then chooses the path off the
     * calling thread.
     */
    public void connect(ServerInfoBean serverInfo, boolean USE_TCP_UDP) {
        connection = new MediaLinkManager(activity);
        scheduleTimer = new Timer();
        connectThread = new Thread() {
            @Override
            public void run() {
                // Also stored in UtilParam.Media_Link_Type, which message 12 later overwrites with
                // 5.
                int linkType = UtilParam.Media_Link_Type = serverInfo.getDowhat();
                activity.progress = 30;
                // Value 1 only shows a notice. Values outside 1 to 5 change nothing but the
                // progress.
                switch (linkType) {
                    case 1:
                        activity.getHandler().sendEmptyMessage(MResource.getIdByName(activity, "id", "ITK_MEDIA_NOT_ONLINE"));
                        break;
                    case 2:
                        activity.getHandler().sendEmptyMessage(MResource.getIdByName(activity, "id", "ITK_MEDIA_CONNECT_NWZL"));
                        connectIntranet(serverInfo, USE_TCP_UDP);
                        break;
                    case 3:
                        activity.getHandler().sendEmptyMessage(MResource.getIdByName(activity, "id", "ITK_MEDIA_CONNECT_DKYS"));
                        connectOuter(serverInfo, USE_TCP_UDP);
                        break;
                    case 4:
                        activity.getHandler().sendEmptyMessage(MResource.getIdByName(activity, "id", "ITK_MEDIA_CONNECT_DD"));
                        connectPenetrate(serverInfo);
                        break;
                    case 5:
                        activity.getHandler().sendEmptyMessage(MResource.getIdByName(activity, "id", "ITK_MEDIA_CONNECT_ZZ"));
                        connectTransfer(serverInfo, USE_TCP_UDP);
                        break;
                }
            }
        };
        connectThread.start();

    }

    /**
     * Uses a shorter 2500 ms timeout. On failure it tries the penetrate path when getDevConholeser
     * is "1", and otherwise the relay.
     */
    private void connectIntranet(ServerInfoBean serverInfo, boolean USE_TCP_UDP) {
        UtilParam.Aim_ip = serverInfo.getDevInner();
        UtilParam.USE_TCP_UDP = USE_TCP_UDP;
        UtilParam.Aim_port = UtilParam.USE_TCP_UDP ? serverInfo.getDevPortTcp() : serverInfo.getDevPortUdp();
        if (!connection.open(handler, 2500)) {
            if ("1".equals(serverInfo.getDevConholeser())) {
                connectPenetrate(serverInfo);
            } else {
                handler.sendEmptyMessage(12);
            }
        }
    }

    private void connectOuter(ServerInfoBean serverInfo, boolean USE_TCP_UDP) {
        UtilParam.Aim_ip = serverInfo.getDevOuter();
        UtilParam.USE_TCP_UDP = USE_TCP_UDP;
        UtilParam.Aim_port = UtilParam.USE_TCP_UDP ? serverInfo.getDevPortTcp() : serverInfo.getDevPortUdp();
        if (!connection.open(handler, 5000)) {
            // Message 12 targets the relay server IP, so it is skipped when that is the address
            // that just failed.
            if (!UtilParam.Aim_ip.equals(UserInfoBean.getInstance().getZZ_server_ip())) {
                handler.sendEmptyMessage(12);
            }
        }
    }

    Timer scheduleTimer;

    /**
     * Forces UDP and ignores the result of open(), then relies on the timer below for the
     * fallback.
     */
    private void connectPenetrate(ServerInfoBean serverInfo) {
        UtilParam.USE_TCP_UDP = false;
        connection.open(handler, 5000);
        connection.sendUdtConnect(userInfo.getUMac(), serverInfo.getPenetrateIP(), serverInfo.getPenetratePort());
        // Unless message 15 or release() cancels scheduleTimer first, after 5000 ms this switches
        // to the relay and stops the timer.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(12);
                this.cancel();
                scheduleTimer.cancel();
            }
        };
        try {
            scheduleTimer.schedule(task, 5000);
        } catch (IllegalStateException e) {
            // release() cancelled the timer meanwhile, so there is no relay fallback.
        }
    }

    /**
     * The last path, with no fallback: a failed open goes straight to message 13.
     */
    public void connectTransfer(ServerInfoBean serverInfo, boolean USE_TCP_UDP) {
        UtilParam.Aim_ip = serverInfo.getTranIP();
        UtilParam.USE_TCP_UDP = USE_TCP_UDP;
        UtilParam.Aim_port = UtilParam.USE_TCP_UDP ? serverInfo.getTranPortTcp() : serverInfo.getTranPortUdp();
        if (!connection.open(handler, 5000)) {
            handler.sendEmptyMessage(13);
        }
    }

    /**
     * Covers indices start to index - 1, skipping any index of 1500 or more. Each byte becomes ","
     * plus unpadded hex, so {0x0A, 0xFF} gives ",a,ff".
     */
    public static String bytesToHex(byte[] bytes, int start, int index) {
        String sReturn = "";
        for (int j = start; j < index; j++) {
            if (j < 1500) {
                int b = bytes[j] & 0xFF;
                sReturn += "," + Integer.toHexString(b);
            }
        }
        return sReturn;
    }

    /**
     * Valid only after MSG_START_VIDEO has created videoPlayer.
     */
    public void updateVideoSize(int width, int height) {
        videoPlayer.scrollVideo(width, height);
    }


}
