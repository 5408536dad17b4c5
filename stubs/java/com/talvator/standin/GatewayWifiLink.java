/*
 * Plain stand-in for the link that hands a Wi-Fi gateway the home network's name and password.
 * The gateway's own provisioning protocol (and the gateway) can't be had, so this sends the
 * credentials the plainest way a gateway listening on the phone's network could read them: while
 * started, a small UTF-8 JSON datagram {"ssid": ..., "password": ...} is broadcast to UDP port
 * PORT of ADDRESS once a second. Whether the gateway got them is not seen here: the caller
 * watches the cloud for the gateway coming online.
 */
package com.talvator.standin;

import android.util.Log;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

public class GatewayWifiLink {

    private static final String TAG = "GatewayWifiLink";

    /**
     * UDP port the credentials are broadcast to.
     */
    public static final int PORT = 17000;

    /**
     * Where the credentials go: the network's broadcast address (a test points it at this
     * machine, where it plays the gateway).
     */
    public static String ADDRESS = "255.255.255.255";

    /**
     * Time between two broadcasts.
     */
    private static final long INTERVAL_MS = 1000;

    private final byte[] payload;
    private volatile boolean running;
    private Thread thread;

    /**
     * @param ssid     the network the gateway should join
     * @param password its password, "" for an open network
     */
    public GatewayWifiLink(String ssid, String password) {
        JsonObject json = new JsonObject();
        json.addProperty("ssid", ssid);
        json.addProperty("password", password == null ? "" : password);
        payload = json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Starts broadcasting on a background thread; a second call while running does nothing.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(this::broadcast, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Stops broadcasting.
     */
    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private void broadcast() {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            DatagramPacket packet = new DatagramPacket(payload, payload.length,
                    InetAddress.getByName(ADDRESS), PORT);
            while (running) {
                try {
                    socket.send(packet);
                } catch (IOException e) {
                    // No network for a moment: the next round tries again.
                    Log.e(TAG, "send: " + e.getMessage());
                }
                Thread.sleep(INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // stop() was called.
        } catch (IOException e) {
            Log.e(TAG, "broadcast: " + e.getMessage());
        }
    }
}
